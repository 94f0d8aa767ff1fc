/*
 * Stores an exclusive-gift response in the presenter's shared extra bundle, so other code can read
 * whether to hide the gift and which URL to open.
 */
package com.selvora.game.sdk;

import com.selvora.game.sdk.net.RequestCallback;
import com.selvora.game.sdk.net.model.HxExclusiveGiftBean;

class ExclusiveGiftCallback implements RequestCallback {
    private final SDKPresentImpl presenter;

    ExclusiveGiftCallback(SDKPresentImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRequestFinished(String requestName, Object result) {
        HxExclusiveGiftBean bean = (HxExclusiveGiftBean)result;
        presenter.getExtra().putBoolean("hide_ex_gift", bean.getState()!=1);
        // A state other than 1 writes no URL, so any URL already in the current bundle stays as it
        // was.
        if(bean.getState() == 1){
            presenter.getExtra().putString("exclusive_gift_url", bean.getContent());
        }
    }
}
