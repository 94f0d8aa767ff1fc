/*
 * Configures UMeng game analytics through the UMApplication lifecycle hooks. onAppCreate runs at
 * the end of onProxyCreate and stores the page-mode flag in isAutoPage. The resume and pause hooks
 * read that flag to decide whether they report page timing by hand. Each created activity also
 * starts the game agent and logs the device info.
 */
package com.selvora.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.selvora.common.Log;
import com.selvora.game.sdk.YJSDKParams;

public class AnalyticsApplication extends  UMApplication {
    private static final String PARAM_UMENG_PAGE_MODE_AUTO = "UMENG_PAGE_MODE_AUTO";
    /**
     * Stays false, meaning manual mode, if onAppCreate never runs, for example when UMApplication
     * returns early because a UMeng key is missing.
     */
    private boolean isAutoPage = false;

    @Override
    protected void onAppCreate(YJSDKParams sdkParams) {
        // 设置页面统计模式, 手动还是自动.
        isAutoPage = sdkParams.getBoolean(PARAM_UMENG_PAGE_MODE_AUTO);

        Log.d("PageMode = "+isAutoPage);
        if (isAutoPage) {
            UMGameAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        } else {
            UMGameAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
        }
    }

    public static String[] getTestDeviceInfo(Context context){
        // Slot 0 holds the device ID and slot 1 the MAC. With a null context, or when a lookup
        // throws, that slot and any slot after it stay null.
        String[] deviceInfo = new String[2];
        if(context != null){
            try{
                //获取设备id
                deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
                //获取设备MAC地址
                deviceInfo[1] = DeviceConfig.getMac(context);
                Log.e("{device_id:"+deviceInfo[0]+",mac:"+deviceInfo[1]+"}");
            } catch(Exception e){
            }
        }
        return deviceInfo;
    }

    @Override
    protected void onActivityCreate(Activity activity, Bundle savedInstanceState) {
        // Runs for every activity the lifecycle callbacks report as created, not only the first
        // one.
        UMGameAgent.init(activity);
        Log.e("UMGameAgent init ");
        //获取设备信息
        getTestDeviceInfo(activity);

    }

    @Override
    protected void onActivityResume(Activity activity) {
        if (!isAutoPage) {
            UMGameAgent.onResume(activity);
        }
    }

    @Override
    protected void onActivityPause(Activity activity) {
        if (!isAutoPage) {
            UMGameAgent.onPause(activity);
        }
    }
}
