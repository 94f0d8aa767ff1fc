package com.selvora.mobile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 实名认证
 */
public class YJFcmDialogFragment extends YJBaseFragment {

    private int buttonsMode = -1;

    /**
     * @param cancelable  whether the user may close it without verifying
     * @param buttonsMode the close button, see getCloseButton
     */
    public void setDialogArguments(boolean cancelable, int buttonsMode) {
        this.buttonsMode = buttonsMode;
        setCancelable(cancelable);
    }

    @Override
    protected View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }
}
