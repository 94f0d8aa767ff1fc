/*
 * Intercepts two actions before the base YJSDKActionListener sees them: the real-name request and
 * action 101. Each shows a toast when the user already has the requested state. Otherwise the
 * real-name request opens the real-name screen, and action 101 goes on to the base listener. Every
 * other action goes to the base unchanged.
 */
package com.selvora.sdk;

import android.os.Bundle;

import com.selvora.common.ResLoader;
import com.selvora.game.sdk.base.IActionContainer;
import com.selvora.game.sdk.base.IConnector;
import com.selvora.game.sdk.base.IPresenter;
import com.selvora.sdk.impl.IHXWxgzhUI;

class HXWxgzhActionListener extends YJSDKActionListener {

    private HXWxgzhSDK mSdk;
    private IPresenter iPresenter;
    private IConnector iConnector;
    /**
     * Kept with the IHXWxgzhUI type so the extra UI calls are available here; the base class
     * receives the same object.
     */
    private IHXWxgzhUI ui;

    HXWxgzhActionListener(HXWxgzhSDK sdk, IPresenter iPresenter, IConnector iConnector, IHXWxgzhUI ui){
        super(sdk, iPresenter, iConnector, ui);
        mSdk = sdk;

        this.ui = ui;
        this.iPresenter = iPresenter;
        this.iConnector = iConnector;
    }

    @Override
    public void handleAction(int action, IActionContainer container, Bundle params) {
        switch (action){
            case HXWxgzhActionCode.ACTION_REQUEST_GOTO_REALNAME_VERIFY:
                if(iPresenter.userRealNameVerified()){
                    ui.showToast(mSdk.getActivity(container), ResLoader.getString(mSdk.getActivity(container), "hx_had_vertify_id"));
                }else {
                    ui.showRealNameFragment(mSdk.getActivity(container), -2, true, null);
                }
                break;
            case 101: // 绑定手机
                if(iPresenter.getUserInfo().getBindPhone() == 1) {
                    // 弹出一个Toast已绑定
                    ui.showToast(mSdk.getActivity(container), ResLoader.getString(mSdk.getActivity(container),  "hx_had_bind_phone"));
                }else {
                    Bundle bundle = new Bundle();
                    // The caller's params are dropped, and the base listener gets a fresh bundle
                    // holding only the button value -2.
                    bundle.putInt("IActionContainer.button", -2);
                    super.handleAction(101, container, bundle);
                }
                break;
            default:
                super.handleAction(action, container, params);
                break;
        }
    }
}
