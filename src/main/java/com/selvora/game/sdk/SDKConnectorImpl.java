/*
 * Turns each IConnector call into one HTTP form POST. params() merges identity fields from the
 * presenter and the logged-in user with the call's own key-value pairs. send() runs post() on a
 * shared three-thread pool and parses the body with Gson into the Type the call names. deliver()
 * then hands the result, or null on any failure, to the callback on the main thread. Hosts are
 * read from YJState at every call, calls given a null callback discard the answer, and login and
 * getCoinInfo wrap the answer to store data locally.
 */
package com.selvora.game.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvora.common.Log;
import com.selvora.game.sdk.base.IConnector;
import com.selvora.game.sdk.base.IPresenter;
import com.selvora.game.sdk.net.RequestCallback;
import com.selvora.game.sdk.net.model.*;
import com.selvora.mobile.utils.YJSharePreferences;

import java.io.*;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/*
 * One form POST to <host>/<request name> per call; the JSON answer goes to the callback on the main
 * thread as the bean the caller casts to, null when the request failed. Shapes no caller fixes:
 * getLoginType, getPayType (ret 1 = may pay), getPlayTimeLeft (seconds left today, -1 = no limit):
 *   BaseResultBean<Integer>; requestToken: BaseResultBean<YJToken>, to the SDKRequestCallback;
 * createOrder (data = order id), getGiftCode (code), getBBSAddress (URL): BaseResultBean<String>;
 * getAnnouncement: BaseResultBean<String>, ret 1 = there is one (msg title, data text, state 1 = it
 *   restricts login); checkVersion: BaseResultBean<String>, state 1 forced / 2 optional / 0 none, data URL;
 * getGiftInfo: BaseResultBean<List<Map<String,String>>> (id, name, content);
 * getCustomerServiceContact: BaseResultBean<Map<String,String>> (qq, phone, wechat, url);
 * getOrderPayState: the raw JSON; getHistoryAccount: List<AccountInfo> of this device (no request).
 */
class SDKConnectorImpl implements IConnector {

    /**
     * Static, so all instances share three worker threads: at most three requests are in flight at
     * once and the rest wait in submission order.
     */
    private static final ExecutorService POOL = Executors.newFixedThreadPool(3);
    /**
     * One Gson instance and the two prebuilt Types serve all worker threads; Gson can be shared
     * across threads.
     */
    private static final Gson GSON = new Gson();
    /**
     * A TypeToken subclass is needed to keep the generic argument at runtime; calls with other
     * generic shapes build theirs inline.
     */
    private static final Type STR = new TypeToken<BaseResultBean<String>>() {}.getType();
    private static final Type INT = new TypeToken<BaseResultBean<Integer>>() {}.getType();

    private final IPresenter presenter;
    private final SDKRequestCallback requestCallback;

    /**
     * Both collaborators are fixed for the life of the connector; the presenter supplies the
     * identity fields of every request.
     */
    SDKConnectorImpl(IPresenter presenter, SDKRequestCallback requestCallback) {
        this.presenter = presenter;
        this.requestCallback = requestCallback;
    }

    /**
     * Read on each call rather than cached, so a host changed in YJState applies from the next
     * request on.
     */
    private static String accountHost() { return YJState.get().domain; }
    private static String payHost() { return YJState.get().payDomain; }
    private static String msdkHost() { return YJState.get().msdkDomain; }
    private static String tjHost() { return YJState.get().tjDomain; }

