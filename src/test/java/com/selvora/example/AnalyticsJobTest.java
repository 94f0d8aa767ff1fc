/*
 * Robolectric tests that drive the example game against a local test server and check what the
 * analytics plugins report. setUp starts a fresh SdkServer for each test and stop shuts it down
 * afterwards. Reports are checked as ShadowLog text under a tag, so each assertion matches the
 * message lines the plugins log. guestGame, waitFor, start and gamePresenter come from the static
 * import of TestServer.
 */
package com.selvora.example;

import static com.selvora.game.sdk.TestServer.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.selvora.game.sdk.*;
import com.selvora.game.sdk.base.ActionListenerSet;
import com.selvora.mobile.utils.YJSharePreferences;
import com.selvora.sdk.AnalyticsApplication;
import com.selvora.standin.SdkServer;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Properties;
import java.util.stream.Collectors;

/** Role data and analytics from the example game: Umeng plugin and application, TouTiao user plugin. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsJobTest {
    /**
     * Log tag under which the Umeng plugin's calls appear.
     */
    private static final String UM = "UMGameAgent";
    private SdkServer server;

    @Before
    public void setUp() throws Exception { server = start(); }

    @After
    public void stop() { server.stop(); }

    /**
     * All messages of the tag joined by newlines, so one contains check can match across the whole
     * log; ShadowLog keeps them until ShadowLog.clear is called.
     */
    private static String log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(i -> i.msg).collect(Collectors.joining("\n"));
    }

    /**
     * Each part is checked on its own, and a failure names the missing part together with the full
     * log.
     */
    private static void contains(String log, String... parts) {
        for (String part : parts) assertTrue(part + " not in\n" + log, log.contains(part));
    }

    /** Create role, enter, level up from the game; then data types 1 and 5, which report nothing. */
    private static void roles(GameActivity game, String tag) {
        for (int id : new int[]{R.id.example_create_role, R.id.example_enter_game, R.id.example_level_up})
            game.findViewById(id).performClick();
        // Snapshot of the log before the extra data types, so the equality check below proves they
        // add no line at all.
        String before = log(tag);
        for (int type : new int[]{1, 5}) {
            YJUserExtraData data = new YJUserExtraData();
            data.setDataType(type);
            YJAPI.getInstance().submitExtendData(game, data);
        }
        assertEquals(before, log(tag));
    }

    @Test
    public void umengPluginHearsLoginRolesOrderCallsLogoutAndExit() throws Exception {
        GameActivity game = guestGame(server);
        String name = YJState.get().getUname();
        contains(log(UM), "onProfileSignIn(" + YJPassportData.getData().getInfo().getUid() + ")",
                "yj_user_login_official, {", "userName=" + name);
        roles(game, UM);
        // By the time the role buttons have run, the guide tip flag is already stored for this
        // user name.
        assertTrue(YJSharePreferences.getIsShowGuideTip(game, name));
        game.findViewById(R.id.example_pay).performClick();
        // The order is created asynchronously, so the test waits for its event before going on.
        waitFor(() -> log(UM).contains("yj_recharge_create_order"));
        // The custom calls are forwarded with their arguments as given, which the log later shows
        // as buy(剑, 2, 30.0) and bonus(剑, 1, 10.0, 3).
        YJAPI.getInstance().call("buy", "剑", 2, 30.0);
        YJAPI.getInstance().call("bonus", "剑", 1, 10.0, 3);
        game.findViewById(R.id.example_logout).performClick();
        waitFor(() -> log(UM).contains("onProfileSignOff()"));
        contains(log(UM), "yj_game_create_role", "roleName=勇者", "yj_game_enter_game", "yj_game_role_levelup",
                "roleLevel=2", "setPlayerLevel(2)", "productName=60元宝", "buy(剑, 2, 30.0)", "bonus(剑, 1, 10.0, 3)");

        game.findViewById(R.id.example_exit).performClick();
        // Running the main looper lets the exit dialog fragment be added before it is looked up by
        // tag.
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) game.getFragmentManager().findFragmentByTag("YJExitDialogFragment")).getDialog()
                .findViewById(R.id.yj_exit_confirm).performClick();
        contains(log(UM), "onKillProcess(");
        // Confirming exit both kills the process in the analytics log and finishes the game
        // activity.
        assertTrue(game.isFinishing());
    }

    @Test
    @Config(application = Application.class)
    public void umengStartsOnlyWithKeyAndChannel() {
        Properties params = new Properties();
        Context context = RuntimeEnvironment.getApplication();
        // The loop runs twice: first with no key or channel, then with both; params is shared, so
        // the second round sees both values.
        for (String key : new String[]{null, "key1"}) {
            if (key != null) params.setProperty("UMENG_APPKEY", key);
            if (key != null) params.setProperty("UMENG_CHANNEL", "channel");
            AnalyticsApplication umeng = new AnalyticsApplication();
            umeng.onProxyAttachBaseContext(context);
            umeng.onProxyCreate(new YJSDKParams(params));
            if (key == null) {
                contains(log("YJSDK"), "umeng parameter is missing");
                // Without the parameters, neither page mode is logged nor UMConfigure initialised.
                assertFalse(log("YJSDK").contains("PageMode") || UMConfigure.getInitStatus());
            }
        }
        assertTrue(UMConfigure.getInitStatus());
        // The channel read back is "channel-1001", not the raw "channel" that was set.
        assertEquals("channel-1001", UMUtils.getChannel(context));
        contains(log("YJSDK"), "PageMode = false");
        // setup drives the activity through create, start and resume, and pause then adds onPause
        // to the log.
        Robolectric.buildActivity(Activity.class).setup().pause();
        contains(log(UM), "setPageCollectionMode(MANUAL)", "init(", "onResume(", "onPause(");
    }

    @Test
    public void touTiaoReportsLoginRolesAndPurchasesByTheLimit() throws Exception {
        // The extra meta data replaces the plugin list and gives the AppLog plugin its id, 4321.
        GameActivity game = guestGame(server, "YJSDK_PLUGINS",
                "com.selvora.sdk.SelvoraTouTiaoUser,com.selvora.sdk.AnalyticsPlugin", "TOUTIAO_AID", "4321");
        waitFor(() -> log("AppLog").contains("onEventRegister(register, true)"));
        contains(log("AppLog"), "InitConfig(4321, 100)", "init(", "setUserUniqueID(" + YJState.get().getUname() + ")");
        roles(game, "AppLog");
        contains(log("AppLog"), "onEventCreateGameRole(勇者)", "onEventLogin(enter_game, true)", "onEventUpdateLevel(2)");

        // the stand-in's limit 100: 60 (60 paid) reports nothing, 60 (120 paid) the total, 150 itself,
        // also when the player logs out before the report
        String[] expected = {null, "total", "current", "current"};
        // Each price is paired with the expected report of the same round.
        int[] prices = {60, 60, 150, 150};
        for (int i = 0; i < 4; i++) {
            YJPayParams pay = new YJPayParams();
            pay.setProductName("元宝");
            pay.setProductId("gold");
            pay.setPrice(prices[i]);
            YJAPI.getInstance().pay(game, pay);
            // The order ID is filled in asynchronously once the server has created the order.
            waitFor(() -> pay.getOrderID() != null);
            server.markPaid(pay.getOrderID());
            Bundle order = new Bundle();
            order.putString("ActionCode.Argument.order", pay.getOrderID());
            // Clearing the log before each round means the checks below see only this purchase.
            ShadowLog.clear();
            // Action 303, carrying the order ID, is dispatched to every listener in
            // ActionListenerSet.
            ActionListenerSet.get().handleAction(303, null, order);
            waitFor(() -> log(UM).contains("yj_recharge_pay"));
            contains(((TextView) game.findViewById(R.id.example_output)).getText().toString(), "onPayResult -153");
            if (i == 3) {
                game.findViewById(R.id.example_logout).performClick();
                waitFor(() -> !gamePresenter().isLogged());
            }
            // Advancing the main looper clock by 3 seconds lets a delayed purchase report run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            waitFor(() -> log("AppLog").contains("onEventPurchase"));
            assertEquals(expected[i] != null, log("AppLog").contains("onEventPurchase"));
            // The report line carries the filter name, product name, product ID and this round's
            // price.
            if (expected[i] != null) contains(log("AppLog"), "game_currency_" + expected[i] + "_filter, 元宝, gold, 0, null, null, true, " + prices[i]);
        }
    }
}
