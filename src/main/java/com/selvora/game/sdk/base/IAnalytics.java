/*
 * Contract for an analytics plugin. The SDK reports login, logout, registration, role data,
 * level-ups, pay order creation and completion, and exit to it, and the game can also report
 * level, task and virtual-item events. isSupportMethod tells whether the plugin handles a given
 * YJAPI.call method name.
 */
package com.selvora.game.sdk.base;

import com.selvora.game.sdk.YJPayParams;
import com.selvora.game.sdk.YJUserExtraData;
import com.selvora.game.sdk.net.model.LoginResultBean;

/**
 * 统计插件。
 */
public interface IAnalytics {

    /**
     * @param name YJAPI.call 的方法名
     * @return 是否处理该方法
     */
    boolean isSupportMethod(String name);

    void login(String level, LoginResultBean result);

    void logout();

    /**
     * @param resultCode 0：自动注册，其他：自主注册
     */
    void register(String account, int resultCode);

    void uploadData(YJUserExtraData extraData);

    void levelup(int level);

    void createPayOrder(YJPayParams params);

    void completePayOrder(YJPayParams params);

    void exit();

    void startLevel(String level);

    void failLevel(String level);

    void finishLevel(String level);

    void startTask(String taskId, String data);

    void failTask(String taskId);

    void finishTask(String taskId);

    /**
     * pay takes a total as a double with an item and count, while buy, use and bonus give the item
     * price in virtual coins, and bonus also takes an int type.
     */
    void pay(double total, String item, int number);

    void buy(String item, int number, double priceInVcoins);

    void use(String item, int number, double priceInVcoins);

    void bonus(String item, int number, double priceInVcoins, int type);
}
