/*
 * Exercises the parcel list screen under Robolectric against a served fake backend. Each test
 * calls open, which serves a user of a given type with a JSON fragment, starts ViewParcels and
 * waits for the progress dialog to close. The test then taps buttons and reads row views. The
 * boxes and dhl builders produce numbered arrays that tests join with commas into one fragment.
 * The fields home and rv hold the activity and list from the latest open, and each later open
 * replaces them. The tests cover paging by twenty, empty texts per carrier, number formatting,
 * card dialogs, the submit and confirm flow on the aramex tab, scroll-to-top and the drawer for
 * each user type.
 */
package com.melsato.pmb.parcels;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.content.*;
import android.view.*;
import android.widget.*;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.*;
import com.melsato.pmb.R;
import com.melsato.pmb.activities.*;
import com.melsato.pmb.sharedprefrences.SharedPrefrences;
import org.junit.Test;
import java.util.*;

public class ViewParcelsTest extends ParcelsBase {

    /** n India Post boxes of EXP1, BOX000001.. (the newest last). */
    static String boxes(int n) {
        // The format's first argument i fills the box number, the buyer name and the invoice, with
        // %1$d reusing it. The second argument, i % 28 + 1, keeps the day between 1 and 28, so
        // every generated date is valid; for i = 21 it gives day 22. The value 1234.567 and weight
        // 1.256 have three decimals so the tests can see the screen's rounding.
        return "\"parcels\": [" + many(n, i -> String.format("{\"owner\":\"EXP1\",\"boxId\":\"BOX%06d\",\"createdAt\":\"2024-05-%02dT10:00:00.000Z\","
                + "\"consigneeDetails\":{\"name\":\"Buyer %1$d\",\"country\":\"Germany\"},\"invoices\":[\"INV-%1$d\",\"INV-X\"],\"value\":\"1234.567\","
                + "\"grossWeight\":\"1.256\",\"shippingMethod\":\"EMS Speed Post\",\"description\":[\"Tea\",\"Silk\"]}", i, i % 28 + 1)) + "]";
    }

    /** n DHL shipments of EXP1, DHL0000001.. (the newest last). */
    static String dhl(int n) {
        // The arguments come in the opposite order to boxes: the day is first and i is second. So
        // %07d takes i, and for i = 21 the shipmentID is DHL0000021, while %2$d repeats i in the
        // invoice and name.
        return "\"dhlParcels\": [" + many(n, i -> String.format("{\"owner\":\"EXP1\",\"createdAt\":\"2024-06-%02dT10:00:00.000Z\",\"shipmentItems\":"
                + "[{\"shipmentID\":\"DHL%07d\",\"invoiceNumber\":\"D-%2$d\",\"totalValue\":\"150\",\"totalWeight\":\"2\",\"shippingMethod\":\"DHL Express\","
                + "\"productCode\":\"P\",\"consigneeAddress\":{\"name\":\"Mark %2$d\",\"countryName\":\"Canada\"},\"shipmentContents\":[{\"description\":\"Silk sarees\"}]}]}",
                i % 28 + 1, i)) + "]";
    }

    /**
     * This fragment starts with its own key, like the builders' output, so it can be served alone.
     * Its createdAt values run newest first. Only the first entry has consignee and invoice
     * fields. The second is already submitted, and the third is created but gets changed on the
     * server in the middle of a test.
     */
    static final String ARAMEX = """
            "aramexParcels": [
              {"owner": "EXP1", "boxId": "AXB0000111111", "status": "created", "createdAt": "2024-05-05T10:00:00.000Z",
               "consigneeDetails": {"name": "Omar Ali"}, "invoiceNumber": "A-1", "invoiceDate": "2024-05-05T00:00:00.000Z"},
              {"owner": "EXP1", "boxId": "AXB0000222222", "status": "submitted", "createdAt": "2024-05-04T10:00:00.000Z"},
              {"owner": "EXP1", "boxId": "AXB0000333333", "status": "created", "createdAt": "2024-05-03T10:00:00.000Z"}
            ]""";

    /**
     * Set by open. A test that opens a second time, after stopping the server, swaps both fields
     * to the new screen.
     */
    private ViewParcels home;
    private RecyclerView rv;

    /**
     * The data is served before the activity starts because its first requests are made while
     * starting. Once the progress dialog closes, the first page has been loaded.
     */
    private void open(String user, String type, String data) throws Exception {
        serveAs(user, type, data);
        home = start(ViewParcels.class);
        rv = home.findViewById(R.id.recycler_view_parcels);
        waitFor("the first page", () -> !progressShowing());
    }

