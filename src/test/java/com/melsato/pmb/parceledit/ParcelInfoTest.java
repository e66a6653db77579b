/*
 * Robolectric tests of the parcel cards for one PBE docket and of the tracking-number editing they
 * offer. Each test serves DATA through serveAndLogIn, which logs EXP1 in. The tests then either
 * start ParcelInfo directly with the docket's PBE and parcels read back from the server's store,
 * or reach the same parcels through MainActivity's PBE list and its dialog. Taps, scans and typing
 * go through the real views, and tests that edit a number end by checking what the store now
 * holds.
 */
package com.melsato.pmb.parceledit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melsato.pmb.R;
import com.melsato.pmb.activities.*;
import com.melsato.pmb.response.*;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A PBE docket's parcels: ParcelInfo's cards, and the PBE list's parcels dialog. */
public class ParcelInfoTest extends ParcelEditBase {

    /**
     * Two dockets: 2405MU000102 is Filed and owns parcels 1001 and 1002, while 2405MU000101 is LEO
     * Granted and owns 1003 and 1004. Parcel 1001 already holds EM123456789IN, which the refusal
     * step reuses, and only CD987654321IN has tracking events, two of them.
     */
    static final String DATA = """
            "pbes": [{"owner": "EXP1", "tempSBill": "2405MU000102", "status": "Filed", "value": "20650"},
                     {"owner": "EXP1", "tempSBill": "2405MU000101", "status": "LEO Granted", "value": "900"}],
            "parcels": [
              {"_id": "5f0000000000000000001001", "owner": "EXP1", "boxId": "BX24050001A1B2C3", "tempSBill": "2405MU000102",
               "consigneeDetails": {"country": "United States"}, "invoices": ["AE-101"], "trackingNo": "EM123456789IN"},
              {"_id": "5f0000000000000000001002", "owner": "EXP1", "boxId": "BX24050002D4E5F6", "tempSBill": "2405MU000102",
               "consigneeDetails": {"country": "United Kingdom"}, "invoices": ["AE-102", "AE-103"], "value": "12400.5",
               "description": ["Brass lamp", "Wall hanging"], "trackingNo": ""},
              {"_id": "5f0000000000000000001003", "owner": "EXP1", "boxId": "BX24050003G7H8I9", "tempSBill": "2405MU000101",
               "trackingNo": "CD987654321IN"},
              {"_id": "5f0000000000000000001004", "owner": "EXP1", "boxId": "BX24050004J1K2L3", "tempSBill": "2405MU000101",
               "trackingNo": "CD000000000IN"}],
            "tracking": [{"trackingNo": "CD987654321IN", "date": "2024-05-04 09:10", "location": "Mumbai FPO", "event": "Item Bagged"},
                         {"trackingNo": "CD987654321IN", "date": "2024-05-08 11:00", "location": "Berlin", "event": "Delivered",
                          "nextOffice": "Berlin IMPC"}]""";

