package com.selvora.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * Menu button that can show a red tip and a tip number.
 */
public class TipRadioButton extends RadioButton {

    private boolean showTip = false;
    private int tipNumber = 0;

    public TipRadioButton(Context context) {
        super(context);
    }

    public TipRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void changeTipStatus(boolean showTip) {
        this.showTip = showTip;
        invalidate();
    }

    public boolean isShowTip() {
        return showTip;
    }

    public int getTipNumber() {
        return tipNumber;
    }

    /**
     * @param number the tip number, 0 or less shows none
     * @param left   padding of the number, in px
     * @param top    padding of the number, in px
     * @param right  padding of the number, in px
     * @param bottom padding of the number, in px
     */
    public void setTipNumberText(int number, int left, int top, int right, int bottom) {
        this.tipNumber = number;
        invalidate();
    }
}
