package com.selvora.mobile.dialog;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.selvora.common.StringUtils;
import com.selvora.common.ToastUtils;
import com.selvora.game.sdk.net.model.BaseResultBean;

/**
 * Input checks, action arguments and the code-button countdown shared by the account dialogs.
 */
final class YJDialogSupport {

    private YJDialogSupport() {
    }

    /** The trimmed text, or null after a toast when it is empty. */
    static String require(EditText edit, String tip) {
        String text = edit.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtils.toastShow(edit.getContext(), tip);
            return null;
        }
        return text;
    }

    /** The phone number, or null after a toast when it is empty or malformed. */
    static String phone(EditText edit) {
        String phone = require(edit, "请输入手机号码");
        if (phone != null && !StringUtils.isPhone(phone)) {
            ToastUtils.toastShow(edit.getContext(), "手机号码格式错误");
            return null;
        }
        return phone;
    }

    /** The password typed twice, or null after a toast when one is empty or they differ. */
    static String password(EditText edit, EditText again) {
        String pwd = require(edit, "请输入密码");
        String pwd2 = pwd == null ? null : require(again, "请再次输入密码");
        if (pwd2 != null && !pwd.equals(pwd2)) {
            ToastUtils.toastShow(edit.getContext(), "两次输入的密码不一致");
            return null;
        }
        return pwd2;
    }

    /** Pairs of name and value, each name under "ActionCode.Argument.". */
    static Bundle args(Object... pairs) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < pairs.length; i += 2) {
            String key = "ActionCode.Argument." + pairs[i];
            if (pairs[i + 1] instanceof Integer) {
                bundle.putInt(key, (Integer) pairs[i + 1]);
            } else {
                bundle.putString(key, (String) pairs[i + 1]);
            }
        }
        return bundle;
    }

    /** Shows the server's message, if any; true when the result passed (ret 1). */
    static boolean report(YJBaseDialog dialog, Object result) {
        BaseResultBean<?> bean = (BaseResultBean<?>) result;
        if (bean != null && !TextUtils.isEmpty(bean.msg)) {
            ToastUtils.toastShow(dialog.getContext(), bean.msg);
        }
        return bean != null && bean.ret == 1;
    }

    /**
     * Wires the dialog's yj_code_btn: a valid phone number starts the countdown and sends action
     * with the phone. The dialog resets the returned timer on a failed request and cancels it.
     */
    static CodeTimer phoneCodeButton(YJBaseDialog dialog, EditText phoneEdit, int action) {
        Button button = dialog.findViewById(dialog.loadId("yj_code_btn"));
        CodeTimer timer = new CodeTimer(dialog, button);
        button.setOnClickListener(v -> {
            String phone = phone(phoneEdit);
            if (phone != null) {
                timer.begin();
                dialog.sendAction(action, args("phone", phone));
            }
        });
        return timer;
    }

    /**
     * Counts 60 s on the code button, which stays disabled meanwhile. reset() ends it early, as a
     * failed code request does.
     */
    static class CodeTimer extends CountDownTimer {
        private final YJBaseDialog dialog;
        private final Button button;

        CodeTimer(YJBaseDialog dialog, Button button) {
            super(60000, 1000);
            this.dialog = dialog;
            this.button = button;
        }

        void begin() {
            button.setEnabled(false);
            start();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // A closed dialog stops its countdown.
            if (!dialog.isShowing()) {
                cancel();
                return;
            }
            button.setText(String.format(dialog.getString("yj_retry_interval_text"), millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            reset();
        }

        void reset() {
            cancel();
            button.setEnabled(true);
            button.setText(dialog.loadString("yj_get_verification_code_text"));
        }
    }
}
