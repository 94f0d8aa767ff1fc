/*
 * Keeps one shared instance that is set up with init and then asked, per type, to fetch an
 * announcement over the connector. When the answer has ret 1, a dialog shows the message as its
 * title and data as its body. The listener is then told whether login is limited.
 */
package com.selvora.mobile;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.selvora.common.ResLoader;
import com.selvora.game.sdk.base.IConnector;
import com.selvora.game.sdk.net.RequestCallback;
import com.selvora.game.sdk.net.model.BaseResultBean;
import com.selvora.mobile.utils.Utils;
import com.selvora.theme.YJThemeFactory;

/**
 * Checks the game's announcements: type 1 before login, type 2 after the token arrives.
 */
public class AnnouncementManager {

    /**
     * Created lazily on first access; later init calls overwrite the fields of this same instance.
     */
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

    /**
     * Must run before checkAnnouncement, which reads the connector. A second call replaces all
     * three fields for later checks.
     */
    public AnnouncementManager init(Activity activity, IConnector connector, OnCallbackListener listener) {
        this.activity = activity;
        this.connector = connector;
        this.callbackListener = listener;
        return this;
    }

    /**
     * Shows the announcement, if there is one. The listener gets 1 when it limits login, 0
     * otherwise.
     */
    public void checkAnnouncement(int type) {
        // Captured now, so an init that runs while the request is in flight cannot redirect this
        // answer to another activity or listener.
        final Activity owner = activity;
        final OnCallbackListener listener = callbackListener;
        connector.getAnnouncement(type, new RequestCallback() {
            @Override
            public void onRequestFinished(String requestName, Object result) {
                BaseResultBean<String> bean = (BaseResultBean<String>) result;
                // The dialog appears whenever ret is 1, whatever the state is; a null result skips
                // it.
                if (bean != null && bean.ret == 1) {
                    show(owner, bean.msg, bean.data);
                }
                if (listener != null) {
                    // The code is 1 only when ret and state are both 1. For example, ret 1 with
                    // state 0 shows the notice but reports 0, and a null result also reports 0.
                    listener.callback(bean != null && bean.ret == 1 && bean.state == 1 ? 1 : 0);
                }
            }
        });
    }

    private void show(Activity owner, String title, String content) {
        ResLoader res = ResLoader.get(owner);
        final Dialog dialog = new Dialog(owner);
        Utils.applyDialogCompat(dialog);
        dialog.setContentView(res.layout(YJThemeFactory.get().bulletinLayout()));
        ((TextView) dialog.findViewById(res.id("yj_annouce_title"))).setText(title);
        ((TextView) dialog.findViewById(res.id("yj_annouce_content"))).setText(content);
        // Only the close view dismisses the dialog here; cancelling keeps the platform's default
        // behavior.
        dialog.findViewById(res.id("yj_annouce_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public interface OnCallbackListener {
        void callback(int code);
    }
}
