package com.selvora.game.sdk;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selvora.game.sdk.base.IPresenter;
import com.selvora.game.sdk.net.RequestCallback;
import com.selvora.standin.SdkServer;

import org.robolectric.RuntimeEnvironment;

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

    /** Runs the main looper until done (at most 5 s). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Sends one request and returns what its callback got (may be null); fails when no answer came. */
    public static Object request(Consumer<RequestCallback> call) throws InterruptedException {
        AtomicReference<Object[]> got = new AtomicReference<>();
        call.accept((name, result) -> got.set(new Object[]{result}));
        waitFor(() -> got.get() != null);
        assertNotNull("no answer", got.get());
        return got.get()[0];
    }
}
