/*
 * Contract for an optional SDK extension, which ExtensionComponentQueue creates from the class
 * named by YJSDK_EXTENSION, and which is then given the presenter and the SDK through init. It can
 * add a payment type with its text and icon, add float-menu content, handle its own actions, and
 * receive Activity events. Payment and the login result wait until it invokes the
 * OnExecuteCallback passed to beforePay or onLoginFinished.
 */
package com.selvora.game.sdk.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selvora.game.sdk.YJPayParams;
import com.selvora.game.sdk.net.model.BaseResultBean;

/**
 * SDK扩展组件：可加入支付方式和浮标菜单内容，可在登录完成和支付前插入自己的步骤。
 */
public interface IExtensionComponent {

    /**
     * 扩展完成自己的步骤后调用，继续原来的流程
     */
    interface OnExecuteCallback<T> {
        /**
         * The extension invokes this once its own step is done, and it returns the resumed flow's
         * value; the hooks in this interface use Void.
         */
        T onCallback();
    }

    void init(IPresenter presenter, BaseSDK sdk);

    void setActionListener(IActionListener actionListener);

    void setSDKUI(IUI ui);

    void handleExtensionAction(int action, IActionContainer container, Bundle args);

    /**
     * 支付只在扩展调用 callback 后进行
     */
    void beforePay(Activity activity, YJPayParams payParams, OnExecuteCallback<Void> callback);

    /**
     * @return 扩展已处理该结果
     */
    boolean onPayResult(IActionContainer container, int action, boolean result, BaseResultBean data);

    /**
     * 登录结果只在扩展调用 callback 后交给SDK
     */
    void onLoginFinished(boolean result, OnExecuteCallback<Void> callback);

    int getPaymentType();

    String getPaymentDesc();

    String getPaymentIcon();

    IExtensionMenuView getFloatWinMenuView();

    void clear();

    void onActivityCreated(Activity activity);

    void onActivityStarted(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityStopped(Activity activity);

    void onActivityDestroyed(Activity activity);

    void onActivityNewIntent(Activity activity, Intent intent);
}
