/*
 * Thin static wrappers over android.util.Log at debug, info, warning and error level. Each level
 * takes a message alone under TAG, a message with its own tag, or a message with a tag and a
 * throwable. The class keeps no state and cannot be instantiated.
 */
package com.selvora.common;

/**
 * SDK logging. Calls without a tag use {@link #TAG}; everything goes to android.util.Log.
 */
public final class Log {

    /**
     * The shared tag for the one-argument calls, so SDK messages can be filtered together in
     * logcat.
     */
    public static final String TAG = "YJSDK";

    private Log() {
    }

    public static void d(String msg) {
        android.util.Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void d(String tag, String msg, Throwable tr) {
        android.util.Log.d(tag, msg, tr);
    }

    public static void i(String msg) {
        android.util.Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void i(String tag, String msg, Throwable tr) {
        android.util.Log.i(tag, msg, tr);
    }

    public static void w(String msg) {
        android.util.Log.w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, msg);
    }

    public static void w(String tag, String msg, Throwable tr) {
        android.util.Log.w(tag, msg, tr);
    }

    public static void e(String msg) {
        android.util.Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        android.util.Log.e(tag, msg, tr);
    }
}
