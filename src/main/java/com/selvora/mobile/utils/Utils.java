package com.selvora.mobile.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Window;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.selvora.common.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.UUID;

public final class Utils {

    static final Gson GSON = new Gson();
    private static final String KEY_DEVICE_UUID = "yj_device_uuid";

    private Utils() {
    }

    /** The application's meta-data, or an empty bundle when it has none. */
    private static Bundle getMetaData(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? new Bundle() : metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }

    /** The integer meta-data value under key, 0 when absent. */
    public static int getIntFromMateData(Context context, String key) {
        return getIntFromMateData(context, key, 0);
    }

    /** The integer meta-data value under key, def when absent. */
    public static int getIntFromMateData(Context context, String key, int def) {
        return getMetaData(context).getInt(key, def);
    }

    /** A meta-data value as text whatever type the manifest gave it, "0" when absent. */
    @SuppressWarnings("deprecation")
    private static String getIdFromMetaData(Context context, String key) {
        Object value = getMetaData(context).get(key);
        return value == null ? "0" : String.valueOf(value);
    }

    public static String getAgentId(Context context) {
        return getIdFromMetaData(context, "YJSDK_AGENT_ID");
    }

    public static String getSiteId(Context context) {
        return getIdFromMetaData(context, "YJSDK_SITE_ID");
    }

    public static String getCorpsId(Context context) {
        return getIdFromMetaData(context, "YJSDK_CORPS_ID");
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /** The object read from json, or null when json does not hold one of that type. */
    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            Log.w("fromJson: " + e.getMessage());
            return null;
        }
    }

    /** The element at index, or null when the list is null or has no such element. */
    public static <T> T getElementByList(List<T> list, int index) {
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    /**
     * The telephony device id, or "" when READ_PHONE_STATE is not granted or the system refuses
     * it.
     */
    @SuppressWarnings("deprecation")
    public static String getIMEI(Activity activity) {
        if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * Hands the device id to updater: the IMEI when available, else ANDROID_ID, else a random
     * UUID kept in the SDK preferences so that it stays the same on this install.
     */
    public static void getDeviceParams(Activity activity, MiitHelper.AppIdsUpdater updater) {
        String id = getIMEI(activity);
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if (TextUtils.isEmpty(id)) {
            SharedPreferences sp = activity.getSharedPreferences(YJSharePreferences.PREFS_NAME, Context.MODE_PRIVATE);
            id = sp.getString(KEY_DEVICE_UUID, null);
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString();
                sp.edit().putString(KEY_DEVICE_UUID, id).apply();
            }
        }
        updater.OnIdsAvalid(id);
    }

    /** A transparent dialog window without a title. */
    public static void applyDialogCompat(Dialog dialog) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** Puts the official-account name on the clipboard. */
    public static void copyGzhClipBoard(Activity activity, String text) {
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("gzh", text));
    }

    /**
     * Shows the placeholder, then loads the image at url on a background thread and shows it on
     * the UI thread. A failed load leaves the placeholder.
     */
    public static void downLoadImage(final Activity activity, final String url, final ImageView imageView, int placeholderResId) {
        imageView.setImageResource(placeholderResId);
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    InputStream in = conn.getInputStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    if (bitmap == null) {
                        Log.w("downLoadImage: not an image " + url);
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                } catch (IOException e) {
                    Log.w("downLoadImage failed: " + url + " " + e.getMessage());
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }, "yj-image").start();
    }
}
