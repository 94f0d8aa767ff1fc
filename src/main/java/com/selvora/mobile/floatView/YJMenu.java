/*
 * Builds the popup menu shown from the floating button. It inflates either a dialog layout or a
 * themed side layout, binds five radio-button items, and keeps each item's visibility and tip
 * badge in step with the float view. The side-specific menu getter must run before setupView,
 * which registers click handling, fills menuList with item ids mapped to views, and then applies
 * per-item visibility and status. Item lookups and tip updates all go through that map. Any tip
 * change is rolled up into the float view's red point. An optional extMenuView is called when the
 * layout is built, when the map is filled, when items are disposed, and on every click.
 */
package com.selvora.mobile.floatView;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selvora.common.ResLoader;
import com.selvora.game.sdk.YJState;
import com.selvora.game.sdk.net.model.LoginResultBean;
import com.selvora.mobile.utils.Utils;
import com.selvora.mobile.widget.FlowRadioGroup;
import com.selvora.mobile.widget.TipRadioButton;
import com.selvora.mobile.widget.YJInnerViewOperator;
import com.selvora.theme.YJThemeFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YJMenu extends BaseMenu {

	/**
	 * save all of radio button
	 * */
	private Map<Integer, View> menuList;

	/**
	 * Set by whichever of getLeftMenuView or getRightMenuView runs, and resized only when it is a
	 * FlowRadioGroup.
	 */
	protected RadioGroup mRGroup;
	protected View mRbtnHomepage;
	protected View mRbtnMSG;
	protected View mRbtnGift;
	protected View mRbtnCustomerService;
	protected View mRbtnGzh;

	protected View mBtnClose;

	protected TextView tvAccount;
	protected View layoutAccountId;
	protected TextView tvAccountId;
	protected TextView gzhTitle;
	protected LinearLayout gzhInfoTipLL;
	/**
	 * Options read by refreshView and isShowAccountId under the keys wxgzh_title_info and
	 * is_show_userid.
	 */
	protected Bundle extra;
	/**
	 * Item ids whose status is not cleared on click in the game-type-1 branch of onClick.
	 */
	private List<Integer> notAutoChangeStatusItems;

	public YJMenu(Context context, PopupWindow.OnDismissListener listener,
				  IFloatView floatView, int locationType) {
		super(context, listener, floatView, locationType);
	}

	public YJMenu(Context context, PopupWindow.OnDismissListener listener,
				  IFloatView floatView, int locationType, int showMode) {
		super(context, listener, floatView, locationType, showMode);
	}

	@Override
	public void setExtra(Bundle extra) {
		// Refreshing right away lets a new bundle change the title tip and the account id row
		// without reopening the menu.
		this.extra = extra;
		refreshView();
	}

	@Override
	protected View getLeftMenuView() {
		View menuView = getMenuLayout();

		// getMenuLayout lets extMenuView adjust the inflated view before these ids are looked up.
		mRGroup = (RadioGroup) menuView
				.findViewById(ResLoader.get(context).id("gr_rg_float_radiogroup_left"));
		mRbtnHomepage = menuView
				.findViewById(ResLoader.get(context).id("gr_rbtn_float_homepage_left"));
		mRbtnMSG = menuView.findViewById(ResLoader.get(context).id("gr_rbtn_float_msg_left"));
		mRbtnGift = menuView.findViewById(ResLoader.get(context).id("gr_rbtn_float_gift_left"));
		mRbtnCustomerService = menuView
				.findViewById(ResLoader.get(context).id("gr_rbtn_float_suggest_left"));
		mRbtnGzh = menuView.findViewById(ResLoader.get(context).id("gr_rbtn_float_gzh_left"));

		return menuView;
	}

	@Override
	protected View getRightMenuView() {
		View menuView = getMenuLayout();

		mRGroup = (RadioGroup) menuView
				.findViewById(ResLoader.get(context).id("gr_rg_float_radiogroup_right"));
		mRbtnHomepage = menuView
				.findViewById(ResLoader.get(context).id("gr_rbtn_float_homepage_right"));
		mRbtnMSG = menuView.findViewById(ResLoader.get(context).id("gr_rbtn_float_msg_right"));
		mRbtnGift = menuView.findViewById(ResLoader.get(context).id("gr_rbtn_float_gift_right"));
		mRbtnCustomerService = menuView
				.findViewById(ResLoader.get(context).id("gr_rbtn_float_suggest_right"));
		mRbtnGzh = menuView.findViewById(ResLoader.get(context).id("gr_rbtn_float_gzh_right"));

		return menuView;
	}

	protected View getMenuLayout(){
		View menuView;
		// Dialog mode uses one layout for both sides; otherwise the theme chooses the layout by
		// locationType.
		if (getShowMode() == MODE_DIALOG) {
			menuView = getDialogView();
		} else {
			menuView = LayoutInflater.from(context).inflate(
					ResLoader.get(context).layout(YJThemeFactory.get()
							.floatViewMenu(locationType)), null, false);
		}
		// Runs after inflation, so views added or changed by extMenuView are found by the lookups
		// that follow.
		if (extMenuView != null) {
			extMenuView.setupMenuView(menuView, this);
		}
		return menuView;
	}

	/**
	 * Only the dialog layout binds the close button, account fields and title tip, so they stay
	 * null in side mode; setupView and refreshView check for that.
	 */
	protected View getDialogView() {
		View menuView = LayoutInflater.from(context).inflate(
				ResLoader.get(context).layout(getDialogLayoutName()), null, false);

		mBtnClose = menuView.findViewById(ResLoader.get(context).id("yj_new_float_dialog_btn_close"));
		tvAccount = (TextView) menuView.findViewById(ResLoader.get(context).id("yj_new_float_dialog_text_account_name"));

		tvAccountId = (TextView) menuView.findViewById(ResLoader.get(context).id("hx_tv_user_id"));
		layoutAccountId = menuView.findViewById(ResLoader.get(context).id("hx_ll_user_id"));

		gzhInfoTipLL = (LinearLayout) menuView.findViewById(ResLoader.get(context).id("ll_gzh_gg_layout"));
		gzhTitle = (TextView) menuView.findViewById(ResLoader.get(context).id("ll_gzh_tv_foucsed_red"));
		return menuView;
	}

	/**
	 * Subclasses override this and getColumnOffset; resizeView passes both values to
	 * FlowRadioGroup.
	 */
	protected int getColumnCount() {
		return 3;
	}

	protected int getColumnOffset() {
		return 0;
	}

	protected String getDialogLayoutName() {
		// Passes 0 as the location type, so the dialog layout does not depend on the side.
		return YJThemeFactory.get().floatViewMenu(0);
	}

	@Override
	protected final void afterInit() {
		if (getShowMode() == MODE_DIALOG) {
			// In dialog mode, outside touches do not dismiss the menu and the window is not
			// focusable.
			setOutsideTouchable(false);
			setFocusable(false);
		}
		resizeView();
		onDrawnLayout();
	}

	private void resizeView() {
		if (mRGroup != null && mRGroup instanceof FlowRadioGroup) {
			((FlowRadioGroup) mRGroup).setMaxColumn(getColumnCount());
			((FlowRadioGroup) mRGroup).setxOffset(getColumnOffset());
			// Requests a redraw with the new column limit; extMenuView then gets the resulting
			// column and row counts.
			mRGroup.postInvalidate();
			if (extMenuView != null) {
				FlowRadioGroup rg = (FlowRadioGroup) mRGroup;
				extMenuView.onDrawnMenuLayout(rg.getMaxColumn(), rg.getMaxRow());
			}
		}
	}

	@Override
	public Map<View, FlowRadioGroup.GroupParams> getMenuGroupParams() {
		Map<View, FlowRadioGroup.GroupParams> params;
		if (mRGroup != null && mRGroup instanceof FlowRadioGroup) {
			((FlowRadioGroup) mRGroup).refreshGroupParams();
			params = ((FlowRadioGroup) mRGroup).getParams();
		} else {
			params = super.getMenuGroupParams();
		}
		return params;
	}

	protected void onDrawnLayout() {

	}

	@Override
	protected void setupView() {
		// All five item views must exist, so the chosen layout has to contain every id for its
		// side.
		mRbtnHomepage.setOnClickListener(this);
		mRbtnMSG.setOnClickListener(this);
		mRbtnGift.setOnClickListener(this);
		mRbtnGzh.setOnClickListener(this);
		mRbtnCustomerService.setOnClickListener(this);

		if (mBtnClose != null) {
			mBtnClose.setOnClickListener(this);
		}

		if (gzhInfoTipLL != null) {
			gzhInfoTipLL.setOnClickListener(this);
		}

		// initMenus must fill the map before disposeItems looks items up.
		initMenus();
		//不需要自动设置提示的Item
		initNotAutoChangeStatusItems();
		disposeItems();
	}

	/**
	 * can not reture null;
	 * */
	protected Map<Integer, View> initMenus() {
		// The map is reused, and put replaces existing keys, so repeated calls do not duplicate
		// the five base items.
		if (menuList == null) {
			menuList = new HashMap<Integer, View>();
		}
		menuList.put(IFloatView.MENU_ITEM_ACCOUNT, mRbtnHomepage);
		menuList.put(IFloatView.MENU_ITEM_MESSAGE, mRbtnMSG);
		menuList.put(IFloatView.MENU_ITEM_GIFT, mRbtnGift);
		menuList.put(IFloatView.MENU_ITEM_CUSTOMER_SERVICE, mRbtnCustomerService);
		menuList.put(IFloatView.MENU_ITEM_WEIXIN, mRbtnGzh);
		if (extMenuView != null) {
			extMenuView.putMenuItem(this, menuList);
		}
		return menuList;
	}

	/**
	 * The customer service item is not set here, so it keeps its layout state unless extMenuView
	 * changes it.
	 */
	protected void disposeItems() {
		initItem(IFloatView.MENU_ITEM_WEIXIN);
		initItem(IFloatView.MENU_ITEM_ACCOUNT);
		initItem(IFloatView.MENU_ITEM_MESSAGE);
		initItem(IFloatView.MENU_ITEM_GIFT);
		if (extMenuView != null) {
			extMenuView.disposeMenuItems(floatView, this);
		}
	};

	protected List<Integer> initNotAutoChangeStatusItems(){
		if(notAutoChangeStatusItems == null){
			notAutoChangeStatusItems = new ArrayList<Integer>();
		}
		// Each call appends another entry; the contains check in onClick gives the same result
		// with duplicates.
		notAutoChangeStatusItems.add(IFloatView.MENU_ITEM_MESSAGE);
		return notAutoChangeStatusItems;
	};

	@Override
	public void refreshView() {
		LoginResultBean userInfo = floatView.getCurrentUser();
		if (tvAccount != null && userInfo != null) {
			tvAccount.setText(userInfo.getUname());
		}

		// The title tip row is shown only when the bundle holds a non-empty title; otherwise it is
		// hidden.
		if(gzhTitle != null && extra != null && !TextUtils.isEmpty(extra.getString("wxgzh_title_info"))){
			gzhInfoTipLL.setVisibility(View.VISIBLE);
			gzhTitle.setText(extra.getString("wxgzh_title_info"));
		}else if(gzhInfoTipLL != null){
			gzhInfoTipLL.setVisibility(View.GONE);
		}

		if(layoutAccountId != null && tvAccountId != null && userInfo != null) {
			// The id row is updated only when user info exists; without it the row keeps its
			// previous visibility.
			if(isShowAccountId()) {
				layoutAccountId.setVisibility(View.VISIBLE);
				tvAccountId.setText(userInfo.getUid());
			} else {
				layoutAccountId.setVisibility(View.GONE);
			}
		}

		// Re-applies visibility and status for each item after the view is refreshed.
		disposeItems();
	}

	protected boolean isShowAccountId() {
		if (extra != null) {
			return extra.getBoolean("is_show_userid", false);
		}
		return false;
	}

	@Override
	public final void notifyItem(int itemID) {
		initItem(itemID);
	}

	protected void initItem(int itemID) {
		// Both values come from the float view; the status path also recomputes the red point.
		setVisible(getMenuItem(itemID), floatView.getMenuVisible(itemID));
		updateItemStatus(itemID, floatView.getMenuStatus(itemID));
	}

	@Override
	public void onClick(View view) {
		// A YJSDK_GAME_TYPE metadata value of 1 sends an action per item; any other value opens
		// the inner view instead.
		if(Utils.getIntFromMateData(context,"YJSDK_GAME_TYPE")==1) {
			if (isAutoClose) {
				dismiss();
			}
			// Looked up before dispatch; 0 means the view is not in the map, as with the close
			// button or the title tip row.
			int id = getMenuItemByView(view);
			if (view == mRbtnHomepage) {
				sendAction(116, null);
			} else if (view == mRbtnMSG) {
				sendAction(117, null);
			} else if (view == mRbtnGift) {
				sendAction(118, null);
			} else if (view == mRbtnCustomerService) {
				sendAction(119, null);
			} else if (mBtnClose != null && view == mBtnClose) {
				close();
			} else if (view == mRbtnGzh) {
				sendAction(304, null);
			}else if (view == gzhInfoTipLL) {
				// Forwards to the item's click, so onClick runs again with mRbtnGzh.
				mRbtnGzh.performClick();
			}

			if (extMenuView != null) {
				extMenuView.onMenuViewClick(view, this);
			}

			// Clears the item's status through the float view, except for listed items such as the
			// message item.
			if (view != null && id != 0 && !notAutoChangeStatusItems.contains(id)) {
				//设置为红点消退
				floatView.changeMenuStatus(id, false);
			}
		}else{
			// The page index is assigned after toShowView is called; the item with no index sends
			// an action instead.
			YJInnerViewOperator.getInstance().toShowView(context, -1, 600, null);
			// remember which page the inner view should open
			if (view == mRbtnHomepage) {
				YJState.get().pageIndex = 10009;
			} else if (view == mRbtnMSG) {
				YJState.get().pageIndex = 10010;
			} else if (view == mRbtnGift) {
				YJState.get().pageIndex = 10011;
			} else if (view == mRbtnCustomerService) {
				YJState.get().pageIndex = 10012;
			} else if(view == mRbtnGzh || view ==  gzhInfoTipLL){
				sendAction(304, null);
			}
			dismiss();
			// After the menu is dismissed, the float hint is switched off.
			floatView.getFloatViewTouchListener().isFloatHint(false, 10024);
		}
	}

	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		if (getShowMode() == MODE_DIALOG) {
			// Dims the window background to 0.9 alpha, and only in dialog mode.
			setWindowBackgroundAlpha(0.9f);
		}
	}

	@Override
	public void updateItemStatus(int item, boolean newMsg) {
		changeTipStatus(getMenuItem(item), newMsg);
	}

	protected View getMenuItem(int item) {
		// Returns null until initMenus has filled the map, so the callers' null checks turn into
		// no-ops.
		return menuList != null ? menuList.get(item) : null;
	}

	/**
	 * Linear scan by identity. For example, the close button matches no entry and yields 0, so its
	 * status is never changed.
	 */
	protected int getMenuItemByView(View view) {
		if (menuList != null) {
			for (Map.Entry<Integer, View> entry : menuList.entrySet()) {
				if (view != null && view == entry.getValue()) {
					return entry.getKey();
				}
			}
		}
		return 0;
	}

	protected final void changeTipStatus(View view, boolean showTip) {
		if (view != null && view instanceof TipRadioButton) {
			((TipRadioButton) view).changeTipStatus(showTip);
			// The red point is recomputed across all items whenever a single tip changes.
			updateFloatViewRedTip();
		}
	}

	private void updateFloatViewRedTip() {
		// Shows the red point if any item shows a tip or has a positive number. For example, gift
		// at 3 and all others off gives true. With an empty map, setRedPoint is not called.
		if (menuList != null && menuList.size() > 0) {
			boolean show = false;
			for (View v : menuList.values()) {
				if (v != null && v instanceof TipRadioButton
						&& (((TipRadioButton) v).isShowTip() ||
						((TipRadioButton) v).getTipNumber() > 0)) {
					show = true;
					break;
				}
			}
			floatView.setRedPoint(show);
		}
	}

	@Override
	public void setItemVisible(int id, boolean visible) {
		setVisible(getMenuItem(id), visible);
	}

	@Override
	public void setTipNumber(int id, int number) {
		View v = getMenuItem(id);
		if (v != null && v instanceof TipRadioButton) {
			((TipRadioButton) v).changeTipStatus(number > 0);
			((TipRadioButton) v).setTipNumberText(number, 0, 0, 0, 0);
			updateFloatViewRedTip();
		}
	}

	protected final void setVisible(View view, boolean visible) {
		if (view != null) {
			if (visible) {
				view.setVisibility(View.VISIBLE);
			} else {
				// GONE rather than INVISIBLE, so a hidden item takes no space in the group.
				view.setVisibility(View.GONE);
			}
		}
	}

}
