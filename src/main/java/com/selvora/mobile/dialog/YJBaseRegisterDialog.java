package com.selvora.mobile.dialog;

import android.content.Context;

/**
 * Base of the register and phone-login dialogs (see showRegisterDialog).
 */
public abstract class YJBaseRegisterDialog extends YJBaseDialog {

    public YJBaseRegisterDialog(Context context) {
        super(context);
    }
}
