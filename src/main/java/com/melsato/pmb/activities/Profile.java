/*
 * Shows the signed-in user's profile and lets the user replace the profile picture from the
 * gallery or the camera. It also walks the user through changing the mobile number or email. Every
 * server call goes through the shared Network instance with a string tag, and every reply comes
 * back to one VolleyResponse callback that dispatches on that tag and switches the visibility of
 * inline panels. Loading runs in sequence: onCreate fetches the profile, a successful profile
 * reply fetches the logo, and each logo is written into MediaStore with its Uri kept in shared
 * preferences so the next write can delete the old copy. Each contact-change flow runs password
 * check, then new value, then OTP, and each step is revealed by the previous step's success reply.
 */
package com.melsato.pmb.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.melsato.pmb.R;
import com.melsato.pmb.constants.AppDialogs;
import com.melsato.pmb.constants.CircleTransform;
import com.melsato.pmb.constants.CustomProgressDialog;
import com.melsato.pmb.constants.Encoder_class;
import com.melsato.pmb.constants.ImageFilePath;
import com.melsato.pmb.constants.URLConstants;
import com.melsato.pmb.interfacehelper.VolleyResponse;
import com.melsato.pmb.network.InternetConnection;
import com.melsato.pmb.network.Network;
import com.melsato.pmb.request.UpdateEmailReq;
import com.melsato.pmb.request.UpdateMobileReq;
import com.melsato.pmb.request.UploadLogoReq;
import com.melsato.pmb.request.VerifyOTPUpdateReq;
import com.melsato.pmb.request.VerifyPassReq;
import com.melsato.pmb.sharedprefrences.SharedPrefrences;
import com.melsato.pmb.validations.Validation;
import com.squareup.picasso.Picasso;

import id.zelory.compressor.Compressor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Acts as its own click listener, and onClick routes by view id, so every clickable view wired in
 * onCreate needs a matching case there to have any effect.
 */
public class Profile extends AppCompatActivity implements View.OnClickListener {

    /**
     * Profile value views plus the yes/no text buttons of the six inline change panels; the header
     * and value pairs for state, city and pin are hidden for user types 2 and 12.
     */
    private TextView txt_name, txt_code, txt_mobile, txt_header_state, txt_header_city, txt_header_pincode,
            txt_email, txt_address, txt_state, txt_city, txt_pincode, code_title, txt_new_mobile_no, txt_new_mobile_yes,
            txt_otp_mobile_no, txt_otp_mobile_yes, txt_confirmIdentity_mobile_no, txt_confirmIdentity_mobile_yes,
            txt_confirmIdentity_email_yes, txt_confirmIdentity_email_no, txt_otp_email_no, txt_otp_email_yes, txt_new_email_no, txt_new_email_yes;
    private Button btn_edit_profile, btn_update_profile;
    private ImageView img_profile, img_back_arrow, img_edit_mobile, img_edit_email;
    private SharedPrefrences sharedPreferences;
    private Network network;
    private ProgressDialog progressDialog;
    /**
     * One blocking dialog shared by all requests: shown before each call and dismissed at the top
     * of onResponse2; it is non-cancelable, so the user cannot dismiss it before a reply arrives.
     */
    private CustomProgressDialog customProgressDialog;
    /**
     * permission_status holds the last checkPermission2 result; isActive is copied from the
     * profile reply, where optBoolean yields false if the key is absent.
     */
    private Boolean permission_status, isActive;
    /**
     * REQUEST_PROFILE is the permission request code checked in onRequestPermissionsResult, while
     * SELECT_IMAGE and CAPTURE_IMAGE are activity-result codes; REQUEST_PROFILE and SELECT_IMAGE
     * both equal 1 but arrive through different callbacks, so they do not collide.
     * store_requestCode records the last code passed to saveImageLocation.
     */
    private int REQUEST_PROFILE = 1, SELECT_IMAGE = 1, CAPTURE_IMAGE = 2, store_requestCode;
    /**
     * Uri of the last gallery pick, or for the camera a freshly named file Uri in the pictures
     * folder.
     */
    private Uri fileUri;
    /**
     * compressedImageBitmap is the gallery image after Compressor; bm is the camera thumbnail
     * taken from the result extras.
     */
    private Bitmap compressedImageBitmap, bm;
    /**
     * new_mobile and new_email carry the value submitted in the new-value panel over to the OTP
     * step; image_from is set to "gallry" or "camera" by saveImageLocation; createdAt, refBy,
     * lastEmail and lastMobile are filled from the profile reply.
     */
    private String photoPath, fileName, createdAt, refBy, lastMobile, lastEmail, image_from = "", name, email, mobile,
            address, city, pin, state, ieCode, new_mobile, new_email;
    /**
     * Three panels per change flow: confirm password, enter new value, enter OTP. The response
     * handler shows the next panel of a flow and hides the other two of that flow.
     */
    private LinearLayout layout_confirmIdentity_mobile, layout_new_mobile, layout_otp_mobile,
            layout_confirmIdentity_email, layout_new_email, layout_otp_email;
    private EditText edt_confirmIdentity_pass_mobile, edt_otp_mobile, edt_new_mobile, edt_confirmIdentity_pass_email,
            edt_new_email, edt_otp_email;
    /**
     * Extra views shown or hidden together with the state, city and pin rows according to user
     * type.
     */
    private View view5, view6, view7;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before every findViewById below; lookups made before the content view is set
        // return null.
        setContentView(R.layout.activity_profile);

