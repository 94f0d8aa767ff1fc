package com.selvora.mobile.floatView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.selvora.game.sdk.base.IActionListener;
import com.selvora.game.sdk.base.IExtensionComponent;
import com.selvora.game.sdk.net.model.LoginResultBean;
import com.selvora.mobile.floatView.listener.IFloatViewClickListener;
import com.selvora.mobile.floatView.listener.IFloatViewTouchListener;
import com.selvora.mobile.floatView.listener.YJFloatMenuOnClickListener;
import com.selvora.mobile.utils.ScreenUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 默认浮标。Subclasses give their own layout and icons through the protected hooks.
 */
public class YJFloatView implements IFloatView {

    private static YJFloatView mInstance;

    protected Context context;
    protected IActionListener actionListener;
    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    /** 浮标的根视图 */
    protected View parentView;
    /** 浮标图标 */
    protected View floatView;
    /** 新手引导动画 */
    protected View animationGuide;
    protected int screenWidth;
    protected int screenHeight;

    private int gravity = GRAVITY_LEFT;
    private final Point position = new Point();
    private final Map<Integer, Boolean> menuVisible = new HashMap<>();
    private final Map<Integer, Boolean> menuStatus = new HashMap<>();
    private final Map<Integer, Integer> menuTipNumber = new HashMap<>();
    private IExtensionComponent sdkExtension;
    private IMenu.OnMenuOpenListener openMenuListener;
    private IFloatViewClickListener clickListener;
    private LoginResultBean currentUser;
    private Bundle extra;
    private boolean showRedPoint = false;

    private final IFloatViewTouchListener touchListener = new IFloatViewTouchListener() {
        @Override
        public void setFloatSmall(boolean small) {
        }

        @Override
        public void isFloatHint(boolean hint, int mode) {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }
    };

    protected YJFloatView() {
        initVisibleMenu();
    }

    public static YJFloatView getInstance() {
        if (mInstance == null) {
            mInstance = new YJFloatView();
        }
        return mInstance;
    }

    // --- 子类定制 ---

    /**
     * 浮标的视图，默认为getFloatLayout的布局
     */
    protected View createView() {
        parentView = getFloatLayout();
        return parentView;
    }

    /**
     * @return 自定义的浮标布局，null为不使用
     */
    protected View getFloatLayout() {
        return null;
    }

    protected int getInitialY() {
        return 0;
    }

    protected int getNormalIconId() {
        return 0;
    }

    protected int getLeftToolBarIconId() {
        return 0;
    }

    protected int getRightToolBarIconId() {
        return 0;
    }

    protected void initFloatViewRedPoint() {
    }

    /**
     * 默认可见的菜单：账号、消息、礼包、客服
     */
    protected void initVisibleMenu() {
        setMenuVisible(MENU_ITEM_ACCOUNT, true);
        setMenuVisible(MENU_ITEM_MESSAGE, true);
        setMenuVisible(MENU_ITEM_GIFT, true);
        setMenuVisible(MENU_ITEM_CUSTOMER_SERVICE, true);
    }

    /**
     * 图标切换后调用
     */
    protected void onBackgroundChanged(int iconId) {
    }

    protected void updateRedPointPostition(int x, int y) {
    }

    protected void updateRedPointView(int size, int x, int y) {
    }

    /**
     * @return GRAVITY_LEFT or GRAVITY_RIGHT
     */
    protected int getGravity() {
        return gravity;
    }

    // --- IFloatView ---

    @Override
    public IExtensionComponent getSDKExtComponent() {
        return sdkExtension;
    }

    @Override
    public void setSDKExtComponent(IExtensionComponent component) {
        this.sdkExtension = component;
    }

    @Override
    public int getIconWidth() {
        return floatView != null ? floatView.getWidth() : 0;
    }

    @Override
    public int getIconHeight() {
        return floatView != null ? floatView.getHeight() : 0;
    }

    @Override
    public int getIconLeft() {
        return position.x;
    }

    @Override
    public int getMenuHeight() {
        return 0;
    }

    @Override
    public void changeFloatViewState(boolean animate, int showMode) {
    }

    @Override
    public boolean getMenuVisible(int id) {
        Boolean visible = menuVisible.get(id);
        return visible != null && visible;
    }

    @Override
    public void setMenuVisible(int id, boolean visibile) {
        menuVisible.put(id, visibile);
    }

    @Override
    public void changeMenuStatus(int id, boolean enabled) {
        menuStatus.put(id, enabled);
    }

    @Override
    public boolean getMenuStatus(int id) {
        Boolean status = menuStatus.get(id);
        return status != null && status;
    }

    @Override
    public int getMenuTipNumber(int id) {
        Integer number = menuTipNumber.get(id);
        return number != null ? number : 0;
    }

    @Override
    public void setMenuTipNumber(int id, int visibility) {
        menuTipNumber.put(id, visibility);
    }

    @Override
    public void notifyMenuItemChanged(int menuId, boolean enabled, boolean visible) {
        menuVisible.put(menuId, visible);
        menuStatus.put(menuId, enabled);
    }

    @Override
    public void loadNormalIcon() {
        int iconId = getNormalIconId();
        if (floatView != null && iconId != 0) {
            floatView.setBackgroundResource(iconId);
            onBackgroundChanged(iconId);
        }
    }

    @Override
    public void onDestroyFloatView() {
    }

    @Override
    public void startFloatView(Activity activity, IActionListener actionListener) {
        this.context = activity;
        this.actionListener = actionListener;
        this.screenWidth = ScreenUtils.getScreenWidth(activity);
        this.screenHeight = ScreenUtils.getScreenHeight(activity);
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void moveTo(int x, int y, boolean floatAnim) {
        position.set(x, y);
    }

    @Override
    public int getScreenWidth() {
        return screenWidth;
    }

    @Override
    public int getScreenHeight() {
        return screenHeight;
    }

    @Override
    public int getScreenOffsetX() {
        return 0;
    }

    @Override
    public Point getPosition() {
        return position;
    }

    @Override
    public void setExtension(Bundle extra) {
        this.extra = extra;
    }

    @Override
    public void setOpenMenuListener(IMenu.OnMenuOpenListener openListener) {
        this.openMenuListener = openListener;
    }

    @Override
    public IFloatViewTouchListener getFloatViewTouchListener() {
        return touchListener;
    }

    @Override
    public IFloatViewClickListener getFloatViewClickListener() {
        if (clickListener == null) {
            YJFloatMenuOnClickListener listener = new YJFloatMenuOnClickListener(context, mHandler, this, parentView);
            listener.setActionListener(actionListener);
            clickListener = listener;
        }
        return clickListener;
    }

    @Override
    public void setActionListener(IActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public boolean isClippingEnabled() {
        return false;
    }

    @Override
    public LoginResultBean getCurrentUser() {
        return currentUser;
    }

    @Override
    public void setCurrentUser(LoginResultBean info) {
        this.currentUser = info;
    }

    @Override
    public void setRedPoint(boolean isShow) {
        this.showRedPoint = isShow;
    }

    @Override
    public void updateGuideView(boolean isShow) {
        if (animationGuide != null) {
            animationGuide.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean isShowRedPoint() {
        return showRedPoint;
    }
}
