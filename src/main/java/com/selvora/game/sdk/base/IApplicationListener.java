/*
 * Hooks that the game's Application proxy calls: attaching the base context, creation with the
 * parsed SDK parameters, and configuration changes.
 */
package com.selvora.game.sdk.base;

import android.content.Context;
import android.content.res.Configuration;

import com.selvora.game.sdk.YJSDKParams;

/**
 * 由游戏的Application代理调用（见参数 YJSDK_APPLICATIONS）。
 */
public interface IApplicationListener {

    void onProxyAttachBaseContext(Context context);

    void onProxyCreate(YJSDKParams sdkParams);

    void onProxyConfigurationChanged(Configuration newConfig);
}
