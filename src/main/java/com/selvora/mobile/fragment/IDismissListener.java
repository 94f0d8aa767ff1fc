package com.selvora.mobile.fragment;

import android.content.DialogInterface;

/**
 * 界面关闭时的回调。
 */
public interface IDismissListener {

    /**
     * @param which 关闭界面的按钮，例如 DialogInterface.BUTTON_POSITIVE
     */
    void onDismiss(DialogInterface dialog, int which);
}
