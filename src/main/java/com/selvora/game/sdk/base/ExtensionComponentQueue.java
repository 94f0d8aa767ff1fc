package com.selvora.game.sdk.base;

import android.content.Context;
import android.text.TextUtils;

import com.selvora.common.Log;
import com.selvora.game.sdk.SDKManager;

/**
 * Creates the SDK extension component, if the game names one (params key YJSDK_EXTENSION).
 */
public class ExtensionComponentQueue {

    private ExtensionComponentQueue() {
    }

    /**
     * @return the extension component, or null when none is named
     */
    public static IExtensionComponent init(Context context) {
        String name = SDKManager.getManager().getSDKConfig().getString("YJSDK_EXTENSION");
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        try {
            return (IExtensionComponent) Class.forName(name.trim()).newInstance();
        } catch (Exception e) {
            Log.e("extension not created: " + name);
            return null;
        }
    }
}
