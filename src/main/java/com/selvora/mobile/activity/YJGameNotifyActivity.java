package com.selvora.mobile.activity;

import android.app.Activity;

/**
 * Shows the game notice page. The intent carries YJGameNotifyActivity.width,
 * YJGameNotifyActivity.height and YJGameNotifyActivity.address.
 */
public class YJGameNotifyActivity extends Activity {
}
