/*
 * Carries one purchase from the game to the SDK. The game fills in the product, price, quantity
 * and role fields, and the order id is set afterwards when the createOrder request returns a
 * non-empty id. The same object is then passed to the running plugin's pay call.
 */
package com.selvora.game.sdk;

/**
 * 游戏发起支付的参数
 */
public class YJPayParams {

    private String productId;
    private String productName;
    /** 价格（元） */
    private int price;
    private int buyNum;
    private int coinNum;
    /**
     * Kept as text rather than a number; nothing here parses it.
     */
    private String discount;
    private String serverId;
    private String roleName;
    /**
     * Null until a createOrder result succeeds; a failed order leaves it unchanged, so a reused
     * params object may keep an older id.
     */
    private String orderID;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public int getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    /**
     * @return 下单后服务器返回的订单号
     */
    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }
}
