/*
 * Exercises how SDKPresentImpl's init and login react to the server: a restricting announcement, a
 * forced update, an unanswered login-type request, and login before init. Setup grants the
 * phone-state permission, builds a plain Activity, points every YJState host at a fresh SdkServer
 * and resets YJState. init() then calls init followed by onGameActivated, which together send the
 * init requests. Each test reads the outcome from the shown dialogs, from the login type (-1 while
 * unknown, 1 once answered) and from YJState.isDoLogin, which must be false once a login attempt
 * has ended.
 */
package com.selvora.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.selvora.common.ResLoader;
import com.selvora.game.sdk.base.IPresenter;
import com.selvora.standin.SdkServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The branches the presenter's init and login rest on, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PresenterStartTest {

    private SdkServer server;
    private IPresenter presenter;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        server = TestServer.start();
        presenter = TestServer.presenter(server);
        // YJState is process-wide, so it is reset here to keep one test's flags out of the next.
        YJState.get().reset();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void init() {
        presenter.init(activity, null);
        presenter.onGameActivated();
    }

    @Test
    public void restrictingAnnouncementStopsInit() throws Exception {
        // The final true makes the announcement restricting, which must stop init: extra stays
        // null and the login type stays -1.
        server.setAnnouncement("停服维护", "维护中，暂停登录", true);
        init();
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView title = dialog.findViewById(ResLoader.get(activity).id("yj_annouce_title"));
        assertEquals("停服维护", title.getText().toString());
        assertNull(presenter.getExtra());
        assertEquals(-1, presenter.getLoginType());
        // a login runs init again, meets the restriction and ends
        presenter.login(activity);
        // shown: the first announcement, the login's progress, the second announcement
        TestServer.waitFor(() -> ShadowDialog.getShownDialogs().size() == 3);
        assertFalse(YJState.get().isDoLogin);
        // The login's progress dialog, the second one shown, must be closed again when the login
        // gives up.
        assertFalse(ShadowDialog.getShownDialogs().get(1).isShowing());
    }

    @Test
    public void forcedUpdateStopsLogin() throws Exception {
        // The true flag makes the update forced, and the alert must then name the version set
        // here.
        server.setVersion("2.0.0", true, "http://127.0.0.1/game.apk");
        init();
        TestServer.waitFor(() -> presenter.getLoginType() == 1);
        presenter.login(activity);
        TestServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("发现新版本2.0.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(YJState.get().isDoLogin);
    }

    @Test
    public void unknownLoginTypeIsAskedAgainOnLogin() throws Exception {
        String host = YJState.get().domain;
        // Port 1 on localhost is closed, so both init requests fail at once and the login type
        // stays unknown.
        YJState.get().domain = "http://127.0.0.1:1";
        init();
        // both init requests (float config, login type) fail at once on the closed port
        long end = System.currentTimeMillis() + 500;
        TestServer.waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(-1, presenter.getLoginType());
        // With the real host back, login must ask for the login type again before it can go on.
        YJState.get().domain = host;
        presenter.login(activity);
        TestServer.waitFor(() -> presenter.getLoginType() == 1 && !YJState.get().isDoLogin);
        assertEquals(1, presenter.getLoginType());
        // The plugin name is what the renewed login-type answer leaves in YJState.
        assertEquals("Z", YJState.get().pluginName);
    }

    @Test
    public void loginBeforeInitDoesNothing() {
        // Without init, login starts nothing: no dialog, no login flag, no extra and no token.
        presenter.login(activity);
        assertFalse(YJState.get().isDoLogin);
        assertNull(presenter.getExtra());
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(presenter.getToken() == null);
    }
}
