/*
 * Immutable after construction, as nothing here sets its fields; on a successful login the
 * presenter also stores its session id.
 */
package com.selvora.game.sdk;

/**
 * 登录成功后交给游戏的凭证；登录失败时为空的YJToken，userID为0
 */
public class YJToken {

    private int userID;

    private String username;

    private String token;

    private String sid;

    /**
     * Leaves userID at 0 and every string null.
     */
    public YJToken() {
    }

    public YJToken(int userID, String username, String token, String sid) {
        this.userID = userID;
        this.username = username;
        this.token = token;
        this.sid = sid;
    }

    public int getUserID() {
        return userID;
    }

    public String getUsername() {
        return username;
    }

    /**
     * @return 游戏服务器向SDK服务器验证用的token
     */
    public String getToken() {
        return token;
    }

    public String getSid() {
        return sid;
    }
}
