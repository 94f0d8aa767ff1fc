package com.selvora.mobile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 退出游戏
 */
public class YJExitDialogFragment extends YJBaseFragment {

    private OnExitListener exitListener;

    public void setOnExitListener(OnExitListener exitListener) {
        this.exitListener = exitListener;
    }

    @Override
    protected View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public interface OnExitListener {
        void exitSuccess(int action);
    }
}
