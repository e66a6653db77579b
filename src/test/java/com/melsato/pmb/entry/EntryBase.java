/*
 * Shared base for the entry-area tests. It holds a JSON fixture of three accounts with user types
 * 1, 2 and 12, and fetches the app's preference store before each test. It also offers helpers
 * that read Robolectric shadows for started intents, field errors, permission answers and alert
 * taps. Subclasses hand USERS to serve() and then check the saved session through prefs.
 */
package com.melsato.pmb.entry;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;

import com.melsato.pmb.AppTestBase;
import com.melsato.pmb.sharedprefrences.SharedPrefrences;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The entry area's tests: three users of the three types, and a fresh session for each test. */
abstract class EntryBase extends AppTestBase {

    /**
     * The login ids and passwords here are what the login tests type. The account with userType 12
     * is the one LoginTest expects to land on PickUpRequests2.
     */
    static final String USERS = """
            {"users":[
             {"_id":"u1","userName":"EXP1","password":"secret1","userType":"1","name":"Asha Exports","email":"a@x.example","mobile":"9876543210"},
             {"_id":"u2","userName":"CHA1","password":"secret2","userType":"2","name":"Ravi Customs","email":"r@x.example","mobile":"9876543211"},
             {"_id":"u3","userName":"AGT1","password":"secret3","userType":"12","name":"Vikram Pickups","email":"v@x.example","mobile":"9876543212"}]}""";

    SharedPrefrences prefs;

    @Before
    public void preferences() {
        // Re-fetched in every @Before against the current test application.
        prefs = SharedPrefrences.getsharedprefInstance(RuntimeEnvironment.getApplication());
    }

    /** The user answers the system's permission dialog that the activity opened: Allow or Deny for all. */
    static void answerPermissions(Activity activity, boolean allow) {
        // The permission dialog appears as a started activity. Its intent is taken here so that
        // receiveResult can answer that same request.
        Intent dialog = shadowOf(activity).getNextStartedActivity();
        String[] names = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        int[] results = new int[names.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // Granting at application level as well makes later permission checks agree with the
        // result delivered below. A denial leaves the grant state untouched.
        if (allow) shadowOf(activity.getApplication()).grantPermissions(names);
        // These extras use the platform's permission-result keys, which Activity turns into an
        // onRequestPermissionsResult call with names and results in matching order.
        shadowOf(activity).receiveResult(dialog, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    static Intent started(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    static String error(Activity activity, int id) {
        CharSequence e = ((EditText) activity.findViewById(id)).getError();
        // Returns null when the field shows no error; otherwise returns the error text as a String
        // for equality checks.
        return e == null ? null : e.toString();
    }

    /** Taps the positive (yes) or negative button of the latest alert. */
    void tapDialog(boolean yes) {
        // button1 and button2 are the platform ids of an AlertDialog's positive and negative
        // buttons. idle() follows the click before the test checks its effect.
        dialog().findViewById(yes ? android.R.id.button1 : android.R.id.button2).performClick();
        idle();
    }
}
