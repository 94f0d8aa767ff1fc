/*
 * Declares the account screens an implementation shows for the SDK: welcome, login, register,
 * password, bound-account, real-name, bind-phone, tip and notice pages. Every method takes the
 * Activity to show in first. Methods with an IActionContainer receive the page the new one is
 * opened from, so the caller decides how pages stack, and listener arguments hand the user's
 * choice back to the caller.
 */
package com.selvora.sdk;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.selvora.game.sdk.base.IActionContainer;
import com.selvora.game.sdk.base.IUI;
import com.selvora.game.sdk.net.model.AccountInfo;
import com.selvora.mobile.dialog.YJLoginDialog;
import com.selvora.mobile.dialog.YJWelcomeDialog;
import com.selvora.mobile.fragment.IDismissListener;

import java.util.List;

/**
 * YJSDK的界面：登录、注册、账号相关的各个界面。
 */
public interface YJSDKUI extends IUI {

    /**
     * The welcome dialog reports a press of its login button through loginClickListener.
     */
    void showWelcomeDialog(Activity owner, YJWelcomeDialog.OnLoginClickListener loginClickListener);

    /**
     * @param list 历史账号，可为null
     */
    void showLoginDialog(Activity owner, String account, String password, boolean isAuto, List<AccountInfo> list,
                         YJLoginDialog.OnClickLoginListener clickLoginListener, IActionContainer parentContainer);

    /**
     * @param originMode 100：账号注册，102：手机号登录，其他：手机号注册
     */
    void showRegisterDialog(Activity owner, int originMode, IActionContainer parentContainer);

    /**
     * The agreement page is loaded from url.
     */
    void showRegisterAgreementDialog(Activity activity, String url);

    /**
     * 显示新账号的账号和密码
     */
    void showAccountDialog(Activity owner, String account, String password,
                           DialogInterface.OnDismissListener dismissListener);

    /**
     * account is the account whose password is being set.
     */
    void showSetPasswordDialog(Activity owner, IActionContainer parentContainer, String account);

    void showForgetPwdDialog(Activity owner, IActionContainer parentContainer);

    void showFindPwdDialog(Activity owner, IActionContainer parentContainer);

    /**
     * phone is the number whose bound accounts the list shows.
     */
    void showBoundAccountListDialog(Activity owner, String phone, IActionContainer parentContainer);

    /**
     * Unlike the other password pages, this one takes no parent container and no listener.
     */
    void showModifyPasswordFragment(Activity owner);

    /**
     * @param buttonsMode   关闭按钮，-1：左边，其他：右边
     * @param closeListener 可为null
     */
    void showRealNameFragment(Activity owner, int buttonsMode, boolean cancelable, IDismissListener closeListener);

    /**
     * @param args 可为null
     */
    void showBindPhoneFragment(Activity owner, Bundle args);

    /**
     * 只有确定和取消按钮的提示框
     */
    void showTipDialog(Activity owner, String message, String confirmText, String cancelText,
                       DialogInterface.OnClickListener listener);

    /**
     * 打开游戏公告页
     */
    void startGameNotifyActivity(Activity activity, String url);
}
