package com.selvora.mobile.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * Menu button that can show a red tip and a tip number.
 */
public class TipRadioButton extends RadioButton {

    private boolean showTip = false;
    private int tipNumber = 0;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TipRadioButton(Context context) {
        super(context);
    }

    public TipRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A red dot at the top right; with a tip number the dot is larger and shows the number.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showTip && tipNumber <= 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float radius = (tipNumber > 0 ? 8 : 4) * density;
        float cx = getWidth() - radius;
        paint.setColor(Color.RED);
        canvas.drawCircle(cx, radius, radius, paint);
        if (tipNumber > 0) {
            paint.setColor(Color.WHITE);
            paint.setTextSize(10 * density);
            paint.setTextAlign(Paint.Align.CENTER);
            String text = tipNumber > 99 ? "99+" : String.valueOf(tipNumber);
            canvas.drawText(text, cx, radius - (paint.ascent() + paint.descent()) / 2, paint);
        }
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
