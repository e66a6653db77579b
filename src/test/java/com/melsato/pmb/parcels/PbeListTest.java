/*
 * Robolectric tests of the PBE list in MainActivity, opened with moveTo pbe for exporter EXP1.
 * open serves data(n), starts the list and waits for its first page of at most 20 rows. The tests
 * then page, search, refresh, open a PBE's parcels and documents from its row, and scan a box
 * code. Documents are checked by reading the file or content URI that the screen passes to another
 * screen or app.
 */
package com.melsato.pmb.parcels;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.*;
import android.content.*;
import android.view.*;
import android.widget.*;
import androidx.recyclerview.widget.*;
import com.melsato.pmb.R;
import com.melsato.pmb.activities.*;
import org.junit.Test;
import java.io.*;
import java.nio.file.*;

public class PbeListTest extends ParcelsBase {

    /** n PBEs of EXP1, 2405MU000001.. (the newest last); the first has two India Post boxes. */
    static String data(int n) {
        // Both parcels, one to Germany and one to France, belong to docket 2405MU000001, the only
        // PBE that lists boxes. createdAt's day is i % 28 + 1.
        return "\"pbes\": [" + many(n, i -> String.format("{\"owner\":\"EXP1\",\"tempSBill\":\"2405MU%06d\",\"status\":\"Filed\",\"value\":\"20650\","
                + "\"createdAt\":\"2024-05-%02dT12:00:00.000Z\",\"boxIds\":[%s]}", i, i % 28 + 1, i == 1 ? "\"BOXA\",\"BOXB\"" : ""))
                + "], \"parcels\": [" + many(2, i -> String.format("{\"_id\":\"5f000000000000000000100%d\",\"owner\":\"EXP1\",\"boxId\":\"BOX%s\","
                + "\"tempSBill\":\"2405MU000001\",\"trackingNo\":\"\",\"consigneeDetails\":{\"country\":\"%s\"}}", i, i == 1 ? "A" : "B", i == 1 ? "Germany" : "France")) + "]";
    }

    private MainActivity screen;
    private RecyclerView rv;

    private void open(int pbes) throws Exception {
        serveAs("EXP1", "1", data(pbes));
        screen = list("pbe");
        rv = screen.findViewById(R.id.fragment_frag__erection_rv__erection);
        // The list shows twenty PBEs a page, so 21 leave one for page 2.
        waitRows(rv, Math.min(pbes, 20));
    }

    @Test
    public void pbesPageByTwenty() throws Exception {
        open(21);
        assertEquals("1/2", text(screen, R.id.txt_pages_count));
        View first = rows(rv).get(0);
        // The newest PBE comes first. Its empty boxIds give a count of 0, and the value 20650
        // shows as ₹ 20,650.
        assertEquals("2405MU000021|Filed|0|₹ 20,650", texts(first, R.id.txt_docket_no, R.id.txt_pbe_status,
                R.id.txt_pbe_parcels_count, R.id.txt_pbe_value));
        tap(screen, R.id.nextBtn);
        waitRows(rv, 1);
        // The oldest PBE sits alone on page 2, and its count of 2 matches its two boxes.
        assertEquals("2", text(row(rv, R.id.txt_docket_no, "2405MU000001"), R.id.txt_pbe_parcels_count));
        assertEquals("2/2", text(screen, R.id.txt_pages_count));
        // Refreshing from page 2 returns to page 1.
        pull(screen.findViewById(R.id.swipeToRefresh));
        waitRows(rv, 20);
        assertEquals("2405MU000021", text(rows(rv).get(0), R.id.txt_docket_no));
        assertEquals("1/2", text(screen, R.id.txt_pages_count));
    }

