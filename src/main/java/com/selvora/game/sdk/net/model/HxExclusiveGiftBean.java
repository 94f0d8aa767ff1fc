/*
 * Read-only gift reply with no setters; check getState before using getContent.
 */
package com.selvora.game.sdk.net.model;

/**
 * 专属礼包，state为1时content为礼包地址
 */
public class HxExclusiveGiftBean {

    private int state;

    private String content;

    public int getState() {
        return state;
    }

    public String getContent() {
        return content;
    }
}
