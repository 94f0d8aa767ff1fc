package com.selvora.game.sdk.impl;

import android.app.Activity;

import com.selvora.game.sdk.YJPayParams;
import com.selvora.game.sdk.base.BaseUI;
import com.selvora.game.sdk.base.IPresenter;
import com.selvora.game.sdk.base.IYJDefaultUI;
import com.selvora.mobile.dialog.YJPayDialog;

/**
 * BaseSDK's own UI: the shared UI plus the pay dialog.
 */
public class YJDefaultUI extends BaseUI implements IYJDefaultUI {

    public YJDefaultUI(IPresenter iPresenter) {
        super(iPresenter);
    }

    /**
     * @param paymentType 0 without an extension, else the extension's type
     * @param paymentDesc the extension's payment text, empty without one
     * @param paymentIcon the extension's payment icon, empty without one
     */
    @Override
    public void showPayDialog(Activity owner, YJPayParams payParams, int paymentType, String paymentDesc, String paymentIcon) {
        YJPayDialog dialog = new YJPayDialog(owner, payParams);
        dialog.setActionListener(getOwnerActionListener());
        dialog.show();
    }
}
