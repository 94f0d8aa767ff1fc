/*
 * SDK UI contract covering progress, toasts, alert dialogs, the exit dialog, the float view, and
 * the dialogs that its menu opens. Actions from containers go to every listener added by name, and
 * a listener added under an existing name replaces the earlier one. The float-view calls set each
 * menu item's visibility, red dot, tip count and enabled state, as well as the extra Bundle and
 * the menu-open listener.
 */
package com.selvora.game.sdk.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.selvora.mobile.floatView.IMenu;
import com.selvora.mobile.fragment.YJExitDialogFragment;

/**
 * SDK的界面：进度框、提示、对话框、浮标和浮标菜单打开的各个界面。
 */
public interface IUI {

    /**
     * 界面容器发出的动作会交给所有加入的监听
     *
     * @param name 同名的监听替换之前的
     */
    void addActionListener(String name, IActionListener listener);

    // --- 进度、提示、对话框 ---

    void showProgress(Activity owner, String message);

    void dismissProgress();

    void showToast(Activity owner, String message);

    /**
     * 登录成功后的欢迎提示
     */
    void showLoginWelcomeToast(Activity owner, String username);

    /**
     * 提示对话框。文字为null时用默认文字，按钮文字为null且没有监听时不显示该按钮。
     *
     * @param dismissListener 可为null
     */
    void showDialog(Activity owner, String title, String message,
                    String confirmText, DialogInterface.OnClickListener confirmListener,
                    String cancelText, DialogInterface.OnClickListener cancelListener,
                    DialogInterface.OnDismissListener dismissListener);

    /**
     * 同上，另可设置能否取消和标题栏文字。
     *
     * @param cancelable 返回键能否关闭
     * @param barTitle   标题栏文字，可为null
     */
    void showDialog(Activity owner, String title, String message,
                    String confirmText, DialogInterface.OnClickListener confirmListener,
                    String cancelText, DialogInterface.OnClickListener cancelListener,
                    boolean cancelable, String barTitle,
                    DialogInterface.OnDismissListener dismissListener);

    void showExitDialog(Activity owner, Bundle extra, YJExitDialogFragment.OnExitListener exitListener);

    // --- 浮标菜单打开的界面 ---

    void showHomeDialog(Activity owner);

    void showMailDialog(Activity owner);

    void showGiftDialog(Activity owner);

    void showCustomerServiceDialog(Activity owner);

    void gotoOnlineCustomerService(Activity owner, int type);

    /**
     * Takes the official account's name and QR code image, which match the gzhName and gzhQrcode
     * fields of HideFloatWinResultBean.
     */
    void showWxGzhDialog(Activity owner, String gzhName, String gzhQrcode);

    // --- 浮标 ---

    void createFloatView(Activity owner);

    void hideFloatView();

    void changeFloatViewState(boolean animate, int showMode);

    /**
     * Takes a Bundle of the kind that IExtensionMenuView.putFloatViewExtra returns.
     */
    void setFloatViewExtension(Bundle extra);

    /**
     * Takes a listener of the type that IExtensionMenuView.getFloatViewMenuOpenListener supplies.
     */
    void setFloatViewMenuOpenListener(IMenu.OnMenuOpenListener openListener);

    /**
     * Menu items are addressed by an integer id here and in the calls below, and the item map in
     * IExtensionMenuView.putMenuItem is keyed the same way.
     */
    void setFloatViewMenuVisible(int menuId, boolean visible);

    /**
     * @param showTip 是否显示菜单项的红点
     */
    void updateFloatViewMenuStatus(int menuId, boolean showTip);

    /**
     * Sets a numeric count on an item, unlike the plain on or off dot set by
     * updateFloatViewMenuStatus.
     */
    void updateFloatViewMenuTipNum(int menuId, int number);

    /**
     * Sets an item's enabled state and red dot together in one call.
     */
    void notifyFloatViewMenuChanged(int menuId, boolean enabled, boolean showTip);

    /**
     * @param isShow 是否显示浮标红点
     */
    void updateFloatViewTip(boolean isShow);

    void updateFloatViewGuide(boolean isShow);
}
