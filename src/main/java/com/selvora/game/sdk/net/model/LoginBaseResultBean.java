package com.selvora.game.sdk.net.model;

/**
 * 账号类请求（验证码、绑定手机、修改密码等）的结果，只看ret和msg
 */
public class LoginBaseResultBean extends BaseResultBean<Object> {
}
