/*
 * Checks adding and editing a saved address from the profile's contact screen, reached through hub
 * and entry as user EXP1. State, city and pincode come from a served table: the state list loads
 * into a spinner, and choosing a state and then a city fills the pincode. Each save validates the
 * fields in a fixed order before writing to EXP1's alternateAddress array and returning to
 * Profile2. The Place shadow replaces Geocoder lookups with a fixed address for the GPS test.
 */
package com.melsato.pmb.profile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.*;
import android.net.ConnectivityManager;
import android.widget.*;

import com.melsato.pmb.R;
import com.melsato.pmb.activities.*;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.List;
import java.util.Locale;

/** Saved addresses: adding one (state, city and pincode from the served table) and editing one. */
public class AddressTest extends ProfileTestBase {

    private Profile_AddAddress addForm() throws Exception {
        Profile_contact contact = entry(hub("EXP1", "1"), R.id.layout_contact_details);
        Profile_AddAddress form = entry(contact, R.id.btn_add_address);
        // The form is only used once the state spinner holds its three entries from the served
        // table.
        waitFor("the state list", () -> ((Spinner) form.findViewById(R.id.spinner_state)).getCount() == 3);
        return form;
    }

    private void pick(Activity a, int spinner, String item) {
        Spinner s = a.findViewById(spinner);
        // Every matching entry is selected, so the last match wins, and with no match the
        // selection is left unchanged. idle then lets the state's listener fill the city list, and
        // the city's listener fill the pincode.
        for (int i = 0; i < s.getCount(); i++) if (s.getItemAtPosition(i).equals(item)) s.setSelection(i);
        idle();
    }

    private void save(Activity form) {
        tap(form, form instanceof Profile_AddAddress ? R.id.btn_save_newaddress : R.id.btn_updateaddress);
    }

    @Test
    public void newAddressIsSavedWithPincodeFromTheTable() throws Exception {
        Profile_AddAddress form = addForm();
        pick(form, R.id.spinner_state, "Karnataka");
        pick(form, R.id.spinner_city, "Bengaluru");
        assertEquals("560001", text(form, R.id.et_pincode));
        type(form, R.id.et_address, "14 MG Road");
        ((CheckBox) form.findViewById(R.id.checkbox_current_shipping_address)).setChecked(true);
        save(form);
        assertTrue(waitForNext(form) instanceof Profile2);
        assertEquals("Address added successfully", toast());
        // The new address is appended at index 1, after the one already served. Ticking the
        // shipping box sets its forShipLabel to true and clears it on the existing address.
        assertEquals("14 MG Road|Bengaluru|Karnataka|560001|true", fields(item("EXP1", "alternateAddress", 1), "address", "city", "state", "pincode", "forShipLabel"));
        assertEquals("false", fields(item("EXP1", "alternateAddress", 0), "forShipLabel"));
    }

    @Test
    public void savingWhileOfflineWithoutTheStateListAsksForTheState() throws Exception {
        Profile_contact contact = entry(hub("EXP1", "1"), R.id.layout_contact_details);
        // The network is cut before the form opens, so the state list never loads and the form
        // shows an alert instead.
        shadowOf((ConnectivityManager) contact.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Profile_AddAddress form = entry(contact, R.id.btn_add_address);
        assertEquals("Please check your Internet Connection and try again..", alert());
        type(form, R.id.et_address, "14 MG Road");
        save(form);
        // With no state list, a missing state is reported by toast rather than as a spinner error.
        assertEquals("Please select state", toast());
    }

    /** The phone's geocoder: where the phone is, as an address. */
    @Implements(Geocoder.class)
    public static class Place {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            // The address carries no postal code, so the pincode asserted later must come from the
            // table through state and city.
            Address a = new Address(Locale.US);
            a.setAddressLine(0, "14 MG Road");
            a.setLocality("Bengaluru");
            a.setAdminArea("Karnataka");
            return List.of(a);
        }
    }

