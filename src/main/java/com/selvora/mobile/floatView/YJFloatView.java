/*
 * Draws one draggable floating button on the game activity's decor view, tracks its position, edge
 * side and icon, and keeps menu item state for the menu it opens. startFloatView tears down any
 * earlier button, builds the view through the overridable hooks and places it on the left edge.
 * The shared touch listener drags it, snaps it to the nearer side on release and schedules
 * smallTask, which swaps in the side-specific small icon after SMALL_DELAY. A tap opens the menu
 * through the lazily built click listener, and onMenuOpen hides the button while that menu shows.
 * View work runs on the main looper's handler.
 */
package com.selvora.mobile.floatView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selvora.common.ResLoader;
import com.selvora.game.sdk.base.IActionListener;
import com.selvora.game.sdk.base.IExtensionComponent;
import com.selvora.game.sdk.net.model.LoginResultBean;
import com.selvora.mobile.floatView.listener.IFloatViewClickListener;
import com.selvora.mobile.floatView.listener.IFloatViewTouchListener;
import com.selvora.mobile.floatView.listener.YJFloatMenuOnClickListener;
import com.selvora.mobile.utils.ScreenUtils;
import com.selvora.mobile.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 默认浮标：加在游戏Activity的DecorView上，可拖动，松手后贴到左边或右边，
 * 一段时间不动后换成贴边小图标。Subclasses give their own layout and icons through the protected hooks.
 */
public class YJFloatView implements IFloatView {

    /** 浮标显示 */
    public static final int STATE_SHOW = 10017;
    /** 浮标隐藏（游戏暂停） */
    public static final int STATE_HIDE = 10002;
    /** 多久不动后缩成贴边小图标，毫秒 */
    private static final long SMALL_DELAY = 5000;

    /**
     * One shared instance from getInstance, not tied to an activity; startFloatView sets the
     * context for each activity it appears on.
     */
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
    /** 浮标上的红点 */
    protected View redPoint;
    /**
     * Screen size in px, read again on each startFloatView; snapToEdge and moveTo bound the button
     * by it.
     */
    protected int screenWidth;
    protected int screenHeight;

    /**
     * Side the button last snapped to; setSmall uses it to pick the small icon, and each start
     * resets it to GRAVITY_LEFT.
     */
    private int gravity = GRAVITY_LEFT;
    /**
     * Top-left of the root view in px; getPosition hands out this same object, so callers see
     * later moves.
     */
    private final Point position = new Point();
    /**
     * Menu item settings kept by id so the getters answer while no menu is open; an id never set
     * reads as false, or 0 for the tip number.
     */
    private final Map<Integer, Boolean> menuVisible = new HashMap<>();
    private final Map<Integer, Boolean> menuStatus = new HashMap<>();
    private final Map<Integer, Integer> menuTipNumber = new HashMap<>();
    private IExtensionComponent sdkExtension;
    private IMenu.OnMenuOpenListener openMenuListener;
    private IFloatViewClickListener clickListener;
    private IMenu currentMenu;
    private LoginResultBean currentUser;
    private Bundle extra;
    private boolean showRedPoint = false;

    /**
     * Posted with SMALL_DELAY after a touch ends or the button is shown, and removed on each new
     * touch, state change, menu open and teardown, so the small icon appears only after that long
     * without activity.
     */
    private final Runnable smallTask = () -> setSmall(true);

    private final IFloatViewTouchListener touchListener = new IFloatViewTouchListener() {
        private float downX, downY;
        private int startX, startY;
        private boolean dragging;

        @Override
        public void setFloatSmall(final boolean small) {
            // BaseMenu calls this from a Timer thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                setSmall(small);
            } else {
                // View changes must run on the main thread, so calls from any other thread are
                // posted to mHandler.
                mHandler.post(() -> setSmall(small));
            }
        }

