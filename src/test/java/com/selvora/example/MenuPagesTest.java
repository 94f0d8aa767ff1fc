/*
 * Opens the float menu's pages by firing action codes through ActionListenerSet after a guest
 * login against a local SdkServer, then inspects the shown dialog that holds each page's view.
 * page() stores that dialog in the page field, which text() and later clicks read. unread() uses
 * reflection to get the unread-message count from the plugin's activity listener, and clip() reads
 * the clipboard text. The tests cover the message list and unread count, gift codes, customer
 * service, the official-account page with exit, and the exclusive gift shown after a WXGZH login.
 */
package com.selvora.example;

import static com.selvora.game.sdk.TestServer.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowDialog.getShownDialogs;
import static org.robolectric.util.ReflectionHelpers.*;

import android.app.*;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.*;

import com.selvora.game.sdk.TestServer;
import com.selvora.game.sdk.base.ActionListenerSet;
import com.selvora.game.sdk.plugin.PluginEventHandler;
import com.selvora.mobile.ActionContainerSet;
import com.selvora.mobile.fragment.HxWxgzhExclusiveGiftDialog;
import com.selvora.mobile.fragment.personalcenter.YJMsgFragmentDetail;
import com.selvora.standin.SdkServer;
import com.selvora.theme.YJThemeFactory;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

