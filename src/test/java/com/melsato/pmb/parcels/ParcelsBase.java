package com.melsato.pmb.parcels;

import static org.robolectric.Shadows.shadowOf;
import android.app.*;
import android.content.*;
import android.view.*;
import android.widget.*;
import androidx.recyclerview.widget.*;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.melsato.pmb.AppTestBase;
import com.melsato.pmb.constants.CustomProgressDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import java.lang.reflect.*;
import java.util.*;
import java.util.function.*;

/** Users, data and what a user sees, for this area's tests. */
abstract class ParcelsBase extends AppTestBase {

    static final String USERS = """
            "users": [
              {"userName": "EXP1", "password": "pw1", "userType": "1", "name": "Asha Exports",
               "logo": "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg=="},
              {"userName": "CHA1", "password": "pw2", "userType": "2"}, {"userName": "AGT1", "password": "pw3", "userType": "12"}
            ]""";

    /** Serves the users and this data, and logs in as the user (its password is pw + its type's digit). */
    void serveAs(String user, String type, String data) throws Exception {
        serve("{" + USERS + "," + data + "}");
        loggedInAs(user, "pw" + (type.equals("12") ? "3" : type), type);
    }

    /** MainActivity showing the list named by "moveTo", as the drawer opens it. */
    com.melsato.pmb.activities.MainActivity list(String moveTo) {
        return start(com.melsato.pmb.activities.MainActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                com.melsato.pmb.activities.MainActivity.class).putExtra("moveTo", moveTo));
    }

    /** n records made by the function from 1..n, as JSON array items. */
    static String many(int n, IntFunction<String> record) {
        StringBuilder b = new StringBuilder();
        for (int i = 1; i <= n; i++) b.append(i > 1 ? "," : "").append(record.apply(i));
        return b.toString();
    }

    /** The list's rows as a user sees them, laid out on a tall screen. */
    static List<View> rows(RecyclerView rv) {
        relayout(rv, 8000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) out.add(rv.getChildAt(i));
        return out;
    }

    static void relayout(RecyclerView rv, int height) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, height);
    }

    void waitRows(RecyclerView rv, int n) {
        waitFor(n + " rows", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == n && !progressShowing());
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of these views of a row, joined by "|". */
    static String texts(View root, int... ids) {
        StringJoiner j = new StringJoiner("|");
        for (int id : ids) j.add(text(root, id));
        return j.toString();
    }

    View row(RecyclerView rv, int id, String shows) {
        for (View r : rows(rv)) if (text(r, id).equals(shows)) return r;
        throw new AssertionError("no row " + shows);
    }

    static String text(Activity a, int id) { return text(a.getWindow().getDecorView(), id); }

    static String text(Dialog d, int id) { return text(d.getWindow().getDecorView(), id); }

    static boolean shown(Activity a, int id) { return a.findViewById(id).getVisibility() == View.VISIBLE; }

    static boolean progressShowing() {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof CustomProgressDialog && d.isShowing()) return true;
        return false;
    }

    /** The message of the alert (or other dialog) the user now sees over the screen, or null. */
    static String alert() {
        List<Dialog> all = ShadowDialog.getShownDialogs();
        for (int i = all.size() - 1; i >= 0; i--) {
            Dialog d = all.get(i);
            if (!d.isShowing() || d instanceof CustomProgressDialog || d instanceof dmax.dialog.SpotsDialog) continue;
            TextView m = d.findViewById(android.R.id.message);
            return m != null ? m.getText().toString() : allText(d.getWindow().getDecorView());
        }
        return null;
    }

    /** The next screen the activity started (waiting for it), without opening it. */
    Intent started(Activity from) {
        Intent[] seen = new Intent[1];
        waitFor("a new screen", () -> (seen[0] = shadowOf(from).getNextStartedActivity()) != null);
        return seen[0];
    }

    static String name(Intent i) { return i.getComponent().getShortClassName().replaceAll(".*\\.", ""); }

    /** Pulls the list down, as a user refreshes it. */
    static void pull(SwipeRefreshLayout layout) throws Exception {
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
    }
}
