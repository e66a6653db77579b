/*
 * Exercises the CSB handover flow on a local test server. The CSB list inside MainActivity leads
 * either to the handover's parcels or to its documents screen. On the documents screen a shipment
 * label can be opened, and a packet list or shipment invoice can be picked, uploaded and reopened.
 * Uploads are driven by tapping an upload icon, choosing image or PDF in a dialog and feeding a
 * fake picker result back to the activity; the stored CSB record and stored file data are then
 * checked. Viewing is checked through the ACTION_VIEW intent each screen starts.
 */
package com.melsato.pmb.parceledit;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melsato.pmb.R;
import com.melsato.pmb.activities.*;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.Base64;

/** A CSB handover: its parcels (ParcelInfoCSB) and its documents (ParcelCSBDocs), reached from the CSB list. */
public class CsbDocsTest extends ParcelEditBase {

    /**
     * One pending handover owned by EXP1 with an empty packetList and shipmentInvoice. One parcel
     * shares its handoverID and its shipment ID, and gives the card and label the tests open.
     */
    static final String DATA = """
            "csbs": [{"owner": "EXP1", "handoverID": "HO240501", "status": "Pending", "packetList": "", "shipmentInvoice": "",
              "shipmentIDs": [{"shipmentID": "DHL240500011"}]}],
            "dhlParcels": [{"_id": "d1", "owner": "EXP1", "handoverID": "HO240501", "trackingNo": "1234567890",
              "shipmentItems": [{"shipmentID": "DHL240500011", "totalValue": "150",
                "consigneeAddress": {"name": "Mark Lee", "countryName": "United States"}}]}]""";

    /**
     * Kept so that openDocs can find the activity that the row's tap started.
     */
    private MainActivity main;

    /** The CSB list (MainActivity "csb"), its handover row once loaded. */
    private View handoverRow(Intent intent) {
        // With no intent, MainActivity opens on the CSB list via the moveTo extra. A passed
        // intent, such as the one the docs screen starts after an upload, is replayed instead.
        main = start(MainActivity.class, intent != null ? intent
                : new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("moveTo", "csb"));
        // The recycler may be missing or have no adapter until the list loads, so the wait covers
        // both before row 0 is read.
        waitFor("the CSB list", () -> main.findViewById(R.id.recycler_view_csb) != null
                && ((RecyclerView) main.findViewById(R.id.recycler_view_csb)).getAdapter() != null);
        return rows(main.findViewById(R.id.recycler_view_csb)).get(0);
    }

    private ParcelCSBDocs openDocs(Intent intent) {
        handoverRow(intent).findViewById(R.id.txt_view_docs).performClick();
        // The tap must have started the docs screen; any other activity fails the cast.
        return (ParcelCSBDocs) next(main);
    }

