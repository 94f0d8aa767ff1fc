package com.selvora.game.sdk.base;

import android.app.Activity;

import com.selvora.game.sdk.YJPayParams;

/**
 * 默认界面，另有支付界面。
 */
public interface IYJDefaultUI extends IUI {

    /**
     * @param paymentType 扩展的支付方式，0：无
     * @param paymentDesc 扩展支付方式的说明
     * @param paymentIcon 扩展支付方式的图标
     */
    void showPayDialog(Activity owner, YJPayParams payParams, int paymentType, String paymentDesc, String paymentIcon);
}
