/*
 * Shows a short toast directly when called on the main thread; otherwise it posts the same toast
 * to the main looper through a new Handler.
 */
package com.selvora.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts, shown on the UI thread whatever thread asks.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void toastShow(final Context context, final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            // The context and text are captured here and used later, when the main thread runs the
            // posted task.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
