/*
 * Checks the notices screen against a seeded test server. Active notices are listed newest first
 * with their date, text and a new-marker. A pull to refresh reloads the list after two notices are
 * added. A second test opens the screen with no notices and taps the scroll-to-top button.
 */
package com.melsato.pmb.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonParser;
import com.melsato.pmb.R;
import com.melsato.pmb.activities.Notifications;

import org.junit.Test;

import java.lang.reflect.Field;

public class NotificationsTest extends WalletBase {

    /**
     * Three notices, one of them inactive; the active two are out of date order, so the
     * newest-first sort can be seen.
     */
    static final String DATA = """
            {"users": [{"_id": "u1", "userName": "EXP1", "password": "pw1", "userType": "1", "name": "Asha Exports"}],
             "notifications": [
              {"date": "2024-04-15T08:00:00.000Z", "title": "Wallet top-up", "description": "Add funds by bank transfer.", "isNewIcon": false, "isActive": true},
              {"date": "2024-05-01T08:00:00.000Z", "title": "Aramex bookings", "description": "Book Aramex parcels.", "isNewIcon": true, "isActive": true},
              {"date": "2024-03-01T08:00:00.000Z", "title": "Old notice", "description": "Withdrawn.", "isNewIcon": false, "isActive": false}
             ]}""";

    @Test
    public void newsListedNewestFirstAndPullToRefresh() throws Exception {
        serve(DATA);
        loggedInAs("EXP1", "pw1", "1");
        Notifications screen = start(Notifications.class);
        RecyclerView rv = screen.findViewById(R.id.recycler_view_notifications);
        waitFor("the news", () -> rv.getAdapter() != null);
        laidOut(rv);
        // The inactive notice is left out, which leaves two rows.
        assertEquals(2, rv.getChildCount());
        View first = rv.getChildAt(0), second = rv.getChildAt(1);
        assertEquals("Aramex bookings", text(first, R.id.txt_title));
        // The ISO timestamp is shown as day/month/year, so 2024-05-01 becomes 01/05/2024.
        assertEquals("01/05/2024", text(first, R.id.date));
        assertEquals("Book Aramex parcels.", text(first, R.id.description));
        // isNewIcon true shows the animated marker, and false hides it with GONE.
        assertEquals(View.VISIBLE, first.findViewById(R.id.GifImageView).getVisibility());
        assertEquals("Wallet top-up", text(second, R.id.txt_title));
        assertEquals(View.GONE, second.findViewById(R.id.GifImageView).getVisibility());
        // Before the refresh the floating area is hidden; after it, the test expects it visible.
        assertEquals(View.GONE, screen.findViewById(R.id.layout_floating).getVisibility());

        // two more notices, then the user pulls the list down
        for (int i = 1; i <= 2; i++)
            server.store().add("notifications", JsonParser.parseString("{\"date\":\"2024-06-0" + i
                    + "T08:00:00.000Z\",\"title\":\"Notice " + i + "\",\"description\":\"d\",\"isNewIcon\":false,\"isActive\":true}").getAsJsonObject());
        SwipeRefreshLayout swipe = screen.findViewById(R.id.swipeToRefresh);
        // No touch gesture runs here, so the test reads the layout's private listener by
        // reflection and calls it as a finished pull would; setRefreshing(true) first puts the
        // spinner into the state a pull leaves.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
        // Four active notices after the reload: the two from before plus the two added.
        waitFor("the new list", () -> rv.getAdapter().getItemCount() == 4);
        // Notice 2, dated 2024-06-02, is now the newest and comes first, and the spinner must be
        // turned off once the reply is in.
        assertEquals("Notice 2", text(laidOut(rv).getChildAt(0), R.id.txt_title));
        assertEquals(false, swipe.isRefreshing());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_floating).getVisibility());
    }

    /** With no notices yet, a tap on the scroll-to-top button leaves the screen as it is. */
    @Test
    public void scrollToTopWithNoNotices() throws Exception {
        serve("""
                {"users": [{"_id": "u1", "userName": "EXP1", "password": "pw1", "userType": "1", "name": "Asha Exports"}],
                 "notifications": []}""");
        loggedInAs("EXP1", "pw1", "1");
        Notifications screen = start(Notifications.class);
        // Waits until the dialog is no longer showing, so the tap lands on the loaded, empty list.
        waitFor("the reply", () -> !dialog().isShowing());
        tap(screen, R.id.fab);
        assertFalse(screen.isFinishing());
    }
}
