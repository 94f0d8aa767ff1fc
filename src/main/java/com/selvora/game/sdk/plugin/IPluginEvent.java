/*
 * Declares the calls the SDK forwards to its loaded plugins: account actions, player data, logout
 * outcomes, numbered events, named method calls, and the host activity's lifecycle, result,
 * configuration, saved-state and permission callbacks. One implementation takes them all and
 * relays each call to the plugins that handle it.
 */
package com.selvora.game.sdk.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.selvora.game.sdk.YJUserExtraData;

/**
 * 分发给插件的事件。
 */
public interface IPluginEvent {

    String getPluginName();

    String getCustomVersion();

    void login(Activity activity);

    void logout(Activity activity);

    void switchAccount(Activity activity);

    void exit(Activity activity);

    /**
     * In the shown implementation, extraData with data type 4 is also reported to analytics as a
     * level-up with its role level.
     */
    void onPlayerStatusChange(Activity activity, YJUserExtraData extraData);

    /**
     * userId may be null; the shown implementation then ignores the call entirely.
     */
    void onLogoutFinished(boolean success, String userId);

    /**
     * @param eventCode 事件码，例如 10001：注册
     */
    void dispatch(int eventCode, Bundle args);

    /**
     * YJAPI.call 的方法，交给支持它的插件
     *
     * @return 插件的返回值，没有时为null
     */
    Object invokeMethod(String method, Object... args);

    void onActivityCreated(Activity activity);

    void onActivityStarted(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityStopped(Activity activity);

    void onActivityDestroyed(Activity activity);

    void onActivityNewIntent(Activity activity, Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onActivityConfigurationChanged(Activity activity, Configuration newConfig);

    void onActivitySaveInstanceState(Activity activity, Bundle outState);

    /**
     * The arrays are parallel, as in the platform callback: grantResults[i] is the outcome for
     * permissions[i].
     */
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
