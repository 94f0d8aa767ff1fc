/*
 * Real-name status reply; the VerifiedResult in data carries the verification flag, the login
 * time-limit flag and the birth year.
 */
package com.selvora.game.sdk.net.model;

/**
 * 实名认证状态
 */
public class RealNameVerifiedResultBean extends BaseResultBean<RealNameVerifiedResultBean.VerifiedResult> {

    public static class VerifiedResult {

        /** 1：已实名认证 */
        public int isVerified;

        /** 1：有登录时长限制 */
        public int loginLimitTime;

        /** 出生年份 */
        public String brithday;
    }
}
