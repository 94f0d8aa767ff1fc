/*
 * Runs a two-step phone binding dialog. A valid phone number sends action 201 with the number and
 * starts a 60-second countdown that disables the request button. A non-empty code then sends
 * action 202. notifyDataChanged re-enables the request button when the 201 reply is missing or not
 * 1. A 202 reply of 1 asks a showing YJHomeDialogFragment to refresh its bind-phone view.
 */
package com.selvora.mobile.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.selvora.common.Log;
import com.selvora.common.StringUtils;
import com.selvora.common.ToastUtils;
import com.selvora.game.sdk.net.model.LoginBaseResultBean;

public class YJBindingPhoneDialogFragment extends YJBaseFragment implements View.OnClickListener {
    private static final String TAG = "YJBindingPhoneDialogFragment";
    private ImageView mBackBtn;
    private EditText mphoneEdit;
    private EditText mCodeEdit;
    private Button mPhoneBtn;
    private Button mCodeBtn;
    @Override
    public void onStart() {
        super.onStart();
        // A dim amount of 0 leaves the screen behind the dialog undimmed before the theme size is
        // applied.
        setBackgroundAlpha(0.0f);
        resetWindowSize();
    }

    @Override
    protected View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(loadLayout(getSDKTheme().bindPhoneLayout()), container);
        setTitleText(contentView, loadString("yj_title_bind_phone_text"));
        // This dialog defaults to -1, so the left button closes it, unlike the other dialogs,
        // which default to the right button.
        mBackBtn = (ImageView) getCloseButton(contentView, getArguments(KEY_BUTTON, -1));
        mphoneEdit = (EditText) contentView.findViewById(loadId("gr_bindingphone_phone_edit"));
        mCodeEdit = (EditText)contentView.findViewById(loadId("gr_bindingphone_code_edit"));
        mPhoneBtn = (Button) contentView.findViewById(loadId("gr_bindingphone_phone_Btn"));
        mCodeBtn = (Button)contentView.findViewById(loadId("gr_bindingphone_code_btn"));
        mPhoneBtn.setOnClickListener(this);
        mCodeBtn.setOnClickListener(this);
        mBackBtn.setOnClickListener(this);
        showLogo(contentView, !isHideLogo());
        applyDialogCompat();
        getDialog().setCanceledOnTouchOutside(false);
        updateWindowGravity();
        Log.i(TAG, "onCreateView");
        return contentView;
    }

    private void updateBindState(boolean isBinded) {
        // 当对话框没有显示时，不响应绑定状态的刷新
        if (!isShowing()) {
            return;
        }
        // Only the false case changes anything: it re-enables the request button, restores its
        // label and stops any running countdown.
        if (!isBinded) {
            mPhoneBtn.setEnabled(true);
            mPhoneBtn.setText(loadString("yj_get_verification_code_text"));
            if (timer != null) {
                timer.cancel();
            }
        }
    }



    @Override
    public void onClick(View v) {
        if (v == mBackBtn) {
            close();
        } else if (v == mPhoneBtn) {
            // The input is trimmed, so a number made only of spaces counts as empty.
            String phoneNumber = mphoneEdit.getText().toString().trim();
            if(TextUtils.isEmpty(phoneNumber)){
                ToastUtils.toastShow(getActivity(),"请输入手机号码");
            }else if (!StringUtils.isPhone(phoneNumber)) {
                ToastUtils.toastShow(getActivity(), "手机号码格式错误");
            } else {
                // The countdown starts even if no action listener is set. Because the button is
                // disabled at once, it cannot be started twice.
                timer.start();
                mPhoneBtn.setEnabled(false);
                mCodeEdit.setFocusableInTouchMode(true);
                mCodeEdit.requestFocus();
                if (actionListener != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ActionCode.Argument.phone", phoneNumber);
                    actionListener.handleAction(201, this, bundle);
                }
            }
        } else if(v == mCodeBtn) {
            String codeNumber = mCodeEdit.getText().toString().trim();
            // Only emptiness is checked for the code; its format is left to whoever handles action
            // 202.
            if(TextUtils.isEmpty(codeNumber)){
                ToastUtils.toastShow(getActivity(),"请输入验证码");
            }else{
                if (actionListener != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ActionCode.Argument.code", codeNumber);
                    actionListener.handleAction(202, this, bundle);
                }
            }
        }
    }

    /**
     * Counts down 60000 ms in 1000 ms steps. Each tick shows the whole seconds left, so 45500 ms
     * gives 45; the yj_retry_interval_text format must take one integer argument.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mPhoneBtn.setText(String.format(getString("yj_retry_interval_text"), millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Goes through updateBindState, so nothing changes if the dialog is no longer showing
            // when the countdown ends.
            updateBindState(false);
        }
    };

    /**
     * The timer is cancelled on close so that no later tick or finish touches this dialog's views.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void notifyDataChanged(int actionCode, Object model) {
        // The model must be a LoginBaseResultBean or null; any other type throws
        // ClassCastException here.
        LoginBaseResultBean resultBean = (LoginBaseResultBean) model;
        if(actionCode == 201){
           // A missing or failed 201 reply resets the button at once instead of waiting out the 60
           // seconds.
           if(resultBean == null || resultBean.ret != 1){
               updateBindState(false);
           }
        }else if(actionCode == 202){
            // Only a successful 202 reply does anything here; a failed one leaves this dialog as
            // it is.
            if(resultBean != null&&resultBean.ret == 1){
                if(YJHomeDialogFragment.getInstance()!=null&&YJHomeDialogFragment.getInstance().isShowing()){
                    YJHomeDialogFragment.getInstance().updateBindPhoneView(true);
                }
            }
        }

    }
}
