package com.selvora.mobile.widget;

import android.content.Context;
import android.os.Bundle;

import com.selvora.game.sdk.base.IActionListener;

/**
 * Opens the SDK's inner views for games whose YJSDK_GAME_TYPE is not 1.
 */
public class YJInnerViewOperator {

    private static YJInnerViewOperator instance;

    private IActionListener actionListener;

    private YJInnerViewOperator() {
    }

    public static YJInnerViewOperator getInstance() {
        if (instance == null) {
            instance = new YJInnerViewOperator();
        }
        return instance;
    }

    /**
     * The listener set last replaces any earlier one.
     */
    public void setActionListener(IActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * @param context  the activity that shows the view
     * @param parentId the view the new one returns to, -1 for none
     * @param viewId   the view to show (600 is the personal center)
     * @param args     arguments of the view, may be null
     */
    public void toShowView(Context context, int parentId, int viewId, Bundle args) {
    }

    /**
     * Shows a view inside the one already open (602 change password, 603 bind phone).
     */
    public void toShowNextView(int viewId, Bundle args) {
    }
}
