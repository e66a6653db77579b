/*
 * Drives the AD details screen against the test server, checking both the rows it shows and the
 * adDetails array stored for user EXP1. Each test logs in with no extra data, so the list starts
 * with one stored entry. After each action the assertions compare the rendered rows with the
 * stored array.
 */
package com.melsato.pmb.parceledit;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.melsato.pmb.R;
import com.melsato.pmb.activities.ADDetails;

import org.junit.Test;

import java.util.List;

public class ADDetailsTest extends ParcelEditBase {

    private static List<View> shown(ADDetails ad) {
        return rows(ad.findViewById(R.id.recycler_view_addetails));
    }

    private JsonArray stored() {
        return server.store().find("users", "userName", "EXP1").getAsJsonArray("adDetails");
    }

    @Test
    public void anAdEntryIsAddedOnceEveryFieldIsFilled() throws Exception {
        serveAndLogIn("");
        ADDetails ad = start(ADDetails.class);
        waitFor("the AD list", () -> shown(ad).size() == 1);
        assertEquals("0510001 Fort, Mumbai", text(shown(ad).get(0), R.id.adCode) + " " + text(shown(ad).get(0), R.id.adAddress));

        tap(ad, R.id.img_add_ad);
        View d = dialog().getWindow().getDecorView();
        int[] ids = {R.id.etAdCode, R.id.etAdName, R.id.etAdAddress};
        String[] values = {"6390005", "Canara Bank", "Nariman Point, Mumbai"}, errors = {"Code", "Name", "Address"};
        // Fields are checked in the order code, name, address. Each save with field i still empty
        // must name that field in its error and leave one stored entry. Field i is then filled, so
        // the next save fails on the next field.
        for (int i = 0; i < 3; i++) {
            d.findViewById(R.id.btn_positive).performClick();
            assertEquals("Please Enter AD " + errors[i], error(d, ids[i]));
            assertEquals(1, stored().size());
            put(d, ids[i], values[i]);
        }
        d.findViewById(R.id.btn_positive).performClick();
        waitFor("the new entry", () -> shown(ad).size() == 2);
        assertEquals("AD details added successfully", toast());
        assertEquals("Canara Bank", text(shown(ad).get(1), R.id.adName));
        assertEquals("6390005", stored().get(1).getAsJsonObject().get("adCode").getAsString());
    }

    @Test
    public void anAdEntryIsDeletedButNotTheLastOne() throws Exception {
        serveAndLogIn("");
        // Adds a second stored entry before the screen opens, so the list loads two rows and one
        // of them can be deleted.
        stored().add(JsonParser.parseString("{\"adCode\": \"6390005\", \"adName\": \"Canara Bank\", \"adAddress\": \"Nariman Point\"}"));
        ADDetails ad = start(ADDetails.class);
        waitFor("the AD list", () -> shown(ad).size() == 2);
        shown(ad).get(0).findViewById(R.id.img_del_ad).performClick();
        assertEquals("Do you really want to delete ?", text(dialog().getWindow().getDecorView(), R.id.txt_title));
        dialog().findViewById(R.id.btn_positive).performClick();
        waitFor("the list without it", () -> shown(ad).size() == 1);
        assertEquals("AD details deleted successfully", toast());
        assertEquals("6390005", text(shown(ad).get(0), R.id.adCode));

        // With only one row left, the delete is refused with a toast and the store keeps its
        // entry.
        shown(ad).get(0).findViewById(R.id.img_del_ad).performClick();
        assertEquals("Min. 1 AD Details required.", toast());
        assertEquals(1, stored().size());
    }
}
