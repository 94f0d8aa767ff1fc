/*
 * Shows a registration agreement page in a WebView, loading the URL given through setUrl.
 */
package com.selvora.mobile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * 注册协议: the agreement page at its URL in a WebView.
 */
public class YJRegisterAgreementDialogFragment extends YJBaseFragment {

    private String url;

    /**
     * Must be called before the view is created, because getContentView loads the URL only at that
     * point.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    protected View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(loadLayout(getSDKTheme().agreementLayout()), container);
        WebView webView = (WebView) contentView.findViewById(loadId("yj_agreement_webview"));
        webView.loadUrl(url);
        return contentView;
    }
}
