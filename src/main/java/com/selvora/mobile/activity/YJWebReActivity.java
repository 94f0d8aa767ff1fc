package com.selvora.mobile.activity;

import android.app.Activity;

/**
 * Opens a payment page. The intent carries order_id, pay_url and bg (alipay, weixin or upmp).
 */
public class YJWebReActivity extends Activity {
}
