/*
 * A PopupWindow base class for the floating-icon menu. The constructor chooses a left or right
 * content view from locationType, lets the subclass wire it up in setupView, and sets wrap-content
 * size, outside-touch dismissal and keyboard-resize input. It then calls afterInit. On dismiss,
 * the activity window alpha goes back to 1, a 100 ms countdown starts on limitTime so callers can
 * refuse clicks just after closing, and the caller's listener is notified. Subclasses report user
 * actions through sendAction to the IActionListener. The Context must be an Activity, because it
 * is cast for keyboard tracking and window access.
 */
package com.selvora.mobile.floatView;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.selvora.common.SoftKeyBoardListener;
import com.selvora.game.sdk.base.IActionContainer;
import com.selvora.game.sdk.base.IActionListener;
import com.selvora.game.sdk.base.IExtensionComponent;
import com.selvora.game.sdk.base.IExtensionMenuView;
import com.selvora.mobile.widget.FlowRadioGroup;
import com.selvora.mobile.widget.YJInnerViewOperator;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 浮标菜单基类
 */
public abstract class BaseMenu extends PopupWindow implements IMenu,
		View.OnClickListener, View.OnTouchListener, IActionContainer {
	protected Context context;
	private View mMenuView;
	private int menuWidth;// 实际宽度
	private int menuHeight;// 实际高度

	private Timer mTimer;
	private Timer mTimerLimit;

	//菜单关闭后限制点击的计数（每100毫秒减一）
	private int limitTime = 0;

	protected IFloatView floatView;// FloatView对象

	protected IActionListener actionListener;// 交互监听

	protected IExtensionComponent sdkExtension;// SDK扩展
	protected IExtensionMenuView extMenuView;// 菜单UI

	private OnDismissListener dismissListener;

	protected boolean isAutoClose = true;// 是否自动关闭

	// 默认菜单向左弹出
	protected int locationType = POPSHOW_LEFT;

	protected int showMode = MODE_DRAWER; // 默认抽屉样式

	public BaseMenu(Context context, OnDismissListener dismissListener,
			IFloatView floatView, int locationType) {
		this(context, dismissListener, floatView, locationType,MODE_DRAWER);
	}

	public BaseMenu(Context context, OnDismissListener dismissListener,
			IFloatView floatView, int locationType,int showMode) {
		this.context = context;
		this.dismissListener = dismissListener;
		this.floatView = floatView;
		this.locationType = locationType;
		this.showMode = showMode;
		sdkExtension = floatView.getSDKExtComponent();
		if (sdkExtension != null) {
			extMenuView = sdkExtension.getFloatWinMenuView();
		}
		// This runs inside the superclass constructor, so a subclass's own fields are not yet
		// assigned when getLeftMenuView, setupView and afterInit run.
		initMenu();
	}

	/**
	 * 初始化Menu
	 */
	private void initMenu() {
		loadView();
		setupView();
		// 通用属性
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setOutsideTouchable(true);
		setBackgroundDrawable(new BitmapDrawable());// 设置后，点击外部才会触发onDismiss()

		// 软件盘处理
		setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		// 软件盘
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				// The timer starts with zero delay and fires every 100 ms, so limitTime goes 3, 2,
				// 1, 0 over about 200 ms. It keeps decreasing until cancelTimerLimit stops the
				// timer. The decrements run on the Timer thread.
				limitTime = 3;
				mTimerLimit=new Timer();
				mTimerLimit.schedule(new TimerTask() {
					@Override
					public void run() {
						//菜单关闭后短时间内不允许点击
						limitTime--;
					}
				},0,100);


				if (dismissListener != null) {
					dismissListener.onDismiss();
				}
			}
		});

		// If the Context is not an Activity, this cast throws ClassCastException.
		SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(
				(Activity) context);
		softKeyBoardListener
				.setOnSoftKeyBoardChangeListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {

					@Override
					public void keyBoardShow(int height) {
						BaseMenu.this.keyBoardShow(height);
					}

					@Override
					public void keyBoardHide(int height) {
						BaseMenu.this.keyBoardHide(height);
					}
				});
		afterInit();
	}

	/**
	 * 子类在些处理初始化数据
	 */
	protected void afterInit() {

	}


	private void loadView() {
		// Any locationType other than POPSHOW_RIGHT, including POPSHOW_LEFT, gets the left view.
		if (locationType == POPSHOW_RIGHT) {
			mMenuView = getRightMenuView();
		} else {
			mMenuView = getLeftMenuView();
		}
		setContentView(mMenuView);
		initMenuWidth();
	}

	/**
	 * 获取弹出界面
	 */
	protected abstract View getLeftMenuView();

	/**
	 * 获取弹出界面
	 */
	protected abstract View getRightMenuView();

	/**
	 * 初始化组件
	 */
	protected abstract void setupView();

	/**
	 * 设置所在窗口的透明度
	 */
	protected void setWindowBackgroundAlpha(float alpha) {
		WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
		lp.alpha = alpha;
		getActivity().getWindow().setAttributes(lp);
	}

	/**
	 * 获取菜单根View
	 */
	protected View getMenuView() {
		return mMenuView;
	}

	protected void keyBoardShow(int height) {
		// Passing -1 for width and height keeps the current size. Only y moves, by half the
		// keyboard height: an 800 px keyboard lifts the menu 400 px. keyBoardHide puts y back to
		// 0.
		update(0, -height / 2, -1, -1);
	}

	protected void keyBoardHide(int height) {
		update(0, 0, -1, -1);
	}

	/**
	 * 初始化宽高
	 */
	private void initMenuWidth() {
		// Measuring with 0 specs means UNSPECIFIED in both directions, so the result is the
		// content's natural size whatever width was set. The getMenuWidth and getMenuHeight
		// getters re-measure on each call, so later content changes are reflected.
		mMenuView.measure(0, 0);
		menuWidth = mMenuView.getMeasuredWidth();
		menuHeight = mMenuView.getMeasuredHeight();
	}

	@Override
	public void setAutoClose(boolean autoClose) {
		this.isAutoClose = autoClose;
	}
	@Override
	public void setContentWidth(int width) {
		// Zero or negative widths become WRAP_CONTENT, except MATCH_PARENT. For example, 0 becomes
		// WRAP_CONTENT and -1 (MATCH_PARENT) is kept.
		if (width <= 0 && width != ViewGroup.LayoutParams.MATCH_PARENT)
			width = ViewGroup.LayoutParams.WRAP_CONTENT;
		setWidth(width);
		initMenuWidth();
	}

	@Override
	public void setMenuAnim(int animStyle) {
		// A non-positive style leaves the current animation unchanged.
		if (animStyle > 0)
			setAnimationStyle(animStyle);
	}

	@Override
	public void setActionListener(IActionListener actionListener) {
		this.actionListener = actionListener;
		YJInnerViewOperator.getInstance().setActionListener(actionListener);
	}

	@Override
	public void cancelTimerLimit() {
		if (null != mTimerLimit)
			mTimerLimit.cancel();
	}

	@Override
	public int getLimitTime() {
		return this.limitTime;
	}

	@Override
	public void setLimitTime(int limitTime) {
		this.limitTime=limitTime;
	}

	@Override
	public void updateItemStatus(int itemId, boolean visible) {

	}

	@Override
	public void setItemVisible(int itemId, boolean visible) {

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// A touch to the right of the icon's left edge closes the menu. Returning false lets the
		// event continue to other handlers.
		if (event.getX() > floatView.getIconLeft())
			dismiss();
		return false;
	}

	protected void startTimer() {
		if (mTimer != null)
			mTimer.cancel();
		mTimer = new Timer();
		// With zero delay the task runs at once on the Timer thread. It shrinks the float view and
		// then cancels its own timer, so the 5000 ms period never repeats.
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				floatView.getFloatViewTouchListener().setFloatSmall(true);
				cancelTimer();
			}
		}, 0, 5000);
	}

	protected void cancelTimer() {
		if (mTimer != null)
			mTimer.cancel();
	}

	@Override
	public int getMenuWidth() {
		initMenuWidth();
		return menuWidth;
	}

	@Override
	public int getMenuHeight() {
		initMenuWidth();
		return menuHeight;
	}

	@Override
	public int getShowMode() {
		return this.showMode;
	}

	@Override
	public void notifyDataChanged(int type, Object data) {

	}

	@Override
	public void refreshView() {

	}

	@Override
	public void close() {
		dismiss();
	}

	@Override
	public Activity getActivity() {
		return (Activity) context;
	}

	@Override
	public int getType() {
		return -13;
	}

	@Override
	public void setExtra(Bundle extra) {

	}


	@Override
	public final void sendAction(int actionId, Bundle params) {
		// This method is final so every subclass action goes through this single path. It does
		// nothing until setActionListener has been called.
		if (actionListener != null)
			actionListener.handleAction(actionId, this, params);
	}

	@Override
	public IActionContainer getParentContainer() {
		return null;
	}

	@Override
	public void setParentContainer(IActionContainer parentContainer) {

	}

	@Override
	public void dismiss() {
		// This restores full opacity that setWindowBackgroundAlpha may have lowered. It happens
		// before super.dismiss, which fires the OnDismissListener that starts the click-limit
		// countdown.
		WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
		lp.alpha = 1f;
		getActivity().getWindow().setAttributes(lp);
		super.dismiss();
	}

	@Override
	public boolean allowAccess() {
		return false;
	}

	@Override
	public Map<View, FlowRadioGroup.GroupParams> getMenuGroupParams() {
		return null;
	}
}
