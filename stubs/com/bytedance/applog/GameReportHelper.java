/*
 * Stand-in for ByteDance AppLog's game event helper (com.bytedance.applog.GameReportHelper). The
 * AppLog library is not served by any package registry here; this plain stand-in sends nothing
 * and logs each call with its arguments.
 */
package com.bytedance.applog;

import android.util.Log;

public class GameReportHelper {

    private static final String TAG = "AppLog";

    public static void onEventRegister(String method, boolean isSuccess) {
        Log.d(TAG, "onEventRegister(" + method + ", " + isSuccess + ")");
    }

    public static void onEventLogin(String method, boolean isSuccess) {
        Log.d(TAG, "onEventLogin(" + method + ", " + isSuccess + ")");
    }

    public static void onEventCreateGameRole(String roleId) {
        Log.d(TAG, "onEventCreateGameRole(" + roleId + ")");
    }

    public static void onEventUpdateLevel(int level) {
        Log.d(TAG, "onEventUpdateLevel(" + level + ")");
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel,
                                       String currency, boolean isSuccess, int amount) {
        Log.d(TAG, "onEventPurchase(" + type + ", " + name + ", " + id + ", " + num + ", " + channel
                + ", " + currency + ", " + isSuccess + ", " + amount + ")");
    }
}
