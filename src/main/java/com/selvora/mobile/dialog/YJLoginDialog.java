package com.selvora.mobile.dialog;

import android.app.Activity;

import com.selvora.game.sdk.net.model.AccountInfo;

import java.util.List;

/**
 * 账号密码登录
 */
public class YJLoginDialog extends YJBaseDialog {

    private static YJLoginDialog instance;

    private String account;
    private String password;
    private boolean isAuto;
    private List<AccountInfo> accountList;
    private int defaultRegPattern;
    private OnClickLoginListener clickLoginListener;

    private YJLoginDialog(Activity activity) {
        super(activity);
    }

    /**
     * The dialog is kept per activity: a new one is built when the activity changes.
     */
    public static YJLoginDialog getInstance(Activity activity) {
        if (instance == null || instance.getActivity() != activity) {
            instance = new YJLoginDialog(activity);
        }
        return instance;
    }

    public void setAccountText(String account) {
        this.account = account;
    }

    public void setPasswordText(String password) {
        this.password = password;
    }

    public void setAuto(boolean isAuto) {
        this.isAuto = isAuto;
    }

    public void setList(List<AccountInfo> list) {
        this.accountList = list;
    }

    /**
     * @param regPattern the register dialog that the register button opens (see showRegisterDialog)
     */
    public void setDefaultRegPattern(int regPattern) {
        this.defaultRegPattern = regPattern;
    }

    public void setOnClickLogin(OnClickLoginListener listener) {
        this.clickLoginListener = listener;
    }

    public void hideProgress() {
    }

    public interface OnClickLoginListener {
        void onClick(String name, String password, boolean isAutoLoginNext, YJLoginDialog dialog);
    }
}
