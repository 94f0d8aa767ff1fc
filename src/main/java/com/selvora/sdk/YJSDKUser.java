package com.selvora.sdk;

import android.app.Activity;

import com.selvora.game.sdk.YJUserExtraData;
import com.selvora.game.sdk.base.IActivityListener;
import com.selvora.game.sdk.base.IPresenter;
import com.selvora.game.sdk.base.ISDK;

import java.util.Arrays;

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
     * @return the plugin's own version, null when it has none
     */
    public String getCustomVersion() {
        return null;
    }

    /**
     * @return the user methods handed on to the owner SDK; all five by default
     */
    protected String[] getSupportMethods() {
        return SUPPORT_METHODS;
    }

    private boolean supports(String method) {
        return Arrays.asList(getSupportMethods()).contains(method);
    }

    /** Called once the plugin is loaded. */
    public void init(IPresenter presenter) {
        getOwnerSDK().init(presenter, presenter.openConnection());
    }

    public void login(Activity activity) {
        if (supports("login")) getOwnerSDK().login(activity);
    }

    public void logout(Activity activity) {
        if (supports("logout")) getOwnerSDK().logout(activity);
    }

    public void switchAccount(Activity activity) {
        if (supports("switchAccount")) getOwnerSDK().switchAccount(activity);
    }

    public void exit(Activity activity) {
        if (supports("exit")) getOwnerSDK().exit(activity);
    }

    public void submitExtraData(Activity activity, YJUserExtraData data) {
        if (supports("submitExtraData")) getOwnerSDK().submitExtraData(activity, data);
    }

    public void reset() {
        getOwnerSDK().reset();
    }
}
