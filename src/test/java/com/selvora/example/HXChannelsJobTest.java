/*
 * Exercises the HX and WXGZH SDK themes in the example game, with a local SdkServer started and
 * stopped around each test. theme() must run before a game is built so the SDK reads YJSDK_THEME.
 * pressLogin() can restart the game and reports whether the login dialog came up or the presenter
 * logged in at once. act() fires an action code through the global ActionListenerSet, the same way
 * a menu item would.
 */
package com.selvora.example;

import static com.selvora.game.sdk.TestServer.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selvora.game.sdk.TestServer;
import com.selvora.game.sdk.base.ActionListenerSet;
import com.selvora.game.sdk.base.IPresenter;
import com.selvora.mobile.dialog.YJLoginDialog;
import com.selvora.mobile.widget.TipRadioButton;
import com.selvora.standin.SdkServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The HX (HXOwnUser) and WXGZH (HXWxgzhUser) channels from the example game, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HXChannelsJobTest {
    private SdkServer server;
    private GameActivity game;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Writes the package metadata. A game already running does not pick this up; only one built
     * afterwards does.
     */
    private void theme(String name) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(
                "com.selvora.example").applicationInfo.metaData.putString("YJSDK_THEME", name);
    }

    /**
     * Returns the first showing YJLoginDialog among the shown dialogs. null means no dialog is up,
     * which pressLogin takes as a direct login.
     */
    private YJLoginDialog loginDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof YJLoginDialog && d.isShowing()) return (YJLoginDialog) d;
        return null;
    }

    /** Presses login (on a restarted game when restart); true when the login dialog came up. */
    private boolean pressLogin(boolean restart) throws Exception {
        if (restart) {
            // Phone-state permission is denied before every restart, and startGame builds a fresh
            // GameActivity.
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
            game = startGame(server);
        }
        game.findViewById(R.id.example_login).performClick();
        // Ends on either outcome. settle() then lets pending work finish before the dialog is
        // checked again.
        waitFor(() -> loginDialog() != null || gamePresenter().isLogged());
        settle();
        return loginDialog() != null;
    }

    private void act(int code) {
        // Sent with no container and no arguments.
        ActionListenerSet.get().handleAction(code, null, null);
    }

    @Test
    public void hxLogsStraightInAfterARestartOnlyWithAutoLoginAndNoLogout() throws Exception {
        theme("HX");
        game = guestGame(server);
        // Right after the guest login, a restarted game logs in without showing the dialog.
        assertFalse(pressLogin(true));
        // After a logout, a restart brings the dialog back.
        game.findViewById(R.id.example_logout).performClick();
        waitFor(() -> !gamePresenter().isLogged());
        assertTrue(pressLogin(true));
        ((CheckBox) loginDialog().findViewById(R.id.yj_login_auto_cb)).setChecked(false);
        // Logging in with auto-login unchecked makes the next restart show the dialog again.
        loginDialog().findViewById(R.id.yj_login_btn).performClick();
        waitFor(gamePresenter()::isLogged);
        assertTrue(pressLogin(true));
    }

    @Test
    public void wxgzhTipUnreadCountMenuActionsAndSwitchAccount() throws Exception {
        theme("WXGZH");
        server.addMessage("欢迎", "欢迎来到游戏");
        game = guestGame(server, "YJSDK_PLUGINS", "com.selvora.sdk.HXWxgzhUser");
        IPresenter p = gamePresenter();
        // Login with this plugin leads to an alert titled 绑定手机.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("绑定手机", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        waitFor(() -> game.findViewById(R.id.img_floatwindows) != null);
        game.findViewById(R.id.img_floatwindows).performClick();
        TipRadioButton msg = shadowOf(game.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.gr_rbtn_float_msg_left);
        // The tip count reaches 1 for the single message added above.
        waitFor(() -> msg.getTipNumber() == 1);
        assertEquals(1, msg.getTipNumber());

        // While the user info lacks these details, actions 13001 and 101 open YJFcmDialogFragment
        // and YJBindingPhoneDialogFragment.
        act(13001);
        act(101);
        waitFor(() -> game.getFragmentManager().findFragmentByTag("YJBindingPhoneDialogFragment") != null);
        assertNotNull(game.getFragmentManager().findFragmentByTag("YJFcmDialogFragment"));
        assertNotNull(game.getFragmentManager().findFragmentByTag("YJBindingPhoneDialogFragment"));
        // With a birth year and bindPhone set to 1, the same two actions only show toasts.
        p.getUserInfo().setYearOfBirth("1990");
        p.getUserInfo().setBindPhone(1);
        act(13001);
        assertEquals("已完成实名认证", ShadowToast.getTextOfLatestToast());
        act(101);
        assertEquals("已绑定手机", ShadowToast.getTextOfLatestToast());

        // Action 103 logs out: the game prints onLogoutResult 0, and pressing login without a
        // restart shows the dialog.
        act(103);
        waitFor(() -> !p.isLogged());
        assertTrue(((TextView) game.findViewById(R.id.example_output)).getText().toString().endsWith("onLogoutResult 0\n"));
        assertTrue(pressLogin(false));
    }
}
