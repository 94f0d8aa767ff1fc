/*
 * Builds the application listeners named in the SDK config and forwards attach, create and
 * configuration-change events to them in the order they are listed.
 */
package com.selvora.game.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.selvora.common.Log;
import com.selvora.game.sdk.base.IApplicationListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏的Application：创建参数 YJSDK_APPLICATIONS（逗号分隔的类名）中的IApplicationListener并转交回调
 */
public class YJApplication extends Application {

    private final List<IApplicationListener> listeners = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        SDKManager.getManager().init(this);
        // The SDK manager is initialised with this Application before the config is read, because
        // the listener names come from that config.
        String names = SDKManager.getManager().getSDKConfig().getString("YJSDK_APPLICATIONS");
        // A missing or empty value gives no listeners; each name is trimmed, so "a.B, c.D" yields
        // two classes.
        for (String name : TextUtils.isEmpty(names) ? new String[0] : names.split(",")) {
            try {
                listeners.add((IApplicationListener) Class.forName(name.trim()).newInstance());
            } catch (Exception e) {
                // A class that fails to load, lacks a public no-argument constructor or is not an
                // IApplicationListener is skipped, and the remaining listeners are still created.
                Log.e("application listener not created: " + name);
            }
        }
        for (IApplicationListener listener : listeners) {
            listener.onProxyAttachBaseContext(this);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        for (IApplicationListener listener : listeners) {
            listener.onProxyCreate(SDKManager.getManager().getSDKConfig());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for (IApplicationListener listener : listeners) {
            listener.onProxyConfigurationChanged(newConfig);
        }
    }
}
