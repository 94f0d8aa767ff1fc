package com.selvora.theme;

import com.selvora.mobile.floatView.IFloatView;

/**
 * Contract for a theme: layouts are resource names as strings, while progress visuals are
 * drawable, color or layout ids as ints.
 */
public interface ITheme {
    /**
     * Returned names are "Def", "HX" and "WXGZH".
     */
    String getThemeName();

    //--------------------- FloatView
    IFloatView getFloatView();

    /*** 悬浮窗菜单模式：列表或者dialog***/
    int getFloatViewMenuMode();

    /*** 悬浮窗菜单布局文件***/
    String floatViewMenu(int mode);

    /*** 悬浮窗位置***/
    int getFloatViewWindowGravity();

    /***
     * 悬浮窗size, 分别为宽， 高
     ***/
    int[] getFloatViewWindowSize();

    //--------------------- ProgressDialog
    int getProgressLayout();
    /** 自定义动画**/
    int getProgressAnim();
    /** 自定义背景**/
    int getProgressBackground();
    /** 自定义字体颜色**/
    int getProgressTextColor();
    /** 自定义进度条**/
    int getProgressIcon();
    /** 自定义尺寸 分别为宽高**/
    int[] getProgressSize();

    //---------------------Layout
    /** 登陆页**/
    String loginLayout();
    /** 登陆欢迎页**/
    String loginWelcomeLayout();
    /** 注册页**/
    String registerLayout(int loginMode);
    /** 欢迎页**/
    String welcomeLayout();
    /** 客服页**/
    String customerServiceLayout();
    /** 协议**/
    String agreementLayout();
    /** 公告**/
    String bulletinLayout();
    /** 找回密码**/
    String findPwdLayout();
    /** 忘记密码**/
    String forgetPwdLayout();
    /** 绑定手机**/
    String bindPhoneLayout();
    /** 设置密码**/
    String setPwdLayout();
    /** 修改密码**/
    String changePwdLayout();
    /** 绑定账号**/
    String bindAccountLayout();
    /** 退出**/
    String exitLayout();
    /** 实名认证**/
    String realNameLayout();
    /** 礼包**/
    String giftLayout();
    /** 礼包详情**/
    String giftDetailLayout();
    /** 礼包兑换码**/
    String giftCodeLayout();
    /** 个人中心首页**/
    String homeLayout();
    /** 消息**/
    String mailLayout();
    /** 消息详情**/
    String mailDetailLayout();
    /** 消息提示**/
    String messageTipsLayout();
    /** 接入客服**/
    String onlineServiceLayout();
    /** 支付**/
    String payLayout(String pluginName);
    /** 账号弹窗**/
    String accountShowLayout();
    /** 提示页**/
    String tipLayout();
    /** 公众号**/
    String gzhLayout();

    /**
     * The fallback theme that an overriding theme may delegate to; the ThemeController defaults
     * never read it.
     */
    void setParentTheme(ITheme parentTheme);
}
