/*
 * Checks the ongoing tab: the map link, marking arrival, the docket scan that opens the pickup
 * checklist, and the lock on tomorrow's pickups. Each test starts from agentHome with one pickup
 * for AGT1, acts on the first row, and reads the result from the served store after reloads waits
 * for the screen to restart. The scan helper must finish before any checklist assertion, because
 * the checklist dialog only appears once the scanner's result has come back.
 */
package com.melsato.pmb.pickups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.melsato.pmb.R;
import com.melsato.pmb.activities.BarcodeCaptureActivity;
import com.melsato.pmb.activities.PickUpRequests2;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class OngoingTest extends PickupTestBase {

    private static final int LIST = R.id.recycler_view_ongoing_pickup_requests;

    @Test
    public void theMapLinkSearchesThePickupAddress() throws Exception {
        PickUpRequests2 home = agentHome(pickup("D1", "In Transit", 0, ""));
        tapIn(row(home, LIST, 0), R.id.layout_google_map);
        Intent map = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The query is the exporter's address and pin joined by a comma and URL-encoded, so spaces
        // become %20 and the comma %2C.
        assertEquals("geo:0,0?q=12%20Marine%20Lines%2C400002", map.getData().toString());
    }

    @Test
    public void arrivedMarksTheAgentArrivedForPickup() throws Exception {
        PickUpRequests2 home = agentHome(pickup("D1", "In Transit", 0, ""));
        View row = row(home, LIST, 0);
        // Today's In Transit pickup shows the arrived action, which the tomorrow test expects to
        // be hidden.
        assertEquals(View.VISIBLE, row.findViewById(R.id.txt_arrived).getVisibility());
        tapIn(row, R.id.txt_arrived);
        reloads(home);
        assertEquals("Arrived for Pickup", status("D1"));
    }

    /** Scans in BarcodeCaptureActivity, the camera showing this code; returns the screen it went back to. */
    private void scan(PickUpRequests2 home, String code) throws Exception {
        // Granting the camera first lets the scan tap open BarcodeCaptureActivity directly instead
        // of stopping at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tapIn(row(home, LIST, 0), R.id.img_pickupRequest_arrival_scan);
        Activity scanner = next(home);
        assertTrue(scanner instanceof BarcodeCaptureActivity);
        showCode(code);
        // The scanner finishes itself once it reads the shown code. idle then lets the home screen
        // handle the returned result.
        waitFor("the scanner to close", scanner::isFinishing);
        idle();
    }

    @Test
    public void scanningTheDocketOpensTheChecklistThatMarksThePickupDone() throws Exception {
        PickUpRequests2 home = agentHome(pickup("D1", "Arrived for Pickup", 0, ""));
        // The lower-case scan still matches docket D1, and the toast echoes the code as scanned.
        scan(home, "d1");
        assertEquals("d1", toast());
        Dialog checklist = dialog();
        assertTrue(checklist.isShowing());
        String shown = allText(checklist.getWindow().getDecorView());
        // Both counts of 2 match the two box ids in the served pickup.
        assertTrue(shown, shown.contains("D1") && shown.contains("Count Parcel = 2") && shown.contains("Export Invoice = 2 parcels x 3 copy of each"));
        ((CheckBox) checklist.findViewById(R.id.checkbox_checklist2)).setChecked(true);
        ((EditText) checklist.findViewById(R.id.edt_remarks)).setText("two boxes");
        // Only the second checkbox is ticked. The stored checklist below shows that this set
        // isCountParcels while isLUT stayed false, and that the remarks text is saved as typed.
        checklist.findViewById(R.id.btn_complete_pickup).performClick();
        reloads(home);
        assertEquals("Pickup Done", status("D1"));
        JsonObject list = stored("D1").getAsJsonObject("checklist");
        assertTrue(list.get("isCountParcels").getAsBoolean());
        assertFalse(list.get("isLUT").getAsBoolean());
        assertEquals("two boxes", list.get("remarks").getAsString());
    }

    @Test
    public void aWrongCodeOnlySaysSo() throws Exception {
        PickUpRequests2 home = agentHome(pickup("D1", "Arrived for Pickup", 0, ""));
        scan(home, "D9");
        // An unmatched code only produces a toast naming it, and the stored status is unchanged.
        assertEquals("D9 - Please scan correct Docket No.", toast());
        assertEquals("Arrived for Pickup", status("D1"));
    }

    @Test
    public void tomorrowsPickupsOfferNoActionYet() throws Exception {
        PickUpRequests2 home = agentHome(pickup("D1", "In Transit", 1, ""));
        android.widget.Spinner filter = home.findViewById(R.id.spinner_filter_pickupDate);
        // Entry 1 of the date filter lists tomorrow's pickups, and the wait holds until the
        // reloaded list has D1 as its single row.
        filter.setSelection(1);
        waitFor("tomorrow's list", () -> home.findViewById(LIST) != null && list(home, LIST).getAdapter().getItemCount() == 1);
        View row = row(home, LIST, 0);
        // For a pickup due tomorrow, the arrived action is hidden rather than refused.
        assertEquals(View.GONE, row.findViewById(R.id.txt_arrived).getVisibility());
    }
}
