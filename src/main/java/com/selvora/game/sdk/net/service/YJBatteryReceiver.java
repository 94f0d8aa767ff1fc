package com.selvora.game.sdk.net.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.selvora.common.Log;

/**
 * Receives ACTION_BATTERY_CHANGED, registered by the presenter's init, and logs the level.
 */
public class YJBatteryReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("battery level " + intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1));
    }
}
