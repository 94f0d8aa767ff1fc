package com.selvora.mobile.floatView.listener;

import android.view.View;

/**
 * 浮标图标的点击处理：打开浮标菜单。
 */
public interface IFloatViewClickListener extends View.OnClickListener {

    /**
     * @return 菜单是否可用对话框样式显示
     */
    boolean isSupportDialogMode();

    /**
     * @return 点击菜单项后菜单是否自动关闭
     */
    boolean isAutoClose();
}
