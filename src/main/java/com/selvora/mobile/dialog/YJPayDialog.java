/*
 * Shows an order's product, price and order number and sends the pay action for the chosen way
 * with the order's details. The layout is chosen by YJState's plugin name. The close button and
 * any other cancel run the cancel listener, which clears YJState's isCreateOrder.
 */
package com.selvora.mobile.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.selvora.game.sdk.YJPayParams;
import com.selvora.game.sdk.YJState;
import com.selvora.theme.YJThemeFactory;

/**
 * 支付: the product, price and order, and a button per way (300 WeChat, 301 Alipay, 302 UnionPay);
 * BaseSDK closes it on the pay-info answer. Closing it without paying ends the pay.
 */
public class YJPayDialog extends YJBaseDialog {

    /**
     * Button ids in action order: index i sends 300 + i.
     */
    private static final String[] WAYS = {"yj_pay_wechat", "yj_pay_alipay", "yj_pay_upmp"};

    private final YJPayParams params;

    public YJPayDialog(Activity activity, YJPayParams params) {
        super(activity);
        this.params = params;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(loadLayout(YJThemeFactory.get().payLayout(YJState.get().pluginName)));
        text("yj_pay_product", "商品：" + params.getProductName());
        text("yj_pay_price", "金额：" + params.getPrice() + "元");
        text("yj_pay_order", "订单号：" + params.getOrderID());
        for (int i = 0; i < WAYS.length; i++) {
            final int code = 300 + i;
            // The price goes in as a string for payCount, since args stores a value as an int only
            // when it is an Integer.
            findViewById(loadId(WAYS[i])).setOnClickListener(v -> sendAction(code, YJDialogSupport.args(
                    "serverId", params.getServerId(), "payCount", String.valueOf(params.getPrice()),
                    "order", params.getOrderID())));
        }
        // cancel() rather than close(), because Dialog.cancel runs the OnCancelListener; the back
        // key does the same while the dialog is cancelable.
        findViewById(loadId("yj_pay_close")).setOnClickListener(v -> cancel());
        setOnCancelListener(d -> YJState.get().isCreateOrder = false);
    }

    /**
     * Each id must name a TextView in the pay layout.
     */
    private void text(String id, String text) {
        ((TextView) findViewById(loadId(id))).setText(text);
    }
}
