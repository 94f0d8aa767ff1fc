/*
 * Password entry for a given account: submit sends 210 only when both fields are filled and match.
 */
package com.selvora.mobile.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.selvora.theme.YJThemeFactory;

/**
 * 设置密码: the new password typed twice, sent with 210; the listener closes it once it passes.
 */
public class YJSetPwdDialog extends YJBaseDialog {

    /**
     * Set at construction and sent unchanged with each 210.
     */
    private final String account;

    public YJSetPwdDialog(Activity activity, String account) {
        super(activity);
        this.account = account;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(loadLayout(YJThemeFactory.get().setPwdLayout()));
        final EditText pwdEdit = findViewById(loadId("yj_pwd_edit"));
        final EditText againEdit = findViewById(loadId("yj_pwd_again_edit"));
        findViewById(loadId("yj_submit_btn")).setOnClickListener(v -> {
            String pwd = YJDialogSupport.password(pwdEdit, againEdit);
            if (pwd != null) {
                sendAction(210, YJDialogSupport.args("account", account, "password", pwd));
            }
        });
    }

    @Override
    public void notifyDataChanged(int action, Object data) {
        // Shows the server's message for any action; the dialog itself stays open either way.
        YJDialogSupport.report(this, data);
    }
}
