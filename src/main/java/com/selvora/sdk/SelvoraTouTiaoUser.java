package com.selvora.sdk;

import com.selvora.game.sdk.base.IActivityListener;
import com.selvora.game.sdk.base.ISDK;

/**
 * The user plugin of SelvoraTouTiaoSDK: the activity listener and the owner SDK are its singleton.
 */
public class SelvoraTouTiaoUser extends YJSDKUser {

    @Override
    public IActivityListener getActivityListener() {
        return SelvoraTouTiaoSDK.getInstance();
    }

    @Override
    protected ISDK getOwnerSDK() {
        return SelvoraTouTiaoSDK.getInstance();
    }
}
