package com.selvora.common;

import android.app.Activity;

public final class CommonUtils {

    private CommonUtils() {
    }

    /** Finishes the activity and ends the process. */
    public static void exitApp(Activity activity) {
        activity.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