    /**
     * Indexes the rows that rows(rv) currently returns for the list, so row(0) after a page change
     * or carrier switch is the first row of the new content.
     */
    private View row(int i) {
        return rows(rv).get(i);
    }

    @Test
    public void indiaPostParcelsPageByTwenty() throws Exception {
        // Twenty-one boxes make a full first page of 20 and a second page of 1. Row 0 shows box 21
        // because the screen lists the newest box first.
        open("EXP1", "1", boxes(21));
        waitRows(rv, 20);
        assertEquals("1/2", text(home, R.id.txt_pages_count));
        View first = row(0);
        // texts joins the fields with "|". The value 1234.567 becomes ₹ 1,234.57 with grouping,
        // the weight 1.256 becomes 1.26, and the two invoices are joined with ", ".
        assertEquals("000021|Buyer 21|Germany|INV-21, INV-X|₹ 1,234.57|1.26", texts(first, R.id.parcelId, R.id.consigneeName,
                R.id.consigneeAddress, R.id.invoiceNo, R.id.value, R.id.weight));
        assertFalse(shown(home, R.id.prevBtn));
        tap(home, R.id.nextBtn);
        waitRows(rv, 1);
        assertEquals("Buyer 1", text(row(0), R.id.consigneeName));
        assertEquals("2/2", text(home, R.id.txt_pages_count));
        // On the last page the next button and the floating scroll layout are both hidden, and the
        // previous button shows.
        assertTrue(shown(home, R.id.prevBtn) && !shown(home, R.id.nextBtn) && !shown(home, R.id.layout_floating));
        tap(home, R.id.prevBtn);
        waitRows(rv, 20);
        assertEquals("1/2", text(home, R.id.txt_pages_count));
    }

    @Test
    public void noParcelsShowTheEmptyTextPerCarrier() throws Exception {
        // boxes(0) serves an empty array, so the screen has nothing to list.
        open("EXP1", "1", boxes(0));
        // The logo's reply may close the shared progress dialog before the count's reply comes.
        waitFor("IndiaPost empty text", () -> text(home, R.id.txt_noParcels).contains("IndiaPost"));
        assertEquals("Currently you dont have any IndiaPost Parcels.", text(home, R.id.txt_noParcels));
        assertTrue(shown(home, R.id.txt_noParcels) && !shown(home, R.id.recycler_view_parcels));
        tap(home, R.id.btn_switch_dhl);
        waitFor("DHL empty text", () -> text(home, R.id.txt_noParcels).contains("DHL"));
        tap(home, R.id.btn_switch_aramex);
        // For the aramex tab the wait also needs the progress dialog closed, so that
        // assertNull(alert()) sees the final state rather than a load still in progress.
        waitFor("Aramex empty text", () -> text(home, R.id.txt_noParcels).contains("Aramex") && !progressShowing());
        assertNull(alert());
    }

    @Test
    public void dhlParcelsByButtonAndSwitch() throws Exception {
        // Serves one box and 21 shipments in one fragment. The first page of boxes has a single
        // row, which makes a switch back easy to tell apart.
        open("EXP1", "1", boxes(1) + "," + dhl(21));
        tap(home, R.id.btn_switch_dhl);
        waitRows(rv, 20);
        assertEquals("1/2", text(home, R.id.txt_pages_count));
        assertEquals("000021|Mark 21|Canada|₹ 150", texts(row(0), R.id.shipmentId, R.id.consigneeName,
                R.id.consigneeAddress, R.id.value));
        tap(home, R.id.nextBtn);
        waitRows(rv, 1);
        assertEquals("Mark 1", text(row(0), R.id.consigneeName));
        // Checking the switch shows the 20-row first page of shipments, and unchecking it returns
        // to the single box of the other carrier.
        Switch sw = home.findViewById(R.id.switch_IP_Dhl);
        sw.setChecked(true);
        waitRows(rv, 20);
        sw.setChecked(false);
        waitRows(rv, 1);
        assertEquals("Buyer 1", text(row(0), R.id.consigneeName));
    }

