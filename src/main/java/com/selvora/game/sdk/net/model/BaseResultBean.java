/*
 * Reply fields that are public and set directly, and each subclass fixes the type of data.
 */
package com.selvora.game.sdk.net.model;

/**
 * 服务器返回的通用结果，ret为1表示成功
 */
public class BaseResultBean<T> {

    public int ret;

    public String msg;

    public T data;

    /** 订单等的状态，1为已完成 */
    public int state;
}
