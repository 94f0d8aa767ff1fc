package com.selvora.mobile.web.activity;

import android.app.Activity;

/**
 * Activity of the H5 login type (login type 2).
 */
public class H5Activity extends Activity {

    public void loadUrl(String url) {
    }
}
