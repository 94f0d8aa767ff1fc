/*
 * Message entry with an id, title, read flag and content. Only the content has a setter, so it can
 * be replaced after parsing while the other fields stay as they were received.
 */
package com.selvora.game.sdk.net.model;

/**
 * 一条消息，read为0表示未读
 */
public class MessageInfo {

    private String id;

    private String title;

    private int read;

    private String content;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getRead() {
        return read;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
