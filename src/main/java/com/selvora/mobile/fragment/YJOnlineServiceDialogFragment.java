package com.selvora.mobile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 在线客服，接收BaseSDK转来的onActivityResult
 */
public class YJOnlineServiceDialogFragment extends YJBaseFragment {

    @Override
    protected View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }
}
