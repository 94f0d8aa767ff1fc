package com.selvora.mobile.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission requests. A request answers its callback with the permissions that were
 * denied (none when all were granted); the callback is answered either way.
 */
public class PermissionHelper {

    private static final int FIRST_REQUEST_CODE = 0x5900;

    private static PermissionHelper instance;

    private final SparseArray<Pending> pending = new SparseArray<>();
    private int nextRequestCode = FIRST_REQUEST_CODE;

    private PermissionHelper() {
    }

    public static synchronized PermissionHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PermissionHelper();
        }
        return instance;
    }

    public boolean hasPermission(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Answers at once when every permission is granted already; otherwise asks the user and
     * answers from {@link #onRequestPermissionsResult}.
     */
    public void requestPermission(Activity activity, String key, PermissionGrantedCallback callback, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasPermission(activity, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onPermissionGranted(key);
            return;
        }
        int requestCode = nextRequestCode++;
        pending.put(requestCode, new Pending(key, callback));
        activity.requestPermissions(missing.toArray(new String[0]), requestCode);
    }

    /** Answers the request with this code; codes it did not make are ignored. */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Pending request = pending.get(requestCode);
        if (request == null) {
            return;
        }
        pending.remove(requestCode);
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        request.callback.onPermissionGranted(request.key, denied.toArray(new String[0]));
    }

    /** Nothing to do on resume: results arrive through onRequestPermissionsResult. */
    public void onResume(Activity activity) {
    }

    public interface PermissionGrantedCallback {
        /** Called when a request ends; deniedPermissions holds the ones not granted. */
        void onPermissionGranted(String key, String... deniedPermissions);
    }

    private static final class Pending {
        final String key;
        final PermissionGrantedCallback callback;

        Pending(String key, PermissionGrantedCallback callback) {
            this.key = key;
            this.callback = callback;
        }
    }
}
