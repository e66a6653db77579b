/*
 * Tests tracking a parcel by number for a logged-in exporter. A test server holds the exporter's
 * parcel and its two tracking events. A known number fills the details panel and lists the events.
 * A blank or unknown number leaves the panel hidden and gives a field error or an alert.
 */
package com.melsato.pmb.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.melsato.pmb.R;
import com.melsato.pmb.activities.TrackParcel;

import org.junit.Test;

public class TrackParcelTest extends WalletBase {

    /**
     * The parcel links the tracking number to its boxId and tempSBill; the two events are stored
     * oldest first.
     */
    static final String DATA = """
            {"users": [{"_id": "u1", "userName": "EXP1", "password": "pw1", "userType": "1", "name": "Asha Exports"}],
             "parcels": [{"owner": "EXP1", "boxId": "BX24050001A1B2C3", "tempSBill": "2405MU000101", "trackingNo": "EM123456789IN"}],
             "tracking": [
              {"trackingNo": "EM123456789IN", "date": "2024-05-04 09:10", "country": "India", "location": "Mumbai FPO", "event": "Item Bagged", "mailCategory": "EMS", "nextOffice": "Mumbai Airport", "extraInfo": ""},
              {"trackingNo": "EM123456789IN", "date": "2024-05-08 11:00", "country": "United States", "location": "New York", "event": "Delivered", "mailCategory": "EMS", "nextOffice": "", "extraInfo": "Signed"}
             ]}""";

    private TrackParcel open() throws Exception {
        serve(DATA);
        loggedInAs("EXP1", "pw1", "1");
        return start(TrackParcel.class);
    }

    @Test
    public void trackByNumberShowsTheEvents() throws Exception {
        TrackParcel screen = open();
        // Spaces around the number are ignored, and the panel shows the number without them.
        type(screen, R.id.edt_tracking_no, " EM123456789IN ");
        tap(screen, R.id.btn_track_now);
        RecyclerView rv = screen.findViewById(R.id.recyclerview_tracking_info);
        waitFor("the events", () -> rv.getAdapter() != null);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_track_details).getVisibility());
        assertEquals("EM123456789IN", text(screen, R.id.txt_tracking_no));
        // The parcel id shown is the last six characters of the boxId, A1B2C3 from
        // BX24050001A1B2C3, and the docket number is the tempSBill value.
        assertEquals("A1B2C3", text(screen, R.id.parcel_id));
        assertEquals("2405MU000101", text(screen, R.id.docketNo));
        laidOut(rv);
        assertEquals(2, rv.getChildCount());
        View row = rv.getChildAt(0);
        // Events are shown newest first, so the delivered event of 2024-05-08 is row 0 and the
        // Mumbai event is row 1.
        assertEquals("2024-05-08 11:00", text(row, R.id.parcel_date_time));
        assertEquals("United States", text(row, R.id.parcel_country));
        assertEquals("New York", text(row, R.id.parcel_location));
        assertEquals("Delivered", text(row, R.id.parcel_event));
        assertEquals("Mumbai FPO", text(rv.getChildAt(1), R.id.parcel_location));
    }

    @Test
    public void emptyNumberAndUnknownNumber() throws Exception {
        TrackParcel screen = open();
        // A blank number is refused on the field itself, and no dialog opens even after pending
        // work has run.
        tap(screen, R.id.btn_track_now);
        assertEquals("Please Enter Tracking No", String.valueOf(((EditText) screen.findViewById(R.id.edt_tracking_no)).getError()));
        idle();
        assertNull(dialog());

        type(screen, R.id.edt_tracking_no, "EX000000000IN");
        tap(screen, R.id.btn_track_now);
        // An unknown number brings an alert with this text and leaves the details panel hidden.
        waitFor("the alert", () -> "No tracking Data Available..".equals(dialogText()));
        assertEquals(View.GONE, screen.findViewById(R.id.layout_track_details).getVisibility());
    }
}
