/*
 * Runs the contact screen of a profile, showing the mobile, email, address, city, state, pincode
 * and contact person from the ProfileDetails passed in, and letting the user change the mobile,
 * the email or the contact person. Mobile and email each move through three hidden panels in
 * order: the password check, then the new value, then the OTP. Each panel's yes button sends one
 * request through the shared Network instance with a tag naming the step. The single
 * VolleyResponse handler reads that tag, opens the next panel or leaves the screen, and the no
 * buttons hide and clear a whole flow at once.
 */
package com.melsato.pmb.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.melsato.pmb.R;
import com.melsato.pmb.constants.AppDialogs;
import com.melsato.pmb.constants.CustomProgressDialog;
import com.melsato.pmb.constants.URLConstants;
import com.melsato.pmb.interfacehelper.VolleyResponse;
import com.melsato.pmb.network.InternetConnection;
import com.melsato.pmb.network.Network;
import com.melsato.pmb.request.UpdateEmailReq;
import com.melsato.pmb.request.UpdateMobileReq;
import com.melsato.pmb.request.UpdateProfileReqSP;
import com.melsato.pmb.request.VerifyOTPUpdateReq;
import com.melsato.pmb.request.VerifyPassReq;
import com.melsato.pmb.response.ProfileDetails;
import com.melsato.pmb.sharedprefrences.SharedPrefrences;
import com.melsato.pmb.validations.Validation;

import org.json.JSONObject;

public class Profile_contact_SP extends AppCompatActivity implements View.OnClickListener {

