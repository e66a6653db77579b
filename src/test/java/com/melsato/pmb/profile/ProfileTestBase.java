package com.melsato.pmb.profile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.net.Uri;
import android.view.View;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.melsato.pmb.AppTestBase;
import com.melsato.pmb.R;
import com.melsato.pmb.activities.*;
import com.melsato.pmb.constants.CustomProgressDialog;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Base64;

/** The profile area's data, and the steps its tests share: reaching the hubs, reading screens, dialogs and rows. */
abstract class ProfileTestBase extends AppTestBase {

    static final String PNG_B64 = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==";

    /** An exporter with every profile part, one with none (no logo either), two customs house agents, and the lookups. */
    static final String DATA = """
            {"users": [
              {"userName": "EXP1", "password": "secret12", "userType": "1", "name": "Asha Exports", "businessName": "Asha Exports Pvt Ltd",
               "ieCode": "EXP1", "gstin": "27AAACA1234F1Z5", "pan": "AAACA1234F", "email": "asha@x.example", "mobile": "9876543210",
               "address": "12 Marine Lines", "city": "Mumbai", "state": "Maharashtra", "pin": "400002", "logo": "%1$s",
               "csb5ID": "CSB5-77", "dhlAccountStatus": "Active", "pickupAddress": {"companyName": "Asha Exports Pvt Ltd", "postCode": "400002", "name": "Asha Rao"},
               "authSignatory": [{"_id": "s1", "name": "Asha Rao", "designation": "Director", "date": "2023-04-02T10:00:00.000Z", "file": "sign_s1.png"}],
               "serviceProviders": [{"name": "Swift Customs", "code": "CHA1"}],
               "alternateAddress": [{"_id": "a1", "address": "Plot 7, MIDC", "city": "Pune", "state": "Maharashtra", "pincode": "411019", "forShipLabel": "true"}],
               "bnpl": [{"_id": "b1", "account": "RD1001", "type": "RD Account", "holder": "Asha Exports", "fpo": "INBOM5"}],
               "rbiTemplate": {"_id": "r1", "rbiApprovalNo": "RBI/77", "rbiApprovalDate": "2023-05-01T00:00:00.000Z", "categoryOfExporter": "SEZ",
                 "modeOfRealisation": "BG", "natureOfContract": "CIF", "exporterDeclaration": "90/180 days", "acuPayment": "No"}},
              {"userName": "EXP2", "password": "secret12", "userType": "1", "name": "Kiran Textiles", "ieCode": "EXP2", "mobile": "9811111111"},
              {"userName": "CHA1", "chaNo": "CHA1", "licenseNo": "LIC-77", "password": "secret12", "userType": "2", "name": "Swift Customs",
               "email": "swift@x.example", "mobile": "9822222222", "chaAddress": "5 Dock Road", "contactPerson": "Ravi",
               "gstin": "27AAACS1234F1Z5", "pan": "AAACS1234F"},
              {"userName": "CHA2", "chaNo": "CHA2", "password": "secret12", "userType": "2", "name": "Harbour Agents"}],
             "fpos": [{"fpoName": "Mumbai FPO", "portCode": "INBOM5"}, {"fpoName": "Delhi FPO", "portCode": "INDEL4"}],
             "files": [{"name": "sign_s1.png", "owner": "EXP1", "data": "%1$s"}],
             "stateCityPin": {"India": {"states": ["Maharashtra", "Karnataka"], "cities": {"Maharashtra": ["Mumbai", "Pune"], "Karnataka": ["Bengaluru"]},
               "pincodes": {"Mumbai": {"pincode": "400001"}, "Pune": {"pincode": "411001"}, "Bengaluru": {"pincode": "560001"}}}}}
            """.formatted("data:image/png;base64," + PNG_B64);

    /** The gallery's answer: a PNG the test made, for the user to pick. */
    Uri gallery;

    @Before
    public void mediaStore() throws Exception {
        gallery = picked("picked.png", Base64.getDecoder().decode(PNG_B64));
    }

    /** Lets the screen a test ends on finish loading, so no reply is left over for the next test. */
    @After
    public void settle() throws InterruptedException {
        for (int i = 0; i < 300 && loading(); i++) {
            idle();
            Thread.sleep(10);
        }
    }

