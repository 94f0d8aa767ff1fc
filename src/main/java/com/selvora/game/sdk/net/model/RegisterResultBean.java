/*
 * Adds an account name and password to the base reply; FastRegResultBean reuses it for guest
 * accounts.
 */
package com.selvora.game.sdk.net.model;

/**
 * 注册或手机验证码登录的结果；老用户时pwd为账号密码，新用户时为空
 */
public class RegisterResultBean extends BaseResultBean<Object> {

    private String uname;

    private String pwd;

    public String getUname() {
        return uname;
    }

    public String getPwd() {
        return pwd;
    }
}
