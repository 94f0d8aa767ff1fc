package com.selvora.sdk;

import com.selvora.game.sdk.base.IActivityListener;
import com.selvora.game.sdk.base.ISDK;

/**
 * Base of the user plugins. Login, logout, switchAccount, exit and submitExtraData reach the owner
 * SDK only when getSupportMethods lists them.
 */
public abstract class YJSDKUser {

    private static final String[] SUPPORT_METHODS = {
            "login",
            "logout",
            "switchAccount",
            "exit",
            "submitExtraData"
    };

    protected ISDK getOwnerSDK() {
        return YJSDK.getInstance();
    }

    public IActivityListener getActivityListener() {
        return YJSDK.getInstance();
    }

    public String getPluginName() {
        return getClass().getSimpleName();
    }

    /**
     * @return the user methods handed on to the owner SDK; all five by default
     */
    protected String[] getSupportMethods() {
        return SUPPORT_METHODS;
    }
}
