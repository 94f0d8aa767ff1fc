package com.selvora.mobile.floatView.listener;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.PopupWindow;

import com.selvora.game.sdk.base.IActionListener;
import com.selvora.mobile.floatView.IFloatView;
import com.selvora.mobile.floatView.IMenu;
import com.selvora.mobile.floatView.YJMenu;
import com.selvora.theme.YJThemeFactory;

/**
 * 浮标图标的点击监听：打开浮标左侧或右侧的菜单，菜单关闭时收到onDismiss。
 */
public class YJFloatMenuOnClickListener implements IFloatViewClickListener, PopupWindow.OnDismissListener {

    protected Context mContext;
    protected Handler mHandler;
    protected IFloatView mFloatView;
    protected View mIconView;
    protected IActionListener mActionListener;

    public YJFloatMenuOnClickListener(Context context, Handler mainHandler, IFloatView floatView, View iconView) {
        this.mContext = context;
        this.mHandler = mainHandler;
        this.mFloatView = floatView;
        this.mIconView = iconView;
    }

    public void setActionListener(IActionListener actionListener) {
        this.mActionListener = actionListener;
    }

    /**
     * 浮标在屏幕左侧时打开的菜单
     */
    protected IMenu getLeftMenu() {
        YJMenu menu = new YJMenu(mContext, this, mFloatView, IMenu.POPSHOW_LEFT, getShowMode());
        menu.setAutoClose(isAutoClose());
        menu.setActionListener(mActionListener);
        return menu;
    }

    /**
     * 浮标在屏幕右侧时打开的菜单
     */
    protected IMenu getRightMenu() {
        YJMenu menu = new YJMenu(mContext, this, mFloatView, IMenu.POPSHOW_RIGHT, getShowMode());
        menu.setAutoClose(isAutoClose());
        menu.setActionListener(mActionListener);
        return menu;
    }

    /**
     * @return 菜单动画的样式，0为不设置
     */
    protected int getMenuAnim(int action) {
        return 0;
    }

    /**
     * @return IMenu.MODE_DRAWER or IMenu.MODE_DIALOG, as the theme sets
     */
    protected int getShowMode() {
        return YJThemeFactory.get().getFloatViewMenuMode();
    }

    @Override
    public boolean isAutoClose() {
        return true;
    }

    @Override
    public boolean isSupportDialogMode() {
        return false;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDismiss() {
    }
}
