/*
 * Theme named "HX" that replaces the progress-dialog icon, background and text colour, plus the
 * login, service, password-recovery and register layouts. Every other screen keeps
 * ThemeController's defaults. Drawables are looked up by name through ResLoader, and the text
 * colour is the platform white resource id.
 */
package com.selvora.theme;

import android.content.Context;

import com.selvora.game.sdk.base.IPresenter;
import com.selvora.mobile.floatView.IMenu;

public class HXTheme extends ThemeController {
    @Override
    public String getThemeName() {
        return "HX";
    }

    public HXTheme(Context mContext, IPresenter iPresenter) {
        super(mContext, iPresenter);
    }

    @Override
    public int getFloatViewMenuMode() {
        return IMenu.MODE_DIALOG;
    }

    @Override
    public int getProgressIcon() {
        return getResource().drawable("yj_custom_icon_loading");
    }

    @Override
    public int getProgressBackground() {
        return getResource().drawable("yj_custom_bg_progress");
    }

    @Override
    public int getProgressTextColor() {
        return android.R.color.white;
    }

    @Override
    public String loginLayout() {
        return "hx_theme_login";
    }

    @Override
    public String customerServiceLayout() {
        return "hx_theme_service";
    }

    @Override
    public String findPwdLayout() {
        return "hx_theme_findpwd";
    }

    @Override
    public String registerLayout(int loginMode) {
        if(loginMode == 100) {
            return "hx_theme_register";
        } else if(loginMode == 101) {
            return "hx_theme_login_by_phone";
        }

        // Any mode other than 100, including 101 and 102, gets the phone login layout. This method
        // never consults parentTheme.
        return "hx_theme_login_by_phone";
    }
}
