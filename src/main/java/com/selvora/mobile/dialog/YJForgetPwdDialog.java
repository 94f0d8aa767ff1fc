package com.selvora.mobile.dialog;

import android.app.Activity;

/**
 * 忘记密码
 */
public class YJForgetPwdDialog extends YJBaseDialog {

    public YJForgetPwdDialog(Activity activity) {
        super(activity);
    }
}
