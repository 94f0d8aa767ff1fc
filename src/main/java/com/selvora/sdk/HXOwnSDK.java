/*
 * Extends YJSDK so that an account which has logged in before can sign in again without the
 * account screen. A persisted flag is set to true after a successful login and to false after
 * logout. When the history-account list arrives, this flag and the auto-login preference together
 * decide the path: a direct login with the last saved account and password, or the base flow.
 */
package com.selvora.sdk;

import android.app.Activity;

import com.selvora.common.Log;
import com.selvora.game.sdk.base.IActionContainer;
import com.selvora.game.sdk.net.model.AccountInfo;
import com.selvora.mobile.utils.YJSharePreferences;

import java.util.List;

/**
 * 自有SDK
 * 已登录过的账号在开启自动登录时直接登录
 */

public class HXOwnSDK extends YJSDK {

    private static final String IS_LOGGED_ACCOUNT = "HXOwnSDK.isLoggedAccount";

    private static HXOwnSDK instance;
    public static HXOwnSDK getInstance(){
        if(instance == null)
            instance = new HXOwnSDK();
        return instance;
    }

    @Override
    public void login(Activity activity) {
        iPresenter.clearCacheAccount();
        super.login(activity);
    }

    private void setLoggedAccount(boolean isLoggedAccount) {
        // Needs a main activity to be set, because the flag is saved through YJSharePreferences
        // using that activity's application context.
        YJSharePreferences.save(getMainActivity().getApplicationContext(), IS_LOGGED_ACCOUNT, isLoggedAccount);
    }

    @Override
    protected void logoutResultCallback() {
        super.logoutResultCallback();

        setLoggedAccount(false);
    }

    @Override
    protected void onGetHistoryAccountResult(Activity activity, List<AccountInfo> accounts, String lastAccount, String lastPassword, IActionContainer container) {
        Log.d(String.format("onGetHistoryAccountResult:account is %s", lastAccount));

        boolean isAutoLogin = YJSharePreferences.isAutoLogin(activity);

        // Both the stored flag and the auto-login preference must be true; otherwise the base
        // class handles the history list as usual.
        if(YJSharePreferences.getBoolean(activity.getApplicationContext(), IS_LOGGED_ACCOUNT) && isAutoLogin) {
            requestLogin(activity, lastAccount, lastPassword, null);
        } else {
            super.onGetHistoryAccountResult(activity, accounts, lastAccount, lastPassword, container);
        }
    }

    @Override
    protected void onLoginResult(boolean pass) {
        super.onLoginResult(pass);

        // Only a passing login sets the flag; a failed one leaves its previous value.
        if(pass) {
            setLoggedAccount(true);
        }
    }
}
