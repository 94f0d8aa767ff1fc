package com.selvora.example;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvora.game.sdk.TestServer;
import com.selvora.game.sdk.YJAPI;
import com.selvora.game.sdk.YJPassportData;
import com.selvora.game.sdk.YJState;
import com.selvora.game.sdk.base.ActionListenerSet;
import com.selvora.game.sdk.base.IPresenter;
import com.selvora.mobile.ActionContainerSet;
import com.selvora.mobile.dialog.YJLoginDialog;
import com.selvora.mobile.floatView.IMenu;
import com.selvora.mobile.widget.TipRadioButton;
import com.selvora.sdk.HXOwnSDK;
import com.selvora.standin.SdkServer;
import com.selvora.theme.YJThemeFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/** The floating icon and its menu after a guest login from the example game, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FloatViewJobTest {
    private SdkServer server;
    private ActivityController<GameActivity> ctl;
    private IPresenter presenter;
    private PopupWindow menu;
    private final List<Integer> actions = new ArrayList<>();

    @After
    public void stopServer() {
        server.stop();
    }

    private void login(String userPlugin, boolean hideGift) throws Exception {
        server = TestServer.start();
        server.setFloatConfig(false, hideGift, "游戏号", "http://127.0.0.1:" + server.getPort() + "/qr.png");
        server.addMessage("欢迎", "欢迎来到游戏");
        for (Class<?> c : new Class<?>[]{YJAPI.class, HXOwnSDK.class, Class.forName("com.selvora.sdk.HXWxgzhSDK"),
                YJState.class, ActionContainerSet.class})
            ReflectionHelpers.setStaticField(c, "instance", null);
        ReflectionHelpers.<Map<?, ?>>getStaticField(ActionListenerSet.class, "listeners").clear();
        ReflectionHelpers.setStaticField(YJPassportData.class, "data", null);
        ctl = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity game = ctl.get();
        presenter = ReflectionHelpers.getField(YJAPI.getInstance(), "presenter");
        YJState s = YJState.get();
        s.domain = s.domains = s.msdkDomain = s.tjDomain = s.payDomain = s.h5Domain = s.callbackDomain =
                "http://127.0.0.1:" + server.getPort();
        if (userPlugin != null) {
            Properties params = ReflectionHelpers.getField(presenter.getSDKConfig(), "properties");
            params.setProperty("YJSDK_PLUGINS", userPlugin);
            presenter.getMetaData().putString("YJSDK_THEME", "WXGZH");
            YJThemeFactory.create(presenter, game);
            presenter.onGameActivated();
        }
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        game.onRequestPermissionsResult(shadowOf(game).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{0});
        TestServer.waitFor(() -> presenter.getLoginType() == 1);
        game.findViewById(R.id.example_login).performClick();
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof YJLoginDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.yj_login_btn).performClick();
        TestServer.waitFor(() -> icon() != null && icon().isShown());
        ActionListenerSet.add("test", (a, c, b) -> {
            if (c instanceof IMenu) actions.add(a);
        });
    }

    private View icon() {
        return ctl.get().getWindow().getDecorView().findViewById(R.id.img_floatwindows);
    }

    private View box() {
        return (View) icon().getParent().getParent();
    }

    private View item(int id) throws Exception {
        if (menu == null || !menu.isShowing()) {
            Thread.sleep(400); // BaseMenu blocks clicks for a moment after it closes
            icon().performClick();
            shadowOf(Looper.getMainLooper()).idle();
            menu = shadowOf(ctl.get().getApplication()).getLatestPopupWindow();
        }
        return menu.getContentView().findViewById(id);
    }

    private void touch(int action, float x) {
        long t = SystemClock.uptimeMillis();
        icon().dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 100, 0));
    }

    @Test
    public void iconDragsOpensTheMenuAndHides() throws Exception {
        login(null, true);
        assertEquals(0, box().getX(), 0);
        assertTrue(ctl.get().findViewById(R.id.yj_float_red_point).isShown());
        touch(MotionEvent.ACTION_DOWN, 10);
        touch(MotionEvent.ACTION_MOVE, 250);
        touch(MotionEvent.ACTION_UP, 250);
        assertEquals(320 - box().getWidth(), box().getX(), 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(R.drawable.yj_icon_floatview_right, shadowOf(icon().getBackground()).getCreatedFromResId());

        assertEquals(presenter.getToken().getUsername(),
                ((TextView) item(R.id.yj_new_float_dialog_text_account_name)).getText().toString());
        assertFalse(box().isShown());
        assertFalse(item(R.id.gr_rbtn_float_gift_right).isShown());
        assertTrue(((TipRadioButton) item(R.id.gr_rbtn_float_homepage_right)).isShowTip());
        assertTrue(((TipRadioButton) item(R.id.gr_rbtn_float_msg_right)).isShowTip());
        int[] ids = {R.id.gr_rbtn_float_homepage_right, R.id.gr_rbtn_float_msg_right,
                R.id.gr_rbtn_float_suggest_right, R.id.gr_rbtn_float_gzh_right};
        for (int id : ids) {
            assertTrue(item(id).isShown());
            item(id).performClick();
        }
        assertEquals(List.of(116, 117, 119, 304), actions);
        item(R.id.yj_new_float_dialog_btn_close).performClick();
        assertFalse(menu.isShowing());
        assertTrue(box().isShown());

        ctl.pause();
        assertFalse(box().isShown());
        ctl.resume();
        assertTrue(box().isShown());
        ctl.get().findViewById(R.id.example_logout).performClick();
        TestServer.waitFor(() -> icon() == null);
        assertNull(icon());
    }

    @Test
    public void wxgzhMenuOpensAtTheBottomWithItsOwnItems() throws Exception {
        login("com.selvora.sdk.HXWxgzhUser", false);
        int[] ids = {R.id.gr_rbtn_float_gift_left, R.id.hx_rbtn_float_idvertify,
                R.id.hx_rbtn_float_bingdingphone, R.id.mh_sdk_loginout};
        for (int id : ids) {
            item(id).performClick();
        }
        assertEquals(Gravity.BOTTOM, ((WindowManager.LayoutParams) menu.getContentView().getRootView().getLayoutParams()).gravity);
        assertEquals(List.of(204, 118, 13001, 101, 103), actions);
        TestServer.waitFor(() -> icon() == null);
        assertFalse(menu.isShowing());
    }
}
