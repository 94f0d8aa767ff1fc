package com.selvora.game.sdk.net.model;

/**
 * 游客（随机）账号的结果
 */
public class FastRegResultBean extends BaseResultBean<Object> {

    private String uname;

    private String pwd;

    public String getUname() {
        return uname;
    }

    public String getPwd() {
        return pwd;
    }
}
