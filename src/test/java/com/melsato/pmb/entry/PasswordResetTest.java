/*
 * Walks Login's forgot-password flow across three panels of one activity. The forgot panel sends
 * the login id to get an OTP, and the verify panel takes that OTP plus the new password twice. On
 * success the screen returns to the login panel. password() reads the served store back to confirm
 * the change, and server.lastOtp() supplies the code the server issued. The refusal test covers an
 * empty id, an unknown id, an empty OTP, an empty new password, a mismatched confirmation and a
 * wrong OTP, and ends with the stored password unchanged.
 */
package com.melsato.pmb.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.melsato.pmb.R;
import com.melsato.pmb.activities.Login;
import com.melsato.pmb.activities.ViewParcels;

import org.junit.Test;

/** Login's forgot-password panels: an OTP by reset_pass, then the new password by verify_change_pass. */
public class PasswordResetTest extends EntryBase {

    private static boolean shows(Login login, int panel) {
        // The panels are switched by visibility, so VISIBLE is how a test tells which step the
        // screen is on.
        return login.findViewById(panel).getVisibility() == View.VISIBLE;
    }

    private String password(String user) {
        // This reads the password held in the test server's store, which is what a later login is
        // checked against.
        return server.store().find("users", "userName", user).get("password").getAsString();
    }

    /**
     * Returns while the OTP request may still be in flight. Callers wait for the verify panel or a
     * refusal themselves.
     */
    private Login askForOtp(String id) {
        Login login = start(Login.class);
        tap(login, R.id.txt_forgotpass);
        assertTrue(shows(login, R.id.layout_forgot_pass));
        type(login, R.id.loginid_forgot, id);
        tap(login, R.id.txt_reset_pass);
        return login;
    }

    @Test
    public void resetByOtpThenOnlyTheNewPasswordWorks() {
        serve(USERS);
        Login login = askForOtp("EXP1");
        waitFor("the verify panel", () -> shows(login, R.id.layout_verify_change_pass));
        assertEquals("EXP1", ((TextView) login.findViewById(R.id.loginid_verify_change_pass)).getText().toString());
        // lastOtp gives the code generated for this request, so the test never has to guess it.
        type(login, R.id.edt_otp, server.lastOtp());
        type(login, R.id.edt_newpass, "newsecret9");
        type(login, R.id.edt_confirmpass, "newsecret9");
        tap(login, R.id.txt_submit);
        waitFor("the login panel", () -> shows(login, R.id.layout_login));
        assertTrue(toast().startsWith("Password changed successfully"));
        assertEquals("newsecret9", password("EXP1"));

        // The old password must now be refused and the new one accepted, which shows the store
        // change reaches login.
        type(login, R.id.loginid, "EXP1");
        type(login, R.id.password, "secret1");
        tap(login, R.id.loginbutton);
        waitFor("the refusal", () -> "Invalid password".equals(dialogText()));
        type(login, R.id.password, "newsecret9");
        tap(login, R.id.loginbutton);
        assertTrue(waitForNext(login) instanceof ViewParcels);
    }

    @Test
    public void resetChecksAndRefusals() {
        serve(USERS);
        // An empty id produces the local field error right after the tap, so no waiting is needed.
        Login login = askForOtp("");
        assertEquals("Please Enter Login id", error(login, R.id.loginid_forgot));
        type(login, R.id.loginid_forgot, "NOBODY");
        tap(login, R.id.txt_reset_pass);
        waitFor("the refusal", () -> "No account found for this login id".equals(dialogText()));
        assertTrue(shows(login, R.id.layout_forgot_pass));
        tap(login, R.id.txt_cancel);
        assertTrue(shows(login, R.id.layout_login));

        Login again = askForOtp("EXP1");
        waitFor("the verify panel", () -> shows(again, R.id.layout_verify_change_pass));
        tap(again, R.id.txt_submit);
        assertEquals("Please Enter OTP", error(again, R.id.edt_otp));
        type(again, R.id.edt_otp, server.lastOtp());
        tap(again, R.id.txt_submit);
        assertEquals("Please Enter New Password", error(again, R.id.edt_newpass));
        type(again, R.id.edt_newpass, "newsecret9");
        type(again, R.id.edt_confirmpass, "newsecret8");
        tap(again, R.id.txt_submit);
        assertEquals("Please Enter Correct Password", error(again, R.id.edt_confirmpass));

        // A wrong OTP is built by picking whichever of two fixed codes differs from the issued
        // one. For example, if the server sent 000000 the test types 111111, so it can never
        // submit the right code by chance.
        type(again, R.id.edt_otp, "000000".equals(server.lastOtp()) ? "111111" : "000000");
        type(again, R.id.edt_confirmpass, "newsecret9");
        tap(again, R.id.txt_submit);
        waitFor("the refusal", () -> "Invalid OTP".equals(dialogText()));
        assertTrue(shows(again, R.id.layout_verify_change_pass));
        // After the wrong OTP, the fixture password is still the original one.
        assertEquals("secret1", password("EXP1"));
        tap(again, R.id.txt_movto_login);
        assertTrue(shows(again, R.id.layout_login));
        // Returning to login started no activity; every step stays inside the same Login.
        assertNull(started(again));
    }
}
