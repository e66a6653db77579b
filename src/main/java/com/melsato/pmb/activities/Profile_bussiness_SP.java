/*
 * Shows a service provider's business profile, labelled by the stored user type, and lets the user
 * edit and resubmit the business name, GSTIN and PAN. onCreate reads the ProfileDetails extra and
 * the logged-in user's type from SharedPrefrences, fills the fields and locks them. The edit
 * button unlocks them and reveals the update button. An update click runs the GSTIN check and then
 * the PAN check, and only when both pass does updateProfile post an UpdateProfileReq tagged
 * "updateProfile". volleyResponsee closes the progress dialog and on success returns to Profile3,
 * the same screen the back arrow and back key open.
 */
package com.melsato.pmb.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.melsato.pmb.request.UpdateProfileReq;
import com.melsato.pmb.response.ProfileDetails;
import com.melsato.pmb.sharedprefrences.SharedPrefrences;
import com.melsato.pmb.validations.Validation;

import org.json.JSONObject;

public class Profile_bussiness_SP extends AppCompatActivity implements View.OnClickListener {
    private ImageView img_back_arrow;
    private TextView txt_bussiness_name_title;
    /**
     * This field is declared as a TextView, yet it is unlocked on edit like the EditTexts, and its
     * text is sent as the business name.
     */
    private TextView edt_bussiness_name;
    private EditText edt_gstin;
    private TextView txt_pan_title;
    private EditText edt_pan;
    private Button btn_update_profile;
    private Button btn_edit_profile;
    private Network network;
    private ProgressDialog progressDialog;
    private ProfileDetails profileDetails;
    private String gstin, pan, bussiness_name;
    private CustomProgressDialog customProgressDialog;
    private TextView type_sp;
    private TextView txt_gstin_title;
    private SharedPrefrences sharedPreferences;
    /**
     * The licence number and user code are display-only: neither is unlocked on edit or sent in
     * the update.
     */
    private TextView txt_chaLicence, edt_userCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_bussiness_sp);
        network = Network.getInstance(this);
        progressDialog = new ProgressDialog(this);
        customProgressDialog = new CustomProgressDialog(this);
        sharedPreferences = SharedPrefrences.getsharedprefInstance(this);
        profileDetails = (ProfileDetails) getIntent().getSerializableExtra("data");
        img_back_arrow = findViewById(R.id.img_back_arrow);
        img_back_arrow.setOnClickListener(this);
        type_sp = findViewById(R.id.type_sp);
        txt_bussiness_name_title = findViewById(R.id.txt_bussiness_name_title);
        edt_bussiness_name = findViewById(R.id.edt_bussiness_name);
        txt_chaLicence = findViewById(R.id.txt_chaLicence);
        edt_userCode = findViewById(R.id.edt_userCode);
        txt_gstin_title = findViewById(R.id.txt_gstin_title);
        edt_gstin = findViewById(R.id.edt_gstin);
        txt_pan_title = findViewById(R.id.txt_pan_title);
        edt_pan = findViewById(R.id.edt_pan);
        btn_update_profile = findViewById(R.id.btn_update_profile);
        btn_edit_profile = findViewById(R.id.btn_edit_profile);
        btn_edit_profile.setVisibility(View.VISIBLE);
        btn_update_profile.setVisibility(View.GONE);
        btn_update_profile.setOnClickListener(this);
        btn_edit_profile.setOnClickListener(this);
        // User type "2" is labelled as CHA and shows its licence number, while "12" is labelled
        // FPO Agent and blanks the licence field. Any other type leaves the type label, business
        // name and licence text as the layout sets them.
        String usertype = sharedPreferences.getUserDetails().getUserType();
        if (usertype.equalsIgnoreCase("2")) {
            type_sp.setText("CHA (Custom House Agent)");
            edt_bussiness_name.setText(profileDetails.getName());
            txt_chaLicence.setText(profileDetails.getLicenseNo());
        } else if (usertype.equalsIgnoreCase("12")) {
            type_sp.setText("FPO Agent");
            edt_bussiness_name.setText(profileDetails.getName());
            txt_chaLicence.setText("");
        }
        // The user code, GSTIN and PAN are filled for every user type, after the type-specific
        // branch above.
        edt_userCode.setText(profileDetails.getChaNo());
        edt_gstin.setText(profileDetails.getGstin());
        edt_pan.setText(profileDetails.getPan());

        // Removing focus and hiding the cursor makes these fields read-only until the edit button
        // unlocks them.
        edt_bussiness_name.setFocusable(false);
        edt_bussiness_name.setCursorVisible(false);
        edt_gstin.setFocusable(false);
        edt_gstin.setCursorVisible(false);
        edt_pan.setFocusable(false);
        edt_pan.setCursorVisible(false);
    }

    @Override
    public void onBackPressed() {
        // Back always leads to Profile3 and finishes this screen, matching the back arrow and the
        // success path.
        Intent intent = new Intent(Profile_bussiness_SP.this, Profile3.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.img_back_arrow:
                intent = new Intent(Profile_bussiness_SP.this, Profile3.class);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_update_profile:
                gstin = edt_gstin.getText().toString().trim();
                pan = edt_pan.getText().toString().trim();
                bussiness_name = edt_bussiness_name.getText().toString().trim();
                // GSTIN is validated first, then PAN. A failure at either check stops here and
                // sends no request. The checks receive the EditTexts themselves, while the request
                // uses the trimmed strings read above.
                if (Validation.isGSTINValidation(edt_gstin, "Please enter valid GSTIN No.")) {
                    if (Validation.isPANValidation(edt_pan, "Please enter valid PAN No.")) {
                        updateProfile(gstin, pan, bussiness_name);
                    }
                }
                break;
            case R.id.btn_edit_profile:
                // setFocusableInTouchMode is needed besides setFocusable so a tap can focus each
                // field; the business name takes focus first.
                edt_bussiness_name.setFocusable(true);
                edt_bussiness_name.setFocusableInTouchMode(true);
                edt_bussiness_name.requestFocus();
                edt_bussiness_name.setCursorVisible(true);
                edt_gstin.setFocusable(true);
                edt_gstin.setFocusableInTouchMode(true);
                edt_gstin.setCursorVisible(true);
                edt_pan.setFocusable(true);
                edt_pan.setFocusableInTouchMode(true);
                edt_pan.setCursorVisible(true);
                // Swapping the buttons makes the next click on the visible button submit the form.
                btn_edit_profile.setVisibility(View.GONE);
                btn_update_profile.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void updateProfile(String gstin_in, String pan_in, String bussiness_name_in) {
        try {
            // Without a connection only an alert is shown, and neither the dialog nor the request
            // is started.
            if (InternetConnection.isConnected(this)) {
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                // The dialog is non-cancelable so the user cannot act mid-request; it is closed
                // only in volleyResponsee.
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                UpdateProfileReq.UpdateProfileData data = new UpdateProfileReq.UpdateProfileData(gstin_in, pan_in, bussiness_name_in);
                // The "updateProfile" tag is what onResponse2 matches before acting on a success.
                network.requestWithJsonObject2(URLConstants.updateProfile, "updateProfile", new UpdateProfileReq(data), volleyResponsee);
            } else {
                AppDialogs.showAlertMessage(this, "Please check your Internet Connection and try again..");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    VolleyResponse volleyResponsee = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject response) throws Exception {
        }

        @Override
        public void onResponse2(String tag, JSONObject response) throws Exception {
            // The dialog is closed before any parsing, so a response that throws below still does
            // not leave it on screen.
            if (customProgressDialog.isShowing()) {
                customProgressDialog.dismiss();
            }
            try {
                // The success flag is compared as a string ignoring case; any other value shows
                // the server's message in an alert and the user stays on this screen to correct
                // the input.
                if (response.getString("success").equalsIgnoreCase("true")) {
                    if (tag.equals("updateProfile")) {
                        // Prefixing "" turns the message into a String for the toast, which is
                        // shown with the short duration.
                        Toast.makeText(Profile_bussiness_SP.this, "" + response.getString("message"), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(Profile_bussiness_SP.this, Profile3.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    AppDialogs.showAlertMessage(Profile_bussiness_SP.this, response.getString("message"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };
}
