package com.selvora.mobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvora.common.Log;
import com.selvora.game.sdk.base.ActionBroadcast;

/**
 * Opens a payment page. The intent carries order_id, pay_url and bg (alipay, weixin or upmp). When
 * the player leaves it, the order's state is asked (303) and the page closes on the answer.
 */
public class YJWebReActivity extends Activity implements ActionBroadcast.Receiver {

    /** The state request, null until the player leaves. */
    private Bundle stateArgs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView web = new WebView(this);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http")) {
                    return false;
                }
                // 微信、支付宝等支付应用的地址交给系统打开
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    Log.e("no app for " + url);
                }
                return true;
            }
        });
        setContentView(web);
        web.loadUrl(getIntent().getStringExtra("pay_url"));
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void finish() {
        // A second leave while the state is asked closes at once.
        if (stateArgs != null) {
            super.finish();
            return;
        }
        stateArgs = new Bundle();
        stateArgs.putString("ActionCode.Argument.order", getIntent().getStringExtra("order_id"));
        stateArgs.putString("ActionCode.Argument.payType", getIntent().getStringExtra("bg"));
        ActionBroadcast.getInstance().registerReceiver(this);
        ActionBroadcast.getInstance().sendAction(303, stateArgs);
    }

    @Override
    public boolean onActionResponse(int actionCode, Object result, Bundle extra) {
        if (actionCode != 303 || extra != stateArgs) {
            return false;
        }
        ActionBroadcast.getInstance().unregisterReceiver(this);
        super.finish();
        return true;
    }
}
