/*
 * Connects the game SDK's lifecycle to the AppLog analytics library: onPostInit reads the
 * TOUTIAO_* settings and starts AppLog through initDataAnay, and the base YJSDK hooks then forward
 * role, login, level and purchase events through GameReportHelper. In submitExtraData, the
 * isUpRegister flag keeps the register event to at most one per instance, while onLoginResult
 * sends register on every successful login. Purchases take two steps: pay keeps the order in
 * payParams, and payResultCallback, for result code -153, asks the server for reporting limits
 * after a delay and reports the purchase under a filter name chosen from those limits. reset drops
 * the stored order.
 */
package com.selvora.sdk;

import android.app.Activity;
import android.os.Handler;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;
import com.selvora.common.Log;
import com.selvora.game.sdk.YJPayParams;
import com.selvora.game.sdk.YJSDKParams;
import com.selvora.game.sdk.YJState;
import com.selvora.game.sdk.YJUserExtraData;
import com.selvora.game.sdk.net.RequestCallback;
import com.selvora.game.sdk.net.model.ReportLevelResultBean;

import java.util.HashMap;
import java.util.Map;

public class SelvoraTouTiaoSDK extends YJSDK {

    /**
     * Created on the first getInstance call and then kept in this static field for the life of the
     * process.
     */
    private static SelvoraTouTiaoSDK instance;
    private static final String TAG = "selvora";
    private boolean isInitTouTiao = false;
    private boolean isDelayed = true;
    private int ttInitLevel = 0;
    private int ttRegisterLevel = 0;
    /**
     * Set once submitExtraData has sent a register event and never cleared here, so later role
     * creations or level updates send no second register.
     */
    private boolean isUpRegister = false;
    private boolean isHadRegister = false;
    /**
     * Built in onPostInit from the state's domain and a configured path.
     */
    private String levelLimitUrl;
    /**
     * Filled from the server reply inside payResultCallback and overwritten by each later reply.
     */
    private boolean isUploadPayData;//是否上传付费信息
    private Boolean isUploadPayDataWithMoney;//是否超过安卓渠道付费信息上限金额
    private int totalPaid, limitMoney;
    private String ttAppName;
    private int ttAid;
    /**
     * Last order passed to pay, read by payResultCallback and cleared by reset.
     */
    private YJPayParams payParams;
    /**
     * Read by the AppLog logger set in initDataAnay, so it gates all of AppLog's own log output.
     */
    private boolean isDebugMode;

    public static SelvoraTouTiaoSDK getInstance() {
        if (instance == null) {
            instance = new SelvoraTouTiaoSDK();
        }
        return instance;
    }

    @Override
    protected boolean onPostInit(YJSDKParams params) {
        super.onPostInit(params);
        // Plain string concatenation, so the configured path must supply any separator that the
        // domain lacks.
        levelLimitUrl = YJState.get().getDomain() + params.getString("TOUTIAO_LEVEL_LIMIT_URL");
        isDelayed = params.getBoolean("TOUTIAO_DELAYED");
        ttInitLevel = params.getInt("TOUTIAO_INIT");
        ttRegisterLevel = params.getInt("TOUTIAO_REGISTER");
        ttAppName = params.getString("TOUTIAO_APPNAME");
        ttAid = params.getInt("TOUTIAO_AID");
        isDebugMode = params.getBoolean("DATAPLAYER_MODE");
        Log.i(TAG, "TOUTIAO_DELAYED : " + isDelayed);
        Log.i(TAG, "TOUTIAO_APPNAME : " + ttAppName);
        Log.i(TAG, "TOUTIAO_AID : " + ttAid);

        // Runs after the reads above because initDataAnay needs ttAid and isDebugMode already set.
        initDataAnay(YJState.get().getMainActivity());
        return true;
    }

