/*
 * Central presenter that holds SDK configuration read lazily from manifest meta-data and the
 * session and account state. It also forwards activity lifecycle events to the request callback's
 * activity listener and to the current plugin event. init leads to initSDK, either directly or
 * after the phone-state permission, and then to a device-id lookup, an announcement check and
 * requestLoginState, which fills the shared extra bundle. login needs the agent and site IDs set
 * by init, blocks re-entry with YJState's isDoLogin flag, reruns that chain while the login type
 * or float-window state is unknown, and ends in checkUpdate. pay is guarded by YJState's
 * isCreateOrder flag, which onCreateOrderResponse clears.
 */
package com.selvora.game.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.selvora.common.DataContainer;
import com.selvora.common.Log;
import com.selvora.common.ToastUtils;
import com.selvora.game.sdk.base.IConnector;
import com.selvora.game.sdk.base.IPresenter;
import com.selvora.game.sdk.net.RequestCallback;
import com.selvora.game.sdk.net.model.AccountInfo;
import com.selvora.game.sdk.net.model.BaseResultBean;
import com.selvora.game.sdk.net.model.HideFloatWinResultBean;
import com.selvora.game.sdk.net.model.LoginResultBean;
import com.selvora.game.sdk.net.model.MessageInfo;
import com.selvora.game.sdk.net.service.YJBatteryReceiver;
import com.selvora.game.sdk.plugin.IPluginEvent;
import com.selvora.game.sdk.plugin.PluginEventHandler;
import com.selvora.mobile.AnnouncementManager;
import com.selvora.mobile.YJVersionUpdateService;
import com.selvora.mobile.utils.MiitHelper;
import com.selvora.mobile.utils.PermissionHelper;
import com.selvora.mobile.utils.Utils;
import com.selvora.mobile.utils.YJSharePreferences;
import com.selvora.theme.YJThemeFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself with mRequest as the response listener, so the login type, token, pay type and
 * order results come back through the on...Response methods at the end of the class.
 */
class SDKPresentImpl implements IPresenter, SDKRequestCallback.OnResponseListener {

    /** 代理ID */
    private String mAgentId = null;
    /** 站点ID */
    private String mSiteId = null;
    /** 设备ID */
    private String mDeviceId = null;
    /** 公会ID */
    private String mCorpsId = null;

    /**
     * Zero means not yet read; getChannelId fills it from meta-data and falls back to 67.
     */
    private int channelId = 0;
    /**
     * Zero means not yet read, so a meta-data value of 0 is read again on every getGameId call.
     */
    private int gameId = 0;
    private String gameVersion = null;
    private String appKey = null;
    private String channelKey = null;

    /**
     * Three states: null means the float-window setting is unknown (not fetched yet, or the last
     * fetch failed), which makes login rerun the init chain, and hideWindow(def) then returns def.
     */
    private Boolean hideWindow = null;

    /**
     * Set by init and cleared only when the device ids arrive in initSDK, so a second init while
     * that lookup is pending is ignored.
     */
    private boolean isIniting = false;

    /**
     * Bundle of server-driven UI flags; requestLoginState replaces it with a fresh instance each
     * time, and ExclusiveGiftCallback and checkMsgNum write into whichever instance is current.
     */
    private Bundle extra;

    private IConnector mConnector;
    private SDKManager sdkManager;
    private SDKRequestCallback mRequest;
    private YJPassportData userData;
    private AccountInfo currentAccount;
    private DataContainer customData;
    private YJAPI.SDKCallBack mCallBack;
    private PermissionHelper permissionHelper;
    private YJBatteryReceiver batteryReceiver;

    /**
     * mRequest is built before the connector that receives it, and YJThemeFactory.create runs
     * before initData, which reads the theme name through YJThemeFactory.get().
     */
    SDKPresentImpl() {
        sdkManager = SDKManager.getManager();
        mRequest = new SDKRequestCallback(this);
        mConnector = new SDKConnectorImpl(this, mRequest);
        userData = YJPassportData.getData();
        customData = new DataContainer();
        permissionHelper = PermissionHelper.getInstance(sdkManager.getContext());
        YJThemeFactory.create(this, sdkManager.getContext().getApplicationContext());
        initData();
    }

