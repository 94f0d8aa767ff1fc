package com.selvora.mobile.dialog;

import android.app.Activity;

import com.selvora.game.sdk.base.IActionContainer;

/**
 * 欢迎页：登录、注册、游客和手机号登录
 */
public class YJWelcomeDialog extends YJBaseDialog {

    private static YJWelcomeDialog instance;

    private OnLoginClickListener loginClickListener;

    private YJWelcomeDialog(Activity activity) {
        super(activity);
    }

    /**
     * The dialog is kept per activity: a new one is built when the activity changes.
     */
    public static YJWelcomeDialog getInstance(Activity activity) {
        if (instance == null || instance.getActivity() != activity) {
            instance = new YJWelcomeDialog(activity);
        }
        return instance;
    }

    public void setLoginClickListener(OnLoginClickListener listener) {
        this.loginClickListener = listener;
    }

    public interface OnLoginClickListener {
        void onClickLogin(IActionContainer container);

        void onClickRegister(IActionContainer container);

        void onClickGuest(IActionContainer container);

        void onClickPhoneLogin(IActionContainer container);
    }
}
