/*
 * Stand-in for ByteDance AppLog's start-up settings (com.bytedance.applog.InitConfig). The AppLog
 * library is not served by any package registry here; this plain stand-in keeps the settings and
 * logs each call with its arguments.
 */
package com.bytedance.applog;

import android.util.Log;

public class InitConfig {

    private static final String TAG = "AppLog";

    private final String aid;
    private final String channel;
    private int uriConfig;
    private ILogger logger;
    private boolean enablePlay;
    private boolean autoStart;

    public InitConfig(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
        Log.d(TAG, "InitConfig(" + aid + ", " + channel + ")");
    }

    public void setUriConfig(int uriConfig) {
        this.uriConfig = uriConfig;
        Log.d(TAG, "setUriConfig(" + uriConfig + ")");
    }

    public void setLogger(ILogger logger) {
        this.logger = logger;
        Log.d(TAG, "setLogger(" + logger + ")");
    }

    public void setEnablePlay(boolean enablePlay) {
        this.enablePlay = enablePlay;
        Log.d(TAG, "setEnablePlay(" + enablePlay + ")");
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
        Log.d(TAG, "setAutoStart(" + autoStart + ")");
    }

    @Override
    public String toString() {
        return "InitConfig{aid=" + aid + ", channel=" + channel + ", uriConfig=" + uriConfig
                + ", enablePlay=" + enablePlay + ", autoStart=" + autoStart + ", logger=" + logger + "}";
    }
}
