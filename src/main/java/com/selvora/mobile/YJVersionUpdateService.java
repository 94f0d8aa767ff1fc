package com.selvora.mobile;

import android.app.Activity;

import com.selvora.game.sdk.base.IConnector;

/**
 * Checks for a newer game version before login.
 */
public class YJVersionUpdateService {

    private static YJVersionUpdateService instance;

    private Activity activity;
    private IConnector connector;
    private OnCallbackListener callbackListener;

    private YJVersionUpdateService() {
    }

    public static YJVersionUpdateService getInstance() {
        if (instance == null) {
            instance = new YJVersionUpdateService();
        }
        return instance;
    }

    public YJVersionUpdateService init(Activity activity, IConnector connector, OnCallbackListener listener) {
        this.activity = activity;
        this.connector = connector;
        this.callbackListener = listener;
        return this;
    }

    /**
     * The listener gets -204 when an update stops the login, any other code otherwise. No update
     * is offered yet, so it gets 0.
     */
    public void checkUpdate() {
        if (callbackListener != null) {
            callbackListener.callback(0);
        }
    }

    public interface OnCallbackListener {
        void callback(int code);
    }
}
