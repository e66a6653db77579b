/*
 * Tests the parcel edit screen against a store holding currencies, countries, categories, one box
 * and its two orders. A test opens the screen with the extras the list passes and waits until the
 * load chain has built the four tabs. It then edits fields on the consignee, invoice, item and box
 * tabs and saves with the last tab's button. Finally it checks the save alert and the stored
 * parcel and orders. Item rows are children of one LinearLayout, so a row index is a position in
 * that container and shifts when a row is removed.
 */
package com.melsato.pmb.parceledit;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melsato.pmb.R;
import com.melsato.pmb.activities.EditParcels;
import com.melsato.pmb.activities.ViewParcels;
import com.melsato.pmb.response.ParcelList2;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class EditParcelsTest extends ParcelEditBase {

    /**
     * ORDER is the shared start of an order object, left open after its trailing comma. DATA's
     * formatted call splices it, through %1$s, in front of each order's own fields.
     */
    static final String BOX = "BX24050001A1B2C3", ORDER = """
            {"owner": "EXP1", "boxId": "BX24050001A1B2C3", "invoiceNo": "AE-101", "invoiceDate": "2024-05-02T00:00:00.000Z",
             "igstDetails": {}, "compensationCess": {}, "customDuties": {}, """;
    /**
     * USD at 82.50 makes the first order's FOB 4 x 25 x 82.5 = 8250 and the second's 1 x 80 x 82.5
     * = 6600, matching the stored paymentDetails.
     */
    static final String DATA = """
            "currencies": [{"name": "US Dollar", "value": "82.50", "short": "USD", "ebayCode": ["USD"]},
                           {"name": "Euro", "value": "90.00", "short": "EUR", "ebayCode": ["EUR"]}],
            "countries": [{"country": "United States"}, {"country": "Germany"}],
            "categories": [{"categoryName": "Apparel"}, {"categoryName": "Handicrafts"}],
            "parcels": [{"owner": "EXP1", "boxId": "BX24050001A1B2C3", "createdAt": "2024-05-02T10:00:00.000Z",
              "consigneeDetails": {"name": "John Smith", "address": "1 Main St", "city": "New York", "state": "NY",
                "zipCode": "10001", "country": "United States"}, "exporterDetails": {"ieCode": "EXP1"},
              "netWeight": "0.9", "grossWeight": "1.1", "shippingMethod": "EMS Speed Post", "trackingNo": "EM123456789IN",
              "currency": "USD", "exchangeRate": "82.5"}],
            "orders": [%1$s "description": "Cotton scarves", "hsnCode": "62141000", "productCategory": "Apparel", "serialNo": 1,
               "quantity": {"number": 4, "unit": "PCS", "unitPrice": 25}, "paymentDetails": {"fob": 8250.0}},
              %1$s "description": "Brass lamp", "hsnCode": "74181031", "productCategory": "Handicrafts", "serialNo": 2,
               "quantity": {"number": 1, "unit": "PCS", "unitPrice": 80}, "paymentDetails": {"fob": 6600.0}}]""".formatted(ORDER);

    /** Opens the edit screen as ParcelsAdapter's edit icon does. */
    private EditParcels open(String boxId) {
        List<ParcelList2> list = new ArrayList<>();
        // Only boxId is set on the ParcelList2; the box values the tests check come from the
        // server's store.
        list.add(new Gson().fromJson("{\"boxId\":\"" + boxId + "\"}", ParcelList2.class));
        // The cast selects the Serializable overload of putExtra, because a List is not one by its
        // declared type.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditParcels.class)
                .putExtra("parcelList", (Serializable) list).putExtra("parcelData", list.get(0));
        return start(EditParcels.class, intent);
    }

    /** Once the load chain (currencies, countries, categories, orders) has built the tabs. */
    private EditParcels openLoaded() {
        EditParcels edit = open(BOX);
        // btn_next4 sits on the last tab, so its presence shows that every tab has been built.
        waitFor("the four tabs", () -> edit.findViewById(R.id.btn_next4) != null);
        return edit;
    }

    private static View item(Activity a, int i) {
        // Row i of the item list; index 0 is the first order, serial 1.
        return ((LinearLayout) a.findViewById(R.id.ll_parent2)).getChildAt(i);
    }

    private static int items(Activity a) {
        return ((LinearLayout) a.findViewById(R.id.ll_parent2)).getChildCount();
    }

    private List<JsonObject> orders() {
        // Queries the store on each call, so the checks see what the latest save wrote.
        return server.store().where("orders", o -> o.get("boxId").getAsString().equals(BOX));
    }

    private void saved() {
        tap(edit, R.id.btn_next4);
        // Success is the alert naming the box; a failed tab check shows a toast instead, as
        // tabChecksStopTheSave expects.
        waitFor("the save's alert", () -> ("Parcel " + BOX + " updated successfully").equals(dialogText()));
    }

    /**
     * Each test sets this field before calling saved, which taps this screen's save button.
     */
    private EditParcels edit;

    @Test
    public void exporterEditsABoxAndSavesIt() throws Exception {
        serveAndLogIn(DATA);
        edit = openLoaded();
        assertEquals("John Smith", text(edit, R.id.edt_consigneeName));
        assertEquals("02-05-2024", text(edit, R.id.edt_invoiceDate));
        assertEquals(2, items(edit));
        View second = item(edit, 1);
        assertEquals("Handicrafts", ((Spinner) second.findViewById(R.id.spinner_itemCategory)).getSelectedItem());
        assertEquals("2", text(second, R.id.edt_itemSerialNo));

        type(edit, R.id.edt_consigneeName, "Jane Doe");
        put(second, R.id.edt_itemQuantity, "3");
        // Quantity 3 at unit price 80 gives an invoice amount of 240, and an FOB of 240 x 82.5 =
        // 19,800, shown with a grouping comma.
        assertEquals("240", text(second, R.id.edt_itemInvoiceAmount));
        assertEquals("19,800", text(second, R.id.edt_itemFOB));
        put(second, R.id.edt_itemIGSTRate, "18");
        put(second, R.id.edt_itemExportDutyRate, "2");
        put(second, R.id.edt_itemDutyCessRate, "1");
        put(second, R.id.edt_itemCompCessRate, "5");
        // Each amount is its rate applied to the FOB of 19,800: 18% gives 3,564, 2% gives 396, 1%
        // gives 198 and 5% gives 990.
        assertEquals("3,564|396|198|990", text(second, R.id.edt_itemIGSTAmount) + "|" + text(second, R.id.edt_itemExportDutyAmount)
                + "|" + text(second, R.id.edt_itemDutyCessAmount) + "|" + text(second, R.id.edt_itemCompCessAmount));
        type(edit, R.id.edt_boxTrackingNo, "EM000000001IN");
        saved();
        JsonObject box = server.store().find("parcels", "boxId", BOX);
        assertEquals("Jane Doe", box.getAsJsonObject("consigneeDetails").get("name").getAsString());
        assertEquals("EM000000001IN", box.get("trackingNo").getAsString());
        assertEquals(2, orders().size());
        // The stored totals equal sums of the row's amounts: 3960 is 3,564 + 396 and 1188 is 198 +
        // 990.
        assertTrue(orders().stream().anyMatch(o -> o.get("productCategory").getAsString().equals("Handicrafts")
                && o.getAsJsonObject("quantity").get("number").getAsDouble() == 3
                && o.get("totalItemExportAmount").getAsDouble() == 3960 && o.get("totalItemCessAmount").getAsDouble() == 1188));

        // Saving moves to the parcel list and finishes the edit screen; the list must then show
        // the new consignee name.
        Activity list = next(edit);
        assertTrue(list instanceof ViewParcels && edit.isFinishing());
        waitFor("the edited parcel in the list", () -> allText(list.getWindow().getDecorView()).contains("Jane Doe"));
        View reopened = item(openLoaded(), 1);
        // Reopening reads the saved order back, and the rate and amount return as plain doubles
        // (1.0 and 198.0), not in the typed format.
        assertEquals("1.0|198.0", text(reopened, R.id.edt_itemDutyCessRate) + "|" + text(reopened, R.id.edt_itemDutyCessAmount));
    }

    /** Each tab's check: a swipe past a failing tab marks its field, saving names the tab; leaving asks first. */
    @Test
    public void tabChecksStopTheSave() throws Exception {
        serveAndLogIn(DATA);
        edit = openLoaded();
        // A single space must count as an empty consignee name.
        type(edit, R.id.edt_consigneeName, " ");
        ((ViewPager) edit.findViewById(R.id.viewPager)).setCurrentItem(1);
        assertEquals("Please enter Consignee Name", error(edit.getWindow().getDecorView(), R.id.edt_consigneeName));
        tap(edit, R.id.btn_next4);
        assertEquals("Please fill mandatory fields in Consignee Details", toast());
        type(edit, R.id.edt_consigneeName, "John Smith");

        type(edit, R.id.edt_invoiceNo, "");
        tap(edit, R.id.btn_next4);
        assertEquals("Please fill mandatory fields in Invoice Details", toast());
        type(edit, R.id.edt_invoiceNo, "AE-101");
        Spinner currency = edit.findViewById(R.id.spinner_currency);
        // Position 0 of the currency spinner sets the exchange rate to 0.00, which the invoice tab
        // rejects. Position 2 gives a rate again so that the check passes.
        currency.setSelection(0);
        idle();
        assertEquals("0.00", text(edit, R.id.edt_invoiceExchangeRate));
        tap(edit, R.id.btn_next4);
        assertEquals("Please fill mandatory fields in Invoice Details", toast());
        currency.setSelection(2);

        // Three characters is below the four-character minimum for an HSN code.
        put(item(edit, 1), R.id.edt_itemHSN, "741");
        tap(edit, R.id.btn_next4);
        assertEquals("Please fill mandatory fields in Item Details", toast());
        assertEquals("HSN code must be of min 4 & max 8 charecters", error(item(edit, 1), R.id.edt_itemHSN));
        put(item(edit, 1), R.id.edt_itemHSN, "74181031");

        type(edit, R.id.edt_boxTrackingNo, "");
        tap(edit, R.id.btn_next4);
        assertEquals("Please fill mandatory fields in Box Details", toast());
        assertEquals("Please enter Tracking No.", error(edit.getWindow().getDecorView(), R.id.edt_boxTrackingNo));
        // After queued work runs, the stored tracking number is still the original, so the refused
        // save sent nothing.
        idle();
        assertEquals("EM123456789IN", server.store().find("parcels", "boxId", BOX).get("trackingNo").getAsString());

        // Back asks for confirmation: No keeps the screen, and Yes returns to the parcel list and
        // finishes.
        edit.onBackPressed();
        dialog().findViewById(R.id.btn_no).performClick();
        assertFalse(edit.isFinishing());
        edit.onBackPressed();
        dialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(next(edit) instanceof ViewParcels && edit.isFinishing());
    }

    /** Rows added and removed in any order: the saved orders are the rows left. */
    @Test
    public void itemRowsAreAddedAndRemoved() throws Exception {
        serveAndLogIn(DATA);
        edit = openLoaded();
        tap(edit, R.id.btn_add);
        tap(edit, R.id.btn_add);
        // Two adds make four rows, numbered from 1, so the last one reads Item 4.
        assertEquals("Item 4 Details", text(item(edit, 3), R.id.txt_itemNo));
        // The test expects net weight to read 0.0 once rows are added, which is why both weights
        // are retyped before saving.
        assertEquals("0.0", text(edit, R.id.edt_boxNetWeight));
        View fourth = item(edit, 3);
        item(edit, 2).findViewById(R.id.img_delete).performClick();
        assertEquals("Removed Item at position : 3", toast());
        // The row that was fourth now sits third, and its toast also says position 3. Positions
        // therefore follow a row's current place, not where it was added.
        fourth.findViewById(R.id.img_delete).performClick();
        assertEquals("Removed Item at position : 3", toast());
        assertEquals(2, items(edit));

        tap(edit, R.id.btn_add);
        View added = item(edit, 2);
        put(added, R.id.edt_itemSerialNo, "3");
        ((Spinner) added.findViewById(R.id.spinner_itemCategory)).setSelection(1);
        put(added, R.id.edt_itemDescription, "Silk stole");
        put(added, R.id.edt_itemHSN, "62141000");
        put(added, R.id.edt_itemQuantityUnit, "PCS");
        put(added, R.id.edt_itemQuantity, "2");
        put(added, R.id.edt_itemUnitRate, "10");
        // Removing row 1 drops the Brass lamp order, leaving the scarves and the new row as the
        // two saved orders.
        item(edit, 1).findViewById(R.id.img_delete).performClick();
        idle();
        type(edit, R.id.edt_boxNetWeight, "0.8");
        type(edit, R.id.edt_boxGrossWeight, "1.0");
        saved();
        assertEquals(2, orders().size());
        assertTrue(orders().stream().anyMatch(o -> o.get("description").getAsString().equals("Silk stole")
                && o.getAsJsonObject("paymentDetails").get("fob").getAsDouble() == 1650));
        assertTrue(orders().stream().noneMatch(o -> o.get("description").getAsString().equals("Brass lamp")));
    }

    /** A box with gaps in its stored data: no invoice date and no consignee state. */
    @Test
    public void aBoxWithGapsInItsDataOpensAndIsChecked() throws Exception {
        // Blanks the invoice date and nulls the consignee state, so the screen must load empty
        // fields and fail the consignee check.
        serveAndLogIn(DATA.replace("2024-05-02T00:00:00.000Z", "").replace("\"NY\"", "null"));
        edit = openLoaded();
        assertEquals("", text(edit, R.id.edt_invoiceDate));
        assertEquals("", text(edit, R.id.edt_consigneeState));
        tap(edit, R.id.btn_next4);
        assertEquals("Please fill mandatory fields in Consignee Details", toast());
        assertEquals("Please enter Consignee State", error(edit.getWindow().getDecorView(), R.id.edt_consigneeState));
    }

    /** A row's amounts follow its own quantity, also where the phone writes decimals with a comma. */
    @Test
    public void itemAmountsFollowTheirOwnRow() throws Exception {
        serveAndLogIn(DATA);
        edit = openLoaded();
        View first = item(edit, 0), second = item(edit, 1);
        Locale phone = Locale.getDefault();
        // Under a German default locale the typed 2.5 must still parse: 2.5 x 25 = 62.5, and 62.5
        // x 82.5 = 5,156.25. The finally block restores the locale for the rest of the run.
        Locale.setDefault(Locale.GERMANY);
        try {
            put(first, R.id.edt_itemQuantity, "2.5");
            assertEquals("62.5|5,156.25", text(first, R.id.edt_itemInvoiceAmount) + "|" + text(first, R.id.edt_itemFOB));
        } finally {
            Locale.setDefault(phone);
        }
        put(second, R.id.edt_itemQuantity, "3");
        // Emptying the first row's quantity zeroes only that row's amounts; the second keeps the
        // values from its quantity of 3.
        put(first, R.id.edt_itemQuantity, "");
        assertEquals("0.0|0.0", text(first, R.id.edt_itemInvoiceAmount) + "|" + text(first, R.id.edt_itemFOB));
        assertEquals("240|19,800", text(second, R.id.edt_itemInvoiceAmount) + "|" + text(second, R.id.edt_itemFOB));
    }

    /** The server's refusals show as alerts: a box not the user's, and an HSN code of letters. */
    @Test
    public void refusalsShowTheServersMessage() throws Exception {
        serveAndLogIn(DATA);
        // A box ID that is not in the store gets the server's not-found alert, and the pager
        // builds no pages.
        EditParcels other = open("BX99999999ZZZZZZ");
        waitFor("the refusal", () -> "Parcel BX99999999ZZZZZZ not found".equals(dialogText()));
        assertEquals(0, ((ViewPager) other.findViewById(R.id.viewPager)).getChildCount());

        edit = openLoaded();
        // ABCD passes the on-screen length check, but the server refuses letters. The screen stays
        // open and the stored HSN code is unchanged.
        put(item(edit, 0), R.id.edt_itemHSN, "ABCD");
        tap(edit, R.id.btn_next4);
        waitFor("the refusal", () -> "HSN code must be of min 4 & max 8 digits".equals(dialogText()));
        assertFalse(edit.isFinishing());
        assertEquals("62141000", orders().get(0).get("hsnCode").getAsString());
    }
}
