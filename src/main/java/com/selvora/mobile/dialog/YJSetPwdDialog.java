package com.selvora.mobile.dialog;

import android.app.Activity;

/**
 * 设置密码
 */
public class YJSetPwdDialog extends YJBaseDialog {

    private final String account;

    public YJSetPwdDialog(Activity activity, String account) {
        super(activity);
        this.account = account;
    }
}
