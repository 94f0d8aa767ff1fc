/*
 * Stands alone and does not extend BaseResultBean, so success is read from code being 0 rather
 * than from ret.
 */
package com.selvora.game.sdk.net.model;

/**
 * 付费上报的限制，code为0表示成功
 */
public class ReportLevelResultBean {

    public int code;

    public ReportInfo data;

    public static class ReportInfo {

        /** 是否上传付费信息 */
        public boolean isUploadPayData;

        /** 是否超过付费信息上限金额 */
        public Boolean isUploadPayDataWithMoney;

        /** 累计付费 */
        public int totalPaid;

        /** 上限金额 */
        public int limitMoney;
    }
}