    /**
     * Common fields go first into a LinkedHashMap, so the form keeps this order; a caller key
     * equal to a common one replaces its value but keeps its position.
     */
    private Map<String, String> params(String... kv) {
        Map<String, String> p = new LinkedHashMap<>();
        p.put("game_id", String.valueOf(presenter.getGameId()));
        p.put("app_key", presenter.getAppKey());
        p.put("agent_id", presenter.getAgentId());
        p.put("site_id", presenter.getSiteId());
        p.put("device_id", presenter.getDeviceId());
        p.put("channel_id", String.valueOf(presenter.getChannelId()));
        // uname and sessionid are added only while the presenter has a logged-in user.
        LoginResultBean user = presenter.getUserInfo();
        if (user != null) {
            p.put("uname", user.getUname());
            p.put("sessionid", user.getSessionid());
        }
        // kv is read as key, value pairs, and an odd trailing key is dropped: ("a","1","b") yields
        // only a=1.
        for (int i = 0; i + 1 < kv.length; i += 2) {
            p.put(kv[i], kv[i + 1]);
        }
        return p;
    }

    /**
     * params() runs here on the calling thread, so the presenter and user state are taken at call
     * time, not when a worker picks the request up.
     */
    private void send(String host, String name, Type type, RequestCallback callback, String... kv) {
        send(host, name, type, callback, params(kv));
    }

    private void send(String host, String name, Type type, RequestCallback callback, Map<String, String> params) {
        // Everything inside runs on a worker thread.
        POOL.execute(() -> {
            Object result = null;
            try {
                String body = post(host + "/" + name, params);
                // String.class asks for the raw body, and any other Type goes through Gson. A body
                // Gson cannot parse throws into the catch, so the callback gets null, as it does
                // for a network failure.
                result = type == String.class ? body : GSON.fromJson(body, type);
            } catch (Exception e) {
                Log.w(name + " failed: " + e);
            }
            // Reached after success and failure alike, so a non-null callback gets exactly one
            // answer per request.
            deliver(name, result, callback);
        });
    }

    private static void deliver(String name, Object result, RequestCallback callback) {
        if (callback != null) {
            // A new main-thread Handler for each delivery; the callback receives the request name,
            // not the host.
            new Handler(Looper.getMainLooper()).post(() -> callback.onRequestFinished(name, result));
        }
    }

