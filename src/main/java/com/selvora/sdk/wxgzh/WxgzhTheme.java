/*
 * Theme that names the layout resources for its screens and shows the floating view as a dialog
 * menu anchored to the bottom of the window. Some screens get fixed layout names. Other cases
 * defer to parentTheme when setParentTheme has set one, and to ThemeController's defaults
 * otherwise. These cases are registerLayout for modes other than 100 and 101, findPwdLayout, and
 * the three progress-dialog values. The window size is computed from the floating view's menu
 * height and the screen size each time it is requested.
 */
package com.selvora.sdk.wxgzh;

import android.content.Context;
import android.view.Gravity;

import com.selvora.common.Log;
import com.selvora.game.sdk.base.IPresenter;
import com.selvora.mobile.floatView.IFloatView;
import com.selvora.mobile.floatView.IMenu;
import com.selvora.mobile.utils.ScreenUtils;
import com.selvora.sdk.floatview.HXWxgzhFloatView;
import com.selvora.theme.ThemeController;

public class WxgzhTheme extends ThemeController {

    public WxgzhTheme(Context mContext, IPresenter iPresenter) {
        super(mContext, iPresenter);
    }

    @Override
    public String getThemeName() {
        return "WXGZH";
    }

    @Override
    public String loginLayout() {
        return "hx_wxgzh_theme_login";
    }

    @Override
    public String registerLayout(int loginMode) {
        if(loginMode == 100) {
            return "hx_wxgzh_theme_register";
        } else if(loginMode == 101) {
            return "hx_wxgzh_theme_register_phone";
        } else {
            // Example: loginMode 102 with no parent gives "hx_login_by_phone" from
            // ThemeController, and with an HXTheme parent gives "hx_theme_login_by_phone".
            return parentTheme != null ? parentTheme.registerLayout(loginMode) : super.registerLayout(loginMode);
        }
    }

    @Override
    public String gzhLayout() {
        return "hx_wxgzh_view_gzh";
    }

    @Override
    public int getProgressIcon() {
        // Only this theme's own layouts are fixed. Progress resources come from the parent theme
        // when one is set.
        return parentTheme != null ? parentTheme.getProgressIcon() : super.getProgressIcon();
    }

    @Override
    public int getProgressBackground() {
        return parentTheme != null ? parentTheme.getProgressBackground() : super.getProgressBackground();
    }

    @Override
    public int getProgressTextColor() {
        return parentTheme != null ? parentTheme.getProgressTextColor() : super.getProgressTextColor();
    }

    @Override
    public String welcomeLayout() {
        return "hx_wxgzh_login_main";
    }

    @Override
    public String bindPhoneLayout() {
        return "hx_wxgzh_bindingphone";
    }

    @Override
    public String realNameLayout() {
        return "hx_wxgzh_fcm";
    }

    @Override
    public String findPwdLayout() {
        return parentTheme != null ? parentTheme.findPwdLayout() : super.findPwdLayout();
    }

    @Override
    public String mailLayout() {
        return "hx_wxgzh_msg";
    }

    @Override
    public String accountShowLayout() {
        return "hx_view_account_show";
    }

    @Override
    public IFloatView getFloatView() {
        // The same shared instance is returned on every call, and getFloatViewWindowSize reads its
        // menu height.
        return HXWxgzhFloatView.getInstance();
    }

    @Override
    public int getFloatViewMenuMode() {
        // MODE_DIALOG selects the dialog-style menu. floatViewMenu below ignores its mode argument.
        return IMenu.MODE_DIALOG;
    }

    @Override
    public String floatViewMenu(int mode) {
        return "hx_view_floatview_menu_dialog";
    }

    @Override
    public int getFloatViewWindowGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int[] getFloatViewWindowSize() {
        int height = getFloatView().getMenuHeight();
        Log.e("getFloatView().getMenuHeight():" + height);
        // Width is the shorter screen side, so both 1080x2400 and 2400x1080 give 1080. A menu
        // height of 0 falls back to 800.
        return new int[]{Math.min(ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context)), height == 0 ? 800 : height};
    }
}
