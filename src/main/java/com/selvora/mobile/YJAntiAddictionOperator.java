/*
 * Decides whether a user may keep playing. Adults pass at once; for minors the connector is asked
 * for today's remaining seconds. A positive answer starts a main-thread timer for that time.
 * updateTime subtracts the elapsed time and cancels the timer, and resume restarts it with what is
 * left. When the time runs out, or none was left, the callback is told that play must stop, and a
 * flag records that the tip is still to be shown.
 */
package com.selvora.mobile;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.selvora.common.Log;
import com.selvora.game.sdk.base.IConnector;
import com.selvora.game.sdk.base.IPresenter;
import com.selvora.game.sdk.base.IUI;
import com.selvora.game.sdk.net.RequestCallback;
import com.selvora.game.sdk.net.model.BaseResultBean;

/**
 * Tracks a minor's play time and reports when play must stop.
 */
public class YJAntiAddictionOperator {

    private final IPresenter iPresenter;
    private final IConnector iConnector;
    private final IUI ui;
    private Activity activity;
    private AntiAddictionCallback callback;
    /**
     * Set whenever play is stopped, and cleared by showTips or clear.
     */
    private boolean showTimeTips = false;
    /** 今日剩余的游戏时长（毫秒），-1 表示不限时 */
    private long timeLeft = -1;
    /** 开始计时的时刻，0 表示未在计时 */
    private long startTime = 0;
    /**
     * Bound to the main looper, so timeOut runs on the UI thread whichever thread posted it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeOut = new Runnable() {
        @Override
        public void run() {
            // Both counters are zeroed so that a later resume cannot restart the timer: startCount
            // needs timeLeft above 0.
            startTime = 0;
            timeLeft = 0;
            stopPlay();
        }
    };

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
     * @param userId        the user's id
     * @param age           the user's age in years
     * @param dialogAdapter the tips dialog to use, null for the default
     */
    public void start(String userId, int age, String dialogAdapter) {
        // Checked before any request. For example, age 18 reports allowed with 0 seconds and
        // starts no timer.
        if (age >= 18) {
            notifyResult(true, 0);
            return;
        }
        iConnector.getPlayTimeLeft(userId, new RequestCallback() {
            @Override
            public void onRequestFinished(String requestName, Object result) {
                BaseResultBean<?> bean = (BaseResultBean<?>) result;
                // -1 表示今日不限时；请求失败按没有剩余时长处理
                int seconds = 0;
                if (bean != null && bean.ret == 1 && bean.data instanceof Number) {
                    seconds = ((Number) bean.data).intValue();
                }
                Log.d("anti-addiction: " + seconds + "s left today");
                if (seconds < 0) {
                    notifyResult(true, 0);
                } else if (seconds > 0) {
                    // Multiplying by 1000L keeps the product in long. For example, 1800 seconds
                    // gives 1,800,000 ms, and the timer fires after 30 minutes unless paused.
                    timeLeft = seconds * 1000L;
                    startCount();
                    // The callback gets the seconds from the server, even though counting may
                    // later pause.
                    notifyResult(true, seconds);
                } else {
                    stopPlay();
                }
            }
        });
    }

    private void startCount() {
        // Prevents a second posting: nothing starts while already counting (startTime set), with
        // no time left, or with unlimited time (-1).
        if (timeLeft > 0 && startTime == 0) {
            startTime = SystemClock.elapsedRealtime();
            handler.postDelayed(timeOut, timeLeft);
        }
    }

    private void stopPlay() {
        // The flag is set before the callback, so a listener that checks isShowTimeTips already
        // sees true.
        showTimeTips = true;
        notifyResult(false, 0);
    }

    private void notifyResult(boolean result, int seconds) {
        if (callback != null) {
            callback.onAntiAddictionResult(result, seconds, null);
        }
    }

    public void showTips(Activity activity) {
        // Cleared before the dialog is shown, so isShowTimeTips is false from here on until play
        // stops again.
        showTimeTips = false;
        ui.showDialog(activity, null, "您今日的游戏时长已用完，请合理安排游戏时间。", "确定", null,
                null, null, false, "防沉迷提示", null);
    }

    /**
     * @return true once the time is used up, until the tip is shown
     */
    public boolean isShowTimeTips() {
        return showTimeTips;
    }

    /**
     * Counting restarts only if time remains. A resume before start's answer does nothing, because
     * timeLeft is still -1.
     */
    public void resume(Activity activity) {
        this.activity = activity;
        startCount();
    }

    /**
     * 暂停和恢复时调用：记下已玩的时长并停止计时，resume 再继续计时
     */
    public void updateTime() {
        // Does nothing unless counting, so two calls in a row subtract the played time only once.
        if (startTime > 0) {
            long played = SystemClock.elapsedRealtime() - startTime;
            // For example, 600,000 ms left with 240,000 played leaves 360,000. The clamp keeps the
            // value from going negative.
            timeLeft = Math.max(0, timeLeft - played);
            startTime = 0;
            handler.removeCallbacks(timeOut);
            Log.d("anti-addiction: played " + played / 1000 + "s, " + timeLeft / 1000 + "s left");
        }
    }

    /**
     * Returns to the initial unlimited state and cancels any pending timeout, so a later start
     * begins afresh.
     */
    public void clear() {
        showTimeTips = false;
        handler.removeCallbacks(timeOut);
        timeLeft = -1;
        startTime = 0;
    }

    /**
     * Every call in this class passes null for data.
     */
    public interface AntiAddictionCallback {
        /**
         * @param result true when play may go on
         * @param seconds the seconds left today, 0 when unlimited or used up
         */
        void onAntiAddictionResult(boolean result, int seconds, String data);
    }
}
