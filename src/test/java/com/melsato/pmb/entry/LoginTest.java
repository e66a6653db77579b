/*
 * Exercises Login against the fixture accounts handed to serve(). A successful login opens the
 * home screen of the user's type and saves the name and type in prefs. The CHA toggle changes the
 * id hint and is used for the type 2 and type 12 accounts. Empty fields or a wrong password stop
 * the flow with no new activity. logIn() starts a fresh Login each time and waits for whatever
 * activity follows the login button.
 */
package com.melsato.pmb.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.melsato.pmb.R;
import com.melsato.pmb.activities.Login;
import com.melsato.pmb.activities.PickUpRequests2;
import com.melsato.pmb.activities.ViewParcels;

import org.junit.Test;

public class LoginTest extends EntryBase {

    /**
     * When chaToggle is true, R.id.cha is tapped before typing, which switches the form to the
     * mode whose hint is asserted below.
     */
    private Activity logIn(boolean chaToggle, String id, String password) {
        Login login = start(Login.class);
        if (chaToggle) tap(login, R.id.cha);
        type(login, R.id.loginid, id);
        type(login, R.id.password, password);
        tap(login, R.id.loginbutton);
        // The login answer comes back from the served data, so the test waits for the next
        // activity instead of reading it at once.
        return waitForNext(login);
    }

    @Test
    public void exporterLogsInAndLandsOnParcels() {
        serve(USERS);
        Activity home = logIn(false, "EXP1", "secret1");
        assertTrue(home instanceof ViewParcels);
        assertEquals("Login successful", toast());
        assertTrue(prefs.isLoggedIn());
        assertEquals("Asha Exports", prefs.getUserName());
        assertEquals("1", prefs.getUserType());
    }

    @Test
    public void chaAndPickupAgentLogInWithTheChaToggle() {
        serve(USERS);
        Login login = start(Login.class);
        tap(login, R.id.cha);
        assertEquals("Enter CHA License No./User Code", ((EditText) login.findViewById(R.id.loginid)).getHint().toString());

        // logIn starts its own Login, separate from the toggled one above whose hint was checked.
        assertTrue(logIn(true, "CHA1", "secret2") instanceof ViewParcels);
        assertEquals("2", prefs.getUserType());
        assertEquals("Ravi Customs", prefs.getUserName());

        Activity home = logIn(true, "AGT1", "secret3");
        assertTrue(home instanceof PickUpRequests2);
        // Agents land on PickUpRequests2 with fromSplash set to true, the same extra StartTest
        // sees on the Splash route.
        assertTrue(home.getIntent().getBooleanExtra("fromSplash", false));
        assertEquals("12", prefs.getUserType());
        assertEquals("Vikram Pickups", prefs.getUserName());
    }

    @Test
    public void emptyFieldsAndWrongPasswordAreRefused() {
        serve(USERS);
        Login login = start(Login.class);
        tap(login, R.id.loginbutton);
        assertEquals("Please Enter Login id", error(login, R.id.loginid));
        type(login, R.id.loginid, "EXP1");
        tap(login, R.id.loginbutton);
        assertEquals("Please Enter Password", error(login, R.id.password));
        // Both missing-field checks stop the login before any request is made, so no alert has
        // been shown yet.
        assertNull(dialog());

        type(login, R.id.password, "wrong");
        tap(login, R.id.loginbutton);
        waitFor("the refusal", () -> "Invalid password".equals(dialogText()));
        // A refused password starts no activity and leaves the session logged out.
        assertNull(started(login));
        assertFalse(prefs.isLoggedIn());
    }
}
