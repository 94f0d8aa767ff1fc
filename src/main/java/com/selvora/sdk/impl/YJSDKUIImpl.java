/*
 * Implements YJSDKUI by building each SDK dialog, fragment or activity and showing it against the
 * given Activity. Most dialogs get the owner action listener from BaseUI, and the login-flow
 * dialogs also get the caller's parent container. The real-name, bind-phone and change-password
 * screens branch on the YJSDK_GAME_TYPE metadata value. Type 1 shows a dialog fragment, and any
 * other value opens an inner view through YJInnerViewOperator and sets the shared YJState page
 * index.
 */
package com.selvora.sdk.impl;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.selvora.game.sdk.YJState;
import com.selvora.game.sdk.base.BaseUI;
import com.selvora.game.sdk.base.IActionContainer;
import com.selvora.game.sdk.base.IPresenter;
import com.selvora.game.sdk.net.model.AccountInfo;
import com.selvora.mobile.activity.YJGameNotifyActivity;
import com.selvora.mobile.dialog.YJAccountShowDialog;
import com.selvora.mobile.dialog.YJBaseRegisterDialog;
import com.selvora.mobile.dialog.YJBoundAccountDialog;
import com.selvora.mobile.dialog.YJFindPasswordDialog;
import com.selvora.mobile.dialog.YJForgetPwdDialog;
import com.selvora.mobile.dialog.YJLoginByPhoneDialog;
import com.selvora.mobile.dialog.YJLoginDialog;
import com.selvora.mobile.dialog.YJRegisterByAccountDialog;
import com.selvora.mobile.dialog.YJRegisterByPhoneDialog;
import com.selvora.mobile.dialog.YJSetPwdDialog;
import com.selvora.mobile.dialog.YJWelcomeDialog;
import com.selvora.mobile.fragment.IDismissListener;
import com.selvora.mobile.fragment.YJBindingPhoneDialogFragment;
import com.selvora.mobile.fragment.YJChangePwdDialogFragment;
import com.selvora.mobile.fragment.YJFcmDialogFragment;
import com.selvora.mobile.fragment.YJRegisterAgreementDialogFragment;
import com.selvora.mobile.utils.ScreenUtils;
import com.selvora.mobile.utils.YJSharePreferences;
import com.selvora.mobile.widget.YJInnerViewOperator;
import com.selvora.sdk.YJSDKUI;

import java.util.List;

public class YJSDKUIImpl extends BaseUI implements YJSDKUI {


    public YJSDKUIImpl(IPresenter iPresenter) {
        super(iPresenter);
    }


    @Override
    public void showWelcomeDialog(Activity owner, YJWelcomeDialog.OnLoginClickListener loginClickListener) {
        // Takes the dialog from YJWelcomeDialog.getInstance(owner) rather than constructing one,
        // and sets both listeners before show.
        YJWelcomeDialog welcomeDialog = YJWelcomeDialog.getInstance(owner);
        welcomeDialog.setLoginClickListener(loginClickListener);
        welcomeDialog.setActionListener(getOwnerActionListener());
        welcomeDialog.show();
    }

