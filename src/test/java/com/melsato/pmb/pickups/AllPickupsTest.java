/*
 * Tests the list of all pickups, PickUpRequests, built by PickupTestBase helpers such as
 * allPickups, row, choose, reloads and status. It checks paging by twenty and a pull to refresh
 * that stays on the current page or falls back when that page is gone. It also covers the daily
 * summary, which needs a date from the date picker and opens as HTML in WebViewActivity2. The rest
 * moves a pickup on with the stage spinner or a docket scan and uploads receipts after storage
 * permission is granted and the file picker answers.
 */
package com.melsato.pmb.pickups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.melsato.pmb.R;
import com.melsato.pmb.activities.PickUpRequests;
import com.melsato.pmb.activities.WebViewActivity2;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class AllPickupsTest extends PickupTestBase {

    private static String label(Activity a) {
        // The page counter reads as current/total, for example "1/2"; with no pickups it reads
        // "0/0".
        return ((TextView) a.findViewById(R.id.txt_pages_count)).getText().toString();
    }

    /** Sets the summary's date in the phone's date picker. */
    private void pickDate(PickUpRequests screen, java.time.LocalDate day) {
        tap(screen, R.id.edt_pickup_summary);
        DatePickerDialog picker = (DatePickerDialog) dialog();
        // DatePickerDialog counts months from zero, so LocalDate's month value is reduced by one;
        // March, value 3, is passed as 2.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void pagesOfTwentyGoForwardAndBack() throws Exception {
        List<String> many = new ArrayList<>();
        // Twenty-one pickups on the same day make two pages, 20 and 1.
        for (int i = 1; i <= 21; i++) many.add(pickup("D" + i, "Pickup Confirmed", 0, ""));
        PickUpRequests screen = allPickups(many.toArray(new String[0]));
        assertEquals("1/2", label(screen));
        assertEquals(20, list(screen, ALL).getAdapter().getItemCount());
        // On the first page the previous button is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.prevBtn).getVisibility());

        tap(screen, R.id.nextBtn);
        waitFor("page 2", () -> list(screen, ALL).getAdapter().getItemCount() == 1);
        assertEquals("2/2", label(screen));
        assertTrue(text(row(screen, ALL, 0)).contains("D21"));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.nextBtn).getVisibility());

        // SwipeRefreshLayout keeps its listener in the private field mListener. Calling it
        // directly does what a pull gesture would.
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(screen.findViewById(R.id.swipeToRefresh), "mListener");
        pull.onRefresh();
        waitFor("the refreshed page", () -> !((SwipeRefreshLayout) screen.findViewById(R.id.swipeToRefresh)).isRefreshing() && !dialog().isShowing());
        // The refresh reloads the page being viewed, not page 1.
        assertEquals("2/2", label(screen));
        assertTrue(text(row(screen, ALL, 0)).contains("D21"));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.nextBtn).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.prevBtn).getVisibility());

        tap(screen, R.id.prevBtn);
        waitFor("page 1", () -> list(screen, ALL).getAdapter().getItemCount() == 20);
        assertEquals("1/2", label(screen));
    }

    @Test
    public void aRefreshAfterTheLastPageEmptiedShowsThePageLeft() throws Exception {
        List<String> many = new ArrayList<>();
        for (int i = 1; i <= 21; i++) many.add(pickup("D" + i, "Pickup Confirmed", 0, ""));
        PickUpRequests screen = allPickups(many.toArray(new String[0]));
        tap(screen, R.id.nextBtn);
        waitFor("page 2", () -> list(screen, ALL).getAdapter().getItemCount() == 1);
        // Removing D21 leaves 20 pickups, so the second page no longer exists when the refresh
        // runs.
        server.store().remove("pickups", stored("D21"));

        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(screen.findViewById(R.id.swipeToRefresh), "mListener");
        pull.onRefresh();
        waitFor("the refreshed page", () -> !((SwipeRefreshLayout) screen.findViewById(R.id.swipeToRefresh)).isRefreshing() && !dialog().isShowing());
        // The refresh falls back to the last page left, and the counter now reads 1/1.
        assertEquals("1/1", label(screen));
        assertEquals(20, list(screen, ALL).getAdapter().getItemCount());
    }

    @Test
    public void noPickupsShowsTheEmptyText() throws Exception {
        serve(data());
        loggedInAs("AGT1", "agent1", "12");
        PickUpRequests screen = start(PickUpRequests.class);
        waitFor("the empty text", () -> screen.findViewById(R.id.txt_noPickupRequests).getVisibility() == View.VISIBLE);
        assertEquals("0/0", label(screen));
    }

    @Test
    public void theSummaryOfADayOpensAsAPrintablePage() throws Exception {
        PickUpRequests screen = allPickups(pickup("D1", "Pickup Confirmed", 0, ""), pickup("D2", "In Transit", 1, ""));
        tap(screen, R.id.btn_pickup_summary);
        assertEquals("Please select date", toast());

        pickDate(screen, TODAY);
        // The field shows the chosen day as dd-MM-yyyy.
        String day = String.format("%02d-%02d-%d", TODAY.getDayOfMonth(), TODAY.getMonthValue(), TODAY.getYear());
        assertEquals(day, ((EditText) screen.findViewById(R.id.edt_pickup_summary)).getText().toString());

        tap(screen, R.id.btn_pickup_summary);
        Intent page = started(screen);
        assertEquals(WebViewActivity2.class.getName(), page.getComponent().getClassName());
        String html = page.getStringExtra("data");
        // D1 is today and D2 is tomorrow, so only D1 belongs in today's summary.
        assertTrue(html, html.contains("D1") && !html.contains("D2"));
        // Starting WebViewActivity2 with the same intent shows that it loads the "data" extra
        // unchanged into its WebView.
        WebViewActivity2 summary = (WebViewActivity2) start(WebViewActivity2.class, page);
        WebView web = summary.findViewById(R.id.webview);
        assertEquals(html, shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void aDayWithoutPickupsGetsThePortalsAnswer() throws Exception {
        PickUpRequests screen = allPickups(pickup("D1", "Pickup Confirmed", 0, ""));
        pickDate(screen, TODAY.plusDays(3));
        tap(screen, R.id.btn_pickup_summary);
        // The server's answer names the day in LocalDate's default yyyy-MM-dd form, and it shows
        // as a dialog.
        waitFor("the answer", () -> dialog() != null && dialog().isShowing() && ("No pickups found on " + TODAY.plusDays(3)).equals(dialogText()));
    }

    @Test
    public void theStageSpinnerMovesAPickupOn() throws Exception {
        PickUpRequests screen = allPickups(pickup("D1", "Pickup Confirmed", 0, ""));
        Spinner stage = row(screen, ALL, 0).findViewById(R.id.spinner_pickupRequest_inTransit_subStatus);
        // The stage spinner shows the status in capitals. Choosing position 2 moves the pickup to
        // Pickup Done once the list reloads.
        assertEquals("PICKUP CONFIRMED", stage.getSelectedItem());
        choose(screen, ALL, stage, 2);
        reloads(screen);
        assertEquals("Pickup Done", status("D1"));
    }

    @Test
    public void scanningTheDocketMarksThePickupDoneAndAWrongCodeIsRefused() throws Exception {
        PickUpRequests screen = allPickups(pickup("D1", "Pickup Confirmed", 0, ""));
        tapIn(row(screen, ALL, 0), R.id.img_scan);
        // A scanned code that differs from the row's docket gets a toast and changes nothing, so
        // idle is enough without a reload.
        showCode("D7");
        idle();
        assertEquals("Please scan correct Docket No.", toast());
        tapIn(row(screen, ALL, 0), R.id.img_scan);
        showCode("D1");
        reloads(screen);
        assertEquals("Pickup of D1 done", toast());
        assertEquals("Pickup Done", status("D1"));
    }

    /** Picks a kind of file in the open chooser and answers the phone's picker; returns the picker's request. */
    private Intent pick(PickUpRequests screen, int kind, int result, String file) throws Exception {
        // kind is the id of a row in the open chooser dialog. The tap starts the phone's picker,
        // whose intent is read back as the request.
        dialog().findViewById(kind).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        Intent data = null;
        if (file != null) {
            // With no file, as on a cancel, the result carries no data. Otherwise it points at a
            // picked file whose bytes are either a short PDF text or the base64 PNG constant
            // decoded.
            data = new Intent().setData(picked("receipt" + file, file.equals(".pdf") ? "%PDF-1.4 receipt".getBytes() : android.util.Base64.decode(PNG, 0)));
        }
        // The picker's answer is delivered to the screen as an activity result for that request.
        shadowOf(screen).receiveResult(pick, result, data);
        return pick;
    }

    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==";

    @Test
    public void aReceiptPdfIsUploadedOnceStorageIsAllowed() throws Exception {
        PickUpRequests screen = allPickups(pickup("D1", "Booking Completed", 0, ""));
        tapIn(row(screen, ALL, 0), R.id.btn_upload_receipts);
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // Denying both storage permissions makes the screen explain why it needs them, in a
        // dialog.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("MelsaTo need to access your Storage to continue", dialogText());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // The permissions are granted in the shadow application before the granted result is
        // reported, so the screen goes on to open the file chooser.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent asking = pick(screen, R.id.layout_select_pdf, Activity.RESULT_OK, ".pdf");
        assertEquals(Intent.ACTION_GET_CONTENT, asking.getAction());
        assertEquals("application/pdf", asking.getType());
        reloads(screen);
        assertEquals("Receipt uploaded successfully", toast());
        assertEquals("receipt_D1_1.pdf", stored("D1").getAsJsonArray("receipts").get(0).getAsString());
        // The stored file name follows receipt_<docket>_<n>, and its data is a data URI.
        // JVBERi0xLjQ is the base64 start of the "%PDF-1.4" bytes that pick supplied.
        assertTrue(server.store().find("files", "name", "receipt_D1_1.pdf").get("data").getAsString().startsWith("data:application/pdf;base64,JVBERi0xLjQ"));
    }

    @Test
    public void aReceiptPhotoIsUploadedAsAnImage() throws Exception {
        PickUpRequests screen = allPickups(pickup("D1", "Booking Completed", 0, ""));
        // Granting storage permission up front means the upload button goes straight to the
        // chooser without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tapIn(row(screen, ALL, 0), R.id.btn_upload_receipts);
        // Cancelling the image picker gives a toast and uploads nothing. The next tap on the
        // upload button opens the chooser again.
        pick(screen, R.id.layout_select_image, Activity.RESULT_CANCELED, null);
        assertEquals("Image uploading cancelled", toast());
        tapIn(row(screen, ALL, 0), R.id.btn_upload_receipts);
        Intent asking = pick(screen, R.id.layout_select_image, Activity.RESULT_OK, ".png");
        assertEquals("image/*", asking.getType());
        reloads(screen);
        assertEquals("receipt_D1_1.png", stored("D1").getAsJsonArray("receipts").get(0).getAsString());
        assertTrue(server.store().find("files", "name", "receipt_D1_1.png").get("data").getAsString().startsWith("data:image/png;base64,"));
    }
}
