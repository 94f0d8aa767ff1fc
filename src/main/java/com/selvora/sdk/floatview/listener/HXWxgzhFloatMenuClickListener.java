package com.selvora.sdk.floatview.listener;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.selvora.common.ResLoader;
import com.selvora.mobile.floatView.IFloatView;
import com.selvora.mobile.floatView.IMenu;
import com.selvora.mobile.floatView.listener.YJFloatMenuOnClickListener;
import com.selvora.sdk.floatview.HXWxgzhMenu;

/**
 * Click listener for the floating menu. It builds an HXWxgzhMenu for both sides and always reports
 * dialog mode as supported.
 */
public class HXWxgzhFloatMenuClickListener extends YJFloatMenuOnClickListener {

    public HXWxgzhFloatMenuClickListener(Context context, Handler mainHandler, IFloatView floatView, View iconView) {
        super(context, mainHandler, floatView, iconView);
    }

    @Override
    protected IMenu getLeftMenu() {
        // Both menus receive the show mode and the auto-close flag; they differ only in their id.
        HXWxgzhMenu menu = new HXWxgzhMenu(mContext, this, mFloatView, IMenu.POPSHOW_LEFT, getShowMode());
        menu.setAutoClose(isAutoClose());
        menu.setActionListener(mActionListener);
        return menu;
    }

    @Override
    protected IMenu getRightMenu() {
        HXWxgzhMenu menu = new HXWxgzhMenu(mContext, this, mFloatView, IMenu.POPSHOW_RIGHT, getShowMode());
        menu.setAutoClose(isAutoClose());
        menu.setActionListener(mActionListener);
        return menu;
    }

    @Override
    public boolean isSupportDialogMode() {
        return true;
    }

    /**
     * 菜单是否自动关闭（仅显示模式为 100 时）
     */
    @Override
    public boolean isAutoClose() {
        // getShowMode returns MODE_DIALOG here, so this is false unless a subclass changes the show mode.
        return getShowMode() == IMenu.MODE_DRAWER;
    }

    @Override
    protected int getShowMode() {
        return IMenu.MODE_DIALOG;
    }

    @Override
    protected int getMenuAnim(int side) {
        // The side is ignored, so both sides use the same animation style.
        return ResLoader.get(mContext).style("hx_wxgzh_menu_anim");
    }
}
