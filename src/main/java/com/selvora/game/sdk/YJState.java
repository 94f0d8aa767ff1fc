/*
 * Keeps the SDK's mutable runtime state in one lazily created instance whose fields are public and
 * are written directly by other code. The login and order flags, menu page, role data and
 * bind-phone status belong to the current user and are cleared by reset, while the domains,
 * contexts and config names survive it.
 */
package com.selvora.game.sdk;

import android.app.Activity;
import android.content.Context;

import com.selvora.game.sdk.net.model.LoginResultBean;

/**
 * SDK运行时的共享状态：服务器地址、上下文、当前角色和登录、下单的进行状态
 */
public class YJState {

    private static YJState instance;

    public String domain;
    public String domains;
    public String msdkDomain;
    public String tjDomain;
    public String payDomain;
    public String h5Domain;
    public String callbackDomain;

    public Context appContext;
    public Activity mainActivity;

    public String themeName;
    public String sdkKey;
    public String pluginName;
    public String customVersion;

    /** 正在登录 */
    public boolean isDoLogin;
    /** 正在下单 */
    public boolean isCreateOrder;
    /** 悬浮窗菜单打开的页面 */
    public int pageIndex;
    /** ActivityInfo的屏幕方向 */
    public int screenOrientation;

    /** 游戏提交的当前角色 */
    public YJUserExtraData userExtraData;

    /** 1：当前用户已绑定手机 */
    public int bindPhone;

    private YJState() {
    }

    public static YJState get() {
        if (instance == null) {
            instance = new YJState();
        }
        return instance;
    }

    /**
     * Returns the public field as it is, which stays null until some other code assigns it.
     */
    public String getDomain() {
        return domain;
    }

    public String getH5Domain() {
        return h5Domain;
    }

    public Context getApplicationContext() {
        return appContext;
    }

    public Activity getMainActivity() {
        return mainActivity;
    }

    public YJUserExtraData getUserExtraData() {
        return userExtraData;
    }

    public void setUserExtraData(YJUserExtraData userExtraData) {
        this.userExtraData = userExtraData;
    }

    /**
     * @return 当前登录的账号，未登录时为null
     */
    public String getUname() {
        LoginResultBean info = YJPassportData.getData().getInfo();
        // The account name comes from the passport data's login info, so it is null until that
        // info is set.
        return info == null ? null : info.getUname();
    }

    public void setBindPhone(int bindPhone) {
        this.bindPhone = bindPhone;
    }

    /**
     * 注册协议的地址
     */
    public String getRegisterAgreementUrl(int gameId, String gameVersion) {
        // The values are joined without URL encoding; with game id 12 and version "1.0" the result
        // is domain + "/agreement/register?game_id=12&game_version=1.0".
        return domain + "/agreement/register?game_id=" + gameId + "&game_version=" + gameVersion;
    }

    /**
     * 退出登录时清除当前用户的状态
     */
    public void reset() {
        isDoLogin = false;
        isCreateOrder = false;
        pageIndex = 0;
        userExtraData = null;
        bindPhone = 0;
    }
}
