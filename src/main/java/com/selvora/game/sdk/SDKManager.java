package com.selvora.game.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.selvora.common.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Holds the application context, the application's meta-data and the SDK params, read from the
 * game's assets file yjsdk_config.properties together with the hosts (DOMAIN, DOMAIN_PAY, ...).
 */
public class SDKManager {

    private static final String CONFIG_FILE = "yjsdk_config.properties";

    private static SDKManager manager;

    private Context context;
    private Bundle metaData;
    private YJSDKParams sdkConfig;

    private SDKManager() {
    }

    public static SDKManager getManager() {
        if (manager == null) {
            manager = new SDKManager();
        }
        return manager;
    }

    /**
     * Must run before the presenter is built, which reads the context, meta-data and params.
     */
    void init(Context context) {
        this.context = context;
        this.metaData = null;
        this.sdkConfig = null;
    }

    public Context getContext() {
        return context;
    }

    /**
     * 应用的meta-data，读取失败时为空Bundle
     */
    public Bundle getMetaData() {
        if (metaData == null) {
            metaData = new Bundle();
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA);
                if (info.metaData != null) {
                    metaData = info.metaData;
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("SDKManager", "meta-data not found");
            }
        }
        return metaData;
    }

    /**
     * The params of yjsdk_config.properties; empty when the file is missing or unreadable.
     */
    public YJSDKParams getSDKConfig() {
        if (sdkConfig == null) {
            try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
                sdkConfig = new YJSDKParams(in);
            } catch (IOException e) {
                Log.e("SDKManager", CONFIG_FILE + " not read: " + e.getMessage());
                sdkConfig = new YJSDKParams(new Properties());
            }
        }
        return sdkConfig;
    }

    /**
     * @param name DOMAIN, DOMAINS, DOMAIN_MSDK, DOMAIN_TJ, DOMAIN_PAY, DOMAIN_H5 or DOMAIN_CALLBACK
     * @return the host from yjsdk_config.properties, null when it is not set
     */
    public String getHost(String name) {
        return getSDKConfig().getString(name);
    }
}
