package com.selvora.mobile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 注册协议
 */
public class YJRegisterAgreementDialogFragment extends YJBaseFragment {

    private String url;

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    protected View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }
}
