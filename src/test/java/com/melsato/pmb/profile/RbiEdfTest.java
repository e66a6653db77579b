/*
 * Tests the RBI EDF form, Profile_rbi_edf, opened from Profile2. For EXP1, which has a saved
 * rbiTemplate, the form loads read-only, switches to editing on request, and saves under the same
 * _id. For EXP2, which has none, it opens in edit mode, requires the approval number and date, and
 * creates a template. Dates appear as dd-MM-yyyy on screen and are stored as ISO timestamps on the
 * server.
 */
package com.melsato.pmb.profile;

import static org.junit.Assert.*;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import com.melsato.pmb.R;
import com.melsato.pmb.activities.*;

import org.junit.Test;

/** The RBI EDF template: a saved one shows read-only and can be edited; without one the form opens to create it. */
public class RbiEdfTest extends ProfileTestBase {

    @Test
    public void savedTemplateIsShownReadOnlyThenEdited() throws Exception {
        Profile_rbi_edf form = entry(hub("EXP1", "1"), R.id.layout_rbi_edf);
        // The template arrives in a separate reply, so the test waits for the approval number to
        // appear.
        waitFor("the template", () -> text(form, R.id.edt_rbiApprovalNo).equals("RBI/77"));
        // The server's "2023-05-01T00:00:00.000Z" is shown as "01-05-2023".
        assertEquals("01-05-2023", text(form, R.id.edt_rbiApprovalDate));
        assertEquals("SEZ|BG|CIF|90/180 days|No", selected(form, R.id.spinner_exporter_category) + "|" + selected(form, R.id.spinner_realization_mode) + "|"
                + selected(form, R.id.spinner_contract) + "|" + selected(form, R.id.spinner_exporter_declaration) + "|" + selected(form, R.id.spinner_payment_acu));
        // In read-only mode the spinners are disabled and the update button is hidden.
        assertFalse(form.findViewById(R.id.spinner_contract).isEnabled());
        assertFalse(shown(form, R.id.btn_update_rbi_edf));

        tap(form, R.id.btn_edit_rbi_edf);
        // Position 0 of the contract spinner is saved as "FOB", as the record check below shows.
        choose(form, R.id.spinner_contract, 0);
        type(form, R.id.edt_thirdPartyName, "Global Pay Ltd");
        tap(form, R.id.btn_update_rbi_edf);
        assertTrue(waitForNext(form) instanceof Profile2);
        assertEquals("RBI EDF template saved successfully", toast());
        // The saved record keeps _id r1, along with the unedited date and category.
        assertEquals("r1|FOB|Global Pay Ltd|2023-05-01T00:00:00.000Z|SEZ", fields(user("EXP1").getAsJsonObject("rbiTemplate"),
                "_id", "natureOfContract", "thirdPartyName", "rbiApprovalDate", "categoryOfExporter"));
    }

    @Test
    public void withoutTemplateTheFormOpensToCreateOneAfterItsChecks() throws Exception {
        Profile_rbi_edf form = entry(hub("EXP2", "1"), R.id.layout_rbi_edf);
        // With no template the form opens ready for editing, so the update button shows.
        waitFor("the form in edit mode", () -> shown(form, R.id.btn_update_rbi_edf));
        tap(form, R.id.btn_update_rbi_edf);
        assertEquals("Please enter RBI Approval No.", error(form, R.id.edt_rbiApprovalNo));
        // A missing approval number gives both a field error and a toast.
        assertEquals("Please enter mandatory fields", toast());
        type(form, R.id.edt_rbiApprovalNo, "RBI/2024/9");
        tap(form, R.id.btn_update_rbi_edf);
        assertEquals("Please select RBI Approval Date", error(form, R.id.edt_rbiApprovalDate));

        tap(form, R.id.edt_rbiApprovalDate);
        DatePickerDialog picker = (DatePickerDialog) dialog();
        // The month argument is zero-based, so 2 means March: shown as 05-03-2024 and stored as
        // 2024-03-05.
        picker.updateDate(2024, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("05-03-2024", text(form, R.id.edt_rbiApprovalDate));
        tap(form, R.id.btn_update_rbi_edf);
        assertTrue(waitForNext(form) instanceof Profile2);
        // The category spinner, never touched, saves the value it holds, "Custom (DTA units)".
        assertEquals("RBI/2024/9|2024-03-05T00:00:00.000Z|Custom (DTA units)", fields(user("EXP2").getAsJsonObject("rbiTemplate"),
                "rbiApprovalNo", "rbiApprovalDate", "categoryOfExporter"));
    }
}
