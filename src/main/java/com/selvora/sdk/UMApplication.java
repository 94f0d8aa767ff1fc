/*
 * Initialises UMeng at application level and turns Android activity lifecycle events into
 * overridable methods. onProxyAttachBaseContext must run first, because it stores the context that
 * onProxyCreate uses to register the lifecycle callbacks and to configure UMConfigure.
 * onProxyCreate then calls onAppCreate for subclass setup. The callbacks count started activities
 * to track whether the app is in the foreground, and pass each event on to a protected method that
 * does nothing by default.
 */
package com.selvora.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.commonsdk.UMConfigure;
import com.selvora.common.Log;
import com.selvora.game.sdk.YJSDKParams;
import com.selvora.game.sdk.base.IApplicationListener;
import com.selvora.mobile.utils.Utils;

public class UMApplication implements IApplicationListener {
    private static final String PARAM_UMENG_APPKEY = "UMENG_APPKEY";
    private static final String PARAM_UMENG_CHANNEL = "UMENG_CHANNEL";
    private static final String PARAM_UMENG_LOG_ENABLE = "UMENG_LOG_ENABLE";
    private static final String PARAM_UMENG_MESSAGE_SECRET = "UMENG_MESSAGE_SECRET";

    private int activityTotal = 0;
    protected Context mContext;
    private boolean useChannel = false;
    /**
     * Starts true, before any activity has been counted.
     */
    protected boolean isForeground = true;

    @Override
    public final void onProxyCreate(YJSDKParams sdkParams) {
        ((Application) mContext.getApplicationContext()).registerActivityLifecycleCallbacks(activityLifecycleCallbacks);

        // The lifecycle callbacks are registered before these values are checked, so the hooks
        // still fire when the check below returns early and UMeng stays uninitialised.
        String appKey = sdkParams.getString(PARAM_UMENG_APPKEY);
        String channel = sdkParams.getString(PARAM_UMENG_CHANNEL);
        String messageSecret = sdkParams.getString(PARAM_UMENG_MESSAGE_SECRET);

        int gameID = Utils.getIntFromMateData(mContext, "YJSDK_GAME_ID");

        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(channel)) {
            Log.w("umeng parameter is missing");
            // Returning here also skips onAppCreate, so subclass setup does not run unless both
            // values are present.
            return;
        }
        // The game ID from the app metadata is appended to the channel, e.g. channel abc and game
        // ID 12 give abc-12.
        String temChannel = String.format("%s-%s", channel,gameID);
        if (useChannel) {
            String agentID = Utils.getAgentId(mContext);
            temChannel = String.format("%s_%s", temChannel, agentID);
        }

        UMConfigure.init(mContext, appKey, temChannel,UMConfigure.DEVICE_TYPE_PHONE ,messageSecret);

        // Logging stays on unless the log flag is present in the parameters and set to false.
        boolean debuginfo = true;
        if(sdkParams.contains(PARAM_UMENG_LOG_ENABLE)) {
            debuginfo = sdkParams.getBoolean(PARAM_UMENG_LOG_ENABLE);
        }
        UMConfigure.setLogEnabled(debuginfo);

        // 开启上传日志加密
        UMConfigure.setEncryptEnabled(true);

        onAppCreate(sdkParams);
    }

    protected void onAppCreate(YJSDKParams sdkParams) {}

    @Override
    public final void onProxyAttachBaseContext(Context context) {
        mContext = context;
        onAppAttachBaseContext(context);
    }

    protected void onAppAttachBaseContext(Context context) {}

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {
    }

    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            onActivityCreate(activity, savedInstanceState);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // activityTotal counts started minus stopped activities, and isForeground turns false
            // only when it drops back to zero. When switching between two activities, Android
            // starts the next one before stopping the old one, so the count never touches zero.
            activityTotal++;
            if(activityTotal > 0) {
                isForeground = true;
            }

            onActivityStart(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            onActivityResume(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            onActivityPause(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            activityTotal--;
            if(activityTotal == 0) {
                isForeground = false;
            }

            onActivityStop(activity);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            onActivityDestroy(activity);
        }
    };

    protected void onActivityCreate(Activity activity, Bundle savedInstanceState) {}

    protected void onActivityStart(Activity activity) {}

    protected void onActivityResume(Activity activity) {}

    protected void onActivityPause(Activity activity) {}

    protected void onActivityStop(Activity activity) {}

    protected void onActivityDestroy(Activity activity) {}
}
