/*
 * Drives the SDK's floating icon and its popup menu through Robolectric after a guest login
 * against a local SdkServer. login() sets the server's float settings and one message, can switch
 * the theme metadata and plugin, waits for the icon to show, and then records the action codes
 * that listeners receive from IMenu containers. The tests drag the icon with synthetic touches and
 * open menu items through item(), which reuses the popup while it is showing. Each test then
 * compares the recorded codes with an expected sequence.
 */
package com.selvora.example;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.*;

import com.selvora.game.sdk.TestServer;
import com.selvora.game.sdk.YJAPI;
import com.selvora.game.sdk.base.ActionListenerSet;
import com.selvora.mobile.floatView.IMenu;
import com.selvora.mobile.widget.TipRadioButton;
import com.selvora.standin.SdkServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.*;

/** The floating icon and its menu after a guest login from the example game, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FloatViewJobTest {
    /**
     * Assigned only in login(), so every test must call login() first because stop() uses it.
     */
    private SdkServer server;
    private GameActivity game;
    /**
     * The popup last opened by item(). It is null until the first call and is reused for as long
     * as it is still showing.
     */
    private PopupWindow menu;
    /**
     * Codes in arrival order. The tests compare the whole list, so one extra or missing click
     * changes the result.
     */
    private final List<Integer> actions = new ArrayList<>();

    @After
    public void stop() {
        server.stop();
    }

    private void login(boolean wxgzh) throws Exception {
        server = TestServer.start();
        // The second flag is the inverse of wxgzh, so the two themes get opposite settings. The
        // image URL uses the server's own port, so it resolves locally.
        server.setFloatConfig(false, !wxgzh, "游戏号", "http://127.0.0.1:" + server.getPort() + "/qr.png");
        server.addMessage("欢迎", "欢迎来到游戏");
        // The theme is written into the package metadata before the game is built, so the SDK
        // reads WXGZH at startup.
        if (wxgzh) shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(
                "com.selvora.example").applicationInfo.metaData.putString("YJSDK_THEME", "WXGZH");
        // guestGame takes key/value pairs. The empty array means no plugin.
        game = TestServer.guestGame(server, wxgzh ? new String[]{"YJSDK_PLUGINS", "com.selvora.sdk.HXWxgzhUser"} : new String[0]);
        // The icon must be attached and shown, because later steps read its position and click it.
        TestServer.waitFor(() -> icon() != null && icon().isShown());
        // Registered after login, so only later actions are recorded. The IMenu filter drops
        // actions from other containers.
        ActionListenerSet.add("test", (a, c, b) -> {
            if (c instanceof IMenu) actions.add(a);
        });
    }

    private View icon() {
        return game.findViewById(R.id.img_floatwindows);
    }

    /**
     * The icon's grandparent: the container whose X moves when the icon is dragged and whose
     * visibility the tests check.
     */
    private View box() {
        return (View) icon().getParent().getParent();
    }

    /**
     * Clicks the icon only when no popup is showing, so calls made in a row look up their views in
     * the same menu.
     */
    private View item(int id) throws Exception {
        if (menu == null || !menu.isShowing()) {
            Thread.sleep(400); // BaseMenu blocks clicks for a moment after it closes
            icon().performClick();
            menu = shadowOf(game.getApplication()).getLatestPopupWindow();
        }
        return menu.getContentView().findViewById(id);
    }

    /**
     * A single-pointer event at (x, 100) with equal down and event times, sent straight to the
     * icon.
     */
    private void touch(int action, float x) {
        long t = SystemClock.uptimeMillis();
        icon().dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 100, 0));
    }

    @Test
    public void iconDragsOpensTheMenuAndHides() throws Exception {
        login(false);
        // Before any drag, the container sits at the left edge.
        assertEquals(0, box().getX(), 0);
        assertTrue(game.findViewById(R.id.yj_float_red_point).isShown());
        // Dragging from x 10 to x 250 and releasing snaps the container to the right edge: X = 320
        // minus its width, where 320 is the screen width this assertion expects.
        touch(MotionEvent.ACTION_DOWN, 10);
        touch(MotionEvent.ACTION_MOVE, 250);
        touch(MotionEvent.ACTION_UP, 250);
        assertEquals(320 - box().getWidth(), box().getX(), 0);
        // Six seconds of main-looper time let delayed work run, after which the icon shows the
        // right-edge drawable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(R.drawable.yj_icon_floatview_right, shadowOf(icon().getBackground()).getCreatedFromResId());

        // The first item() call opens the menu. With the icon on the right, the ids ending in
        // _right are used.
        TextView name = (TextView) item(R.id.yj_new_float_dialog_text_account_name);
        assertEquals(TestServer.gamePresenter().getToken().getUsername(), name.getText().toString());
        // While the menu is open the container is hidden, and the gift item is not shown in this
        // theme.
        assertFalse(box().isShown() || item(R.id.gr_rbtn_float_gift_right).isShown());
        assertTrue(((TipRadioButton) item(R.id.gr_rbtn_float_homepage_right)).isShowTip());
        assertTrue(((TipRadioButton) item(R.id.gr_rbtn_float_msg_right)).isShowTip());
        // One click each; these four produce exactly the four codes asserted below.
        for (int id : new int[]{R.id.gr_rbtn_float_homepage_right, R.id.gr_rbtn_float_msg_right,
                R.id.gr_rbtn_float_suggest_right, R.id.gr_rbtn_float_gzh_right})
            item(id).performClick();
        assertEquals(List.of(116, 117, 119, 304), actions);
        TestServer.waitFor(() -> ShadowDialog.getShownDialogs().stream() // the mail page has its messages
                .anyMatch(d -> d.findViewById(R.id.yj_msg_list) instanceof ListView && ((ListView) d.findViewById(R.id.yj_msg_list)).getAdapter() != null));
        // Closing the menu brings the floating container back.
        item(R.id.yj_new_float_dialog_btn_close).performClick();
        assertFalse(menu.isShowing());
        assertTrue(box().isShown());

        // The container follows the activity lifecycle: hidden on pause and shown again on resume.
        YJAPI.getInstance().onPause(game);
        assertFalse(box().isShown());
        YJAPI.getInstance().onResume(game);
        assertTrue(box().isShown());
        // Logging out removes the icon from the activity, so findViewById ends up returning null.
        game.findViewById(R.id.example_logout).performClick();
        TestServer.waitFor(() -> icon() == null);
        assertNull(icon());
    }

    @Test
    public void wxgzhMenuOpensAtTheBottomWithItsOwnItems() throws Exception {
        login(true);
        // item() reopens the menu whenever the previous click has closed it, so each id is looked
        // up in a showing popup.
        for (int id : new int[]{R.id.gr_rbtn_float_gift_left, R.id.hx_rbtn_float_idvertify,
                R.id.hx_rbtn_float_bingdingphone, R.id.yj_new_float_dialog_btn_close}) {
            item(id).performClick();
        }
        assertFalse(menu.isShowing());
        // at the right edge: the same menu, without the items that do nothing, and its close closes it
        touch(MotionEvent.ACTION_DOWN, 10);
        touch(MotionEvent.ACTION_MOVE, 250);
        touch(MotionEvent.ACTION_UP, 250);
        // After the drag the icon is on the right edge, and this call opens the menu again.
        TextView name = (TextView) item(R.id.yj_new_float_dialog_text_account_name);
        assertEquals(TestServer.gamePresenter().getToken().getUsername(), name.getText().toString());
        assertFalse(item(R.id.gr_rbtn_float_homepage_left).isShown() || item(R.id.hx_rbtn_float_gamecenter).isShown());
        item(R.id.yj_new_float_dialog_btn_close).performClick();
        assertFalse(menu.isShowing());
        // The preceding close hid the menu, so item() reopens it before the logout click.
        item(R.id.mh_sdk_loginout).performClick();
        // In this theme the popup's window is laid out with BOTTOM gravity.
        assertEquals(Gravity.BOTTOM, ((WindowManager.LayoutParams) menu.getContentView().getRootView().getLayoutParams()).gravity);
        // Holds every code from both menus in arrival order, across all the clicks in this test.
        assertEquals(List.of(204, 118, 13001, 101, 204, 204, 103), actions);
        TestServer.waitFor(() -> icon() == null);
        assertFalse(menu.isShowing());
    }
}
