/*
 * First screen with four buttons: login, register, guest and phone login. Each button maps by its
 * index in ids to one OnLoginClickListener call, made after the page closes. One instance is kept
 * per activity, and the listener must be set before a button is pressed, since onChoose calls it
 * without a null check.
 */
package com.selvora.mobile.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.selvora.game.sdk.base.IActionContainer;
import com.selvora.theme.YJThemeFactory;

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
        // Compared by identity, so the same activity gets the same dialog and listener back.
        if (instance == null || instance.getActivity() != activity) {
            instance = new YJWelcomeDialog(activity);
        }
        return instance;
    }

    public void setLoginClickListener(OnLoginClickListener listener) {
        this.loginClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(loadLayout(YJThemeFactory.get().welcomeLayout()));
        // The order matters: index 0 is login, 1 register, 2 guest, 3 phone login, as read back in
        // onChoose.
        String[] ids = {"yj_welcome_login_btn", "yj_welcome_register_btn", "yj_welcome_guest_btn", "yj_welcome_phone_btn"};
        for (int i = 0; i < ids.length; i++) {
            // The loop index is copied to a final local so each click listener keeps its own
            // value.
            final int which = i;
            findViewById(loadId(ids[i])).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onChoose(which);
                }
            });
        }
    }

    /**
     * The welcome page closes on any choice; the page that opens gets it as its parent.
     */
    private void onChoose(int which) {
        // Closed before the listener runs, so the welcome page is already going when the next page
        // opens.
        close();
        if (which == 0) {
            loginClickListener.onClickLogin(this);
        } else if (which == 1) {
            loginClickListener.onClickRegister(this);
        } else if (which == 2) {
            loginClickListener.onClickGuest(this);
        } else {
            loginClickListener.onClickPhoneLogin(this);
        }
    }

    public interface OnLoginClickListener {
        /**
         * Implementations receive the closed welcome dialog as an IActionContainer.
         */
        void onClickLogin(IActionContainer container);

        void onClickRegister(IActionContainer container);

        void onClickGuest(IActionContainer container);

        void onClickPhoneLogin(IActionContainer container);
    }
}