        @Override
        public void isFloatHint(boolean hint, int mode) {
            // hint true shows the small edge icon, false the normal one.
            setFloatSmall(hint);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw screen coordinates are used because the view itself moves during the
                    // drag; offsets are added to the position saved at touch-down.
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = position.x;
                    startY = position.y;
                    dragging = false;
                    // A new touch cancels any pending shrink and brings back the normal icon at
                    // once.
                    mHandler.removeCallbacks(smallTask);
                    setSmall(false);
                    break;
                case MotionEvent.ACTION_MOVE:
                    int dx = (int) (event.getRawX() - downX);
                    int dy = (int) (event.getRawY() - downY);
                    // Moves within the system touch slop are not a drag, so a shaky tap still
                    // counts as a click; once dragging is set it stays set until the next down.
                    // Example: with a slop of 24 px, a 10 px move does nothing, while a 30 px move
                    // starts the drag and the button follows the full 30 px.
                    int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                    if (Math.abs(dx) > slop || Math.abs(dy) > slop) {
                        dragging = true;
                    }
                    if (dragging) {
                        moveTo(startX + dx, startY + dy, false);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Only a drag snaps to an edge; a tap keeps the position.
                    if (dragging) {
                        snapToEdge();
                    }
                    mHandler.postDelayed(smallTask, SMALL_DELAY);
                    // onTouch consumes every event, so the click listener fires only through this
                    // performClick, and only for a tap ending in ACTION_UP, not a cancelled one.
                    if (!dragging && event.getActionMasked() == MotionEvent.ACTION_UP) {
                        v.performClick();
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    };

    protected YJFloatView() {
        // Sets the default visible items at construction; a subclass overrides initVisibleMenu to
        // change that set.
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
     * 浮标的视图，默认为getFloatLayout的布局，没有时为yj_view_floatwindow
     */
    protected View createView() {
        // A layout from getFloatLayout is used as is, and floatView and animationGuide stay null
        // unless the subclass sets them; startFloatView then makes the whole root the touch
        // target.
        parentView = getFloatLayout();
        if (parentView == null) {
            ResLoader loader = ResLoader.get(context);
            parentView = LayoutInflater.from(context).inflate(loader.layout("yj_view_floatwindow"), null, false);
            floatView = parentView.findViewById(loader.id("img_floatwindows"));
            animationGuide = parentView.findViewById(loader.id("hx_animation_guide"));
        }
        return parentView;
    }

    /**
     * @return 自定义的浮标布局，null为不使用
     */
    protected View getFloatLayout() {
        return null;
    }

    protected int getInitialY() {
        // Example: on a 1920 px tall screen the button starts 480 px from the top.
        return screenHeight / 4;
    }

    protected int getNormalIconId() {
        return ResLoader.get(context).drawable("yj_icon_floatview");
    }

    protected int getLeftToolBarIconId() {
        return ResLoader.get(context).drawable("yj_icon_floatview_left");
    }

    protected int getRightToolBarIconId() {
        return ResLoader.get(context).drawable("yj_icon_floatview_right");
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

    /**
     * 红点离图标右上角的距离，px
     */
    protected void updateRedPointPostition(int x, int y) {
        // Margins apply only when the parent layout gives margin params; otherwise the red point
        // stays where the layout placed it.
        if (redPoint != null && redPoint.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) redPoint.getLayoutParams();
            lp.rightMargin = x;
            lp.topMargin = y;
            redPoint.setLayoutParams(lp);
        }
    }

    /**
     * @param size 红点直径，dp
     */
    protected void updateRedPointView(int size, int x, int y) {
        if (redPoint != null) {
            ViewGroup.LayoutParams lp = redPoint.getLayoutParams();
            // The size is written into the existing params object; updateRedPointPostition then
            // sets the margins and applies the params with setLayoutParams.
            lp.width = lp.height = Utils.dip2px(context, size);
            updateRedPointPostition(x, y);
        }
    }

    /**
     * @return GRAVITY_LEFT or GRAVITY_RIGHT
     */
    protected int getGravity() {
        return gravity;
    }

    /**
     * 浮标菜单打开时由点击监听调用：菜单拿到扩展信息，浮标在菜单关闭前隐藏。
     */
    public void onMenuOpen(IMenu menu) {
        // The menu is kept so later item changes, extras and getMenuHeight reach it.
        currentMenu = menu;
        menu.setExtra(extra);
        updateGuideView(false);
        mHandler.removeCallbacks(smallTask);
        if (parentView != null) {
            parentView.setVisibility(View.GONE);
        }
        if (openMenuListener != null) {
            openMenuListener.onMenuOpen(menu);
        }
    }

    private void setSmall(boolean small) {
        // Example: small with GRAVITY_RIGHT uses the right toolbar icon; not small always uses the
        // normal icon, whatever the side.
        int iconId = !small ? getNormalIconId()
                : gravity == GRAVITY_RIGHT ? getRightToolBarIconId() : getLeftToolBarIconId();
        // A resource id of 0 means no icon was found, and the current background is kept.
        if (floatView != null && iconId != 0) {
            floatView.setBackgroundResource(iconId);
            onBackgroundChanged(iconId);
        }
    }

    private void snapToEdge() {
        int width = parentView.getWidth();
        // Before the first layout pass the width is still 0, so the view is measured unconstrained
        // to get the width it wants.
        if (width == 0) {
            parentView.measure(0, 0);
            width = parentView.getMeasuredWidth();
        }
        // Compares the button's centre with the screen's centre. Example: screen 1080 px, button
        // 120 px at x 500: centre 560 is not below 540, so it goes right and moves to x 960,
        // keeping y apart from clamping.
        gravity = position.x + width / 2 < screenWidth / 2 ? GRAVITY_LEFT : GRAVITY_RIGHT;
        moveTo(gravity == GRAVITY_LEFT ? 0 : screenWidth - width, position.y, false);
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
        // 0 until the icon has been laid out, or when no view exists.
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
        return currentMenu != null ? currentMenu.getMenuHeight() : 0;
    }

    /**
     * @param showMode STATE_HIDE隐藏浮标，其他显示（菜单打开时除外）
     */
    @Override
    public void changeFloatViewState(boolean animate, int showMode) {
        if (parentView == null) {
            return;
        }
        // Any state change cancels the pending shrink; showing restores the normal icon and
        // schedules the shrink again.
        mHandler.removeCallbacks(smallTask);
        if (showMode == STATE_HIDE) {
            parentView.setVisibility(View.GONE);
        } else if (currentMenu == null || !currentMenu.isShowing()) {
            parentView.setVisibility(View.VISIBLE);
            setSmall(false);
            mHandler.postDelayed(smallTask, SMALL_DELAY);
        }
    }

    @Override
    public boolean getMenuVisible(int id) {
        Boolean visible = menuVisible.get(id);
        return visible != null && visible;
    }

    @Override
    public void setMenuVisible(int id, boolean visibile) {
        menuVisible.put(id, visibile);
        if (currentMenu != null) {
            currentMenu.setItemVisible(id, visibile);
        }
    }

    @Override
    public void changeMenuStatus(int id, boolean enabled) {
        menuStatus.put(id, enabled);
        if (currentMenu != null) {
            currentMenu.updateItemStatus(id, enabled);
        }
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
    public void setMenuTipNumber(int id, int number) {
        menuTipNumber.put(id, number);
        if (currentMenu != null) {
            currentMenu.setTipNumber(id, number);
        }
    }

    @Override
    public void notifyMenuItemChanged(int menuId, boolean enabled, boolean visible) {
        // Writes both maps directly, then calls the menu's notifyItem for that id instead of
        // pushing each value as setMenuVisible and changeMenuStatus do.
        menuVisible.put(menuId, visible);
        menuStatus.put(menuId, enabled);
        if (currentMenu != null) {
            currentMenu.notifyItem(menuId);
        }
    }

    @Override
    public void loadNormalIcon() {
        setSmall(false);
    }

    @Override
    public void onDestroyFloatView() {
        mHandler.removeCallbacks(smallTask);
        // parentView is cleared before removal so calls arriving after teardown, such as
        // changeFloatViewState, return early or skip the view.
        View view = parentView;
        parentView = null;
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (currentMenu != null && currentMenu.isShowing()) {
            currentMenu.dismiss();
            // 浮标已销毁，不再限制下一次点击
            currentMenu.cancelTimerLimit();
            currentMenu.setLimitTime(0);
        }
        // The reference is dropped even when the menu was not showing, so the next start begins
        // with no current menu.
        currentMenu = null;
    }

    @Override
    public void startFloatView(Activity activity, IActionListener actionListener) {
        // Removes any button left from an earlier activity first, then resets the per-view fields
        // so createView starts from nothing.
        onDestroyFloatView();
        this.context = activity;
        this.actionListener = actionListener;
        this.screenWidth = ScreenUtils.getScreenWidth(activity);
        this.screenHeight = ScreenUtils.getScreenHeight(activity);
        // The click listener holds the old context and root view, so it is cleared to be rebuilt
        // for this activity on the first click.
        clickListener = null;
        floatView = null;
        animationGuide = null;
        createView();
        // Without a separate icon view the whole root takes the touches and the background icon.
        if (floatView == null) {
            floatView = parentView;
        }
        redPoint = parentView.findViewById(ResLoader.get(context).id("yj_float_red_point"));
        floatView.setOnTouchListener(touchListener);
        // The click listener is fetched at click time, so it is built lazily with the current
        // context and root view.
        floatView.setOnClickListener(v -> getFloatViewClickListener().onClick(v));
        ((ViewGroup) activity.getWindow().getDecorView()).addView(parentView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        gravity = GRAVITY_LEFT;
        // Starts on the left edge; the view has not been laid out yet, so its height counts as 0
        // when y is clamped.
        moveTo(0, getInitialY(), false);
        initFloatViewRedPoint();
        // Re-applies the red point state saved before this view existed.
        setRedPoint(showRedPoint);
        // Shows the button and starts the shrink countdown.
        changeFloatViewState(false, STATE_SHOW);
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void moveTo(int x, int y, boolean floatAnim) {
        int height = parentView != null ? parentView.getHeight() : 0;
        // y is clamped so the button stays fully on screen vertically, while x is taken as given.
        // Example: screen 1920 px, button 120 px: y 1900 becomes 1800 and y -50 becomes 0.
        position.set(x, Math.max(0, Math.min(y, screenHeight - height)));
        if (parentView != null) {
            parentView.setX(position.x);
            parentView.setY(position.y);
        }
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
        // Kept so a menu opened later gets it in onMenuOpen, and passed on now to a menu already
        // open.
        this.extra = extra;
        if (currentMenu != null) {
            currentMenu.setExtra(extra);
        }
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
            // Built on first use with the root view present at that time; startFloatView clears it
            // so each start gets a new one.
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
        // The flag is kept even without a view so startFloatView can apply it to the next one.
        this.showRedPoint = isShow;
        if (redPoint != null) {
            redPoint.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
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
