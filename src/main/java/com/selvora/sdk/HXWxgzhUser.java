/*
 * User plugin bound to the HXWxgzhSDK singleton, which also serves as its activity listener.
 */
package com.selvora.sdk;

import com.selvora.game.sdk.base.IActivityListener;

public class HXWxgzhUser extends YJSDKUser{

    @Override
    protected String[] getSupportMethods(){
        return supportedMethods;
    }

    /**
     * Only these four method names are reported as supported through getSupportMethods.
     */
    private String[] supportedMethods = {
            "login",
            "logout",
            "exit",
            "submitExtraData"
    };

    @Override
    protected HXWxgzhSDK getOwnerSDK() {
        return HXWxgzhSDK.getInstance();
    }

    @Override
    public IActivityListener getActivityListener() {
        return getOwnerSDK();
    }
}
