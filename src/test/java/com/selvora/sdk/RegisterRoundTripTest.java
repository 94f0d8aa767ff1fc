package com.selvora.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.selvora.game.sdk.TestServer;
import com.selvora.game.sdk.YJState;
import com.selvora.game.sdk.base.IActionContainer;
import com.selvora.game.sdk.base.IPresenter;
import com.selvora.game.sdk.net.model.RegisterResultBean;
import com.selvora.mobile.utils.YJSharePreferences;
import com.selvora.standin.SdkServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RegisterRoundTripTest {

    @Test
    public void registerByAccountReachesTheContainerAndLogsIn() throws Exception {
        SdkServer server = TestServer.start();
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            YJState.get().mainActivity = activity;
            IPresenter presenter = TestServer.presenter(server);
            shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
            presenter.init(activity, null);
            TestServer.waitFor(() -> presenter.getLoginType() == 1);
            assertEquals(1, presenter.getLoginType());
            YJSDK sdk = new YJSDK();
            sdk.init(presenter, presenter.openConnection());
            AtomicReference<Object> got = new AtomicReference<>();
            IActionContainer container = (IActionContainer) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{IActionContainer.class}, (proxy, method, args) -> {
                        if (method.getName().equals("notifyDataChanged")) {
                            got.set(args[1]);
                        }
                        return null;
                    });
            Bundle args = new Bundle();
            args.putString("ActionCode.Argument.account", "carol01");
            args.putString("ActionCode.Argument.password", "pw5678");
            new YJSDKActionListener(sdk, presenter, presenter.openConnection(), sdk.getOwnerUI())
                    .handleAction(213, container, args);

            TestServer.waitFor(() -> got.get() != null && presenter.isLogged());
            assertEquals(1, ((RegisterResultBean) got.get()).ret);
            assertEquals("carol01", presenter.getUserInfo().getUname());
            assertEquals("carol01", presenter.getToken().getUsername());
            assertEquals("carol01", YJSharePreferences.getHistoryAccounts(activity).get(0).getName());
        } finally {
            server.stop();
        }
    }
}
