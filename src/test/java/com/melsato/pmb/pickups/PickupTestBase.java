package com.melsato.pmb.pickups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.melsato.pmb.AppTestBase;
import com.melsato.pmb.R;
import com.melsato.pmb.activities.PickUpRequests;
import com.melsato.pmb.activities.PickUpRequests2;

import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.ZoneId;

/** The pickup tests' data (agents AGT1 and AGT2, exporter EXP1, two FPOs, the pickups a test makes) and screen helpers. */
abstract class PickupTestBase extends AppTestBase {

    static {
        // a spinner tells its listener of a choice once laid out, with the chosen entry's view, as on a device
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    static final LocalDate TODAY = LocalDate.now(ZoneId.of("Asia/Kolkata"));
    static final int ALL = R.id.recycler_view_pickup_requests;

    /** A pickup of EXP1 assigned to AGT1, due dayOffset days from today (midnight IST); extra: more JSON fields. */
    static String pickup(String docket, String status, int dayOffset, String extra) {
        return """
                {"owner":"EXP1","pickupByUser":"AGT1","pickupByName":"Vikram Pickups","tempSBill":"%s","pickupId":"PK-%s","pickupStatus":"%s",
                 "pickupDate":"%sT18:30:00.000Z","createdAt":"2026-01-01T00:00:00.000Z","isDiffPickupAdd":"false",
                 "exporterDetails":{"name":"Asha Exports","ieCode":"EXP1","mobile":"9876543210","address":"12 Marine Lines","pin":"400002"},
                 "shippingBillDetails":{"fpoName":"INBOM5"},"boxIds":["BX1","BX2"],"receipts":[],"invoiceNoForAgent":[],
                 "services":["Pickup","Clearance"],"isPaid":"false","contactPerson":"Asha Rao"%s}"""
                .formatted(docket, docket, status, TODAY.plusDays(dayOffset - 1), extra.isEmpty() ? "" : "," + extra);
    }

    static String data(String... pickups) {
        return """
                {"users":[
                  {"userName":"AGT1","password":"agent1","userType":"12","name":"Vikram Pickups","chaNo":"AGT1"},
                  {"userName":"AGT2","password":"agent2","userType":"12","name":"Ravi Couriers","chaNo":"AGT2"},
                  {"userName":"EXP1","password":"exp1","userType":"1","name":"Asha Exports","ieCode":"EXP1"}],
                 "fpos":[{"portCode":"INBOM5","fpoName":"Mumbai FPO"},{"portCode":"INDEL5","fpoName":"Delhi FPO"}],
                 "pickups":[%s]}""".formatted(String.join(",", pickups));
    }

    JsonObject stored(String docket) {
        return server.store().find("pickups", "tempSBill", docket);
    }

    String status(String docket) {
        return stored(docket).get("pickupStatus").getAsString();
    }

    /** The agent's home as Login opens it, once the load chain has built the three tabs. */
    PickUpRequests2 agentHome(String... pickups) throws Exception {
        serve(data(pickups));
        loggedInAs("AGT1", "agent1", "12");
        PickUpRequests2 home = start(PickUpRequests2.class,
                new Intent(RuntimeEnvironment.getApplication(), PickUpRequests2.class).putExtra("fromSplash", true));
        waitFor("the three tabs", () -> home.findViewById(R.id.recycler_view_pending_pickup_requests) != null
                && home.findViewById(R.id.recycler_view_ongoing_pickup_requests) != null
                && home.findViewById(R.id.recycler_view_completed_pickup_requests) != null);
        return home;
    }

    /** The paged list of all the agent's pickups, once its first page shows. */
    PickUpRequests allPickups(String... pickups) throws Exception {
        serve(data(pickups));
        loggedInAs("AGT1", "agent1", "12");
        PickUpRequests screen = start(PickUpRequests.class);
        waitFor("the first page", () -> screen.findViewById(ALL) != null && ((RecyclerView) screen.findViewById(ALL)).getAdapter() != null);
        return screen;
    }

    /** The list laid out, so that its rows exist. */
    static RecyclerView list(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        return rv;
    }

    static View row(Activity a, int listId, int i) {
        return list(a, listId).getChildAt(i);
    }

    static void tapIn(View row, int id) {
        row.findViewById(id).performClick();
    }

    static String text(View v) {
        return allText(v);
    }

    /** Picks an entry of a spinner in a list row, as a user does, and lets the list lay it out. */
    void choose(Activity a, int listId, Spinner spinner, int position) {
        spinner.setSelection(position);
        idle();
        list(a, listId);
        idle();
    }

    /** What the activity started (not opened), once it has. */
    Intent started(Activity from) {
        Intent[] seen = new Intent[1];
        waitFor("a started screen", () -> (seen[0] = shadowOf(from).getNextStartedActivity()) != null);
        return seen[0];
    }

    /** A row action answered: the screen reloads itself (a new one started, this one finished). */
    void reloads(Activity screen) {
        // The new screen: a permission request's intent (no component) left on the started list isn't it.
        waitFor("the reloaded screen", () -> shadowOf(screen).peekNextStartedActivity() != null && shadowOf(screen).peekNextStartedActivity().getComponent() != null);
        assertEquals(screen.getClass().getName(), started(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