        // Singletons for stored user data and for issuing tagged requests; the response callback
        // writes back into the same preferences.
        sharedPreferences = SharedPrefrences.getsharedprefInstance(this);
        network = Network.getInstance(this);
        progressDialog = new ProgressDialog(this);
        customProgressDialog = new CustomProgressDialog(this);

        txt_name = (TextView) findViewById(R.id.txt_name);
        code_title = (TextView) findViewById(R.id.txt_code);
        txt_code = (TextView) findViewById(R.id.code);
        txt_mobile = (TextView) findViewById(R.id.mobile);
        txt_email = (TextView) findViewById(R.id.email);
        txt_address = (TextView) findViewById(R.id.address);
        txt_state = (TextView) findViewById(R.id.state);
        txt_header_state = (TextView) findViewById(R.id.txt_state);
        txt_city = (TextView) findViewById(R.id.city);
        txt_header_city = (TextView) findViewById(R.id.txt_city);
        txt_pincode = (TextView) findViewById(R.id.pincode);
        txt_header_pincode = (TextView) findViewById(R.id.txt_pincode);
        btn_edit_profile = (Button) findViewById(R.id.btn_edit_profile);
        btn_update_profile = (Button) findViewById(R.id.btn_update_profile);
        img_edit_mobile = (ImageView) findViewById(R.id.img_edit_mobile);
        img_edit_email = (ImageView) findViewById(R.id.img_edit_email);
        view5 = (View) findViewById(R.id.view5);
        view6 = (View) findViewById(R.id.view6);
        view7 = (View) findViewById(R.id.view7);
        layout_confirmIdentity_mobile = (LinearLayout) findViewById(R.id.layout_confirmIdentity_mobile);
        // Every change panel starts hidden; img_edit_mobile and img_edit_email are the only views
        // that reveal the first panel of a flow.
        layout_confirmIdentity_mobile.setVisibility(View.GONE);
        edt_confirmIdentity_pass_mobile = (EditText) findViewById(R.id.edt_confirmIdentity_pass_mobile);
        txt_confirmIdentity_mobile_yes = (TextView) findViewById(R.id.txt_confirmIdentity_mobile_yes);
        txt_confirmIdentity_mobile_no = (TextView) findViewById(R.id.txt_confirmIdentity_mobile_no);
        txt_confirmIdentity_mobile_yes.setOnClickListener(this);
        txt_confirmIdentity_mobile_no.setOnClickListener(this);
        layout_new_mobile = (LinearLayout) findViewById(R.id.layout_new_mobile);
        layout_new_mobile.setVisibility(View.GONE);
        edt_new_mobile = (EditText) findViewById(R.id.edt_new_mobile);
        txt_new_mobile_yes = (TextView) findViewById(R.id.txt_new_mobile_yes);
        txt_new_mobile_no = (TextView) findViewById(R.id.txt_new_mobile_no);
        txt_new_mobile_yes.setOnClickListener(this);
        txt_new_mobile_no.setOnClickListener(this);
        layout_otp_mobile = (LinearLayout) findViewById(R.id.layout_otp_mobile);
        layout_otp_mobile.setVisibility(View.GONE);
        edt_otp_mobile = (EditText) findViewById(R.id.edt_otp_mobile);
        txt_otp_mobile_yes = (TextView) findViewById(R.id.txt_otp_mobile_yes);
        txt_otp_mobile_no = (TextView) findViewById(R.id.txt_otp_mobile_no);
        txt_otp_mobile_yes.setOnClickListener(this);
        txt_otp_mobile_no.setOnClickListener(this);
        layout_confirmIdentity_email = (LinearLayout) findViewById(R.id.layout_confirmIdentity_email);
        layout_confirmIdentity_email.setVisibility(View.GONE);
        edt_confirmIdentity_pass_email = (EditText) findViewById(R.id.edt_confirmIdentity_pass_email);
        txt_confirmIdentity_email_yes = (TextView) findViewById(R.id.txt_confirmIdentity_email_yes);
        txt_confirmIdentity_email_no = (TextView) findViewById(R.id.txt_confirmIdentity_email_no);
        txt_confirmIdentity_email_yes.setOnClickListener(this);
        txt_confirmIdentity_email_no.setOnClickListener(this);
        layout_new_email = (LinearLayout) findViewById(R.id.layout_new_email);
        layout_new_email.setVisibility(View.GONE);
        edt_new_email = (EditText) findViewById(R.id.edt_new_email);
        txt_new_email_yes = (TextView) findViewById(R.id.txt_new_email_yes);
        txt_new_email_no = (TextView) findViewById(R.id.txt_new_email_no);
        txt_new_email_yes.setOnClickListener(this);
        txt_new_email_no.setOnClickListener(this);
        layout_otp_email = (LinearLayout) findViewById(R.id.layout_otp_email);
        layout_otp_email.setVisibility(View.GONE);
        edt_otp_email = (EditText) findViewById(R.id.edt_otp_email);
        txt_otp_email_yes = (TextView) findViewById(R.id.txt_otp_email_yes);
        txt_otp_email_no = (TextView) findViewById(R.id.txt_otp_email_no);
        txt_otp_email_yes.setOnClickListener(this);
        txt_otp_email_no.setOnClickListener(this);
        // Tapping the picture runs the permission check first and opens the image source chooser
        // only if it passes.
        img_profile = (ImageView) findViewById(R.id.img_profile);
        img_profile.setOnClickListener(this);
        btn_edit_profile.setOnClickListener(this);
        btn_update_profile.setOnClickListener(this);
        img_back_arrow = (ImageView) findViewById(R.id.img_back_arrow);
        img_back_arrow.setOnClickListener(this);
        img_edit_mobile.setOnClickListener(this);
        img_edit_email.setOnClickListener(this);