    @Override
    public void showLoginDialog(final Activity owner, final String account, final String password, final boolean isAuto, final List<AccountInfo> list, final YJLoginDialog.OnClickLoginListener clickLoginListener, final IActionContainer parentContainer) {
        // All setup and show run inside runOnUiThread, so callers may invoke this from a
        // background thread. Android runs the Runnable at once when already on the UI thread and
        // posts it otherwise. The parameters are final so the anonymous Runnable can read them.
        owner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                YJLoginDialog loginDialog = YJLoginDialog.getInstance(owner);
                loginDialog.setAccountText(account);
                loginDialog.setPasswordText(password);
                loginDialog.setOnClickLogin(clickLoginListener);
                loginDialog.setAuto(isAuto);
                loginDialog.setList(list);
                // Fixed at 102, the same number that showRegisterDialog maps to
                // YJLoginByPhoneDialog.
                loginDialog.setDefaultRegPattern(102);
                loginDialog.setActionListener(getOwnerActionListener());
                loginDialog.setParentContainer(parentContainer);
                loginDialog.show();
            }
        });
    }

    @Override
    public void showAccountDialog(Activity owner, String account, String password, DialogInterface.OnDismissListener dismissListener) {
        YJAccountShowDialog accountShowDialog = new YJAccountShowDialog(owner, account, password);
        accountShowDialog.setActionListener(getOwnerActionListener());
        accountShowDialog.setOnDismissListener(dismissListener);
        accountShowDialog.show();
    }

    @Override
    public void startGameNotifyActivity(Activity activity, String url) {
        int screenWidth = ScreenUtils.getScreenWidth(activity);
        int screenHeight = ScreenUtils.getScreenHeight(activity);
        int width = screenWidth;

        int height;
        // Landscape screens get a window two thirds as wide and nine tenths as high, so 1920x1080
        // gives 1280x972 with integer division. Otherwise, a square screen included, the width
        // stays full and the height is halved, so 1080x1920 gives 1080x960.
        if (screenWidth > screenHeight){
            width = screenWidth * 2 / 3;
            height = screenHeight * 9 / 10;
        }else {
            height = screenHeight / 2;
        }

        // The size and URL travel as three Intent extras whose keys must match what
        // YJGameNotifyActivity reads.
        Intent intent = new Intent(activity, YJGameNotifyActivity.class);
        intent.putExtra("YJGameNotifyActivity.width", width);
        intent.putExtra("YJGameNotifyActivity.height", height);
        intent.putExtra("YJGameNotifyActivity.address", url);
        activity.startActivity(intent);
    }

    /**
     * 提示框, 只有确定和取消按钮
     */
    @Override
    public void showTipDialog(Activity owner, String message, String confirmText, String cancelText, DialogInterface.OnClickListener listener) {
        // Reuses the general showDialog from the base class, passing null before message and in
        // the two places after cancelText.
        showDialog(owner, null, message, confirmText, listener, cancelText, null, null);
    }

    @Override
    public void showRealNameFragment(Activity owner, int buttonsMode, boolean cancelable, IDismissListener closeListener) {
        // Only game type 1 uses the YJFcmDialogFragment. Every other value takes the inner view
        // path, where buttonsMode, cancelable and closeListener are not used.
        int gameType = iPresenter.getMetaData().getInt("YJSDK_GAME_TYPE");

        if (gameType == 1) {
            YJFcmDialogFragment dialogFragment = new YJFcmDialogFragment();
            dialogFragment.setDialogArguments(cancelable, buttonsMode);
            dialogFragment.setActionListener(getOwnerActionListener());
            dialogFragment.setCloseListener(closeListener);
            dialogFragment.show(owner);
        } else {
            // Saves the yj_jump_fcm flag, opens inner view 600 through toShowView, then sets
            // pageIndex to 10009, the same value the bind-phone and password branches set.
            YJSharePreferences.save(owner, "yj_jump_fcm", true);
            // 其他游戏类型跳到内置界面
            YJInnerViewOperator.getInstance().toShowView(owner, -1, 600, null);
            YJState.get().pageIndex = 10009;
        }
    }

    @Override
    public void showBindPhoneFragment(Activity owner, Bundle args) {
        int gameType = iPresenter.getMetaData().getInt("YJSDK_GAME_TYPE");

        if (gameType == 1) {
            YJBindingPhoneDialogFragment fragment = new YJBindingPhoneDialogFragment();
            // args is applied only when non-null, so a null call leaves the fragment's own
            // arguments alone. The inner view branch ignores args.
            if (args != null) {
                fragment.setArguments(args);
            }
            fragment.setActionListener(getOwnerActionListener());
            fragment.show(owner);
        } else {
            // Unlike showRealNameFragment, this branch uses toShowNextView with view 603, needs no
            // Activity and writes no preference.
            YJInnerViewOperator.getInstance().toShowNextView(603, null);
            YJState.get().pageIndex = 10009;
        }
    }

    @Override
    public void showModifyPasswordFragment(Activity owner) {
        // Type 1 shows YJChangePwdDialogFragment. Any other type goes to inner view 602 and sets
        // pageIndex 10009.
        int gameType = iPresenter.getMetaData().getInt("YJSDK_GAME_TYPE");
        if (gameType == 1) {
            YJChangePwdDialogFragment changePwdDialogFragment = new YJChangePwdDialogFragment();
            changePwdDialogFragment.setActionListener(getOwnerActionListener());
            changePwdDialogFragment.show(owner);
        } else {
            YJInnerViewOperator.getInstance().toShowNextView(602, null);
            YJState.get().pageIndex = 10009;
        }
    }

    @Override
    public void showRegisterAgreementDialog(Activity activity, String url) {
        // Only the URL is set, and no action listener is attached.
        YJRegisterAgreementDialogFragment registerAgreementDialogFragment = new YJRegisterAgreementDialogFragment();
        registerAgreementDialogFragment.setUrl(url);
        registerAgreementDialogFragment.show(activity);
    }

    @Override
    public void showRegisterDialog(Activity owner, int originMode, IActionContainer parentContainer) {
        YJBaseRegisterDialog dialog;
        // For example, originMode 100 gives YJRegisterByAccountDialog, 102 gives
        // YJLoginByPhoneDialog, and any other value falls back to YJRegisterByPhoneDialog. The
        // listener and parent container are then set through the shared YJBaseRegisterDialog type.
        if (originMode == 100) {
            dialog = new YJRegisterByAccountDialog(owner);
        } else if (originMode == 102) {
            dialog = new YJLoginByPhoneDialog(owner);
        } else {
            dialog = new YJRegisterByPhoneDialog(owner);
        }
        dialog.setActionListener(getOwnerActionListener());
        dialog.setParentContainer(parentContainer);
        dialog.show();
    }

    @Override
    public void showSetPasswordDialog(Activity owner, IActionContainer parentContainer, String account) {
        // The account goes to the constructor. The listener and parent container are set before
        // show, as in the other login-flow dialogs.
        YJSetPwdDialog setPwdDialog = new YJSetPwdDialog(owner, account);
        setPwdDialog.setActionListener(getOwnerActionListener());
        setPwdDialog.setParentContainer(parentContainer);
        setPwdDialog.show();
    }

    @Override
    public void showForgetPwdDialog(Activity owner, IActionContainer parentContainer) {
        // YJForgetPwdDialog here and YJFindPasswordDialog below are built and wired the same way
        // and differ only in their class.
        YJForgetPwdDialog forgetPwdDialog = new YJForgetPwdDialog(owner);
        forgetPwdDialog.setParentContainer(parentContainer);
        forgetPwdDialog.setActionListener(getOwnerActionListener());
        forgetPwdDialog.show();
    }

    @Override
    public void showFindPwdDialog(Activity owner, IActionContainer parentContainer) {
        YJFindPasswordDialog findPwdDialog = new YJFindPasswordDialog(owner);
        findPwdDialog.setParentContainer(parentContainer);
        findPwdDialog.setActionListener(getOwnerActionListener());
        findPwdDialog.show();
    }

    @Override
    public void showBoundAccountListDialog(Activity owner, String phone, IActionContainer parentContainer) {
        // The phone number goes to the YJBoundAccountDialog constructor. The wiring matches the
        // other nested dialogs.
        YJBoundAccountDialog boundAccountDialog = new YJBoundAccountDialog(owner, phone);
        boundAccountDialog.setActionListener(getOwnerActionListener());
        boundAccountDialog.setParentContainer(parentContainer);
        boundAccountDialog.show();
    }


}
