package com.selvora.game.sdk.net.model;

/**
 * 悬浮窗及登录后界面的配置
 */
public class HideFloatWinResultBean extends BaseResultBean<Object> {

    /** 1：使用H5登录 */
    public int h5Version;

    /** 1：隐藏悬浮窗 */
    public int hidewindow;

    /** 隐藏新手引导 */
    public boolean guide;

    /** 1：隐藏邮件 */
    public int hideMail;

    /** 1：隐藏礼包 */
    public int hideGift;

    /** 显示绑定手机提示 */
    public boolean isShowBPDialog;

    /** 按间隔时间显示绑定手机提示 */
    public boolean isHourShowBPDialog;

    /** 绑定手机提示的间隔时间 */
    public int showBPDialogLimitTime;

    /** 公众号二维码 */
    public String gzhQrcode;

    /** 公众号名称 */
    public String gzhName;

    /** 公众号提示 */
    public String title;

    /** 退出界面的图片 */
    public String quitImg;
}