    private static String post(String url, Map<String, String> params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Null values are left out of the form entirely; for example, a createOrder with no
            // stored role sends no role_id at all.
            if (e.getValue() != null) {
                // The ampersand goes before every pair but the first. Keys and values are
                // URL-encoded as UTF-8, so a space becomes "+".
                form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        }
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            // 10 s to connect and 15 s per read; a timeout throws, and send then hands null to the
            // callback.
            c.setConnectTimeout(10000);
            c.setReadTimeout(15000);
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            // Any status other than 200, even another 2xx code, becomes an IOException and so a
            // null result.
            if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + c.getResponseCode());
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[4096];
                // read returns -1 at the end of the stream, which ends the loop.
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
            }
            // The body is decoded as UTF-8 whatever charset the response declares.
            return body.toString("UTF-8");
        } finally {
            // Placed in finally so the connection is released on success and on every exception.
            c.disconnect();
        }
    }

    @Override
    public void activateGame(Context context) {
        // Sent with no callback, so the answer is parsed and then dropped.
        send(tjHost(), "activateGame", STR, null);
    }

    @Override
    public void uploadBaseInfo(Activity activity) {
        // Sends the device model and the Android release along with the common fields.
        send(tjHost(), "uploadBaseInfo", STR, null, "model", android.os.Build.MODEL,
                "os_version", android.os.Build.VERSION.RELEASE);
    }

    @Override
    public void getLoginChannelType(RequestCallback callback) {
        send(accountHost(), "getLoginType", INT, callback);
    }

    @Override
    public void getHideFloatView(RequestCallback callback) {
        send(accountHost(), "getHideFloatView", HideFloatWinResultBean.class, callback);
    }

    @Override
    public void getShowPopImage(RequestCallback callback) {
        send(accountHost(), "getShowPopImage", ShowPopImgResultBean.class, callback);
    }

    @Override
    public void getAnnouncement(int type, RequestCallback callback) {
        send(accountHost(), "getAnnouncement", STR, callback, "type", String.valueOf(type));
    }

    @Override
    public void checkVersion(RequestCallback callback) {
        // game_version is taken from the presenter at call time.
        send(accountHost(), "checkVersion", STR, callback, "game_version", presenter.getGameVersion());
    }

    @Override
    public void getCoinInfo(Activity activity) {
        // Only an answer with ret 1 and non-null data is written to preferences; any other answer,
        // including null on failure, leaves the stored coin info as it was.
        send(payHost(), "getCoinInfo", new TypeToken<BaseResultBean<YJSharePreferences.CoinInfo>>() {}.getType(),
                (name, result) -> {
                    BaseResultBean<YJSharePreferences.CoinInfo> bean =
                            (BaseResultBean<YJSharePreferences.CoinInfo>) result;
                    if (bean != null && bean.ret == 1 && bean.data != null) {
                        YJSharePreferences.saveCoinInfo(activity, bean.data);
                    }
                });
    }

    @Override
    public void getHistoryAccount(Activity activity, RequestCallback callback) {
        // No request is made: the stored accounts are read on the calling thread but still go
        // through deliver, so the callback runs later on the main thread, as with network calls.
        deliver("getHistoryAccount", YJSharePreferences.getHistoryAccounts(activity), callback);
    }

    @Override
    public void getRandomAccount(Activity activity, RequestCallback callback) {
        send(accountHost(), "getRandomAccount", FastRegResultBean.class, callback);
    }

    @Override
    public void login(Activity activity, String name, String password, RequestCallback callback) {
        // This wrapper runs on the main thread via deliver. It stores the typed name and password
        // as a history account only when ret is 1, then forwards the unchanged result.
        send(accountHost(), "login", LoginResultBean.class, (requestName, result) -> {
            if (result != null && ((LoginResultBean) result).ret == 1) {
                AccountInfo info = new AccountInfo();
                info.setName(name);
                info.setPassword(password);
                // Stored through YJState's application context rather than through the activity
                // argument.
                YJSharePreferences.addHistoryAccount(YJState.get().appContext, info);
            }
            // The caller's callback runs even when login failed, receiving null or a bean with
            // another ret.
            if (callback != null) {
                callback.onRequestFinished(requestName, result);
            }
        }, "uname", name, "pwd", password);
    }

    @Override
    public void requestToken(String loginParamsJson) {
        // Starts from the common fields, then puts every entry of the JSON object on top,
        // overriding any common field with the same name.
        Map<String, String> p = params();
        p.putAll(GSON.<Map<String, String>>fromJson(loginParamsJson,
                new TypeToken<Map<String, String>>() {}.getType()));
        // The answer goes to the requestCallback given at construction, not to a per-call
        // callback.
        send(accountHost(), "requestToken", new TypeToken<BaseResultBean<YJToken>>() {}.getType(), requestCallback, p);
    }

    @Override
    public void logout(Activity activity, RequestCallback callback) {
        send(accountHost(), "logout", LoginBaseResultBean.class, callback);
    }

    @Override
    public void registerByAccount(Activity activity, String account, String password, RequestCallback callback) {
        send(accountHost(), "registerByAccount", RegisterResultBean.class, callback, "uname", account, "pwd", password);
    }

    @Override
    public void registerByPhone(String phone, String code, String password, RequestCallback callback) {
        send(accountHost(), "registerByPhone", RegisterResultBean.class, callback, "phone", phone, "code", code,
                "pwd", password);
    }

    @Override
    public void getRegisterVerificationCode(String phone, RequestCallback callback) {
        send(accountHost(), "getRegisterVerificationCode", LoginBaseResultBean.class, callback, "phone", phone);
    }

    @Override
    public void requestLoginPhoneCode(String phone, RequestCallback callback) {
        send(accountHost(), "requestLoginPhoneCode", LoginBaseResultBean.class, callback, "phone", phone);
    }

    @Override
    public void loginAndRegWithPhone(String phone, String code, RequestCallback callback) {
        send(accountHost(), "loginAndRegWithPhone", RegisterResultBean.class, callback, "phone", phone, "code", code);
    }

    @Override
    public void modifyPassword(String oldPassword, String newPassword, RequestCallback callback) {
        send(accountHost(), "modifyPassword", LoginBaseResultBean.class, callback, "old_pwd", oldPassword,
                "new_pwd", newPassword);
    }

    @Override
    public void getFindPasswordVerificationCode(String account, String phone, RequestCallback callback) {
        send(accountHost(), "getFindPasswordVerificationCode", LoginBaseResultBean.class, callback, "account", account,
                "phone", phone);
    }

    @Override
    public void verifyFindPasswordVerificationCode(String account, String phone, String code,
                                                   RequestCallback callback) {
        send(accountHost(), "verifyFindPasswordVerificationCode", LoginBaseResultBean.class, callback,
                "account", account, "phone", phone, "code", code);
    }

    @Override
    public void findPassword(String account, String password, RequestCallback callback) {
        send(accountHost(), "findPassword", LoginBaseResultBean.class, callback, "account", account, "pwd", password);
    }

    @Override
    public void getBindPhoneVerificationCode(String phone, RequestCallback callback) {
        send(accountHost(), "getBindPhoneVerificationCode", LoginBaseResultBean.class, callback, "phone", phone);
    }

    @Override
    public void requestBindPhone(String code, RequestCallback callback) {
        send(accountHost(), "requestBindPhone", LoginBaseResultBean.class, callback, "code", code);
    }

    @Override
    public void sendCode2Phone(String phone, RequestCallback callback) {
        send(accountHost(), "sendCode2Phone", LoginBaseResultBean.class, callback, "phone", phone);
    }

    @Override
    public void getBoundPhoneAccountList(String phone, RequestCallback callback) {
        send(accountHost(), "getBoundPhoneAccountList", HistoryLoginResultBean.class, callback, "phone", phone);
    }

    @Override
    public void realNameVerify(String realName, String idCard, RequestCallback callback) {
        send(accountHost(), "realNameVerify", STR, callback, "real_name", realName, "id_card", idCard);
    }

    @Override
    public void getRealNameVerifiedState(String username, RequestCallback callback) {
        send(accountHost(), "getRealNameVerifiedState", RealNameVerifiedResultBean.class, callback, "username", username);
    }

    @Override
    public void getPlayTimeLeft(String userId, RequestCallback callback) {
        send(accountHost(), "getPlayTimeLeft", INT, callback, "user_id", userId);
    }

    @Override
    public void getUserStatus(RequestCallback callback) {
        send(accountHost(), "getUserStatus", new TypeToken<BaseResultBean<UserStatusData>>() {}.getType(), callback);
    }

    @Override
    public void getMessageInfo(RequestCallback callback) {
        send(msdkHost(), "getMessageInfo", new TypeToken<BaseResultBean<List<MessageInfo>>>() {}.getType(), callback);
    }

    @Override
    public void updateMsgReadState(String msgId, RequestCallback callback) {
        send(msdkHost(), "updateMsgReadState", AlreadyReadResultBean.class, callback, "msg_id", msgId);
    }

    @Override
    public void getGiftInfo(RequestCallback callback) {
        send(msdkHost(), "getGiftInfo", new TypeToken<BaseResultBean<List<Map<String, String>>>>() {}.getType(), callback);
    }

    @Override
    public void getGiftCode(String giftKey, RequestCallback callback) {
        send(msdkHost(), "getGiftCode", STR, callback, "gift_key", giftKey);
    }

    @Override
    public void getExclusiveGift(RequestCallback callback) {
        send(msdkHost(), "getExclusiveGift", HxExclusiveGiftBean.class, callback);
    }

    @Override
    public void getBBSAddress(RequestCallback callback) {
        send(msdkHost(), "getBBSAddress", STR, callback);
    }

    @Override
    public void getCustomerServiceContact(Activity activity, String username, String roleId, String roleName,
                                          String serverId, RequestCallback callback) {
        send(msdkHost(), "getCustomerServiceContact", new TypeToken<BaseResultBean<Map<String, String>>>() {}.getType(),
                callback, "username", username, "role_id", roleId, "role_name", roleName, "server_id", serverId);
    }

    @Override
    public void submitData2Server(int dataType, String serverId, String serverName, String userId, String roleId,
                                  String roleName, int roleLevel, String moneyNum) {
        // Reports role data with a null callback, so the server's answer is never looked at; the
        // int values are sent as decimal text.
        send(tjHost(), "submitData2Server", STR, null, "data_type", String.valueOf(dataType), "server_id", serverId,
                "server_name", serverName, "user_id", userId, "role_id", roleId, "role_name", roleName,
                "role_level", String.valueOf(roleLevel), "money_num", moneyNum);
    }

    @Override
    public void requestReportLevel(String account, double price, RequestCallback callback) {
        // The double price goes through String.valueOf, so 6 is sent as "6.0".
        send(tjHost(), "requestReportLevel", ReportLevelResultBean.class, callback, "account", account,
                "price", String.valueOf(price));
    }

    @Override
    public void getPayType(int loginType, RequestCallback callback) {
        send(payHost(), "getPayType", INT, callback, "login_type", String.valueOf(loginType));
    }

    @Override
    public void createOrder(YJPayParams p, String payOpenKey, RequestCallback callback) {
        // The role is read from YJState at call time; role_id is sent only when extra data has
        // been stored.
        YJUserExtraData role = YJState.get().getUserExtraData();
        send(payHost(), "createOrder", STR, callback, "product_id", p.getProductId(), "product_name", p.getProductName(),
                "price", String.valueOf(p.getPrice()), "buy_num", String.valueOf(p.getBuyNum()),
                "coin_num", String.valueOf(p.getCoinNum()), "discount", p.getDiscount(), "server_id", p.getServerId(),
                "role_name", p.getRoleName(), "role_id", role == null ? null : role.getRoleID(),
                "pay_open_key", payOpenKey);
    }

    @Override
    public void getOrderPayState(String orderId, RequestCallback callback) {
        // The only call that passes String.class, so its callback receives the response body
        // unparsed.
        send(payHost(), "getOrderPayState", String.class, callback, "order_id", orderId);
    }

    @Override
    public void expandPayment(int payType, String serverId, String money, String orderId, String ext, String roleId,
                              RequestCallback callback) {
        // payType is sent as decimal text; the other values are sent as given and are left out
        // when null.
        send(payHost(), "expandPayment", STR, callback, "pay_type", String.valueOf(payType), "server_id", serverId,
                "money", money, "order_id", orderId, "ext", ext, "role_id", roleId);
    }

    @Override
    public void uploadPayData(String orderId, String payType, int paymentType, RequestCallback callback) {
        send(payHost(), "uploadPayData", STR, callback, "order_id", orderId, "pay_type", payType,
                "payment_type", String.valueOf(paymentType));
    }

    @Override
    public void uploadsWechatPayInfo(String serverId, String money, String userName, String orderId,
                                     RequestCallback callback) {
        // The three upload methods differ only in the request name passed to payInfo; all of them
        // parse into RechargeWebJavaBean.
        payInfo("uploadsWechatInfo", serverId, money, userName, orderId, callback);
    }

    @Override
    public void uploadsAlipayInfo(String serverId, String money, String userName, String orderId,
                                  RequestCallback callback) {
        payInfo("uploadsAlipayInfo", serverId, money, userName, orderId, callback);
    }

    @Override
    public void uploadsUpmpOrderInfo(String serverId, String money, String userName, String orderId,
                                     RequestCallback callback) {
        payInfo("uploadsUpmpOrderInfo", serverId, money, userName, orderId, callback);
    }

    private void payInfo(String name, String serverId, String money, String userName, String orderId,
                         RequestCallback callback) {
        send(payHost(), name, RechargeWebJavaBean.class, callback, "server_id", serverId, "money", money,
                "username", userName, "order_id", orderId);
    }
}
