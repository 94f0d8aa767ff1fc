/*
 * Watches every global layout pass of the activity's decor view and compares the window's visible
 * height with a stored baseline. A drop of more than 200 px counts as the keyboard showing, and a
 * rise of more than 200 px counts as it hiding. The baseline moves only in those two cases.
 */
package com.selvora.common;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Reports the soft keyboard opening and closing in an activity, judged from the change of the
 * visible display frame height of its window.
 */
public class SoftKeyBoardListener {

    /** Height changes below this (in px) are layout changes, not the keyboard. */
    private static final int MIN_KEYBOARD_HEIGHT = 200;

    private final View rootView;
    private int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener listener;

    public SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                // The first layout pass only records the baseline and reports nothing.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                if (rootViewVisibleHeight == visibleHeight) {
                    return;
                }
                int change = rootViewVisibleHeight - visibleHeight;
                // Smaller changes leave the baseline as it is, so they add up: 1920, then 1800
                // (120, ignored), then 1700 gives 220 against 1920 and calls keyBoardShow(220).
                if (change > MIN_KEYBOARD_HEIGHT) {
                    rootViewVisibleHeight = visibleHeight;
                    // The baseline moves even when no listener is set, so a listener attached
                    // later hears only later changes.
                    if (listener != null) {
                        listener.keyBoardShow(change);
                    }
                } else if (-change > MIN_KEYBOARD_HEIGHT) {
                    rootViewVisibleHeight = visibleHeight;
                    if (listener != null) {
                        listener.keyBoardHide(-change);
                    }
                }
            }
        });
    }

    public void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener listener) {
        this.listener = listener;
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
