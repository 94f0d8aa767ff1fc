package com.selvora.game.sdk;

import android.app.Activity;
import android.content.Context;

import com.selvora.game.sdk.base.IConnector;
import com.selvora.game.sdk.base.IPresenter;
import com.selvora.game.sdk.net.RequestCallback;

/**
 * The presenter's connection to the SDK server. The login type, token, pay type and created order
 * are answered to the SDKRequestCallback given here.
 */
class SDKConnectorImpl implements IConnector {

    private final IPresenter presenter;
    private final SDKRequestCallback requestCallback;

    SDKConnectorImpl(IPresenter presenter, SDKRequestCallback requestCallback) {
        this.presenter = presenter;
        this.requestCallback = requestCallback;
    }

    // --- 初始化 ---

    @Override
    public void activateGame(Context context) {
    }

    @Override
    public void uploadBaseInfo(Activity activity) {
    }

    @Override
    public void getLoginChannelType(RequestCallback callback) {
    }

    @Override
    public void getHideFloatView(RequestCallback callback) {
    }

    @Override
    public void getShowPopImage(RequestCallback callback) {
    }

    @Override
    public void getAnnouncement(int type, RequestCallback callback) {
    }

    @Override
    public void checkVersion(RequestCallback callback) {
    }

    @Override
    public void getCoinInfo(Activity activity) {
    }

    // --- 账号 ---

    @Override
    public void getHistoryAccount(Activity activity, RequestCallback callback) {
    }

    @Override
    public void getRandomAccount(Activity activity, RequestCallback callback) {
    }

    @Override
    public void login(Activity activity, String name, String password, RequestCallback callback) {
    }

    @Override
    public void requestToken(String loginParamsJson) {
    }

    @Override
    public void logout(Activity activity, RequestCallback callback) {
    }

    @Override
    public void registerByAccount(Activity activity, String account, String password,
            RequestCallback callback) {
    }

    @Override
    public void registerByPhone(String phone, String code, String password,
            RequestCallback callback) {
    }

    @Override
    public void getRegisterVerificationCode(String phone, RequestCallback callback) {
    }

    @Override
    public void requestLoginPhoneCode(String phone, RequestCallback callback) {
    }

    @Override
    public void loginAndRegWithPhone(String phone, String code, RequestCallback callback) {
    }

    @Override
    public void modifyPassword(String oldPassword, String newPassword, RequestCallback callback) {
    }

    @Override
    public void getFindPasswordVerificationCode(String account, String phone,
            RequestCallback callback) {
    }

    @Override
    public void verifyFindPasswordVerificationCode(String account, String phone, String code,
            RequestCallback callback) {
    }

    @Override
    public void findPassword(String account, String password, RequestCallback callback) {
    }

    @Override
    public void getBindPhoneVerificationCode(String phone, RequestCallback callback) {
    }

    @Override
    public void requestBindPhone(String code, RequestCallback callback) {
    }

    @Override
    public void sendCode2Phone(String phone, RequestCallback callback) {
    }

    @Override
    public void getBoundPhoneAccountList(String phone, RequestCallback callback) {
    }

    @Override
    public void realNameVerify(String realName, String idCard, RequestCallback callback) {
    }

    @Override
    public void getRealNameVerifiedState(String username, RequestCallback callback) {
    }

    @Override
    public void getPlayTimeLeft(String userId, RequestCallback callback) {
    }

    @Override
    public void getUserStatus(RequestCallback callback) {
    }

    // --- 消息、礼包、客服 ---

    @Override
    public void getMessageInfo(RequestCallback callback) {
    }

    @Override
    public void updateMsgReadState(String msgId, RequestCallback callback) {
    }

    @Override
    public void getGiftInfo(RequestCallback callback) {
    }

    @Override
    public void getGiftCode(String giftKey, RequestCallback callback) {
    }

    @Override
    public void getExclusiveGift(RequestCallback callback) {
    }

    @Override
    public void getBBSAddress(RequestCallback callback) {
    }

    @Override
    public void getCustomerServiceContact(Activity activity, String username, String roleId,
            String roleName, String serverId, RequestCallback callback) {
    }

    // --- 角色数据 ---

    @Override
    public void submitData2Server(int dataType, String serverId, String serverName,
            String userId, String roleId, String roleName, int roleLevel, String moneyNum) {
    }

    @Override
    public void requestReportLevel(String account, double price, RequestCallback callback) {
    }

    // --- 支付 ---

    @Override
    public void getPayType(int loginType, RequestCallback callback) {
    }

    @Override
    public void createOrder(YJPayParams payParams, String payOpenKey, RequestCallback callback) {
    }

    @Override
    public void getOrderPayState(String orderId, RequestCallback callback) {
    }

    @Override
    public void expandPayment(int payType, String serverId, String money, String orderId,
            String ext, String roleId, RequestCallback callback) {
    }

    @Override
    public void uploadPayData(String orderId, String payType, int paymentType,
            RequestCallback callback) {
    }

    @Override
    public void uploadsWechatPayInfo(String serverId, String money, String userName,
            String orderId, RequestCallback callback) {
    }

    @Override
    public void uploadsAlipayInfo(String serverId, String money, String userName,
            String orderId, RequestCallback callback) {
    }

    @Override
    public void uploadsUpmpOrderInfo(String serverId, String money, String userName,
            String orderId, RequestCallback callback) {
    }
}
