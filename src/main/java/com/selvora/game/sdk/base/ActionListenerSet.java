package com.selvora.game.sdk.base;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Every listener added through IUI.addActionListener joins this set. The listener returned by
 * get() hands each action to all of them, in the order they were added.
 */
public class ActionListenerSet {

    private static final Map<String, IActionListener> listeners = new LinkedHashMap<>();

    private static final IActionListener dispatcher = new IActionListener() {
        @Override
        public void handleAction(int action, IActionContainer container, Bundle args) {
            // A copy, so a listener may add another one while the action is handed on.
            List<IActionListener> copy;
            synchronized (listeners) {
                copy = new ArrayList<>(listeners.values());
            }
            for (IActionListener listener : copy) {
                listener.handleAction(action, container, args);
            }
        }
    };

    private ActionListenerSet() {
    }

    /**
     * A listener added under a name already in the set replaces the earlier one.
     */
    public static void add(String name, IActionListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            listeners.put(name, listener);
        }
    }

    public static IActionListener get() {
        return dispatcher;
    }
}
