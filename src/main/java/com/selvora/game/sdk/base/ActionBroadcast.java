package com.selvora.game.sdk.base;

import android.app.Activity;
import android.os.Bundle;

import com.selvora.game.sdk.YJPayParams;
import com.selvora.game.sdk.plugin.PluginEventHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands action responses (a passing or failing token, a created order) on to the SDK that the
 * running user plugin reports, and an action's answer to the receivers waiting for it. Created in
 * BaseSDK.init and unregistered in onDestroy.
 */
public class ActionBroadcast {

    private static ActionBroadcast instance;

    private final Activity activity;
    private final int gameId;
    private final List<Receiver> receivers = new ArrayList<>();

    private ActionBroadcast(Activity activity, int gameId) {
        this.activity = activity;
        this.gameId = gameId;
    }

    public static ActionBroadcast create(Activity activity, int gameId) {
        instance = new ActionBroadcast(activity, gameId);
        return instance;
    }

    public static ActionBroadcast getInstance() {
        return instance;
    }

    /** The SDK of the running user plugin, null before the plugins are loaded. */
    private static BaseSDK runningSDK() {
        PluginEventHandler handler = PluginEventHandler.start();
        IActivityListener sdk = handler == null ? null : handler.getActivityListener();
        return sdk instanceof BaseSDK ? (BaseSDK) sdk : null;
    }

    /** A token arrived (success) or the token request failed. */
    public void onLogged(boolean success) {
        BaseSDK sdk = runningSDK();
        if (sdk != null) sdk.onLogged(success);
        PluginEventHandler handler = PluginEventHandler.start();
        if (success && handler != null) handler.onLogin();
    }

    /** An order was created: the running SDK takes the payment. */
    public void doPay(Activity activity, YJPayParams payParams) {
        BaseSDK sdk = runningSDK();
        if (sdk != null) sdk.doPay(activity, payParams);
    }

    /** Hands an action sent from outside a container (the pay page) to the SDK's action listeners. */
    public void sendAction(int actionCode, Bundle args) {
        ActionListenerSet.get().handleAction(actionCode, null, args);
    }

    public void registerReceiver(Receiver receiver) {
        if (!receivers.contains(receiver)) receivers.add(receiver);
    }

    /**
     * The latest registered receiver gets the response first.
     *
     * @param stopPop true when the response must not be passed on further
     */
    public void onActionResponse(int actionCode, Object result, Bundle extra, boolean stopPop) {
        List<Receiver> copy = new ArrayList<>(receivers);
        for (int i = copy.size() - 1; i >= 0; i--) {
            if (copy.get(i).onActionResponse(actionCode, result, extra) && stopPop) return;
        }
    }

    public void unregisterReceiver(Receiver receiver) {
        receivers.remove(receiver);
    }

    public void unregisterReceiver() {
        receivers.clear();
    }

    public interface Receiver {
        /**
         * @return true when the receiver took the response
         */
        boolean onActionResponse(int actionCode, Object result, Bundle extra);
    }
}
