/*
 * Base request callback that casts the raw result to T and passes it to onResult. Before that,
 * when the result is null and tips are on, it shows a toast on the main Activity.
 */
package com.selvora.game.sdk.net;

import android.app.Activity;

import com.selvora.common.ToastUtils;
import com.selvora.game.sdk.YJState;
import com.selvora.game.sdk.net.model.BaseResultBean;

/**
 * 把结果转成 T 交给 onResult。结果为null时（请求失败）先提示 getNullTips()。
 */
public abstract class DefaultCallback<T extends BaseResultBean> implements RequestCallback {

    @Override
    public void onRequestFinished(String requestName, Object result) {
        // A null result means the request failed; a subclass can turn the toast off by overriding
        // isShowErrorTip or change its text by overriding getNullTips.
        if (result == null && isShowErrorTip()) {
            Activity activity = YJState.get().getMainActivity();
            // When there is no main Activity, no toast is shown, but onResult still runs.
            if (activity != null) {
                ToastUtils.toastShow(activity, getNullTips());
            }
        }
        // This also runs for a null result, so every onResult must handle null.
        onResult(requestName, (T) result);
    }

    /**
     * @param result 请求失败时为null
     */
    public abstract void onResult(String flag, T result);

    /**
     * @return 结果为null时是否提示
     */
    public boolean isShowErrorTip() {
        return true;
    }

    public String getNullTips() {
        return "网络异常，请稍后重试";
    }
}
