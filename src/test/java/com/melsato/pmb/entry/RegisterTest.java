/*
 * Covers sign-up from Login's register link. The IE code is first checked against the served
 * users, and a new code reveals the details panel. Sending the details with a matching password
 * asks for an OTP to the entered mobile. Verifying that OTP creates the account and finishes
 * Register, returning to the same Login, where the new id and password log in. The refusal test
 * checks a taken IE code, a bad email, mismatched passwords, a wrong OTP and a short password, and
 * confirms that none of them creates a user.
 */
package com.melsato.pmb.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonObject;
import com.melsato.pmb.R;
import com.melsato.pmb.activities.Login;
import com.melsato.pmb.activities.Register;
import com.melsato.pmb.activities.ViewParcels;

import org.junit.Test;

/** Register, opened from Login: IE code check, details and an OTP to the mobile, then the account. */
public class RegisterTest extends EntryBase {

    /**
     * Holds one exporter whose IE code doubles as its userName. signUpChecksAndRefusals types that
     * code to trigger the already-registered refusal.
     */
    private static final String DATA = """
            {"users":[{"_id":"u1","userName":"ASHA012345","ieCode":"ASHA012345","password":"secret1","userType":"1","name":"Asha Exports","email":"a@x.example","mobile":"9876543210"}]}""";

    private static boolean shows(Register r, int panel) {
        return r.findViewById(panel).getVisibility() == View.VISIBLE;
    }

    /**
     * Leaves Register on the details panel with name, email and mobile filled in but the passwords
     * and OTP empty. The Login passed in stays underneath and is reused after Register finishes.
     */
    private Register detailsPanel(Login login, String ieCode) {
        tap(login, R.id.txt_register);
        Register r = (Register) next(login);
        type(r, R.id.edt_ie_code, ieCode);
        tap(r, R.id.btn_check_ie_code);
        waitFor("the details panel", () -> shows(r, R.id.layout_details));
        type(r, R.id.edt_name, "Meera Crafts");
        type(r, R.id.edt_email, "meera@crafts.example");
        type(r, R.id.edt_mobile, "9123456780");
        return r;
    }

    /**
     * The same password is typed twice so the match check passes. The 5-character password in the
     * refusal test gets through this step and is refused only at verification.
     */
    private void otpPanel(Register r, String password) {
        type(r, R.id.edt_password, password);
        type(r, R.id.edt_confirm_password, password);
        tap(r, R.id.btn_send_otp);
        waitFor("the OTP panel", () -> shows(r, R.id.layout_otp));
    }

    @Test
    public void newExporterSignsUpAndLogsIn() {
        serve(DATA);
        Login login = start(Login.class);
        Register r = detailsPanel(login, "MEER012345");
        otpPanel(r, "craftpass1");
        assertEquals("OTP sent to 9123456780", toast());
        type(r, R.id.edt_otp, server.lastOtp());
        tap(r, R.id.btn_verify_register);
        // Register finishing is the signal that the account was created.
        waitFor("the account", r::isFinishing);
        assertTrue(toast().startsWith("Registration successful"));
        JsonObject u = server.store().find("users", "userName", "MEER012345");
        assertEquals("Meera Crafts", u.get("name").getAsString());
        // The created user is checked for type 1, the exporter type used in the fixtures.
        assertEquals("1", u.get("userType").getAsString());

        // Typing on the original Login works because Register was started from it and has now
        // finished.
        type(login, R.id.loginid, "MEER012345");
        type(login, R.id.password, "craftpass1");
        tap(login, R.id.loginbutton);
        assertTrue(waitForNext(login) instanceof ViewParcels);
        assertEquals("Meera Crafts", prefs.getUserName());
    }

    @Test
    public void signUpChecksAndRefusals() {
        serve(DATA);
        Login login = start(Login.class);
        tap(login, R.id.txt_register);
        Register taken = (Register) next(login);
        tap(taken, R.id.btn_check_ie_code);
        assertEquals("Please Enter Importer/Exporter Code", error(taken, R.id.edt_ie_code));
        type(taken, R.id.edt_ie_code, "ASHA012345");
        tap(taken, R.id.btn_check_ie_code);
        waitFor("the refusal", () -> "This Importer/Exporter Code is already registered".equals(dialogText()));
        // After the refusal, the IE code panel is still the visible one.
        assertTrue(shows(taken, R.id.layout_ie_code));

        Register r = detailsPanel(login, "MEER012345");
        type(r, R.id.edt_email, "meera");
        tap(r, R.id.btn_send_otp);
        assertEquals("Please Enter Valid Email", error(r, R.id.edt_email));
        type(r, R.id.edt_email, "meera@crafts.example");
        type(r, R.id.edt_password, "craftpass1");
        type(r, R.id.edt_confirm_password, "craftpass2");
        tap(r, R.id.btn_send_otp);
        assertEquals("Please Enter Correct Password", error(r, R.id.edt_confirm_password));
        // Both local checks block the request, so no OTP has been issued yet.
        assertNull(server.lastOtp());

        otpPanel(r, "short");
        // Picks a fixed code that differs from the issued one, for example 111111 when the server
        // sent 000000.
        type(r, R.id.edt_otp, "000000".equals(server.lastOtp()) ? "111111" : "000000");
        tap(r, R.id.btn_verify_register);
        waitFor("the refusal", () -> "Invalid OTP".equals(dialogText()));
        type(r, R.id.edt_otp, server.lastOtp());
        tap(r, R.id.btn_verify_register);
        // The correct OTP gets past the OTP check, and only then is the 5-character password
        // refused, so the OTP is checked before the length.
        waitFor("the refusal", () -> "Password must have at least 8 characters".equals(dialogText()));
        assertTrue(shows(r, R.id.layout_otp));
        // After all the refusals, no user exists for the new code.
        assertNull(server.store().find("users", "userName", "MEER012345"));
    }
}
