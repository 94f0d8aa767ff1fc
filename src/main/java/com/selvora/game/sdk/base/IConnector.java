/*
 * Client for the SDK server, grouped into setup, account, message, gift and support, role data,
 * and payment requests. Most methods send one request and later pass the parsed result to the
 * given RequestCallback, or null when the request fails. activateGame, uploadBaseInfo, getCoinInfo
 * and submitData2Server take no callback, so they return nothing to the caller. requestToken
 * reports instead to the callback that was given when the connection was created.
 */
package com.selvora.game.sdk.base;

import android.app.Activity;
import android.content.Context;

import com.selvora.game.sdk.YJPayParams;
import com.selvora.game.sdk.net.RequestCallback;

/**
 * 与SDK服务器的连接：每个方法发出一个请求，结果（解析后的数据，失败时为null）交给回调。
 */
public interface IConnector {

    // --- 初始化 ---

    void activateGame(Context context);

    void uploadBaseInfo(Activity activity);

    void getLoginChannelType(RequestCallback callback);

    void getHideFloatView(RequestCallback callback);

    void getShowPopImage(RequestCallback callback);

    /**
     * @param type 1：初始化时，2：登录后
     */
    void getAnnouncement(int type, RequestCallback callback);

    void checkVersion(RequestCallback callback);

    void getCoinInfo(Activity activity);

    // --- 账号 ---

    void getHistoryAccount(Activity activity, RequestCallback callback);

    void getRandomAccount(Activity activity, RequestCallback callback);

    void login(Activity activity, String name, String password, RequestCallback callback);

    /**
     * 结果交给创建连接时传入的回调
     *
     * @param loginParamsJson YJLoginParamsBean 的JSON
     */
    void requestToken(String loginParamsJson);

    void logout(Activity activity, RequestCallback callback);

    void registerByAccount(Activity activity, String account, String password, RequestCallback callback);

    void registerByPhone(String phone, String code, String password, RequestCallback callback);

    void getRegisterVerificationCode(String phone, RequestCallback callback);

    void requestLoginPhoneCode(String phone, RequestCallback callback);

    void loginAndRegWithPhone(String phone, String code, RequestCallback callback);

    /**
     * Takes no account name, unlike findPassword, which names the account.
     */
    void modifyPassword(String oldPassword, String newPassword, RequestCallback callback);

    /**
     * The find-password steps pass the account and phone here, then the code to
     * verifyFindPasswordVerificationCode; findPassword itself carries only the account and the new
     * password.
     */
    void getFindPasswordVerificationCode(String account, String phone, RequestCallback callback);

    void verifyFindPasswordVerificationCode(String account, String phone, String code, RequestCallback callback);

    void findPassword(String account, String password, RequestCallback callback);

    void getBindPhoneVerificationCode(String phone, RequestCallback callback);

    /**
     * Takes only the code, because the phone number goes to getBindPhoneVerificationCode instead.
     */
    void requestBindPhone(String code, RequestCallback callback);

    void sendCode2Phone(String phone, RequestCallback callback);

    void getBoundPhoneAccountList(String phone, RequestCallback callback);

    void realNameVerify(String realName, String idCard, RequestCallback callback);

    void getRealNameVerifiedState(String username, RequestCallback callback);

    /**
     * Keyed by user id, while getRealNameVerifiedState takes a username.
     */
    void getPlayTimeLeft(String userId, RequestCallback callback);

    void getUserStatus(RequestCallback callback);

    // --- 消息、礼包、客服 ---

    void getMessageInfo(RequestCallback callback);

    void updateMsgReadState(String msgId, RequestCallback callback);

    void getGiftInfo(RequestCallback callback);

    void getGiftCode(String giftKey, RequestCallback callback);

    void getExclusiveGift(RequestCallback callback);

    void getBBSAddress(RequestCallback callback);

    /**
     * @param callback 可为null
     */
    void getCustomerServiceContact(Activity activity, String username, String roleId, String roleName,
                                   String serverId, RequestCallback callback);

    // --- 角色数据 ---

    void submitData2Server(int dataType, String serverId, String serverName, String userId, String roleId,
                           String roleName, int roleLevel, String moneyNum);

    void requestReportLevel(String account, double price, RequestCallback callback);

    // --- 支付 ---

    void getPayType(int loginType, RequestCallback callback);

    void createOrder(YJPayParams payParams, String payOpenKey, RequestCallback callback);

    void getOrderPayState(String orderId, RequestCallback callback);

    /**
     * Money is passed as a String here and in the upload methods below, while requestReportLevel
     * takes the price as a double.
     */
    void expandPayment(int payType, String serverId, String money, String orderId, String ext, String roleId,
                       RequestCallback callback);

    /**
     * payType is a String here but an int in expandPayment, and paymentType is a separate int.
     */
    void uploadPayData(String orderId, String payType, int paymentType, RequestCallback callback);

    /**
     * This method and the two after it take the same fields, and they differ only in the payment
     * channel they report.
     */
    void uploadsWechatPayInfo(String serverId, String money, String userName, String orderId, RequestCallback callback);

    void uploadsAlipayInfo(String serverId, String money, String userName, String orderId, RequestCallback callback);

    void uploadsUpmpOrderInfo(String serverId, String money, String userName, String orderId, RequestCallback callback);
}
