/*
 * Contract for a channel SDK. init gives it the presenter and a server connector; login, logout,
 * account switching, pay, role data and exit match the game-facing calls on the presenter; and
 * reset clears its UI and extension state.
 */
package com.selvora.game.sdk.base;

import android.app.Activity;

import com.selvora.game.sdk.YJPayParams;
import com.selvora.game.sdk.YJUserExtraData;

/**
 * 渠道SDK：登录、注销、切换账号、支付、角色数据和退出。
 */
public interface ISDK {

    void init(IPresenter presenter, IConnector connector);

    void login(Activity activity);

    void logout(Activity activity);

    void switchAccount(Activity activity);

    void pay(Activity activity, YJPayParams payOrder);

    void submitExtraData(Activity activity, YJUserExtraData data);

    void exit(Activity activity);

    /**
     * 清除界面和扩展的状态
     */
    void reset();
}
