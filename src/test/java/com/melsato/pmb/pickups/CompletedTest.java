/*
 * Checks the completed tab of the agent's home screen. agentHome builds that screen from served
 * pickups, logs in as AGT1 and waits for all three tabs. Each test seeds pickups at given stages
 * and day offsets, lays out the completed list, and taps its footer actions or rows. It then reads
 * the served store through status, after reloads has waited for the screen to restart following an
 * update.
 */
package com.melsato.pmb.pickups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melsato.pmb.R;
import com.melsato.pmb.activities.PickUpRequests2;

import org.junit.Test;

public class CompletedTest extends PickupTestBase {

    private static final int LIST = R.id.recycler_view_completed_pickup_requests;

    private static String shown(PickUpRequests2 home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void theListShowsEachStageAndTheBannerWhenNothingIsLeft() throws Exception {
        // Offsets count days from today in IST, so D2 is three days back and D3 is yesterday. Only
        // D3 and D1 turn up as rows below, with D3 first.
        PickUpRequests2 home = agentHome(
                pickup("D1", "Booking Completed", 0, ""),
                pickup("D2", "Booking Completed", -3, ""),
                pickup("D3", "Arrived at FPO", -1, ""));
        // With only arrived and completed pickups seeded, the banner shows, the complete-booking
        // action stays visible and the navigate action is gone.
        assertEquals(View.VISIBLE, home.findViewById(R.id.txt_allPickupsCompleted).getVisibility());
        assertEquals("All Pickup's have been completed", shown(home, R.id.txt_allPickupsCompleted));
        assertEquals(2, list(home, LIST).getAdapter().getItemCount());
        String first = text(row(home, LIST, 0)), second = text(row(home, LIST, 1));
        assertTrue(first, first.contains("D3") && first.contains("At Mumbai FPO") && first.contains("Asha Rao"));
        assertTrue(second, second.contains("D1") && second.contains("Booking Completed"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_complete_booking).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.layout_navigate).getVisibility());
    }

    @Test
    public void navigateLeadsToTheFpoAndArrivingThereMarksEveryDocket() throws Exception {
        PickUpRequests2 home = agentHome(pickup("D1", "Pickup Done", -1, ""), pickup("D2", "Departed from Hub", 0, ""),
                pickup("D3", "Booking Completed", 0, ""));
        // Lays out the completed list so its rows exist before the footer texts are read.
        list(home, LIST);
        // The FPO name comes from the served fpos table through the pickups' INBOM5 code and is
        // shown in upper case.
        assertEquals("NAVIGATE TO MUMBAI FPO", shown(home, R.id.txt_navigate));
        assertEquals("MARK ARRIVED AT MUMBAI FPO", shown(home, R.id.txt_arrivedatFPO));
        tap(home, R.id.layout_navigate);
        Intent map = shadowOf(home).getNextStartedActivity();
        // Unlike the pickup address link on the ongoing tab, the FPO name goes into the geo query
        // unencoded.
        assertEquals("geo:0,0?q=Mumbai FPO", map.getData().toString());

        // D1 (Pickup Done, yesterday) and D2 (Departed from Hub, today) both move to Arrived at
        // FPO, hence the count of 2 in the toast. D3, already completed, is left alone.
        tap(home, R.id.layout_arrivedatFPO);
        reloads(home);
        assertEquals("2 pickups updated to Arrived at FPO", toast());
        assertEquals("Arrived at FPO", status("D1"));
        assertEquals("Arrived at FPO", status("D2"));
        assertEquals("Booking Completed", status("D3"));
    }

    @Test
    public void completingABookingTakesOnlyTheTickedDockets() throws Exception {
        PickUpRequests2 home = agentHome(pickup("D1", "Arrived at FPO", 0, ""), pickup("D2", "Arrived at FPO", 0, ""));
        // With no row ticked, the tap only gives a toast.
        tap(home, R.id.layout_complete_booking);
        assertEquals("Please select checkbox's to complete booking.", toast());

        ((CheckBox) row(home, LIST, 1).findViewById(R.id.checkbox_pickup_request)).setChecked(true);
        // Row 1 is D2 and only its box is ticked, so D1 stays at Arrived at FPO.
        tap(home, R.id.layout_complete_booking);
        reloads(home);
        assertEquals("Arrived at FPO", status("D1"));
        assertEquals("Booking Completed", status("D2"));
    }

    @Test
    public void eachRowShowsItsOwnFpoAndOneWithoutExporterDetailsStillShows() throws Exception {
        PickUpRequests2 home = agentHome(pickup("D1", "Arrived at FPO", 0, ""),
                pickup("D2", "Arrived at FPO", 0, "\"exporterDetails\":null,\"shippingBillDetails\":{\"fpoName\":\"INMAA5\"}"));
        String first = text(row(home, LIST, 0)), second = text(row(home, LIST, 1));
        assertTrue(first, first.contains("D1") && first.contains("At Mumbai FPO"));
        assertTrue(second, second.contains("D2") && !second.contains("Mumbai FPO"));
    }

    @Test
    public void tomorrowsPickupsCannotBeMovedOnYet() throws Exception {
        // Offset 1 dates D1 tomorrow, so it only appears once the date filter's second entry is
        // chosen and the list reloads to one row.
        PickUpRequests2 home = agentHome(pickup("D1", "Pickup Done", 1, ""));
        ((android.widget.Spinner) home.findViewById(R.id.spinner_filter_pickupDate)).setSelection(1);
        waitFor("tomorrow's list", () -> home.findViewById(LIST) != null && list(home, LIST).getAdapter().getItemCount() == 1);
        // Tapping arrive on tomorrow's pickup is refused with a toast, and the stored status stays
        // as it was.
        tap(home, R.id.layout_arrivedatFPO);
        assertEquals("This pickup is scheduled for tomorrow.", toast());
        assertEquals("Pickup Done", status("D1"));
    }
}
