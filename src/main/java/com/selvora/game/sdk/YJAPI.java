package com.selvora.game.sdk;

/**
 * 游戏接入SDK的入口
 */
public class YJAPI {

    private static YJAPI instance;

    private YJAPI() {
    }

    public static YJAPI getInstance() {
        if (instance == null) {
            instance = new YJAPI();
        }
        return instance;
    }

    /**
     * 游戏接收SDK结果的回调
     */
    public interface SDKCallBack {

        /**
         * 登录结果，登录失败时token的用户ID为0
         */
        void onLoginResult(YJToken token);

        /**
         * 注销结果，切换账号时为10，普通注销为0
         */
        void onLogoutResult(int code);

        /**
         * 支付结果
         */
        void onPayResult(int code);

        /**
         * 退出SDK
         */
        void onExit();
    }
}
