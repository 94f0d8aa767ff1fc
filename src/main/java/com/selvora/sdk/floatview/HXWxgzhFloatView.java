/*
 * Floating icon for this SDK variant, built on YJFloatView. createView uses the layout from
 * getFloatLayout, or inflates hx_view_floatwindow when that returns null. The icon getters pick
 * drawables for the normal and edge-docked states, and the red-point hooks move the badge when the
 * icon changes. getFloatViewClickListener builds one HXWxgzhFloatMenuClickListener from the
 * parentView set in createView, falling back on the action listener kept by startFloatView. One
 * shared instance comes from getInstance.
 */
package com.selvora.sdk.floatview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.selvora.common.ResLoader;
import com.selvora.game.sdk.YJState;
import com.selvora.game.sdk.base.IActionListener;
import com.selvora.mobile.floatView.YJFloatView;
import com.selvora.mobile.floatView.listener.IFloatViewClickListener;
import com.selvora.sdk.impl.IHXWxgzhUI;
import com.selvora.sdk.floatview.listener.HXWxgzhFloatMenuClickListener;

public class HXWxgzhFloatView extends YJFloatView {

    /**
     * Created on the first getInstance call and reused for every later call.
     */
    private static HXWxgzhFloatView mInstance;
    private View view;
    private Context mContext;
    /**
     * Action listener from startFloatView, used by getFloatViewClickListener when the base
     * actionListener is still null.
     */
    private IActionListener mActionbListener;
    private HXWxgzhFloatMenuClickListener mFloatViewOnClickListener;

    /**
     * 获取单例
     */
    public static HXWxgzhFloatView getInstance() {
        if (mInstance == null) {
            mInstance = new HXWxgzhFloatView();
        }
        return mInstance;
    }

    @Override
    protected View createView() {
        view = getFloatLayout();
        // Only the freshly inflated layout has its floatView and animationGuide bound here; a
        // layout from getFloatLayout keeps whatever the base set.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    ResLoader.get(context).layout("hx_view_floatwindow"), null, false);
            //查找悬浮图标
            this.floatView = view.findViewById(ResLoader.get(context).id("img_floatwindows"));
            this.animationGuide = view.findViewById(ResLoader.get(context).id("hx_animation_guide"));
        }
        // Set on both paths because the click listener built later receives parentView.
        this.parentView = view;
        return view;
    }

    @Override
    public IFloatViewClickListener getFloatViewClickListener() {
        // Built once, so later calls return the same listener even if the context or action
        // listener has changed since.
        if (mFloatViewOnClickListener == null) {
            if (context == null) {
                // With no context yet, the main activity from the SDK state is used.
                context = YJState.get().getMainActivity();
            }
            mFloatViewOnClickListener = new HXWxgzhFloatMenuClickListener(context, mHandler, this, parentView);
            // The base actionListener wins, and the stored one fills in only when the base value
            // is null.
            if (actionListener == null) {
                actionListener = mActionbListener;
            }
            mFloatViewOnClickListener.setActionListener(actionListener);
        }
        return mFloatViewOnClickListener;
    }

    @Override
    protected int getInitialY() {
        // Integer arithmetic, so a screen height of 1920 starts the icon at 640.
        return screenHeight * 1 / 3;
    }

    @Override
    protected int getLeftToolBarIconId() {
        return ResLoader.get(context).drawable("hx_wxgzh_icon_floatview_left");
    }

    @Override
    protected int getNormalIconId() {
        return ResLoader.get(context).drawable("hx_wxgzh_icon_floatview");
    }

    @Override
    protected int getRightToolBarIconId() {
        return ResLoader.get(context).drawable("hx_wxgzh_icon_floatview_right");
    }

    @Override
    protected void initFloatViewRedPoint() {
        // Half the display density, truncated: a density of 3.0 gives 1 and a density of 1.0 gives
        // 0.
        int size = (int) (context.getResources().getDisplayMetrics().density * 0.5f);
        this.updateRedPointPostition(size, size);
    }

    @Override
    protected void initVisibleMenu() {
        super.initVisibleMenu();
        // The account item does nothing here (HXWxgzhMenu clears its click), so it is not shown.
        setMenuVisible(MENU_ITEM_ACCOUNT, false);
        setMenuVisible(MENU_ITEM_MESSAGE, true);
        setMenuVisible(IHXWxgzhUI.MENU_ITEM_FCM, true);
        setMenuVisible(IHXWxgzhUI.MENU_ITEM_BINDPHONE, true);
    }

    @Override
    protected void onBackgroundChanged(int iconId) {

        // The normal icon gets fixed red-point values; a toolbar icon on the right side shifts the
        // point by 5 times the density (10 at density 2), and one on the left resets it to 0, 0.
        if (iconId == getNormalIconId()) {
            this.updateRedPointView(5, 1, 1);
        } else {
            if (this.getGravity() == GRAVITY_RIGHT) {
                int size = (int) (context.getResources().getDisplayMetrics().density * 5f);
                this.updateRedPointPostition(0, size);
            } else {
                this.updateRedPointPostition(0, 0);
            }
        }
    }

    @Override
    public void startFloatView(Activity mContext, IActionListener actionListener) {
        super.startFloatView(mContext, actionListener);
        // Kept after the base call so that a click listener built later can fall back on it.
        this.mActionbListener = actionListener;
        this.mContext = mContext;
    }
}
