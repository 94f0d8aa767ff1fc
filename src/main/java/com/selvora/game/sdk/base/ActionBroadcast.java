package com.selvora.game.sdk.base;

import android.app.Activity;
import android.os.Bundle;

/**
 * Hands action responses (a passing or failing token, a created order) on to the SDK that the
 * running user plugin reports. Created in BaseSDK.init and unregistered in onDestroy.
 */
public class ActionBroadcast {

    private static ActionBroadcast instance;

    private final Activity activity;
    private final int gameId;

    private ActionBroadcast(Activity activity, int gameId) {
        this.activity = activity;
        this.gameId = gameId;
    }

    public static ActionBroadcast create(Activity activity, int gameId) {
        instance = new ActionBroadcast(activity, gameId);
        return instance;
    }

    public static ActionBroadcast getInstance() {
        return instance;
    }

    /**
     * @param stopPop true when the response must not be passed on further
     */
    public void onActionResponse(int actionCode, Object result, Bundle extra, boolean stopPop) {
    }

    public void unregisterReceiver() {
    }
}
