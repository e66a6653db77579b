/*
 * The app's host here, in place of an Android device: a small driver that starts the portal's
 * stand-in server (stubs/server) with its sample data and has Robolectric launch the launcher
 * activity as Android would. It grants the permissions Splash asks for as a user tapping Allow
 * would, lets the clock run, and prints each screen that opens. It does the host's part only.
 * Run it with: mvn -q test -Dtest=AppStart   (see README; data file: -Dpmb.data=FILE)
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.melsato.pmb.activities.Splash;
import com.melsato.pmb.constants.URLConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;

import portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        String data = new String(Files.readAllBytes(Paths.get(System.getProperty("pmb.data", "stubs/server/sample-data.json"))), StandardCharsets.UTF_8);
        PortalServer server = PortalServer.start(URI.create(URLConstants.baseUrl).getPort(), data);
        try {
            Activity screen = Robolectric.buildActivity(Splash.class).setup().get();
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            ShadowActivity.PermissionsRequest answered = null;
            long end = System.currentTimeMillis() + Long.getLong("pmb.runMillis", 8000);
            while (System.currentTimeMillis() < end) {
                ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
                if (asked != null && asked != answered) {
                    // the user taps Allow
                    shadowOf(screen.getApplication()).grantPermissions(asked.requestedPermissions);
                    int[] granted = new int[asked.requestedPermissions.length];
                    Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                    answered = asked;
                    screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Intent next = shadowOf(screen).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    screen = Robolectric.buildActivity(type, next).setup().get();
                    System.out.println("Screen: " + type.getSimpleName());
                }
                Thread.sleep(20);
            }
        } finally {
            server.stop();
        }
    }
}
