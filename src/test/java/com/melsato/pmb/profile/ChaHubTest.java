/*
 * Drives the customs house agent's hub, Profile3, against the fake server seeded with DATA. Each
 * test logs in as a type "2" user through hub(...), opens one entry screen with entry(...), and
 * then checks both the screen and that user's record on the server. Screens that finish after a
 * save report it in a toast, and screens that stay open report it in an alert.
 */
package com.melsato.pmb.profile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.melsato.pmb.R;
import com.melsato.pmb.activities.*;
import com.melsato.pmb.sharedprefrences.SharedPrefrences;

import org.junit.Test;

/** Profile3, the customs house agent's hub, and its entries. */
public class ChaHubTest extends ProfileTestBase {

    @Test
    public void chaHubLoadsChangesTheLogoAndItsEntriesLeadBack() throws Exception {
        // Type "2" makes hub(...) assert that Profile3 opened, and the name comes from the CHA1
        // record in DATA.
        Profile3 hub = hub("CHA1", "2");
        assertEquals("Swift Customs", text(hub, R.id.txt_name));
        // Item 0 is the gallery; the reply hands back the base class's gallery Uri, a PNG decoded
        // from PNG_B64.
        Intent pick = pickLogo(hub, 0);
        shadowOf(hub).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(gallery));
        assertEquals("Logo updated successfully", alert());
        assertTrue(user("CHA1").get("logo").getAsString().startsWith("data:image/png;base64,"));
        Profile_change_pass pass = entry(hub, R.id.layout_change_paswrd);
        tap(pass, R.id.img_back_arrow);
        // The password screen's back arrow returns to Profile3 rather than simply closing.
        assertTrue(next(pass) instanceof Profile3);
    }

    @Test
    public void businessDetailsAreCheckedAndUpdated() throws Exception {
        Profile_bussiness_SP f = entry(hub("CHA1", "2"), R.id.layout_bussiness_details);
        assertEquals("CHA (Custom House Agent)", text(f, R.id.type_sp));
        // The licence row shows licenseNo and the user code shows chaNo, both taken from the CHA1
        // record.
        assertEquals("LIC-77", text(f, R.id.txt_chaLicence));
        assertEquals("CHA1", text(f, R.id.edt_userCode));
        tap(f, R.id.btn_edit_profile);
        type(f, R.id.edt_gstin, "27AAACS12");
        tap(f, R.id.btn_update_profile);
        // A GSTIN that is too short is refused on the device with a field error.
        assertEquals("Please enter valid GSTIN No.", error(f, R.id.edt_gstin));
        type(f, R.id.edt_gstin, "27AAACS9999F1Z5");
        type(f, R.id.edt_pan, "AAAC1234");
        tap(f, R.id.btn_update_profile);
        // With a valid GSTIN but a short PAN, the PAN check still blocks the save.
        assertEquals("Please enter valid PAN No.", error(f, R.id.edt_pan));
        idle();
        // After idling, the server still holds the old GSTIN, so neither refused attempt sent an
        // update.
        assertEquals("27AAACS1234F1Z5", user("CHA1").get("gstin").getAsString());
        type(f, R.id.edt_pan, "AAACS9999F");
        tap(f, R.id.btn_update_profile);
        // A successful save finishes the form and returns to Profile3, so its message arrives as a
        // toast.
        assertTrue(waitForNext(f) instanceof Profile3);
        assertEquals("Profile updated successfully", toast());
        assertEquals("27AAACS9999F1Z5|AAACS9999F", fields(user("CHA1"), "gstin", "pan"));
    }

    @Test
    public void contactDetailsShowAndMobileAndEmailChange() throws Exception {
        Profile_contact_SP c = entry(hub("CHA1", "2"), R.id.layout_contact_details);
        assertEquals("5 Dock Road", text(c, R.id.address));
        assertEquals("Ravi", text(c, R.id.contact_person));
        change(c, "mobile", "9833333333");
        // The contact screen finishes after the change, and the hub it returns to reloads the
        // profile.
        Profile3 hub = (Profile3) waitForNext(c);
        // The next entry is tapped only after the reload's progress dialog has closed.
        waitFor("the profile to reload", () -> !dialog().isShowing());
        // The contact screen must be opened again because the previous one finished.
        c = entry(hub, R.id.layout_contact_details);
        change(c, "email", "desk@swift.example");
        assertTrue(waitForNext(c) instanceof Profile3);
        assertEquals("9833333333|desk@swift.example", fields(user("CHA1"), "mobile", "email"));
    }

    @Test
    public void changingTheContactPersonLogsOut() throws Exception {
        Profile_contact_SP c = entry(hub("CHA1", "2"), R.id.layout_contact_details);
        tap(c, R.id.img_edit_contact_person);
        assertTrue(shown(c, R.id.layout_change_contact_person));
        tap(c, R.id.txt_change_contact_person_yes);
        // Confirming with an empty name gives a field error and leaves the server untouched.
        assertEquals("Please enter contact person name", error(c, R.id.edt_change_contact_person));
        type(c, R.id.edt_change_contact_person, "Meena Shah");
        tap(c, R.id.txt_change_contact_person_yes);
        assertEquals("Profile updated successfully", alert());
        // Unlike the mobile and email changes, a new contact person ends on Login and clears the
        // login state.
        assertTrue(waitForNext(c) instanceof Login);
        assertEquals("Meena Shah", user("CHA1").get("contactPerson").getAsString());
        assertFalse(SharedPrefrences.getsharedprefInstance(c).isLoggedIn());
    }

    @Test
    public void exportersScreenAsksForTheAgentsClients() throws Exception {
        // No exporter in DATA lists CHA2 among its serviceProviders, so its client list comes back
        // empty.
        Profile_exporters_SP e = entry(hub("CHA2", "2"), R.id.layout_exporters);
        waitFor("the reply", () -> !dialog().isShowing());
        // The empty reply shows the no-exporters message and hides the list.
        assertTrue(shown(e, R.id.txt_noExporters));
        assertFalse(shown(e, R.id.recycler_view_profile_exporters));
    }
}
