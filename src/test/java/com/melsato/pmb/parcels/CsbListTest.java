/*
 * Robolectric tests of the CSB handover list in MainActivity, opened with moveTo csb for exporter
 * EXP1. open serves data(n), and reopen starts the list and waits for the first page of at most 20
 * rows. ho finds a row by its handover id, and csb reads a field back from the store. Paging,
 * search, the CSB edit dialog, pickup requests and the links to a handover's parcels and documents
 * are all driven through the real views. After each change, assertReloaded checks that the list
 * restarted MainActivity on csb and finished itself.
 */
package com.melsato.pmb.parcels;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.*;
import android.content.*;
import android.view.*;
import android.widget.*;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.*;
import com.melsato.pmb.R;
import com.melsato.pmb.activities.*;
import org.junit.Test;

public class CsbListTest extends ParcelsBase {

    /** n handovers of EXP1, HO000001.. (the newest last): HO000001 has its CSB number, HO000002 is pending, the others shipped. */
    static String data(int n) {
        // Handover i gets the id HO plus six digits and the shipment DHL plus seven digits. Its
        // createdAt day is i % 28 + 1, which stays within 1..28 for any n.
        return "\"csbs\": [" + many(n, i -> String.format("{\"owner\":\"EXP1\",\"handoverID\":\"HO%06d\",\"status\":\"%s\",\"totalValue\":\"12375.5\","
                        + "\"csbNumber\":\"%s\",\"csbDate\":\"%s\",\"createdAt\":\"2024-05-%02dT12:00:00.000Z\",\"shipmentIDs\":[{\"shipmentID\":\"DHL%07d\"}]}",
                i, i == 2 ? "Pending" : "Shipped", i == 1 ? "CSB/24/1" : "", i == 1 ? "05-05-2024" : "", i % 28 + 1, i)) + "]," + ViewParcelsTest.dhl(2);
    }

    private MainActivity screen;
    private RecyclerView rv;

    private void open(int handovers) throws Exception {
        serveAs("EXP1", "1", data(handovers));
        // The list shows 20 handovers a page, so 21 handovers fill one page and leave one for the
        // next.
        reopen(Math.min(handovers, 20));
    }

    private void reopen(int rows) {
        screen = list("csb");
        rv = screen.findViewById(R.id.recycler_view_csb);
        waitRows(rv, rows);
    }

    private View ho(String id) {
        return row(rv, R.id.txt_handoverid, id);
    }

    private String csb(String id, String field) {
        return server.store().find("csbs", "handoverID", id).get(field).getAsString();
    }

