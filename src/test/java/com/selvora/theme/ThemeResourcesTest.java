package com.selvora.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.LayoutInflater;

import com.selvora.example.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeResourcesTest {

    @Test
    public void themesFindTheirProgressResourcesByName() {
        Context context = RuntimeEnvironment.getApplication();
        ITheme def = new ThemeController(context, null);
        ITheme hx = new HXTheme(context, null);

        assertEquals(R.layout.yj_view_progress, def.getProgressLayout());
        assertEquals(R.drawable.yj_progressdialog_icon, def.getProgressIcon());
        assertEquals(R.drawable.yj_head_bg, def.getProgressBackground());
        assertEquals(R.color.yj_default_text_color, def.getProgressTextColor());
        assertEquals(R.drawable.yj_custom_icon_loading, hx.getProgressIcon());
        assertEquals(R.drawable.yj_custom_bg_progress, hx.getProgressBackground());
        assertNotNull(LayoutInflater.from(context).inflate(hx.getProgressLayout(), null));
    }
}
