/*
 * Popup menu opened from the float icon. It adds the real-name and bind-phone items to the base
 * YJMenu item map, binds its buttons from the hx_view_floatview_menu_dialog layout, and turns
 * button clicks into action codes sent through sendAction. The button fields stay null until
 * getLeftMenuView runs, and both initMenus and setupView read them. getRightMenuView returns the
 * same view, so both sides use the same layout. Each showAtLocation call also sends action 204.
 */
package com.selvora.sdk.floatview;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.selvora.common.Log;
import com.selvora.common.ResLoader;
import com.selvora.mobile.floatView.IFloatView;
import com.selvora.mobile.floatView.YJMenu;
import com.selvora.sdk.HXWxgzhActionCode;
import com.selvora.sdk.impl.IHXWxgzhUI;

import java.util.Map;

public class HXWxgzhMenu extends YJMenu implements View.OnClickListener {

    /**
     * These button fields are filled by getLeftMenuView.
     */
    private View mRbtnIDVertify;
    private View mRbtnBindPhone;

    private View mRbtnGameCenter;

    private View mBtnSwitchAccount;

    private View radiogroupLeft;

    public HXWxgzhMenu(Context context, PopupWindow.OnDismissListener onDismissListener, IFloatView floatView, int locationType,
                       int showMode) {
        super(context, onDismissListener, floatView, locationType, showMode);
    }

    public HXWxgzhMenu(Context context, PopupWindow.OnDismissListener onDismissListener, IFloatView floatView, int locationType) {
        super(context, onDismissListener, floatView, locationType);
    }

    /**
     * 处理 选项卡内容 - 绑定
     */
    @Override
    protected void disposeItems() {
        super.disposeItems();
        // The extra items go through initItem after the base items, so they get the same setup as
        // the base items.
        initItem(IHXWxgzhUI.MENU_ITEM_FCM);
        initItem(IHXWxgzhUI.MENU_ITEM_BINDPHONE);
    }

    @Override
    protected int getColumnCount() {
        // The menu grid is laid out in four columns.
        return 4;
    }

    @Override
    protected String getDialogLayoutName() {
        return "hx_view_floatview_menu_dialog";
    }

    @Override
    protected View getLeftMenuView() {
        View dialogView = super.getLeftMenuView();
        //初始化图标元素
        mRbtnIDVertify = dialogView.findViewById(ResLoader.get(context).id("hx_rbtn_float_idvertify"));
        mRbtnBindPhone = dialogView.findViewById(ResLoader.get(context).id("hx_rbtn_float_bingdingphone"));
        mRbtnGameCenter = dialogView.findViewById(ResLoader.get(context).id("hx_rbtn_float_gamecenter"));
        mBtnSwitchAccount = dialogView.findViewById(ResLoader.get(context).id("mh_sdk_loginout"));

        return dialogView;
    }

    @Override
    protected View getRightMenuView() {
        // The right-side menu reuses the left layout, so docking side does not change the menu.
        return getLeftMenuView();
    }

    @Override
    protected void initItem(int key) {
        super.initItem(key);
        // Only the message item shows a tip number, taken from the float view.
        if (key == IFloatView.MENU_ITEM_MESSAGE) {
            setTipNumber(key, floatView.getMenuTipNumber(key));
        }
    }

    @Override
    protected Map<Integer, View> initMenus() {
        Map<Integer, View> maps = super.initMenus();
        // Added after the base items, so each key replaces any base entry of the same key.
        maps.put(IHXWxgzhUI.MENU_ITEM_FCM, mRbtnIDVertify);
        maps.put(IHXWxgzhUI.MENU_ITEM_BINDPHONE, mRbtnBindPhone);
        return maps;
    }

    @Override
    public void onClick(View v) {
        Log.e(">>>>>>>>>>>>>>>>onclick check close");
        // Each branch compares view references and sends at most one action, and super.onClick
        // then also receives every click, including close.
        if (mBtnClose != null && v == mBtnClose) {
            //返回 悬浮按钮
            Log.e("?>>>>>>>>>>>>>>>>>>>>>onclick.................close");
            this.close();
        } else if (v == mRbtnBindPhone) {
            //绑定手机号码
            this.sendAction(101, null);
        } else if (v == mRbtnIDVertify) {
            //实名制验证
            this.sendAction(HXWxgzhActionCode.ACTION_REQUEST_GOTO_REALNAME_VERIFY, null);

        } else if (v == mBtnSwitchAccount) {
            //切换帐号
            this.sendAction(103, null);

        }
        super.onClick(v);
    }

    @Override
    protected void setupView() {
        super.setupView();
        mRbtnBindPhone.setOnClickListener(this);
        mRbtnIDVertify.setOnClickListener(this);
        // The game-center button has no branch above, so only super.onClick handles its click.
        mRbtnGameCenter.setOnClickListener(this);
        mBtnSwitchAccount.setOnClickListener(this);
        // Removes the click handling from the homepage button.
        mRbtnHomepage.setOnClickListener(null);
        // The account id row is hidden whenever the layout has one.
        if (this.layoutAccountId != null) {
            layoutAccountId.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Sent after the base has shown the popup, so it goes out on each show.
        sendAction(204, null);
    }

}
