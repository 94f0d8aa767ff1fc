package com.selvora.theme;

import android.content.Context;

import com.selvora.game.sdk.base.IPresenter;
import com.selvora.sdk.wxgzh.WxgzhTheme;

/**
 * Builds the theme named by the meta-data YJSDK_THEME: "HX" gives HXTheme, "WXGZH" gives
 * WxgzhTheme, and any other value, or none, gives the default ThemeController.
 */
public class YJThemeFactory {

    private static ITheme theme;

    private YJThemeFactory() {
    }

    public static ITheme create(IPresenter iPresenter, Context context) {
        String name = iPresenter.getMetaData().getString("YJSDK_THEME");
        if ("HX".equals(name)) {
            theme = new HXTheme(context, iPresenter);
        } else if ("WXGZH".equals(name)) {
            theme = new WxgzhTheme(context, iPresenter);
        } else {
            theme = new ThemeController(context, iPresenter);
        }
        return theme;
    }

    /**
     * @return the theme built by the last create, or null before it
     */
    public static ITheme get() {
        return theme;
    }
}
