/*
 * Login reply that adds the user id, name, session id, real-name check flag, registration time,
 * birth year and phone-binding flag to ret and msg. Only the birth year and the binding flag have
 * setters, so code holding the result can update just those two after login.
 */
package com.selvora.game.sdk.net.model;

/**
 * 登录结果
 */
public class LoginResultBean extends LoginBaseResultBean {

    private String uid;

    private String uname;

    private String sessionid;

    /** 1、2：需要实名认证（1可以跳过，2必须认证） */
    private int check_verified;

    private String reg_time;

    /** 实名认证后的出生年份，未认证时为空 */
    private String yearOfBirth;

    /** 1：已绑定手机 */
    private int bindPhone;

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public String getSessionid() {
        return sessionid;
    }

    public int getCheck_verified() {
        return check_verified;
    }

    public String getReg_time() {
        return reg_time;
    }

    public String getYearOfBirth() {
        return yearOfBirth;
    }

    public void setYearOfBirth(String yearOfBirth) {
        this.yearOfBirth = yearOfBirth;
    }

    public int getBindPhone() {
        return bindPhone;
    }

    public void setBindPhone(int bindPhone) {
        this.bindPhone = bindPhone;
    }
}
