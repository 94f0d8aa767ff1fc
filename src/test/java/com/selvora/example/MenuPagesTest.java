package com.selvora.example;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DialogFragment;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvora.game.sdk.TestServer;
import com.selvora.game.sdk.YJAPI;
import com.selvora.game.sdk.YJPassportData;
import com.selvora.game.sdk.YJState;
import com.selvora.game.sdk.base.ActionListenerSet;
import com.selvora.game.sdk.base.IActionContainer;
import com.selvora.game.sdk.base.IPresenter;
import com.selvora.game.sdk.plugin.PluginEventHandler;
import com.selvora.mobile.dialog.YJLoginDialog;
import com.selvora.mobile.fragment.HxWxgzhExclusiveGiftDialog;
import com.selvora.mobile.fragment.personalcenter.YJMsgFragmentDetail;
import com.selvora.sdk.HXOwnSDK;
import com.selvora.standin.SdkServer;
import com.selvora.theme.YJThemeFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Properties;

/** The float menu's pages (messages, gifts, customer service, official account) and exit, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MenuPagesTest {
    private SdkServer server;
    private GameActivity game;
    private IPresenter presenter;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts the game with the given user plugin and logs in as the offered guest. */
    private void login(String userPlugin) throws Exception {
        for (Class<?> c : new Class<?>[]{YJAPI.class, HXOwnSDK.class, YJState.class, YJMsgFragmentDetail.class})
            ReflectionHelpers.setStaticField(c, "instance", null);
        ReflectionHelpers.setStaticField(YJPassportData.class, "data", null);
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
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
        TestServer.waitFor(presenter::isLogged);
    }

    private void act(int code, Bundle args) {
        ActionListenerSet.get().handleAction(code, null, args);
    }

    private View page(String tag) throws Exception {
        TestServer.waitFor(() -> game.getFragmentManager().findFragmentByTag(tag) != null);
        return ((DialogFragment) game.getFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    private int unread() {
        return ReflectionHelpers.callInstanceMethod(PluginEventHandler.start().getActivityListener(), "getUnreadMessageCount");
    }

    private String clip() {
        return game.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
    }

    private String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void readingAMessageLowersTheUnreadCountButNeverBelowZero() throws Exception {
        server.addMessage("欢迎", "欢迎来到游戏");
        server.addMessage("活动", "周末双倍经验");
        login(null);
        TestServer.waitFor(() -> unread() == 2);
        act(117, null);
        View page = page("YJMsgDialogFragment");
        ListView list = page.findViewById(R.id.yj_msg_list);
        TestServer.waitFor(() -> list.getCount() == 2);
        assertEquals("【未读】欢迎", list.getItemAtPosition(0));
        list.performItemClick(null, 0, 0);
        TestServer.waitFor(() -> "欢迎".equals(list.getItemAtPosition(0)));
        assertEquals("欢迎来到游戏", text(page, R.id.yj_msg_detail_content));
        assertEquals(1, unread());
        assertTrue(YJThemeFactory.get().getFloatView().getMenuStatus(32));
        list.performItemClick(null, 1, 1);
        TestServer.waitFor(() -> unread() == 0);
        assertFalse(YJThemeFactory.get().getFloatView().getMenuStatus(32));
        Bundle again = new Bundle();
        again.putString("ActionCode.Argument.msgId", "1");
        act(205, again);
        TestServer.waitFor(() -> false);
        assertEquals(0, unread());
    }

    @Test
    public void aGiftCodeIsShownAndCopied() throws Exception {
        server.addGift("新手礼包", "金币x100");
        login(null);
        act(118, null);
        View page = page("YJGiftDialogFragment");
        ListView list = page.findViewById(R.id.yj_gift_list);
        TestServer.waitFor(() -> list.getCount() == 1);
        assertEquals("新手礼包\n金币x100", list.getItemAtPosition(0));
        list.performItemClick(null, 0, 0);
        TestServer.waitFor(() -> page.findViewById(R.id.yj_gift_code_bar).isShown());
        String code = text(page, R.id.yj_gift_code).replace("礼包码：", "");
        assertTrue(code.matches("[A-Z0-9]{10}"));
        page.findViewById(R.id.yj_gift_copy).performClick();
        assertEquals(code, clip());
    }

    @Test
    public void customerServiceShowsTheContactAndOpensOnlineServiceAndTheForum() throws Exception {
        login(null);
        act(119, null);
        View page = page("YJCustomerServiceDialogFragment");
        TestServer.waitFor(() -> text(page, R.id.yj_kefu_contact).startsWith("客服QQ"));
        assertEquals("客服QQ：8001001\n客服电话：400-800-1001\n客服微信：kefu_1001", text(page, R.id.yj_kefu_contact));
        while (shadowOf(game).getNextStartedActivity() != null) ;
        page.findViewById(R.id.yj_kefu_bbs).performClick();
        TestServer.waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
        Intent bbs = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, bbs.getAction());
        assertTrue(bbs.getDataString().endsWith("/bbs?game_id=1001"));
        page.findViewById(R.id.yj_kefu_online).performClick();
        WebView web = page("YJOnlineServiceDialogFragment").findViewById(R.id.yj_online_webview);
        TestServer.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/service?game_id=1001&type=0"));
    }

    @Test
    public void theOfficialAccountIsCopiedAndExitAsksThenGivesOnExit() throws Exception {
        server.setFloatConfig(false, false, "星辰游戏", "http://127.0.0.1:" + server.getPort() + "/qr.png");
        login(null);
        act(304, null);
        View gzh = page("MHGzhDialogFragment");
        assertEquals("星辰游戏", text(gzh, R.id.mh_gzh_name));
        gzh.findViewById(R.id.mh_gzh_copy).performClick();
        assertEquals("星辰游戏", clip());
        game.findViewById(R.id.example_exit).performClick();
        View exit = page("YJExitDialogFragment");
        assertTrue(exit.findViewById(R.id.yj_exit_img).isShown());
        assertFalse(text(game.getWindow().getDecorView(), R.id.example_output).contains("onExit"));
        exit.findViewById(R.id.yj_exit_confirm).performClick();
        assertTrue(text(game.getWindow().getDecorView(), R.id.example_output).endsWith("onExit\n"));
    }

    @Test
    public void theExclusiveGiftShowsAfterLoginWithHXWxgzhUserAndSurvivesANullReply() throws Exception {
        server.addGift("专属礼包", "公众号专属");
        login("com.selvora.sdk.HXWxgzhUser");
        View dialog = page("HxWxgzhExclusiveGiftDialog");
        TestServer.waitFor(() -> dialog.findViewById(R.id.yj_msg_detail_content) != null);
        assertEquals("http://127.0.0.1:" + server.getPort() + "/gift?id=1", text(dialog, R.id.yj_msg_detail_content));
        ((IActionContainer) game.getFragmentManager().findFragmentByTag("HxWxgzhExclusiveGiftDialog")).close();
        TestServer.waitFor(() -> !YJMsgFragmentDetail.getInstance().isAdded());
        HxWxgzhExclusiveGiftDialog nullReply = new HxWxgzhExclusiveGiftDialog();
        nullReply.setContent("礼包内容");
        nullReply.setActionListener((code, container, args) -> container.notifyDataChanged(code, null));
        nullReply.show(game);
        TestServer.waitFor(() -> nullReply.getDialog() != null && nullReply.getDialog().findViewById(R.id.yj_msg_detail_content) != null);
        assertEquals("礼包内容", text(nullReply.getDialog().getWindow().getDecorView(), R.id.yj_msg_detail_content));
    }
}
