/*
 * The code button comes from phoneCodeButton with action 216, and a failed 216 resets its
 * countdown. Submit checks the phone, then the code, saves the phone and sends 209. Each later
 * step runs only when the previous result passed, so a failure at any step leaves the page open
 * with the server's message.
 */
package com.selvora.mobile.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.selvora.theme.YJThemeFactory;

import static com.selvora.mobile.dialog.YJDialogSupport.args;
import static com.selvora.mobile.dialog.YJDialogSupport.require;

/**
 * 忘记密码: 216 sends a code to the phone, 209 checks it (no account), 217 asks for the accounts
 * bound to the phone, and when it passes 114 lists them (on this dialog's parent). The link opens
 * recovery by account (113).
 */
public class YJForgetPwdDialog extends YJBaseDialog {

    private EditText phoneEdit;
    private EditText codeEdit;
    private YJDialogSupport.CodeTimer timer;
    /**
     * The phone from the last submit, reused by 217 and 114 so both name the checked number even
     * if the field changes.
     */
    private String phone;

    public YJForgetPwdDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(loadLayout(YJThemeFactory.get().forgetPwdLayout()));
        phoneEdit = findViewById(loadId("yj_phone_edit"));
        codeEdit = findViewById(loadId("yj_code_edit"));
        timer = YJDialogSupport.phoneCodeButton(this, phoneEdit, 216);
        findViewById(loadId("yj_submit_btn")).setOnClickListener(v -> {
            String number = YJDialogSupport.phone(phoneEdit);
            String code = number == null ? null : require(codeEdit, "请输入验证码");
            if (code != null) {
                phone = number;
                sendAction(209, args("phone", number, "code", code));
            }
        });
        findViewById(loadId("yj_link_find_by_account")).setOnClickListener(v -> {
            // The page closes right after, so recovery by account replaces it.
            sendAction(113, null);
            close();
        });
    }

    @Override
    public void notifyDataChanged(int action, Object data) {
        // Each step fires only on its own action with passed true; for example a failed 209 shows
        // the message and sends nothing.
        boolean passed = YJDialogSupport.report(this, data);
        if (action == 216 && !passed) {
            timer.reset();
        } else if (action == 209 && passed) {
            sendAction(217, args("phone", phone));
        } else if (action == 217 && passed) {
            sendAction(114, args("phone", phone));
            close();
        }
    }
}
