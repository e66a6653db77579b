/*
 * Checks the pending tab, where the agent confirms a date for a pickup, declines it, reassigns it
 * or starts it. Each test builds the home screen through agentHome, acts inside a list row, then
 * waits with reloads and reads the store. Spinner choices go through choose, which idles and lays
 * the list out again so each row's listener sees the selection as it would on a device. The last
 * test edits the store after the screen has loaded, so the row and the server disagree.
 */
package com.melsato.pmb.pickups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.melsato.pmb.R;
import com.melsato.pmb.activities.PickUpRequests2;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;

import java.time.DayOfWeek;
import java.time.LocalDate;

public class PendingTest extends PickupTestBase {

    private static final int LIST = R.id.recycler_view_pending_pickup_requests;

    @Test
    public void startingAConfirmedPickupPutsItInTransit() throws Exception {
        PickUpRequests2 home = agentHome(pickup("D1", "Pickup Confirmed", 0, ""));
        View row = row(home, LIST, 0);
        assertTrue(text(row).contains("Pickup Confirmed"));
        // Start is offered on a confirmed pickup and moves it to In Transit.
        tapIn(row, R.id.txt_start);
        reloads(home);
        assertEquals("Pickup status updated to In Transit", toast());
        assertEquals("In Transit", status("D1"));
    }

    @Test
    public void navigateSearchesThePickupAddress() throws Exception {
        PickUpRequests2 home = agentHome(pickup("D1", "Pickup Confirmed", 0, ""));
        tapIn(row(home, LIST, 0), R.id.layout_google_map);
        Intent map = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("geo:0,0?q=12%20Marine%20Lines%2C400002", map.getData().toString());
    }

    @Test
    public void confirmingADateSlotOffersOnlyTheEnabledDays() throws Exception {
        PickUpRequests2 home = agentHome(pickup("D1", "Pending for Agent Confirmation", 0, ""));
        View row = row(home, LIST, 0);
        // Confirming before a date is chosen gives a toast and changes nothing.
        tapIn(row, R.id.img_pickup_confirm_date);
        assertEquals("Please select scheduled pickup date", toast());

        // Tapping the summary text opens the date picker, found by its fragment tag after idle.
        tapIn(row, R.id.txt_pickup_summary);
        idle();
        DatePickerDialog picker = (DatePickerDialog) home.getSupportFragmentManager().findFragmentByTag("DatePickerDialog");
        // next() gives the first Sunday strictly after today, so sunday is one to seven days ahead
        // and the Monday after it is at most eight days ahead, well inside 30.
        LocalDate sunday = TODAY.with(java.time.temporal.TemporalAdjusters.next(DayOfWeek.SUNDAY));
        LocalDate day = sunday.plusDays(1);
        // Sundays and the day 30 days out fall outside the allowed range, while the Monday is
        // inside. The picker counts months from zero, hence the minus one.
        assertTrue(picker.isOutOfRange(sunday.getYear(), sunday.getMonthValue() - 1, sunday.getDayOfMonth()));
        assertTrue(picker.isOutOfRange(TODAY.plusDays(30).getYear(), TODAY.plusDays(30).getMonthValue() - 1, TODAY.plusDays(30).getDayOfMonth()));
        assertFalse(picker.isOutOfRange(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth()));
        picker.onDayOfMonthSelected(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getView().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        // The chosen day shows as two-digit day and month, then the year, separated by dashes.
        String shown = String.format("%02d-%02d-%d", day.getDayOfMonth(), day.getMonthValue(), day.getYear());
        assertEquals(shown, ((TextView) row.findViewById(R.id.txt_pickup_summary)).getText().toString());

        tapIn(row, R.id.img_pickup_confirm_date);
        reloads(home);
        assertEquals("Pickup Confirmed", status("D1"));
        // The stored date is 18:30 UTC of the previous day, which is midnight of the chosen day in
        // IST.
        assertEquals(day.minusDays(1) + "T18:30:00.000Z", stored("D1").get("pickupDate").getAsString());
    }

    @Test
    public void decliningHandsThePickupBack() throws Exception {
        PickUpRequests2 home = agentHome(pickup("D1", "Pending for Agent Confirmation", 0, ""));
        tapIn(row(home, LIST, 0), R.id.img_pickup_decline_date);
        reloads(home);
        assertEquals("Pickup request of D1 declined", toast());
        assertEquals("Pickup Request Pending", status("D1"));
        // Declining clears the assigned agent and sets the status back to Pickup Request Pending.
        assertEquals("", stored("D1").get("pickupByUser").getAsString());
    }

    @Test
    public void reassigningNeedsAnAgentAndHandsThePickupToIt() throws Exception {
        PickUpRequests2 home = agentHome(pickup("D1", "Pending for Agent Confirmation", 0, ""));
        View row = row(home, LIST, 0);
        Spinner agents = row.findViewById(R.id.spinner_fpo_agent);
        // The row's agent spinner starts at the current agent's name.
        assertEquals("Vikram Pickups", agents.getSelectedItem());
        // Entry 0 counts as no agent, so reassigning is refused with a toast.
        choose(home, LIST, agents, 0);
        tapIn(row, R.id.txt_reassign_fpo_agent);
        assertEquals("Please select an Agent", toast());

        // Entry 2 is Ravi Couriers, whose user name AGT2 is stored. The status is kept as it was.
        choose(home, LIST, agents, 2);
        assertEquals("Ravi Couriers", agents.getSelectedItem());
        tapIn(row, R.id.txt_reassign_fpo_agent);
        reloads(home);
        assertEquals("Agent reassigned successfully", toast());
        assertEquals("AGT2", stored("D1").get("pickupByUser").getAsString());
        assertEquals("Pending for Agent Confirmation", status("D1"));
    }

    @Test
    public void reassigningSendsTheAgentChosenInThatRow() throws Exception {
        PickUpRequests2 home = agentHome(pickup("D1", "Pending for Agent Confirmation", 0, ""), pickup("D2", "Pending for Agent Confirmation", 0, ""));
        View first = row(home, LIST, 0);
        assertTrue(text(first).contains("D1"));
        // The second row's spinner is moved away and back to entry 1 after the first row's choice.
        // This checks that a later selection in another row does not replace what the first row
        // sends.
        choose(home, LIST, first.findViewById(R.id.spinner_fpo_agent), 2);
        Spinner second = row(home, LIST, 1).findViewById(R.id.spinner_fpo_agent);
        choose(home, LIST, second, 0);
        choose(home, LIST, second, 1);
        tapIn(first, R.id.txt_reassign_fpo_agent);
        reloads(home);
        assertEquals("AGT2", stored("D1").get("pickupByUser").getAsString());
        // D2 keeps AGT1 because only the first row's reassign was tapped.
        assertEquals("AGT1", stored("D2").get("pickupByUser").getAsString());
    }

    @Test
    public void aRefusedUpdateShowsThePortalsMessage() throws Exception {
        PickUpRequests2 home = agentHome(pickup("D1", "Pickup Confirmed", 0, ""));
        // Changing the store after the screen has loaded leaves the row at Pickup Confirmed while
        // the served pickup is already completed.
        stored("D1").addProperty("pickupStatus", "Booking Completed");
        tapIn(row(home, LIST, 0), R.id.txt_start);
        // The refusal's message appears in an alert and the screen does not finish, unlike the
        // successful updates that reload it.
        waitFor("the alert", () -> dialog() != null && dialog().isShowing() && "Booking of docket D1 is already completed".equals(dialogText()));
        assertFalse(home.isFinishing());
    }
}
