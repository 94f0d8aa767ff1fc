package com.selvora.mobile;

import com.selvora.game.sdk.base.IActionContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open action containers (dialogs and fragments).
 */
public class ActionContainerSet {

    private static ActionContainerSet instance;

    private final List<IActionContainer> containers = new ArrayList<>();

    private ActionContainerSet() {
    }

    public static ActionContainerSet get() {
        if (instance == null) {
            instance = new ActionContainerSet();
        }
        return instance;
    }

    public void add(IActionContainer container) {
        if (container != null && !containers.contains(container)) {
            containers.add(container);
        }
    }

    public void remove(IActionContainer container) {
        containers.remove(container);
    }

    /**
     * @param simpleName the simple class name of the container
     * @return the latest open container of that class, or null
     */
    public IActionContainer take(String simpleName) {
        for (int i = containers.size() - 1; i >= 0; i--) {
            IActionContainer container = containers.get(i);
            if (container.getClass().getSimpleName().equals(simpleName)) {
                return container;
            }
        }
        return null;
    }

    /**
     * Closes every open container, the latest first.
     */
    public void closeAll() {
        // close() may call remove, so the loop runs over a copy.
        List<IActionContainer> copy = new ArrayList<>(containers);
        containers.clear();
        for (int i = copy.size() - 1; i >= 0; i--) {
            copy.get(i).close();
        }
    }
}
