/*
 * Stand-in for Umeng's game analytics agent (com.umeng.analytics.game.UMGameAgent). No package
 * registry serves that library here, only Umeng's common SDK with MobclickAgent. Calls that
 * MobclickAgent also has are handed on to it; every call is written to the log with its arguments.
 */
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * Logs every call with its arguments and forwards lifecycle, profile, page-mode and object-event
 * calls to MobclickAgent.
 */
public class UMGameAgent {

    private static final String TAG = "UMGameAgent";

    public static void init(Context context) {
        Log.d(TAG, "init(" + context + ")");
    }

    public static void setPageCollectionMode(MobclickAgent.PageMode mode) {
        Log.d(TAG, "setPageCollectionMode(" + mode + ")");
        MobclickAgent.setPageCollectionMode(mode);
    }

    public static void onResume(Context context) {
        Log.d(TAG, "onResume(" + context + ")");
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause(" + context + ")");
        MobclickAgent.onPause(context);
    }

    public static void onKillProcess(Context context) {
        Log.d(TAG, "onKillProcess(" + context + ")");
        MobclickAgent.onKillProcess(context);
    }

    public static void onProfileSignIn(String userId) {
        Log.d(TAG, "onProfileSignIn(" + userId + ")");
        MobclickAgent.onProfileSignIn(userId);
    }

    public static void onProfileSignOff() {
        Log.d(TAG, "onProfileSignOff()");
        MobclickAgent.onProfileSignOff();
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        Log.d(TAG, "onEventObject(" + eventId + ", " + map + ")");
        MobclickAgent.onEventObject(context, eventId, map);
    }

    /**
     * Only logs, as do init and the calls below, whereas Umeng's game agent records these game
     * statistics.
     */
    public static void setPlayerLevel(int level) {
        Log.d(TAG, "setPlayerLevel(" + level + ")");
    }

    public static void pay(double money, String item, int number, double price, int source) {
        Log.d(TAG, "pay(" + money + ", " + item + ", " + number + ", " + price + ", " + source + ")");
    }

    public static void buy(String item, int number, double price) {
        Log.d(TAG, "buy(" + item + ", " + number + ", " + price + ")");
    }

    public static void use(String item, int number, double price) {
        Log.d(TAG, "use(" + item + ", " + number + ", " + price + ")");
    }

    public static void bonus(String item, int number, double price, int trigger) {
        Log.d(TAG, "bonus(" + item + ", " + number + ", " + price + ", " + trigger + ")");
    }
}