/** The float menu's pages and exit in the example game, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MenuPagesTest {
    private SdkServer server;
    /**
     * Base URL of the local server, used to build the expected URLs.
     */
    private String host;
    private GameActivity game;
    /**
     * The dialog found by the latest page() call. text() and the tests' clicks read from it.
     */
    private Dialog page;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
        host = "http://127.0.0.1:" + server.getPort();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** A fresh game (with the user plugin HXWxgzhUser when wxgzh), logged in as a guest. */
    private void login(boolean wxgzh) throws Exception {
        // Clears the YJMsgFragmentDetail singleton so a detail page from an earlier test is not
        // reused.
        setStaticField(YJMsgFragmentDetail.class, "instance", null);
        game = wxgzh ? TestServer.guestGame(server, "YJSDK_PLUGINS", "com.selvora.sdk.HXWxgzhUser")
                : TestServer.guestGame(server);
    }

    /** The last shown dialog with this view becomes the page; the view is returned. */
    private <T extends View> T page(int id) throws Exception {
        // Reset first, so the wait only ends on a dialog found during this call. When several
        // dialogs match, the last one in the shown list wins.
        page = null;
        waitFor(() -> {
            for (Dialog d : getShownDialogs())
                if (d.isShowing() && d.findViewById(id) != null) page = d;
            return page != null;
        });
        return page.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private void act(int code, Bundle args) {
        ActionListenerSet.get().handleAction(code, null, args);
    }

    private int unread() {
        // Calls getUnreadMessageCount by reflection on the object returned by
        // getActivityListener().
        return callInstanceMethod(PluginEventHandler.start().getActivityListener(), "getUnreadMessageCount");
    }

    private String clip() {
        // Text of the first item of the primary clip.
        return game.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void messagesLowerTheUnreadCountNeverBelowZeroAndAFailedListIsEmpty() throws Exception {
        server.addMessage("欢迎", "欢迎来到游戏");
        server.addMessage("活动", "周末双倍");
        login(false);
        // Both server messages start out unread after login.
        waitFor(() -> unread() == 2);
        act(117, null);
        ListView list = page(R.id.yj_msg_list);
        waitFor(() -> list.getCount() == 2);
        // Opening a message shows its content and lowers the count by one: from 2 to 1 here, and
        // to 0 after the second one.
        list.performItemClick(null, 0, 0);
        waitFor(() -> "欢迎".equals(list.getItemAtPosition(0)));
        assertEquals("欢迎来到游戏", text(R.id.yj_msg_detail_content));
        assertEquals(1, unread());
        list.performItemClick(null, 1, 1);
        waitFor(() -> unread() == 0);
        // Once nothing is unread, the float view reports false for menu status 32.
        assertFalse(YJThemeFactory.get().getFloatView().getMenuStatus(32));
        Bundle again = new Bundle();
        again.putString("ActionCode.Argument.msgId", "1");
        // Action 205 for message 1, which is already read. waitFor(() -> false) just waits out its
        // timeout, and the count stays at 0.
        act(205, again);
        waitFor(() -> false);
        assertEquals(0, unread());
        // the back key closes the page for good
        page.onBackPressed();
        // After back, the container set no longer holds YJMsgDialogFragment.
        waitFor(() -> ActionContainerSet.get().take("YJMsgDialogFragment") == null);
        assertNull(ActionContainerSet.get().take("YJMsgDialogFragment"));
        // With the server stopped, the reopened list's request fails. Once the progress view
        // hides, the list is empty.
        server.stop();
        act(117, null);
        ListView none = page(R.id.yj_msg_list);
        waitFor(() -> !page.findViewById(R.id.gr_ll_login_progress).isShown());
        assertEquals(0, none.getCount());
    }

    @Test
    public void aGiftCodeIsShownAndCopied() throws Exception {
        server.addGift("新手礼包", "金币x100");
        login(false);
        act(118, null);
        ListView list = page(R.id.yj_gift_list);
        waitFor(() -> list.getCount() == 1);
        list.performItemClick(null, 0, 0);
        waitFor(() -> page.findViewById(R.id.yj_gift_code_bar).isShown());
        // substring(4) drops the label before the code. The code itself is 10 characters long.
        String code = text(R.id.yj_gift_code).substring(4);
        assertEquals(10, code.length());
        page.findViewById(R.id.yj_gift_copy).performClick();
        assertEquals(code, clip());
    }

    @Test
    public void customerServiceShowsTheContactAndOpensOnlineService() throws Exception {
        login(false);
        act(119, null);
        page(R.id.yj_kefu_contact);
        // The contact text is filled in asynchronously, so the wait holds until it is non-empty.
        waitFor(() -> text(R.id.yj_kefu_contact).length() > 0);
        assertEquals("客服QQ：8001001\n客服电话：400-800-1001\n客服微信：kefu_1001", text(R.id.yj_kefu_contact));
        page.findViewById(R.id.yj_kefu_online).performClick();
        // Online service opens a WebView page that loads the server's /service URL with the game
        // id and type 0.
        WebView web = page(R.id.yj_online_webview);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(host + "/service?game_id=1001&type=0", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void theOfficialAccountIsCopiedAndExitAsksThenGivesOnExit() throws Exception {
        server.setFloatConfig(false, false, "星辰游戏", host + "/qr.png");
        login(false);
        // Action 304 shows the official-account name set by setFloatConfig above. Copying puts
        // that name on the clipboard.
        act(304, null);
        assertEquals("星辰游戏", ((TextView) page(R.id.mh_gzh_name)).getText().toString());
        page.findViewById(R.id.mh_gzh_copy).performClick();
        assertEquals("星辰游戏", clip());
        // Exit shows a dialog with an image. Confirming it makes the game print onExit.
        game.findViewById(R.id.example_exit).performClick();
        assertTrue(page(R.id.yj_exit_img).isShown());
        page.findViewById(R.id.yj_exit_confirm).performClick();
        assertTrue(((TextView) game.findViewById(R.id.example_output)).getText().toString().endsWith("onExit\n"));
    }

    @Test
    public void theExclusiveGiftShowsAfterLoginAndSurvivesANullReply() throws Exception {
        server.addGift("专属礼包", "公众号专属");
        // The WXGZH login shows the exclusive gift page on its own. Its content is the gift URL
        // with id 1, and the hide_ex_gift extra is false.
        login(true);
        page(R.id.yj_msg_detail_content);
        assertEquals(host + "/gift?id=1", text(R.id.yj_msg_detail_content));
        assertFalse(TestServer.gamePresenter().getExtra().getBoolean("hide_ex_gift"));
        // a real tap on the close button: the content, laid out below the title bar, does not take it
        View close = page.findViewById(R.id.gr_dialog_title_bar_button_right);
        int[] at = new int[2];
        // Taps 5 pixels inside the button's window position, dispatched from the root so normal
        // hit-testing picks the view that receives it.
        close.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            close.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, action, at[0] + 5, at[1] + 5, 0));
        waitFor(() -> !YJMsgFragmentDetail.getInstance().isAdded());
        assertFalse(page.isShowing());
        // A dialog built directly, whose listener answers every action with
        // notifyDataChanged(code, null). It still shows the content set on it.
        HxWxgzhExclusiveGiftDialog nullReply = new HxWxgzhExclusiveGiftDialog();
        nullReply.setContent("礼包内容");
        nullReply.setActionListener((code, container, args) -> container.notifyDataChanged(code, null));
        nullReply.show(game);
        page(R.id.yj_msg_detail_content);
        assertEquals("礼包内容", text(R.id.yj_msg_detail_content));
    }
}
