/*
 * Stand-in for Umeng's game analytics agent (com.umeng.analytics.game.UMGameAgent). No package
 * registry serves that library here, only Umeng's common SDK with MobclickAgent. Calls that
 * MobclickAgent also has are handed on to it; the game-only calls are written to the log.
 */
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class UMGameAgent {

    private static final String TAG = "UMGameAgent";

    public static void init(Context context) {
        Log.d(TAG, "init(" + context + ")");
    }

    public static void setPageCollectionMode(MobclickAgent.PageMode mode) {
        MobclickAgent.setPageCollectionMode(mode);
    }

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    public static void onKillProcess(Context context) {
        MobclickAgent.onKillProcess(context);
    }

    public static void onProfileSignIn(String userId) {
        MobclickAgent.onProfileSignIn(userId);
    }

    public static void onProfileSignOff() {
        MobclickAgent.onProfileSignOff();
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        MobclickAgent.onEventObject(context, eventId, map);
    }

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
