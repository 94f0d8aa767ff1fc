package com.selvora.game.sdk.base;

import android.content.Context;

/**
 * Creates the SDK extension component, if the game names one.
 */
public class ExtensionComponentQueue {

    private ExtensionComponentQueue() {
    }

    /**
     * @return the extension component, or null when none is named
     */
    public static IExtensionComponent init(Context context) {
        return null;
    }
}
