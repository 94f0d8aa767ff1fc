/*
 * Shows a change-password dialog. Its submit button checks the three fields locally and, once they
 * pass, sends action 203 carrying the old and new password. Failures come back through
 * notifyDataChanged and are shown as a toast, and the close button calls close. The window size is
 * reset in onStart, and the gravity is updated when the content view is built.
 */
package com.selvora.mobile.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.selvora.common.ToastUtils;
import com.selvora.game.sdk.net.model.BaseResultBean;

/**
 * 修改密码
 */
public class YJChangePwdDialogFragment extends YJBaseFragment implements View.OnClickListener {

    private View mCloseBtn;
    private View mSubmitBtn;
    private EditText mOldEdit;
    private EditText mNewEdit;
    private EditText mRepeatEdit;

    @Override
    public void onStart() {
        super.onStart();
        // Called after super.onStart, so the dialog's window is already showing when its size is
        // reset, and this happens again on every restart.
        resetWindowSize();
    }

    @Override
    protected View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(loadLayout(getSDKTheme().changePwdLayout()), container);
        setTitleText(contentView, loadString("yj_title_change_pwd_text"));
        mCloseBtn = getCloseButton(contentView, -1);
        mOldEdit = (EditText) contentView.findViewById(loadId("yj_changepwd_old_edit"));
        mNewEdit = (EditText) contentView.findViewById(loadId("yj_changepwd_new_edit"));
        mRepeatEdit = (EditText) contentView.findViewById(loadId("yj_changepwd_repeat_edit"));
        mSubmitBtn = contentView.findViewById(loadId("yj_changepwd_submit_btn"));
        mCloseBtn.setOnClickListener(this);
        mSubmitBtn.setOnClickListener(this);
        // This only blocks taps outside the dialog; whether the back key closes it depends on the
        // cancelable flag, which this class does not set.
        getDialog().setCanceledOnTouchOutside(false);
        updateWindowGravity();
        return contentView;
    }

    @Override
    public void onClick(View v) {
        if (v == mCloseBtn) {
            close();
        } else if (v == mSubmitBtn) {
            // All three values are trimmed, so spaces around a password are dropped and a field
            // holding only spaces counts as empty.
            String oldPwd = mOldEdit.getText().toString().trim();
            String newPwd = mNewEdit.getText().toString().trim();
            String repeatPwd = mRepeatEdit.getText().toString().trim();
            // The checks run in order and only the first failure shows a toast. For example, an
            // empty new password with a different repeat only reports the missing new password. An
            // empty repeat field fails the equality check rather than a check of its own.
            if (TextUtils.isEmpty(oldPwd)) {
                ToastUtils.toastShow(getActivity(), "请输入原密码");
            } else if (TextUtils.isEmpty(newPwd)) {
                ToastUtils.toastShow(getActivity(), "请输入新密码");
            } else if (!newPwd.equals(repeatPwd)) {
                ToastUtils.toastShow(getActivity(), "两次输入的新密码不一致");
            } else if (newPwd.equals(oldPwd)) {
                ToastUtils.toastShow(getActivity(), "新密码不能与原密码相同");
            } else {
                Bundle bundle = new Bundle();
                // These string keys must match the names the handler for action 203 reads.
                bundle.putString("ActionCode.Argument.oldPassword", oldPwd);
                bundle.putString("ActionCode.Argument.newPassword", newPwd);
                sendAction(203, bundle);
            }
        }
    }

    @Override
    public void notifyDataChanged(int action, Object data) {
        // 只有失败的结果会送到这里，成功时直接关闭
        if (action == 203) {
            BaseResultBean result = (BaseResultBean) data;
            // A fixed message is shown when the result carries no msg text.
            ToastUtils.toastShow(getActivity(), TextUtils.isEmpty(result.msg) ? "修改密码失败" : result.msg);
        }
    }
}