    @Test
    public void dhlValueAndWeightKeepTheirDecimalsOnACommaLocale() throws Exception {
        // The default locale is saved here and restored in finally, so later tests in the same JVM
        // don't run under the comma-decimal locale.
        Locale was = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            // The replace calls turn totalValue into 150.5 and totalWeight into 2.25. The expected
            // text keeps the dot under the German locale.
            open("EXP1", "1", boxes(0) + "," + dhl(1).replace("\"150\"", "\"150.5\"").replace("\"2\"", "\"2.25\""));
            tap(home, R.id.btn_switch_dhl);
            waitRows(rv, 1);
            assertEquals("₹ 150.5|2.25", texts(row(0), R.id.value, R.id.weight));
        } finally {
            Locale.setDefault(was);
        }
    }

    private String goods() {
        // Reads all text under the root of the first row in the open dialog's goods list.
        return allText(rows(dialog().findViewById(R.id.recyclerview_goods)).get(0).getRootView());
    }

    @Test
    public void parcelCardShowsShippingMethodAndGoods() throws Exception {
        open("EXP1", "1", boxes(1) + "," + dhl(1));
        waitRows(rv, 1);
        // A tap on a box's shipping method shows that method in an alert. For the second carrier
        // the product code is added in parentheses.
        row(0).findViewById(R.id.shipping_method).performClick();
        assertEquals("EMS Speed Post", alert());
        row(0).findViewById(R.id.goods_info).performClick();
        assertTrue(goods().contains("Tea\nSilk"));
        tap(home, R.id.btn_switch_dhl);
        // The wait needs row 0 rebound to the shipment (Mark 1) before clicking it, because
        // otherwise the click could land on the old box row.
        waitFor("DHL", () -> !progressShowing() && text(row(0), R.id.consigneeName).equals("Mark 1"));
        row(0).findViewById(R.id.shipping_method).performClick();
        assertEquals("DHL Express ( P )", alert());
        row(0).findViewById(R.id.goods_info).performClick();
        assertTrue(goods().contains("Silk sarees"));
    }

    @Test
    public void submitCreatedAramexParcelThenConfirmOpensItsDialog() throws Exception {
        open("EXP1", "1", ARAMEX);
        tap(home, R.id.btn_switch_aramex);
        waitRows(rv, 3);
        // The shipment id cell shows the last six characters of boxId. The entry date uses the
        // dd-MM-yyyy form of createdAt. The invoice cell holds the number and the invoice date on
        // two lines, and a created parcel offers SUBMIT TO ARAMEX.
        assertEquals("111111|05-05-2024|A-1\n05-05-2024|SUBMIT TO ARAMEX", texts(row(0), R.id.shipmentId, R.id.entryDate,
                R.id.invoiceNo, R.id.txt_action_aramex));
        // A tap on a created parcel's action submits it. The server's status becomes submitted, a
        // toast confirms it, and the list reloads with CONFIRM in that row.
        row(0).findViewById(R.id.txt_action_aramex).performClick();
        waitFor("the reply", () -> toast() != null && !progressShowing());
        assertEquals("Parcel AXB0000111111 submitted to Aramex successfully", toast());
        assertEquals("submitted", server.store().find("aramexParcels", "boxId", "AXB0000111111").get("status").getAsString());
        waitRows(rv, 3);
        assertEquals("CONFIRM", text(row(0), R.id.txt_action_aramex));
        // Row 1 was already submitted when it was served, so its action opens the confirm dialog
        // instead of submitting.
        row(1).findViewById(R.id.txt_action_aramex).performClick();
        assertTrue(alert().contains("Confirm Parcel"));
        dialog().dismiss();
        // The list still shows row 2 as created, but the store now says submitted. The tap makes
        // the screen ask the server, which refuses, and the refusal shows as an alert.
        server.store().find("aramexParcels", "boxId", "AXB0000333333").addProperty("status", "submitted"); // from another device
        row(2).findViewById(R.id.txt_action_aramex).performClick();
        waitFor("the refusal", () -> "This parcel is already submitted".equals(alert()) && !progressShowing());
    }

    @Test
    public void scrollToTopButton() throws Exception {
        open("EXP1", "1", boxes(20));
        waitRows(rv, 20);
        assertTrue(shown(home, R.id.layout_floating));
        // Lays the list out at a height of 1920 so its scroll positions mean something. The second
        // relayout applies scrollToPosition before the first visible position is read.
        relayout(rv, 1920);
        rv.scrollToPosition(19);
        relayout(rv, 1920);
        LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
        assertTrue(lm.findFirstVisibleItemPosition() > 0);
        // The fab scrolls back to the top, and the relayout applies it before the position is
        // checked.
        tap(home, R.id.fab);
        relayout(rv, 1920);
        assertEquals(0, lm.findFirstVisibleItemPosition());
    }

    /** The drawer's own view (it covers the NavigationView's menu, whose items share some of its ids). */
    private View drawer(int id) {
        return ((View) home.findViewById(R.id.layout_top_profile).getParent()).findViewById(id);
    }

    private boolean inDrawer(int id) {
        return drawer(id).getVisibility() == View.VISIBLE;
    }

    /** The screen (and its extra) a drawer item starts, or "" when it starts none. */
    private String opens(int id) {
        // Clicks the drawer row and then reads the next started activity. The result is empty when
        // the row started nothing.
        drawer(id).performClick();
        Intent i = shadowOf(home).getNextStartedActivity();
        // The result is the activity name, then ":" and the moveTo extra if present, then a space
        // and the fromSplash extra if present.
        return i == null ? "" : name(i) + (i.hasExtra("moveTo") ? ":" + i.getStringExtra("moveTo") : "") + (i.hasExtra("fromSplash") ? " " + i.getExtras().get("fromSplash") : "");
    }

    @Test
    public void drawerShowsOwnNameAndLogoAndOpensTheScreensOfAnExporter() throws Exception {
        open("EXP1", "1", boxes(0));
        SharedPrefrences prefs = SharedPrefrences.getsharedprefInstance(home);
        // Waits until the screen has stored the user's logo as a media content URI in shared
        // preferences.
        waitFor("the logo", () -> prefs.getLogoUri().startsWith("content://media/"));
        assertEquals("Asha Exports", text(home, R.id.txt_userName));
        // For user type 1 the services header is hidden.
        assertFalse(inDrawer(R.id.layout_services_header));
        int[] items = {R.id.layout_top_profile, R.id.layout_submenu_profile, R.id.layout_view_parcels, R.id.layout_view_docs, R.id.layout_submenu_pbe,
                R.id.layout_submenu_csb, R.id.layout_submenu_invoices, R.id.layout_submenu_invoices_submenu_taxInvoice,
                R.id.layout_submenu_invoices_submenu_exportInvoice, R.id.layout_profile_header, R.id.layout_submenu_addetails, R.id.parcel_tracking,
                R.id.notifications, R.id.layout_myAccount, R.id.privacy_policy, R.id.contact_us};
        StringBuilder seen = new StringBuilder();
        // Each item adds its opens result and then a space, or "(hidden) " if it is not visible. A
        // visible row that opens nothing adds only a space, so view_docs after ViewParcels
        // produces the two spaces in the expected string.
        for (int id : items) seen.append(opens(id)).append(inDrawer(id) ? " " : "(hidden) ");
        assertEquals("Profile2 Profile2 ViewParcels  MainActivity:pbe MainActivity:csb  Tax_Invoice Export_Invoice  ADDetails TrackParcel "
                + "Notifications MyAccount Privacy Contact ", seen.toString());
        // Logout starts nothing at once. It first asks for confirmation in an alert.
        assertEquals("", opens(R.id.logout));
        assertEquals("Are you sure you want to logout?", alert());
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the positive button before the next started activity is read.
        idle();
        assertEquals("Login", name(shadowOf(home).getNextStartedActivity()));
        assertTrue(home.isFinishing());
        assertFalse(prefs.isLoggedIn());
        // Both the login id and the logo URI must be empty after logout, so their concatenation is
        // "".
        assertEquals("", prefs.getLoginId() + prefs.getLogoUri());
    }

    @Test
    public void drawerFollowsTheUserType() throws Exception {
        // A type 2 user loses the csb, addetails and services rows, and its top profile row opens
        // Profile3.
        open("CHA1", "2", boxes(0));
        assertFalse(inDrawer(R.id.layout_submenu_csb) || inDrawer(R.id.layout_submenu_addetails) || inDrawer(R.id.layout_services_header));
        assertEquals("Profile3", opens(R.id.layout_top_profile));
        tap(home, R.id.btn_switch_dhl);
        // Right after the tap on the dhl switch button for this user type, no progress dialog is
        // showing.
        assertFalse(progressShowing());
        // The first server is stopped before open serves a second user.
        server.stop();
        // An agent (type 12) gets only a pickups array. The asserts below check which drawer rows
        // ViewParcels shows for that type.
        open("AGT1", "12", "\"pickups\": []");
        for (int id : new int[]{R.id.layout_view_parcels, R.id.layout_view_docs, R.id.layout_profile_header, R.id.parcel_tracking, R.id.layout_myAccount})
            assertFalse(home.getResources().getResourceEntryName(id), inDrawer(id));
        // For an agent, both the top profile row and the services header open nothing, so the
        // result is just the separator.
        assertEquals("|", opens(R.id.layout_top_profile) + "|" + opens(R.id.layout_services_header));
        // The pickup requests row restarts PickUpRequests2 with fromSplash set to false.
        assertEquals("PickUpRequests2 false", opens(R.id.layout_submenu_pickup_requests));
        assertEquals("BookingsCompleted", opens(R.id.layout_submenu_complete_bookings));
    }
}
