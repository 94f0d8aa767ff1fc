/*
 * Opens the float view's menu on each click. The side is chosen by comparing the icon's x position
 * with half the screen width, and a fresh menu is built through getLeftMenu or getRightMenu. The
 * menu is then placed either by the theme's gravity and size in dialog mode, or right beside the
 * icon in drawer mode. The last menu opened is kept in mMenu only to block reopening while it is
 * showing or its click limit timer is still running. onDismiss brings the float view back to
 * STATE_SHOW.
 */
package com.selvora.mobile.floatView.listener;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.selvora.common.ResLoader;
import com.selvora.game.sdk.base.IActionListener;
import com.selvora.mobile.floatView.IFloatView;
import com.selvora.mobile.floatView.IMenu;
import com.selvora.mobile.floatView.YJFloatView;
import com.selvora.mobile.floatView.YJMenu;
import com.selvora.theme.ITheme;
import com.selvora.theme.YJThemeFactory;

/**
 * 浮标图标的点击监听：打开浮标左侧或右侧的菜单，菜单关闭时收到onDismiss，浮标重新显示。
 */
public class YJFloatMenuOnClickListener implements IFloatViewClickListener, PopupWindow.OnDismissListener {

    /**
     * Replaced by the clicked view's context on every click, so each menu is built on the Activity
     * that now holds the icon.
     */
    protected Context mContext;
    protected Handler mHandler;
    protected IFloatView mFloatView;
    protected View mIconView;
    protected IActionListener mActionListener;

    /**
     * Last menu opened; it is null until the first click.
     */
    private IMenu mMenu;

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
        // Auto close and the action listener are set when the menu is built, so calling
        // setActionListener later only reaches menus built on later clicks.
        menu.setAutoClose(isAutoClose());
        menu.setActionListener(mActionListener);
        return menu;
    }

    /**
     * 浮标在屏幕右侧时打开的菜单。对话框布局里左右两组菜单都有，这里显示右边那组。
     */
    protected IMenu getRightMenu() {
        YJMenu menu = new YJMenu(mContext, this, mFloatView, IMenu.POPSHOW_RIGHT, getShowMode());
        menu.setAutoClose(isAutoClose());
        menu.setActionListener(mActionListener);
        View content = menu.getContentView();
        ResLoader loader = ResLoader.get(mContext);
        // Both group ids are looked up by name through ResLoader; if either one is absent from the
        // layout, visibility is left as the layout sets it.
        View left = content.findViewById(loader.id("gr_rg_float_radiogroup_left"));
        View right = content.findViewById(loader.id("gr_rg_float_radiogroup_right"));
        if (left != null && right != null) {
            left.setVisibility(View.GONE);
            right.setVisibility(View.VISIBLE);
        }
        return menu;
    }

    /**
     * @param side 菜单所在一侧，IMenu.POPSHOW_LEFT or IMenu.POPSHOW_RIGHT
     * @return 菜单动画的样式，0为不设置
     */
    protected int getMenuAnim(int side) {
        // Returning 0 leaves the menu without a custom animation; a subclass can override this to
        // pick an animation per side.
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

    /**
     * 主题为对话框样式时，菜单按主题的位置和大小显示
     */
    @Override
    public boolean isSupportDialogMode() {
        // The theme is read on every call, so the mode used is the one in effect at the time of
        // the click.
        return getShowMode() == IMenu.MODE_DIALOG;
    }

    @Override
    public void onClick(View v) {
        // 菜单打开中或刚关闭（BaseMenu的点击限制计时）时不再打开
        if (mMenu != null && (mMenu.isShowing() || mMenu.getLimitTime() > 0)) {
            return;
        }
        if (mMenu != null) {
            // The old menu's timer is cleared before mMenu is replaced by the new menu below.
            mMenu.cancelTimerLimit();
        }
        // 菜单开在浮标所在的Activity上（浮标可能已在另一个Activity上重建）
        mContext = v.getContext();
        Point position = mFloatView.getPosition();
        // Example: with a screen width of 1080, an icon at x 500 opens the left menu (500 < 540),
        // while an icon at x 540 or more opens the right one.
        boolean left = position.x < mFloatView.getScreenWidth() / 2;
        int side = left ? IMenu.POPSHOW_LEFT : IMenu.POPSHOW_RIGHT;
        mMenu = left ? getLeftMenu() : getRightMenu();
        if (mFloatView instanceof YJFloatView) {
            ((YJFloatView) mFloatView).onMenuOpen(mMenu);
        }
        mMenu.setMenuAnim(getMenuAnim(side));
        if (isSupportDialogMode()) {
            ITheme theme = YJThemeFactory.get();
            int[] size = theme.getFloatViewWindowSize();
            // The theme size is applied only when the menu is a PopupWindow, because the height is
            // set through that class; size[0] is the width and size[1] the height.
            if (size != null && mMenu instanceof PopupWindow) {
                mMenu.setContentWidth(size[0]);
                ((PopupWindow) mMenu).setHeight(size[1]);
            }
            // Offsets of 0 leave the placement entirely to the theme's gravity.
            mMenu.showAtLocation(v, theme.getFloatViewWindowGravity(), 0, 0);
        } else {
            // 抽屉样式：贴着浮标展开
            int x = left ? position.x + mFloatView.getIconWidth() : position.x - mMenu.getMenuWidth();
            mMenu.showAtLocation(v, Gravity.TOP | Gravity.LEFT, x, position.y);
        }
    }

    @Override
    public void onDismiss() {
        mFloatView.changeFloatViewState(false, YJFloatView.STATE_SHOW);
    }
}
