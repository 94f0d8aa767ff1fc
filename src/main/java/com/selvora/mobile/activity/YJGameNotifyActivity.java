/*
 * Displays a notice image sized from the intent's width and height extras and loaded from the
 * given address. The page closes when its close view is tapped.
 */
package com.selvora.mobile.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.selvora.common.ResLoader;
import com.selvora.mobile.utils.Utils;

/**
 * Shows the game notice page. The intent carries YJGameNotifyActivity.width,
 * YJGameNotifyActivity.height and YJGameNotifyActivity.address.
 */
public class YJGameNotifyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ResLoader loader = ResLoader.get(this);
        setContentView(loader.layout("yj_activity_game_notify"));
        ImageView image = findViewById(loader.id("yj_game_notify_img"));
        // 公告图按传入的宽高显示
        image.getLayoutParams().width = getIntent().getIntExtra("YJGameNotifyActivity.width", 0);
        // Both sizes are read as pixels, with 0 when the extra is missing. They are set in
        // onCreate, before the first layout pass, so no new layout request is needed.
        image.getLayoutParams().height = getIntent().getIntExtra("YJGameNotifyActivity.height", 0);
        Utils.downLoadImage(this, getIntent().getStringExtra("YJGameNotifyActivity.address"), image,
                loader.drawable("yj_head_bg"));
        findViewById(loader.id("yj_game_notify_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
