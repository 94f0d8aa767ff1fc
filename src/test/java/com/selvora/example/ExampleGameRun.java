/*
 * Runs the example game once in Robolectric with native graphics on a 480x640 dp screen. After the
 * activity is set up, the READ_PHONE_STATE request it makes is granted and answered by hand. The
 * test then waits for login type 1 before checking what init prepared. It presses login, accepts
 * the guest account the login dialog offers and waits for the presenter to be logged in. Finally
 * it checks the game's output text and draws the decor view to a PNG.
 */
package com.selvora.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.selvora.game.sdk.TestServer;
import com.selvora.game.sdk.YJAPI;
import com.selvora.game.sdk.YJState;
import com.selvora.game.sdk.base.ActionBroadcast;
import com.selvora.game.sdk.base.IPresenter;
import com.selvora.mobile.dialog.YJLoginDialog;
import com.selvora.sdk.AnalyticsApplication;
import com.selvora.sdk.HXOwnSDK;
import com.selvora.standin.SdkServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The example game as a new user runs it: the stand-in server on the configured port, YJAPI.init
 * from the game, login pressed; what the game shows goes to target/example-screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h640dp")
public class ExampleGameRun {

    @Test
    public void startAndLogin() throws Exception {
        // start runs before the try, so if it fails there is no server to stop.
        SdkServer server = new SdkServer(18080).start();
        try {
            // setup runs create, start and resume, during which init makes its permission request.
            GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
            // init asked for READ_PHONE_STATE; the player allows it
            ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
            assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);
            shadowOf(game.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
            // Granting alone does not answer the request, so the result is passed to the activity
            // directly.
            game.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED});

            // presenter is read by reflection because YJAPI keeps it in a field by that name.
            IPresenter presenter = ReflectionHelpers.getField(YJAPI.getInstance(), "presenter");
            TestServer.waitFor(() -> presenter.getLoginType() == 1);
            assertEquals(1, presenter.getLoginType());
            assertNotNull(presenter.getDeviceId());
            assertTrue(presenter.getExtra().containsKey("hide_mail"));
            assertEquals("Z", YJState.get().pluginName);
            assertNotNull(ActionBroadcast.getInstance());
            assertNotNull(ReflectionHelpers.getField(HXOwnSDK.getInstance(), "ui"));
            // The first registered application listener must be the analytics one.
            List<?> applications = ReflectionHelpers.getField(game.getApplication(), "listeners");
            assertTrue(applications.get(0) instanceof AnalyticsApplication);

            // login: the SDK asks the stand-in for its pop image, finds no history, gets a guest account
            game.findViewById(R.id.example_login).performClick();
            // The login dialog appears only after the server has answered, so the test waits for
            // it.
            TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof YJLoginDialog);
            YJLoginDialog dialog = (YJLoginDialog) ShadowDialog.getLatestDialog();
            String guest = ((TextView) dialog.findViewById(R.id.yj_login_account_et)).getText().toString();
            // The guest account offered in the account field starts with "yk".
            assertTrue(guest.startsWith("yk"));
            dialog.findViewById(R.id.yj_login_btn).performClick();
            TestServer.waitFor(presenter::isLogged);

            String shown = ((TextView) game.findViewById(R.id.example_output)).getText().toString();
            System.out.println("The game shows:\n" + shown);
            // The game's output must name both the user ID from the presenter's token and the
            // guest account.
            assertTrue(shown.contains("onLoginResult userID=" + presenter.getToken().getUserID() + " username=" + guest));

            View decor = game.getWindow().getDecorView();
            // The decor view must already have a non-zero size from layout, since createBitmap
            // rejects a zero width or height.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File("target/example-screenshot.png");
            // mkdirs creates target when it does not exist yet, so the stream can open the file.
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value 100 has no effect on the image.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
