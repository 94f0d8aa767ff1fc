/*
 * User plugin bound to the HXOwnSDK singleton, which serves as both its owner SDK and its activity
 * listener.
 */
package com.selvora.sdk;

import com.selvora.game.sdk.base.IActivityListener;
import com.selvora.game.sdk.base.ISDK;

public class HXOwnUser extends YJSDKUser {

    @Override
    public IActivityListener getActivityListener() {
        return HXOwnSDK.getInstance();
    }

    @Override
    protected ISDK getOwnerSDK() {
        return HXOwnSDK.getInstance();
    }

    @Override
    public String getPluginName() {
        return "Z";
    }
}
