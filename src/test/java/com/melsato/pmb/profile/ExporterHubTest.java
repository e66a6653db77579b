/*
 * Tests Profile2, the exporter's hub. hub(...) opens it, and its load chain of profile, logo and
 * FPO list is checked through what it shows and what it stores in SharedPrefrences. The FPO list
 * it passes on is read from the spinner in the BNPL add-account dialog. Logo uploads are tested
 * from both a gallery result and a camera result, and the single-form entries are checked against
 * EXP1's record.
 */
package com.melsato.pmb.profile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.Spinner;

import com.melsato.pmb.R;
import com.melsato.pmb.activities.*;
import com.melsato.pmb.sharedprefrences.SharedPrefrences;

import org.junit.Test;

import java.io.ByteArrayOutputStream;

/** Profile2, the exporter's hub: its load chain (profile, logo, FPO list), the logo, and the one-form entries. */
public class ExporterHubTest extends ProfileTestBase {

    /**
     * The hub's FPO list only becomes visible in this spinner, so the helper opens the BNPL screen
     * and its add-account dialog to reach it.
     */
    private Spinner fpoSpinnerOfBnplForm(Profile2 hub) {
        Profile_BNPL_Acc_Details bnpl = entry(hub, R.id.layout_bnpl_acc_details);
        tap(bnpl, R.id.btn_add_bnpl_account);
        return dialog().findViewById(R.id.spinner_bnpl_details_fpo);
    }

    @Test
    public void hubLoadsProfileAndLogoAndHandsTheFpoListOn() throws Exception {
        Profile2 hub = hub("EXP1", "1");
        assertEquals("Asha Exports", text(hub, R.id.txt_name));
        // EXP1 has a logo, and after loading the hub the stored logo Uri points into the media
        // store.
        assertTrue(SharedPrefrences.getsharedprefInstance(hub).getLogoUri().startsWith("content://media/"));
        assertTrue(shown(hub, R.id.layout_dhl_acc_details) && shown(hub, R.id.layout_bnpl_acc_details));
        tap(hub, R.id.layout_adCode_details);
        assertEquals(ADDetails.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        // Opening the AD code screen does not finish the hub.
        assertFalse(hub.isFinishing());

        Spinner fpo = fpoSpinnerOfBnplForm(hub);
        // DATA holds two FPOs but the spinner holds three, with the first FPO at position 1 shown
        // as name and port code.
        assertEquals(3, fpo.getCount());
        assertEquals("Mumbai FPO (INBOM5)", fpo.getItemAtPosition(1));
    }

    @Test
    public void userWithoutLogoStillGetsTheFpoList() throws Exception {
        Profile2 hub = hub("EXP2", "1");
        assertEquals("Kiran Textiles", text(hub, R.id.txt_name));
        // EXP2 has no logo, so no Uri is stored, yet the chain still goes on to fetch the FPO
        // list.
        assertEquals("", SharedPrefrences.getsharedprefInstance(hub).getLogoUri());
        assertEquals(3, fpoSpinnerOfBnplForm(hub).getCount());
    }

    @Test
    public void logoFromGalleryOrCameraIsUploaded() throws Exception {
        Profile2 hub = hub("EXP2", "1");
        Intent pick = pickLogo(hub, 0);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        // The test makes a 40x30 PNG so that the stored logo can be decoded and its size compared.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, image);
        shadowOf(hub).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked("logo.png", image.toByteArray())));
        assertEquals("Logo updated successfully", alert());
        String logo = user("EXP2").get("logo").getAsString();
        assertTrue(logo.startsWith("data:image/png;base64,"));
        // substring(22) skips the 22-character prefix "data:image/png;base64," to leave the Base64
        // payload.
        byte[] png = Base64.decode(logo.substring(22), Base64.DEFAULT);
        Bitmap held = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals("40x30", held.getWidth() + "x" + held.getHeight());

        // the camera is a device: its reply (a thumbnail) stands in, and the app goes on from there
        user("EXP2").remove("logo");
        pick = pickLogo(hub, 1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, pick.getAction());
        // The camera reply carries a Bitmap in the "data" extra instead of a Uri.
        shadowOf(hub).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        assertEquals("Logo updated successfully", alert());
        // The logo was removed just before this pick, so its presence proves the camera upload
        // wrote it.
        assertTrue(user("EXP2").has("logo"));
    }

    @Test
    public void businessDetailsAreShownAndUpdated() throws Exception {
        Profile_bussiness form = entry(hub("EXP1", "1"), R.id.layout_bussiness_details);
        assertEquals("Asha Exports Pvt Ltd|EXP1|27AAACA1234F1Z5", text(form, R.id.edt_bussiness_name) + "|" + text(form, R.id.txt_ieCode) + "|" + text(form, R.id.edt_gstin));
        tap(form, R.id.btn_edit_profile);
        type(form, R.id.edt_gstin, "27AAACA9999F1Z5");
        type(form, R.id.edt_bussiness_name, "Asha Global Exports");
        tap(form, R.id.btn_update_profile);
        assertTrue(waitForNext(form) instanceof Profile2);
        // Only the edited GSTIN and business name change, and the PAN keeps its stored value.
        assertEquals("27AAACA9999F1Z5|Asha Global Exports|AAACA1234F", fields(user("EXP1"), "gstin", "businessName", "pan"));
    }

    @Test
    public void dhlAccountShowsPickupDetails() throws Exception {
        Profile_DHL_Acc_Details dhl = entry(hub("EXP1", "1"), R.id.layout_dhl_acc_details);
        // The values come from csb5ID, the pickupAddress fields and dhlAccountStatus in EXP1's
        // record.
        assertEquals("CSB5-77|Asha Exports Pvt Ltd|400002|Asha Rao|Active", text(dhl, R.id.pickUpId) + "|" + text(dhl, R.id.company_name) + "|"
                + text(dhl, R.id.postalCode) + "|" + text(dhl, R.id.contactPersonName) + "|" + text(dhl, R.id.txt_status));
    }
}
