/*
 * Checks the service-provider part of the profile: an exporter with one provider sees it listed
 * and adds a second by user code, and one with none sees the empty-list notice, a field error for
 * a blank code and an alert for an unknown one. Both tests go through the add helper, which drives
 * the add dialog from its button to submit.
 */
package com.melsato.pmb.profile;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;

import com.melsato.pmb.R;
import com.melsato.pmb.activities.*;

import org.junit.Test;

/** Service providers (CHAs): the list, adding one by its user code, and the refusals. */
public class ServiceProvidersTest extends ProfileTestBase {

    /**
     * Returns the dialog as it is after submit, so a caller can read a field error or check that
     * the dialog stays open when a code is refused.
     */
    private Dialog add(Profile_service_providers s, String code) {
        tap(s, R.id.btn_add_service_provider);
        Dialog d = dialog();
        set(d, R.id.et_serviceproviderUserCode, code);
        click(d, R.id.btn_submit);
        return d;
    }

    @Test
    public void providersAreListedAndOneIsAddedByUserCode() throws Exception {
        Profile_service_providers s = entry(hub("EXP1", "1"), R.id.layout_service_providers);
        View row = firstRow(s, R.id.recycler_view_profile_service_providers);
        assertEquals("Swift Customs|CHA1", text(row, R.id.serviceproviderName) + "|" + text(row, R.id.serviceproviderUserCode));
        assertTrue(shown(s, R.id.btn_add_service_provider));

        add(s, "CHA2");
        assertTrue(waitForNext(s) instanceof Profile2);
        assertEquals("Service provider added successfully", toast());
        // Only the code was typed, so the stored name must come from the provider that the code
        // matched; it lands at index 1, after the existing CHA1 entry.
        assertEquals("Harbour Agents|CHA2", fields(item("EXP1", "serviceProviders", 1), "name", "code"));
    }

    @Test
    public void emptyListAndRefusedCodes() throws Exception {
        Profile_service_providers s = entry(hub("EXP2", "1"), R.id.layout_service_providers);
        assertTrue(shown(s, R.id.txt_no_service_provider));
        Dialog d = add(s, "");
        assertEquals("Please enter service provider user code", error(d, R.id.et_serviceproviderUserCode));
        // Closes the refused dialog before add opens a new one for the second code.
        d.dismiss();
        d = add(s, "NOPE9");
        assertEquals("No service provider found with user code NOPE9", alert());
        assertTrue(d.isShowing());
        // Neither refusal stores anything, so the user's provider array stays empty.
        assertEquals(0, user("EXP2").getAsJsonArray("serviceProviders").size());
    }
}
