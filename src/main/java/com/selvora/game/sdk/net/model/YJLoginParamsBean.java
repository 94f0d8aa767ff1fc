/*
 * Token request parameters whose six fields are all set by the constructor. The class has no
 * getters, so the JSON conversion reads the fields directly, and the resulting JSON is what
 * IConnector.requestToken takes.
 */
package com.selvora.game.sdk.net.model;

/**
 * 获取token的参数，转成JSON发送
 */
public class YJLoginParamsBean {

    private String uname;

    private String sessionid;

    private String device_id;

    private String agent_id;

    private String site_id;

    /**
     * channel_id is a String here, although IPresenter.getChannelId returns an int, so the caller
     * converts it.
     */
    private String channel_id;

    public YJLoginParamsBean(String uname, String sessionid, String device_id, String agent_id,
                             String site_id, String channel_id) {
        this.uname = uname;
        this.sessionid = sessionid;
        this.device_id = device_id;
        this.agent_id = agent_id;
        this.site_id = site_id;
        this.channel_id = channel_id;
    }
}
