/*
 * Reads screen sizes, captures a dialog's window as a bitmap, and saves a bitmap to the device's
 * public pictures through the media store. The result of snapShotDialog can be passed straight to
 * saveBitmap.
 */
package com.selvora.mobile.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;

import com.selvora.common.Log;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        // The Context versions take the pixel size from the resources' display metrics.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    @SuppressWarnings("deprecation")
    public static int getScreenWidth(Activity activity) {
        // The Activity versions instead ask the window's default display for its metrics at the
        // time of the call.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    @SuppressWarnings("deprecation")
    public static int getScreenHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /** A picture of the dialog's window as it is drawn now. */
    public static Bitmap snapShotDialog(Context context, Dialog dialog) {
        View view = dialog.getWindow().getDecorView();
        // Uses the decor view's current laid-out size. Before layout the width or height is 0, and
        // Bitmap.createBitmap throws IllegalArgumentException for a zero size.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Saves the picture as a PNG in the pictures folder, entered in the media store (the photo album). */
    @SuppressWarnings("deprecation")
    public static void saveBitmap(Context context, Bitmap bitmap) {
        // The millisecond timestamp keeps names distinct between saves, giving yj_<time>.png.
        String name = "yj_" + System.currentTimeMillis() + ".png";
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // From Android 10 the media store places the file by relative folder. Earlier versions
        // need the absolute file path in DATA, so the folder is created first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        } else {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            values.put(MediaStore.Images.Media.DATA, new File(dir, name).getAbsolutePath());
        }
        try {
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            OutputStream out = context.getContentResolver().openOutputStream(uri);
            // PNG is lossless, so compress ignores the quality value of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            // A failed write is only logged, and the caller gets no signal.
            Log.w("saveBitmap failed: " + e.getMessage());
        }
    }
}
