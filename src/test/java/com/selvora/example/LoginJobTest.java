/*
 * Walks the guest login as a new player meets it against a local SdkServer, covering a wrong
 * password, a failed guest fetch, real-name checks and the quick-guest account display.
 * startGame() imitates a new process: it uses reflection to clear the SDK's static singletons and
 * listener map while keeping preferences. It builds GameActivity with phone-state denied, points
 * every YJState host at the server, then grants the permission and replays the permission result.
 * pressLogin() and login() drive the dialog. loggedIn() waits for the welcome toast and resets the
 * toasts so the next check only sees new ones.
 */
package com.selvora.example;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.*;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.selvora.game.sdk.*;
import com.selvora.game.sdk.base.ActionListenerSet;
import com.selvora.game.sdk.base.IPresenter;
import com.selvora.mobile.activity.YJGameNotifyActivity;
import com.selvora.mobile.dialog.YJAccountShowDialog;
import com.selvora.mobile.dialog.YJLoginDialog;
import com.selvora.mobile.fragment.YJFcmDialogFragment;
import com.selvora.sdk.HXOwnSDK;
import com.selvora.sdk.mobile.HXAccountShowDialog;
import com.selvora.standin.SdkServer;
import com.selvora.theme.YJThemeFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver.InsertStatement;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/** The login job from the example game, as a new player meets it, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {
    private SdkServer server;
    private GameActivity game;
    /**
     * Read by reflection after each startGame, so it changes with every simulated restart.
     */
    private IPresenter presenter;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** A fresh process: the SDK's singletons are dropped, the preferences kept. */
    private void startGame() throws Exception {
        // Each class listed keeps its singleton in a static field named instance. HXWxgzhSDK is
        // loaded by name.
        for (Class<?> c : new Class<?>[]{YJAPI.class, HXOwnSDK.class, YJState.class, Class.forName("com.selvora.sdk.HXWxgzhSDK")}) {
            setStaticField(c, "instance", null);
        }
        setStaticField(YJPassportData.class, "data", null);
        ((Map<?, ?>) getStaticField(ActionListenerSet.class, "listeners")).clear();
        String[] phone = {Manifest.permission.READ_PHONE_STATE};
        // Denying the permission before the activity is built makes the SDK request it, which
        // provides the request code replayed below.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(phone);
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Set after setup and before the permission result, so the requests that follow that
        // result go to the local server.
        hosts(server.getPort());
        shadowOf(game.getApplication()).grantPermissions(phone);
        // Replays the SDK's last request with grant result 0 (PERMISSION_GRANTED) for the phone
        // permission.
        game.onRequestPermissionsResult(shadowOf(game).getLastRequestedPermission().requestCode, phone, new int[]{0});
        presenter = getField(YJAPI.getInstance(), "presenter");
        // Waits until the presenter reports login type 1 before the test goes on.
        TestServer.waitFor(() -> presenter.getLoginType() == 1);
        // Drops activities started during startup, so later peeks only see the ones the test
        // triggers.
        shadowOf(game).clearNextStartedActivities();
    }

    private void hosts(int port) {
        YJState s = YJState.get();
        // A chained assignment gives every domain field the same base URL. hosts(1) aims them all
        // at port 1.
        s.domain = s.domains = s.msdkDomain = s.tjDomain = s.payDomain = s.h5Domain = s.callbackDomain = "http://127.0.0.1:" + port;
    }

    private YJLoginDialog pressLogin() throws Exception {
        game.findViewById(R.id.example_login).performClick();
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof YJLoginDialog && ShadowDialog.getLatestDialog().isShowing());
        return (YJLoginDialog) ShadowDialog.getLatestDialog();
    }

    private String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private void login(Dialog d, String password) {
        // A null password leaves whatever the dialog prefilled.
        if (password != null) ((EditText) d.findViewById(R.id.yj_login_password_et)).setText(password);
        d.findViewById(R.id.yj_login_btn).performClick();
    }

    private void loggedIn(String name) throws Exception {
        // The welcome toast carries a custom view, so the wait holds until that view exists.
        TestServer.waitFor(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null);
        assertEquals("欢迎回来，" + name, ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertTrue(presenter.isLogged());
        // Without the reset, the next loggedIn would match this same toast.
        ShadowToast.reset();
    }

    @Test
    public void guestLoginWrongPasswordAndNextStart() throws Exception {
        startGame();
        // With a pop image set, the first press of login starts YJGameNotifyActivity. The image is
        // cleared afterwards, so later presses reach the dialog.
        server.setPopImage("http://127.0.0.1:1/notice.png");
        game.findViewById(R.id.example_login).performClick();
        TestServer.waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
        assertEquals(YJGameNotifyActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        server.setPopImage(null);

        YJLoginDialog dialog = pressLogin();
        // The guest account and password are read from the prefilled fields. pwd is kept for the
        // retry after the wrong password.
        String guest = text(dialog, R.id.yj_login_account_et), pwd = text(dialog, R.id.yj_login_password_et);
        assertTrue(guest.startsWith("yk"));
        login(dialog, null);
        loggedIn(guest);
        assertFalse(dialog.isShowing());
        TextView out = game.findViewById(R.id.example_output);
        assertTrue(out.getText().toString().contains("onLoginResult userID=" + presenter.getToken().getUserID() + " username=" + guest));

        game.findViewById(R.id.example_logout).performClick();
        TestServer.waitFor(() -> !presenter.isLogged());
        dialog = pressLogin();
        assertEquals(guest, text(dialog, R.id.yj_login_account_et));
        // After logout, the account is remembered and auto-login stays checked.
        assertTrue(((CheckBox) dialog.findViewById(R.id.yj_login_auto_cb)).isChecked());
        login(dialog, "wrong");
        // A wrong password shows a toast, keeps the dialog open, reports userID=0 username=null to
        // the game and leaves no account.
        TestServer.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        assertTrue(out.getText().toString().endsWith("onLoginResult userID=0 username=null\n"));
        assertNull(presenter.getAccount());
        login(dialog, pwd);
        loggedIn(guest);

        // After a simulated restart, one press logs straight in. The static YJLoginDialog instance
        // still belongs to the earlier activity.
        startGame();
        game.findViewById(R.id.example_login).performClick();
        loggedIn(guest);
        assertNotSame(game, ((YJLoginDialog) getStaticField(YJLoginDialog.class, "instance")).getActivity());
    }

    @Test
    public void failedGuestGivesAnEmptyDialog() throws Exception {
        startGame();
        // The game started against the real port, and only afterwards are the hosts moved to port
        // 1. The guest fetch from the dialog then fails, leaving the account field empty and
        // showing a toast.
        hosts(1);
        assertEquals("", text(pressLogin(), R.id.yj_login_account_et));
        assertEquals("没有获得默认账号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void realNameStopsLoginUnlessSkippable() throws Exception {
        // The server's check value is 2, then 1, with game type 1 in the metadata. In both passes
        // the YJFcmDialogFragment holds login until it is closed. Only with 1 does closing it
        // complete the login.
        for (int check : new int[]{2, 1}) {
            startGame();
            server.setCheckVerified(check);
            presenter.getMetaData().putInt("YJSDK_GAME_TYPE", 1);
            login(pressLogin(), null);
            TestServer.waitFor(() -> game.getFragmentManager().findFragmentByTag("YJFcmDialogFragment") != null);
            assertFalse(presenter.isLogged());
            ((YJFcmDialogFragment) game.getFragmentManager().findFragmentByTag("YJFcmDialogFragment")).close();
            // In the pass with 2 this wait runs out without a login, and the next assertion
            // expects false.
            TestServer.waitFor(presenter::isLogged);
            assertEquals(check == 1, presenter.isLogged());
        }
    }

    @Test
    public void quickGuestShowsItsAccount() throws Exception {
        startGame();
        // The quick guest button leads to YJAccountShowDialog, which shows the new username after
        // the 账号： prefix.
        pressLogin().findViewById(R.id.yj_login_guest_btn).performClick();
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof YJAccountShowDialog);
        assertEquals("账号：" + presenter.getToken().getUsername(), text(ShadowDialog.getLatestDialog(), R.id.yj_account_show_account));
    }

    @Test
    public void wxgzhShowsQuickGuestAccount() throws Exception {
        startGame();
        // Switches the running game to WXGZH: it rebuilds the theme and replaces sdkConfig with
        // the plugin. The listeners are cleared so that onGameActivated registers only the ones
        // for this setup.
        presenter.getMetaData().putString("YJSDK_THEME", "WXGZH");
        YJThemeFactory.create(presenter, game);
        Properties params = new Properties();
        params.setProperty("YJSDK_PLUGINS", "com.selvora.sdk.HXWxgzhUser");
        setField(SDKManager.getManager(), "sdkConfig", new YJSDKParams(params));
        ((Map<?, ?>) getStaticField(ActionListenerSet.class, "listeners")).clear();
        presenter.onGameActivated();
        // With write storage granted, the account image is saved, and the save shows up as a
        // content-resolver insert.
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        pressLogin().findViewById(R.id.yj_login_guest_btn).performClick();
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof HXAccountShowDialog);
        Dialog show = ShadowDialog.getLatestDialog();
        List<?> saved = shadowOf(game.getContentResolver()).getInsertStatements();
        TestServer.waitFor(() -> !saved.isEmpty());
        assertEquals("image/png", ((InsertStatement) saved.get(0)).getContentValues().getAsString("mime_type"));
        assertTrue(text(show, R.id.yj_account_show_account).endsWith(presenter.getToken().getUsername()));
        // The close label starts a countdown at 5. After six seconds of main-looper time the
        // dialog has closed itself.
        assertTrue(text(show, R.id.hx_wxgzh_show_account_count_close).startsWith("5"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(show.isShowing());
    }
}
