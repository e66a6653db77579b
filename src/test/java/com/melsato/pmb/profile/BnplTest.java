/*
 * Checks the BNPL accounts screen opened from EXP1's profile hub: its list row, the edit dialog
 * and the add dialog. Both dialogs save through btn_positive and validate fields one by one. On
 * success they return to Profile2 and write to EXP1's bnpl array.
 */
package com.melsato.pmb.profile;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;

import com.melsato.pmb.R;
import com.melsato.pmb.activities.*;

import org.junit.Test;

/** BNPL accounts: the list, adding one (its checks and the FPO chosen from Profile2's list) and editing one. */
public class BnplTest extends ProfileTestBase {

    @Test
    public void accountIsListedAndEdited() throws Exception {
        Profile_BNPL_Acc_Details b = entry(hub("EXP1", "1"), R.id.layout_bnpl_acc_details);
        View row = firstRow(b, R.id.recycler_view_profile_bnpl_acc_details);
        // The row title takes its suffix from the account type, here RD, and the FPO is shown as
        // its code.
        assertEquals("BNPL Account - RD|RD1001|Asha Exports|INBOM5", text(row, R.id.txt_top) + "|" + text(row, R.id.bnplDetailsAccNo) + "|"
                + text(row, R.id.bnplDetailsAccHolderName) + "|" + text(row, R.id.bnplDetailsAccFPO));

        click(row, R.id.img_edit_bnpl_details);
        Dialog d = dialog();
        idle();
        assertEquals("Edit BNPL Account Details", text(d, R.id.txt_title));
        // The edit dialog preselects the stored type and the stored FPO, shown as its name with
        // the code in brackets.
        assertEquals("RD Account|Mumbai FPO (INBOM5)", selected(d, R.id.spinner_bnpl_details_accType) + "|" + selected(d, R.id.spinner_bnpl_details_fpo));
        set(d, R.id.et_bnplDetailsAccHolderName, "Asha Exports Pvt Ltd");
        // Entry 2 of the FPO list is stored as INDEL4.
        choose(d, R.id.spinner_bnpl_details_fpo, 2);
        click(d, R.id.btn_positive);
        assertTrue(waitForNext(b) instanceof Profile2);
        assertEquals("BNPL details updated successfully", toast());
        // Only the holder and FPO change; account number and type are kept.
        assertEquals("RD1001|RD Account|Asha Exports Pvt Ltd|INDEL4", fields(item("EXP1", "bnpl", 0), "account", "type", "holder", "fpo"));
    }

    @Test
    public void accountIsAddedAfterEachCheck() throws Exception {
        Profile_BNPL_Acc_Details b = entry(hub("EXP1", "1"), R.id.layout_bnpl_acc_details);
        tap(b, R.id.btn_add_bnpl_account);
        Dialog d = dialog();
        idle();
        assertEquals("Add BNPL Account Details", text(d, R.id.txt_title));
        // The add dialog checks account number, holder name, account type and FPO in turn,
        // reporting the first failure on that field.
        click(d, R.id.btn_positive);
        assertEquals("Please enter BNPL Account No.", error(d, R.id.et_bnplDetailsAccNo));
        set(d, R.id.et_bnplDetailsAccNo, "EMS2002");
        click(d, R.id.btn_positive);
        assertEquals("Please enter BNPL Account holder name", error(d, R.id.et_bnplDetailsAccHolderName));
        set(d, R.id.et_bnplDetailsAccHolderName, "Asha Exports");
        click(d, R.id.btn_positive);
        assertEquals("Please select Account type", spinnerError(d, R.id.spinner_bnpl_details_accType));
        // Entry 2 of the type list is saved as EMS Account.
        choose(d, R.id.spinner_bnpl_details_accType, 2);
        click(d, R.id.btn_positive);
        assertEquals("Please select a FPO", spinnerError(d, R.id.spinner_bnpl_details_fpo));
        choose(d, R.id.spinner_bnpl_details_fpo, 2);
        click(d, R.id.btn_positive);
        assertTrue(waitForNext(b) instanceof Profile2);
        assertEquals("BNPL account added successfully", toast());
        // The new account is appended after the one already served, at index 1.
        assertEquals(2, user("EXP1").getAsJsonArray("bnpl").size());
        assertEquals("EMS2002|EMS Account|INDEL4", fields(item("EXP1", "bnpl", 1), "account", "type", "fpo"));
    }
}
