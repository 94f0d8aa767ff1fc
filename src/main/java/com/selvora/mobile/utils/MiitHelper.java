package com.selvora.mobile.utils;

/**
 * Device identifier delivery.
 */
public class MiitHelper {

    /** Receives the device id once it is known. */
    public interface AppIdsUpdater {
        void OnIdsAvalid(String oaid);
    }
}
