/*
 * Tests the older single-page Profile, opened from the navigation drawer of ViewParcels instead of
 * through a hub. The open helper seeds the server, logs in, fires the drawer item, and waits until
 * the mobile field is filled and no dialog shows. The tests then read the labels that differ by
 * user type, run the mobile and email changes, and upload a logo.
 */
package com.melsato.pmb.profile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.material.navigation.NavigationView;
import com.melsato.pmb.R;
import com.melsato.pmb.activities.*;

import org.junit.Test;

/** The legacy single-page Profile, opened from the home screen's drawer menu item "Profile". */
public class LegacyProfileTest extends ProfileTestBase {

    /**
     * Goes through the drawer, not hub(...), because this Profile is a different screen from
     * Profile2 and Profile3.
     */
    private Profile open(String user, String type) throws Exception {
        serve(DATA);
        loggedInAs(user, "secret12", type);
        ViewParcels home = start(ViewParcels.class);
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.profile, 0);
        Profile p = (Profile) next(home);
        // The profile loads asynchronously, so a filled mobile field with no dialog open marks the
        // end of the load.
        waitFor("the profile", () -> text(p, R.id.mobile).length() > 0 && !dialog().isShowing());
        return p;
    }

    @Test
    public void exporterSeesProfileAndChangesMobileAndEmail() throws Exception {
        Profile p = open("EXP1", "1");
        assertEquals("Asha Exports", text(p, R.id.txt_name));
        // For an exporter the code row is labelled IEC Code and shows ieCode.
        assertEquals("IEC Code", text(p, R.id.txt_code));
        assertEquals("EXP1", text(p, R.id.code));
        assertEquals("12 Marine Lines", text(p, R.id.address));
        assertEquals("Maharashtra", text(p, R.id.state));
        assertTrue(shown(p, R.id.pincode));

        change(p, "mobile", "9123456780");
        // This screen stays open after the change, so the test waits for its own mobile field to
        // update.
        waitFor("the new mobile", () -> text(p, R.id.mobile).equals("9123456780"));
        change(p, "email", "asha@exports.example");
        waitFor("the new email", () -> text(p, R.id.email).equals("asha@exports.example"));
        assertEquals("9123456780|asha@exports.example", fields(user("EXP1"), "mobile", "email"));
    }

    @Test
    public void agentSeesLicenceAndNoStateRows() throws Exception {
        Profile p = open("CHA1", "2");
        // For an agent the same row becomes the licence, showing licenseNo, and the address comes
        // from chaAddress.
        assertEquals("License Number", text(p, R.id.txt_code));
        assertEquals("LIC-77", text(p, R.id.code));
        assertEquals("5 Dock Road", text(p, R.id.address));
        // The state row is hidden for type "2".
        assertFalse(shown(p, R.id.state));
    }

    @Test
    public void logoChosenFromGalleryIsUploaded() throws Exception {
        Profile p = open("EXP2", "1");
        Intent pick = pickLogo(p, 0);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(p).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(gallery));
        assertEquals("Logo updated successfully", alert());
        assertTrue(user("EXP2").get("logo").getAsString().startsWith("data:image/png;base64,"));
    }
}
