package com.selvora.mobile.floatView;

import android.os.Bundle;
import android.view.View;

import com.selvora.game.sdk.base.IActionListener;
import com.selvora.mobile.widget.FlowRadioGroup;

import java.util.Map;

/**
 * <p>浮标上的菜单得到的接口</p>
 *
 */
public interface IMenu {

    /**
     * 显示在屏幕左侧
     */
    int POPSHOW_LEFT = 100023;

    /**
     * 显示在屏幕右侧
     */
    int POPSHOW_RIGHT = 10003;

    /**
     * 抽屉样式
     */
    int MODE_DRAWER = 100;

    /**
     * 对话框样式
     */
    int MODE_DIALOG = 101;

    /**
     * 显示自身（有的弹出菜单不一定是PopupWindow，可以是FrameLayout等）
     *
     * @param parent  View
     * @param gravity int
     * @param x       int
     * @param y       int
     */
    void showAtLocation(View parent, int gravity, int x, int y);

    /**
     * 关闭弹出菜单
     */
    void dismiss();

    /**
     * 更新某个按钮的状态
     *
     * @param id int
     */
    void updateItemStatus(int id, boolean enabled);
    /**
     * 更新是否可见
     *
     * @param id int
     */
    void setItemVisible(int id, boolean visible);

    /**
     * 通知某个元素刷新
     *
     * @param id int
     */
    void notifyItem(int id);

    /**
     * 设置某个特殊元素的消息数目
     *
     * @param id     int
     * @param number int
     */
    void setTipNumber(int id, int number);

    /**
     * 设置是否裁剪到屏幕范围内
     *
     * @param isClippingEnabled boolean
     */
    void setClippingEnabled(boolean isClippingEnabled);

    /**
     * @param autoClose 设置是否自动关闭
     */
    void setAutoClose(boolean autoClose);

    /**
     * 设置菜单宽度
     *
     * @param width int
     */
    void setContentWidth(int width);

    /**
     * 菜单关闭后的点击限制计时
     */
    void cancelTimerLimit();
    /**
     * BaseMenu sets this to 3 on each dismiss and lowers it by one every 100 ms from a Timer
     * thread. It reaches 0 after about 200 ms and can go negative.
     */
    int getLimitTime();
    /**
     * In BaseMenu this overwrites the count without stopping the timer, which keeps lowering it
     * from the new value.
     */
    void setLimitTime(int limitTime);

    /**
     * 设置菜单动画
     *
     * @param animStyle anim
     */
    void setMenuAnim(int animStyle);

    /**
     * 设置用户交互监听实例
     *
     * @param actionListener IActionListener
     */
    void setActionListener(IActionListener actionListener);

    /**
     * 初始化值或者根据条件获取
     *
     * @param extra Bundle
     */
    void setExtra(Bundle extra);

    /**
     * 重新更新图片或者值
     */
    void refreshView();

    /**
     * 是否在显示
     *
     * @return boolean
     */
    boolean isShowing();

    /**
     * BaseMenu re-measures on every call, so the result follows content changes but ignores the
     * width set by setContentWidth.
     */
    int getMenuWidth();

    int getMenuHeight();

    /**
     * BaseMenu returns MODE_DRAWER unless another mode was passed to its constructor.
     */
    int getShowMode();

    /**
     * 菜单打开监听
     */
    interface OnMenuOpenListener {

        /**
         * 菜单打开
         */
        void onMenuOpen(IMenu menu);
    }

    /**
     * 获取菜单组组参数
     */
    Map<View, FlowRadioGroup.GroupParams> getMenuGroupParams();
}
