/*
 * Stand-in for ByteDance AppLog (com.bytedance.applog.AppLog). The AppLog library is not served by
 * any package registry here; this plain stand-in sends nothing and logs each call with its
 * arguments.
 */
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class AppLog {

    private static final String TAG = "AppLog";

    public static void init(Context context, InitConfig config) {
        Log.d(TAG, "init(" + context + ", " + config + ")");
    }

    public static void onResume(Context context) {
        Log.d(TAG, "onResume(" + context + ")");
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause(" + context + ")");
    }

    public static void setUserUniqueID(String id) {
        Log.d(TAG, "setUserUniqueID(" + id + ")");
    }

    public static void setHeaderInfo(HashMap<String, Object> headerInfo) {
        Log.d(TAG, "setHeaderInfo(" + headerInfo + ")");
    }
}