        // User type "1" gets the IEC code label and the state, city and pin rows; "2" and "12" get
        // the license label and lose those rows. Any other value leaves the visibility from the
        // layout unchanged.
        if (sharedPreferences.getUserType().equals("1")) {
            code_title.setText("IEC Code");
            txt_header_state.setVisibility(View.VISIBLE);
            txt_state.setVisibility(View.VISIBLE);
            txt_header_city.setVisibility(View.VISIBLE);
            txt_city.setVisibility(View.VISIBLE);
            txt_header_pincode.setVisibility(View.VISIBLE);
            txt_pincode.setVisibility(View.VISIBLE);
            view5.setVisibility(View.VISIBLE);
            view6.setVisibility(View.VISIBLE);
            view7.setVisibility(View.VISIBLE);
        } else if (sharedPreferences.getUserType().equals("2") || sharedPreferences.getUserType().equals("12")) {
            code_title.setText("License Number");
            txt_header_state.setVisibility(View.GONE);
            txt_state.setVisibility(View.GONE);
            txt_header_city.setVisibility(View.GONE);
            txt_city.setVisibility(View.GONE);
            txt_header_pincode.setVisibility(View.GONE);
            txt_pincode.setVisibility(View.GONE);
            view5.setVisibility(View.GONE);
            view6.setVisibility(View.GONE);
            view7.setVisibility(View.GONE);
        }

