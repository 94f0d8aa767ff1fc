package com.selvora.game.sdk.net.model;

/**
 * 消息设为已读的结果
 */
public class AlreadyReadResultBean extends BaseResultBean<Object> {
}