    /**
     * Filled from the "data" intent extra in onCreate and read at once with no null check, so the
     * activity that starts this screen must put a ProfileDetails under that key.
     */
    private ProfileDetails profileDetails;
    private TextView txt_mobile, txt_email, txt_address, txt_city, txt_state, txt_pincode, txt_header_city, txt_header_state, txt_header_pincode;
    private ImageView img_back_arrow, img_edit_mobile, img_edit_email, img_edit_contact_person;
    private LinearLayout layout_confirmIdentity_mobile, layout_new_mobile, layout_otp_mobile, layout_confirmIdentity_email, layout_new_email, layout_otp_email, layout_change_contact_person;
    private EditText edt_confirmIdentity_pass_mobile, edt_new_mobile, edt_otp_mobile, edt_confirmIdentity_pass_email, edt_new_email, edt_otp_email, edt_change_contact_person;
    private TextView txt_confirmIdentity_mobile_yes, txt_confirmIdentity_mobile_no, txt_new_mobile_yes, txt_new_mobile_no, txt_otp_mobile_yes, txt_otp_mobile_no,
            txt_confirmIdentity_email_yes, txt_confirmIdentity_email_no, txt_new_email_yes, txt_new_email_no, txt_otp_email_yes, txt_otp_email_no,
            txt_change_contact_person_yes, txt_change_contact_person_no, contact_person;
    private ScrollView scrollView;
    private ProgressDialog progressDialog;
    private Network network;
    private SharedPrefrences sharedPrefrences;
    /**
     * Set when the new-value yes button is pressed, before validation runs; the OTP step sends
     * this stored value rather than rereading the edit field, so it carries whatever was last
     * submitted.
     */
    private String new_mobile, new_email;
    /**
     * One dialog shared by all six requests: each request method shows it as non-cancelable just
     * before sending, and onResponse2 dismisses it first thing, so the user cannot start a second
     * step while one is in flight.
     */
    private CustomProgressDialog customProgressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_contact_sp);

        // The cast needs the extra to be a ProfileDetails; a different Serializable under "data"
        // throws ClassCastException here.
        profileDetails = (ProfileDetails) getIntent().getSerializableExtra("data");
        network = Network.getInstance(this);
        sharedPrefrences = SharedPrefrences.getsharedprefInstance(this);
        progressDialog = new ProgressDialog(this);
        customProgressDialog = new CustomProgressDialog(this);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        // With FOCUS_BEFORE_DESCENDANTS the ScrollView can take focus ahead of its children, so
        // opening the screen need not put focus into one of the edit fields.
        scrollView.setFocusableInTouchMode(true);
        scrollView.setDescendantFocusability(ScrollView.FOCUS_BEFORE_DESCENDANTS);

        contact_person = findViewById(R.id.contact_person);

        img_edit_contact_person = findViewById(R.id.img_edit_contact_person);
        img_edit_contact_person.setOnClickListener(this);

        layout_change_contact_person = findViewById(R.id.layout_change_contact_person);
        // Every edit panel starts hidden and appears only when its pencil icon is tapped; all the
        // yes and no text views below are registered with this activity, so each tap reaches
        // onClick and is told apart by view id.
        layout_change_contact_person.setVisibility(View.GONE);

        edt_change_contact_person = findViewById(R.id.edt_change_contact_person);

        txt_change_contact_person_yes = findViewById(R.id.txt_change_contact_person_yes);
        txt_change_contact_person_no = findViewById(R.id.txt_change_contact_person_no);
        txt_change_contact_person_yes.setOnClickListener(this);
        txt_change_contact_person_no.setOnClickListener(this);

        txt_mobile = findViewById(R.id.mobile);
        txt_email = findViewById(R.id.email);
        txt_address = findViewById(R.id.address);
        txt_state = findViewById(R.id.state);
        txt_header_state = findViewById(R.id.txt_state);
        txt_city = findViewById(R.id.city);
        txt_header_city = findViewById(R.id.txt_city);
        txt_pincode = findViewById(R.id.pincode);
        txt_header_pincode = findViewById(R.id.txt_pincode);

        img_back_arrow = findViewById(R.id.img_back_arrow);
        img_back_arrow.setOnClickListener(this);


        img_edit_mobile = findViewById(R.id.img_edit_mobile);
        img_edit_email = findViewById(R.id.img_edit_email);
        img_edit_mobile.setOnClickListener(this);
        img_edit_email.setOnClickListener(this);

        // First mobile panel: the password check. The new-number panel and the OTP panel below
        // stay hidden until the server accepts the step before them.
        layout_confirmIdentity_mobile = findViewById(R.id.layout_confirmIdentity_mobile);
        layout_confirmIdentity_mobile.setVisibility(View.GONE);
        edt_confirmIdentity_pass_mobile = findViewById(R.id.edt_confirmIdentity_pass_mobile);
        txt_confirmIdentity_mobile_yes = findViewById(R.id.txt_confirmIdentity_mobile_yes);
        txt_confirmIdentity_mobile_no = findViewById(R.id.txt_confirmIdentity_mobile_no);
        txt_confirmIdentity_mobile_yes.setOnClickListener(this);
        txt_confirmIdentity_mobile_no.setOnClickListener(this);

        layout_new_mobile = findViewById(R.id.layout_new_mobile);
        layout_new_mobile.setVisibility(View.GONE);
        edt_new_mobile = findViewById(R.id.edt_new_mobile);
        txt_new_mobile_yes = findViewById(R.id.txt_new_mobile_yes);
        txt_new_mobile_no = findViewById(R.id.txt_new_mobile_no);
        txt_new_mobile_yes.setOnClickListener(this);
        txt_new_mobile_no.setOnClickListener(this);

        layout_otp_mobile = findViewById(R.id.layout_otp_mobile);
        layout_otp_mobile.setVisibility(View.GONE);
        edt_otp_mobile = findViewById(R.id.edt_otp_mobile);
        txt_otp_mobile_yes = findViewById(R.id.txt_otp_mobile_yes);
        txt_otp_mobile_no = findViewById(R.id.txt_otp_mobile_no);
        txt_otp_mobile_yes.setOnClickListener(this);
        txt_otp_mobile_no.setOnClickListener(this);

        // The email panels repeat the mobile layout one for one: password check, new address, then
        // OTP.
        layout_confirmIdentity_email = findViewById(R.id.layout_confirmIdentity_email);
        layout_confirmIdentity_email.setVisibility(View.GONE);
        edt_confirmIdentity_pass_email = findViewById(R.id.edt_confirmIdentity_pass_email);
        txt_confirmIdentity_email_yes = findViewById(R.id.txt_confirmIdentity_email_yes);
        txt_confirmIdentity_email_no = findViewById(R.id.txt_confirmIdentity_email_no);
        txt_confirmIdentity_email_yes.setOnClickListener(this);
        txt_confirmIdentity_email_no.setOnClickListener(this);

        layout_new_email = findViewById(R.id.layout_new_email);
        layout_new_email.setVisibility(View.GONE);
        edt_new_email = findViewById(R.id.edt_new_email);
        txt_new_email_yes = findViewById(R.id.txt_new_email_yes);
        txt_new_email_no = findViewById(R.id.txt_new_email_no);
        txt_new_email_yes.setOnClickListener(this);
        txt_new_email_no.setOnClickListener(this);

        layout_otp_email = findViewById(R.id.layout_otp_email);
        layout_otp_email.setVisibility(View.GONE);
        edt_otp_email = findViewById(R.id.edt_otp_email);
        txt_otp_email_yes = findViewById(R.id.txt_otp_email_yes);
        txt_otp_email_no = findViewById(R.id.txt_otp_email_no);
        txt_otp_email_yes.setOnClickListener(this);
        txt_otp_email_no.setOnClickListener(this);

        // Mobile and email come straight from the profile; the text shown in txt_mobile and
        // txt_email is later compared against the new value the user enters.
        txt_mobile.setText(profileDetails.getMobile());
        txt_email.setText(profileDetails.getEmail());

        // getUserType() is dereferenced, so it must not be null. Type "2" shows getChaAddress(),
        // type "12" shows getAddress(), and any other value leaves the address view with its
        // layout text.
        if (sharedPrefrences.getUserType().equals("2")) {
            txt_address.setText(profileDetails.getChaAddress());
        } else if (sharedPrefrences.getUserType().equals("12")) {
            txt_address.setText(profileDetails.getAddress());
        }

        txt_state.setText(profileDetails.getState());
        txt_city.setText(profileDetails.getCity());
        txt_pincode.setText(profileDetails.getPin());
        contact_person.setText(profileDetails.getContactPerson());

    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Profile_contact_SP.this, Profile3.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Each case is one button. Pencil icons only open the first panel of a flow; the later
        // panels open only from onResponse2 after the server reports success for the step before.
        switch (v.getId()) {
            case R.id.img_back_arrow:
                Intent intent = new Intent(Profile_contact_SP.this, Profile3.class);
                startActivity(intent);
                finish();
                break;
            case R.id.img_edit_contact_person:
                layout_change_contact_person.setVisibility(View.VISIBLE);
                break;
            case R.id.img_edit_mobile:
                layout_confirmIdentity_mobile.setVisibility(View.VISIBLE);
                break;
            case R.id.img_edit_email:
                layout_confirmIdentity_email.setVisibility(View.VISIBLE);
                break;
            // A no button in any panel of a flow hides all three of its panels and clears all
            // three fields, so the next attempt starts again at the password check.
            case R.id.txt_confirmIdentity_mobile_no:
                layout_confirmIdentity_mobile.setVisibility(View.GONE);
                layout_new_mobile.setVisibility(View.GONE);
                layout_otp_mobile.setVisibility(View.GONE);

                edt_confirmIdentity_pass_mobile.setText("");
                edt_new_mobile.setText("");
                edt_otp_mobile.setText("");
                break;
            case R.id.txt_change_contact_person_no:
                layout_change_contact_person.setVisibility(View.GONE);
                edt_change_contact_person.setText("");
                break;
            case R.id.txt_confirmIdentity_mobile_yes:
                // The text is trimmed before it is sent, while the validator is given the EditText
                // itself; the request goes out only when Validation.isBlankField returns true.
                String pass = edt_confirmIdentity_pass_mobile.getText().toString().trim();
                if (Validation.isBlankField(edt_confirmIdentity_pass_mobile, "Please enter your password")) {
                    verifyPassword(pass);
                }
                break;
            case R.id.txt_confirmIdentity_email_yes:
                // The email flow sends its password through verifyPassword2, and that method's tag
                // sends the success to the email panels rather than the mobile ones.
                String pass2 = edt_confirmIdentity_pass_email.getText().toString().trim();
                if (Validation.isBlankField(edt_confirmIdentity_pass_email, "Please enter your password")) {
                    verifyPassword2(pass2);
                }
                break;
            case R.id.txt_change_contact_person_yes:
                // A contact person change needs no password or OTP, only the one request; on
                // success, onResponse2 ends the session.
                String person_name = edt_change_contact_person.getText().toString().trim();
                if (Validation.isBlankField(edt_change_contact_person, "Please enter contact person name")) {
                    changeContactPerson(person_name);
                }
                break;
            case R.id.txt_confirmIdentity_email_no:
                layout_confirmIdentity_email.setVisibility(View.GONE);
                layout_new_email.setVisibility(View.GONE);
                layout_otp_email.setVisibility(View.GONE);

                edt_confirmIdentity_pass_email.setText("");
                edt_new_email.setText("");
                edt_otp_email.setText("");
                break;
            case R.id.txt_new_mobile_yes:
                new_mobile = edt_new_mobile.getText().toString().trim();
                // The new number is compared with the number on screen after both are trimmed.
                // Example: with "9876543210" shown and " 9876543210 " typed, both trim to the same
                // string, so the alert appears and no OTP is requested.
                String old_mobile = txt_mobile.getText().toString().trim();

                if (!old_mobile.equals(new_mobile)) {
                    // Only a number that differs and passes Validation.isPhoneValidation reaches
                    // updateNewMob.
                    if (Validation.isPhoneValidation(edt_new_mobile, "Please enter valid new mobile")) {
                        updateNewMob(new_mobile);
                    }
                } else {
                    AppDialogs.showAlertMessage(Profile_contact_SP.this, "New mobile and old mobile cannot be same");
                }

                break;
            case R.id.txt_otp_mobile_yes:
                // The OTP is sent with the stored new_mobile field, which holds the number
                // submitted at the previous step.
                String otp = edt_otp_mobile.getText().toString().trim();

                if (Validation.isBlankField(edt_otp_mobile, "Please enter OTP")) {
                    verifyOTPMob(otp, new_mobile);
                }
                break;

            // Cancelling at the OTP step also clears the password and the new number, so the user
            // must verify the password again to retry.
            case R.id.txt_otp_mobile_no:
                layout_confirmIdentity_mobile.setVisibility(View.GONE);
                layout_new_mobile.setVisibility(View.GONE);
                layout_otp_mobile.setVisibility(View.GONE);

                edt_confirmIdentity_pass_mobile.setText("");
                edt_new_mobile.setText("");
                edt_otp_mobile.setText("");
                break;
            case R.id.txt_new_mobile_no:
                layout_confirmIdentity_mobile.setVisibility(View.GONE);
                layout_new_mobile.setVisibility(View.GONE);
                layout_otp_mobile.setVisibility(View.GONE);

                edt_confirmIdentity_pass_mobile.setText("");
                edt_new_mobile.setText("");
                edt_otp_mobile.setText("");
                break;

            //////////email

            case R.id.txt_new_email_yes:
                // Stored in the field before the checks, so verifyOTPEmail later sends this value.
                new_email = edt_new_email.getText().toString().trim();
                String old_email = txt_email.getText().toString().trim();

                // Same rule as for mobile: after trimming, an address equal to the one shown gets
                // an alert and no request.
                if (!old_email.equals(new_email)) {
                    if (Validation.isEmailValidation(edt_new_email, "Please enter valid new email")) {
                        updateNewEmail(new_email);
                    }
                } else {
                    AppDialogs.showAlertMessage(Profile_contact_SP.this, "New email and old email cannot be same");
                }

                break;

            case R.id.txt_otp_email_yes:
                String otp_email = edt_otp_email.getText().toString().trim();

                if (Validation.isBlankField(edt_otp_email, "Please enter OTP")) {
                    // The OTP goes out with new_email, the address taken at the new-email step.
                    verifyOTPEmail(otp_email, new_email);
                }
                break;


            // As with the mobile panels, each email no button resets all three email panels and
            // fields.
            case R.id.txt_new_email_no:
                layout_confirmIdentity_email.setVisibility(View.GONE);
                layout_new_email.setVisibility(View.GONE);
                layout_otp_email.setVisibility(View.GONE);

                edt_confirmIdentity_pass_email.setText("");
                edt_new_email.setText("");
                edt_otp_email.setText("");
                break;
            case R.id.txt_otp_email_no:
                layout_confirmIdentity_email.setVisibility(View.GONE);
                layout_new_email.setVisibility(View.GONE);
                layout_otp_email.setVisibility(View.GONE);

                edt_confirmIdentity_pass_email.setText("");
                edt_new_email.setText("");
                edt_otp_email.setText("");
                break;


        }

    }


    /*-------- contact update responses Volley----------*/
    VolleyResponse volleyResponsee = new VolleyResponse() {
        // Every request in this activity goes through requestWithJsonObject2 with a tag, and those
        // tags are the ones tested in onResponse2; this method has no body.
        @Override
        public void onResponse(JSONObject response) throws Exception {

        }

        // Tags compared below: verifyPassword, sendotpformobileupdate and verifyotpforupdate for
        // mobile; the same names ending in 2 for email; change_contact_person for the contact
        // person.
        @Override
        public void onResponse2(String tag, JSONObject response) throws Exception {

            // Dismissed before the try block, so even a response that throws while parsing does
            // not leave the non-cancelable dialog on screen.
            if (customProgressDialog.isShowing()) {
                customProgressDialog.dismiss();
            }

            try {

                // A response with no "success" or "message" key makes getString throw; the catch
                // below only prints it, and no panel changes.
                if (response.getString("success").equalsIgnoreCase("true")) {

                    if (tag.equals("verifyPassword")) {
                        // Password accepted: the password panel closes and the new-number panel
                        // opens, while the OTP panel stays hidden.
                        AppDialogs.showAlertMessage(Profile_contact_SP.this, response.getString("message"));
                        layout_confirmIdentity_mobile.setVisibility(View.GONE);
                        layout_otp_mobile.setVisibility(View.GONE);
                        layout_new_mobile.setVisibility(View.VISIBLE);

                    } else if (tag.equals("sendotpformobileupdate")) {

                        // OTP sent: only the OTP panel is left open, and its yes button submits
                        // the stored new_mobile.
                        AppDialogs.showAlertMessage(Profile_contact_SP.this, response.getString("message"));
                        layout_confirmIdentity_mobile.setVisibility(View.GONE);
                        layout_new_mobile.setVisibility(View.GONE);
                        layout_otp_mobile.setVisibility(View.VISIBLE);

                    } else if (tag.equals("verifyotpforupdate")) {

                        // A Toast on the application context is used here rather than a dialog
                        // because this activity finishes just below and its own windows close with
                        // it.
                        Toast.makeText(getApplicationContext(), response.getString("message"), Toast.LENGTH_LONG).show();

                        layout_confirmIdentity_mobile.setVisibility(View.GONE);
                        layout_new_mobile.setVisibility(View.GONE);
                        layout_otp_mobile.setVisibility(View.GONE);

                        Intent ii = new Intent(Profile_contact_SP.this, Profile3.class);
                        startActivity(ii);
                        finish();

                    } else if (tag.equals("verifyPassword2")) {

                        // Email password accepted; this moves the email flow only, and the mobile
                        // panels keep their state.
                        AppDialogs.showAlertMessage(Profile_contact_SP.this, response.getString("message"));

                        layout_confirmIdentity_email.setVisibility(View.GONE);
                        layout_otp_email.setVisibility(View.GONE);
                        layout_new_email.setVisibility(View.VISIBLE);

                    } else if (tag.equals("sendotpformobileupdate2")) {

                        // The email change uses the same OTP endpoint as mobile; only the tag
                        // ending in 2 makes this branch, not the mobile one, handle it.
                        AppDialogs.showAlertMessage(Profile_contact_SP.this, response.getString("message"));
                        layout_confirmIdentity_email.setVisibility(View.GONE);
                        layout_new_email.setVisibility(View.GONE);
                        layout_otp_email.setVisibility(View.VISIBLE);

                    } else if (tag.equals("verifyotpforupdate2")) {

                        // Same exit as a finished mobile change: the message shows as a Toast,
                        // then the screen returns to a new Profile3.
                        Toast.makeText(getApplicationContext(), response.getString("message"), Toast.LENGTH_LONG).show();

                        layout_confirmIdentity_email.setVisibility(View.GONE);
                        layout_new_email.setVisibility(View.GONE);
                        layout_otp_email.setVisibility(View.GONE);

                        Intent ii = new Intent(Profile_contact_SP.this, Profile3.class);
                        startActivity(ii);
                        finish();

                    } else if (tag.equals("change_contact_person")) {

                        AppDialogs.showAlertMessage(Profile_contact_SP.this, response.getString("message"));
                        // Clear the stored session and return to the login screen
                        sharedPrefrences.setLoginStatus(false);
                        sharedPrefrences.setLoginId("");
                        sharedPrefrences.setUserType("");
                        sharedPrefrences.setUserName("");
                        sharedPrefrences.setLogoUri("");
                        Intent intent = new Intent(Profile_contact_SP.this, Login.class);
                        // CLEAR_TASK together with NEW_TASK removes every activity in the task, so
                        // back from Login cannot reach a profile screen after the session is
                        // cleared.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();

                    }

                } else {
                    // On a reply that is not successful, the server message is shown and the
                    // visible panel stays open with its input kept, so the user can retry the same
                    // step.
                    AppDialogs.showAlertMessage(Profile_contact_SP.this, response.getString("message"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    };

    /**
     * Sends the new contact person name to the updateProfile endpoint. When offline, only the
     * alert shows and the progress dialog is never opened, so there is nothing to dismiss.
     */
    private void changeContactPerson(String contact_person) {
        try {
            if (InternetConnection.isConnected(this)) {
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                // The name goes in as the first argument of UpdateProfileData, with null passed as
                // the second.
                UpdateProfileReqSP.UpdateProfileData updateProfileData = new UpdateProfileReqSP.UpdateProfileData(contact_person, null);
                network.requestWithJsonObject2(URLConstants.updateProfile, "change_contact_person", new UpdateProfileReqSP(updateProfileData), volleyResponsee);
            } else {
                AppDialogs.showAlertMessage(Profile_contact_SP.this, "Please check your Internet Connection and try again..");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts to the same verifyPassword endpoint as the mobile flow; only the tag differs, and it
     * decides which panels open on success.
     */
    private void verifyPassword2(String password) {
        try {
            if (InternetConnection.isConnected(this)) {
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                network.requestWithJsonObject2(URLConstants.verifyPassword, "verifyPassword2", new VerifyPassReq(password), volleyResponsee);
            } else {
                AppDialogs.showAlertMessage(Profile_contact_SP.this, "Please check your Internet Connection and try again..");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server for an OTP for the new email through the sendotpformobileupdate endpoint,
     * wrapping the address in UpdateEmailReq.
     */
    private void updateNewEmail(String email) {
        try {
            if (InternetConnection.isConnected(this)) {
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                network.requestWithJsonObject2(URLConstants.sendotpformobileupdate, "sendotpformobileupdate2", new UpdateEmailReq(email), volleyResponsee);
            } else {
                AppDialogs.showAlertMessage(Profile_contact_SP.this, "Please check your Internet Connection and try again..");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends the typed OTP with the stored new email to verifyotpforupdate; the success branch for
     * verifyotpforupdate2 leaves for Profile3.
     */
    private void verifyOTPEmail(String otp, String email) {
        try {
            if (InternetConnection.isConnected(this)) {
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                network.requestWithJsonObject2(URLConstants.verifyotpforupdate, "verifyotpforupdate2", new VerifyOTPUpdateReq(otp, email), volleyResponsee);
            } else {
                AppDialogs.showAlertMessage(Profile_contact_SP.this, "Please check your Internet Connection and try again..");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * First step of the mobile change: the typed password is sent, and the verifyPassword branch
     * of onResponse2 opens the new-number panel if it is accepted.
     */
    private void verifyPassword(String password) {
        try {
            if (InternetConnection.isConnected(this)) {
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                network.requestWithJsonObject2(URLConstants.verifyPassword, "verifyPassword", new VerifyPassReq(password), volleyResponsee);
            } else {
                AppDialogs.showAlertMessage(Profile_contact_SP.this, "Please check your Internet Connection and try again..");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Asks for an OTP for the new mobile number, sent as UpdateMobileReq(true, mobile), under the
     * tag whose success opens the mobile OTP panel.
     */
    private void updateNewMob(String mobile) {
        try {
            if (InternetConnection.isConnected(this)) {
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                network.requestWithJsonObject2(URLConstants.sendotpformobileupdate, "sendotpformobileupdate", new UpdateMobileReq(true, mobile), volleyResponsee);
            } else {
                AppDialogs.showAlertMessage(Profile_contact_SP.this, "Please check your Internet Connection and try again..");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Last mobile step: the OTP and the stored number go to verifyotpforupdate, and success
     * returns to a new Profile3 showing the message as a Toast.
     */
    private void verifyOTPMob(String otp, String mobile) {
        try {
            if (InternetConnection.isConnected(this)) {
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                network.requestWithJsonObject2(URLConstants.verifyotpforupdate, "verifyotpforupdate", new VerifyOTPUpdateReq(otp, mobile), volleyResponsee);
            } else {
                AppDialogs.showAlertMessage(Profile_contact_SP.this, "Please check your Internet Connection and try again..");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