    private static boolean loading() {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof CustomProgressDialog && d.isShowing()) return true;
        return false;
    }

    /** Logs in, opens the home screen and taps the drawer's profile header: Profile2 for type "1", Profile3 for "2". */
    @SuppressWarnings("unchecked")
    <T extends Activity> T hub(String user, String type) throws Exception {
        serve(DATA);
        loggedInAs(user, "secret12", type);
        ViewParcels home = start(ViewParcels.class);
        tap(home, R.id.layout_top_profile);
        Activity hub = waitForNext(home);
        assertEquals(type.equals("1") ? Profile2.class : Profile3.class, hub.getClass());
        waitFor("the profile to load", () -> !dialog().isShowing());
        return (T) hub;
    }

    /** Taps an entry and opens the screen it starts, with the extras it passes. */
    @SuppressWarnings("unchecked")
    <T extends Activity> T entry(Activity from, int id) {
        tap(from, id);
        return (T) next(from);
    }

    JsonObject user(String userName) {
        return server.store().find("users", "userName", userName);
    }

    /** The i-th record of one of a user's lists on the server. */
    JsonObject item(String userName, String list, int i) {
        return user(userName).getAsJsonArray(list).get(i).getAsJsonObject();
    }

    /** Fields of a server record, as "a|b|c". */
    static String fields(JsonObject o, String... keys) {
        StringBuilder b = new StringBuilder();
        for (String k : keys) b.append(b.length() > 0 ? "|" : "").append(o.get(k).getAsString());
        return b.toString();
    }

    /** A screen, a dialog or a row, as the view to look in. */
    static View root(Object o) {
        return o instanceof Activity ? ((Activity) o).getWindow().getDecorView() : o instanceof Dialog ? ((Dialog) o).getWindow().getDecorView() : (View) o;
    }

    static String text(Object in, int id) {
        return ((TextView) root(in).findViewById(id)).getText().toString();
    }

    static void set(Object in, int id, String value) {
        ((TextView) root(in).findViewById(id)).setText(value);
    }

    static void click(Object in, int id) {
        root(in).findViewById(id).performClick();
    }

    static CharSequence error(Object in, int id) {
        return ((EditText) root(in).findViewById(id)).getError();
    }

    /** The error a spinner's selected item shows. */
    static CharSequence spinnerError(Object in, int id) {
        return ((TextView) ((Spinner) root(in).findViewById(id)).getSelectedView()).getError();
    }

    static Object selected(Object in, int id) {
        return ((Spinner) root(in).findViewById(id)).getSelectedItem();
    }

    /** Picks an item of a spinner, as a user does from its list. */
    void choose(Object in, int id, int position) {
        ((Spinner) root(in).findViewById(id)).setSelection(position);
        idle();
    }

    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The list's first row as a user sees it, after measure and layout (null while it has none). */
    static View firstRow(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.getChildAt(0);
    }

    /** Runs the three panels of a mobile or email change (kind "mobile" or "email"): password, new value, OTP. */
    void change(Activity a, String kind, String value) throws ReflectiveOperationException {
        tap(a, R.id.class.getField("img_edit_" + kind).getInt(null));
        type(a, R.id.class.getField("edt_confirmIdentity_pass_" + kind).getInt(null), "secret12");
        tap(a, R.id.class.getField("txt_confirmIdentity_" + kind + "_yes").getInt(null));
        assertEquals("Password verified", alert());
        type(a, R.id.class.getField("edt_new_" + kind).getInt(null), value);
        tap(a, R.id.class.getField("txt_new_" + kind + "_yes").getInt(null));
        assertEquals("OTP sent to " + value, alert());
        type(a, R.id.class.getField("edt_otp_" + kind).getInt(null), server.lastOtp());
        tap(a, R.id.class.getField("txt_otp_" + kind + "_yes").getInt(null));
        String done = kind.equals("mobile") ? "Mobile number updated successfully" : "Email updated successfully";
        // Profile_contact and Profile_contact_SP close once the change is made, so they tell it in a toast, which outlives the screen
        if (a instanceof Profile_contact || a instanceof Profile_contact_SP) {
            waitFor("the screen to close", a::isFinishing);
            assertEquals(done, toast());
        } else assertEquals(done, alert());
    }

    /** Taps the logo with storage and camera allowed (as the user allows them) and picks 0 Gallery or 1 Camera; returns what that starts. */
    Intent pickLogo(Activity a, int item) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(a, R.id.img_profile);
        ((AlertDialog) dialog()).getListView().performItemClick(null, item, item);
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    /** Waits for the alert a reply brings (other dialogs may open after it), taps OK, and returns its message. */
    String alert() {
        Dialog[] found = new Dialog[1];
        waitFor("an alert", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof AlertDialog && d.isShowing()) found[0] = d;
            return found[0] != null;
        });
        found[0].dismiss();
        return ((TextView) found[0].findViewById(android.R.id.message)).getText().toString();
    }
}
