/*
 * Checks the dialogs opened from a row of the paged all-pickups screen: the pickup address, the
 * parcel list, the receipt list and the agent's payment invoices. booked serves one completed
 * pickup with a separate pickup address, one receipt and one invoice. firstRow lays out a dialog's
 * list so its first row exists.
 */
package com.melsato.pmb.pickups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melsato.pmb.R;
import com.melsato.pmb.activities.PickUpRequests;
import com.melsato.pmb.activities.ViewPdf;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

public class RowDialogsTest extends PickupTestBase {

    /**
     * Measures and lays out the dialog's list at 1000 by 2000 pixels so child 0 exists. getChildAt
     * returns null if the list has no rows.
     */
    private static View firstRow(Dialog d, int id) {
        RecyclerView rv = d.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 2000);
        return rv.getChildAt(0);
    }

    private PickUpRequests booked() throws Exception {
        // isDiffPickupAdd is repeated as true, and the address dialog below shows pickupAddress
        // rather than the exporter's address.
        return allPickups(pickup("D1", "Booking Completed", 0,
                "\"isDiffPickupAdd\":\"true\",\"pickupAddress\":{\"address\":\"Plot 7, MIDC\",\"pincode\":\"411019\"},"
                        + "\"receipts\":[\"receipt_D1_1.pdf\"],\"invoiceNoForAgent\":[\"PI1\"],\"isPaid\":\"true\",\"pickupCharges\":\"100\""));
    }

    @Test
    public void addressAndParcelsOpenInDialogs() throws Exception {
        PickUpRequests screen = booked();
        tapIn(row(screen, ALL, 0), R.id.pickup_address);
        // Address and pincode are shown on two lines.
        assertEquals("Plot 7, MIDC\n411019", dialogText());
        tapIn(row(screen, ALL, 0), R.id.txt_noof_Parcels);
        assertEquals("Parcel ID - BX1", text(firstRow(dialog(), R.id.recycler_view_pickup_requests_parcels)).trim());
        // There is one parcel row for each entry in boxIds.
        assertEquals(2, ((RecyclerView) dialog().findViewById(R.id.recycler_view_pickup_requests_parcels)).getAdapter().getItemCount());
    }

    @Test
    public void aReceiptOpensInTheViewer() throws Exception {
        PickUpRequests screen = booked();
        tapIn(row(screen, ALL, 0), R.id.btn_view_receipts);
        View receipt = firstRow(dialog(), R.id.recycler_view_pickup_receipts);
        // Receipts are numbered from 1 in the dialog.
        assertEquals("Receipt - 1", text(receipt).trim());
        tapIn(receipt, R.id.txt_receipt_no);
        Intent view = started(screen);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The viewer gets the receipt's file name appended to the files API path, typed as a PDF.
        assertTrue(view.getData().toString().endsWith("api/v1/files/receipt_D1_1.pdf"));
    }

    @Test
    public void anAgentsInvoiceIsFetchedAndShownAsPdf() throws Exception {
        PickUpRequests screen = booked();
        tapIn(row(screen, ALL, 0), R.id.img_payment_status);
        View invoice = firstRow(dialog(), R.id.recycler_view_payment_invoices);
        assertEquals("PI1", text(invoice).trim());
        tapIn(invoice, R.id.txt_invoice_no);
        // The invoice is fetched first and written to PAYINV_D1.pdf, named after the docket, and
        // ViewPdf receives that file as the file_obj extra.
        Intent pdf = started(screen);
        assertEquals(ViewPdf.class.getName(), pdf.getComponent().getClassName());
        File file = (File) pdf.getSerializableExtra("file_obj");
        assertEquals("PAYINV_D1.pdf", file.getName());
        String content = new String(Files.readAllBytes(file.toPath()));
        assertTrue(content.startsWith("%PDF") && content.contains("Tax invoice PI1"));
    }
}