    @Test
    @Config(shadows = Place.class)
    public void gpsFillsTheAddressWithStateCityAndPincode() throws Exception {
        Profile_AddAddress form = addForm();
        // Both location permissions and an enabled GPS provider let the tap reach the geocoder
        // rather than stopping at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(form.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        tap(form, R.id.layout_gps_location);
        idle();
        assertEquals("Karnataka|Bengaluru|560001", selected(form, R.id.spinner_state) + "|" + selected(form, R.id.spinner_city) + "|" + text(form, R.id.et_pincode));
        save(form);
        assertTrue(waitForNext(form) instanceof Profile2);
        assertEquals("14 MG Road|Bengaluru|Karnataka|560001", fields(item("EXP1", "alternateAddress", 1), "address", "city", "state", "pincode"));
    }

    @Test
    public void eachFieldIsCheckedBeforeSaving() throws Exception {
        Profile_AddAddress form = addForm();
        save(form);
        // Checks run one at a time: address missing, address under 3 characters, state, city,
        // pincode missing, pincode not 6 digits. Each save stops at the first failure.
        assertEquals("Please enter Address", error(form, R.id.et_address));
        type(form, R.id.et_address, "ab");
        save(form);
        assertEquals("Address must contain min 3 characters.", error(form, R.id.et_address));
        type(form, R.id.et_address, "14 MG Road");
        save(form);
        assertEquals("Please select state", spinnerError(form, R.id.spinner_state));
        pick(form, R.id.spinner_state, "Maharashtra");
        save(form);
        assertEquals("Please select city", spinnerError(form, R.id.spinner_city));
        pick(form, R.id.spinner_city, "Pune");
        // Picking Pune fills the pincode, so it is cleared to reach the empty-pincode check.
        type(form, R.id.et_pincode, "");
        save(form);
        assertEquals("Please enter Pincode", error(form, R.id.et_pincode));
        type(form, R.id.et_pincode, "4110");
        save(form);
        assertEquals("PIN Code must be of 6 digits", error(form, R.id.et_pincode));
        idle();
        // After every refused save, the stored list still holds only the one served address.
        assertEquals(1, user("EXP1").getAsJsonArray("alternateAddress").size());
    }

    @Test
    public void savedAddressIsEditedFromItsRowMenu() throws Exception {
        Profile_contact contact = entry(hub("EXP1", "1"), R.id.layout_contact_details);
        // The row menu is a PopupMenu, and its click listener is called with the edit item
        // directly rather than through a shown menu.
        firstRow(contact, R.id.recycler_view_saved_addresses).findViewById(R.id.img_menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.address_edit));
        Profile_EditAddress form = (Profile_EditAddress) next(contact);
        // The form fills in the saved address after opening, so the test waits until the address
        // field holds it.
        waitFor("the saved address", () -> text(form, R.id.et_address).equals("Plot 7, MIDC"));
        idle();
        // The saved state, city, pincode and shipping flag are all restored into the form.
        assertEquals("Maharashtra|Pune|411019", selected(form, R.id.spinner_state) + "|" + selected(form, R.id.spinner_city) + "|" + text(form, R.id.et_pincode));
        assertTrue(((CheckBox) form.findViewById(R.id.checkbox_current_shipping_address)).isChecked());

        type(form, R.id.et_address, "ab");
        save(form);
        assertEquals("Address must contain min 3 characters.", error(form, R.id.et_address));
        type(form, R.id.et_address, "Plot 9, MIDC Bhosari");
        type(form, R.id.et_pincode, "4110");
        save(form);
        assertEquals("PIN Code must be of 6 digits", error(form, R.id.et_pincode));
        type(form, R.id.et_pincode, "411019");
        save(form);
        assertTrue(waitForNext(form) instanceof Profile2);
        assertEquals("Address updated successfully", toast());
        // The edit replaces index 0 in place rather than appending.
        assertEquals("Plot 9, MIDC Bhosari|Pune|411019", fields(item("EXP1", "alternateAddress", 0), "address", "city", "pincode"));
    }
}
