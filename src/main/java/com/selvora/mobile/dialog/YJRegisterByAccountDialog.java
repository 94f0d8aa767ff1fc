package com.selvora.mobile.dialog;

import android.app.Activity;

/**
 * 账号注册
 */
public class YJRegisterByAccountDialog extends YJBaseRegisterDialog {

    public YJRegisterByAccountDialog(Activity activity) {
        super(activity);
    }
}
