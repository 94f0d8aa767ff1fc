package com.selvora.mobile;

import android.app.Activity;

import com.selvora.game.sdk.base.IConnector;
import com.selvora.game.sdk.base.IPresenter;
import com.selvora.game.sdk.base.IUI;

/**
 * Tracks a minor's play time and reports when play must stop.
 */
public class YJAntiAddictionOperator {

    private final IPresenter iPresenter;
    private final IConnector iConnector;
    private final IUI ui;
    private Activity activity;
    private AntiAddictionCallback callback;
    private boolean showTimeTips = false;

    public YJAntiAddictionOperator(IPresenter presenter, IConnector connector, IUI ui) {
        this.iPresenter = presenter;
        this.iConnector = connector;
        this.ui = ui;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setAntiAddictionCallback(AntiAddictionCallback callback) {
        this.callback = callback;
    }

    /**
     * @param realName      the user's id
     * @param age           the user's age in years
     * @param dialogAdapter the tips dialog to use, null for the default
     */
    public void start(String realName, int age, String dialogAdapter) {
    }

    public void showTips(Activity activity) {
    }

    public boolean isShowTimeTips() {
        return showTimeTips;
    }

    public void resume(Activity activity) {
    }

    public void updateTime() {
    }

    public void clear() {
        showTimeTips = false;
    }

    public interface AntiAddictionCallback {
        /**
         * @param result true when play may go on
         */
        void onAntiAddictionResult(boolean result, int action, String data);
    }
}
