/*
 * Turns the results of four named network requests into SDK state and callbacks: the login type is
 * kept and passed on, a token is stored in the presenter and reported to the game and the
 * broadcast, and a created order is handed to the running user plugin for payment. The response
 * listener must also be an IPresenter, since the progress box and the token path cast it, and a
 * passing token further needs it to be an SDKPresentImpl. The current pay params must be set
 * before a createOrder result arrives, because that branch writes the order id onto them.
 */
package com.selvora.game.sdk;

import android.app.Activity;
import android.text.TextUtils;

import com.selvora.game.sdk.base.ActionBroadcast;
import com.selvora.game.sdk.base.BaseUI;
import com.selvora.game.sdk.base.IActivityListener;
import com.selvora.game.sdk.base.IPresenter;
import com.selvora.game.sdk.net.RequestCallback;
import com.selvora.game.sdk.net.model.BaseResultBean;
import com.selvora.game.sdk.plugin.PluginEventHandler;

/**
 * Answers the login type, token, pay type and create-order requests and reports them to the
 * presenter through {@link OnResponseListener}.
 */
class SDKRequestCallback implements RequestCallback {

    /** 登录方式未知 */
    static final int LOGIN_TYPE_UNKNOWN = -1;

    private OnResponseListener responseListener;
    private YJAPI.SDKCallBack sdkCallBack;
    private Activity activity;
    private YJPayParams currentPayParams;
    /**
     * Stays LOGIN_TYPE_UNKNOWN until a getLoginType result passes; a failing result leaves the
     * previous value in place.
     */
    private int loginType = LOGIN_TYPE_UNKNOWN;
    private boolean useH5SDK = false;
    /**
     * Created on the first showProgress that has an activity; until then dismissProgress does
     * nothing.
     */
    private BaseUI progress;

    SDKRequestCallback(OnResponseListener listener) {
        this.responseListener = listener;
    }

    void setOnResponseListener(OnResponseListener listener) {
        this.responseListener = listener;
    }

    void setSDKCallback(YJAPI.SDKCallBack callBack) {
        this.sdkCallBack = callBack;
    }

    void setActivity(Activity activity) {
        this.activity = activity;
    }

    void setCurrentPayParams(YJPayParams payParams) {
        this.currentPayParams = payParams;
    }

    void useH5SDK(boolean useH5) {
        this.useH5SDK = useH5;
    }

    int getLoginType() {
        return loginType;
    }

    boolean isUnknownLoginType() {
        return loginType == LOGIN_TYPE_UNKNOWN;
    }

    /**
     * 当前用户插件的生命周期监听，插件未启动时为null
     */
    IActivityListener getActivityListener() {
        PluginEventHandler handler = PluginEventHandler.start();
        return handler == null ? null : handler.getActivityListener();
    }

    void showProgress(String msg) {
        showProgress(activity, msg);
    }

    void showProgress(Activity activity, String msg) {
        if (activity == null) return;
        if (progress == null) {
            progress = new BaseUI((IPresenter) responseListener);
        }
        progress.showProgress(activity, msg);
    }

    void dismissProgress() {
        if (progress != null) {
            progress.dismissProgress();
        }
    }

    @Override
    public void onRequestFinished(String requestName, Object result) {
        BaseResultBean<?> bean = (BaseResultBean<?>) result;
        // A result passes only with ret 1 and non-null data; a null result fails every branch
        // without a cast error, because casting null succeeds.
        boolean ok = bean != null && bean.ret == 1 && bean.data != null;
        if ("getLoginType".equals(requestName)) {
            if (ok) {
                // The data is read as any Number, so a server value of 2 arriving as a Long or a
                // Double still gives loginType 2.
                loginType = ((Number) bean.data).intValue();
                responseListener.onLoginTypeResponse(loginType);
            } else {
                dismissProgress();
            }
        } else if ("requestToken".equals(requestName)) {
            onTokenResult(ok ? (YJToken) bean.data : null);
        } else if ("getPayType".equals(requestName)) {
            // Pay type needs only ret 1, so null data still counts as success; the listener is
            // told before the failure path runs.
            boolean hasPayType = bean != null && bean.ret == 1;
            responseListener.onPayTypeResponse(hasPayType, currentPayParams);
            if (!hasPayType) {
                payFailed();
            }
        } else if ("createOrder".equals(requestName)) {
            String orderId = ok ? (String) bean.data : null;
            // Covers both a failed request and an empty or null order id; either one ends the pay
            // flow with code -150.
            if (TextUtils.isEmpty(orderId)) {
                payFailed();
                return;
            }
            dismissProgress();
            // The order id is written onto the same params object that the plugin pays with a few
            // steps later.
            currentPayParams.setOrderID(orderId);
            responseListener.onCreateOrderResponse(orderId);
            PluginEventHandler handler = PluginEventHandler.start();
            if (handler != null) {
                handler.pay(activity, currentPayParams);
            }
        }
    }

    private void onTokenResult(YJToken token) {
        IPresenter presenter = (IPresenter) responseListener;
        ActionBroadcast broadcast = ActionBroadcast.getInstance();
        dismissProgress();
        if (token == null) {
            if (broadcast != null) broadcast.onLogged(false);
            if (sdkCallBack != null) sdkCallBack.onLoginResult(new YJToken());
            return;
        }
        presenter.setToken(token);
        presenter.setSessionId(token.getSid());
        presenter.openConnection().getExclusiveGift(new ExclusiveGiftCallback((SDKPresentImpl) presenter));
        if (sdkCallBack != null) sdkCallBack.onLoginResult(token);
        responseListener.onTokenResponse(token);
        if (broadcast != null) broadcast.onLogged(true);
    }

    private void payFailed() {
        // Clears the shared in-progress order flag before the game hears of the failure.
        YJState.get().isCreateOrder = false;
        dismissProgress();
        if (sdkCallBack != null) sdkCallBack.onPayResult(-150);
    }

    interface OnResponseListener {

        void onLoginTypeResponse(int loginType);

        void onTokenResponse(YJToken token);

        void onPayTypeResponse(boolean hasSuccess, YJPayParams payParams);

        void onCreateOrderResponse(String orderID);
    }
}
