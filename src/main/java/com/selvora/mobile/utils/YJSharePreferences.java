package com.selvora.mobile.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selvora.game.sdk.net.model.AccountInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * The SDK's values kept on the device, in the SharedPreferences file {@link #PREFS_NAME}.
 */
public final class YJSharePreferences {

    public static final String PREFS_NAME = "yjsdk_prefs";

    private static final String KEY_ACCOUNT = "yj_account";
    private static final String KEY_HISTORY_ACCOUNTS = "yj_history_accounts";
    private static final String KEY_AUTO_LOGIN = "yj_auto_login";
    private static final String KEY_COIN_INFO = "yj_coin_info";
    private static final String KEY_MY_ACCOUNT_RED_POINT = "yj_my_account_red_point";
    private static final String PREFIX_LOGIN_COUNT = "yj_login_count_";
    private static final String PREFIX_BIND_PHONE_TIME = "yj_last_show_bind_phone_time_";
    private static final String PREFIX_BIND_PHONE_FLAG = "yj_show_binding_phone_flag_";
    private static final String PREFIX_MENU_TIME = "yj_last_show_menu_time_";
    private static final String PREFIX_GUIDE_TIP = "yj_show_guide_tip_";

    private YJSharePreferences() {
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }

    public static void save(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    /** The account that last logged in, or null when none is kept. */
    public static AccountInfo getAccount(Context context) {
        String json = sp(context).getString(KEY_ACCOUNT, null);
        return TextUtils.isEmpty(json) ? null : Utils.fromJson(json, AccountInfo.class);
    }

    /** Keeps the account for the next start; null forgets it. */
    public static void saveAccount(Context context, AccountInfo account) {
        if (account == null) {
            sp(context).edit().remove(KEY_ACCOUNT).apply();
        } else {
            sp(context).edit().putString(KEY_ACCOUNT, Utils.toJson(account)).apply();
        }
    }

    /** The accounts that logged in on this device, the most recent first. */
    public static List<AccountInfo> getHistoryAccounts(Context context) {
        String json = sp(context).getString(KEY_HISTORY_ACCOUNTS, null);
        List<AccountInfo> list = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                list = Utils.GSON.fromJson(json, new TypeToken<List<AccountInfo>>() {
                }.getType());
            } catch (JsonParseException e) {
                list = null;
            }
        }
        return list == null ? new ArrayList<AccountInfo>() : list;
    }

    /** Puts the account first in the history, dropping an earlier entry with the same name. */
    public static void addHistoryAccount(Context context, AccountInfo account) {
        List<AccountInfo> list = getHistoryAccounts(context);
        Iterator<AccountInfo> it = list.iterator();
        while (it.hasNext()) {
            AccountInfo old = it.next();
            if (old == null || TextUtils.equals(old.getName(), account.getName())) {
                it.remove();
            }
        }
        list.add(0, account);
        sp(context).edit().putString(KEY_HISTORY_ACCOUNTS, Utils.toJson(list)).apply();
    }

    public static boolean isAutoLogin(Context context) {
        return sp(context).getBoolean(KEY_AUTO_LOGIN, true);
    }

    public static void setAutoLogin(Context context, boolean autoLogin) {
        sp(context).edit().putBoolean(KEY_AUTO_LOGIN, autoLogin).apply();
    }

    /** How many times the account has logged in on this device (counted by setLoginCount). */
    public static int getLoginCount(Context context, String name) {
        return sp(context).getInt(PREFIX_LOGIN_COUNT + name, 0);
    }

    /** Counts one more login of the account. */
    public static void setLoginCount(Context context, String name) {
        sp(context).edit().putInt(PREFIX_LOGIN_COUNT + name, getLoginCount(context, name) + 1).apply();
    }

    /** When the bind-phone tip was last shown to the account (ms), 0 when never. */
    public static long getLastShowBindPhoneTime(Context context, String name) {
        return sp(context).getLong(PREFIX_BIND_PHONE_TIME + name, 0L);
    }

    public static void updateLastShowBindPhoneTime(Context context, String name, long time) {
        sp(context).edit().putLong(PREFIX_BIND_PHONE_TIME + name, time).apply();
    }

    /** Marks that the bind-phone hint is to be shown again for the account. */
    public static void setShowBindingPhoneFlagT(Context context, String name) {
        sp(context).edit().putBoolean(PREFIX_BIND_PHONE_FLAG + name, true).apply();
    }

    /** Whether the "my account" menu item shows its red point (on until switched off). */
    public static boolean isShowMyAccountRedP(Context context) {
        return sp(context).getBoolean(KEY_MY_ACCOUNT_RED_POINT, true);
    }

    /** True when the official-account menu of the game was not shown today. */
    public static boolean isMenuNotShownToday(Context context, int gameId) {
        long last = sp(context).getLong(PREFIX_MENU_TIME + gameId, 0L);
        if (last == 0L) {
            return true;
        }
        return !day(last).equals(day(System.currentTimeMillis()));
    }

    /** Records that the official-account menu of the game was shown now. */
    public static void updateLastShowMenuTime(Context context, int gameId) {
        sp(context).edit().putLong(PREFIX_MENU_TIME + gameId, System.currentTimeMillis()).apply();
    }

    private static String day(long time) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(time));
    }

    /** Whether the float-view guide was already shown for the user. */
    public static boolean getIsShowGuideTip(Context context, String name) {
        return sp(context).getBoolean(PREFIX_GUIDE_TIP + name, false);
    }

    public static void updateShowGuideTip(Context context, String name, boolean shown) {
        sp(context).edit().putBoolean(PREFIX_GUIDE_TIP + name, shown).apply();
    }

    /** The game-coin info last kept by saveCoinInfo; rate 1 until one is kept. */
    public static CoinInfo getCoinInfo(Context context) {
        String json = sp(context).getString(KEY_COIN_INFO, null);
        CoinInfo info = TextUtils.isEmpty(json) ? null : Utils.fromJson(json, CoinInfo.class);
        return info == null ? new CoinInfo(1) : info;
    }

    public static void saveCoinInfo(Context context, CoinInfo info) {
        sp(context).edit().putString(KEY_COIN_INFO, Utils.toJson(info)).apply();
    }

    /** Game coins per unit of money. */
    public static class CoinInfo {
        private int rate;

        public CoinInfo(int rate) {
            this.rate = rate;
        }

        public int getRate() {
            return rate;
        }
    }
}
