package com.selvora.sdk;

import android.app.Activity;

import com.selvora.game.sdk.YJPayParams;
import com.selvora.game.sdk.base.ActionBroadcast;

/**
 * Base of the pay plugins: a created order is run through the owner SDK's doPay.
 */
public class YJSDKPay {

    public void pay(Activity activity, YJPayParams payParams) {
        ActionBroadcast broadcast = ActionBroadcast.getInstance();
        if (broadcast != null) broadcast.doPay(activity, payParams);
    }
}
