/*
 * Account registration page, register pattern 100; setupView wires the random-account, agreement
 * and submit buttons, and submit sends 213 only once both fields are non-empty. Every result first
 * shows the server's message. A 104 result that carries a user name fills both fields, and a
 * passing 213 sends 112 and closes the page.
 */
package com.selvora.mobile.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.selvora.game.sdk.net.model.FastRegResultBean;

import static com.selvora.mobile.dialog.YJDialogSupport.args;
import static com.selvora.mobile.dialog.YJDialogSupport.require;

/**
 * 账号注册: 104 fills in a random account, 105 opens the agreement, 213 registers; a passing
 * registration sends 112 so that the new account is shown once logged in.
 */
public class YJRegisterByAccountDialog extends YJBaseRegisterDialog {

    private EditText accountEdit;
    private EditText pwdEdit;

    public YJRegisterByAccountDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected int getRegPattern() {
        // The base class picks the layout from this; the links in that layout send 107 with 101 or
        // 102.
        return 100;
    }

    @Override
    protected void setupView(View contentView) {
        accountEdit = findViewById(loadId("yj_account_edit"));
        pwdEdit = findViewById(loadId("yj_pwd_edit"));
        findViewById(loadId("yj_random_account_btn")).setOnClickListener(v -> sendAction(104, null));
        findViewById(loadId("yj_agreement_link")).setOnClickListener(v -> sendAction(105, null));
        findViewById(loadId("yj_submit_btn")).setOnClickListener(v -> {
            // The checks run in order and stop at the first empty field, so only one toast shows.
            String account = require(accountEdit, "请输入账号");
            String pwd = account == null ? null : require(pwdEdit, "请输入密码");
            if (pwd != null) {
                sendAction(213, args("account", account, "password", pwd));
            }
        });
    }

    @Override
    public void notifyDataChanged(int action, Object data) {
        boolean passed = YJDialogSupport.report(this, data);
        // 104 fills the fields whether or not report passed, as long as a name came back; an empty
        // name leaves what the user typed.
        if (action == 104) {
            FastRegResultBean result = (FastRegResultBean) data;
            if (result != null && !TextUtils.isEmpty(result.getUname())) {
                accountEdit.setText(result.getUname());
                pwdEdit.setText(result.getPwd());
            }
        } else if (action == 213 && passed) {
            sendAction(112, null);
            close();
        }
    }
}