        // Called last so the reply, which writes into the views bound above, finds them all in
        // place; a successful reply then triggers getLogo.
        getProfileInfo();
    }

    /**
     * Fetches the stored logo as a base64 data string, or shows an alert when offline. It is only
     * called from the profile reply, after that reply has already dismissed the progress dialog,
     * so showing the dialog again here is consistent.
     */
    private void getLogo() {
        try {

            if (InternetConnection.isConnected(this)) {
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();

                // GET with a null body; the reply is handled under the getLogo tag.
                network.requestWithJsonObjectGet(URLConstants.getLogo, "getLogo", null, volleyResponsee);
            } else {
                AppDialogs.showAlertMessage(Profile.this, "Please check your Internet Connection and try again..");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads the image string built by saveImageLocation, a PNG data URL; the reply only shows
     * the server message, since the picture was already displayed locally.
     */
    private void updateLogo(String encodedImg) {
        try {
            if (InternetConnection.isConnected(this)) {
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                network.requestWithJsonObject2(URLConstants.updateLogo, "updateLogo", new UploadLogoReq(encodedImg), volleyResponsee);
            } else {
                AppDialogs.showAlertMessage(Profile.this, "Please check your Internet Connection and try again..");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the profile; runs from onCreate and again after either OTP verification succeeds, so
     * the changed mobile or email appears without reopening the screen.
     */
    private void getProfileInfo() {
        try {

            if (InternetConnection.isConnected(this)) {
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();

                network.requestWithJsonObjectGet(URLConstants.getprofile, "getprofile", null, volleyResponsee);
            } else {
                AppDialogs.showAlertMessage(Profile.this, "Please check your Internet Connection and try again..");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Every "no" button in a flow resets that whole flow: all three panels are hidden and all
        // three inputs are cleared, so the next attempt starts again at the password step.
        switch (v.getId()) {
            case R.id.img_profile:
                // On API 23 and up this may start a permission request and return false; the
                // chooser is then opened from onRequestPermissionsResult once everything is
                // granted.
                permission_status = checkPermission2(Profile.this, REQUEST_PROFILE);
                if (permission_status)
                    chooseImage();
                break;
            case R.id.img_back_arrow:
                finish();
                break;
            case R.id.img_edit_mobile:
                layout_confirmIdentity_mobile.setVisibility(View.VISIBLE);
                break;
            case R.id.txt_confirmIdentity_mobile_no:
                layout_confirmIdentity_mobile.setVisibility(View.GONE);
                layout_new_mobile.setVisibility(View.GONE);
                layout_otp_mobile.setVisibility(View.GONE);
                edt_confirmIdentity_pass_mobile.setText("");
                edt_new_mobile.setText("");
                edt_otp_mobile.setText("");
                break;
            case R.id.txt_confirmIdentity_mobile_yes:
                // Trimmed before sending, so leading or trailing spaces typed into the password
                // field are not part of what gets verified.
                String enteredPass = edt_confirmIdentity_pass_mobile.getText().toString().trim();
                if (Validation.isBlankField(edt_confirmIdentity_pass_mobile, "Please enter your password")) {
                    verifyPassword(enteredPass);
                }

                break;
            case R.id.txt_new_mobile_no:
                layout_confirmIdentity_mobile.setVisibility(View.GONE);
                layout_new_mobile.setVisibility(View.GONE);
                layout_otp_mobile.setVisibility(View.GONE);
                edt_confirmIdentity_pass_mobile.setText("");
                edt_new_mobile.setText("");
                edt_otp_mobile.setText("");
                break;
            case R.id.txt_new_mobile_yes:
                new_mobile = edt_new_mobile.getText().toString().trim();
                // Compared with the mobile currently displayed, which comes from the last profile
                // reply. Equal values are rejected with an alert before the format check; " 123 "
                // against a shown "123" counts as equal after trimming.
                if (!txt_mobile.getText().toString().trim().equals(new_mobile)) {
                    if (Validation.isPhoneValidation(edt_new_mobile, "Please enter valid new mobile")) {
                        // A success reply reveals the OTP panel; new_mobile stays set for that
                        // step.
                        updateNewMob(new_mobile);
                    }
                } else {
                    AppDialogs.showAlertMessage(Profile.this, "New mobile and old mobile cannot be same");
                }

                break;

            case R.id.txt_otp_mobile_no:
                layout_confirmIdentity_mobile.setVisibility(View.GONE);
                layout_new_mobile.setVisibility(View.GONE);
                layout_otp_mobile.setVisibility(View.GONE);
                edt_confirmIdentity_pass_mobile.setText("");
                edt_new_mobile.setText("");
                edt_otp_mobile.setText("");
                break;

            case R.id.txt_otp_mobile_yes:
                String enteredOTP = edt_otp_mobile.getText().toString().trim();
                if (Validation.isBlankField(edt_otp_mobile, "Please enter OTP")) {
                    // Sends the stored new_mobile rather than re-reading the hidden new-number
                    // field.
                    verifyOTPMob(enteredOTP, new_mobile);
                }

                break;

            case R.id.img_edit_email:
                layout_confirmIdentity_email.setVisibility(View.VISIBLE);
                break;

            case R.id.txt_confirmIdentity_email_no:
                layout_confirmIdentity_email.setVisibility(View.GONE);
                layout_new_email.setVisibility(View.GONE);
                layout_otp_email.setVisibility(View.GONE);
                edt_confirmIdentity_pass_email.setText("");
                edt_new_email.setText("");
                edt_otp_email.setText("");
                break;
            case R.id.txt_confirmIdentity_email_yes:
                String enteredPass1 = edt_confirmIdentity_pass_email.getText().toString().trim();
                if (Validation.isBlankField(edt_confirmIdentity_pass_email, "Please enter your password")) {
                    // The email flow has its own method and tag, so the reply opens the email
                    // panels rather than the mobile ones, although both flows call the same
                    // password endpoint.
                    verifyPassword2(enteredPass1);
                }

                break;

            case R.id.txt_new_email_no:
                layout_confirmIdentity_email.setVisibility(View.GONE);
                layout_new_email.setVisibility(View.GONE);
                layout_otp_email.setVisibility(View.GONE);
                edt_confirmIdentity_pass_email.setText("");
                edt_new_email.setText("");
                edt_otp_email.setText("");
                break;

            case R.id.txt_new_email_yes:
                new_email = edt_new_email.getText().toString().trim();
                // Same rule as the mobile flow: compared with the displayed email, and an equal
                // value stops before format validation.
                if (!txt_email.getText().toString().trim().equals(new_email)) {
                    if (Validation.isEmailValidation(edt_new_email, "Please enter valid new email")) {
                        // A success reply reveals the email OTP panel; new_email stays set for
                        // that step.
                        updateNewEmail(new_email);
                    }
                } else {
                    AppDialogs.showAlertMessage(Profile.this, "New email and old email cannot be same");
                }

                break;

            case R.id.txt_otp_email_no:
                layout_confirmIdentity_email.setVisibility(View.GONE);
                layout_new_email.setVisibility(View.GONE);
                layout_otp_email.setVisibility(View.GONE);
                edt_confirmIdentity_pass_email.setText("");
                edt_new_email.setText("");
                edt_otp_email.setText("");
                break;

            case R.id.txt_otp_email_yes:
                String enteredOTP1 = edt_otp_email.getText().toString().trim();
                if (Validation.isBlankField(edt_otp_email, "Please enter OTP")) {
                    // Sends the stored new_email together with the entered OTP.
                    verifyOTPEmail(enteredOTP1, new_email);
                }

                break;
        }
    }

    /**
     * Sends the OTP and the new number to the verify endpoint that the email flow also uses; the
     * unsuffixed tag routes the reply to the mobile panels.
     */
    private void verifyOTPMob(String otp, String mob) {
        try {
            if (InternetConnection.isConnected(this)) {
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                network.requestWithJsonObject2(URLConstants.verifyotpforupdate, "verifyotpforupdate", new VerifyOTPUpdateReq(otp, mob), volleyResponsee);
            } else {
                AppDialogs.showAlertMessage(Profile.this, "Please check your Internet Connection and try again..");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server to send an OTP for the new number; a success reply moves the mobile flow to
     * its OTP panel.
     */
    private void updateNewMob(String mob) {
        try {
            if (InternetConnection.isConnected(this)) {
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                network.requestWithJsonObject2(URLConstants.sendotpformobileupdate, "sendotpformobileupdate", new UpdateMobileReq(true, mob), volleyResponsee);
            } else {
                AppDialogs.showAlertMessage(Profile.this, "Please check your Internet Connection and try again..");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Uses the same OTP-sending endpoint as the mobile flow but builds an UpdateEmailReq and tags
     * it sendotpformobileupdate2, which the handler maps to the email panels.
     */
    private void updateNewEmail(String email) {
        try {
            if (InternetConnection.isConnected(this)) {
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                network.requestWithJsonObject2(URLConstants.sendotpformobileupdate, "sendotpformobileupdate2", new UpdateEmailReq(email), volleyResponsee);
            } else {
                AppDialogs.showAlertMessage(Profile.this, "Please check your Internet Connection and try again..");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counterpart of verifyOTPMob for email; the tag verifyotpforupdate2 makes a success reply
     * close the email panels and reload the profile.
     */
    private void verifyOTPEmail(String otp, String email) {
        try {
            if (InternetConnection.isConnected(this)) {
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                network.requestWithJsonObject2(URLConstants.verifyotpforupdate, "verifyotpforupdate2", new VerifyOTPUpdateReq(otp, email), volleyResponsee);
            } else {
                AppDialogs.showAlertMessage(Profile.this, "Please check your Internet Connection and try again..");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the password for the mobile flow; a success reply hides the confirm panel and shows
     * the new-mobile panel.
     */
    private void verifyPassword(String password) {
        try {
            if (InternetConnection.isConnected(this)) {
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                network.requestWithJsonObject2(URLConstants.verifyPassword, "verifyPassword", new VerifyPassReq(password), volleyResponsee);
            } else {
                AppDialogs.showAlertMessage(Profile.this, "Please check your Internet Connection and try again..");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same request as verifyPassword, but with the tag verifyPassword2 so that success opens the
     * new-email panel instead.
     */
    private void verifyPassword2(String password) {
        try {
            if (InternetConnection.isConnected(this)) {
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                network.requestWithJsonObject2(URLConstants.verifyPassword, "verifyPassword2", new VerifyPassReq(password), volleyResponsee);
            } else {
                AppDialogs.showAlertMessage(Profile.this, "Please check your Internet Connection and try again..");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One callback object serves every request on this screen. The tag given when the request was
     * made is the only thing that tells replies apart, so each new request type needs a distinct
     * tag and a branch in onResponse2.
     */
    VolleyResponse volleyResponsee = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject jsonObject) throws Exception {

        }

        @Override
        public void onResponse2(String tag, JSONObject jsonObject) throws Exception {
            // Dismissed first, so the dialog closes even when the reply is a failure or parsing
            // below throws.
            if (customProgressDialog.isShowing()) {
                customProgressDialog.dismiss();
            }

            try {
                // success is read as a string and compared case-insensitively, so a JSON boolean
                // true and the text "True" both pass. A reply without success makes getString
                // throw, and the outer catch only logs it.
                if (jsonObject.getString("success").equalsIgnoreCase("true")) {
                    if (tag.equals("getprofile")) {
                        // A success reply whose data is missing or null shows the server message
                        // instead.
                        if (jsonObject.has("data") && !jsonObject.isNull("data")) {
                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                            // optBoolean and optString fall back to false and "" for missing keys,
                            // so absent fields do not throw here.
                            isActive = jsonObject1.optBoolean("isActive");
                            createdAt = jsonObject1.optString("createdAt");
                            refBy = jsonObject1.optString("refBy");
                            lastEmail = jsonObject1.optString("lastEmail");
                            lastMobile = jsonObject1.optString("lastMobile");
                            try {
                                // The name goes to this screen, to the view held in ViewParcels
                                // and to stored preferences; if the ViewParcels view throws, the
                                // catch blanks txt_name and setUserName is skipped.
                                txt_name.setText(jsonObject1.optString("name"));
                                ViewParcels.txt_userName.setText(jsonObject1.optString("name"));

                                sharedPreferences.setUserName(jsonObject1.optString("name"));
                            } catch (Exception e) {
                                txt_name.setText("");
                            }

                            try {
                                txt_email.setText(jsonObject1.optString("email"));
                            } catch (Exception e) {
                                txt_email.setText("");
                            }

                            try {
                                txt_mobile.setText(jsonObject1.optString("mobile"));
                            } catch (Exception e) {
                                txt_mobile.setText("");
                            }

                            // Shows ieCode for type 1 and licenseNo for types 2 and 12, matching
                            // the label chosen in onCreate; for other types the row is left as it
                            // was.
                            try {
                                if (sharedPreferences.getUserType().equals("1")) {
                                    txt_code.setText(jsonObject1.optString("ieCode"));
                                } else if (sharedPreferences.getUserType().equals("2") || sharedPreferences.getUserType().equals("12")) {
                                    txt_code.setText(jsonObject1.optString("licenseNo"));
                                }
                            } catch (Exception e) {
                                txt_code.setText("");
                            }

                            try {
                                txt_city.setText(jsonObject1.optString("city"));
                            } catch (Exception e) {
                                txt_city.setText("");
                            }

                            // Type 1 reads address and types 2 and 12 read chaAddress, so the
                            // address row follows the same user-type split as the code row.
                            try {
                                if (sharedPreferences.getUserType().equals("1")) {
                                    txt_address.setText(jsonObject1.optString("address"));
                                } else if (sharedPreferences.getUserType().equals("2") || sharedPreferences.getUserType().equals("12")) {
                                    txt_address.setText(jsonObject1.optString("chaAddress"));
                                }
                            } catch (Exception e) {
                                txt_address.setText("");
                            }

                            try {
                                txt_pincode.setText(jsonObject1.optString("pin"));
                            } catch (Exception e) {
                                txt_pincode.setText("");
                            }

                            try {
                                txt_state.setText(jsonObject1.optString("state"));
                            } catch (Exception e) {
                                txt_state.setText("");
                            }
                            // The logo is requested only after a successful profile reply, so a
                            // failed profile load never loads the picture.
                            getLogo();

                        } else {
                            AppDialogs.showAlertMessage(Profile.this, jsonObject.getString("message"));
                        }
                    } else if (tag.equals("getLogo")) {
                        if (jsonObject.has("data") && !jsonObject.isNull("data")) {

                            // data is a data URL; splitting on "base64," leaves the payload at
                            // index 1. For "data:image/png;base64,AAAA" the parts are
                            // "data:image/png;" and "AAAA". Without that marker the array has one
                            // element, index 1 throws, and the catch below leaves the current
                            // picture in place.
                            String[] splitBs = jsonObject.getString("data").split("base64,");
                            byte[] decodedString = Base64.decode(splitBs[1], Base64.DEFAULT);
                            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                            // Re-encoded to PNG base64 and decoded again through Encoder_class,
                            // because getImageUri needs a Bitmap to insert into MediaStore.
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            decodedByte.compress(Bitmap.CompressFormat.PNG, 100, stream);
                            String encoded = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
                            Uri uri = getImageUri(getApplicationContext(), Encoder_class.decodeBase64(encoded));

                            // Picasso loads the MediaStore Uri into this screen's picture and into
                            // the one held in ViewParcels, cropped by CircleTransform, showing
                            // profile3 until the load finishes.
                            Picasso.with(Profile.this).load(uri).placeholder(R.mipmap.profile3).transform(new CircleTransform()).into(img_profile);
                            Picasso.with(Profile.this).load(uri).placeholder(R.mipmap.profile3).transform(new CircleTransform()).into(ViewParcels.img_profile);
                            // Stored only after getImageUri returns, because getImageUri reads the
                            // stored Uri to delete the previous copy; the next logo write will
                            // then delete this one.
                            sharedPreferences.setLogoUri(uri.toString());
                        }

                    } else if (tag.equals("verifyPassword")) {
                        // Password accepted: the mobile flow moves from the confirm panel to the
                        // new-mobile panel.
                        AppDialogs.showAlertMessage(Profile.this, jsonObject.getString("message"));
                        layout_confirmIdentity_mobile.setVisibility(View.GONE);
                        layout_otp_mobile.setVisibility(View.GONE);
                        layout_new_mobile.setVisibility(View.VISIBLE);
                    } else if (tag.equals("sendotpformobileupdate")) {
                        // OTP sent: the new-mobile panel gives way to the OTP panel.
                        AppDialogs.showAlertMessage(Profile.this, jsonObject.getString("message"));
                        layout_confirmIdentity_mobile.setVisibility(View.GONE);
                        layout_new_mobile.setVisibility(View.GONE);
                        layout_otp_mobile.setVisibility(View.VISIBLE);
                    } else if (tag.equals("verifyotpforupdate")) {
                        // OTP accepted: all mobile panels close and the profile reloads to show
                        // the new number.
                        AppDialogs.showAlertMessage(Profile.this, jsonObject.getString("message"));
                        layout_confirmIdentity_mobile.setVisibility(View.GONE);
                        layout_new_mobile.setVisibility(View.GONE);
                        layout_otp_mobile.setVisibility(View.GONE);
                        getProfileInfo();
                    } else if (tag.equals("verifyPassword2")) {
                        // Email counterpart of the password step: opens the new-email panel.
                        AppDialogs.showAlertMessage(Profile.this, jsonObject.getString("message"));
                        layout_confirmIdentity_email.setVisibility(View.GONE);
                        layout_otp_email.setVisibility(View.GONE);
                        layout_new_email.setVisibility(View.VISIBLE);
                    } else if (tag.equals("sendotpformobileupdate2")) {
                        // OTP sent for the new email: the OTP panel replaces the new-email panel.
                        AppDialogs.showAlertMessage(Profile.this, jsonObject.getString("message"));
                        layout_confirmIdentity_email.setVisibility(View.GONE);
                        layout_new_email.setVisibility(View.GONE);
                        layout_otp_email.setVisibility(View.VISIBLE);
                    } else if (tag.equals("verifyotpforupdate2")) {
                        // Email OTP accepted: all email panels close and the profile reloads.
                        AppDialogs.showAlertMessage(Profile.this, jsonObject.getString("message"));
                        layout_confirmIdentity_email.setVisibility(View.GONE);
                        layout_new_email.setVisibility(View.GONE);
                        layout_otp_email.setVisibility(View.GONE);
                        getProfileInfo();
                    } else if (tag.equals("updateLogo")) {
                        AppDialogs.showAlertMessage(Profile.this, jsonObject.getString("message"));

                    }
                } else if (tag.equals("getLogo")) {
                    // When the logo request fails, both pictures fall back to the placeholder and
                    // the stored Uri is cleared, so getImageUri finds nothing to delete on its
                    // next call.
                    Picasso.with(Profile.this).load((Uri) null).placeholder(R.mipmap.profile3).transform(new CircleTransform()).into(img_profile);
                    Picasso.with(Profile.this).load((Uri) null).placeholder(R.mipmap.profile3).transform(new CircleTransform()).into(ViewParcels.img_profile);
                    sharedPreferences.setLogoUri("");
                } else {
                    // Any other failed request shows the server message and leaves the panels as
                    // they were, so the user can retry the same step.
                    AppDialogs.showAlertMessage(Profile.this, jsonObject.getString("message"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Below API 23 it returns true without asking, since permissions there are granted at install.
     * From 23 on it returns true only if CAMERA and READ_EXTERNAL_STORAGE are both granted;
     * otherwise it requests those two plus WRITE_EXTERNAL_STORAGE and returns false, and the
     * outcome arrives in onRequestPermissionsResult under RequestCode.
     */
    private Boolean checkPermission2(Context context, int RequestCode){
        Boolean a = true;
        int currentAPIVersion = Build.VERSION.SDK_INT;
        if(currentAPIVersion >= Build.VERSION_CODES.M){
            if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                a = true;
            else {
                a = false;
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, android.Manifest.permission.CAMERA)) {
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
                    ActivityCompat.requestPermissions((Activity) context, new String[]{android.Manifest.permission.CAMERA,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, RequestCode);
                } else {
                    ActivityCompat.requestPermissions((Activity) context, new String[]{android.Manifest.permission.CAMERA,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, RequestCode);
                }

            }
        }
        return a;
    }

    /**
     * Items are matched by their text, so renaming an entry in the array also requires changing
     * the matching equals check.
     */
    private void chooseImage() {
        final CharSequence[] items = {"Gallery", "Camera", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Choose Your Photo");

        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {

                if (items[item].equals("Gallery")) {

                    loadImage();
                } else if (items[item].equals("Camera")) {
                    captureImage();
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Opens a content picker for any image type; the result comes back to onActivityResult under
     * SELECT_IMAGE.
     */
    private void loadImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, SELECT_IMAGE);
    }

    /**
     * No output Uri is supplied, so the camera returns only a small bitmap in the result's "data"
     * extra, which is what onActivityResult reads.
     */
    private void captureImage() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, CAPTURE_IMAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the profile picture request is handled here; other codes fall through untouched.
        if (requestCode == REQUEST_PROFILE) {
            // Starts false and becomes true only while every entry is granted. Example: [granted,
            // denied, granted] becomes true, then false at the second entry, and the loop stops.
            // An empty array, which Android delivers when a request is interrupted, leaves it
            // false.
            Boolean hasAllPermissions = false;
            for (int granted : grantResults) {
                if (granted == PackageManager.PERMISSION_GRANTED) {
                    hasAllPermissions = true;
                } else {
                    hasAllPermissions = false;
                    break;
                }
            }
            if (hasAllPermissions) {
                chooseImage();
            } else {
                // When the system will no longer show rationale for either storage permission, as
                // after "don't ask again", a new request would show nothing, so the user is sent
                // to the app settings page instead.
                if (!(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE))
                        && !(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))) {

                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(Profile.this);
                    builder.setMessage("MelsaTo need to access your Storage to continue");
                    builder.setPositiveButton("Go to Settings", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.cancel();
                            Intent oIntent = new Intent();
                            oIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // A package: Uri built from this app's package name opens this app's
                            // details page in system settings.
                            Uri oUri = Uri.fromParts("package", getPackageName(), null);
                            oIntent.setData(oUri);
                            startActivity(oIntent);

                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.cancel();

                        }
                    }).show();

                } else {
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(Profile.this);
                    builder.setMessage("MelsaTo need to access your Storage to continue");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.cancel();
                            // OK reruns the whole check, which can start a new request and lead
                            // back to this callback.
                            permission_status = checkPermission2(Profile.this, REQUEST_PROFILE);
                            if (permission_status)
                                chooseImage();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.cancel();

                        }
                    }).show();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent_data) {
        super.onActivityResult(requestCode, resultCode, intent_data);

        // The cases use the literal values of SELECT_IMAGE and CAPTURE_IMAGE and each case
        // rechecks the field, so changing one of those constants without its case label would skip
        // the handling.
        switch (requestCode) {

            case 1:
                if (requestCode == SELECT_IMAGE) {
                    if (resultCode == RESULT_OK) {
                        try {
                            // The picker's result is a content Uri. If the intent or its data is
                            // missing, a toast says the image failed to load.
                            fileUri = intent_data.getData();
                            saveImageLocation(requestCode, fileUri);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(this, "Sorry! Failed to load image", Toast.LENGTH_SHORT).show();
                        }
                    } else if (resultCode == RESULT_CANCELED) {
                        Toast.makeText(this, "Image uploading cancelled", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, "Sorry! Failed to load image", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case 2:
                if (requestCode == CAPTURE_IMAGE) {
                    if (resultCode == RESULT_OK) {
                        // The thumbnail is stored as base64 in the photopath preferences with
                        // commit, which writes synchronously, so saveImageLocation can read it
                        // back straight after.
                        bm = (Bitmap) intent_data.getExtras().get("data");
                        SharedPreferences pref = getSharedPreferences("photopath", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putString("bitmap", Encoder_class.encodeToBase64(bm, Bitmap.CompressFormat.JPEG, 100));
                        editor.commit();
                        try {
                            // API 24 and up get a FileProvider content Uri and older versions a
                            // file Uri; either one names a new timestamped file that nothing
                            // writes here.
                            if (Build.VERSION.SDK_INT > 23)
                                fileUri = getOutputMediaFileUri_1(1);
                            else
                                fileUri = getOutputMediaFileUri(1);
                            saveImageLocation(requestCode, fileUri);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (resultCode == RESULT_CANCELED) {
                        Toast.makeText(this, "Image uploading cancelled", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, "Sorry, Failed to capture image", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    private Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(getOutputMediaFile(type));
    }

    /**
     * Wraps the same kind of file in a content Uri under the FileProvider authority given here,
     * which must match the provider declared for the app.
     */
    private Uri getOutputMediaFileUri_1(int type) {
        return FileProvider.getUriForFile(getApplicationContext(), "com.melsato.pmb", getOutputMediaFile(type));
    }

    private File getOutputMediaFile(int type) {

        // Hidden folder, because of the leading dot, inside the public Pictures directory; a
        // failed mkdirs returns null, and so does any type other than 1.
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), ".PickMyBoxImages");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }

        // Second-resolution timestamp gives names of the form Image_yyyyMMdd_HHmmss.jpg; two calls
        // within the same second produce the same name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File mediaFile;
        if (type == 1) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "Image_" + timeStamp + ".jpg");
        } else {
            return null;
        }
        return mediaFile;
    }

    /**
     * Turns a picked or captured image into the displayed logo and an upload. The gallery path
     * compresses the source file and uploads that bitmap; the camera path reloads the thumbnail
     * saved in preferences and uploads that instead, so its Compressor result is not sent. Nothing
     * happens when no path can be resolved.
     */
    public void saveImageLocation(int request, Uri uri) {
        store_requestCode = request;
        if (request == SELECT_IMAGE) {
            image_from = "gallry";
            photoPath = ImageFilePath.getPath(Profile.this, uri);
            if (photoPath != null) {
                // Keeps the last path segment: "/storage/x/DCIM/a.jpg" gives "a.jpg".
                String[] parts = photoPath.split("/");
                fileName = parts[parts.length - 1];
                File file = new File(photoPath);
                try {
                    compressedImageBitmap = new Compressor(this).compressToBitmap(file);
                } catch (Exception e) {
                    // A compression failure returns before anything is displayed or uploaded.
                    Toast.makeText(this, "Sorry! Failed to load image", Toast.LENGTH_SHORT).show();
                    return;
                }

                SharedPreferences pref = getSharedPreferences("photopath", Context.MODE_PRIVATE);
                Uri uri_1 = getImageUri(getApplicationContext(), compressedImageBitmap);
                Picasso.with(Profile.this).load(uri_1).placeholder(R.mipmap.ic_launcher).transform(new CircleTransform()).into(img_profile);
                Picasso.with(Profile.this).load(uri_1).placeholder(R.mipmap.ic_launcher).transform(new CircleTransform()).into(ViewParcels.img_profile);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                compressedImageBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                byte[] byteArray = stream.toByteArray();
                String encoded = Base64.encodeToString(byteArray, Base64.DEFAULT);
                // Saved after getImageUri for the same reason as in the logo reply: the next
                // insert deletes this entry.
                sharedPreferences.setLogoUri(uri_1.toString());
                // The prefix declares PNG, matching the compress format above; Base64.DEFAULT
                // output includes line breaks inside the payload.
                updateLogo("data:image/png;base64," + encoded);
            }

        } else if (request == CAPTURE_IMAGE) {
            image_from = "camera";
            // Queries the MediaStore DATA column for the Uri; if that throws, getRealPathFromURI
            // falls back to the Uri's own path.
            photoPath = getRealPathFromURI(uri);
            if (photoPath != null) {
                String[] parts = photoPath.split("/");
                fileName = parts[parts.length - 1];
                File file = new File(photoPath);
                try {
                    compressedImageBitmap = new Compressor(this).compressToBitmap(file);
                } catch (Exception e) {
                }
                SharedPreferences pref = getSharedPreferences("photopath", Context.MODE_PRIVATE);
                // The thumbnail saved by onActivityResult, decoded once for the display Uri and
                // again for the upload bytes.
                Bitmap thePic = Encoder_class.decodeBase64(pref.getString("bitmap", null));
                Uri uri_1 = getImageUri(getApplicationContext(), thePic);
                Picasso.with(Profile.this).load(uri_1).placeholder(R.mipmap.ic_launcher).transform(new CircleTransform()).into(img_profile);
                Picasso.with(Profile.this).load(uri_1).placeholder(R.mipmap.ic_launcher).transform(new CircleTransform()).into(ViewParcels.img_profile);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                Bitmap picture = Encoder_class.decodeBase64(pref.getString("bitmap", null));
                picture.compress(Bitmap.CompressFormat.PNG, 100, stream);
                byte[] byteArray = stream.toByteArray();
                String encoded = Base64.encodeToString(byteArray, Base64.DEFAULT);
                sharedPreferences.setLogoUri(uri_1.toString());
                updateLogo("data:image/png;base64," + encoded);

            }
        }
    }

    /**
     * Looks up the file path behind a content Uri through the DATA column. A null or empty cursor
     * makes the lookup throw, and the catch returns contentUri.getPath(); finally closes any
     * cursor that was opened.
     */
    private String getRealPathFromURI(Uri contentUri) {

        Uri selectedImage = contentUri;
        Cursor cursor = null;
        try {
            String yourRealPath;
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            yourRealPath = cursor.getString(columnIndex);
            return yourRealPath;

        } catch (Exception e) {
            return contentUri.getPath();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Inserts the bitmap into MediaStore with the title "ProfileLogo" and returns the content Uri
     * of the new entry. The entry stored by the previous call is removed first, so only one copy
     * is kept. If the insert fails, insertImage returns null and Uri.parse throws.
     */
    private Uri getImageUri(Context context, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        String oldUri = sharedPreferences.getLogoUri();
        // An empty stored Uri means there is no earlier copy; a delete that throws is only logged,
        // and the insert still runs.
        if (!oldUri.equals("")) {
            try {
                context.getContentResolver().delete(Uri.parse(oldUri), null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // insertImage creates a new MediaStore entry titled ProfileLogo with no description and
        // returns its content Uri as a string.
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), inImage, "ProfileLogo", null);
        return Uri.parse(path);

    }

}
