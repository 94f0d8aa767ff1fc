/*
 * Specialises HXOwnSDK to skip the welcome screen, create guests automatically and request user
 * status. onPostInit builds the IHXWxgzhUI and its action listener, so getOwnerUI returns null
 * until it has run. The instance keeps the last submitted role data until reset and shows an
 * exclusive gift once the float view is displayed. It also keeps the float view's message and
 * bind-phone items in step with the unread count and the phone binding.
 */
package com.selvora.sdk;

import android.app.Activity;

import com.selvora.game.sdk.YJSDKParams;
import com.selvora.game.sdk.YJUserExtraData;
import com.selvora.game.sdk.base.IActionContainer;
import com.selvora.game.sdk.net.model.AccountInfo;
import com.selvora.mobile.floatView.IFloatView;
import com.selvora.mobile.utils.YJSharePreferences;
import com.selvora.sdk.impl.HXWxgzhUI;
import com.selvora.sdk.impl.IHXWxgzhUI;

import java.util.List;

class HXWxgzhSDK extends HXOwnSDK {
    /**
     * A separate singleton from HXOwnSDK.getInstance(), so the two getters return different
     * objects.
     */
    private static HXWxgzhSDK instance;
    public static HXWxgzhSDK getInstance(){
        if(instance == null)
            instance = new HXWxgzhSDK();

        return instance;
    }

    private HXWxgzhActionListener actionListener;
    private IHXWxgzhUI ui;

    @Override
    protected boolean isShowWelcome() {
        return false;
    }

    @Override
    protected boolean isAutoCreateGuest() {
        return true;
    }

    @Override
    protected boolean isReqUserStatus() {
        return true;
    }

    @Override
    protected boolean onPostInit(YJSDKParams params) {


        ui = new HXWxgzhUI(iPresenter);
        actionListener = new HXWxgzhActionListener(this, iPresenter, iConnector, ui);

        // The listener is registered with its simple class name, HXWxgzhActionListener, as the
        // key.
        ui.addActionListener(actionListener.getClass().getSimpleName(), actionListener);

        return true;
    }

    @Override
    protected IHXWxgzhUI getOwnerUI() {
        return ui;
    }

    @Override
    protected void reqHistoryAccountResponse(Activity activity, List<AccountInfo> accounts, IActionContainer container) {
        super.reqHistoryAccountResponse(activity, accounts, container);
    }

    @Override
    void dispatchRegisterEvent(final String account, final int actionCode) {
        super.dispatchRegisterEvent(account, actionCode);

        // Runs after the base dispatch, so the account state is shown for every registration
        // action code.
        setShowAccountState(true);
    }

    @Override
    protected void payResultCallback(int code) {
        super.payResultCallback(code);
    }

    @Override
    protected void onUserStatusChange() {
        super.onUserStatusChange();

        // This can only clear the bind-phone tag; an unbound phone leaves the current state until
        // updateMenuItems runs.
        if(iPresenter.getUserInfo().getBindPhone() == 1) {
            getOwnerUI().updateFloatViewMenuStatus(IHXWxgzhUI.MENU_ITEM_BINDPHONE, false);
        }
    }

    @Override
    public void reset() {
        super.reset();

        userExtraData = null;
    }

    private YJUserExtraData userExtraData;
    @Override
    public void submitExtraData(Activity activity, YJUserExtraData data) {
        super.submitExtraData(activity, data);

        // A null submission keeps the previous role, so getCurrentRole returns the last non-null
        // data until reset.
        if (data != null){
            this.userExtraData = data;
        }
    }

    YJUserExtraData getCurrentRole(){
        return userExtraData;
    }

    @Override
    protected void onDisplayed() {
        // 浮标显示后弹出登录时取到的专属礼包
        String giftUrl = iPresenter.getExtra().getString("exclusive_gift_url");
        if (giftUrl != null) {
            getOwnerUI().showExclusiveGiftDialog(getMainActivity(), giftUrl);
        }
    }

    @Override
    protected void onMsgReadStateChanged() {
        getOwnerUI().updateFloatViewMenuTipNum(IFloatView.MENU_ITEM_MESSAGE, getUnreadMessageCount());
    }

    @Override
    protected boolean updateMenuItems() {
        boolean isShowFloatRedPoint = super.updateMenuItems();

        getOwnerUI().setFloatViewMenuVisible(IFloatView.MENU_ITEM_MESSAGE, true);
        getOwnerUI().updateFloatViewMenuTipNum(IFloatView.MENU_ITEM_MESSAGE, getUnreadMessageCount());

        boolean isShowAccountNewTag = iPresenter.getUserInfo().getBindPhone()!=1 && YJSharePreferences.isShowMyAccountRedP(getMainActivity());
        getOwnerUI().updateFloatViewMenuStatus(IHXWxgzhUI.MENU_ITEM_BINDPHONE, isShowAccountNewTag);

        // The red point shows if any source needs it, e.g. base false, phone bound and 2 unread
        // messages gives true.
        return isShowFloatRedPoint || isShowAccountNewTag || getUnreadMessageCount() > 0;
    }
}
