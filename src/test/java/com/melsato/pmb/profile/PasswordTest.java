/*
 * Tests Profile_change_pass opened from Profile2. fill(...) types the old, new and confirm fields
 * and taps update. Device checks show as field errors, a wrong old password comes back from the
 * server as an alert, and a successful change logs the user out to Login.
 */
package com.melsato.pmb.profile;

import static org.junit.Assert.*;

import com.melsato.pmb.R;
import com.melsato.pmb.activities.*;
import com.melsato.pmb.sharedprefrences.SharedPrefrences;

import org.junit.Test;

/** Changing the password: its checks, the server's refusal of a wrong old password, and the logout after success. */
public class PasswordTest extends ProfileTestBase {

    private void fill(Profile_change_pass f, String old, String neu, String confirm) {
        type(f, R.id.old_pass, old);
        type(f, R.id.new_pass, neu);
        type(f, R.id.cnfrm_pass, confirm);
        tap(f, R.id.btn_update_pass);
    }

    @Test
    public void changedPasswordLogsTheUserOut() throws Exception {
        Profile_change_pass f = entry(hub("EXP1", "1"), R.id.layout_change_paswrd);
        fill(f, "secret12", "newsecret9", "newsecret9");
        // A successful change finishes to Login, so its message arrives as a toast.
        assertTrue(waitForNext(f) instanceof Login);
        assertEquals("Password changed successfully. Please login again", toast());
        assertEquals("newsecret9", user("EXP1").get("password").getAsString());
        SharedPrefrences prefs = SharedPrefrences.getsharedprefInstance(f);
        assertFalse(prefs.isLoggedIn());
        // Logging out clears the stored login id to "".
        assertEquals("", prefs.getLoginId());
    }

    @Test
    public void eachFieldIsCheckedAndAWrongOldPasswordIsRefused() throws Exception {
        Profile_change_pass f = entry(hub("EXP1", "1"), R.id.layout_change_paswrd);
        fill(f, "", "", "");
        assertEquals("Please enter Old Password", error(f, R.id.old_pass));
        fill(f, "secret12", "", "");
        assertEquals("Please enter New Password", error(f, R.id.new_pass));
        fill(f, "secret12", "short77", "short77");
        // A 7-character password is refused, while the 10-character "newsecret9" passes.
        assertEquals("Password must be greater than 7 digits", error(f, R.id.new_pass));
        fill(f, "secret12", "newsecret9", "newsecret8");
        // Matching new passwords are required before anything is sent.
        assertEquals("Password mismatch", error(f, R.id.cnfrm_pass));
        fill(f, "wrongold1", "newsecret9", "newsecret9");
        // All device checks pass here, so the server itself refuses the wrong old password and the
        // stored one stays "secret12".
        assertEquals("Old password is incorrect", alert());
        assertEquals("secret12", user("EXP1").get("password").getAsString());
    }
}
