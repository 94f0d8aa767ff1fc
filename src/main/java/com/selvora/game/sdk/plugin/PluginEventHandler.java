package com.selvora.game.sdk.plugin;

import android.app.Activity;
import android.text.TextUtils;

import com.selvora.common.Log;
import com.selvora.game.sdk.YJAPI;
import com.selvora.game.sdk.YJPayParams;
import com.selvora.game.sdk.YJSDKParams;
import com.selvora.game.sdk.YJToken;
import com.selvora.game.sdk.base.IActivityListener;
import com.selvora.game.sdk.base.IAnalytics;
import com.selvora.game.sdk.base.IPresenter;
import com.selvora.game.sdk.net.model.LoginResultBean;
import com.selvora.sdk.YJSDKPay;
import com.selvora.sdk.YJSDKUser;

/**
 * Loads the plugins named by the params key YJSDK_PLUGINS and hands each event on to them.
 * Created once the game's main activity is known.
 */
public class PluginEventHandler {

    private static PluginEventHandler handler;

    private final IPresenter presenter;
    private IPluginEvent event;
    private String payOpenKey;
    private YJPayParams payParams;
    private final PluginEvent plugins = new PluginEvent();

    private PluginEventHandler(IPresenter presenter) {
        this.presenter = presenter;
    }

    public static PluginEventHandler create(IPresenter presenter) {
        handler = new PluginEventHandler(presenter);
        handler.load(presenter.getSDKConfig());
        return handler;
    }

    /**
     * @return the created handler, or null before create
     */
    public static PluginEventHandler start() {
        return handler;
    }

    private void load(YJSDKParams params) {
        String names = params.getString("YJSDK_PLUGINS");
        for (String name : TextUtils.isEmpty(names) ? new String[0] : names.split(",")) {
            Object plugin;
            try {
                plugin = Class.forName(name.trim()).newInstance();
            } catch (Exception e) {
                Log.e("plugin not loaded: " + name);
                continue;
            }
            if (plugin instanceof YJSDKUser) plugins.user = (YJSDKUser) plugin;
            if (plugin instanceof YJSDKPay) plugins.pay = (YJSDKPay) plugin;
            if (plugin instanceof IAnalytics) plugins.analytics.add((IAnalytics) plugin);
        }
        payOpenKey = params.getString("YJSDK_PAY_OPEN_KEY");
        if (plugins.user != null || plugins.pay != null || !plugins.analytics.isEmpty()) event = plugins;
        if (plugins.user != null) plugins.user.init(presenter);
    }

    /**
     * @return the event that reaches every plugin, or null when none is loaded
     */
    public IPluginEvent event() {
        return event;
    }

    public String getPayOpenKey() {
        return payOpenKey;
    }

    /**
     * @return the user plugin's SDK listener, null without a user plugin
     */
    public IActivityListener getActivityListener() {
        return plugins.user == null ? null : plugins.user.getActivityListener();
    }

    /**
     * Runs a created order through the pay plugin, or straight through the running SDK without one.
     */
    public void pay(Activity activity, YJPayParams payParams) {
        this.payParams = payParams;
        for (IAnalytics analytics : plugins.analytics) analytics.createPayOrder(payParams);
        (plugins.pay != null ? plugins.pay : new YJSDKPay()).pay(activity, payParams);
    }

    /** A passing login: every analytics plugin gets the user. */
    public void onLogin() {
        LoginResultBean user = presenter.getUserInfo();
        for (IAnalytics a : plugins.analytics) a.login(user == null ? null : user.getUid(), user);
    }

    /**
     * The game's callback; the analytics plugins hear of a paid order (-153) and of exit first.
     */
    public static YJAPI.SDKCallBack wrap(final YJAPI.SDKCallBack game) {
        return new YJAPI.SDKCallBack() {
            @Override
            public void onLoginResult(YJToken token) {
                game.onLoginResult(token);
            }

            @Override
            public void onLogoutResult(int code) {
                game.onLogoutResult(code);
            }

            @Override
            public void onPayResult(int code) {
                if (code == -153 && handler != null && handler.payParams != null) {
                    for (IAnalytics a : handler.plugins.analytics) a.completePayOrder(handler.payParams);
                }
                game.onPayResult(code);
            }

            @Override
            public void onExit() {
                if (handler != null) for (IAnalytics a : handler.plugins.analytics) a.exit();
                game.onExit();
            }
        };
    }
}