    /**
     * Copies host names, the app context, the theme name and the SDK key into the YJState
     * singleton, then restores any account saved in preferences.
     */
    private void initData() {
        YJState.get().domain = sdkManager.getHost("DOMAIN");
        YJState.get().domains = sdkManager.getHost("DOMAINS");
        YJState.get().msdkDomain = sdkManager.getHost("DOMAIN_MSDK");
        YJState.get().tjDomain = sdkManager.getHost("DOMAIN_TJ");
        YJState.get().payDomain = sdkManager.getHost("DOMAIN_PAY");
        YJState.get().h5Domain = sdkManager.getHost("DOMAIN_H5");
        YJState.get().callbackDomain = sdkManager.getHost("DOMAIN_CALLBACK");
        YJState.get().appContext = sdkManager.getContext().getApplicationContext();
        YJState.get().themeName = YJThemeFactory.get().getThemeName();
        YJState.get().sdkKey = getMetaData().getString("YJSDK_SDK_KEY");
        currentAccount = YJSharePreferences.getAccount(sdkManager.getContext());
    }

    @Override
    public YJAPI.SDKCallBack getSDKCallBack() {
        return mCallBack;
    }

    @Override
    public void init(final Activity activity, YJAPI.SDKCallBack listener) {
        if (isIniting) {
            Log.w("initing...");
            return;
        }
        isIniting = true;
        mCallBack = listener;
        // The request callback gets the game callback, the activity and this listener before any
        // request below can report back through it.
        mRequest.setSDKCallback(listener);
        mRequest.setActivity(activity);
        mRequest.setOnResponseListener(this);
        YJState.get().mainActivity = activity;

        // The receiver is kept in a field so onDestroy can unregister it.
        activity.registerReceiver(batteryReceiver = new YJBatteryReceiver(),
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        Log.e("application is already");
        initGameInfo(activity);
        Log.d("channelId--->" + channelId);
        mAgentId = Utils.getAgentId(activity);
        mSiteId = Utils.getSiteId(activity);
        mCorpsId = Utils.getCorpsId(activity);

        // With a non-empty IMEI the phone-state permission is skipped; otherwise it is requested
        // first and initSDK runs from the grant callback. Passing true makes requestLoginState
        // also fetch the login channel type, with mRequest as its handler.
        if(!TextUtils.isEmpty(Utils.getIMEI(activity))){
            initSDK(activity, true, mRequest);
        } else {
            requestInitSDKPermission(activity, true, mRequest);
        }
    }

    @Override
    public IConnector openConnection() {
        return mConnector;
    }

    /**
     * Wraps initSDK in a READ_PHONE_STATE request named getDevice; initSDK runs only from the
     * granted callback, with the same reqLoginType and callback passed through.
     */
    private void requestInitSDKPermission(final Activity activity, final boolean reqLoginType, final RequestCallback callback){

        Log.e("requestInitSDKPermission");
        requestPermission(activity, "getDevice", new PermissionHelper.PermissionGrantedCallback() {
            @Override
            public void onPermissionGranted(String permissionName, String... deniedPermissions) {
                initSDK(activity, reqLoginType, callback);
            }
        }, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Fetches device ids asynchronously. The callback clears isIniting, stores the id as the
     * device ID, optionally uploads base info, and runs an announcement check of type 1 before
     * continuing to requestLoginState.
     */
    private void initSDK(final Activity activity, final boolean reqLoginType, final RequestCallback callback) {
        Utils.getDeviceParams(activity, new MiitHelper.AppIdsUpdater() {
            @Override
            public void OnIdsAvalid(String oaid) {
                isIniting = false;
                mDeviceId = oaid;
                // Base info is uploaded only when the yj_is_upload preference is true.
                if(YJSharePreferences.getBoolean(activity, "yj_is_upload")) {
                    mConnector.uploadBaseInfo(activity);
                }
                checkAnnouncement(activity, 1, new AnnouncementManager.OnCallbackListener() {
                    @Override
                    public void callback(int code) {
                        // Code 1 stops the chain: the login flag is cleared, any progress dialog
                        // is dismissed, and requestLoginState is never called.
                        if (code == 1) {
                            Log.w("登录限制");
                            // A login that re-ran init ends here.
                            YJState.get().isDoLogin = false;
                            mRequest.dismissProgress();
                        } else {
                            requestLoginState(reqLoginType, callback);
                        }
                    }
                });
            }
        });
    }

    /**
     * Each call re-initialises the shared AnnouncementManager with this activity, connector and
     * callback before checking the given type.
     */
    private void checkAnnouncement(Activity activity, int type, AnnouncementManager.OnCallbackListener callback) {
        AnnouncementManager.getAnnouncementManager()
                .init(activity, mConnector, callback)
                .checkAnnouncement(type);
    }

    /**
     * Resets extra first, so flags from a previous run do not survive even when the request fails.
     * A response with ret 1 fills hideWindow and the extra flags; any other response sets
     * hideWindow back to null. With reqLoginType true the login channel type is then fetched with
     * callback as its handler; otherwise callback receives the float-window result directly.
     */
    private void requestLoginState(final boolean reqLoginType, final RequestCallback callback) {
        extra = new Bundle();
        mConnector.getHideFloatView(new RequestCallback() {
            @Override
            public void onRequestFinished(String requestName, Object result) {
                HideFloatWinResultBean hideWindowBean = (HideFloatWinResultBean) result;
                boolean useH5 = false;
                if (hideWindowBean != null && hideWindowBean.ret == 1) {
                    // h5Version 1 selects the H5 SDK; any other value, or a failed response,
                    // leaves it false.
                    useH5 = hideWindowBean.h5Version == 1;
                    hideWindow = hideWindowBean.hidewindow == 1;
                    // A second fresh bundle: the one created before the request is discarded, and
                    // only keys from this response remain.
                    extra = new Bundle();
                    extra.putBoolean("hide_guide", hideWindowBean.guide);
                    extra.putBoolean("hide_mail", hideWindowBean.hideMail == 1);
                    extra.putBoolean("hide_gift", hideWindowBean.hideGift == 1);
                    extra.putBoolean("is_show_bpdialog", hideWindowBean.isShowBPDialog);
                    extra.putBoolean("is_hour_show_bpdialog", hideWindowBean.isHourShowBPDialog);
                    extra.putInt("show_bpdialog_limit_time", hideWindowBean.showBPDialogLimitTime);
                    try {
                        // The four public-account keys are written only when both the QR code and
                        // the name are non-empty; an exception in this block is caught, so the
                        // flags already put stay in place.
                        if(!TextUtils.isEmpty(hideWindowBean.gzhQrcode) && !TextUtils.isEmpty(hideWindowBean.gzhName)) {
                            extra.putString("wx_gzh_qrcode", hideWindowBean.gzhQrcode);
                            extra.putString("wx_gzh_name", hideWindowBean.gzhName);
                            extra.putString("wxgzh_title_info", hideWindowBean.title);
                            extra.putString("wxgzh_quit_img", hideWindowBean.quitImg);
                        }
                    }catch (Exception e){

                    }
                } else {
                    hideWindow = null;
                }

                // Runs on every response, so a failed request resets the H5 choice to false.
                mRequest.useH5SDK(useH5);
                // Example: init passes true and mRequest, so the login type goes to mRequest. A
                // login rerun with a known type passes false and its own callback, which then gets
                // the float-window result.
                if (reqLoginType) {
                    mConnector.getLoginChannelType(callback);
                } else {
                    callback.onRequestFinished(requestName, result);
                }
            }
        });
    }

    /**
     * 1.获取客服联系信息
     * 2.获取货币信息
     */
    private void initGameInfo(Activity activity) {
        // Returns without any request unless the app key is non-null, the game ID is non-zero, and
        // the channel ID is 67 or 1. With no YJSDK_CHANNELID in the meta-data, getChannelId yields
        // 67, so these lookups run.
        if (getAppKey() == null || getGameId() == 0
                || (getChannelId() != 67 && getChannelId() != 1)) {
            return;
        }
        mConnector.getCustomerServiceContact(activity, "","","","",null);
        mConnector.getCoinInfo(activity);
    }

    @Override
    public int getGameId() {
        // Lazy read: a stored 0 means the meta-data is read again next time.
        if (gameId == 0) {
            gameId = getMetaData().getInt("YJSDK_GAME_ID");
        }
        return gameId;
    }

    @Override
    public String getAppKey() {
        // A null or empty value triggers another meta-data read on each call until a value is
        // found.
        if (TextUtils.isEmpty(appKey)) {
            appKey = getMetaData().getString("YJSDK_APP_KEY");
        }
        return appKey;
    }

    @Override
    public String getGameVersion() {
        // Falls back to 1.0.0 when the meta-data has no version, so the cached result is never
        // empty.
        if (TextUtils.isEmpty(gameVersion)) {
            String version = getMetaData().getString("YJSDK_GAME_VERSION");
            if (TextUtils.isEmpty(version)) version = "1.0.0";
            gameVersion = version;
        }
        return gameVersion;
    }

    @Override
    public String getChannelKey() {
        if (TextUtils.isEmpty(channelKey)) {
            channelKey = getMetaData().getString("YJSDK_CHANNEL_KEY");
        }
        return channelKey;
    }

    @Override
    public int getChannelId() {
        // Example: a missing or 0 meta-data value gives 67; a value of 5 is cached and returned as
        // 5.
        if (channelId == 0) {
            channelId = getMetaData().getInt("YJSDK_CHANNELID");
            channelId = (channelId == 0 ? 67 : channelId);
        }
        return channelId;
    }

    @Override
    public String getAgentId() {
        return mAgentId;
    }

    @Override
    public String getSiteId() {
        return mSiteId;
    }

    @Override
    public String getDeviceId() {
        return mDeviceId;
    }

    @Override
    public String getCorpsId() {
        return mCorpsId;
    }

    @Override
    public int getLoginType() {
        return mRequest.getLoginType();
    }

    @Override
    public boolean hideWindow(boolean def) {
        // Example: before a successful float-window fetch, hideWindow(true) returns true; after a
        // response with hidewindow 1 it returns true whatever def is.
        return hideWindow != null ? hideWindow : def;
    }

    /**
     * Looks up the plugin handler on each call and returns null when PluginEventHandler.start()
     * gives none; the forwarding methods below check for that null before using it.
     */
    private IPluginEvent pluginEvent() {
        PluginEventHandler pluginEventHandler = PluginEventHandler.start();
        if (pluginEventHandler != null)
            return pluginEventHandler.event();
        return null;
    }

    @Override
    public Bundle getMetaData() {
        return sdkManager.getMetaData();
    }

    @Override
    public YJSDKParams getSDKConfig() {
        return sdkManager.getSDKConfig();
    }

    @Override
    public YJToken getToken() {
        return userData.getToken();
    }

    @Override
    public void setToken(YJToken token) {
        userData.setToken(token);
    }

    @Override
    public String getSessionId() {
        return userData.getSessionId();
    }

    @Override
    public void setSessionId(String sessionId) {
        userData.setSessionId(sessionId);
    }

    @Override
    public void setUserInfo(LoginResultBean result) {
        userData.setInfo(result);
    }

    @Override
    public LoginResultBean getUserInfo() {
        return userData.getInfo();
    }

    @Override
    public boolean userRealNameVerified() {
        return userData.isRealNameVerified();
    }

    @Override
    public AccountInfo getAccount() {
        return currentAccount;
    }

    @Override
    public String getRegTime() {
        // Returns the string 0 when no user info is stored.
        return getUserInfo() == null ? String.valueOf(0) : getUserInfo().getReg_time();
    }

    /**
     * Creates the account on first use, overwrites its name and password, and saves it through the
     * app context stored in YJState.
     */
    @Override
    public void setAccount(String username, String password) {
        if (currentAccount == null) {
            currentAccount = new AccountInfo();
        }
        currentAccount.setName(username);
        currentAccount.setPassword(password);
        YJSharePreferences.saveAccount(YJState.get().appContext, currentAccount);
    }

    @Override
    public void clearCacheAccount() {
        currentAccount = null;
        YJSharePreferences.saveAccount(YJState.get().appContext, null);
    }

    /**
     * Reads the user ID before clearing the passport data so the plugin's logout notice still
     * receives it. The in-memory account is always dropped; clearAccount also wipes the saved
     * copy.
     */
    @Override
    public void clear(boolean clearAccount) {
        String userID = userData.getUid();
        userData.clear();
        mRequest.setCurrentPayParams(null);
        currentAccount = null;
        customData.clear();
        if(pluginEvent() != null)
            pluginEvent().onLogoutFinished(true, userID);
        // The plugin is notified before YJState is reset.
        YJState.get().reset();
        if (clearAccount) {
            clearCacheAccount();
        }
    }

    @Override
    public void login(final Activity activity) {
        Log.i("login now and time is");
        // Agent and site IDs are set only by init, so their absence means init has not run.
        if (mAgentId == null || mSiteId == null) {
            Log.e("must be init");
            YJState.get().isDoLogin = false;
            return;
        }
        // isDoLogin is set before any asynchronous step. It is cleared by the already-logged-in
        // branch, the announcement block in initSDK, the unknown-login-type return and the
        // update-check callback.
        if (YJState.get().isDoLogin) {
            ToastUtils.toastShow(activity, "正在登录中，请稍等");
            Log.d("logging");
            return;
        }
        YJState.get().isDoLogin = true;
        // When already logged in, the current token is reported again through onLoginResult
        // instead of starting a new login.
        if (isLogged()) {
            YJState.get().isDoLogin = false;
            ToastUtils.toastShow(activity, "当前已登录");
            if (mCallBack != null) {
                mCallBack.onLoginResult(getToken());
            }
            return;
        }
        if (mRequest.isUnknownLoginType() || hideWindow == null) { // 二次请求登录状态
            mRequest.showProgress(activity, "正在连接...");
            // Captured before the rerun so the callback knows whether the result it receives is a
            // login type or the float-window response.
            final boolean reqLoginType = mRequest.isUnknownLoginType();
            requestInitSDKPermission(activity, reqLoginType, new RequestCallback() {
                @Override
                public void onRequestFinished(String requestName, Object result) {
                    if (reqLoginType) {
                        // Feeds the result to mRequest as a getLoginType response before checking
                        // whether the type is now known.
                        mRequest.onRequestFinished("getLoginType", result);
                        if (mRequest.isUnknownLoginType()) { // 后台登录状态未知，禁止执行到此处
                            YJState.get().isDoLogin = false;
                            return;
                        }
                    }
                    checkUpdate(activity);
                }
            });
            return;
        }
        // Login type and float-window state are already known, so login goes straight to the
        // update check.
        checkUpdate(activity);
    }

    @Override
    public void switchAccount(Activity activity) {
        if (pluginEvent() != null) {
            pluginEvent().switchAccount(activity);
        }
    }

    /**
     * Shows a progress dialog and runs the version update service. Its callback clears isDoLogin
     * and starts the plugin login for any code except -204, which only dismisses the dialog.
     */
    private void checkUpdate(final Activity activity) {
        mRequest.showProgress(activity, "正在连接...");
        YJVersionUpdateService.getInstance().init(activity, mConnector, new YJVersionUpdateService.OnCallbackListener() {
            @Override
            public void callback(int code) {
                YJState.get().isDoLogin = false;
                Log.d("checkUpdate code=" + code);
                if (code != -204) {
                    Log.d("start login");
                    if(pluginEvent() != null)
                        pluginEvent().login(activity);
                } else {
                    mRequest.dismissProgress();
                }
            }
        }).checkUpdate();
    }

    /**
     * Counts messages whose read flag is 0 and stores the count in extra under
     * message_no_read_num; a missing or unsuccessful response leaves extra unchanged. Example:
     * read values 0, 1, 0 store 2.
     */
    private void checkMsgNum() {
        mConnector.getMessageInfo(new RequestCallback() {
            @Override
            public void onRequestFinished(String requestName, Object result) {
                BaseResultBean<List<MessageInfo>> myMessageBean = (BaseResultBean<List<MessageInfo>>) result;
                if (myMessageBean != null && myMessageBean.ret == 1) {
                    List<MessageInfo> list = new ArrayList<>();
                    for (MessageInfo message : myMessageBean.data) {
                        if (message.getRead() == 0) {
                            list.add(message);
                        }
                    }
                    extra.putInt("message_no_read_num", list.size());
                }
            }
        });
    }


    @Override
    public void logout(Activity activity) {
        Log.i("sdk logout");
        if(pluginEvent() != null)
            pluginEvent().logout(activity);
    }

    @Override
    public void submitExtendData(Activity activity, YJUserExtraData extraData) {
        Log.d("submitExtendData:" + extraData);
        YJState.get().userExtraData = extraData;
        YJState.get().setUserExtraData(extraData);
        if(pluginEvent() != null)
            pluginEvent().onPlayerStatusChange(activity, extraData);
        //上传数据到后台
        String userID = getToken() == null ? "nologin" : getToken().getUserID() + "";
        //进游戏提示，记录上次角色ID
        if (extraData.getDataType() == 2) {
            YJSharePreferences.updateShowGuideTip(activity, extraData.getRoleID(), true);
        }
        mConnector.submitData2Server(extraData.getDataType(), extraData.getServerID(),
                extraData.getServerName(), userID, extraData.getRoleID(),
                extraData.getRoleName(), extraData.getRoleLevel(), extraData.getMoneyNum());
    }

    @Override
    public void exit(Activity activity) {
        Log.d("exit");
        if(pluginEvent() != null)
            pluginEvent().exit(activity);
    }

    @Override
    public void pay(Activity activity, YJPayParams payParams) {
        // Without a login the callback receives -181 and no order request starts.
        if (!isLogged()) {
            ToastUtils.toastShow(activity, "未登录");
            if (mCallBack != null) {
                mCallBack.onPayResult(-181);
            }
            return;
        }
        // A pay call made while an order is in progress is ignored without notice; within this
        // class only onCreateOrderResponse clears the flag.
        if (YJState.get().isCreateOrder) return;
        YJState.get().isCreateOrder = true;
        mRequest.showProgress(activity, "正在打开支付");
        mRequest.setCurrentPayParams(payParams);
        mConnector.getPayType(getLoginType(), mRequest);
    }

    @Override
    public <T> void addCustomData(String key, T data) {
        customData.putData(key, data);
    }

    @Override
    public <T> T getCustomData(String key, T def) {
        return customData.getData(key, def);
    }

    @Override
    public void setScreenOrientation(int orientation) {
        // SDK orientation code -> ActivityInfo orientation value
        int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // Example: 0 keeps portrait, 1 gives landscape, and 2 or any other value gives sensor.
        switch (orientation) {
            case 0:
                break;
            case 1:
                screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            case 2:
                screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
                break;
            default:
                screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
                break;
        }
        YJState.get().screenOrientation = screenOrientation;
    }

    @Override
    public boolean isLogged() {
        // A token whose user ID is 0 counts as not logged in.
        return getToken() != null && getToken().getUserID() != 0;
    }

    @Override
    public void dispatchEvent(int eventCode, Bundle args) {
        if(pluginEvent() != null)
            pluginEvent().dispatch(eventCode, args);
    }

    @Override
    public void onCreate(Activity activity) {
        Log.w("onCreate");
        // A null activity keeps the one already set on mRequest; the listener and the plugin are
        // still notified.
        if (activity != null) {
            mRequest.setActivity(activity);
        }
        if (mRequest.getActivityListener() != null) {
            mRequest.getActivityListener().onCreate(activity);
        }
        if(pluginEvent() != null)
            pluginEvent().onActivityCreated(activity);
    }

    @Override
    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
        if (mRequest.getActivityListener() != null) {
            mRequest.getActivityListener().onActivityResult(context, requestCode, resultCode, data);
        }
        if(pluginEvent() != null)
            pluginEvent().onActivityResult(context, requestCode, resultCode, data);

    }

    @Override
    public void onStart(Activity context) {
        if (mRequest.getActivityListener() != null) {
            mRequest.getActivityListener().onStart(context);
        }
        if(pluginEvent() != null)
            pluginEvent().onActivityStarted(context);
    }

    @Override
    public void onPause(Activity context) {
        if (mRequest.getActivityListener() != null) {
            mRequest.getActivityListener().onPause(context);
        }
        if(pluginEvent() != null)
            pluginEvent().onActivityPaused(context);
    }

    @Override
    public void onResume(Activity context) {
        // The permission helper gets onResume before the activity listener and the plugin.
        permissionHelper.onResume(context);
        if (mRequest.getActivityListener() != null) {
            mRequest.getActivityListener().onResume(context);
        }
        if(pluginEvent() != null)
            pluginEvent().onActivityResumed(context);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        if (mRequest.getActivityListener() != null) {
            mRequest.getActivityListener().onNewIntent(activity, intent);
        }
        if(pluginEvent() != null)
            pluginEvent().onActivityNewIntent(activity, intent);
    }

    @Override
    public void onStop(Activity context) {
        if (mRequest.getActivityListener() != null) {
            mRequest.getActivityListener().onStop(context);
        }
        if(pluginEvent() != null)
            pluginEvent().onActivityStopped(context);
    }

    @Override
    public void onDestroy(Activity context) {
        // Unregisters the receiver registered in init and nulls the field, so a later onDestroy
        // skips this step.
        if (batteryReceiver != null) {
            context.unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }
        if (mRequest.getActivityListener() != null) {
            mRequest.getActivityListener().onDestroy(context);
        }
        if(pluginEvent() != null)
            pluginEvent().onActivityDestroyed(context);
    }

    /**
     * Forwarded only to the activity listener; the plugin is not told of restarts.
     */
    @Override
    public void onRestart(Activity activity) {
        if (mRequest.getActivityListener() != null) {
            mRequest.getActivityListener().onRestart(activity);
        }
    }

    @Override
    public void handleIntent(Activity activity) {
        if (mRequest.getActivityListener() != null) {
            mRequest.getActivityListener().handleIntent(activity);
        }
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration change) {
        if (mRequest.getActivityListener() != null) {
            mRequest.getActivityListener().onConfigurationChanged(activity, change);
        }
        if(pluginEvent() != null)
            pluginEvent().onActivityConfigurationChanged(activity, change);
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        if (mRequest.getActivityListener() != null) {
            mRequest.getActivityListener().onSaveInstanceState(activity, outState);
        }
        if(pluginEvent() != null)
            pluginEvent().onActivitySaveInstanceState(activity, outState);
    }

    /**
     * Back presses go only to the activity listener, not to the plugin.
     */
    @Override
    public void onBackPressed(Activity activity) {
        if (mRequest.getActivityListener() != null) {
            mRequest.getActivityListener().onBackPressed(activity);
        }
    }

    @Override
    public boolean hasPermission(String permission) {
        return permissionHelper.hasPermission(YJState.get().appContext, permission);
    }

    @Override
    public void requestPermission(Activity activity, String permissionName, PermissionHelper.PermissionGrantedCallback listener, String... permissions) {
        permissionHelper.requestPermission(activity, permissionName, listener, permissions);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // The permission helper handles the result before the plugin is told.
        permissionHelper.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        if(pluginEvent() != null)
            pluginEvent().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    /**
     * Returns null when no plugin is active.
     */
    @Override
    public Object call(String method, Object... args) {
        if(pluginEvent() != null)
            return pluginEvent().invokeMethod(method, args);
        return null;
    }

    @Override
    public Bundle getExtra() {
        return extra;
    }

    @Override
    public void getExtraMetaData() {
        checkMsgNum();
    }

    @Override
    public PluginEventHandler onGameActivated() {
        // Reports game activation, then creates a plugin handler bound to this presenter.
        mConnector.activateGame(sdkManager.getContext());
        return PluginEventHandler.create(this);
    }

    @Override
    public void onLoginTypeResponse(int loginType) {
        IPluginEvent plugin = pluginEvent();
        if(plugin != null){
            YJState.get().pluginName = plugin.getPluginName();
            YJState.get().customVersion = plugin.getCustomVersion();
        }
    }

    @Override
    public void onTokenResponse(YJToken token) {
        checkAnnouncement(YJState.get().mainActivity, 2, null);
    }

    @Override
    public void onPayTypeResponse(boolean hasSuccess, YJPayParams payParams) {
        if (hasSuccess) {
            mRequest.showProgress("发起订单");
            String payOpenKey = PluginEventHandler.start().getPayOpenKey();
            mConnector.createOrder(payParams, payOpenKey, mRequest);
        }
    }

    @Override
    public void onCreateOrderResponse(String orderID) {
        YJState.get().isCreateOrder = false;
    }
}
