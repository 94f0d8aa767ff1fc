/*
 * Hooks an extension uses to shape the float-view menu: it sets up the menu view, adds its own
 * items to the map from item id to view, handles clicks and disposal, and supplies an open
 * listener, an extra Bundle and a decision on the float view's red dot.
 */
package com.selvora.game.sdk.base;

import android.os.Bundle;
import android.view.View;

import com.selvora.mobile.floatView.IFloatView;
import com.selvora.mobile.floatView.IMenu;
import com.selvora.mobile.floatView.YJMenu;

import java.util.Map;

/**
 * 扩展组件给浮标菜单加入的内容。
 */
public interface IExtensionMenuView {

    void setupMenuView(View menuView, YJMenu menu);

    /**
     * @param menuItems 菜单项id到视图，扩展可加入自己的菜单项
     */
    void putMenuItem(YJMenu menu, Map<Integer, View> menuItems);

    void disposeMenuItems(IFloatView floatView, YJMenu menu);

    /**
     * Receives the menu grid's size, in columns and rows, once the layout has been drawn.
     */
    void onDrawnMenuLayout(int maxColumn, int maxRow);

    void onMenuViewClick(View view, YJMenu menu);

    IMenu.OnMenuOpenListener getFloatViewMenuOpenListener();

    /**
     * @return 交给浮标的附加信息
     */
    Bundle putFloatViewExtra(Bundle extra);

    /**
     * @return 扩展是否要显示浮标红点
     */
    boolean changeFloatViewTip(IUI ui, boolean isShowTip);
}
