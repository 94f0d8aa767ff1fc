package com.selvora.game.sdk;

import android.app.Activity;

import com.selvora.game.sdk.base.IActivityListener;
import com.selvora.game.sdk.net.RequestCallback;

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
    private int loginType = LOGIN_TYPE_UNKNOWN;
    private boolean useH5SDK = false;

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
        return null;
    }

    void showProgress(String msg) {
        showProgress(activity, msg);
    }

    void showProgress(Activity activity, String msg) {
    }

    void dismissProgress() {
    }

    @Override
    public void onRequestFinished(String requestName, Object result) {
    }

    interface OnResponseListener {

        void onLoginTypeResponse(int loginType);

        void onTokenResponse(YJToken token);

        void onPayTypeResponse(boolean hasSuccess, YJPayParams payParams);

        void onCreateOrderResponse(String orderID);
    }
}
