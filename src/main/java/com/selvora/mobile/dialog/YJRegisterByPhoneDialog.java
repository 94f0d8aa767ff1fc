package com.selvora.mobile.dialog;

import android.app.Activity;

/**
 * 手机号注册
 */
public class YJRegisterByPhoneDialog extends YJBaseRegisterDialog {

    public YJRegisterByPhoneDialog(Activity activity) {
        super(activity);
    }
}
