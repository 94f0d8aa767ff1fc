/*
 * Drives login for a BaseSDK subclass that is kept as a lazily created single instance. login
 * first asks the connector whether a notice image must block play, then either logs in with the
 * presenter's stored account or opens the welcome or login dialog, prefilled from the history
 * account list or from a newly fetched guest account. A successful login stores the user in the
 * presenter, then either shows the real-name dialog or builds login params and requests a token;
 * onLoginResult, on success, starts the real-name state check that leads to showFloatView.
 * showFloatView builds the float window menu and red point, and may show the new-account dialog or
 * a bind-phone prompt. The flags isLogging, isShowAccount and isAntiAddictionLimit are shared
 * across these asynchronous callbacks, and logout calls clearAll before running an optional
 * follow-up callback.
 */
package com.selvora.sdk;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.selvora.common.Log;
import com.selvora.common.ResLoader;
import com.selvora.game.sdk.YJSDKParams;
import com.selvora.game.sdk.YJToken;
import com.selvora.game.sdk.YJUserExtraData;
import com.selvora.game.sdk.base.BaseSDK;
import com.selvora.game.sdk.base.IActionContainer;
import com.selvora.game.sdk.net.DefaultCallback;
import com.selvora.game.sdk.net.RequestCallback;
import com.selvora.game.sdk.net.model.AccountInfo;
import com.selvora.game.sdk.net.model.FastRegResultBean;
import com.selvora.game.sdk.net.model.LoginResultBean;
import com.selvora.game.sdk.net.model.RealNameVerifiedResultBean;
import com.selvora.game.sdk.net.model.ShowPopImgResultBean;
import com.selvora.game.sdk.net.model.YJLoginParamsBean;
import com.selvora.mobile.dialog.YJLoginDialog;
import com.selvora.mobile.dialog.YJWelcomeDialog;
import com.selvora.mobile.floatView.IFloatView;
import com.selvora.mobile.fragment.IDismissListener;
import com.selvora.mobile.utils.Utils;
import com.selvora.mobile.utils.YJSharePreferences;
import com.selvora.sdk.impl.YJSDKUIImpl;

import java.util.List;

class YJSDK extends BaseSDK {
    /**
     * Shared preference key; requestLogin writes false under it after each successful login.
     */
    static final String IS_FIRST_LOGIN = "YJSDK.yj_first_login";
    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static YJSDK instance;
    private YJSDKUI ui;
    /**
     * True while a login-related request is running, so login ignores repeated calls; cleared when
     * those requests return, when the welcome dialog opens, and by reset.
     */
    private boolean isLogging = false;
    /**
     * Set by guestLogin before a fresh guest account logs in, so that showFloatView shows its name
     * and password once; cleared by dispatchRegisterEvent, showAccountDialog and reset.
     */
    private boolean isShowAccount = false;
    /**
     * Set when the anti-addiction check forces a logout; the next login call consumes it, only
     * dismissing progress, and clears it.
     */
    private boolean isAntiAddictionLimit = false;

    public static YJSDK getInstance() {
        if (instance == null) {
            instance = new YJSDK();
        }
        return instance;
    }

    /**
     * Builds the UI and registers its action listener only while ui is null, returning true then
     * and false on later calls, so repeated init never adds the listener twice.
     */
    @Override
    protected boolean onPostInit(YJSDKParams params) {
        boolean init = false;
        if (ui == null) {
            init = true;
            ui = new YJSDKUIImpl(iPresenter);
            ui.addActionListener("YJSDKActionListener", new YJSDKActionListener(this, iPresenter, iConnector, ui));
        }
        return init;
    }

    @Override
    protected YJSDKUI getOwnerUI() {
        return ui;
    }

