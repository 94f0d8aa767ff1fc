/*
 * Checks the example game's pay button against a local SdkServer. Before each test a game is
 * started but not logged in. pay() clicks pay and waits for a new YJPayDialog, and order() strips
 * the four-character label from the order text. leave() backs out of the web pay page and waits
 * for the matching onPayResult line, and failed() counts -150 results in the game output.
 */
package com.selvora.example;

import static com.selvora.game.sdk.TestServer.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.selvora.game.sdk.YJState;
import com.selvora.game.sdk.base.ActionBroadcast;
import com.selvora.mobile.activity.YJWebReActivity;
import com.selvora.mobile.dialog.YJPayDialog;
import com.selvora.standin.SdkServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Paying from the example game on the stand-in server, which leaves every order unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PayJobTest {
    private SdkServer server;
    private GameActivity game;

    @Before
    public void setUp() throws Exception {
        server = start();
        game = startGame(server);
    }

    @After
    public void stop() {
        server.stop();
    }

    private Dialog pay() throws Exception {
        // Remembering the previous dialog stops a dialog left over from an earlier pay from ending
        // the wait.
        Dialog before = ShadowDialog.getLatestDialog();
        game.findViewById(R.id.example_pay).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof YJPayDialog);
        return ShadowDialog.getLatestDialog();
    }

    private String order(Dialog d) {
        return ((TextView) d.findViewById(R.id.yj_pay_order)).getText().toString().substring(4);
    }

    /** Leaves the pay page and waits for the game's pay result. */
    private void leave(YJWebReActivity page, String result) throws Exception {
        page.onBackPressed();
        // Waits first, then asserts with the full output as the failure message.
        waitFor(() -> out().endsWith("onPayResult " + result + "\n"));
        assertTrue(out(), out().endsWith("onPayResult " + result + "\n"));
        assertTrue(page.isFinishing());
    }

    private String out() {
        return ((TextView) game.findViewById(R.id.example_output)).getText().toString();
    }

    private int failed() {
        // The -1 limit keeps trailing empty strings. Output ending in onPayResult -150 splits into
        // 2 pieces, giving a count of 1; without the limit the empty tail would be dropped and the
        // count would be 0.
        return out().split("onPayResult -150", -1).length - 1;
    }

    @Test
    public void payBeforeAndAfterLogin() throws Exception {
        game.findViewById(R.id.example_pay).performClick();
        // Paying before login gives -181 and no dialog.
        assertTrue(out().endsWith("onPayResult -181\n"));
        logIn(game);

        for (int way : new int[]{R.id.yj_pay_wechat, R.id.yj_pay_alipay}) {
            Dialog dialog = pay();
            assertEquals("金额：6元", ((TextView) dialog.findViewById(R.id.yj_pay_price)).getText().toString());
            String order = order(dialog);
            // Cleared so that the peek below only sees the pay page.
            shadowOf(game).clearNextStartedActivities();
            dialog.findViewById(way).performClick();
            waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
            Intent intent = shadowOf(game).getNextStartedActivity();
            assertFalse(dialog.isShowing());
            // The URL names the upload method for the chosen way next to the order id.
            String method = way == R.id.yj_pay_wechat ? "uploadsWechatInfo" : "uploadsAlipayInfo";
            assertEquals("http://127.0.0.1:" + server.getPort() + "/pay?order_id=" + order + "&way=" + method,
                    intent.getStringExtra("pay_url"));
            // The pay page is built from the captured intent. Its WebView is the first child of
            // the content view and loads the pay_url extra.
            YJWebReActivity page = Robolectric.buildActivity(YJWebReActivity.class, intent).setup().get();
            WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(intent.getStringExtra("pay_url"), shadowOf(web).getLastLoadedUrl());
            // WeChat with the order still unpaid gives -152 and a toast. Alipay after markPaid
            // gives -153.
            if (way == R.id.yj_pay_wechat) {
                leave(page, "-152");
                assertEquals("订单未支付", ShadowToast.getTextOfLatestToast());
            } else {
                server.markPaid(order);
                leave(page, "-153");
            }
        }
    }

    /** Pay info and order state for an order the server does not know, then an unreachable server: each gives -150. */
    @Test
    public void failedAnswersEndThePay() throws Exception {
        logIn(game);
        Bundle none = new Bundle();
        // An order id the server does not know.
        none.putString("ActionCode.Argument.order", "none");
        Dialog dialog = pay();
        ((YJPayDialog) dialog).sendAction(300, none);
        ActionBroadcast.getInstance().sendAction(303, none);
        waitFor(() -> failed() == 2);
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        // With the pay host on port 1, the next order query also fails and adds a third -150.
        YJState.get().payDomain = "http://127.0.0.1:1";
        ActionBroadcast.getInstance().sendAction(303, none);
        waitFor(() -> failed() == 3);
        assertEquals(out(), 3, failed());
        // Copying domain back into payDomain restores paying, so a new dialog opens.
        YJState.get().payDomain = YJState.get().domain;
        assertTrue(pay().isShowing());
    }
}
