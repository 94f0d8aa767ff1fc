/*
 * Receives the lifecycle callbacks of the game's main Activity, each passed that Activity, so the
 * SDK can react to creation, resume, pause, new intents, activity results, configuration changes,
 * saved state and back presses.
 */
package com.selvora.game.sdk.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * 游戏主Activity的生命周期回调。
 */
public interface IActivityListener {

    void onCreate(Activity mainActivity);

    void onStart(Activity mainActivity);

    void onRestart(Activity mainActivity);

    void onResume(Activity mainActivity);

    void onPause(Activity mainActivity);

    void onStop(Activity mainActivity);

    void onDestroy(Activity mainActivity);

    void handleIntent(Activity mainActivity);

    void onNewIntent(Activity mainActivity, Intent intent);

    /**
     * Passes on the result of an Activity started for a result, with the request code, the result
     * code and the returned data.
     */
    void onActivityResult(Activity mainActivity, int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Activity mainActivity, Configuration newConfig);

    void onSaveInstanceState(Activity mainActivity, Bundle outState);

    void onBackPressed(Activity mainActivity);
}
