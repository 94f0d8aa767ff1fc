package com.selvora.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Values kept by key for the session; cleared on logout.
 */
public class DataContainer {

    private final Map<String, Object> data = new HashMap<>();

    public <T> void putData(String key, T value) {
        data.put(key, value);
    }

    /** The value stored under key, or def when there is none. */
    @SuppressWarnings("unchecked")
    public <T> T getData(String key, T def) {
        if (!data.containsKey(key)) {
            return def;
        }
        return (T) data.get(key);
    }

    public void clear() {
        data.clear();
    }
}
