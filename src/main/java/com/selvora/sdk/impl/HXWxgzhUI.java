/*
 * Adapts the YJSDKUIImpl dialog layer for the HXWxgzh variant. It swaps in its own float view and
 * account display dialog, and adds the exclusive gift dialog from IHXWxgzhUI. Customer service
 * goes to the inherited online service call, and phone login does nothing. Each dialog built here
 * gets the owner action listener from the base class.
 */
package com.selvora.sdk.impl;

import android.app.Activity;
import android.content.DialogInterface;

import com.selvora.game.sdk.base.IActionContainer;
import com.selvora.game.sdk.base.IPresenter;
import com.selvora.mobile.fragment.HxWxgzhExclusiveGiftDialog;
import com.selvora.sdk.floatview.HXWxgzhFloatView;
import com.selvora.sdk.mobile.HXAccountShowDialog;

public class HXWxgzhUI extends YJSDKUIImpl implements IHXWxgzhUI{

    public HXWxgzhUI(IPresenter iPresenter) {
        super(iPresenter);
    }

    // 重写得到悬浮图类
    @Override
    protected HXWxgzhFloatView getFloatView() {
        // Returns the instance from HXWxgzhFloatView.getInstance instead of creating a view,
        // narrowed to HXWxgzhFloatView by the covariant return type.
        return HXWxgzhFloatView.getInstance();
    }

    @Override
    public void showAccountDialog(Activity owner, String account, String password, DialogInterface.OnDismissListener dismissListener) {
        // Takes the same steps as the base showAccountDialog but builds HXAccountShowDialog
        // instead of YJAccountShowDialog.
        HXAccountShowDialog accountShowDialog = new HXAccountShowDialog(owner, account, password);
        accountShowDialog.setActionListener(getOwnerActionListener());
        accountShowDialog.setOnDismissListener(dismissListener);
        accountShowDialog.show();
    }

    @Override
    public void showCustomerServiceDialog(Activity owner) {
        // 打开在线客服
        gotoOnlineCustomerService(owner, 0);
    }

    @Override
    public void showExclusiveGiftDialog(Activity owner, String giftCode) {
        // The gift code is passed to setContent unchanged.
        HxWxgzhExclusiveGiftDialog exclusiveGiftDialog = new HxWxgzhExclusiveGiftDialog();
        exclusiveGiftDialog.setContent(giftCode);
        exclusiveGiftDialog.setActionListener(getOwnerActionListener());
        exclusiveGiftDialog.show(owner);
    }

    @Override
    public void showLoginByPhone(Activity owner, String phone, IActionContainer parentContainer) {
        // 不提供手机号快捷登录
    }
}
