/*
 * Drives the example game's account flows end to end under Robolectric against a local SdkServer
 * on port 18080: registering a random account, logging in with a phone code, and recovering a
 * password and then logging in with it. Each test starts from pressLogin, which clears the SDK
 * singletons so that the new GameActivity builds fresh ones. It then grants the phone-state
 * permission and replays its result so init runs, waits for login type 1, opens the login dialog
 * and follows its register link. Dialogs are found by waiting until the newest shown dialog is of
 * the wanted class, and SMS codes are read from the server's codes map, not from the UI.
 */
package com.selvora.example;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.widget.*;

import com.selvora.game.sdk.*;
import com.selvora.game.sdk.base.*;
import com.selvora.mobile.dialog.*;
import com.selvora.sdk.HXOwnSDK;
import com.selvora.standin.SdkServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/** Registration, phone login and password recovery from the example game, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobTest {
    /**
     * Bound to the fixed port 18080. Unlike TestServer.startGame, this setup does not rewrite
     * YJState's hosts.
     */
    private SdkServer server;
    private IPresenter presenter;
    /**
     * The login dialog from the most recent click(int). The recovery test goes back to it after
     * its child dialogs close and types the new password into it.
     */
    private Dialog login;
    private GameActivity game;

    @Before
    public void pressLogin() throws Exception {
        server = new SdkServer(18080).start();
        // Nulls the singletons and cached passport data so the activity built below starts fresh;
        // otherwise an earlier test's SDK state would carry over.
        for (Class<?> c : new Class<?>[]{YJAPI.class, HXOwnSDK.class, YJState.class})
            ReflectionHelpers.setStaticField(c, "instance", null);
        ReflectionHelpers.setStaticField(YJPassportData.class, "data", null);
        ReflectionHelpers.setStaticField(BaseUI.class, "progressDialog", null);
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Robolectric does not deliver a permission result by itself, so the grant is replayed
        // with the request code the activity last asked with; 0 is PERMISSION_GRANTED.
        game.onRequestPermissionsResult(shadowOf(game).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{0});
        presenter = ReflectionHelpers.getField(YJAPI.getInstance(), "presenter");
        // Login type 1 means init's login-type request has been answered; pressing login before
        // that would race the init requests.
        TestServer.waitFor(() -> presenter.getLoginType() == 1);
        click(R.id.example_login);
        // Every test then expects the phone-login dialog as the first page after this link.
        click(login, R.id.yj_login_register_tv);
    }

    private void click(int gameButton) throws Exception {
        game.findViewById(gameButton).performClick();
        // Each game login press opens a new login dialog, so the field is refreshed on every
        // press.
        login = latest(YJLoginDialog.class);
    }

    @After
    public void stop() {
        server.stop();
    }

    private Dialog latest(Class<?> kind) throws Exception {
        // Both checks are needed, because the newest dialog can be of the right class but already
        // dismissed.
        TestServer.waitFor(() -> kind.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return (Dialog) kind.cast(ShadowDialog.getLatestDialog());
    }

    private void click(Dialog d, int id) {
        d.findViewById(id).performClick();
    }

    private void type(Dialog d, int id, String text) {
        ((EditText) d.findViewById(id)).setText(text);
    }

    private String code(Dialog d, String phone) throws Exception {
        type(d, R.id.yj_phone_edit, phone);
        click(d, R.id.yj_code_btn);
        // Reads the server's private map of sent codes by phone; the wait covers the code request
        // still being in flight.
        Map<String, String> codes = ReflectionHelpers.getField(server, "codes");
        TestServer.waitFor(() -> codes.containsKey(phone));
        return codes.get(phone);
    }

    private void submitAndLogIn(Dialog d, String account) throws Exception {
        click(d, R.id.yj_submit_btn);
        // isLogged can turn true before the login's later callbacks run; settle drains the request
        // pool and the main looper so the username and dialog checks see the final state.
        TestServer.waitFor(presenter::isLogged);
        TestServer.settle();
        assertEquals(account, presenter.getToken().getUsername());
        assertFalse(d.isShowing());
    }

    @Test
    public void registerWithARandomAccount() throws Exception {
        click(latest(YJLoginByPhoneDialog.class), R.id.yj_link_account_register);
        Dialog d = latest(YJRegisterByAccountDialog.class);
        click(d, R.id.yj_random_account_btn);
        EditText account = d.findViewById(R.id.yj_account_edit);
        // The random account arrives asynchronously, so the field stays empty until the server
        // answers.
        TestServer.waitFor(() -> account.length() > 0);
        submitAndLogIn(d, account.getText().toString());
        // A successful account registration is expected to be followed by the account-display
        // dialog.
        latest(YJAccountShowDialog.class);
    }

    private void phoneLogin(String phone) throws Exception {
        Dialog d = latest(YJLoginByPhoneDialog.class);
        type(d, R.id.yj_code_edit, code(d, phone));
        // Logging in with a phone code creates the account, and its username is the phone number
        // itself.
        submitAndLogIn(d, phone);
    }

    @Test
    public void phoneLoginMakesTheAccount() throws Exception {
        phoneLogin("13900000002");
    }

    @Test
    public void recoverThePasswordAndLogInWithIt() throws Exception {
        phoneLogin("13900000003");
        // Logging out first, so the next login press shows the login dialog with its
        // forgotten-password link.
        game.findViewById(R.id.example_logout).performClick();
        TestServer.waitFor(() -> !presenter.isLogged());
        click(R.id.example_login);
        click(login, R.id.yj_login_forget_tv);
        Dialog d = latest(YJForgetPwdDialog.class);
        String code = code(d, "13900000003");
        // Appending a digit gives a code that cannot match, so the dialog must stay open with the
        // wrong-code toast.
        type(d, R.id.yj_code_edit, code + "9");
        click(d, R.id.yj_submit_btn);
        TestServer.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(d.isShowing());
        type(d, R.id.yj_code_edit, code);
        click(d, R.id.yj_submit_btn);
        ListView list = latest(YJBoundAccountDialog.class).findViewById(R.id.yj_account_list);
        // Only phoneLogin used this number, so exactly one bound account is listed; clicking item
        // 0 selects it.
        TestServer.waitFor(() -> list.getCount() == 1);
        list.performItemClick(null, 0, 0);
        d = latest(YJSetPwdDialog.class);
        type(d, R.id.yj_pwd_edit, "second2");
        type(d, R.id.yj_pwd_again_edit, "second2");
        click(d, R.id.yj_submit_btn);
        // The set-password dialog closing marks the new password as saved.
        TestServer.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        // Back on the login dialog captured before recovery, the new password must log in as the
        // phone account.
        type(login, R.id.yj_login_password_et, "second2");
        click(login, R.id.yj_login_btn);
        TestServer.waitFor(presenter::isLogged);
        assertEquals("13900000003", presenter.getToken().getUsername());
    }
}
