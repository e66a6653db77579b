/*
 * Drives the authorised-signatory screen that user EXP1 reaches from the profile hub. The tests
 * list rows with name, designation, date and image, and edit a row through its dialog, which
 * checks the name and designation. They also delete a row after a confirmation, and add a
 * signatory on a separate screen with an image picked from the gallery. Each success leads to the
 * Profile2 screen with a toast, and the assertions then read the saved entries back from the
 * server's user record.
 */
package com.melsato.pmb.profile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.melsato.pmb.R;
import com.melsato.pmb.activities.*;

import org.junit.Test;

/** Authorised signatories: the list with their images, edit, delete, and adding one with an image. */
public class SignaturesTest extends ProfileTestBase {

    /**
     * Set by row() or by the add test so that later steps can wait for the screen that follows it.
     */
    private Profile_signatures list;

    /**
     * Rows appear only after loading, so it waits for a first row instead of reading the list at
     * once.
     */
    private View row() throws Exception {
        list = entry(hub("EXP1", "1"), R.id.layout_signatures);
        waitFor("the signatories", () -> firstRow(list, R.id.recycler_view_profile_signatures) != null);
        return firstRow(list, R.id.recycler_view_profile_signatures);
    }

    @Test
    public void signatoriesAreListedWithTheirImages() throws Exception {
        View row = row();
        assertEquals("Asha Rao|Director|02/04/2023", text(row, R.id.signatureName) + "|" + text(row, R.id.signatureDesignation) + "|" + text(row, R.id.signatureDate));
        assertNotNull(((ImageView) row.findViewById(R.id.img_signature)).getDrawable());
    }

    @Test
    public void signatoryIsEditedAfterItsChecks() throws Exception {
        click(row(), R.id.img_edit_signature);
        Dialog d = dialog();
        set(d, R.id.et_signatureName, " ");
        // A name of only a space is refused like an empty one.
        click(d, R.id.btn_positive);
        assertEquals("Please enter signatory name", error(d, R.id.et_signatureName));
        set(d, R.id.et_signatureName, "Asha R. Rao");
        set(d, R.id.et_signatureDesignation, "");
        click(d, R.id.btn_positive);
        assertEquals("Please enter signatory designation", error(d, R.id.et_signatureDesignation));
        set(d, R.id.et_signatureDesignation, "Managing Director");
        click(d, R.id.btn_positive);
        assertTrue(waitForNext(list) instanceof Profile2);
        assertEquals("Signatory updated successfully", toast());
        // The edit changes name and designation but keeps the stored image file name.
        assertEquals("Asha R. Rao|Managing Director|sign_s1.png", fields(item("EXP1", "authSignatory", 0), "name", "designation", "file"));
    }

    @Test
    public void signatoryIsDeletedAfterConfirming() throws Exception {
        click(row(), R.id.img_del_signature);
        // Deleting goes through a confirmation dialog, and its positive button commits the delete.
        assertEquals("Do you really want to delete ?", text(dialog(), R.id.txt_title));
        click(dialog(), R.id.btn_positive);
        assertTrue(waitForNext(list) instanceof Profile2);
        assertEquals("Signatory deleted successfully", toast());
        // The fixture holds one signatory, so the array is empty after the delete.
        assertEquals(0, user("EXP1").getAsJsonArray("authSignatory").size());
    }

    @Test
    public void signatoryIsAddedWithAnImageFromTheGallery() throws Exception {
        list = entry(hub("EXP1", "1"), R.id.layout_signatures);
        AddSignature add = entry(list, R.id.btn_add_signature);
        // Saving an empty form reports the name first; the missing image is reported only once
        // name and designation are filled in.
        tap(add, R.id.btn_save_signature);
        assertEquals("Please enter signatory name", error(add, R.id.et_signatureName));
        type(add, R.id.et_signatureName, "Vikram Rao");
        type(add, R.id.et_signatureDesignation, "Partner");
        tap(add, R.id.btn_save_signature);
        assertEquals("Please select signature image", toast());

        tap(add, R.id.btn_choose_signature);
        // Choosing an image starts a content-pick intent, and the test answers it with the gallery
        // URI instead of running a picker.
        Intent pick = shadowOf(add).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(gallery));
        tap(add, R.id.btn_save_signature);
        assertTrue(waitForNext(add) instanceof Profile2);
        assertEquals("Signatory added successfully", toast());
        assertEquals("Vikram Rao|Partner", fields(item("EXP1", "authSignatory", 1), "name", "designation"));
        String file = fields(item("EXP1", "authSignatory", 1), "file");
        // The picked image is uploaded to the files collection as a PNG data URL, under the name
        // recorded on the signatory.
        assertTrue(server.store().find("files", "name", file).get("data").getAsString().startsWith("data:image/png;base64,"));
    }
}
