/*
 * Tests the agent's pickup home, PickUpRequests2, through PickupTestBase helpers. The helpers seed
 * pickups with serve or agentHome, store a login with loggedInAs and launch the screen with start.
 * The tests check the three tab counts under the day filter, that a refused load still builds the
 * tabs, the agent's drawer rows and where they lead, and that logout asks before clearing the
 * stored login.
 */
package com.melsato.pmb.pickups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.tabs.TabLayout;
import com.melsato.pmb.R;
import com.melsato.pmb.activities.BookingsCompleted;
import com.melsato.pmb.activities.Contact;
import com.melsato.pmb.activities.Login;
import com.melsato.pmb.activities.PickUpRequests2;
import com.melsato.pmb.activities.Privacy;
import com.melsato.pmb.sharedprefrences.SharedPrefrences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AgentHomeTest extends PickupTestBase {

    /** A view of the drawer's own rows. */
    private static View drawer(PickUpRequests2 home, int id) {
        // The search starts from the parent of layout_top_profile, not from the activity, so it
        // finds only views inside that container.
        return ((View) home.findViewById(R.id.layout_top_profile).getParent()).findViewById(id);
    }

    private static void tapDrawer(PickUpRequests2 home, int id) {
        drawer(home, id).performClick();
    }

    private static String tab(PickUpRequests2 home, int i) {
        // Reads the title of tab i: tab 0 is Completed, 1 is Ongoing and 2 is Pending, each with a
        // count in parentheses.
        return ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(i).getText().toString();
    }

    @Test
    public void theDaysFilterLoadsTodaysOrTomorrowsPickupsIntoTheThreeTabs() throws Exception {
        // The third argument shifts each pickup's day. D-TMRW's 1 is what the tomorrow filter
        // shows, and D-LATE's -2 is an earlier day.
        PickUpRequests2 home = agentHome(
                pickup("D-PEND", "Pickup Confirmed", 0, ""),
                pickup("D-LATE", "Pending for Agent Confirmation", -2, ""),
                pickup("D-ONGO", "In Transit", 0, ""),
                pickup("D-DONE", "Arrived at FPO", 0, ""),
                pickup("D-TMRW", "Pickup Confirmed", 1, ""));
        assertEquals("Completed (1)", tab(home, 0));
        assertEquals("Ongoing (1)", tab(home, 1));
        // Pending (2) counts D-PEND and the earlier D-LATE, so an earlier pickup still awaiting
        // confirmation shows under today's filter. D-LATE is row 0 of that list.
        assertEquals("Pending (2)", tab(home, 2));
        assertTrue(text(row(home, R.id.recycler_view_pending_pickup_requests, 0)).contains("D-LATE"));
        assertTrue(text(row(home, R.id.recycler_view_ongoing_pickup_requests, 0)).contains("D-ONGO"));

        ((Spinner) home.findViewById(R.id.spinner_filter_pickupDate)).setSelection(1);
        // Selecting position 1 of the date filter reloads the tabs for tomorrow, and the wait
        // lasts until the tab titles change.
        waitFor("tomorrow's tabs", () -> tab(home, 2).equals("Pending (1)") && tab(home, 1).equals("Ongoing (0)"));
        assertEquals("Completed (0)", tab(home, 0));
        assertTrue(text(row(home, R.id.recycler_view_pending_pickup_requests, 0)).contains("D-TMRW"));
        // With no ongoing pickups tomorrow, the ongoing tab's empty text is shown.
        assertEquals(View.VISIBLE, home.findViewById(R.id.txt_noOngoingPickupRequests).getVisibility());
    }

    @Test
    public void aRefusedLoadStillBuildsTheTabs() throws Exception {
        // The server holds one in-transit pickup, but the agent is marked inactive, so the load is
        // refused. The three tabs are still built with a zero count, and no dialog is left
        // showing.
        serve(data(pickup("D1", "In Transit", 0, "")));
        loggedInAs("AGT1", "agent1", "12");
        server.store().find("users", "userName", "AGT1").addProperty("isActive", "false");
        PickUpRequests2 home = start(PickUpRequests2.class);
        waitFor("the tabs", () -> ((TabLayout) home.findViewById(R.id.tabs)).getTabCount() == 3);
        assertEquals("Ongoing (0)", tab(home, 1));
        assertFalse(dialog() != null && dialog().isShowing());
    }

    @Test
    public void theDrawerShowsTheAgentAndItsOwnItems() throws Exception {
        serve(data());
        // The logo is served as a data URI, and the screen saves it locally as a content URI.
        server.store().find("users", "userName", "AGT1").addProperty("logo", "data:image/png;base64,"
                + "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
        loggedInAs("AGT1", "agent1", "12");
        SharedPrefrences prefs = SharedPrefrences.getsharedprefInstance(RuntimeEnvironment.getApplication());
        // The stored URI is cleared first, so the wait below can only succeed if this start saves
        // it again.
        prefs.setLogoUri("");
        PickUpRequests2 home = start(PickUpRequests2.class, new Intent(RuntimeEnvironment.getApplication(), PickUpRequests2.class).putExtra("fromSplash", true));
        waitFor("the logo kept for the next start", () -> prefs.getLogoUri().startsWith("content://"));
        assertEquals("Vikram Pickups", ((TextView) home.findViewById(R.id.txt_userName)).getText().toString());
        // For an agent these rows are GONE, not just invisible, and the entry name in the message
        // points to any row that stays.
        for (int id : new int[]{R.id.layout_view_parcels, R.id.layout_view_docs, R.id.layout_profile_header, R.id.parcel_tracking,
                R.id.notifications, R.id.layout_myAccount, R.id.txt_account_balance})
            assertEquals(home.getResources().getResourceEntryName(id), View.GONE, drawer(home, id).getVisibility());

        // The services header expands its submenu.
        tapDrawer(home, R.id.layout_services_header);
        assertEquals(View.VISIBLE, drawer(home, R.id.layout_services_submenu).getVisibility());
        tapDrawer(home, R.id.layout_submenu_pickup_requests);
        Intent again = shadowOf(home).getNextStartedActivity();
        assertEquals(PickUpRequests2.class.getName(), again.getComponent().getClassName());
        // The default of true means the extra must be present and set to false for this to pass.
        assertFalse(again.getBooleanExtra("fromSplash", true));
        tapDrawer(home, R.id.layout_submenu_complete_bookings);
        assertEquals(BookingsCompleted.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        tapDrawer(home, R.id.privacy_policy);
        assertEquals(Privacy.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        tapDrawer(home, R.id.contact_us);
        assertEquals(Contact.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        tapDrawer(home, R.id.layout_top_profile);
        // For an agent the top profile row starts nothing.
        assertNull(shadowOf(home).getNextStartedActivity());
        // The back arrow starts PickUpRequests2 again and finishes the current screen.
        tap(home, R.id.img_back_arrow);
        assertEquals(PickUpRequests2.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void logoutAsksThenForgetsTheLogin() throws Exception {
        serve(data());
        loggedInAs("AGT1", "agent1", "12");
        PickUpRequests2 home = start(PickUpRequests2.class);
        tapDrawer(home, R.id.logout);
        AlertDialog ask = (AlertDialog) dialog();
        assertEquals("Are you sure you want to logout?", dialogText());
        // The negative button only closes the question, and the screen keeps running.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(home.isFinishing());
        tapDrawer(home, R.id.logout);
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(Login.class.getName(), login.getComponent().getClassName());
        // The flags must be exactly a new task and clear task, so the login screen replaces the
        // task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertTrue(home.isFinishing());
        SharedPrefrences prefs = SharedPrefrences.getsharedprefInstance(home);
        assertFalse(prefs.isLoggedIn());
        assertEquals("", prefs.getLoginId());
    }
}
