/*
 * Holds the plugins found at load time in three slots: one user plugin, one pay plugin and any
 * number of analytics plugins. The fields are package-visible so the handler that loads plugins
 * fills them directly. Each call goes only to the slots that handle it. Every user-plugin call is
 * skipped while no user plugin is set, so with none loaded the name and version come back null.
 * The activity callbacks are accepted but do nothing here.
 */
package com.selvora.game.sdk.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.selvora.common.Log;
import com.selvora.game.sdk.YJUserExtraData;
import com.selvora.game.sdk.base.IAnalytics;
import com.selvora.sdk.YJSDKPay;
import com.selvora.sdk.YJSDKUser;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The loaded plugins: user calls go to the user plugin, analytics events to every IAnalytics.
 */
class PluginEvent implements IPluginEvent {

    /**
     * Final so the same list object is shared with the loader, which appends to it. Every loop
     * below visits the plugins in the order they were added.
     */
    final List<IAnalytics> analytics = new ArrayList<>();
    /**
     * Null when no user plugin was loaded, which is why each user call checks it first.
     */
    YJSDKUser user;
    YJSDKPay pay;

    @Override
    public String getPluginName() {
        return user == null ? null : user.getPluginName();
    }

    @Override
    public String getCustomVersion() {
        return user == null ? null : user.getCustomVersion();
    }

    @Override
    public void login(Activity activity) {
        if (user != null) user.login(activity);
    }

    @Override
    public void logout(Activity activity) {
        if (user != null) user.logout(activity);
    }

    @Override
    public void switchAccount(Activity activity) {
        if (user != null) user.switchAccount(activity);
    }

    @Override
    public void exit(Activity activity) {
        if (user != null) user.exit(activity);
    }

    @Override
    public void onPlayerStatusChange(Activity activity, YJUserExtraData extraData) {
        // The user plugin gets the data before any analytics plugin. extraData must be non-null
        // whenever an analytics plugin is loaded, since its type is read for each plugin.
        if (user != null) user.submitExtraData(activity, extraData);
        for (IAnalytics a : analytics) {
            a.uploadData(extraData);
            // The level-up is reported after the regular upload, plugin by plugin; other data
            // types get only the upload.
            if (extraData.getDataType() == 4) a.levelup(extraData.getRoleLevel());
        }
    }

    /**
     * Only a user who was logged in is logged out: a failed login also clears the presenter, and
     * its login dialog must stay open.
     */
    @Override
    public void onLogoutFinished(boolean success, String userId) {
        // success is never read. Any non-null userId resets the user plugin and logs out every
        // analytics plugin, even when the logout failed.
        if (userId == null) return;
        if (user != null) user.reset();
        for (IAnalytics a : analytics) a.logout();
    }

    @Override
    public void dispatch(int eventCode, Bundle args) {
        // Only code 10001 is forwarded. args must then be non-null, since both values are read
        // from it; a missing int key reads as 0.
        if (eventCode != 10001) return;
        for (IAnalytics a : analytics) {
            a.register(args.getString("ActionCode.Argument.account"),
                    args.getInt("ActionCode.Argument.ActionBroadcastReceiver.actionCode"));
        }
    }

    /**
     * Calls the IAnalytics method of that name and argument count on each plugin that supports it.
     */
    @Override
    public Object invokeMethod(String method, Object... args) {
        // A null varargs array counts as zero arguments, so only no-parameter methods match. For
        // example, invokeMethod("exit") has count 0 and matches exit().
        int count = args == null ? 0 : args.length;
        for (IAnalytics a : analytics) {
            if (!a.isSupportMethod(method)) continue;
            // getMethods lists every public method of the interface, so each overload with that
            // name and arity is invoked. Each call's return value is dropped, and the method
            // returns null on every path.
            for (Method m : IAnalytics.class.getMethods()) {
                if (!m.getName().equals(method) || m.getParameterTypes().length != count) continue;
                try {
                    m.invoke(a, args);
                } catch (Exception e) {
                    Log.e("invokeMethod " + method + " failed: " + e);
                }
            }
        }
        return null;
    }

    // The user plugin's SDK gets the activity events and permission results from the presenter
    // itself (SDKRequestCallback.getActivityListener, PermissionHelper); no other plugin kind has
    // activity hooks.

    @Override
    public void onActivityCreated(Activity activity) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityNewIntent(Activity activity, Intent intent) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onActivityConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }
}
