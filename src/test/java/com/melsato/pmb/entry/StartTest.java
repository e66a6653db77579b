/*
 * Tests the two launcher-style activities, Splash and SplashTest, using Robolectric's permission
 * and looper shadows. Splash asks for storage and camera permissions, then routes by the saved
 * session: Login when nobody is logged in, otherwise ViewParcels or PickUpRequests2. A denied
 * answer leads either to a retry dialog or, once no rationale is shown, to the app's settings
 * page. SplashTest is shown to route only after a fresh permission grant, sending any saved login
 * to ViewParcels.
 */
package com.melsato.pmb.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.melsato.pmb.activities.Login;
import com.melsato.pmb.activities.PickUpRequests2;
import com.melsato.pmb.activities.Splash;
import com.melsato.pmb.activities.ViewParcels;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** Splash (the launcher) and SplashTest: permissions, the failed update check, the routing by session. */
public class StartTest extends EntryBase {

    /**
     * The three permissions these activities ask for. They are granted up front in one test so
     * Splash routes without answering a request, and denied in another to force SplashTest to ask.
     */
    private static final String[] ASKED = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    @Test
    public void grantedStartWithNobodyLoggedInOpensLogin() {
        serve(USERS);
        Splash splash = start(Splash.class);
        answerPermissions(splash, true);
        assertEquals("Permission Granted", toast());
        assertTrue(waitForNext(splash) instanceof Login);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void savedLoginOpensTheHomeOfItsType() throws Exception {
        serve(USERS);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ASKED);
        loggedInAs("EXP1", "secret1", "1");
        assertTrue(waitForNext(start(Splash.class)) instanceof ViewParcels);

        loggedInAs("AGT1", "secret3", "2");
        Activity home = waitForNext(start(Splash.class));
        assertTrue(home instanceof PickUpRequests2);
        assertTrue(home.getIntent().getBooleanExtra("fromSplash", false));
    }

    @Test
    public void deniedPermissionsAskAgainOrSendToSettings() {
        serve(USERS);
        // A true rationale for CAMERA sends the denial down the ask-again path with a dialog
        // rather than to settings.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        Splash splash = start(Splash.class);
        ShadowActivity.PermissionsRequest first = shadowOf(splash).getLastRequestedPermission();
        answerPermissions(splash, false);
        assertEquals("You need to allow  permissions", dialogText());
        tapDialog(true);
        // Tapping yes issues a new permission request, which is a different object from the first.
        assertNotSame(first, shadowOf(splash).getLastRequestedPermission());
        answerPermissions(splash, false);
        // Declining the retry dialog finishes Splash.
        tapDialog(false);
        assertTrue(splash.isFinishing());

        // denied for good: no rationale any more
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        // A new Splash is started because the first one is already finishing.
        splash = start(Splash.class);
        answerPermissions(splash, false);
        assertTrue(splash.isFinishing());
        assertEquals("Please Click on Permissions and provide all Required permissions.", toast());
        Intent settings = started(splash);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent targets this app through a package: URI.
        assertEquals("package:com.melsato.pmb", settings.getDataString());
    }

    @Test
    public void splashTestRoutesOnlyAfterAFreshGrant() throws Exception {
        serve(USERS);
        com.melsato.pmb.activities.SplashTest other = start(com.melsato.pmb.activities.SplashTest.class);
        answerPermissions(other, true);
        assertTrue(waitForNext(other) instanceof Login);

        // any saved login, whatever its type, gives ViewParcels
        loggedInAs("AGT1", "secret3", "2");
        // Removing the grants makes SplashTest ask again, and it routes only after a fresh grant.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(ASKED);
        other = start(com.melsato.pmb.activities.SplashTest.class);
        answerPermissions(other, true);
        assertTrue(waitForNext(other) instanceof ViewParcels);

        // permissions held: only the update check runs, and its answer opens nothing
        other = start(com.melsato.pmb.activities.SplashTest.class);
        // The real sleep gives the update check, which this test expects to fail, time to finish.
        // idleFor then runs the main-thread work due within three seconds of looper time.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // With permissions already held, nothing is started even after the delay.
        assertNull(started(other));
    }
}