    /** After a change the list restarts its screen to show it. */
    private void assertReloaded() {
        Intent again = shadowOf(screen).getNextStartedActivity();
        assertEquals("MainActivity:csb", name(again) + ":" + again.getStringExtra("moveTo"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void handoversPageByTwenty() throws Exception {
        open(21);
        assertEquals("1/2", text(screen, R.id.txt_pages_count));
        View first = rows(rv).get(0);
        // The newest handover comes first. An empty CSB number and date show as - / -, the total
        // 12375.5 shows as ₹ 12,375.5, and the single shipment ID gives a count of 1.
        assertEquals("HO000021| - / -|₹ 12,375.5|1|Shipped", texts(first, R.id.txt_handoverid, R.id.txt_csb_no,
                R.id.txt_csb_price_val, R.id.txt_csb_parcels_count, R.id.btn_csb_status));
        assertNotEquals(View.VISIBLE, first.findViewById(R.id.layout_info).getVisibility());
        tap(screen, R.id.nextBtn);
        waitRows(rv, 1);
        // The last page holds only the oldest handover, whose CSB number and date are joined by "
        // / ".
        assertEquals("CSB/24/1 / 05-05-2024", text(ho("HO000001"), R.id.txt_csb_no));
        assertEquals("2/2", text(screen, R.id.txt_pages_count));
        tap(screen, R.id.prevBtn);
        waitRows(rv, 20);
        tap(screen, R.id.nextBtn);
        waitRows(rv, 1);
        // Refreshing from page 2 brings back page 1, with the newest handover first.
        pull(screen.findViewById(R.id.swipeToRefresh));
        waitRows(rv, 20);
        assertEquals("HO000021", text(rows(rv).get(0), R.id.txt_handoverid));
        assertEquals("1/2", text(screen, R.id.txt_pages_count));
    }

    @Test
    public void findHandoverById() throws Exception {
        open(21);
        tap(screen, R.id.img_search_csb);
        assertEquals("Please Enter Handover ID", ((EditText) screen.findViewById(R.id.edt_searchHandoverId)).getError().toString());
        type(screen, R.id.edt_searchHandoverId, "HO000001");
        tap(screen, R.id.img_search_csb);
        // HO000001 is on page 2 while page 1 is shown, so the search finds nothing and leaves the
        // 20 rows as they are.
        assertEquals("No Parcel found with this Handover ID.", toast());
        assertEquals(20, rows(rv).size());
        // The search trims spaces and ignores case: " ho000012 " matches HO000012 on the current
        // page.
        type(screen, R.id.edt_searchHandoverId, " ho000012 ");
        tap(screen, R.id.img_search_csb);
        assertEquals(1, rows(rv).size());
        assertEquals("HO000012", text(rows(rv).get(0), R.id.txt_handoverid));
        // Clearing the search field restarts the screen with the full list.
        type(screen, R.id.edt_searchHandoverId, "");
        assertReloaded();
    }

    @Test
    public void editCsbNumberAndDate() throws Exception {
        open(2);
        ho("HO000001").findViewById(R.id.img_edit_csb).performClick();
        Dialog edit = dialog();
        assertEquals("Enter CSB Details - HO000001", text(edit, R.id.txt_csb_details));
        EditText number = edit.findViewById(R.id.et_csb_no);
        number.setText("");
        edit.findViewById(R.id.btn_submit).performClick();
        // An empty number is refused with an alert before any update is made.
        waitFor("the refusal", () -> "Please enter CSB number and date".equals(alert()) && !progressShowing());
        number.setText("CSB/24/77");
        edit.findViewById(R.id.edt_csbDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) dialog();
        // DatePicker months count from zero, so 4 means the picker opens on May.
        assertEquals(4, picker.getDatePicker().getMonth());
        picker.updateDate(2024, 5, 9);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Month 5 is June, so the field shows the picked day, 06 and the year, joined by hyphens.
        assertEquals("09-06-2024", text(edit, R.id.edt_csbDate));
        edit.findViewById(R.id.btn_submit).performClick();
        waitFor("the update", () -> toast() != null && !progressShowing());
        assertEquals("CSB details updated successfully", toast());
        assertEquals("CSB/24/77 09-06-2024", csb("HO000001", "csbNumber") + " " + csb("HO000001", "csbDate"));
        assertReloaded();
    }

    @Test
    public void requestPickupOfPendingHandover() throws Exception {
        open(2);
        // A Pending handover's status button reads Request PickUp.
        assertEquals("Request PickUp", text(ho("HO000002"), R.id.btn_csb_status));
        ho("HO000002").findViewById(R.id.btn_csb_status).performClick();
        assertTrue(alert().startsWith("Do you want to confirm pickup of Handover ID  (HO000002)"));
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the pickup", () -> toast() != null);
        assertEquals("PickUp Successful", toast());
        assertEquals("Pickup Scheduled", csb("HO000002", "status"));
        assertReloaded();
        reopen(2);
        View status = ho("HO000002").findViewById(R.id.btn_csb_status);
        // After the reload, the button shows the pickup date stored by the server and can no
        // longer be tapped.
        assertEquals("Pickup Scheduled on " + csb("HO000002", "actualPickupDate"), text(ho("HO000002"), R.id.btn_csb_status));
        assertFalse(status.isEnabled());
    }

    @Test
    public void handoverParcelsAndDocuments() throws Exception {
        open(2);
        ho("HO000002").findViewById(R.id.txt_csb_parcels_count).performClick();
        Activity parcels = waitForNext(screen);
        assertTrue(parcels instanceof ParcelInfoCSB);
        assertEquals("HO000002", text(parcels, R.id.txt_handover_id));
        View shipment = rows(parcels.findViewById(R.id.fragment_frag__erection_rv__erection)).get(0);
        // The shipment id shows the last six characters of its DHL id: DHL0000002 gives 000002.
        assertEquals("000002 Mark 2", text(shipment, R.id.shipmentId) + " " + text(shipment, R.id.consigneeName));
        ho("HO000001").findViewById(R.id.txt_view_docs).performClick();
        Activity docs = next(screen);
        assertTrue(docs instanceof ParcelCSBDocs);
        assertEquals("HO000001", text(docs, R.id.txt_handover_id));
    }
}
