/*
 * Robolectric tests of BookingsCompleted, where agent AGT1 sees pickups marked Booking Completed
 * and attaches a receipt to one of them. open serves the data, starts the screen and waits for its
 * progress dialog to close. attach drives the upload icon, the runtime storage prompt and the
 * choice dialog, then returns the picker intent, whose result the test feeds back through
 * receiveResult. uploaded checks the toast and the restart, while receipts and receipt read the
 * pickup's receipt list and the stored file data back from the store.
 */
package com.melsato.pmb.parcels;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.Manifest;
import android.app.*;
import android.content.*;
import android.content.pm.PackageManager;
import android.util.Base64;
import androidx.recyclerview.widget.*;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.gson.JsonParser;
import com.melsato.pmb.R;
import com.melsato.pmb.activities.*;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.*;

public class BookingsCompletedTest extends ParcelsBase {

    /**
     * Three pickups for AGT1, dockets ...101 to ...103; %1$d reuses i as the day digit. The third
     * pickup is Pickup Confirmed, and the list shows only the other two.
     */
    static final String PICKUPS = "\"pickups\": [" + many(3, i -> String.format("{\"owner\":\"EXP1\",\"pickupByUser\":\"AGT1\",\"tempSBill\":\"2405MU00010%d\","
            + "\"pickupStatus\":\"%s\",\"pickupDate\":\"2024-05-0%1$dT18:30:00.000Z\",\"receipts\":[]}", i, i < 3 ? "Booking Completed" : "Pickup Confirmed")) + "]";
    static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private BookingsCompleted screen;
    private RecyclerView rv;

    private void open(String pickups) throws Exception {
        // Type 12 logs in with pw3, the password serveAs picks for that type.
        serveAs("AGT1", "12", pickups);
        screen = start(BookingsCompleted.class);
        rv = screen.findViewById(R.id.recycler_view_completed_bookings);
        waitFor("the bookings", () -> !progressShowing());
    }

    private int receipts(String docket) {
        // Counts the pickup's receipts as the store holds them, so a test can show that a refused
        // or cancelled pick added none.
        return server.store().find("pickups", "tempSBill", docket).getAsJsonArray("receipts").size();
    }

    private String receipt(String docket) {
        // A receipt entry is a file name; the file's content is stored under that name in the
        // files collection, as a data URL.
        String name = server.store().find("pickups", "tempSBill", docket).getAsJsonArray("receipts").get(0).getAsString();
        return server.store().find("files", "name", name).get("data").getAsString();
    }

    /** Taps a row's upload icon, answers the storage prompt as the user does, and picks the choice offered. */
    private IntentForResult attach(int row, boolean grant, int choice) {
        rows(rv).get(row).findViewById(R.id.img_file_upload).performClick();
        PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // The screen asks for storage with request code 1, and the answer goes back through
        // onRequestPermissionsResult with one result for each of the two permissions.
        assertEquals(1, asked.requestCode);
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        int answer = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{answer, answer});
        // When storage is denied no chooser opens, so there is no intent to return.
        if (!grant) return null;
        dialog().findViewById(choice).performClick();
        return shadowOf(screen).getNextStartedActivityForResult();
    }

    private void uploaded() {
        waitFor("the upload", () -> toast() != null && !progressShowing());
        assertEquals("Receipt uploaded successfully", toast());
        // After an upload the screen starts a new BookingsCompleted and finishes itself.
        assertEquals("BookingsCompleted", name(shadowOf(screen).getNextStartedActivity()));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void completedBookingsListAndPullToRefresh() throws Exception {
        open("\"pickups\": []");
        // With no pickups the placeholder text is shown in place of the list.
        assertTrue(shown(screen, R.id.txt_noBookingsCompleted) && !shown(screen, R.id.recycler_view_completed_bookings));
        // The pickup goes straight into the store, so only a refresh can bring it onto the screen.
        server.store().add("pickups", JsonParser.parseString("{\"owner\":\"EXP1\",\"pickupByUser\":\"AGT1\",\"tempSBill\":\"2405MU000109\","
                + "\"pickupStatus\":\"Booking Completed\"}").getAsJsonObject());
        pull(screen.findViewById(R.id.swipeToRefresh));
        waitRows(rv, 1);
        assertEquals("2405MU000109", text(rows(rv).get(0), R.id.txt_docket_no));
        assertFalse(((SwipeRefreshLayout) screen.findViewById(R.id.swipeToRefresh)).isRefreshing());
        assertFalse(shown(screen, R.id.txt_noBookingsCompleted));
    }

    @Test
    public void attachPdfReceiptAfterGrantingStorage() throws Exception {
        open(PICKUPS);
        waitRows(rv, 2);
        assertEquals("2405MU000102", text(rows(rv).get(1), R.id.txt_docket_no));
        IntentForResult pick = attach(1, true, R.id.layout_select_pdf);
        assertEquals(Intent.ACTION_GET_CONTENT + " application/pdf", pick.intent.getAction() + " " + pick.intent.getType());
        byte[] pdf = "%PDF-1.4 receipt".getBytes();
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked("receipt.pdf", pdf)));
        uploaded();
        // The stored receipt is the picked bytes as a data URL, base64 without line breaks,
        // attached only to docket ...102.
        assertEquals("data:application/pdf;base64," + Base64.encodeToString(pdf, Base64.NO_WRAP), receipt("2405MU000102"));
        assertEquals(0, receipts("2405MU000101"));
    }

    @Test
    public void attachImageReceiptWithStorageAlreadyGranted() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        open(PICKUPS);
        waitRows(rv, 2);
        rows(rv).get(0).findViewById(R.id.img_file_upload).performClick();
        // With storage already granted, the tap goes straight to the choice dialog without a
        // prompt.
        assertNull(shadowOf(screen).getLastRequestedPermission());
        dialog().findViewById(R.id.layout_select_image).performClick();
        IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("image/*", pick.intent.getType());
        // A regex pulls the base64 payload of the logo in USERS out of the string and decodes it,
        // so the picked file holds real image bytes.
        byte[] png = Base64.decode(USERS.replaceAll("(?s).*base64,([^\"]*)\".*", "$1"), 0);
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked("photo.png", png)));
        uploaded();
        assertTrue(receipt("2405MU000101").matches("data:image/png;base64,[A-Za-z0-9+/=]{8,}"));
    }

    @Test
    public void receiptRefusals() throws Exception {
        open(PICKUPS);
        waitRows(rv, 2);
        assertNull(attach(0, false, 0));
        assertEquals("MelsaTo need to access your Storage to continue", alert());
        IntentForResult pick = attach(0, true, R.id.layout_select_pdf);
        // A file one byte over 2 MiB is refused with a toast and is not uploaded.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked("big.pdf", new byte[2 * 1024 * 1024 + 1])));
        assertEquals("Select a file with size less than 1mb", toast());
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Pdf uploading cancelled", toast());
        idle();
        // After both the refusal and the cancel, docket ...101 still has no receipts.
        assertEquals(0, receipts("2405MU000101"));
    }
}
