package com.selvora.game.sdk.net.model;

/**
 * 用户状态
 */
public class UserStatusData {

    /** 未读消息数 */
    public int unreadMsg;
}
