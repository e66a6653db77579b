package com.melsato.pmb.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.google.android.material.navigation.NavigationView;
import com.melsato.pmb.R;
import com.melsato.pmb.activities.ADDetails;
import com.melsato.pmb.activities.Contact;
import com.melsato.pmb.activities.Login;
import com.melsato.pmb.activities.MainActivity;
import com.melsato.pmb.activities.MainActivity2;
import com.melsato.pmb.activities.Notifications;
import com.melsato.pmb.activities.PickUpRequests2;
import com.melsato.pmb.activities.Privacy;
import com.melsato.pmb.activities.Profile;
import com.melsato.pmb.activities.Report;
import com.melsato.pmb.activities.Splash;
import com.melsato.pmb.activities.Tax_Invoice;
import com.melsato.pmb.activities.TrackParcel;
import com.melsato.pmb.activities.ViewParcels;
import com.melsato.pmb.fragments.PbeList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** MainActivity2's drawer, and logging out from the drawers of the two home screens. */
public class DrawerTest extends EntryBase {

    @Test
    public void mainActivity2DrawerItemsOpenTheirScreens() {
        MainActivity2 main = start(MainActivity2.class);
        NavigationView nav = main.findViewById(R.id.nav_view);
        Object[][] items = {{R.id.view_parcels, ViewParcels.class}, {R.id.invoices, Tax_Invoice.class},
                {R.id.parcel_tracking, TrackParcel.class}, {R.id.ad_details, ADDetails.class}, {R.id.profile, Profile.class},
                {R.id.notifications, Notifications.class}, {R.id.report_issue, Report.class},
                {R.id.privacy_policy, Privacy.class}, {R.id.contact_us, Contact.class}};
        for (Object[] item : items) {
            nav.getMenu().performIdentifierAction((Integer) item[0], 0);
            assertEquals(((Class<?>) item[1]).getName(), started(main).getComponent().getClassName());
        }

        nav.getMenu().performIdentifierAction(R.id.pbe, 0);
        Activity pbe = next(main);
        assertEquals("pbe", pbe.getIntent().getStringExtra("moveTo"));
        assertTrue(((MainActivity) pbe).getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof PbeList);

        nav.getMenu().performIdentifierAction(R.id.logout, 0);
        Intent login = started(main);
        assertEquals(Login.class.getName(), login.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertTrue(main.isFinishing());
    }

    private void logOut(Activity home) {
        tap(home, R.id.logout);
        assertEquals("Are you sure you want to logout?", dialogText());
        tapDialog(true);
        assertTrue(next(home) instanceof Login);
        assertTrue(home.isFinishing());
        assertFalse(prefs.isLoggedIn());
        assertEquals("", prefs.getLoginId());
        assertTrue(waitForNext(start(Splash.class)) instanceof Login);
    }

    @Test
    public void logoutFromParcelsAndPickupDrawersEndsTheSession() throws Exception {
        serve(USERS);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        loggedInAs("EXP1", "secret1", "1");
        logOut(start(ViewParcels.class));
        loggedInAs("AGT1", "secret3", "2");
        logOut(start(PickUpRequests2.class));
    }
}
