package com.melsato.pmb.parcels;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.content.*;
import android.view.*;
import androidx.recyclerview.widget.*;
import com.melsato.pmb.R;
import com.melsato.pmb.activities.*;
import org.junit.Test;
import java.io.*;
import java.net.*;
import java.nio.file.*;

/** The payment invoices and receipts a pickup's dialogs list. */
public class PickupDialogsTest extends ParcelsBase {

    static final String DATA = """
            "pickups": [{"owner": "EXP1", "pickupByUser": "AGT1", "tempSBill": "2405MU000101", "pickupStatus": "Booking Completed",
              "pickupDate": "2024-05-03T18:30:00.000Z", "isPaid": "true", "receipts": ["receipt_2405MU000101_1.pdf"], "invoiceNoForAgent": ["PI2405001"]}],
            "files": [{"name": "receipt_2405MU000101_1.pdf", "owner": "AGT1", "data": "data:application/pdf;base64,JVBERi0xLjQgcmVjZWlwdA=="}]""";

    private PickUpRequests screen;

    /** Opens the pickup's dialog from its row, and gives the dialog's first row. */
    private View dialogRow(int button, int list) throws Exception {
        serveAs("AGT1", "12", DATA);
        screen = start(PickUpRequests.class);
        RecyclerView rv = screen.findViewById(R.id.recycler_view_pickup_requests);
        waitRows(rv, 1);
        rows(rv).get(0).findViewById(button).performClick();
        return rows(dialog().findViewById(list)).get(0);
    }

    @Test
    public void paymentInvoiceDownloadsAndOpensInViewPdf() throws Exception {
        View invoice = dialogRow(R.id.img_payment_status, R.id.recycler_view_payment_invoices);
        assertEquals("PI2405001", text(invoice, R.id.txt_invoice_no));
        invoice.findViewById(R.id.txt_invoice_no).performClick();
        Intent view = started(screen);
        assertEquals("ViewPdf", name(view));
        File pdf = (File) view.getSerializableExtra("file_obj");
        assertEquals("PAYINV_2405MU000101.pdf", pdf.getName());
        assertEquals(pdf.getAbsolutePath(), view.getStringExtra("file_path"));
        String content = new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1");
        assertTrue(content.startsWith("%PDF") && content.contains("Tax invoice PI2405001"));
    }

    @Test
    public void receiptOpensInAViewer() throws Exception {
        View receipt = dialogRow(R.id.btn_view_receipts, R.id.recycler_view_pickup_receipts);
        assertEquals("Receipt - 1", text(receipt, R.id.txt_receipt_no));
        receipt.findViewById(R.id.txt_receipt_no).performClick();
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " application/pdf", view.getAction() + " " + view.getType());
        try (InputStream in = new URL(view.getData().toString()).openStream()) {
            assertEquals("%PDF-1.4 receipt", new String(in.readAllBytes(), "ISO-8859-1"));
        }
    }
}