    /** Taps an upload icon and an option (image or PDF); returns the picker's request. */
    private Intent choose(ParcelCSBDocs docs, int upload, int option, String type) {
        tap(docs, upload);
        dialog().findViewById(option).performClick();
        // The option tap must start a picker for a result. Its action and MIME type are checked so
        // that the image and PDF options cannot be swapped unnoticed.
        Intent picker = shadowOf(docs).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT + " " + type, picker.getAction() + " " + picker.getType());
        return picker;
    }

    private static Intent pick(String name, byte[] bytes) throws Exception {
        // The result intent carries only the URI that picked returns for the given name and bytes.
        return new Intent().setData(picked(name, bytes));
    }

    /** Waits for the document handed to a viewer app. */
    private void expectView(Activity a, String type, String url) {
        Intent[] seen = new Intent[1];
        // The intent is assigned inside the lambda because each getNextStartedActivity call takes
        // the intent off Robolectric's queue, so the one that ended the wait must be kept.
        waitFor("a viewer", () -> (seen[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW + " " + type + " " + url, seen[0].getAction() + " " + seen[0].getType() + " " + seen[0].getDataString());
    }

    private String label() {
        // The expected label URL: the local server's port plus a files path named after the
        // shipment ID.
        return "http://127.0.0.1:" + server.port() + "/api/v1/files/dhl_label_DHL240500011.pdf";
    }

    private String stored(String file) {
        return server.store().find("files", "name", file).get("data").getAsString();
    }

    @Test
    public void handoverParcelsOpenTheirDhlLabel() throws Exception {
        serveAndLogIn(DATA);
        handoverRow(null).findViewById(R.id.txt_csb_parcels_count).performClick();
        Activity parcels = waitForNext(main);
        assertTrue(parcels instanceof ParcelInfoCSB);
        assertEquals("HO240501", text(parcels, R.id.txt_handover_id));
        View card = rows(parcels.findViewById(R.id.fragment_frag__erection_rv__erection)).get(0);
        // The shipment ID shows only its last six characters (500011), and the value gets a rupee
        // sign.
        assertEquals("500011 Mark Lee ₹ 150 1234567890", text(card, R.id.shipmentId) + " " + text(card, R.id.consigneeName)
                + " " + text(card, R.id.value) + " " + text(card, R.id.trackingNo));
        card.findViewById(R.id.txt_label).performClick();
        expectView(parcels, "application/pdf", label());
        // Opening the label also records its URL on the stored parcel.
        assertEquals(label(), server.store().find("dhlParcels", "_id", "d1").get("labelUrl").getAsString());
    }

    /** A PDF packet list goes up as base64; the list reopens, and the docs screen then shows and opens it. */
    @Test
    public void aPdfPacketListIsUploadedAndViewed() throws Exception {
        serveAndLogIn(DATA);
        // Storage permissions are granted first so the upload icon opens the image/PDF chooser
        // instead of asking for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        ParcelCSBDocs docs = openDocs(null);
        View shipment = rows(docs.findViewById(R.id.recycler_view_docs_step1)).get(0);
        assertEquals("500011", text(shipment, R.id.parcel_id));
        shipment.findViewById(R.id.img_parcel_shipment).performClick();
        expectView(docs, "application/pdf", label());

        assertEquals(View.GONE, docs.findViewById(R.id.layout_packet_list_step2).getVisibility());
        Intent picker = choose(docs, R.id.img_upload_packet_list_step2, R.id.layout_select_pdf, "application/pdf");
        byte[] pdf = "%PDF-1.4 packet list of HO240501".getBytes();
        shadowOf(docs).receiveResult(picker, Activity.RESULT_OK, pick("packets.pdf", pdf));
        waitFor("the upload", () -> "Document uploaded successfully".equals(toast()));
        // The stored name comes from the field and the handover ID (packetList_HO240501.pdf), not
        // from the picked name. The stored data is a data URI of exactly the picked bytes.
        String url = server.store().find("csbs", "handoverID", "HO240501").get("packetList").getAsString();
        assertTrue(url.endsWith("/api/v1/files/packetList_HO240501.pdf"));
        assertEquals("data:application/pdf;base64," + Base64.getEncoder().encodeToString(pdf), stored("packetList_HO240501.pdf"));

        // After the upload the screen starts MainActivity on the CSB list and finishes itself.
        // That intent is replayed, so the docs screen reopens with the saved URL.
        Intent back = shadowOf(docs).getNextStartedActivity();
        assertTrue("csb".equals(back.getStringExtra("moveTo")) && docs.isFinishing());
        ParcelCSBDocs again = openDocs(back);
        // With a packet list stored, its view row shows, its upload icon hides, and the step-4
        // icon opens the stored URL.
        assertEquals(View.VISIBLE, again.findViewById(R.id.layout_packet_list_step2).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.img_upload_packet_list_step2).getVisibility());
        tap(again, R.id.img_packet_list_step4);
        expectView(again, "application/pdf", url);
    }

    @Test
    public void anImageShipmentInvoiceIsUploadedAsBase64() throws Exception {
        serveAndLogIn(DATA);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        ParcelCSBDocs docs = openDocs(null);
        Intent picker = choose(docs, R.id.img_upload_shipment_invoice_step2, R.id.layout_select_image, "image/*");
        byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
        shadowOf(docs).receiveResult(picker, Activity.RESULT_OK, pick("invoice.png", png));
        waitFor("the upload", () -> "Document uploaded successfully".equals(toast()));
        String url = server.store().find("csbs", "handoverID", "HO240501").get("shipmentInvoice").getAsString();
        assertTrue(url.endsWith("/api/v1/files/invoice_HO240501.png"));
        // Only the data URI prefix is checked: the PNG goes up labelled image/png under
        // invoice_HO240501.png.
        assertTrue(stored("invoice_HO240501.png").startsWith("data:image/png;base64,"));
    }

    /** A jpg pick goes up as JPEG bytes under its jpg label. */
    @Test
    public void aJpgPacketListIsUploadedAsJpeg() throws Exception {
        serveAndLogIn(DATA);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        ParcelCSBDocs docs = openDocs(null);
        Intent picker = choose(docs, R.id.img_upload_packet_list_step2, R.id.layout_select_image, "image/*");
        ByteArrayOutputStream jpg = new ByteArrayOutputStream();
        // A 4x4 bitmap compressed as JPEG gives real JPEG bytes. Base64 of JPEG data begins with
        // /9j/, so the assertion shows the bytes stayed JPEG while the label says jpg.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpg);
        shadowOf(docs).receiveResult(picker, Activity.RESULT_OK, pick("scan.jpg", jpg.toByteArray()));
        waitFor("the upload", () -> "Document uploaded successfully".equals(toast()));
        assertTrue(stored("packetList_HO240501.jpg").startsWith("data:image/jpg;base64,/9j/"));
    }

    /** A stored document no app on the phone can show gets a message, and the screen stays. */
    @Test
    public void aDocumentNoAppCanOpenShowsWhy() throws Exception {
        // Gives the handover a stored packet list with a docx extension, so the screen has a
        // document to open.
        serveAndLogIn(DATA.replace("\"packetList\": \"\"", "\"packetList\": \"http://127.0.0.1/api/v1/files/packetList_HO240501.docx\""));
        ParcelCSBDocs docs = openDocs(null);
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
        // no activity resolves, as a phone without a suitable viewer would.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(docs, R.id.img_packet_list_step2);
        assertEquals("Unable to open this file.", toast());
        assertFalse(docs.isFinishing());
    }

    /** A refused permission, a cancelled pick and a PDF over the limit send nothing. */
    @Test
    public void uploadsThatCannotGoShowWhy() throws Exception {
        serveAndLogIn(DATA);
        ParcelCSBDocs docs = openDocs(null);
        tap(docs, R.id.img_upload_packet_list_step2);
        // With no permissions granted, the upload tap requests them. The test answers that request
        // as denied, which must bring up the storage rationale dialog.
        int request = shadowOf(docs).getLastRequestedPermission().requestCode;
        docs.onRequestPermissionsResult(request, new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("MelsaTo need to access your Storage to continue", dialogText());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        Intent picker = choose(docs, R.id.img_upload_packet_list_step2, R.id.layout_select_pdf, "application/pdf");
        // A cancelled pick only shows a toast. The same picker request is then answered with a
        // file one byte over 2 MiB, which is refused with a size toast.
        shadowOf(docs).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertEquals("Pdf uploading cancelled", toast());
        shadowOf(docs).receiveResult(picker, Activity.RESULT_OK, pick("big.pdf", new byte[2 * 1024 * 1024 + 1]));
        assertEquals("Select a file with size less than 1mb", toast());
        // Lets queued work run before checking that the stored packetList is still empty, so no
        // upload reached the server.
        idle();
        assertEquals("", server.store().find("csbs", "handoverID", "HO240501").get("packetList").getAsString());
    }
}
