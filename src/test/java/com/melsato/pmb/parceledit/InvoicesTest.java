/*
 * Covers the export and tax invoice screens against a store holding two invoices of each kind for
 * EXP1. Both screens use the same list and search widgets, so the helpers serve either one. search
 * types a term and taps search. view taps a row's VIEW button and follows the ViewPdf intent to
 * the downloaded file. delete confirms a row's deletion and waits for the list to lose it.
 */
package com.melsato.pmb.parceledit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.melsato.pmb.R;
import com.melsato.pmb.activities.*;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** Export invoices (Export_Invoice) and tax invoices (Tax_Invoice): list, search, view as PDF, delete. */
public class InvoicesTest extends ParcelEditBase {

    static final String DATA = """
            "exportInvoices": [
              {"_id": "x1", "owner": "EXP1", "parcelId": "BX24050003G7H8I9", "createdAt": "2024-05-06", "data": [{"invoiceNo": "AE-104", "invoiceDate": "2024-05-06"}]},
              {"_id": "x2", "owner": "EXP1", "parcelId": "BX24050005M1N2O3", "createdAt": "2024-05-05", "data": [{"invoiceNo": "KT-220", "invoiceDate": "2024-05-05"}]}],
            "invoices": [
              {"_id": "t1", "owner": "EXP1", "parcelId": "BX24050001A1B2C3", "createdAt": "2024-05-02", "data": [{"invoiceNo": "AE-101", "invoiceDate": "2024-05-02T00:00:00.000Z"}]},
              {"_id": "t2", "owner": "EXP1", "parcelId": "BX24050002D4E5F6", "createdAt": "2024-05-01", "data": [{"invoiceNo": "AE-102", "invoiceDate": "2024-05-01T00:00:00.000Z"}]}]""";

    private static List<View> shown(Activity a) {
        // Both activities use recycler_view_invoices, so one helper reads the rows of either.
        return rows(a.findViewById(R.id.recycler_view_invoices));
    }

    private void search(Activity a, String text, int hits) {
        type(a, R.id.edt_searchInvoiceNoParcelID, text);
        tap(a, R.id.img_search_invoice_parcelid);
        // With zero hits nothing is awaited, and the caller then checks the field error or alert
        // that follows.
        if (hits > 0) waitFor("the hits", () -> shown(a).size() == hits && a.findViewById(R.id.recycler_view_invoices).isShown());
    }

    /** Taps VIEW on the row, waits for ViewPdf with the downloaded file, and returns the file's text. */
    private String view(Activity a, View row, String parcelId) throws Exception {
        row.findViewById(R.id.btn_view).performClick();
        Intent[] next = new Intent[1];
        waitFor("the PDF", () -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(ViewPdf.class.getName(), next[0].getComponent().getClassName());
        // The file arrives as a Serializable extra and its path as a string, and both must name
        // the same file under MelsaTo/ followed by the parcel ID.
        File pdf = (File) next[0].getSerializableExtra("file_obj");
        assertEquals(pdf.getAbsolutePath(), next[0].getStringExtra("file_path"));
        assertTrue(pdf.getPath().endsWith("MelsaTo/" + parcelId + "/Invoice_" + parcelId + ".pdf"));
        // ISO-8859-1 maps each byte to exactly one char, so the PDF bytes become a string that can
        // be searched without decoding errors.
        return new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1");
    }

    private void delete(Activity a, View row, int left) {
        // The row's invoice number is read before the delete, so the reloaded list can be checked
        // for its absence.
        String gone = text(row, R.id.invoice_no);
        row.findViewById(R.id.btn_delete).performClick();
        dialog().findViewById(R.id.btn_positive).performClick();
        // Three conditions must hold at once: the success toast, the expected count left, and no
        // row with the deleted number.
        waitFor("the list without it", () -> "Invoice deleted successfully".equals(toast()) && shown(a).size() == left
                && shown(a).stream().noneMatch(r -> text(r, R.id.invoice_no).equals(gone)));
    }

    @Test
    public void exportInvoicesAreListedSearchedAndOpened() throws Exception {
        serveAndLogIn(DATA);
        Export_Invoice ex = start(Export_Invoice.class);
        waitFor("the list", () -> shown(ex).size() == 2);
        View first = shown(ex).get(0);
        // The parcel ID column shows the last six characters of the ID, so BX24050003G7H8I9 shows
        // as G7H8I9.
        assertEquals("AE-104 2024-05-06 G7H8I9", text(first, R.id.invoice_no) + " " + text(first, R.id.invoice_date) + " " + text(first, R.id.parcel_id));

        search(ex, "", 0);
        assertEquals("Please Enter Invoice No / Parcel ID", error(ex.getWindow().getDecorView(), R.id.edt_searchInvoiceNoParcelID));
        // Two characters fall below the three-character minimum.
        search(ex, "KT", 0);
        assertEquals("Please enter min 3 digits", error(ex.getWindow().getDecorView(), R.id.edt_searchInvoiceNoParcelID));
        // The search also matches part of a parcel ID, not only an invoice number.
        search(ex, "M1N2O3", 1);
        assertEquals("KT-220", text(shown(ex).get(0), R.id.invoice_no));
        search(ex, "ZZ-999", 0);
        waitFor("no hit", () -> "No invoice found for ZZ-999".equals(dialogText()));
        assertEquals(View.VISIBLE, ex.findViewById(R.id.txt_noInvoice).getVisibility());

        search(ex, "AE-104", 1);
        String pdf = view(ex, shown(ex).get(0), "BX24050003G7H8I9");
        assertTrue(pdf.startsWith("%PDF") && pdf.contains("Export invoice") && pdf.contains("AE-104"));
    }

    @Test
    public void anExportInvoiceIsDeleted() throws Exception {
        serveAndLogIn(DATA);
        Export_Invoice ex = start(Export_Invoice.class);
        waitFor("the list", () -> shown(ex).size() == 2);
        delete(ex, shown(ex).get(1), 1);
        assertEquals("AE-104", text(shown(ex).get(0), R.id.invoice_no));
        assertNull(server.store().find("exportInvoices", "_id", "x2"));
    }

    @Test
    public void taxInvoicesAreListedSearchedOpenedAndDeleted() throws Exception {
        serveAndLogIn(DATA);
        Tax_Invoice tax = start(Tax_Invoice.class);
        waitFor("the list", () -> shown(tax).size() == 2);
        // Tax invoice dates are reformatted from the stored timestamp to day/month/year, while
        // export invoice dates show as stored.
        assertEquals("AE-101 02/05/2024", text(shown(tax).get(0), R.id.invoice_no) + " " + text(shown(tax).get(0), R.id.invoice_date));
        search(tax, "AE-102", 1);
        assertEquals("D4E5F6", text(shown(tax).get(0), R.id.parcel_id));
        String pdf = view(tax, shown(tax).get(0), "BX24050002D4E5F6");
        assertTrue(pdf.startsWith("%PDF") && pdf.contains("Tax invoice") && pdf.contains("AE-102"));

        delete(tax, shown(tax).get(0), 1);
        assertEquals("AE-101", text(shown(tax).get(0), R.id.invoice_no));
        // Deleting removes the record from the store, not just the row.
        assertNull(server.store().find("invoices", "_id", "t2"));
    }
}
