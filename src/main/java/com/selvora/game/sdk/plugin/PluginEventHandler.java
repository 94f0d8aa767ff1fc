package com.selvora.game.sdk.plugin;

import com.selvora.game.sdk.base.IPresenter;

/**
 * Loads the plugins named by the params key YJSDK_PLUGINS and hands each event on to them.
 * Created once the game's main activity is known.
 */
public class PluginEventHandler {

    private static PluginEventHandler handler;

    private final IPresenter presenter;
    private IPluginEvent event;
    private String payOpenKey;

    private PluginEventHandler(IPresenter presenter) {
        this.presenter = presenter;
    }

    public static PluginEventHandler create(IPresenter presenter) {
        handler = new PluginEventHandler(presenter);
        return handler;
    }

    /**
     * @return the created handler, or null before create
     */
    public static PluginEventHandler start() {
        return handler;
    }

    /**
     * @return the event that reaches every plugin, or null when none is loaded
     */
    public IPluginEvent event() {
        return event;
    }

    public String getPayOpenKey() {
        return payOpenKey;
    }
}
