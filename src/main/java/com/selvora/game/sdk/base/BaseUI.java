/*
 * Provides the shared dialogs, toasts and float-view controls for SDK screens, and posts the
 * dialogs and toasts it builds itself to the owner activity's UI thread. Every screen and the
 * float view get the same dispatcher from ActionListenerSet, so an action from any of them reaches
 * all listeners added through addActionListener by any BaseUI. The progress box is held in a
 * static field, so showing or dismissing it from one BaseUI affects the box shown by another.
 * Float-view calls ask the current theme for its float view each time.
 */
package com.selvora.game.sdk.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvora.common.ResLoader;
import com.selvora.common.ToastUtils;
import com.selvora.mobile.floatView.IFloatView;
import com.selvora.mobile.floatView.IMenu;
import com.selvora.mobile.fragment.MHGzhDialogFragment;
import com.selvora.mobile.fragment.YJExitDialogFragment;
import com.selvora.mobile.fragment.YJHomeDialogFragment;
import com.selvora.mobile.fragment.YJOnlineServiceDialogFragment;
import com.selvora.theme.ITheme;
import com.selvora.theme.YJThemeFactory;

/**
 * The UI every SDK shares: progress, toast, dialogs, the float view and the screens its menu
 * opens. Actions sent by these screens go to every listener added through addActionListener.
 */
public class BaseUI implements IUI {

    /**
     * Supplies the game id for the public-account screen and the user info for the float view.
     */
    protected IPresenter iPresenter;

    /** One progress box for every UI, so the presenter's and the SDK's replace each other. */
    private static Dialog progressDialog;

    public BaseUI(IPresenter iPresenter) {
        this.iPresenter = iPresenter;
    }

    @Override
    public void addActionListener(String name, IActionListener listener) {
        // Names act as keys: adding under an existing name replaces that listener, and a null
        // listener is ignored.
        ActionListenerSet.add(name, listener);
    }

    /**
     * The listener that hands an action to every listener added so far.
     */
    protected IActionListener getOwnerActionListener() {
        // The same static dispatcher is returned to every instance, not a listener tied to this
        // one.
        return ActionListenerSet.get();
    }

    /**
     * 当前主题的浮标
     */
    protected IFloatView getFloatView() {
        // Asked of YJThemeFactory on every call; no float view is cached here.
        return YJThemeFactory.get().getFloatView();
    }

    // --- 进度、提示、对话框 ---

