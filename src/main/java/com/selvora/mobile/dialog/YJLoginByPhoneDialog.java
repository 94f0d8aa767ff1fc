package com.selvora.mobile.dialog;

import android.app.Activity;

/**
 * 手机号验证码登录
 */
public class YJLoginByPhoneDialog extends YJBaseRegisterDialog {

    public YJLoginByPhoneDialog(Activity activity) {
        super(activity);
    }
}
