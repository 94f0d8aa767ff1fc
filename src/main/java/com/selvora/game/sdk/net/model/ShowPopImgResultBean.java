/*
 * Pop-up image reply that holds a show flag and an image, both read-only.
 */
package com.selvora.game.sdk.net.model;

/**
 * 登录前的公告图，show为1时显示img
 */
public class ShowPopImgResultBean {

    private int show;

    private String img;

    public int getShow() {
        return show;
    }

    public String getImg() {
        return img;
    }
}
