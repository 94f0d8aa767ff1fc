/*
 * Default ITheme that maps each screen to a layout resource name and supplies progress-dialog
 * resources and size. It also configures the floating view: the YJFloatView instance, a centred
 * dialog-style menu and no fixed window size. Subclasses override individual methods.
 * setParentTheme only stores the parent theme for subclasses to consult, and no method here reads
 * it. Layout, drawable and colour ids are resolved through ResLoader for the context stored at
 * construction.
 */
package com.selvora.theme;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import com.selvora.common.ResLoader;
import com.selvora.game.sdk.base.IPresenter;
import com.selvora.mobile.floatView.IFloatView;
import com.selvora.mobile.floatView.IMenu;
import com.selvora.mobile.floatView.YJFloatView;
import com.selvora.mobile.utils.Utils;

public class ThemeController implements ITheme {
    /**
     * Progress-dialog size in dp. getProgressSize passes these to Utils.dip2px.
     */
    private static final int BACKGROUND_WIDTH = 255;
    private static final int BACKGROUND_HEIGHT = 80;

    protected Context context;
    protected IPresenter iPresenter;

    /**
     * Stays null until setParentTheme is called. Subclasses check for null before delegating to
     * it.
     */
    protected ITheme parentTheme;

    /**
     * A private constructor makes every instance, including those of subclasses, go through the
     * constructor that takes a context and presenter.
     */
    private ThemeController(){}

    public ThemeController(Context mContext, IPresenter iPresenter) {
        this.context = mContext;
        this.iPresenter = iPresenter;
    }

    @Override
    public void setParentTheme(ITheme parentTheme) {
        this.parentTheme = parentTheme;
    }

    @Override
    public String getThemeName() {
        return "Def";
    }

    @Override
    public IFloatView getFloatView() {
        // Shared float view instance, which subclasses may replace with their own.
        return YJFloatView.getInstance();
    }

    @Override
    public String floatViewMenu(int mode) {
        // In menu mode MODE_DIALOG the dialog layout is used whatever the mode argument is. Otherwise
        // POPSHOW_RIGHT picks the right-side background and any other value the left.
        if(getFloatViewMenuMode() == IMenu.MODE_DIALOG) {
            return "yj_view_floatview_menu_dialog";
        } else {
            if(mode == IMenu.POPSHOW_RIGHT){
                return "yj_floatview_right_bg";
            } else {
                return "yj_floatview_left_bg";
            }
        }
    }

    @Override
    public int getFloatViewMenuMode() {
        return IMenu.MODE_DIALOG;
    }

    @Override
    public int getFloatViewWindowGravity() {
        return Gravity.CENTER;
    }

    /**
     * Returns null instead of a {width, height} pair. WxgzhTheme overrides this with a computed
     * size.
     */
    @Override
    public int[] getFloatViewWindowSize() {
        return null;
    }

    @Override
    public int getProgressLayout() {
        return getResource().layout("yj_view_progress");
    }

    @Override
    public int getProgressIcon() {
        return getResource().drawable("yj_progressdialog_icon");
    }

    @Override
    public int getProgressBackground() {
        return getResource().drawable("yj_head_bg");
    }

    @Override
    public int getProgressAnim() {
        // 0 is not a valid Android resource id, so no custom animation resource is supplied.
        return 0;
    }

    @Override
    public int getProgressTextColor() {
        return getResource().color("yj_default_text_color");
    }

    @Override
    public int[] getProgressSize() {
        int width = Utils.dip2px(context, BACKGROUND_WIDTH);
        int height = Utils.dip2px(context, BACKGROUND_HEIGHT);
        // The order is width then height, as the interface documents.
        return new int[]{width, height};
    }

    @Override
    public String bulletinLayout() {
        return "yj_annouce_dialog";
    }

    @Override
    public String loginWelcomeLayout() {
        return "yj_view_login_welcome_toast";
    }

    @Override
    public String accountShowLayout() {
        return "yj_view_account_show";
    }

    @Override
    public String bindAccountLayout() {
        return "yj_view_bound_account_list";
    }

    @Override
    public String findPwdLayout() {
        return "yj_view_findpwd";
    }

    @Override
    public String forgetPwdLayout() {
        return "yj_forgetpwd";
    }

    @Override
    public String customerServiceLayout() {
        return "yj_kefu";
    }

    @Override
    public String loginLayout() {
        return "yj_login";
    }

    @Override
    public String registerLayout(int loginMode) {
        // 100 gives "yj_register" and 102 gives "hx_login_by_phone". Everything else, including
        // 101, gives "yj_view_register_phone".
        if(loginMode == 100) {
            return "yj_register";
        } else if(loginMode == 102) {
            return "hx_login_by_phone";
        } else {
            return "yj_view_register_phone";
        }
    }

    @Override
    public String messageTipsLayout() {
        return "yj_view_msg_tips_dialog";
    }

    @Override
    public String setPwdLayout() {
        return "yj_setpwd";
    }

    @Override
    public String welcomeLayout() {
        return "yj_view_welcome";
    }

    @Override
    public String bindPhoneLayout() {
        return "yj_bindingphone";
    }

    @Override
    public String changePwdLayout() {
        return "yj_changepwd";
    }

    @Override
    public String exitLayout() {
        return "yj_exit_fragment";
    }

    @Override
    public String realNameLayout() {
        return "yj_fcm";
    }

    @Override
    public String giftLayout() {
        return "yj_gift";
    }

    @Override
    public String giftDetailLayout() {
        return "yj_gift_fragment_detail";
    }

    @Override
    public String giftCodeLayout() {
        return "yj_getgiftcode_pop";
    }

    @Override
    public String homeLayout() {
        return "yj_homepage";
    }

    @Override
    public String mailLayout() {
        return "yj_msg";
    }

    @Override
    public String mailDetailLayout() {
        return "yj_personcenter_msg_fragment";
    }

    @Override
    public String onlineServiceLayout() {
        return "yj_online_service";
    }

    @Override
    public String payLayout(String pluginName) {
        // A null or empty plugin name goes straight to the default frame. Matching uses equals, so
        // it is exact and case-sensitive: "huaweisdk" also gets "yj_pay_frame_default".
        if (!TextUtils.isEmpty(pluginName)) {
            if (pluginName.equals("Huaweisdk")) {
                return "yj_pay_frame_huawei";
            }
            if (pluginName.equals("Opposdk")) {
                return "yj_pay_frame_oppo";
            }
            if (pluginName.equals("Vivosdk")) {
                return "yj_pay_frame_vivo";
            }
            if (pluginName.equals("Xiaomisdk")) {
                return "yj_pay_frame_xiaomi";
            }
            if (pluginName.equals("YSDK")) {
                return "yj_pay_frame_ysdk";
            }
        }

        return "yj_pay_frame_default";
    }

    @Override
    public String agreementLayout() {
        return "yj_register_agreement";
    }

    @Override
    public String tipLayout() {
        return "yj_tip_dialogfragment";
    }

    @Override
    public String gzhLayout() {
        return "hx_view_gzh";
    }

    /**
     * Final, so every theme resolves ids the same way. A ResLoader is requested for the stored
     * context on each call.
     */
    protected final ResLoader getResource() {
        return ResLoader.get(context);
    }
}
