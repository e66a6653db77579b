package com.melsato.pmb.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.melsato.pmb.AppTestBase;
import com.melsato.pmb.R;
import com.melsato.pmb.activities.Login;
import com.melsato.pmb.activities.ViewParcels;
import com.melsato.pmb.sharedprefrences.SharedPrefrences;

import org.junit.Test;

public class LoginTest extends AppTestBase {

    private static final String DATA = "{\"users\":[{\"_id\":\"u1\",\"userName\":\"EXP1\",\"password\":\"secret1\",\"userType\":\"1\",\"name\":\"Asha Exports\",\"email\":\"a@x.example\",\"mobile\":\"9876543210\"}]}";

    @Test
    public void exporterLogsInAndLandsOnParcels() {
        serve(DATA);
        Login login = start(Login.class);
        type(login, R.id.loginid, "EXP1");
        type(login, R.id.password, "secret1");
        tap(login, R.id.loginbutton);
        Activity home = waitForNext(login);
        assertTrue(home instanceof ViewParcels);
        SharedPrefrences prefs = SharedPrefrences.getsharedprefInstance(login);
        assertEquals("Asha Exports", prefs.getUserName());
        assertEquals("1", prefs.getUserType());
    }
}
