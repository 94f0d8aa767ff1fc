package com.selvora.mobile;

import android.app.Activity;

import com.selvora.game.sdk.base.IConnector;

/**
 * Checks the game's announcements: type 1 before login, type 2 after the token arrives.
 */
public class AnnouncementManager {

    private static AnnouncementManager instance;

    private Activity activity;
    private IConnector connector;
    private OnCallbackListener callbackListener;

    private AnnouncementManager() {
    }

    public static AnnouncementManager getAnnouncementManager() {
        if (instance == null) {
            instance = new AnnouncementManager();
        }
        return instance;
    }

    public AnnouncementManager init(Activity activity, IConnector connector, OnCallbackListener listener) {
        this.activity = activity;
        this.connector = connector;
        this.callbackListener = listener;
        return this;
    }

    /**
     * The listener gets 1 when the announcement limits login, any other code otherwise. No
     * announcement is shown yet, so it gets 0.
     */
    public void checkAnnouncement(int type) {
        if (callbackListener != null) {
            callbackListener.callback(0);
        }
    }

    public interface OnCallbackListener {
        void callback(int code);
    }
}
