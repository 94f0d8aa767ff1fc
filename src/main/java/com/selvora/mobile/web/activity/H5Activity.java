package com.selvora.mobile.web.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Activity of the H5 login type (login type 2): a WebView in which BaseSDK.login loads the H5 login page.
 */
public class H5Activity extends Activity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }
}
