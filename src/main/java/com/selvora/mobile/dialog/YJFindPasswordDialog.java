package com.selvora.mobile.dialog;

import android.app.Activity;

/**
 * 找回密码
 */
public class YJFindPasswordDialog extends YJBaseDialog {

    public YJFindPasswordDialog(Activity activity) {
        super(activity);
    }
}