    @Override
    public void login(final Activity activity) {
        Log.d("YJSDK:login");
        // While an anti-addiction limit is pending or isShowTimeLimitTips returns true, login only
        // dismisses progress and clears the flag, so a later login call proceeds normally.
        if (isAntiAddictionLimit || isShowTimeLimitTips()) {
            isAntiAddictionLimit = false;
            getOwnerUI().dismissProgress();
        } else {
            // A second call while a request is still running is only logged, so two login flows
            // never overlap.
            if (isLogging) {
                Log.w("YJSDK:logging");
            } else {
                isLogging = true;
                getOwnerUI().showProgress(activity, "正在加载数据...");
                // show == 1 opens the notice activity with the image and ends this attempt,
                // releasing isLogging; any other value, including a null result, continues to
                // doLogin.
                iConnector.getShowPopImage(new RequestCallback() {
                    @Override
                    public void onRequestFinished(String flag, Object object) {
                        getOwnerUI().dismissProgress();
                        ShowPopImgResultBean result = (ShowPopImgResultBean) object;
                        if (result != null && result.getShow() == 1) {
                            isLogging = false;
                            getOwnerUI().hideFloatView();
                            getOwnerUI().startGameNotifyActivity(activity, result.getImg());
                        } else {
                            doLogin(activity);
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void handleBaseAction(int actionCode, IActionContainer container, Bundle extra) {
        // Action code 402 shows the bind-phone dialog for the container's activity before the base
        // class also handles that code; other codes go straight to the base.
        switch (actionCode) {
            case 402:
                showBindPhoneTipsVT(getActivity(container));
                break;
        }
        super.handleBaseAction(actionCode, container, extra);
    }

    void doLogin(Activity activity) {
        // A stored account means a direct login with its saved name and password; without one the
        // player chooses through the welcome screen or the login dialog.
        if (iPresenter.getAccount() != null) {
            requestLogin(activity, iPresenter.getAccount().getName(), iPresenter.getAccount().getPassword(), null);
        } else {
            startLauncher(activity, isShowWelcome());
        }
    }

    protected final void startLauncher(Activity activity, boolean isShowLogin) {
        // True opens the welcome dialog, false the login dialog directly; since isShowWelcome
        // returns false here, doLogin and guestLogin reach the login dialog unless a subclass
        // overrides it.
        if (isShowLogin) {
            showWelcomeDialog(activity);
        } else {
            showLogin(activity, null);
        }
    }

    /**
     * @return 是否显示欢迎界面
     */
    protected boolean isShowWelcome() {
        return false;
    }

    /**
     * 显示欢迎界面
     *
     * @param activity
     */
    private void showWelcomeDialog(final Activity activity) {
        // The welcome dialog waits for user input, so the login guard is released here and each
        // button starts its own flow.
        isLogging = false;
        getOwnerUI().showWelcomeDialog(activity, new YJWelcomeDialog.OnLoginClickListener() {
            @Override
            public void onClickLogin(IActionContainer container) {
                showLogin(activity, container);
            }

            @Override
            public void onClickRegister(IActionContainer container) {
                getOwnerUI().showRegisterDialog(activity, 102, container);
            }

            @Override
            public void onClickGuest(IActionContainer container) {
                // A null callback makes guestLogin log the new guest account in directly instead
                // of only returning it.
                guestLogin(activity, null);
            }

            @Override
            public void onClickPhoneLogin(IActionContainer container) {

            }
        });
    }

    private void showLogin(final Activity activity, final IActionContainer container) {
        // request last login account
        getOwnerUI().showProgress(activity, "正在加载数据...");
        isLogging = true;
        // The result is cast to a list of saved accounts, which reqHistoryAccountResponse handles
        // even when it holds no usable entry.
        iConnector.getHistoryAccount(activity, new RequestCallback() {
            @Override
            public void onRequestFinished(String flag, Object object) {
                isLogging = false;
                List<AccountInfo> list = (List<AccountInfo>) object;
                reqHistoryAccountResponse(activity, list, container);
            }
        });
    }

    protected void reqHistoryAccountResponse(final Activity activity, List<AccountInfo> list,
                                             final IActionContainer container) {
        // Only element 0 is used to prefill; a null entry or one with an empty name counts as no
        // saved account.
        AccountInfo lastAccount = Utils.getElementByList(list, 0);
        String account = "";
        String pwd = "";
        if (lastAccount != null && !TextUtils.isEmpty(lastAccount.getName())) {
            account = lastAccount.getName();
            pwd = lastAccount.getPassword();
            onGetHistoryAccountResult(activity, list, account, pwd, container);
        } else {
            // With no usable saved account, a guest account is requested so the login dialog opens
            // prefilled with its name and password; if either is empty the dialog opens with blank
            // fields. The account list passed is null in both cases.
            if (isAutoCreateGuest()) {
                guestLogin(activity, new DefaultCallback<FastRegResultBean>() {
                    @Override
                    public void onResult(String statusTips, FastRegResultBean result) {
                        String account = "", pwd = "";
                        if (result != null && !TextUtils.isEmpty(result.getUname()) && !TextUtils.isEmpty(result.getPwd())) {
                            account = result.getUname();
                            pwd = result.getPwd();
                            showLoginDialog(activity, account, pwd, null, container);
                        } else {
                            showLoginDialog(activity, account, pwd, null, container);
                        }
                    }
                });
            } else {
                showLoginDialog(activity, account, pwd, null, container);
            }

        }
    }

    /**
     * 获取历史用户登录后回调
     *
     * @param activity
     * @param list
     * @param account
     * @param pwd
     * @param container
     */
    protected void onGetHistoryAccountResult(final Activity activity, List<AccountInfo> list, String account, String pwd, IActionContainer container) {
        showLoginDialog(activity, account, pwd, list, container);
    }

    /**
     * 普通登录流程中是否自动创建游客账号
     *
     * @return 是否自动创建游客账号
     */
    protected boolean isAutoCreateGuest() {
        return true;
    }

    /**
     * With a callback the fetched account is only handed over after progress is dismissed and
     * isLogging cleared; without one a complete account is announced, flagged for the account
     * dialog and logged in, while a missing name or password falls back to startLauncher.
     */
    void guestLogin(final Activity activity, final DefaultCallback<FastRegResultBean> callback) {
        isLogging = true;
        getRandomAccount(activity, new DefaultCallback<FastRegResultBean>() {
            @Override
            public void onResult(String flag, FastRegResultBean result) {
                isLogging = false;
                getOwnerUI().dismissProgress();
                if (callback != null) {
                    callback.onResult(flag, result);
                } else if (result != null && !TextUtils.isEmpty(result.getUname()) && !TextUtils.isEmpty(result.getPwd())) {
                    String account = result.getUname(), pwd = result.getPwd();
                    // dispatchRegisterEvent clears the show-account flag, so it must run before
                    // the setShowAccountState(true) below; in the other order the new-account
                    // dialog would not appear.
                    dispatchRegisterEvent(account, 0);
                    // The new account and its generated password are shown once logged in.
                    setShowAccountState(true);
                    requestLogin(activity, account, pwd, new RequestCallback() {
                        @Override
                        public void onRequestFinished(String flag, Object object) {
                            LoginResultBean loginBean = (LoginResultBean) object;
                            if (loginBean != null && loginBean.ret != 1) {
                            }
                        }
                    });
                } else {
                    startLauncher(activity, isShowWelcome());
                }
            }

            @Override
            public String getNullTips() {
                return "没有获得默认账号";
            }
        });
    }

    /**
     * The account and action code travel in a Bundle with event 10001; the flag is cleared
     * afterwards, so a caller that wants the account dialog must set it after this call.
     */
    void dispatchRegisterEvent(String account, int actionCode) {
        Bundle extra = new Bundle();
        extra.putString("ActionCode.Argument.account", account);
        extra.putInt("ActionCode.Argument.ActionBroadcastReceiver.actionCode", actionCode);
        this.iPresenter.dispatchEvent(10001, extra);
        setShowAccountState(false);
    }

    void setShowAccountState(boolean isShow) {
        this.isShowAccount = isShow;
    }

    protected boolean isShowAccount() {
        return isShowAccount;
    }

    /**
     * Clearing the flag first makes the dialog appear once per guest login; its dismiss listener
     * runs the bind-phone check and onDisplayed, which showFloatView skipped by returning early.
     */
    private void showAccountDialog(final Activity activity, final String name, final String password) {
        setShowAccountState(false);
        getOwnerUI().showAccountDialog(activity, name, password, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showBindPhoneTips(activity, name);
                onDisplayed();
            }
        });
    }

    void getRandomAccount(final Activity activity, final RequestCallback callback) {
        // Progress shown here is left for the caller's callback to dismiss, as guestLogin's does.
        getOwnerUI().showProgress(activity, "正在加载数据...");
        iConnector.getRandomAccount(activity, callback);
    }

    void requestLogin(final Activity activity, final String name, final String password, final RequestCallback callback) {
        Log.d("YJRequestLogin ");
        isLogging = true;
        getOwnerUI().showProgress(activity, "正在登录...");
        // On a null result or ret other than 1, clearAll runs and sdkCallBack gets an empty
        // YJToken. On success the user info and credentials are stored and the first-login key set
        // false; then the real-name dialog opens if verification is required and the presenter
        // reports the user unverified, otherwise a token is requested. The optional callback
        // always runs last with the raw result.
        iConnector.login(activity, name, password, new DefaultCallback<LoginResultBean>() {
            @Override
            public void onResult(String flag, LoginResultBean result) {
                isLogging = false;
                getOwnerUI().dismissProgress();
                // The float view is hidden on every result; after a successful login showFloatView
                // can create it again.
                getOwnerUI().hideFloatView();
                if (result == null || result.ret != 1) {
                    Log.d("requestLogin Error");
                    clearAll();
                    if (sdkCallBack != null) {
                        sdkCallBack.onLoginResult(new YJToken());
                    }
                } else {
                    iPresenter.setUserInfo(result);
                    iPresenter.setAccount(name, password);
                    YJSharePreferences.save(activity, IS_FIRST_LOGIN, false);
                    if (needRealNameVerified(result) && !iPresenter.userRealNameVerified()) {
                        showRealNameVerifyDialog(activity, result);
                    } else {
                        requestToken(result);
                    }
                }
                if (callback != null) {
                    callback.onRequestFinished(flag, result);
                }
            }
        });
    }

    private boolean needRealNameVerified(LoginResultBean result) {
        // Both 1 and 2 require verification; showRealNameVerifyDialog treats them differently.
        return result.getCheck_verified() == 1 || result.getCheck_verified() == 2;
    }

    void requestToken(LoginResultBean result) {
        // The channel id is turned into a String by appending an empty string; the params, with
        // the session id from the login result, are sent as JSON.
        YJLoginParamsBean loginParam = new YJLoginParamsBean(result.getUname(),
                result.getSessionid(), iPresenter.getDeviceId(),
                iPresenter.getAgentId(), iPresenter.getSiteId(), iPresenter.getChannelId()
                + "");
        String resultJson = Utils.toJson(loginParam);
        // the login params carry the session id, so they are not logged
        Log.d("YJLoginParam ready");
        Log.d("request token");
        // Uses the main activity, since the caller's activity is not passed in here.
        getOwnerUI().showProgress(getMainActivity(), "正在登录...");
        iConnector.requestToken(resultJson);
    }

    protected Activity getActivity(IActionContainer container) {
        return getContainerActivity(container);
    }

    @Override
    protected boolean isReqUserStatus() {
        // User status is requested unless the extra hide_mail is true.
        return !iPresenter.getExtra().getBoolean("hide_mail");
    }

    @Override
    protected void onLoginResult(boolean success) {
        // A failed login does nothing here; only success continues into the real-name state check.
        if (success) {
            checkRealNameState();
        }
    }

    @Override
    protected void onMsgReadStateChanged() {
        if (isReqUserStatus()) {//隐藏邮件，则不显示未读提示。
            // The message item stays enabled; only its red dot follows the unread count.
            getOwnerUI().notifyFloatViewMenuChanged(IFloatView.MENU_ITEM_MESSAGE, true, getUnreadMessageCount() > 0);
        }
    }

    @Override
    protected void onRealNameStateResult(boolean success, RealNameVerifiedResultBean verifiedResultBean) {
        // A successful check with isVerified 1 and loginLimitTime 1 goes on to the anti-addiction
        // check with the user id and birthday; any other successful result shows the float view,
        // and a failed check logs out.
        if (success) {
            RealNameVerifiedResultBean.VerifiedResult data = verifiedResultBean.data;
            if (data.isVerified == 1 && data.loginLimitTime == 1) {
                antiAddictionInterrupt(String.valueOf(iPresenter.getToken().getUserID()), String.valueOf(data.brithday), null);
            } else {
                showFloatView();
            }
        } else {
            logout(getMainActivity());
        }
    }

    @Override
    protected void onPostAntiAddictionInterrupt(boolean isMinor, int time, String currentTime) {
        // isMinor true shows the float view. Otherwise the limit flag is set before logging out,
        // so the login call made in the logout callback sees it, as handled at the top of login.
        if (isMinor) {
            showFloatView();
        } else {
            isAntiAddictionLimit = true;
            logout(getMainActivity(), new RequestCallback() {
                @Override
                public void onRequestFinished(String flag, Object object) {
                    showTimeLimitTips(getMainActivity());
                    login(getMainActivity()); //防沉迷直接切换帐号登录
                }
            });
        }
    }

    private void showFloatView() {
        // Runs after the real-name check passes. The float view is built only when the presenter's
        // hideWindow(true) returns false; a pending new-account dialog then takes precedence over
        // the bind-phone prompt and returns early, leaving onDisplayed to that dialog's dismiss
        // listener.
        iConnector.getCustomerServiceContact(getMainActivity(), iPresenter.getToken().getUsername(), "", "", "", null);
        if (isShowLoginWelcomeToast()) {
            getOwnerUI().showLoginWelcomeToast(getMainActivity(), iPresenter.getToken().getUsername());
        }
        if (!iPresenter.hideWindow(true)) {
            final Activity activity = getMainActivity();
            getOwnerUI().createFloatView(activity);
            boolean isShowFloatRedPoint = updateMenuItems();
            getOwnerUI().updateFloatViewTip(isShowFloatRedPoint);
            getOwnerUI().setFloatViewExtension(getFloatViewExtra());
            if (sdkExtension != null && sdkExtension.getFloatWinMenuView() != null) {
                getOwnerUI().setFloatViewMenuOpenListener(sdkExtension.getFloatWinMenuView().getFloatViewMenuOpenListener());
            }
            if (isShowAccount()) {
                showAccountDialog(activity, iPresenter.getAccount().getName(), iPresenter.getAccount().getPassword());
                return;
            }
            showBindPhoneTips(activity, iPresenter.getUserInfo().getUname());
        }
        onDisplayed();
    }

    /**
     * Empty hook called once the float view and any account dialog are done.
     */
    protected void onDisplayed() {
    }

    protected void onUserStatusChange() {
    }

    /**
     * 悬浮球扩展内容
     *
     * @return
     */
    protected Bundle getFloatViewExtra() {
        Bundle bundle = iPresenter.getExtra();//详见登录返回值
        // An extension's float menu view may replace the bundle with the one returned by
        // putFloatViewExtra.
        if (sdkExtension != null && sdkExtension.getFloatWinMenuView() != null) {
            bundle = sdkExtension.getFloatWinMenuView().putFloatViewExtra(bundle);
        }
        return bundle;
    }

    protected boolean updateMenuItems() {
        // The float ball's red point is the OR of the official-account item (visible only when
        // both QR code and name extras are set, red when isMenuNotShownToday says so), unread
        // messages when mail is not hidden, the unbound-phone account tip, and the extension's
        // changeFloatViewTip. Example: phone bound, mail hidden, no account extras, no extension
        // gives false.
        boolean isShowFloatRedPoint = false;
        //公众号
        if (iPresenter.getExtra() != null && !TextUtils.isEmpty(iPresenter.getExtra().getString("wx_gzh_qrcode"))
                && !TextUtils.isEmpty(iPresenter.getExtra().getString("wx_gzh_name"))) {
            getOwnerUI().setFloatViewMenuVisible(IFloatView.MENU_ITEM_WEIXIN, true);
            isShowFloatRedPoint = YJSharePreferences.isMenuNotShownToday(getMainActivity(), iPresenter.getGameId());
            getOwnerUI().updateFloatViewMenuStatus(IFloatView.MENU_ITEM_WEIXIN, isShowFloatRedPoint);
        } else {
            getOwnerUI().setFloatViewMenuVisible(IFloatView.MENU_ITEM_WEIXIN, false);
        }
        //消息
        boolean isMsgEnabled = !iPresenter.getExtra().getBoolean("hide_mail");
        getOwnerUI().notifyFloatViewMenuChanged(IFloatView.MENU_ITEM_MESSAGE, isMsgEnabled, isMsgEnabled && getUnreadMessageCount() > 0);
        isShowFloatRedPoint = isShowFloatRedPoint || (isMsgEnabled && getUnreadMessageCount() > 0);
        //礼包
        boolean isGiftEnabled = !iPresenter.getExtra().getBoolean("hide_gift");
        getOwnerUI().setFloatViewMenuVisible(IFloatView.MENU_ITEM_GIFT, isGiftEnabled);
        //我的账号：未绑定手机时提示
        boolean isTip = (iPresenter.getUserInfo().getBindPhone() != 1 && YJSharePreferences.isShowMyAccountRedP(getMainActivity()));
        getOwnerUI().updateFloatViewMenuStatus(IFloatView.MENU_ITEM_ACCOUNT, isTip);
        isShowFloatRedPoint = isShowFloatRedPoint || isTip;

        if (sdkExtension != null && sdkExtension.getFloatWinMenuView() != null) {
            boolean ext = sdkExtension.getFloatWinMenuView().changeFloatViewTip(getOwnerUI(), isShowFloatRedPoint);
            isShowFloatRedPoint = isShowFloatRedPoint || ext;
        }
        return isShowFloatRedPoint;
    }

    protected void showBindPhoneTips(final Activity activity, String name) {
        // Any exception from the checks or the dialog is caught and printed, so a failing
        // bind-phone prompt does not stop the caller.
        try{
            boolean isShowBindPhoneTips = isShowBindPhone(activity, name);
            if (isShowBindPhoneTips) {
                showBindPhoneTipsVT(activity);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void showBindPhoneTipsVT(final Activity activity) {
        // The click listener opens the bind-phone fragment with IActionContainer.button set to -2;
        // this dialog is used after login and for action code 402.
        getOwnerUI().showDialog(activity, null, ResLoader.get(activity).getString("yj_bind_phone_tips_text"),
                null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Bundle extra = new Bundle();
                        extra.putInt("IActionContainer.button", -2);
                        getOwnerUI().showBindPhoneFragment(activity, extra);
                    }
                }, null, null, false, ResLoader.get(activity).getString("hx_ggh_binding_phone_tip"), null);
    }

    /**
     * 是否显示绑定手机提示
     *
     * @param activity
     * @param name
     * @return 显示，不显示
     */
    protected boolean isShowBindPhone(Activity activity, String name) {
        // Only an account without a bound phone can be prompted. is_show_bpdialog prompts when the
        // stored login count is 0, is_hour_show_bpdialog when more than show_bpdialog_limit_time
        // hours have passed since the last prompt. Example: hourly mode only, limit 24, last
        // prompt 25 hours ago and count nonzero gives true and stores the current time.
        boolean isBindPhone = iPresenter.getUserInfo().getBindPhone() == 1;
        boolean isShow = false;
        if (!isBindPhone) {
            boolean isHourShowBPDialog = iPresenter.getExtra().getBoolean("is_hour_show_bpdialog", false);
            boolean isShowBPDialog = iPresenter.getExtra().getBoolean("is_show_bpdialog", false);
            int limitHours = iPresenter.getExtra().getInt("show_bpdialog_limit_time");
            int count = YJSharePreferences.getLoginCount(activity, name);
            long lastTime = YJSharePreferences.getLastShowBindPhoneTime(activity, name);
            long currentTime = System.currentTimeMillis();
            // The long factor keeps the product from overflowing int: 24 hours gives 86,400,000
            // ms, and a missing extra reads as 0, so any positive elapsed time qualifies.
            boolean ishourTime = ((currentTime - lastTime) >
                    (limitHours * 60L * 60 * 1000)) ? true : false;
            if (isHourShowBPDialog || isShowBPDialog) {
                // The count was read above, so this login's decision uses the value from before it
                // is recorded.
                YJSharePreferences.setLoginCount(activity, name);
                boolean everytime = isShowBPDialog && count == 0;
                boolean hourTime = isHourShowBPDialog && ishourTime;
                if (everytime || hourTime) {
                    isShow = true;
                    lastTime = currentTime;
                    // 仅按小时显示时，首次登录不提示并重置显示时间
                    if (!isShowBPDialog && count == 0 && hourTime) {
                        isShow = false;
                        lastTime = 0;
                    }
                    // Stores the current time when prompting, or 0 in the suppressed first-login
                    // case so the hourly rule is already met at the next check.
                    YJSharePreferences.updateLastShowBindPhoneTime(activity, name, lastTime);
                }
            }
        }
        return isShow;
    }

    protected boolean isShowLoginWelcomeToast() {
        // Subclasses may return false to skip the welcome toast in showFloatView.
        return true;
    }

    private void showLoginDialog(final Activity activity, String name, String pwd, List<AccountInfo> accountList, final IActionContainer container) {
        // Dismisses progress left by the history or guest request. Each login click saves the
        // auto-login choice before requesting login; the callback closes the dialog on ret 1,
        // otherwise shows the server message or a generic retry message when it is empty.
        getOwnerUI().dismissProgress();
        boolean isAuto = YJSharePreferences.isAutoLogin(activity);
        getOwnerUI().showLoginDialog(activity, name, pwd, isAuto, accountList, new YJLoginDialog.OnClickLoginListener() {
            @Override
            public void onClick(String name, String password, boolean isAutoLoginNext, final YJLoginDialog dialog) {
                YJSharePreferences.setAutoLogin(activity, isAutoLoginNext);
                requestLogin(activity, name, password, new RequestCallback() {
                    @Override
                    public void onRequestFinished(String flag, Object object) {
                        dialog.hideProgress();
                        LoginResultBean result = (LoginResultBean) object;
                        if (result != null && result.ret == 1) {
                            dialog.close();
                        } else {
                            String msg = "登录异常，请重试！";
                            if (result != null && !TextUtils.isEmpty(result.msg)) {
                                msg = result.msg;
                            }
                            getOwnerUI().showToast(activity, msg);
                        }
                    }
                });
            }
        }, container);
    }

    private void showRealNameVerifyDialog(final Activity activity, final LoginResultBean result) {
        IDismissListener listener = null;
        // check_verified 1 lets the player skip: closing with any button other than positive
        // continues to requestToken. For 2 no listener is passed, so login does not continue from
        // this dialog.
        if (result.getCheck_verified() == 1) {
            listener = new IDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog, int which) {
                    if (which != DialogInterface.BUTTON_POSITIVE) { //非确认，继续登录
                        requestToken(result);
                    }
                }
            };
        }
        getOwnerUI().showRealNameFragment(activity, -2, false, listener);
    }

    /**
     * When nobody is logged in, logout only clears state and never calls the callback, so no login
     * dialog opens here.
     */
    @Override
    protected void switchUser(final Activity activity) {
        logout(activity, new RequestCallback() {
            @Override
            public void onRequestFinished(String flag, Object object) {
                showLogin(activity, null);
            }
        });
    }

    @Override
    public void logout(final Activity activity) {
        logout(activity, null);
    }

    void logout(final Activity activity, final RequestCallback callback) {
        // Not logged in: clearAll runs at once and neither the callback nor logoutResultCallback
        // is called. Otherwise, whatever the connector returns, progress is dismissed and state
        // cleared before the callback, then logoutResultCallback.
        if (!iPresenter.isLogged()) {
            clearAll();
        } else {
            getOwnerUI().showProgress(activity, "正在注销");
            iConnector.logout(activity, new RequestCallback() {
                @Override
                public void onRequestFinished(String flag, Object object) {
                    getOwnerUI().dismissProgress();
                    clearAll();
                    Log.d("YJSDK logout");
                    if (callback != null) {
                        callback.onRequestFinished(flag, object);
                    }
                    logoutResultCallback();
                }
            });
        }
    }

    @Override
    public void submitExtraData(Activity activity, YJUserExtraData extraData) {
        super.submitExtraData(activity, extraData);
        // After the base handling, data type 3 shows the float view guide once per user name
        // unless hide_guide is set; the preference records it so later submissions skip it.
        if (!iPresenter.getExtra().getBoolean("hide_guide")
                && extraData.getDataType() == 3
                && !YJSharePreferences.getIsShowGuideTip(activity, iPresenter.getUserInfo().getUname())) {
            getOwnerUI().updateFloatViewGuide(true);
            YJSharePreferences.updateShowGuideTip(activity, iPresenter.getUserInfo().getUname(), true);
        }
    }

    @Override
    public void reset() {
        // isAntiAddictionLimit is not cleared here, so a pending anti-addiction limit survives
        // reset.
        super.reset();
        isShowAccount = false;
        isLogging = false;
    }

    /**
     * The lifecycle callbacks only log and delegate to the base class.
     */
    @Override
    public void onCreate(Activity activity) {
        Log.d("YJSDK onCreate");
        super.onCreate(activity);
    }

    @Override
    public void onPause(Activity activity) {
        Log.d("YJSDK onPause");
        super.onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        Log.d("YJSDK onResume");
        super.onResume(activity);
    }
}
