/*
 * Checks that each account dialog refuses bad input locally, under three themes. open sets
 * YJThemeFactory's static theme before showing the dialog and installs an action listener that
 * records any action code. refused clicks a button and requires both the expected toast and a
 * recorded code of 0, which means no action was sent. The phone-code dialogs are taken through an
 * empty phone, a 10-digit phone and a missing code; the account-register and set-password dialogs
 * are checked on their own fields.
 */
package com.selvora.mobile.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;

import com.selvora.sdk.wxgzh.WxgzhTheme;
import com.selvora.theme.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Empty fields, malformed phones and differing passwords are refused with a toast, sending nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountDialogRefusalTest {
    private int sent;
    private YJBaseDialog d;

    private void open(ITheme theme, YJBaseDialog dialog) {
        // Set before show so that the dialog builds under this theme.
        ReflectionHelpers.setStaticField(YJThemeFactory.class, "theme", theme);
        d = dialog;
        // Any action sent overwrites sent with its code, and sent is never reset, so a stray
        // nonzero code also fails every later refusal check.
        d.setActionListener((code, c, b) -> sent = code);
        d.show();
    }

    private void type(String id, String text) {
        ((EditText) d.findViewById(d.loadId(id))).setText(text);
    }

    private void refused(String button, String toast) {
        d.findViewById(d.loadId(button)).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertEquals(0, sent);
    }

    @Test
    public void refusals() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        for (ITheme theme : new ITheme[]{new ThemeController(a, null), new HXTheme(a, null), new WxgzhTheme(a, null)}) {
            for (YJBaseDialog dialog : new YJBaseDialog[]{new YJRegisterByPhoneDialog(a), new YJLoginByPhoneDialog(a),
                    new YJForgetPwdDialog(a), new YJFindPasswordDialog(a)}) {
                open(theme, dialog);
                // Only YJFindPasswordDialog asks for an account, and it is checked before the
                // phone.
                if (dialog instanceof YJFindPasswordDialog) {
                    refused("yj_code_btn", "请输入账号");
                    type("yj_account_edit", "player1");
                }
                refused("yj_code_btn", "请输入手机号码");
                // Ten digits is one short of a full number, which reaches the format check instead
                // of the empty check.
                type("yj_phone_edit", "1380013800");
                refused("yj_code_btn", "手机号码格式错误");
                type("yj_phone_edit", "13800138000");
                refused("yj_submit_btn", "请输入验证码");
            }
        }
        open(new ThemeController(a, null), new YJRegisterByAccountDialog(a));
        refused("yj_submit_btn", "请输入账号");
        type("yj_account_edit", "player1");
        refused("yj_submit_btn", "请输入密码");
        // The second argument names the account whose password is being set.
        open(new ThemeController(a, null), new YJSetPwdDialog(a, "player1"));
        type("yj_pwd_edit", "abc123");
        refused("yj_submit_btn", "请再次输入密码");
        type("yj_pwd_again_edit", "abc124");
        refused("yj_submit_btn", "两次输入的密码不一致");
    }
}
