package com.selvora.mobile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 个人中心首页
 */
public class YJHomeDialogFragment extends YJBaseFragment {

    private static YJHomeDialogFragment instance;

    /**
     * @return the home dialog while it exists, null otherwise
     */
    public static YJHomeDialogFragment getInstance() {
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * @param bound true once a phone is bound to the account
     */
    public void updateBindPhoneView(boolean bound) {
    }

    @Override
    protected View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }
}