    @Override
    public void showProgress(final Activity owner, final String message) {
        // The box is built later on the UI thread, so it may not exist yet when this method
        // returns.
        owner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only one progress box is shown; a new one replaces the one before.
                dismissProgress();
                ITheme theme = YJThemeFactory.get();
                ResLoader loader = ResLoader.get(owner);
                // Layout, background, icon and text colour all come from the current theme, and
                // the two views are found by their resource names through ResLoader.
                View view = LayoutInflater.from(owner).inflate(theme.getProgressLayout(), null);
                view.setBackgroundResource(theme.getProgressBackground());
                ImageView icon = view.findViewById(loader.id("yj_progress_icon"));
                icon.setImageResource(theme.getProgressIcon());
                TextView text = view.findViewById(loader.id("yj_progress_text"));
                text.setText(message);
                text.setTextColor(owner.getResources().getColor(theme.getProgressTextColor()));
                // The first entry is used as the width of the box and the second as its height.
                int[] size = theme.getProgressSize();

                Dialog dialog = new Dialog(owner, loader.style("yj_LoginDialog_Transparent"));
                dialog.setContentView(view, new ViewGroup.LayoutParams(size[0], size[1]));
                // Not cancelable, so the back key does not close it; only dismissProgress does.
                dialog.setCancelable(false);
                dialog.show();
                // Stored only after show, so a later dismissProgress from any instance can close
                // it.
                progressDialog = dialog;
            }
        });
    }

    @Override
    public void dismissProgress() {
        // Dialog.dismiss may be called from any thread.
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Cleared so that a repeated dismiss does nothing.
            progressDialog = null;
        }
    }

    @Override
    public void showToast(Activity owner, String message) {
        ToastUtils.toastShow(owner, message);
    }

    @Override
    public void showLoginWelcomeToast(final Activity owner, final String username) {
        // Built on the UI thread, because the custom Toast view is inflated and shown there.
        owner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 主题的欢迎布局作为Toast的自定义视图
                View view = LayoutInflater.from(owner).inflate(
                        ResLoader.get(owner).layout(YJThemeFactory.get().loginWelcomeLayout()), null);
                TextView name = view.findViewById(ResLoader.get(owner).id("yj_login_welcome_name"));
                // The greeting text is fixed here; for username "abc" the label reads "欢迎回来，abc".
                name.setText("欢迎回来，" + username);
                Toast toast = new Toast(owner);
                toast.setView(view);
                toast.setDuration(Toast.LENGTH_SHORT);
                // Placed at the top centre with no offset.
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                toast.show();
            }
        });
    }

    @Override
    public void showDialog(Activity owner, String title, String message, String confirmText,
                           DialogInterface.OnClickListener confirmListener, String cancelText,
                           DialogInterface.OnClickListener cancelListener,
                           DialogInterface.OnDismissListener dismissListener) {
        // Passes cancelable true and no bar title, so the title argument alone sets the heading.
        showDialog(owner, title, message, confirmText, confirmListener, cancelText, cancelListener,
                true, null, dismissListener);
    }

    @Override
    public void showDialog(final Activity owner, final String title, final String message,
                           final String confirmText, final DialogInterface.OnClickListener confirmListener,
                           final String cancelText, final DialogInterface.OnClickListener cancelListener,
                           final boolean cancelable, final String barTitle,
                           final DialogInterface.OnDismissListener dismissListener) {
        owner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Without a title the bar title is shown in its place.
                AlertDialog.Builder builder = new AlertDialog.Builder(owner)
                        .setTitle(title != null ? title : barTitle)
                        .setMessage(message)
                        .setCancelable(cancelable)
                        .setOnDismissListener(dismissListener);
                // A button with neither text nor listener is left out.
                if (confirmText != null || confirmListener != null) {
                    // With only a listener the button reads "确定"; with only text it still shows
                    // and just closes the dialog when tapped.
                    builder.setPositiveButton(confirmText != null ? confirmText : "确定", confirmListener);
                }
                if (cancelText != null || cancelListener != null) {
                    // The negative button follows the same rule, and its default text is "取消".
                    builder.setNegativeButton(cancelText != null ? cancelText : "取消", cancelListener);
                }
                builder.show();
            }
        });
    }

    @Override
    public void showExitDialog(Activity owner, Bundle extra, YJExitDialogFragment.OnExitListener exitListener) {
        YJExitDialogFragment fragment = new YJExitDialogFragment();
        if (extra != null) {
            // The fragment gets a copy of the caller's Bundle, so later changes to the caller's
            // Bundle do not reach the fragment's arguments.
            fragment.setArguments(new Bundle(extra));
        }
        fragment.setOnExitListener(exitListener);
        fragment.setActionListener(getOwnerActionListener());
        fragment.show(owner);
    }

    // --- 浮标菜单打开的界面 ---

    @Override
    public void showHomeDialog(Activity owner) {
        YJHomeDialogFragment fragment = new YJHomeDialogFragment();
        fragment.setActionListener(getOwnerActionListener());
        fragment.show(owner);
    }

    @Override
    public void showMailDialog(Activity owner) {
        com.selvora.mobile.fragment.YJMsgDialogFragment fragment = new com.selvora.mobile.fragment.YJMsgDialogFragment();
        fragment.setActionListener(getOwnerActionListener());
        fragment.show(owner);
    }

    @Override
    public void showGiftDialog(Activity owner) {
        com.selvora.mobile.fragment.YJGiftDialogFragment fragment = new com.selvora.mobile.fragment.YJGiftDialogFragment();
        fragment.setActionListener(getOwnerActionListener());
        fragment.show(owner);
    }

    @Override
    public void showCustomerServiceDialog(Activity owner) {
        com.selvora.mobile.fragment.YJCustomerServiceDialogFragment fragment = new com.selvora.mobile.fragment.YJCustomerServiceDialogFragment();
        fragment.setActionListener(getOwnerActionListener());
        fragment.show(owner);
    }

    /**
     * @param type 客服类型，0为默认
     */
    @Override
    public void gotoOnlineCustomerService(Activity owner, int type) {
        YJOnlineServiceDialogFragment fragment = new YJOnlineServiceDialogFragment();
        Bundle args = new Bundle();
        // The type is passed in the fragment arguments under the key "ActionCode.Argument.code",
        // and the fragment must read it with that exact key.
        args.putInt("ActionCode.Argument.code", type);
        fragment.setArguments(args);
        fragment.setActionListener(getOwnerActionListener());
        fragment.show(owner);
    }

    @Override
    public void showWxGzhDialog(Activity owner, String gzhName, String gzhQrcode) {
        MHGzhDialogFragment fragment = new MHGzhDialogFragment();
        // The game id is taken from the presenter at the moment the dialog opens.
        fragment.putArgs(gzhName, gzhQrcode, iPresenter.getGameId());
        fragment.setActionListener(getOwnerActionListener());
        fragment.show(owner);
    }

    // --- 浮标 ---

    @Override
    public void createFloatView(Activity owner) {
        IFloatView floatView = getFloatView();
        // The current user is set before the float view starts, and its menu actions go to the
        // shared dispatcher.
        floatView.setCurrentUser(iPresenter.getUserInfo());
        floatView.startFloatView(owner, getOwnerActionListener());
    }

    @Override
    public void hideFloatView() {
        // Hiding calls the float view's destroy step; a later createFloatView starts it anew with
        // the current user.
        getFloatView().onDestroyFloatView();
    }

    @Override
    public void changeFloatViewState(boolean animate, int showMode) {
        getFloatView().changeFloatViewState(animate, showMode);
    }

    @Override
    public void setFloatViewExtension(Bundle extra) {
        getFloatView().setExtension(extra);
    }

    @Override
    public void setFloatViewMenuOpenListener(IMenu.OnMenuOpenListener openListener) {
        getFloatView().setOpenMenuListener(openListener);
    }

    @Override
    public void setFloatViewMenuVisible(int menuId, boolean visible) {
        getFloatView().setMenuVisible(menuId, visible);
    }

    @Override
    public void updateFloatViewMenuStatus(int menuId, boolean showTip) {
        getFloatView().changeMenuStatus(menuId, showTip);
    }

    @Override
    public void updateFloatViewMenuTipNum(int menuId, int number) {
        getFloatView().setMenuTipNumber(menuId, number);
    }

    @Override
    public void notifyFloatViewMenuChanged(int menuId, boolean enabled, boolean showTip) {
        // Visibility is applied before the tip status, in two separate float-view calls.
        getFloatView().setMenuVisible(menuId, enabled);
        getFloatView().changeMenuStatus(menuId, showTip);
    }

    @Override
    public void updateFloatViewTip(boolean isShow) {
        // The tip is the float view's red point.
        getFloatView().setRedPoint(isShow);
    }

    @Override
    public void updateFloatViewGuide(boolean isShow) {
        // Shows or hides the float view's guide view.
        getFloatView().updateGuideView(isShow);
    }
}
