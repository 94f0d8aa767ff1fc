package com.selvora.mobile.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.selvora.game.sdk.YJState;
import com.selvora.game.sdk.base.ActionListenerSet;
import com.selvora.game.sdk.base.IActionListener;
import com.selvora.mobile.fragment.YJBaseFragment;
import com.selvora.mobile.fragment.YJBindingPhoneDialogFragment;
import com.selvora.mobile.fragment.YJChangePwdDialogFragment;
import com.selvora.mobile.fragment.YJCustomerServiceDialogFragment;
import com.selvora.mobile.fragment.YJFcmDialogFragment;
import com.selvora.mobile.fragment.YJGiftDialogFragment;
import com.selvora.mobile.fragment.YJHomeDialogFragment;
import com.selvora.mobile.fragment.YJMsgDialogFragment;
import com.selvora.mobile.utils.YJSharePreferences;

/**
 * Opens the SDK's inner views for games whose YJSDK_GAME_TYPE is not 1. Each page is one of the
 * account dialogs, placed in the window the theme gives the float view; a page opened by
 * toShowNextView has the personal center's page as its parent container.
 */
public class YJInnerViewOperator {

    private static YJInnerViewOperator instance;

    private IActionListener actionListener;
    /** 个人中心打开的页面 */
    private YJBaseFragment centerView;

    private YJInnerViewOperator() {
    }

    public static YJInnerViewOperator getInstance() {
        if (instance == null) {
            instance = new YJInnerViewOperator();
        }
        return instance;
    }

    /**
     * The listener set last replaces any earlier one.
     */
    public void setActionListener(IActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * @param context  the activity that shows the view
     * @param parentId the view the new one returns to, -1 for none
     * @param viewId   the view to show (600 is the personal center)
     * @param args     arguments of the view, may be null
     */
    public void toShowView(final Context context, int parentId, int viewId, final Bundle args) {
        // 调用者在打开之后才设置 YJState.pageIndex，所以在下一个主线程消息中再读取
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Activity activity = (Activity) context;
                YJBaseFragment view = null;
                switch (YJState.get().pageIndex) {
                    case 10009:
                        view = new YJHomeDialogFragment();
                        break;
                    case 10010:
                        view = new YJMsgDialogFragment();
                        break;
                    case 10011:
                        view = new YJGiftDialogFragment();
                        break;
                    case 10012:
                        view = new YJCustomerServiceDialogFragment();
                        break;
                    default:
                        break;
                }
                centerView = view != null ? show(activity, view, null, args) : null;
                // 实名认证从个人中心打开
                if (YJSharePreferences.getBoolean(activity, "yj_jump_fcm")) {
                    YJSharePreferences.save(activity, "yj_jump_fcm", false);
                    show(activity, new YJFcmDialogFragment(), centerView, args);
                }
            }
        });
    }

    /**
     * Shows a view inside the one already open (602 change password, 603 bind phone).
     */
    public void toShowNextView(int viewId, Bundle args) {
        YJBaseFragment view = null;
        if (viewId == 602) {
            view = new YJChangePwdDialogFragment();
        } else if (viewId == 603) {
            view = new YJBindingPhoneDialogFragment();
        }
        if (view == null) {
            return;
        }
        // 个人中心没有打开时（例如绑定手机提示），在游戏界面上打开
        if (centerView != null && centerView.isShowing()) {
            show(centerView.getActivity(), view, centerView, args);
        } else {
            show(YJState.get().getMainActivity(), view, null, args);
        }
    }

    private YJBaseFragment show(Activity activity, YJBaseFragment view, YJBaseFragment parent, Bundle args) {
        if (args != null) {
            view.setArguments(args);
        }
        // 登录时还没有浮标菜单设置监听，这时交给所有加入的监听
        view.setActionListener(actionListener != null ? actionListener : ActionListenerSet.get());
        view.setParentContainer(parent);
        view.show(activity);
        return view;
    }
}