    @Test
    public void searchByDocketNumberFromAnyPage() throws Exception {
        open(21);
        tap(screen, R.id.img_search_docket);
        assertEquals("Please Enter Docket No", ((EditText) screen.findViewById(R.id.edt_searchDocketNo)).getError().toString());
        tap(screen, R.id.nextBtn);
        waitRows(rv, 1);
        type(screen, R.id.edt_searchDocketNo, "2405MU000015");
        tap(screen, R.id.img_search_docket);
        // 2405MU000015 is on page 1, yet searching from page 2 finds it, so the search is not
        // limited to the page shown.
        waitRows(rv, 1);
        assertEquals("2405MU000015", text(rows(rv).get(0), R.id.txt_docket_no));
        type(screen, R.id.edt_searchDocketNo, "2405MU999999");
        tap(screen, R.id.img_search_docket);
        // An unknown docket leaves no rows and shows the placeholder message.
        waitRows(rv, 0);
        assertTrue(shown(screen, R.id.txt_noPbe) && text(screen, R.id.txt_noPbe).startsWith("No Parcel found for above search."));
    }

    @Test
    public void pbeParcelsFromItsRow() throws Exception {
        open(2);
        row(rv, R.id.txt_docket_no, "2405MU000001").findViewById(R.id.txt_pbe_parcels_count).performClick();
        waitFor("the parcels", () -> dialog().findViewById(R.id.docketNo) != null && !progressShowing());
        assertEquals("2405MU000001", text(dialog(), R.id.docketNo));
        StringBuilder seen = new StringBuilder();
        for (View p : rows(dialog().findViewById(R.id.fragment_frag__erection_rv__erection)))
            seen.append(text(p, R.id.parcelid)).append(' ').append(text(p, R.id.destination)).append(';');
        // Each card shows the last seven characters of the parcel's _id and its consignee country,
        // in the store's order.
        assertEquals("0001001 Germany;0001002 France;", seen.toString());
    }

    @Test
    public void pbeDocumentOpensInViewPdf() throws Exception {
        open(2);
        row(rv, R.id.txt_docket_no, "2405MU000001").findViewById(R.id.txt_view_docs).performClick();
        Dialog docs = dialog();
        assertEquals("2405MU000001", text(docs, R.id.docketNo));
        docs.findViewById(R.id.layout_pbe).performClick();
        Intent view = started(screen);
        assertEquals("ViewPdf", name(view));
        File pdf = (File) view.getSerializableExtra("file_obj");
        assertEquals("PBE_2405MU000001.pdf", pdf.getName());
        // Reading as ISO-8859-1 maps each byte to one char, so text inside the PDF can be matched.
        String content = new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1");
        // The PBE PDF lists the docket's boxes, here including BOXB.
        assertTrue(content.startsWith("%PDF") && content.contains("Postal Bill of Export") && content.contains("BOXB"));
        docs.findViewById(R.id.layout_rbi_edf).performClick();
        // For this docket the EDF choice shows only this toast.
        waitFor("the EDF refusal", () -> "Please update EDF details first from desktop App and then try again!".equals(toast()));
    }

    @Test
    public void indiaPostSheetOpensReadableInAnotherApp() throws Exception {
        open(2);
        row(rv, R.id.txt_docket_no, "2405MU000001").findViewById(R.id.txt_view_docs).performClick();
        dialog().findViewById(R.id.layout_indiapost).performClick();
        Intent view = started(screen);
        // The India Post sheet goes to another app as an Excel type on a content URI, with read
        // permission granted.
        assertEquals("application/vnd.ms-excel|content", view.getType() + "|" + view.getData().getScheme());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Reading the URI through the app's own content resolver shows the shared file opens and
        // holds the box ids.
        try (InputStream sheet = screen.getContentResolver().openInputStream(view.getData())) {
            assertTrue(new String(sheet.readAllBytes()).contains("BOXB"));
        }
    }

    @Test
    public void qrButtonScansAndLooksTheCodeUp() throws Exception {
        open(1);
        tap(screen, R.id.qrCode);
        // Tapping the QR button finishes the list as it starts QrScan.
        assertTrue(screen.isFinishing());
        Activity scan = next(screen);
        assertTrue(scan instanceof QrScan);
        showCode("BOXB");
        // Scanning BOXB finds the parcel and shows its boxId in the result.
        waitFor("the parcel found", () -> text(scan, R.id.txt_qr_result).contains("boxId : BOXB"));
        assertEquals("BOXB", text(scan, R.id.txt_qr_code));
        tap(scan, R.id.btn_scan_qr);
        showCode("NOPE");
        // An unknown code shows an alert that names it.
        waitFor("the refusal", () -> "No parcel found for NOPE".equals(alert()));
    }
}