    @Override
    public void submitExtraData(Activity activity, YJUserExtraData data) {
        try {
            Log.d("toutiao submitExtraData");
            int roleLevel = data.getRoleLevel();
            Log.d(TAG, "roleLevel -- " + roleLevel);

            // Data types other than 2, 3 and 4 match no case and send no event.
            switch (data.getDataType()) {
                case 2://角色创建
                    // The register event goes out before the first role creation only, and the
                    // role-creation event goes out every time.
                    if (!isUpRegister) {
                        GameReportHelper.onEventRegister("register", true);
                        Log.e(TAG, "result:  submitExtraData  register");
                        isUpRegister = true;
                    }
                    GameReportHelper.onEventCreateGameRole(data.getRoleName());
                    break;
                case 3://角色登录
                    GameReportHelper.onEventLogin("enter_game", true);
                    Log.e(TAG, "result:  submitExtraData  enter_game");
                    break;
                // Level update: the new level is always reported, and a register is sent only as a
                // fallback.
                case 4:
                    GameReportHelper.onEventUpdateLevel(data.getRoleLevel());
                    Log.e(TAG, "result:  submitExtraData onEventUpdateLevel");
                    // Fallback register when no register has been sent yet; for example, level 3
                    // sends it and sets the flag, while level 7 does not.
                    if (roleLevel < 5 && !isUpRegister) {
                        GameReportHelper.onEventRegister("register", true);
                        Log.d(TAG, "roleLevel >= " + ttRegisterLevel + " upload register");
                        Log.e(TAG, "result:  submitExtraData 5 upload register");
                        isUpRegister = true;
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reset() {
        super.reset();
        // Without this, a later pay result that has no new pay call could report the old order.
        payParams = null;
    }

    @Override
    public void pay(Activity activity, final YJPayParams params) {
        super.pay(activity, params);
        // Stored after the base call so that payResultCallback can find the order when its result
        // arrives.
        payParams = params;
    }

    @Override
    protected void payResultCallback(int resultCode) {
        super.payResultCallback(resultCode);
        // Other result codes, or a result with no stored order, reach only the base handler.
        if (payParams != null && resultCode == -153) {
            try {
                // new Handler() binds to the calling thread's Looper. If that thread has none, the
                // constructor throws and the catch below reports the exception event instead. The
                // server query runs 3000 ms later, for the order and account of this result.
                final YJPayParams order = payParams;
                final String account = iPresenter.getAccount().getName();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        iConnector.requestReportLevel(account, order.getPrice(), new RequestCallback() {
                            @Override
                            public void onRequestFinished(String flag, Object obj) {
                                ReportLevelResultBean model = (ReportLevelResultBean) obj;
                                // Only a reply with code 0 and non-null data is used; any other
                                // reply reports nothing.
                                if (model != null && model.code == 0 && model.data != null) {
                                    ReportLevelResultBean.ReportInfo info = (ReportLevelResultBean.ReportInfo) model.data;
                                    isUploadPayData = info.isUploadPayData;
                                    isUploadPayDataWithMoney = info.isUploadPayDataWithMoney;
                                    totalPaid = info.totalPaid;
                                    limitMoney = info.limitMoney;
                                    if (isUploadPayData) {
                                        // The single order is checked first, then the running
                                        // total; with limitMoney 500, a price of 648 reports
                                        // current_filter, a price of 30 with totalPaid 600 reports
                                        // total_filter, and a price of 30 with totalPaid 100
                                        // reports nothing.
                                        if (order.getPrice() > limitMoney) {
                                            GameReportHelper.onEventPurchase("game_currency_current_filter", order.getProductName(), order.getProductId(), order.getBuyNum(), null, null, true, order.getPrice());
                                            Log.d(TAG, "result: TTUploadPayInfo game_currency_current_filter");
                                        } else if (totalPaid > limitMoney) {
                                            GameReportHelper.onEventPurchase("game_currency_total_filter", order.getProductName(), order.getProductId(), order.getBuyNum(), null, null, true, order.getPrice());
                                            Log.d(TAG, "result: TTUploadPayInfo game_currency_total_filter");
                                        }
                                    }
                                }
                            }
                        });
                    }
                }, 3000);
            } catch (Exception e) {
                // Reached only if scheduling throws or no account is logged in. Failures inside
                // run() happen later and are
                // not caught here. The success flag is always true, because the guard above
                // requires -153.
                GameReportHelper.onEventPurchase("game_currency_exception_filter", payParams.getProductName(),
                        payParams.getProductId(), payParams.getBuyNum(), null, null, resultCode == -153, payParams.getPrice());
                Log.d(TAG, "result: TTUploadPayInfo game_currency_exception_filter");
            }
        }
    }

    private void initDataAnay(Activity activity) {

        // The app id is ttAid as text, and the second argument is the agent id from the presenter.
        InitConfig config = new InitConfig(String.valueOf(ttAid), iPresenter.getAgentId());
        config.setUriConfig(0);
        config.setLogger(new ILogger() {
            @Override
            public void log(String s, Throwable throwable) {
                // AppLog messages are dropped unless DATAPLAYER_MODE was true.
                if (isDebugMode) {
                    Log.d(TAG, s, throwable);
                }

            }
        });
        config.setEnablePlay(true);

        // With auto start on, AppLog begins collecting as soon as init returns.
        config.setAutoStart(true);
        AppLog.init(activity, config);
        isInitTouTiao = true;
        Log.d("initDataAnay initTT");
    }

    @Override
    protected void onLoginResult(boolean result) {
        super.onLoginResult(result);
        if (result) {
            // Ties later events to the logged-in user name before the register event, which is
            // sent on each successful login whatever isUpRegister holds.
            AppLog.setUserUniqueID(YJState.get().getUname());
            GameReportHelper.onEventRegister("register", true);
            Log.e(TAG, "result:  register  onLoginResult");
        }
    }

    @Override
    protected void logoutResultCallback() {
        super.logoutResultCallback();
        // Clears the user id so events after logout are not tied to the previous user.
        AppLog.setUserUniqueID(null);
    }


    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        // Keeps AppLog's view of which activity is in the foreground in step with the host
        // activity.
        AppLog.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        AppLog.onPause(activity);
    }

    /**
     * Sets fixed header values (level 8, gender female); the raw HashMap cast matches the type
     * that setHeaderInfo takes.
     */
    private void uploadCommonUserData() {
        Map<String, Object> mHeaderInfo = new HashMap<>();
        mHeaderInfo.put("level", 8);
        mHeaderInfo.put("gender", "female");
        AppLog.setHeaderInfo((HashMap) mHeaderInfo);
    }
}
