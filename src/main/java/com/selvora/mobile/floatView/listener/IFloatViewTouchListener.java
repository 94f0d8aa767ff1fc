package com.selvora.mobile.floatView.listener;

import android.view.View;

/**
 * 浮标图标的触摸（拖动、贴边）处理。
 */
public interface IFloatViewTouchListener extends View.OnTouchListener {

    /**
     * @param small 是否缩成贴边的小图标
     */
    void setFloatSmall(boolean small);

    /**
     * @param hint 是否半隐藏到屏幕边
     * @param mode 浮标的显示状态码
     */
    void isFloatHint(boolean hint, int mode);
}
