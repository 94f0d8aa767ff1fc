/*
 * Password recovery by account and phone: the code button needs both and sends 208, and submit
 * adds the code and sends 209. It builds its own CodeTimer instead of using phoneCodeButton, since
 * its request also carries the account. A failed 208 ends the countdown; a passing 209 sends 106
 * with the checked account and closes.
 */
package com.selvora.mobile.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.selvora.theme.YJThemeFactory;

import static com.selvora.mobile.dialog.YJDialogSupport.args;
import static com.selvora.mobile.dialog.YJDialogSupport.require;

/**
 * 找回密码: 208 sends a code for the account's phone, 209 checks it, then 106 sets the password.
 */
public class YJFindPasswordDialog extends YJBaseDialog {

    private EditText accountEdit;
    private EditText phoneEdit;
    private EditText codeEdit;
    private YJDialogSupport.CodeTimer timer;
    /**
     * The account from the last submit, so 106 names the account that was checked even if the
     * field changed afterwards.
     */
    private String account;

    public YJFindPasswordDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(loadLayout(YJThemeFactory.get().findPwdLayout()));
        accountEdit = findViewById(loadId("yj_account_edit"));
        phoneEdit = findViewById(loadId("yj_phone_edit"));
        codeEdit = findViewById(loadId("yj_code_edit"));
        // The timer and the click listener both look up yj_code_btn; the timer restores its text
        // and enabled state.
        timer = new YJDialogSupport.CodeTimer(this, findViewById(loadId("yj_code_btn")));
        findViewById(loadId("yj_code_btn")).setOnClickListener(v -> {
            // Account first, then phone; the phone is checked only when an account was given.
            String name = require(accountEdit, "请输入账号");
            String phone = name == null ? null : YJDialogSupport.phone(phoneEdit);
            if (phone != null) {
                timer.begin();
                sendAction(208, args("account", name, "phone", phone));
            }
        });
        findViewById(loadId("yj_submit_btn")).setOnClickListener(v -> {
            String name = require(accountEdit, "请输入账号");
            String phone = name == null ? null : YJDialogSupport.phone(phoneEdit);
            String code = phone == null ? null : require(codeEdit, "请输入验证码");
            if (code != null) {
                account = name;
                sendAction(209, args("account", name, "phone", phone, "code", code));
            }
        });
    }

    @Override
    public void notifyDataChanged(int action, Object data) {
        // Every result shows the server's message first, whichever action it answers.
        boolean passed = YJDialogSupport.report(this, data);
        if (action == 208 && !passed) {
            timer.reset();
        } else if (action == 209 && passed) {
            sendAction(106, args("account", account));
            close();
        }
    }
}
