/*
 * Central SDK contract. The game's calls, namely init, login, logout, switch account, pay, role
 * data, exit and the generic call, go through it, and because it extends IActivityListener it also
 * receives the main Activity's lifecycle. It exposes the game parameters, the logged-in user's
 * token, session and login result, the saved account, and custom data stored by key.
 * onGameActivated creates the plugins once the main Activity is known, and openConnection hands
 * out the server connector.
 */
package com.selvora.game.sdk.base;

import android.app.Activity;
import android.os.Bundle;

import com.selvora.game.sdk.YJAPI;
import com.selvora.game.sdk.YJPayParams;
import com.selvora.game.sdk.YJSDKParams;
import com.selvora.game.sdk.YJToken;
import com.selvora.game.sdk.YJUserExtraData;
import com.selvora.game.sdk.net.model.AccountInfo;
import com.selvora.game.sdk.net.model.LoginResultBean;
import com.selvora.game.sdk.plugin.PluginEventHandler;
import com.selvora.mobile.utils.PermissionHelper;

/**
 * SDK的中枢：游戏的调用经它分发给插件，它保存游戏参数、登录用户和当前账号。
 */
public interface IPresenter extends IActivityListener {

    // --- 游戏的调用 ---

    void init(Activity activity, YJAPI.SDKCallBack listener);

    void login(Activity activity);

    void logout(Activity activity);

    void switchAccount(Activity activity);

    void pay(Activity activity, YJPayParams payParams);

    void submitExtendData(Activity activity, YJUserExtraData extraData);

    void exit(Activity activity);

    /**
     * Generic entry that takes a method name with varargs and returns an Object; analytics plugins
     * are asked about the same names through isSupportMethod.
     */
    Object call(String method, Object... args);

    /**
     * Must be forwarded from the game's Activity, because IActivityListener has no
     * permission-result callback.
     */
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void setScreenOrientation(int orientation);

    YJAPI.SDKCallBack getSDKCallBack();

    // --- 连接和插件 ---

    IConnector openConnection();

    /**
     * 主Activity已知后创建插件
     */
    PluginEventHandler onGameActivated();

    void dispatchEvent(int eventCode, Bundle args);

    // --- 游戏参数 ---

    Bundle getMetaData();

    YJSDKParams getSDKConfig();

    int getGameId();

    String getAppKey();

    String getGameVersion();

    String getChannelKey();

    int getChannelId();

    String getAgentId();

    String getSiteId();

    String getCorpsId();

    String getDeviceId();

    int getLoginType();

    boolean hideWindow(boolean def);

    /**
     * 登录前请求到的附加信息（公众号、隐藏邮件等）
     */
    Bundle getExtra();

    void getExtraMetaData();

    // --- 用户 ---

    YJToken getToken();

    void setToken(YJToken token);

    String getSessionId();

    void setSessionId(String sessionId);

    LoginResultBean getUserInfo();

    void setUserInfo(LoginResultBean result);

    String getRegTime();

    boolean userRealNameVerified();

    boolean isLogged();

    AccountInfo getAccount();

    void setAccount(String username, String password);

    void clearCacheAccount();

    void clear(boolean clearAccount);

    <T> void addCustomData(String key, T data);

    <T> T getCustomData(String key, T def);

    // --- 权限 ---

    boolean hasPermission(String permission);

    void requestPermission(Activity activity, String permissionName,
                           PermissionHelper.PermissionGrantedCallback listener, String... permissions);
}
