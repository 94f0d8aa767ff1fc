/*
 * Keeps one shared instance that, after init, asks the connector for the version state and answers
 * the listener with a code that decides whether login goes on. State 1 shows a dialog that cannot
 * be cancelled and answers -204 right after showing it. State 2 shows a cancellable dialog with a
 * later button and answers 0 when it is dismissed. Any other state, or a null result, answers 0
 * with no dialog.
 */
package com.selvora.mobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.selvora.game.sdk.base.IConnector;
import com.selvora.game.sdk.net.RequestCallback;
import com.selvora.game.sdk.net.model.BaseResultBean;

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

    /**
     * Must run before checkUpdate. The listener must be non-null, because every branch calls it
     * without a check.
     */
    public YJVersionUpdateService init(Activity activity, IConnector connector, OnCallbackListener listener) {
        this.activity = activity;
        this.connector = connector;
        this.callbackListener = listener;
        return this;
    }

    /**
     * A forced update shows its dialog and answers -204 at once; an optional one answers 0 when
     * its tip is closed; no newer version answers 0.
     */
    public void checkUpdate() {
        // Captured so that an init during the request cannot change which activity or listener
        // gets this answer.
        final Activity owner = activity;
        final OnCallbackListener listener = callbackListener;
        connector.checkVersion(new RequestCallback() {
            @Override
            public void onRequestFinished(String requestName, Object result) {
                BaseResultBean<String> bean = (BaseResultBean<String>) result;
                // A null result counts as state 0, the no-update case.
                int state = bean == null ? 0 : bean.state;
                if (state != 1 && state != 2) {
                    listener.callback(0);
                    return;
                }
                final String url = bean.data;
                // Only the optional update (state 2) can be cancelled. The update button asks the
                // system to view the returned address.
                AlertDialog.Builder builder = new AlertDialog.Builder(owner)
                        .setTitle("发现新版本")
                        .setMessage(bean.msg)
                        .setCancelable(state == 2)
                        .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                owner.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            }
                        });
                // The dismiss listener fires after the later button, after cancelling and after
                // the update button alike, so each of them ends in callback 0.
                if (state == 2) {
                    builder.setNegativeButton("稍后再说", null)
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    listener.callback(0);
                                }
                            });
                }
                builder.show();
                // Sent after show, so the dialog is already on screen when the listener reacts.
                if (state == 1) {
                    listener.callback(-204); // 强制更新，登录不再继续
                }
            }
        });
    }

    public interface OnCallbackListener {
        void callback(int code);
    }
}
