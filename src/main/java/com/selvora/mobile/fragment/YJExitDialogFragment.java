/*
 * Shows the exit confirmation dialog. A click on either confirm or cancel dismisses it, and
 * confirm then calls exitSuccess(1) on the listener if one is set. An optional image URL argument
 * makes the image view visible and loads the image into it.
 */
package com.selvora.mobile.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvora.mobile.utils.Utils;

/**
 * 退出游戏：确认后通知OnExitListener，参数里有退出图（wxgzh_quit_img）时显示它
 */
public class YJExitDialogFragment extends YJBaseFragment implements View.OnClickListener {

    private OnExitListener exitListener;
    private View mConfirmBtn;

    public void setOnExitListener(OnExitListener exitListener) {
        this.exitListener = exitListener;
    }

    @Override
    protected View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(loadLayout(getSDKTheme().exitLayout()), container);
        mConfirmBtn = contentView.findViewById(loadId("yj_exit_confirm"));
        mConfirmBtn.setOnClickListener(this);
        contentView.findViewById(loadId("yj_exit_cancel")).setOnClickListener(this);
        // Defaults to null, so without this argument the image view keeps the visibility the
        // layout gives it.
        String quitImg = getArguments("wxgzh_quit_img", null);
        if (!TextUtils.isEmpty(quitImg)) {
            ImageView img = (ImageView) contentView.findViewById(loadId("yj_exit_img"));
            img.setVisibility(View.VISIBLE);
            Utils.downLoadImage(getActivity(), quitImg, img, 0);
        }
        return contentView;
    }

    @Override
    public void onClick(View v) {
        // Both buttons dismiss first; only confirm goes on to tell the listener.
        dismiss();
        if (v == mConfirmBtn && exitListener != null) {
            exitListener.exitSuccess(1);
        }
    }

    public interface OnExitListener {
        void exitSuccess(int action);
    }
}
