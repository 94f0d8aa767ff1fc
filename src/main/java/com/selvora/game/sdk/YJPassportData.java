/*
 * Holds the signed-in user's token, session id and login info in one shared instance; clear
 * empties all three together.
 */
package com.selvora.game.sdk;

import com.selvora.game.sdk.net.model.LoginResultBean;

/**
 * 当前登录用户的凭证、会话和登录信息
 */
public class YJPassportData {

    private static YJPassportData data;

    private YJToken token;
    private String sessionId;
    private LoginResultBean info;

    private YJPassportData() {
    }

    public static YJPassportData getData() {
        if (data == null) {
            data = new YJPassportData();
        }
        return data;
    }

    public YJToken getToken() {
        return token;
    }

    public void setToken(YJToken token) {
        this.token = token;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public LoginResultBean getInfo() {
        return info;
    }

    public void setInfo(LoginResultBean info) {
        this.info = info;
    }

    /**
     * @return 登录用户的uid，未登录时为null
     */
    public String getUid() {
        // The uid is read from the login info, not from the token.
        return info == null ? null : info.getUid();
    }

    /**
     * 实名认证后登录信息带有出生年份
     */
    public boolean isRealNameVerified() {
        // A null or empty birth year counts as not verified, and so does having no login info at
        // all.
        return info != null && info.getYearOfBirth() != null && !info.getYearOfBirth().isEmpty();
    }

    public void clear() {
        token = null;
        sessionId = null;
        info = null;
    }
}
