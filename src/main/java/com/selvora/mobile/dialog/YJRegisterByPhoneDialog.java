/*
 * Phone registration page, pattern 101. The code button validates the phone, starts the 60 s
 * countdown and sends 211; submit sends 212 with phone, code and password. A failed 211 ends the
 * countdown so a new code can be requested, and a passing 212 closes the page.
 */
package com.selvora.mobile.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import static com.selvora.mobile.dialog.YJDialogSupport.args;
import static com.selvora.mobile.dialog.YJDialogSupport.require;

/**
 * 手机号注册: 211 sends the code, 212 registers with phone, code and password.
 */
public class YJRegisterByPhoneDialog extends YJBaseRegisterDialog {

    private EditText phoneEdit;
    private EditText codeEdit;
    private EditText pwdEdit;
    private YJDialogSupport.CodeTimer timer;

    public YJRegisterByPhoneDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected int getRegPattern() {
        return 101;
    }

    @Override
    protected void setupView(View contentView) {
        phoneEdit = findViewById(loadId("yj_phone_edit"));
        codeEdit = findViewById(loadId("yj_code_edit"));
        pwdEdit = findViewById(loadId("yj_pwd_edit"));
        timer = YJDialogSupport.phoneCodeButton(this, phoneEdit, 211);
        // Phone, code and password are checked in that order; the first failure shows its toast
        // and stops the rest.
        findViewById(loadId("yj_submit_btn")).setOnClickListener(v -> {
            String phone = YJDialogSupport.phone(phoneEdit);
            String code = phone == null ? null : require(codeEdit, "请输入验证码");
            String pwd = code == null ? null : require(pwdEdit, "请输入密码");
            if (pwd != null) {
                sendAction(212, args("phone", phone, "code", code, "password", pwd));
            }
        });
    }

    @Override
    public void notifyDataChanged(int action, Object data) {
        boolean passed = YJDialogSupport.report(this, data);
        // Re-enables the code button at once instead of waiting out the 60 s.
        if (action == 211 && !passed) {
            timer.reset();
        } else if (action == 212 && passed) {
            close();
        }
    }
}
