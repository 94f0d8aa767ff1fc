package com.selvora.mobile.dialog;

import android.app.Activity;

/**
 * 手机号绑定的账号列表
 */
public class YJBoundAccountDialog extends YJBaseDialog {

    private final String phone;

    public YJBoundAccountDialog(Activity activity, String phone) {
        super(activity);
        this.phone = phone;
    }
}
