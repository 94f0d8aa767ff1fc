/*
 * Hosts a customer-service web page in a WebView with JavaScript turned on. Creating the view
 * sends action 215, and notifyDataChanged reads the "url" entry of the returned map and loads it
 * with a type parameter taken from the fragment arguments. When the page asks for a file, the
 * chooser is started from the activity. The pending callback stays in mFileCallback until
 * onActivityResult answers it with the picked URIs.
 */
package com.selvora.mobile.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvora.common.ToastUtils;
import com.selvora.game.sdk.net.model.BaseResultBean;

import java.util.Map;

/**
 * 在线客服：WebView里的客服页，页面选文件时由游戏Activity打开选择器，结果经BaseSDK转来onActivityResult
 */
public class YJOnlineServiceDialogFragment extends YJBaseFragment implements View.OnClickListener {

    /**
     * Request code that onActivityResult matches to tell file-chooser results apart from other
     * results.
     */
    static final int REQUEST_FILE = 10010;

    private ValueCallback<Uri[]> mFileCallback;
    private WebView mWebView;

    @Override
    protected View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(loadLayout(getSDKTheme().onlineServiceLayout()), container);
        setTitleText(contentView, "在线客服");
        getCloseButton(contentView, -2).setOnClickListener(this);
        mWebView = (WebView) contentView.findViewById(loadId("yj_online_webview"));
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                // 上一次未答复的选择先取消
                if (mFileCallback != null) {
                    mFileCallback.onReceiveValue(null);
                }
                mFileCallback = callback;
                // Returning true tells the WebView that this code will answer the callback. The
                // result goes to the activity, so onActivityResult here runs only when that result
                // is passed on to this fragment.
                getActivity().startActivityForResult(params.createIntent(), REQUEST_FILE);
                return true;
            }
        });
        // 客服页地址在客服联系方式（215）的url里
        sendAction(215, null);
        return contentView;
    }

    @Override
    public void notifyDataChanged(int action, Object data) {
        BaseResultBean<Map<String, String>> result = (BaseResultBean<Map<String, String>>) data;
        String url = result != null && result.data != null ? result.data.get("url") : null;
        if (TextUtils.isEmpty(url)) {
            ToastUtils.toastShow(getActivity(), "在线客服暂不可用");
        } else {
            // Adds type with the right separator: a url of x with code 3 becomes x?type=3, while
            // x?a=1 becomes x?a=1&type=3. A missing code gives type=0.
            mWebView.loadUrl(url + (url.contains("?") ? "&" : "?") + "type=" + getArguments("ActionCode.Argument.code", 0));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_FILE && mFileCallback != null) {
            mFileCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            // Cleared so that each callback is answered only once.
            mFileCallback = null;
        }
    }

    @Override
    public void onClick(View v) {
        close();
    }
}
