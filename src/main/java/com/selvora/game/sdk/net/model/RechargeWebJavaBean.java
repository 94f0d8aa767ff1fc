/*
 * Web-pay order reply that holds the order id and the payment page URL, both read-only.
 */
package com.selvora.game.sdk.net.model;

/**
 * 网页支付的下单结果
 */
public class RechargeWebJavaBean extends BaseResultBean<Object> {

    private String orderid;

    private String pay_url;

    public String getOrderid() {
        return orderid;
    }

    public String getPay_url() {
        return pay_url;
    }
}
