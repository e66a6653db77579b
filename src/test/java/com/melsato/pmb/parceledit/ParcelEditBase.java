package com.melsato.pmb.parceledit;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsato.pmb.AppTestBase;

import java.util.ArrayList;
import java.util.List;

/** Helpers of this area's tests: the exporter who logs in, the rows a list shows, fields' texts. */
abstract class ParcelEditBase extends AppTestBase {

    static final String USER = """
            "users": [{"_id": "u1", "userName": "EXP1", "password": "pw1", "userType": "1", "name": "Asha Exports",
              "adDetails": [{"adCode": "0510001", "adName": "State Bank", "adAddress": "Fort, Mumbai"}]}]""";

    /** Serves {USER, more} and logs EXP1 in. */
    void serveAndLogIn(String more) throws Exception {
        serve("{" + USER + (more.isEmpty() ? "" : "," + more) + "}");
        loggedInAs("EXP1", "pw1", "1");
    }

    /** The list's rows as a user sees them, laid out on a phone-sized screen. */
    static List<View> rows(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) out.add(rv.getChildAt(i));
        return out;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String error(View root, int id) {
        return String.valueOf(((TextView) root.findViewById(id)).getError());
    }

    /** Types into a field of a row or dialog. */
    static void put(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }
}
