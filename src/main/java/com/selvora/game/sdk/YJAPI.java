/*
 * Gives the game one static entry point that forwards login, payment, role data, plugin calls and
 * every activity lifecycle event to a single presenter. The presenter is created by the first init
 * and reused by later ones. Until init runs, each forwarded call logs an error and does nothing,
 * and call returns null. Init also sets up the SDK manager with the application context and wraps
 * the game's callback through the plugin event handler before passing it on.
 */
package com.selvora.game.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.selvora.common.Log;
import com.selvora.game.sdk.base.IPresenter;
import com.selvora.game.sdk.plugin.PluginEventHandler;

/**
 * 游戏接入SDK的入口：每个调用交给同一个IPresenter
 */
public class YJAPI {

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static YJAPI instance;

    private IPresenter presenter;

    private YJAPI() {
    }

    /**
     * Builds the instance on first use, before init is called; getInstance alone does not create
     * the presenter.
     */
    public static YJAPI getInstance() {
        if (instance == null) {
            instance = new YJAPI();
        }
        return instance;
    }

    /**
     * 在游戏主Activity的onCreate中调用；插件在init之后创建，登录方式的结果到达时已有插件
     */
    public void init(Activity activity, SDKCallBack callBack) {
        SDKManager.getManager().init(activity.getApplicationContext());
        // A second init keeps the existing presenter and only calls its init again with the new
        // activity and callback.
        if (presenter == null) {
            presenter = new SDKPresentImpl();
        }
        // A null callback stays null instead of being wrapped.
        presenter.init(activity, callBack == null ? null : PluginEventHandler.wrap(callBack));
        presenter.onGameActivated();
    }

    /**
     * Guards every public call and logs each time it fails, so a game that never calls init sees
     * one error per forwarded call.
     */
    private boolean ready() {
        if (presenter == null) {
            Log.e("YJAPI must be init");
        }
        return presenter != null;
    }

    public void login(Activity activity) {
        if (ready()) presenter.login(activity);
    }

    public void logout(Activity activity) {
        if (ready()) presenter.logout(activity);
    }

    public void switchAccount(Activity activity) {
        if (ready()) presenter.switchAccount(activity);
    }

    public void pay(Activity activity, YJPayParams payParams) {
        if (ready()) presenter.pay(activity, payParams);
    }

    public void submitExtendData(Activity activity, YJUserExtraData extraData) {
        if (ready()) presenter.submitExtendData(activity, extraData);
    }

    public void exit(Activity activity) {
        if (ready()) presenter.exit(activity);
    }

    /**
     * 统计等插件的方法，例如 startLevel、buy、use、bonus
     */
    public Object call(String method, Object... args) {
        // A null result alone cannot show whether init ran, since it also comes back whenever the
        // presenter's call returns null.
        return ready() ? presenter.call(method, args) : null;
    }

    public void onCreate(Activity activity) {
        if (ready()) presenter.onCreate(activity);
    }

    public void onStart(Activity activity) {
        if (ready()) presenter.onStart(activity);
    }

    public void onRestart(Activity activity) {
        if (ready()) presenter.onRestart(activity);
    }

    public void onResume(Activity activity) {
        if (ready()) presenter.onResume(activity);
    }

    public void onPause(Activity activity) {
        if (ready()) presenter.onPause(activity);
    }

    public void onStop(Activity activity) {
        if (ready()) presenter.onStop(activity);
    }

    public void onDestroy(Activity activity) {
        if (ready()) presenter.onDestroy(activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        if (ready()) presenter.onNewIntent(activity, intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (ready()) presenter.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        if (ready()) presenter.onConfigurationChanged(activity, newConfig);
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
        if (ready()) presenter.onSaveInstanceState(activity, outState);
    }

    public void onBackPressed(Activity activity) {
        if (ready()) presenter.onBackPressed(activity);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (ready()) presenter.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    /**
     * 游戏接收SDK结果的回调
     */
    public interface SDKCallBack {

        /**
         * 登录结果，登录失败时token的用户ID为0
         */
        void onLoginResult(YJToken token);

        /**
         * 注销结果，切换账号时为10，普通注销为0
         */
        void onLogoutResult(int code);

        /**
         * 支付结果
         */
        void onPayResult(int code);

        /**
         * 退出SDK
         */
        void onExit();
    }
}
