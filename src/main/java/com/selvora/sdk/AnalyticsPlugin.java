/*
 * Maps the SDK's IAnalytics calls onto UMeng game-agent calls. Economy and profile calls pass
 * straight through. Login, registration, role and order calls instead pack fields into a HashMap
 * and send it as a named custom event through UMGameAgent.onEventObject, using the application
 * context from YJState. Level and task calls are accepted but report nothing.
 */
package com.selvora.sdk;

import android.content.Context;

import com.umeng.analytics.game.UMGameAgent;
import com.selvora.game.sdk.YJPayParams;
import com.selvora.game.sdk.YJState;
import com.selvora.game.sdk.YJUserExtraData;
import com.selvora.game.sdk.base.IAnalytics;
import com.selvora.game.sdk.net.model.LoginResultBean;
import com.selvora.mobile.utils.YJSharePreferences;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsPlugin implements IAnalytics {

    public AnalyticsPlugin(){
    }

    /**
     * This and the other level and task callbacks below have empty bodies, so their input is
     * dropped without reporting.
     */
    @Override
    public void startLevel(String level) {
    }

    @Override
    public void failLevel(String level) {
    }

    @Override
    public void finishLevel(String level) {
    }

    @Override
    public void startTask(String taskId, String data) {
    }

    @Override
    public void failTask(String taskId) {
    }

    @Override
    public void finishTask(String taskId) {
    }

    @Override
    public void pay(double total, String item, int number) {
        ///元宝价格率
        int rate = YJSharePreferences.getCoinInfo(YJState.get().getApplicationContext()).getRate();
        // Converts the payment with the stored coin rate, e.g. total 6.0 with rate 10 gives 60.0.
        // This product goes in as the fourth argument, next to the raw total.
        double amountCash = total * rate;
        UMGameAgent.pay(total, item, number, amountCash, 3);
    }

    @Override
    public void buy(String item, int number, double priceInVcoins) {
        UMGameAgent.buy(item, number, priceInVcoins);
    }

    @Override
    public void use(String item, int number, double priceInVcoins) {
        UMGameAgent.use(item, number, priceInVcoins);
    }

    @Override
    public void bonus(String item, int number , double priceInVcoins , int type) {
        UMGameAgent.bonus(item, number, priceInVcoins, type);
    }

    @Override
    public void login(String level, LoginResultBean result) {
        // The custom login event needs the account bean, so it is only sent when result is
        // present.
        if (result != null) {
            Map<String,Object> loginStatusMaps = new HashMap<>();
            loginStatusMaps.put("userName", result.getUname());
            loginStatusMaps.put("registerTime", result.getReg_time());
            loginStatusMaps.put("uid", result.getUid());
            loginStatusMaps.put("birthYear", result.getYearOfBirth());
            UMGameAgent.onEventObject(getContext(), YJUMengConstants.YJ_USER_LOGIN_OFFICIAL, loginStatusMaps);
        }
        // Sign-in is recorded with level even when result is null.
        UMGameAgent.onProfileSignIn(level);
    }

    @Override
    public void logout() {
        UMGameAgent.onProfileSignOff();
    }

    @Override
    public void levelup(int level) {
        UMGameAgent.setPlayerLevel(level);
    }

    @Override
    public void exit() {
        UMGameAgent.onKillProcess(getContext());
    }

    private Context getContext(){
        return YJState.get().getApplicationContext();
    }

    @Override
    public void register(String account, int resultCode) {
        // Only the account is attached, and resultCode just picks the event: 0 sends the
        // auto-registration event and any other value sends the self-registration one.
        Map<String,Object> registerMaps = new HashMap<>();
        registerMaps.put("account",account);
        if (resultCode == 0) {
            // 自动注册
            UMGameAgent.onEventObject(getContext(), YJUMengConstants.YJ_USER_REGISTER_AUTO, registerMaps);
        } else {
            // 自主注册
            UMGameAgent.onEventObject(getContext(), YJUMengConstants.YJ_USER_REGISTER_SELF, registerMaps);
        }
    }

    @Override
    public void uploadData(YJUserExtraData extraData) {
        // extraData must be non-null. The attribute map is built before the type check, so it is
        // also built for data types that send nothing.
        Map<String, Object> extraMaps = new HashMap<>();
        extraMaps.put("roleName", extraData.getRoleName());
        extraMaps.put("serverID", extraData.getServerID());
        extraMaps.put("roleLevel", extraData.getRoleLevel());
        extraMaps.put("roleCreateTime", extraData.getRoleCreateTime());
        // Data types 2, 3 and 4 each send one event (create role, enter game, level up), and every
        // other type is ignored.
        switch (extraData.getDataType()) {
            case 2:
                //游戏创建角色
                UMGameAgent.onEventObject(getContext(), YJUMengConstants.YJ_GAME_CREATE_ROLE,extraMaps);
                break;

            case 3:
                //进入游戏
                UMGameAgent.onEventObject(getContext(), YJUMengConstants.YJ_GAME_ENTER_GAME,extraMaps);
                break;

            case 4:
                //升级
                UMGameAgent.onEventObject(getContext(), YJUMengConstants.YJ_GAME_ROLE_LEVELUP,extraMaps);
                break;

            default:
                break;
        }
    }

    @Override
    public void completePayOrder(YJPayParams params) {
        //支付成功
        Map<String,Object> payMaps = new HashMap<>();
        // Same attributes as createPayOrder; only the event name differs, so the created-order and
        // paid events share the orderID key.
        payMaps.put("productName",params.getProductName());
        payMaps.put("productNumber",params.getBuyNum());
        payMaps.put("orderID",params.getOrderID());
        payMaps.put("disCount",params.getDiscount());
        payMaps.put("coinNum",params.getCoinNum());
        payMaps.put("price",params.getPrice());
        payMaps.put("roleName",params.getRoleName());
        payMaps.put("serverId",params.getServerId());
        UMGameAgent.onEventObject(getContext(), YJUMengConstants.YJ_RECHARGE_PAY,payMaps);
    }

    @Override
    public void createPayOrder(YJPayParams params) {
        Map<String,Object> payMaps = new HashMap<>();
        payMaps.put("productName",params.getProductName());
        payMaps.put("productNumber",params.getBuyNum());
        payMaps.put("orderID",params.getOrderID());
        payMaps.put("disCount",params.getDiscount());
        payMaps.put("coinNum",params.getCoinNum());
        payMaps.put("price",params.getPrice());
        payMaps.put("roleName",params.getRoleName());
        payMaps.put("serverId",params.getServerId());
        UMGameAgent.onEventObject(getContext(), YJUMengConstants.YJ_RECHARGE_CREATE_ORDER,payMaps);
    }

    @Override
    public boolean isSupportMethod(String name) {
        // Returns true for any name, including the level and task methods that do nothing.
        return true;
    }
}
