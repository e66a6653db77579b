/*
 * Drives MainActivity2's navigation drawer in a Robolectric test. Each plain menu item is
 * triggered through the menu, and the next started intent is checked against the screen class it
 * should open. The PBE item is checked differently: the activity it opens must carry a "moveTo"
 * extra and show a PbeList fragment. Logout must start Login with a task-clearing intent and
 * finish the drawer's activity. Every check reads from the same MainActivity2 instance, so each
 * item's started intent must be consumed before the next item fires.
 */
package com.melsato.pmb.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import com.melsato.pmb.activities.Privacy;
import com.melsato.pmb.activities.Profile;
import com.melsato.pmb.activities.Report;
import com.melsato.pmb.activities.Tax_Invoice;
import com.melsato.pmb.activities.TrackParcel;
import com.melsato.pmb.activities.ViewParcels;
import com.melsato.pmb.fragments.PbeList;

import org.junit.Test;

/** MainActivity2's drawer. */
public class DrawerTest extends EntryBase {

    @Test
    public void mainActivity2DrawerItemsOpenTheirScreens() {
        MainActivity2 main = start(MainActivity2.class);
        NavigationView nav = main.findViewById(R.id.nav_view);
        // Each row pairs a menu id with the expected activity class. The loop casts the elements
        // back, so every row must keep the Integer id first and the Class second.
        Object[][] items = {{R.id.view_parcels, ViewParcels.class}, {R.id.invoices, Tax_Invoice.class},
                {R.id.parcel_tracking, TrackParcel.class}, {R.id.ad_details, ADDetails.class}, {R.id.profile, Profile.class},
                {R.id.notifications, Notifications.class}, {R.id.report_issue, Report.class},
                {R.id.privacy_policy, Privacy.class}, {R.id.contact_us, Contact.class}};
        for (Object[] item : items) {
            // performIdentifierAction runs the item's handler as a drawer tap would. The flags
            // value 0 asks for no extra menu behaviour.
            nav.getMenu().performIdentifierAction((Integer) item[0], 0);
            // started() pops the next intent off this activity's queue, so each pass consumes the
            // intent its own item produced and later items never see it.
            assertEquals(((Class<?>) item[1]).getName(), started(main).getComponent().getClassName());
        }

        nav.getMenu().performIdentifierAction(R.id.pbe, 0);
        Activity pbe = next(main);
        assertEquals("pbe", pbe.getIntent().getStringExtra("moveTo"));
        // The cast only holds because the PBE item opens MainActivity. Any other target class
        // would throw ClassCastException here instead of failing the assertion.
        assertTrue(((MainActivity) pbe).getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof PbeList);

        nav.getMenu().performIdentifierAction(R.id.logout, 0);
        Intent login = started(main);
        assertEquals(Login.class.getName(), login.getComponent().getClassName());
        // The flags must equal exactly this pair, so any extra flag on the logout intent fails the
        // check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertTrue(main.isFinishing());
    }
}
