/*
 * Phone and code login page, pattern 102 of the register family. The code button sends 219 with
 * the validated phone, and submit sends 218 with phone and code once both are present. A failed
 * 219 resets the countdown; a passing 218 closes the page.
 */
package com.selvora.mobile.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import static com.selvora.mobile.dialog.YJDialogSupport.args;
import static com.selvora.mobile.dialog.YJDialogSupport.require;

/**
 * 手机号验证码登录: 219 sends the code, 218 logs in (the first time it makes the account).
 */
public class YJLoginByPhoneDialog extends YJBaseRegisterDialog {

    private EditText phoneEdit;
    private EditText codeEdit;
    private YJDialogSupport.CodeTimer timer;

    public YJLoginByPhoneDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected int getRegPattern() {
        return 102;
    }

    @Override
    protected void setupView(View contentView) {
        phoneEdit = findViewById(loadId("yj_phone_edit"));
        codeEdit = findViewById(loadId("yj_code_edit"));
        timer = YJDialogSupport.phoneCodeButton(this, phoneEdit, 219);
        findViewById(loadId("yj_submit_btn")).setOnClickListener(v -> {
            String phone = YJDialogSupport.phone(phoneEdit);
            // The code field is read only after the phone passes, so one toast names the first
            // problem.
            String code = phone == null ? null : require(codeEdit, "请输入验证码");
            if (code != null) {
                sendAction(218, args("phone", phone, "code", code));
            }
        });
    }

    /** 218 arrives only when the login passed. */
    @Override
    public void notifyDataChanged(int action, Object data) {
        boolean passed = YJDialogSupport.report(this, data);
        if (action == 219 && !passed) {
            timer.reset();
        } else if (action == 218 && passed) {
            close();
        }
    }
}
