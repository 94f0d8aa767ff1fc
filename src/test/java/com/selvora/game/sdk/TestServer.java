package com.selvora.game.sdk;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.selvora.example.GameActivity;
import com.selvora.example.R;
import com.selvora.game.sdk.base.ActionListenerSet;
import com.selvora.game.sdk.base.BaseUI;
import com.selvora.game.sdk.base.IPresenter;
import com.selvora.game.sdk.net.RequestCallback;
import com.selvora.mobile.ActionContainerSet;
import com.selvora.mobile.dialog.YJLoginDialog;
import com.selvora.sdk.HXOwnSDK;
import com.selvora.sdk.SelvoraTouTiaoSDK;
import com.selvora.standin.SdkServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** Test helper: the stand-in server, a presenter whose hosts point at it, and waiting on the main looper. */
public final class TestServer {

    private TestServer() {
    }

    public static SdkServer start() throws IOException {
        return new SdkServer(0).start();
    }

    /** Builds SDKPresentImpl (after SDKManager.init) and points every YJState host at the server. */
    public static IPresenter presenter(SdkServer server) {
        SDKManager.getManager().init(RuntimeEnvironment.getApplication());
        IPresenter presenter = new SDKPresentImpl();
        YJState s = YJState.get();
        s.domain = s.domains = s.msdkDomain = s.tjDomain = s.payDomain = s.h5Domain = s.callbackDomain =
                "http://127.0.0.1:" + server.getPort();
        return presenter;
    }

    /** Runs the main looper until done (at most 15 s). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Runs the main looper until no request is under way and nothing is left to run on it. */
    public static void settle() throws InterruptedException {
        java.util.concurrent.ThreadPoolExecutor pool = ReflectionHelpers.getStaticField(SDKConnectorImpl.class, "POOL");
        waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Sends one request and returns what its callback got (may be null); fails when no answer came. */
    public static Object request(Consumer<RequestCallback> call) throws InterruptedException {
        AtomicReference<Object[]> got = new AtomicReference<>();
        call.accept((name, result) -> got.set(new Object[]{result}));
        waitFor(() -> got.get() != null);
        assertNotNull("no answer", got.get());
        return got.get()[0];
    }

    /** The example game started as a fresh process (the SDK's singletons dropped), its init done against the server. */
    public static GameActivity startGame(SdkServer server) throws Exception {
        settle();
        for (Class<?> c : new Class<?>[]{YJAPI.class, HXOwnSDK.class, YJState.class, ActionContainerSet.class,
                Class.forName("com.selvora.sdk.HXWxgzhSDK"), SelvoraTouTiaoSDK.class})
            ReflectionHelpers.setStaticField(c, "instance", null);
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(com.selvora.game.sdk.base.ActionListenerSet.class, "listeners").clear();
        ReflectionHelpers.setStaticField(YJPassportData.class, "data", null);
        ReflectionHelpers.setStaticField(BaseUI.class, "progressDialog", null);
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        YJState s = YJState.get();
        s.domain = s.domains = s.msdkDomain = s.tjDomain = s.payDomain = s.h5Domain = s.callbackDomain =
                "http://127.0.0.1:" + server.getPort();
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        game.onRequestPermissionsResult(shadowOf(game).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{0});
        waitFor(() -> gamePresenter().getLoginType() == 1);
        return game;
    }

    public static IPresenter gamePresenter() {
        return ReflectionHelpers.getField(YJAPI.getInstance(), "presenter");
    }

    /** Presses the game's login and logs in as the offered guest. */
    public static void logIn(GameActivity game) throws Exception {
        game.findViewById(R.id.example_login).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof YJLoginDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.yj_login_btn).performClick();
        waitFor(gamePresenter()::isLogged);
        settle();
    }

    /**
     * startGame, the given params (key, value, ...) added to the config file's and the plugins loaded
     * again, then logIn.
     */
    public static GameActivity guestGame(SdkServer server, String... params) throws Exception {
        GameActivity game = startGame(server);
        if (params.length > 0) {
            java.util.Properties config = ReflectionHelpers.getField(gamePresenter().getSDKConfig(), "properties");
            for (int i = 0; i + 1 < params.length; i += 2) config.setProperty(params[i], params[i + 1]);
            ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(ActionListenerSet.class, "listeners").clear();
            gamePresenter().onGameActivated();
        }
        logIn(game);
        return game;
    }
}
