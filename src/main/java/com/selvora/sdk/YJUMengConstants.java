package com.selvora.sdk;

/**
 * 上报友盟事件
 */
public interface YJUMengConstants {
    // 用户数据上报
    String USER_DATA_INFO = "user_data_info";
    // 自主注册数据上报
    String YJ_USER_REGISTER_SELF = "yj_user_register_self";
    // 手机注册数据上报
    String YJ_USER_REGISTER_PHONE = "yj_user_register_phone";
    // 自动注册数据上报
    String YJ_USER_REGISTER_AUTO = "yj_user_register_auto";
    // QQ登录成功数据上报
    String YJ_USER_LOGIN_QQ = "yj_user_login_QQ";
    // 微信登录成功数据上报
    String YJ_USER_LOGIN_WX = "yj_user_login_WX";
    // 官方账号登录成功数据上报
    String YJ_USER_LOGIN_OFFICIAL = "yj_user_login_official";
    // 渠道账号登录成功数据上报
    String YJ_USER_LOGIN_OTHERCHANNEL = "yj_user_login_otherChannel";
    // 创建订单数据上报
    String PAYMENT_ORDER_INFO = "payment_order_info";
    // 支付完成数据上报
    String YJ_RECHARGE_PAY = "yj_recharge_pay";
    // 创建角色数据上报
    String YJ_GAME_CREATE_ROLE = "yj_game_create_role";
    // 用户等级变化数据上报
    String YJ_GAME_ROLE_LEVELUP = "yj_game_role_levelup";
    // 用户进入游戏数据上报
    String YJ_GAME_ENTER_GAME = "yj_game_enter_game";

    /******************** 绑定手机 ***************/
    // 按钮数据上报
    String YJ_BINDPHONE_PRESS_BUTTON = "yj_bindphone_press_bbutton";
    // 获取验证码按钮上报
    String YJ_BINDPHONE_GET_VERTIFYCODE = "yj_bindphone_get_vertifycode";
    // 手机输入框上报
    String YJ_BINDPHONE_ENTER_PHONE = "yj_bindphone_enter_phone";
    // 验证码输入框数据上报
    String YJ_BINDPHONE_ENTER_VERTIFYCODE = "yj_bindphone_enter_vertifycode";
    /******************** 注册视图 ***************/
    // 按钮数据上报
    String YJ_REGISTER_PRESS_BUTTON = "yj_register_press_button";
    // 获取验证码按钮上报
    String YJ_REGISTER_GET_VERTIFYCODE = "yj_register_get_vertifycode";
    // 账号输入框上报
    String YJ_REGISTER_ENTER_ACCOUNT = "yj_register_enter_account";
    // 验证码输入框数据上报
    String YJ_REGISTER_ENTER_VERTIFYCODE = "yj_register_enter_vertifycode";
    /******************** 忘记密码 ***************/
    // 按钮数据上报
    String YJ_FORGETPW_PRESS_BUTTON = "yj_forgetpw_press_button";
    // 获取验证码按钮上报
    String YJ_FORGETPW_GET_VERTIFYCODE = "yj_forgetpw_get_vertifycode";
    // 手机输入框上报
    String YJ_FORGETPW_ENTER_PHONE = "yj_forgetpw_enter_phone";
    // 验证码输入框数据上报
    String YJ_FORGETPW_ENTER_VERTIFYCODE = "yj_forgetpw_enter_vertifycode";
    /******************** 修改密码 ***************/
    // 按钮数据上报
    String YJ_CHANGEPW_PRESS_BUTTON = "yj_changepw_press_button";
    // 输入原密码上报
    String YJ_CHANGEPW_ENTER_OLD_PW = "yj_changepw_enter_old_pw";
    // 输入新密码上报
    String YJ_CHANGEPW_ENTER_NEW_PW = "yj_changepw_enter_new_pw";
    // 输入确认密码上报
    String YJ_CHANGEPW_ENTER_NEW_PW_AGAIN = "yj_changepw_enter_new_pw_again";
    /******************** 防沉迷设置 ***************/
    // 完善信息按钮数据上报
    String YJ_FCM_PRESS_BUTTON = "yj_fcm_press_button";
    // 真实姓名输入框数据上报
    String YJ_FCM_ENTER_REALNAME = "yj_fcm_enter_realname";
    // 身份证输入框数据上报
    String YJ_FCM_ENTER_IDCARD = "yj_fcm_enter_idcard";
    /******************** 用户基本信息 ***************/
    // 注册时间上报
    String REGISTER_TIME = "register_time";
    // 帐号对应的标识上报
    String ACCOUNT = "account";
    // 注册类型
    String REGISTER_TYPE = "register_type";
    // 用户填写的年龄
    String USER_AGE = "user_age";
    /******************** 充值环节 ****************/
    // 充值上报
    String YJ_RECHARGE_CREATE_ORDER = "yj_recharge_create_order";
}
