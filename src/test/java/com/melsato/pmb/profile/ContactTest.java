/*
 * Tests the exporter's Profile_contact screen, reached from Profile2: the details and
 * saved-address list it renders from EXP1, and the mobile and email changes. Each change passes
 * through three panels in order: password, new value, then OTP. Checks made on the device show as
 * field errors, read with error(...), and server refusals show as alerts, read and dismissed with
 * alert().
 */
package com.melsato.pmb.profile;

import static org.junit.Assert.*;

import android.view.View;

import com.melsato.pmb.R;
import com.melsato.pmb.activities.*;

import org.junit.Test;

/** Profile_contact: contact details, saved addresses, and changing mobile and email with password and OTP. */
public class ContactTest extends ProfileTestBase {

    @Test
    public void contactScreenShowsDetailsAndChangesMobileAndEmail() throws Exception {
        Profile_contact c = entry(hub("EXP1", "1"), R.id.layout_contact_details);
        // The four fields are joined with "|" so one assertion compares them all against EXP1's
        // record.
        assertEquals("9876543210|asha@x.example|12 Marine Lines|400002", text(c, R.id.mobile) + "|" + text(c, R.id.email) + "|"
                + text(c, R.id.address) + "|" + text(c, R.id.pincode));
        // EXP1 has one alternateAddress entry, which gives the count "1".
        assertEquals("1 SAVED ADDRESSES", text(c, R.id.txt_count_addresses));
        // firstRow measures and lays out the list so the RecyclerView has created its first row.
        View row = firstRow(c, R.id.recycler_view_saved_addresses);
        // The row joins address, city, state and pincode: "Plot 7, MIDC" + "Pune" + "Maharashtra"
        // + "411019".
        assertEquals("Plot 7, MIDC, Pune, Maharashtra - 411019", text(row, R.id.txt_full_address));
        // EXP1's only saved address has forShipLabel "true", and its current-address marker is
        // shown.
        assertEquals(View.VISIBLE, row.findViewById(R.id.txt_current_address).getVisibility());

        change(c, "mobile", "9123456780");
        // The contact screen finishes once the change is made, leaving the Profile2 hub as the
        // next activity.
        Profile2 hub = (Profile2) waitForNext(c);
        waitFor("the profile to reload", () -> !dialog().isShowing());
        Profile_contact again = entry(hub, R.id.layout_contact_details);
        assertEquals("9123456780", text(again, R.id.mobile));
        change(again, "email", "asha@exports.example");
        assertTrue(waitForNext(again) instanceof Profile2);
        // After the email change the server keeps the previous address in lastEmail.
        assertEquals("9123456780|asha@exports.example|asha@x.example", fields(user("EXP1"), "mobile", "email", "lastEmail"));
    }

    @Test
    public void eachStepChecksItsInputAndShowsRefusals() throws Exception {
        Profile_contact c = entry(hub("EXP1", "1"), R.id.layout_contact_details);
        tap(c, R.id.img_edit_mobile);
        tap(c, R.id.txt_confirmIdentity_mobile_yes);
        assertEquals("Please enter your password", error(c, R.id.edt_confirmIdentity_pass_mobile));
        type(c, R.id.edt_confirmIdentity_pass_mobile, "wrong-pass");
        tap(c, R.id.txt_confirmIdentity_mobile_yes);
        // The server refuses the wrong password in an alert, and the new-mobile panel stays
        // hidden.
        assertEquals("Incorrect password", alert());
        assertFalse(shown(c, R.id.layout_new_mobile));
        type(c, R.id.edt_confirmIdentity_pass_mobile, "secret12");
        tap(c, R.id.txt_confirmIdentity_mobile_yes);
        // This dismisses the "Password verified" alert; its text was already checked in the change
        // helper.
        alert();
        type(c, R.id.edt_new_mobile, "9876543210");
        tap(c, R.id.txt_new_mobile_yes);
        // A new number equal to the stored 9876543210 is refused by the server, in an alert.
        assertEquals("New mobile and old mobile cannot be same", alert());
        type(c, R.id.edt_new_mobile, "98765");
        tap(c, R.id.txt_new_mobile_yes);
        // A five-digit number fails the device's own check and gets a field error.
        assertEquals("Please enter valid new mobile", error(c, R.id.edt_new_mobile));
        type(c, R.id.edt_new_mobile, "9000000001");
        tap(c, R.id.txt_new_mobile_yes);
        alert();
        tap(c, R.id.txt_otp_mobile_yes);
        assertEquals("Please enter OTP", error(c, R.id.edt_otp_mobile));
        // Whichever of the two codes differs from the server's last issued OTP is typed, so the
        // OTP is always wrong.
        type(c, R.id.edt_otp_mobile, server.lastOtp().equals("111111") ? "222222" : "111111");
        tap(c, R.id.txt_otp_mobile_yes);
        assertEquals("Invalid OTP", alert());
        tap(c, R.id.txt_otp_mobile_no);
        assertFalse(shown(c, R.id.layout_otp_mobile));
        // Cancelling the OTP panel closes it and clears the new-mobile field, and the server keeps
        // the old number.
        assertEquals("", text(c, R.id.edt_new_mobile));
        assertEquals("9876543210", user("EXP1").get("mobile").getAsString());

        tap(c, R.id.img_edit_email);
        type(c, R.id.edt_confirmIdentity_pass_email, "secret12");
        tap(c, R.id.txt_confirmIdentity_email_yes);
        alert();
        type(c, R.id.edt_new_email, "asha@x.example");
        tap(c, R.id.txt_new_email_yes);
        assertEquals("New email and old email cannot be same", alert());
        type(c, R.id.edt_new_email, "asha-at-example");
        tap(c, R.id.txt_new_email_yes);
        // An address without "@" fails the device's email check.
        assertEquals("Please enter valid new email", error(c, R.id.edt_new_email));
    }
}
