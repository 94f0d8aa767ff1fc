/*
 * Shows the real-name dialog, which checks the name and an 18-character ID number locally, then
 * sends action 200 with both values. A reply with ret 1 marks the later close as a positive one.
 * setDialogArguments must be called before the view is built, because buttonsMode is read when
 * getContentView creates the close button.
 */
package com.selvora.mobile.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.selvora.common.ToastUtils;
import com.selvora.game.sdk.net.model.BaseResultBean;

/**
 * 实名认证
 */
public class YJFcmDialogFragment extends YJBaseFragment implements View.OnClickListener {

    /**
     * Stays -1 unless setDialogArguments sets it, and is passed unchanged to getCloseButton.
     */
    private int buttonsMode = -1;
    private View mCloseBtn;
    private View mSubmitBtn;
    private EditText mNameEdit;
    private EditText mIdCardEdit;

    /**
     * @param cancelable  whether the user may close it without verifying
     * @param buttonsMode the close button, see getCloseButton
     */
    public void setDialogArguments(boolean cancelable, int buttonsMode) {
        this.buttonsMode = buttonsMode;
        // This is the DialogFragment flag that controls closing by the back key; taps outside are
        // blocked separately when the view is built.
        setCancelable(cancelable);
    }

    @Override
    public void onStart() {
        super.onStart();
        resetWindowSize();
    }

    @Override
    protected View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(loadLayout(getSDKTheme().realNameLayout()), container);
        setTitleText(contentView, loadString("yj_title_real_name_text"));
        mCloseBtn = getCloseButton(contentView, buttonsMode);
        mNameEdit = (EditText) contentView.findViewById(loadId("yj_fcm_name_edit"));
        mIdCardEdit = (EditText) contentView.findViewById(loadId("yj_fcm_idcard_edit"));
        mSubmitBtn = contentView.findViewById(loadId("yj_fcm_submit_btn"));
        mCloseBtn.setOnClickListener(this);
        mSubmitBtn.setOnClickListener(this);
        getDialog().setCanceledOnTouchOutside(false);
        updateWindowGravity();
        return contentView;
    }

    @Override
    public void onClick(View v) {
        if (v == mCloseBtn) {
            close();
        } else if (v == mSubmitBtn) {
            String name = mNameEdit.getText().toString().trim();
            String idCard = mIdCardEdit.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtils.toastShow(getActivity(), "请输入真实姓名");
            } else if (!idCard.matches("\\d{17}[\\dXx]")) {
                ToastUtils.toastShow(getActivity(), "请输入18位身份证号码");
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("ActionCode.Argument.realName", name);
                bundle.putString("ActionCode.Argument.idCard", idCard);
                sendAction(200, bundle);
            }
        }
    }

    @Override
    public void notifyDataChanged(int action, Object data) {
        // 认证通过后关闭时告诉监听者是确认关闭
        if (action == 200 && data != null && ((BaseResultBean) data).ret == 1) {
            // Only the field is set here, so the dialog stays open; a failed or null result leaves
            // buttonId as it was.
            buttonId = DialogInterface.BUTTON_POSITIVE;
        }
    }
}
