/*
 * Wraps a Properties set and reads typed values from it, trimming the text before parsing numbers
 * and booleans.
 */
package com.selvora.game.sdk;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * SDK参数，读自游戏assets里的yjsdk_config.properties
 */
public class YJSDKParams {

    private final Properties properties;

    public YJSDKParams(Properties properties) {
        this.properties = properties;
    }

    public YJSDKParams(InputStream in) throws IOException {
        this.properties = new Properties();
        // Loading does not close the stream, so the caller still owns it.
        this.properties.load(in);
    }

    public boolean contains(String key) {
        return properties.containsKey(key);
    }

    /**
     * @return 没有该参数时为null
     */
    public String getString(String key) {
        return properties.getProperty(key);
    }

    /**
     * @return 没有该参数时为0
     */
    public int getInt(String key) {
        String value = properties.getProperty(key);
        // A value that is present but not numeric, such as "abc", throws NumberFormatException.
        return value == null ? 0 : Integer.parseInt(value.trim());
    }

    /**
     * @return 只有值为true时为true
     */
    public boolean getBoolean(String key) {
        String value = properties.getProperty(key);
        // Case is ignored, so " TRUE " gives true; any other text gives false.
        return value != null && Boolean.parseBoolean(value.trim());
    }
}
