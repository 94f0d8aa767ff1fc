package com.selvora.game.sdk.net.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives ACTION_BATTERY_CHANGED, registered by the presenter's init.
 */
public class YJBatteryReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
