package com.selvora.game.sdk.net.model;

/**
 * 游客（随机）账号的结果：uname和pwd为生成的账号和密码
 */
public class FastRegResultBean extends RegisterResultBean {
}
