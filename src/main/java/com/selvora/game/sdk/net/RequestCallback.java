/*
 * Receives the name of each finished request with its parsed result; DefaultCallback builds on it
 * to add typing and failure toasts.
 */
package com.selvora.game.sdk.net;

/**
 * 请求的结果：解析后的数据，请求失败时为null。
 */
public interface RequestCallback {

    void onRequestFinished(String requestName, Object result);
}
