/*
 * Runs the example game through its after-login pages in one long test against a local SdkServer.
 * Results are read from the game's example_output text, and SMS codes from what the server prints
 * to stdout. Views are looked up by resource name, and pages by fragment tag through the decor
 * view of each fragment's dialog. The test covers the real-name checks chosen by setCheckVerified,
 * a minor's play-time limit on the main looper's clock, the bind-phone tip rules, binding a phone
 * and changing the password from home, switching account, and the inner view for game type 2.
 * finally restores stdout, the game type and the server even when a step fails.
 */
package com.selvora.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selvora.example.GameActivity;
import com.selvora.game.sdk.*;
import com.selvora.game.sdk.base.ActionListenerSet;
import com.selvora.mobile.floatView.YJFloatView;
import com.selvora.mobile.fragment.YJBaseFragment;
import com.selvora.mobile.utils.YJSharePreferences;
import com.selvora.mobile.widget.YJInnerViewOperator;
import com.selvora.standin.SdkServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class AccountCenterTest {
    private GameActivity game;

    private View v(View root, String id) {
        // Ids are resolved by name at run time, so one helper reaches views from any layout.
        return root.findViewById(game.getResources().getIdentifier(id, "id", game.getPackageName()));
    }

    private View type(View root, String... idText) {
        // Takes ids and texts in pairs; an odd count would index past the end.
        for (int i = 0; i < idText.length; i += 2) ((EditText) v(root, idText[i])).setText(idText[i + 1]);
        return root;
    }

    private void click(View root, String id) { v(root, id).performClick(); }
    private YJBaseFragment fragment(String tag) throws Exception {
        // Fragments appear asynchronously, so the lookup waits until the tag is found.
        TestServer.waitFor(() -> game.getFragmentManager().findFragmentByTag(tag) != null);
        return (YJBaseFragment) game.getFragmentManager().findFragmentByTag(tag);
    }

    private View page(String tag) throws Exception { return fragment(tag).getDialog().getWindow().getDecorView(); }
    private View top() { return ShadowDialog.getLatestDialog().getWindow().getDecorView(); }

    private View loginDialog() throws Exception {
        // Waits for a dialog holding the login button, since another dialog may be on top first.
        TestServer.waitFor(() -> v(top(), "yj_login_btn") != null);
        return top();
    }

    private String out() { return ((TextView) v(game.getWindow().getDecorView(), "example_output")).getText().toString(); }
    private void waitOut(String line) throws Exception {
        // Matches only when the output ends with this line and a newline. The assert repeats the
        // check so a timed-out wait shows the output.
        TestServer.waitFor(() -> out().matches("(?s).*" + line + "\n"));
        assertTrue(out(), out().matches("(?s).*" + line + "\n"));
    }

    private void loggedIn(String line) throws Exception {
        waitOut("onLoginResult .*" + line);
        TestServer.waitFor(() -> v(game.getWindow().getDecorView(), "img_floatwindows") != null);
    }

    private void game(String button) throws Exception {
        click(game.getWindow().getDecorView(), "example_" + button);
        // A fixed 300 ms of looper turns lets the button's requests and dialogs run, because no
        // single state marks them done.
        long end = System.currentTimeMillis() + 300;
        TestServer.waitFor(() -> System.currentTimeMillis() > end);
    }

    /** null closes the real-name page, "" expects none */
    private void newUser(String idCard) throws Exception {
        game("login");
        click(loginDialog(), "yj_login_guest_btn");
        if (idCard == null) {
            // The title bar's right button closes the real-name page without submitting.
            click(page("YJFcmDialogFragment"), "gr_dialog_title_bar_button_right");
        } else if (!idCard.isEmpty()) {
            click(type(page("YJFcmDialogFragment"), "yj_fcm_name_edit", "张三", "yj_fcm_idcard_edit", idCard),
                    "yj_fcm_submit_btn");
        }
    }

    @Test
    public void afterLoginPagesFromTheExampleGame() throws Exception {
        SdkServer server = TestServer.start();
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        Bundle meta = new Bundle();
        try {
            ReflectionHelpers.setStaticField(YJFloatView.class, "mInstance", null); // shown by an earlier game
            game = TestServer.startGame(server);
            meta = SDKManager.getManager().getMetaData();

            // check_verified 2: no token until verified; year of birth from the id card
            server.setCheckVerified(2);
            // Under mode 2, closing the page gives no token, so nothing is printed.
            newUser(null);
            assertEquals("", out());
            // The id card's birth digits are 1990, and the passport data must then report 1990 as
            // the year of birth.
            newUser("110101199001011234");
            loggedIn("");
            assertEquals("1990", YJPassportData.getData().getInfo().getYearOfBirth());
            game("logout");
            waitOut("onLogoutResult 0");
            game("logout"); // logged out: nothing
            // Exactly two lines: the login result and the first logout's result; the second logout
            // printed nothing.
            assertEquals(2, out().split("\n").length);
            // check_verified 1: closing the page goes on
            server.setCheckVerified(1);
            newUser(null);
            loggedIn("");
            game("logout");
            waitOut("onLogoutResult 0");

            // a minor: time counts in front only, then logout with the tip, no login
            server.setCheckVerified(2);
            // The id card's birth year 2015 makes this account a minor.
            newUser("110101201501011234");
            loggedIn("");
            String played = out();
            ShadowLooper main = shadowOf(Looper.getMainLooper());
            // Two paused hours do not count. After resuming, 59 minutes print nothing and the 60th
            // ends the session, so the allowance here is one hour in front.
            YJAPI.getInstance().onPause(game);
            main.idleFor(Duration.ofHours(2));
            YJAPI.getInstance().onResume(game);
            main.idleFor(Duration.ofMinutes(59));
            assertEquals(played, out());
            main.idleFor(Duration.ofMinutes(1));
            waitOut("onLogoutResult 0");
            assertEquals("您今日的游戏时长已用完，请合理安排游戏时间。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
            // The limit tip must be the topmost dialog, with no login dialog opened over it.
            assertSame(ShadowAlertDialog.getLatestAlertDialog(), ShadowDialog.getLatestDialog());

            // bind-phone tip: by login count, by hours since last shown
            server.setCheckVerified(0);
            // An empty id card means no real-name page is expected under mode 0.
            newUser("");
            loggedIn("");
            YJSDK sdk = HXOwnSDK.getInstance();
            // By count the tip shows once: the first check is true and the next is false.
            assertTrue(sdk.isShowBindPhone(game, "count"));
            assertFalse(sdk.isShowBindPhone(game, "count"));
            Bundle extra = sdk.getFloatViewExtra();
            extra.putBoolean("is_show_bpdialog", false);
            // With the count flag off and the hour flag on, successive checks go false, true,
            // false.
            extra.putBoolean("is_hour_show_bpdialog", true);
            assertFalse(sdk.isShowBindPhone(game, "hours"));
            assertTrue(sdk.isShowBindPhone(game, "hours"));
            assertFalse(sdk.isShowBindPhone(game, "hours"));
            extra.putBoolean("is_show_bpdialog", true);

            // home: bind a phone with the printed code, change the password
            ActionListenerSet.get().handleAction(116, null, null);
            View home = page("YJHomeDialogFragment");
            String name = YJState.get().getUname();
            click(home, "yj_home_bindphone_btn");
            click(type(page("YJBindingPhoneDialogFragment"), "gr_bindingphone_phone_edit", "13800138000"),
                    "gr_bindingphone_phone_Btn");
            // The server prints each code as the phone, a colon and the digits; the matcher is
            // reset against everything printed so far until that line appears.
            Matcher code = Pattern.compile("13800138000: (\\d+)").matcher("");
            TestServer.waitFor(() -> code.reset(printed.toString()).find());
            click(type(page("YJBindingPhoneDialogFragment"), "gr_bindingphone_code_edit", code.group(1)),
                    "gr_bindingphone_code_btn");
            // A successful bind disables the home page's bind button and relabels it.
            TestServer.waitFor(() -> !v(home, "yj_home_bindphone_btn").isEnabled());
            assertEquals("已绑定手机", ((TextView) v(home, "yj_home_bindphone_btn")).getText().toString());
            // Once a phone is bound, the tip check returns false.
            assertFalse(sdk.isShowBindPhone(game, "bound"));

            // The guest's stored password is the old password the change page asks for.
            String oldPwd = YJSharePreferences.getAccount(game).getPassword();
            click(home, "yj_home_changepwd_btn");
            View pwd = type(page("YJChangePwdDialogFragment"), "yj_changepwd_old_edit", oldPwd,
                    "yj_changepwd_new_edit", "newpw1", "yj_changepwd_repeat_edit", "newpw2");
            click(pwd, "yj_changepwd_submit_btn");
            // The mismatch is caught locally, so the toast is there at once, with no wait.
            assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
            click(type(pwd, "yj_changepwd_repeat_edit", "newpw1"), "yj_changepwd_submit_btn");
            TestServer.waitFor(() -> "修改密码成功".equals(ShadowToast.getTextOfLatestToast()));

            // switch account: 10, the login dialog, the new password
            game("switch_account");
            // Switching account reports logout code 10 instead of the 0 of a plain logout.
            waitOut("onLogoutResult 10");
            click(type(loginDialog(), "yj_login_account_et", name, "yj_login_password_et", "newpw1"), "yj_login_btn");
            loggedIn("username=" + name);

            // game type 2: the inner view
            meta.putInt("YJSDK_GAME_TYPE", 2);
            YJInnerViewOperator.getInstance().toShowView(game, -1, 600, null);
            YJState.get().pageIndex = 10009;
            click(page("YJHomeDialogFragment"), "yj_home_changepwd_btn");
            // In the inner view, the change-password page must be nested under the home fragment
            // instead of standing alone.
            assertSame(fragment("YJHomeDialogFragment"), fragment("YJChangePwdDialogFragment").getParentContainer());
            game("logout");
            waitOut("onLogoutResult 0");
        } finally {
            meta.putInt("YJSDK_GAME_TYPE", 1);
            System.setOut(stdout);
            server.stop();
        }
    }
}