    /** Opens ParcelInfo with the docket and its parcels as the server holds them. */
    private ParcelInfo open(String docket) {
        Gson gson = new Gson();
        // The extras are built from the store rather than from DATA, so the activity gets the
        // records as the server holds them when open is called.
        PbeLogsList2 pbe = gson.fromJson(server.store().find("pbes", "tempSBill", docket), PbeLogsList2.class);
        // Serializes the matching JSON objects back to text and parses them as a list of
        // PbeParcelDialogList2, turning the store's Gson trees into the app's model class.
        List<PbeParcelDialogList2> parcels = gson.fromJson(gson.toJson(server.store().where("parcels",
                p -> p.get("tempSBill").getAsString().equals(docket))), new TypeToken<ArrayList<PbeParcelDialogList2>>() {}.getType());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParcelInfo.class);
        // The cast selects the Serializable overload of putExtra; the list Gson builds for this
        // TypeToken is an ArrayList.
        intent.putExtra("parcel_info", (Serializable) parcels);
        intent.putExtra("pbeLogsList", pbe);
        return start(ParcelInfo.class, intent);
    }

    private static List<View> cards(Activity a) {
        return rows(a.findViewById(R.id.fragment_frag__erection_rv__erection));
    }

    /** The cards, then a tracking no: none, a scanned one another parcel uses (refused), a typed one (saved). */
    @Test
    public void docketShowsItsParcelsAndATrackingNoIsSaved() throws Exception {
        serveAndLogIn(DATA);
        ParcelInfo info = open("2405MU000102");
        assertEquals("2405MU000102", text(info, R.id.docketNo));
        assertEquals(View.VISIBLE, info.findViewById(R.id.layout_floating).getVisibility());
        List<View> cards = cards(info);
        // Only docket 102's two parcels appear, because open passes in only the parcels whose
        // tempSBill matches.
        assertEquals(2, cards.size());
        View second = cards.get(1);
        // The card shows the last six characters of boxId (BX24050002D4E5F6 gives D4E5F6), the
        // value 12400.5 with digit grouping as ₹ 12,400.5, and the invoices joined by a comma and
        // a space.
        assertEquals("D4E5F6 United Kingdom ₹ 12,400.5 AE-102, AE-103", text(second, R.id.parcel_id) + " "
                + text(second, R.id.destination) + " " + text(second, R.id.value) + " " + text(second, R.id.invoice_no));
        assertTrue(allText(second).contains("Wall hanging"));
        // Parcel 1002's trackingNo is empty, and its card offers no track button.
        assertEquals(View.GONE, second.findViewById(R.id.btn_track_now).getVisibility());

        second.findViewById(R.id.btn_edit_track_id).performClick();
        Dialog dlg = dialog();
        View d = dlg.getWindow().getDecorView();
        assertEquals("D4E5F6", text(d, R.id.parcelidUpdate));
        d.findViewById(R.id.submitBolt).performClick();
        // Submitting with an empty field only sets an error on it.
        assertEquals("Please enter the Tracking No.", error(d, R.id.tracknoUpdate));
        d.findViewById(R.id.scannow).performClick();
        showCode("EM123456789IN");
        idle();
        assertEquals("EM123456789IN", text(d, R.id.tracknoUpdate));
        d.findViewById(R.id.submitBolt).performClick();
        // The scanned number already belongs to parcel 1001, so the refusal shows in a dialog and
        // the screen stays open.
        waitFor("the refusal", () -> "Tracking No. EM123456789IN is already used by another parcel".equals(dialogText()));
        assertFalse(info.isFinishing());
        put(d, R.id.tracknoUpdate, "EM555555555IN");
        d.findViewById(R.id.submitBolt).performClick();
        // The typed number is unused, so the update succeeds; the screen then finishes and the
        // edit dialog closes.
        waitFor("the update", () -> "Tracking No. updated successfully".equals(toast()));
        assertTrue(info.isFinishing() && !dlg.isShowing());
        assertEquals("EM555555555IN", server.store().find("parcels", "boxId", "BX24050002D4E5F6").get("trackingNo").getAsString());
    }

    @Test
    public void trackingAParcelShowsItsEvents() throws Exception {
        serveAndLogIn(DATA);
        ParcelInfo info = open("2405MU000101");
        List<View> cards = cards(info);
        // In docket 101, LEO Granted with both parcels already tracked, the cards offer no way to
        // edit the tracking number.
        assertEquals(View.GONE, cards.get(0).findViewById(R.id.btn_edit_track_id).getVisibility());
        cards.get(1).findViewById(R.id.btn_track_now).performClick();
        // Parcel 1004's number CD000000000IN has no events in DATA, so tracking it shows only this
        // message.
        waitFor("no events", () -> "No tracking Data Available..".equals(dialogText()));

        cards.get(0).findViewById(R.id.btn_track_now).performClick();
        Activity tracking = waitForNext(info);
        assertTrue(tracking instanceof TrackingInfo);
        assertEquals("CD987654321IN", text(tracking, R.id.tracking_no));
        // The parcel id here is the last six characters of _id: ...001003 gives 001003.
        assertEquals("001003", text(tracking, R.id.parcel_id));
        List<View> events = rows(tracking.findViewById(R.id.recyclerview_tracking_info));
        assertEquals(2, events.size());
        // Events are listed newest first: the Berlin delivery row comes before the Mumbai FPO
        // bagging row.
        assertTrue(allText(events.get(0)).contains("Delivered"));
        assertTrue(allText(events.get(1)).contains("Mumbai FPO"));
        WebView table = tracking.findViewById(R.id.trackhere);
        assertEquals(View.VISIBLE, table.getVisibility());
        // The WebView's HTML table includes the nextOffice of the delivery event.
        assertTrue(shadowOf(table).getLastLoadData().data.contains("<td>Berlin IMPC</td>"));
    }

    /** The PBE list's parcels dialog (ParcelsClickAdapter): a scanned number is saved, the dialogs close. */
    @Test
    public void pbeListDialogSavesAScannedTrackingNo() throws Exception {
        serveAndLogIn(DATA);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("moveTo", "pbe");
        MainActivity main = start(MainActivity.class, intent);
        RecyclerView list = main.findViewById(R.id.fragment_frag__erection_rv__erection);
        waitFor("the PBE list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // The row is found by its docket text, so the test does not depend on the list's order.
        View row = rows(list).stream().filter(v -> allText(v).contains("2405MU000102")).findFirst().get();
        row.findViewById(R.id.txt_pbe_parcels_count).performClick();
        // The dialog appears only after its parcels have loaded, so the wait looks for its
        // RecyclerView and not just for any dialog.
        waitFor("the parcels dialog", () -> dialog() != null && dialog().findViewById(R.id.fragment_frag__erection_rv__erection) != null);
        Dialog parcels = dialog();
        List<View> cards = rows(parcels.findViewById(R.id.fragment_frag__erection_rv__erection));
        // Unlike ParcelInfo's card, this dialog's card shows the last seven characters of _id:
        // ...0001002 gives 0001002.
        assertEquals("0001002", text(cards.get(1), R.id.parcelid));
        cards.get(1).findViewById(R.id.trackno).performClick();
        Dialog d = dialog();
        d.findViewById(R.id.scannow).performClick();
        showCode("EM777777777IN");
        idle();
        d.findViewById(R.id.submitBolt).performClick();
        waitFor("the update", () -> "Tracking No. updated successfully".equals(toast()));
        // A successful save closes both the parcels dialog and the tracking dialog.
        assertTrue(!parcels.isShowing() && !d.isShowing());
        assertEquals("EM777777777IN", server.store().find("parcels", "boxId", "BX24050002D4E5F6").get("trackingNo").getAsString());
    }
}
