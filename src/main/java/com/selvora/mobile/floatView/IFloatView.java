package com.selvora.mobile.floatView;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;

import com.selvora.game.sdk.base.IActionListener;
import com.selvora.game.sdk.base.IExtensionComponent;
import com.selvora.game.sdk.net.model.LoginResultBean;
import com.selvora.mobile.floatView.listener.IFloatViewClickListener;
import com.selvora.mobile.floatView.listener.IFloatViewTouchListener;

/**
 * <p>浮标控件需要实现的接口</p>
 *
 */
public interface IFloatView {

    /**
     * 获取当前悬浮窗里面包含的扩展组件
     *
     * @return IExtensionComponent
     */
    IExtensionComponent getSDKExtComponent();

    /**
     * 设置Sdk扩展组件
     *
     * @param component IExtensionComponent
     */
    void setSDKExtComponent(IExtensionComponent component);


    /**
     * 返回图标的宽
     */
    int getIconWidth();

    /**
     * 返回图标的高
     */
    int getIconHeight();

    /**
     * 返回图标左侧位置
     *
     * @return int
     */
    int getIconLeft();

    /**
     * 整个菜单的高度
     *
     * @return int
     */
    int getMenuHeight();

    /**
     * 显示或隐藏整个浮标视图中菜单视图
     *
     * @param animate boolean
     */
    void changeFloatViewState(boolean animate, int showMode);


    /**
     * 获取某个单独菜单是否可见
     *
     * @param id
     */
    boolean getMenuVisible(int id);

    void setMenuVisible(int id, boolean visibile);

    /**
     * 设置某个单独菜单是否可用
     *
     * @param id
     * @param enabled
     */
    void changeMenuStatus(int id, boolean enabled);

    /**
     * 获取某个单独菜单是否可用
     *
     * @param id
     */
    boolean getMenuStatus(int id);


    /**
     * 获取某个菜单的提示数目
     *
     * @param id 菜单id
     * @return int
     */
    int getMenuTipNumber(int id);


    void setMenuTipNumber(int id, int number);

    /**
     * 重绘菜单
     *
     * @param menuId
     * @param enabled
     * @param visible
     */
    void notifyMenuItemChanged(int menuId, boolean enabled, boolean visible);

    /**
     * 重新加载图标
     *
     */

    void loadNormalIcon();

    /**
     * 销毁浮标
     *
     */

    void onDestroyFloatView();

    /**
     * 启动浮标
     *
     * @param activity       Activity
     * @param actionListener
     */
    void startFloatView(Activity activity, IActionListener actionListener);


    void resume();

    void pause();

    void moveTo(int x, int y, boolean floatAnim);

    int getScreenWidth();

    int getScreenHeight();

    int getScreenOffsetX();

    Point getPosition();

    void setExtension(Bundle extra);

    void setOpenMenuListener(IMenu.OnMenuOpenListener openListener);

    /**
     * BaseMenu.startTimer calls setFloatSmall on this listener from a Timer thread, not the UI
     * thread.
     */
    IFloatViewTouchListener getFloatViewTouchListener();

    IFloatViewClickListener getFloatViewClickListener();

    void setActionListener(IActionListener actionListener);

    boolean isClippingEnabled();

    LoginResultBean getCurrentUser();

    void setCurrentUser(LoginResultBean info);


    /**
     * 设置是否显示红点
     */
    void setRedPoint(boolean isShow);

    void updateGuideView(boolean isShow);

    boolean isShowRedPoint();

    /**
     * 浮动按钮上的菜单
     */
    int MENU_ITEM_ACCOUNT = 16;// 账号
    /**
     * Menu ids step by 16 from MENU_ITEM_ACCOUNT, and a new id must not reuse one of these values.
     */
    int MENU_ITEM_MESSAGE = 32;// 消息
    int MENU_ITEM_GIFT = 48; //礼包
    int MENU_ITEM_CUSTOMER_SERVICE = 64; //客服
    int MENU_ITEM_WEIXIN = 80; //微信
    //浮标靠左
    int GRAVITY_LEFT = 10013;
    //浮标靠右
    int GRAVITY_RIGHT = 10022;

}
