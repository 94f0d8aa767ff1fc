package com.selvora.game.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.selvora.common.Log;

/**
 * Holds the application context, the application's meta-data, the SDK params and the hosts.
 */
public class SDKManager {

    private static SDKManager manager;

    private Context context;
    private Bundle metaData;

    private SDKManager() {
    }

    public static SDKManager getManager() {
        if (manager == null) {
            manager = new SDKManager();
        }
        return manager;
    }

    public Context getContext() {
        return context;
    }

    /**
     * 应用的meta-data，没有上下文或读取失败时为空Bundle
     */
    public Bundle getMetaData() {
        if (metaData == null) {
            metaData = new Bundle();
            if (context != null) {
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
        }
        return metaData;
    }

    public YJSDKParams getSDKConfig() {
        return null;
    }

    /**
     * @param name DOMAIN, DOMAIN_PAY, DOMAIN_H5 ...
     */
    public String getHost(String name) {
        return null;
    }
}
