/*
 * Shows a business profile passed in by the caller and lets the user edit and resubmit the
 * business name, GSTIN and PAN. onCreate fills the fields from the ProfileDetails extra and locks
 * them. The edit button unlocks them and swaps itself for the update button, whose click reads the
 * trimmed text and hands it to updateProfile. updateProfile shows a blocking progress dialog and
 * posts an UpdateProfileReq tagged "updateProfile"; volleyResponsee closes the dialog and, on
 * success, returns to Profile2. The back arrow and the system back key both go to Profile2 and
 * finish this screen rather than popping the stack.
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

import org.json.JSONObject;

public class Profile_bussiness extends AppCompatActivity implements View.OnClickListener {
    private ImageView img_back_arrow;
    private TextView txt_bussiness_name_title;
    private EditText edt_bussiness_name;
    private TextView txt_ieCode_title;
    private TextView txt_ieCode;
    private TextView txt_gstin_title;
    private EditText edt_gstin;
    private TextView txt_pan_title;
    private EditText edt_pan;
    private Button btn_update_profile;
    private Button btn_edit_profile;
    private Network network;
    private ProgressDialog progressDialog;
    private ProfileDetails profileDetails;
    /**
     * Trimmed values from the latest update click; each click overwrites them and passes them
     * straight to updateProfile.
     */
    private String gstin, pan, bussiness_name;
    private CustomProgressDialog customProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_bussiness);
        network = Network.getInstance(this);
        progressDialog = new ProgressDialog(this);
        customProgressDialog = new CustomProgressDialog(this);
        // The caller must supply a ProfileDetails under the "data" extra, because every field fill
        // below reads from it.
        profileDetails = (ProfileDetails) getIntent().getSerializableExtra("data");
        img_back_arrow = findViewById(R.id.img_back_arrow);
        img_back_arrow.setOnClickListener(this);
        txt_bussiness_name_title = findViewById(R.id.txt_bussiness_name_title);
        edt_bussiness_name = findViewById(R.id.edt_bussiness_name);
        txt_ieCode_title = findViewById(R.id.txt_ieCode_title);
        txt_ieCode = findViewById(R.id.txt_ieCode);
        txt_gstin_title = findViewById(R.id.txt_gstin_title);
        edt_gstin = findViewById(R.id.edt_gstin);
        txt_pan_title = findViewById(R.id.txt_pan_title);
        edt_pan = findViewById(R.id.edt_pan);
        btn_update_profile = findViewById(R.id.btn_update_profile);
        btn_edit_profile = findViewById(R.id.btn_edit_profile);
        // The screen starts in view mode: only the edit button shows, and the update button stays
        // hidden until edit is pressed.
        btn_edit_profile.setVisibility(View.VISIBLE);
        btn_update_profile.setVisibility(View.GONE);
        btn_update_profile.setOnClickListener(this);
        btn_edit_profile.setOnClickListener(this);
        edt_bussiness_name.setText(profileDetails.getBusinessName());
        // The IE code goes into a plain TextView, so it is shown but is never unlocked for editing
        // and is not part of the update request.
        txt_ieCode.setText(profileDetails.getIeCode());
        edt_gstin.setText(profileDetails.getGstin());
        edt_pan.setText(profileDetails.getPan());

        // Removing focus and hiding the cursor keeps the three EditTexts read-only until the edit
        // button turns them back on.
        edt_bussiness_name.setFocusable(false);
        edt_bussiness_name.setCursorVisible(false);
        edt_gstin.setFocusable(false);
        edt_gstin.setCursorVisible(false);
        edt_pan.setFocusable(false);
        edt_pan.setCursorVisible(false);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour by starting Profile2 explicitly and finishing this
        // activity, so it does not stay on the stack.
        Intent intent = new Intent(Profile_bussiness.this, Profile2.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.img_back_arrow:
                intent = new Intent(Profile_bussiness.this, Profile2.class);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_update_profile:
                // Values are trimmed, so "  ABC " is sent as "ABC", and no format check runs
                // before the request.
                gstin = edt_gstin.getText().toString().trim();
                pan = edt_pan.getText().toString().trim();
                bussiness_name = edt_bussiness_name.getText().toString().trim();
                updateProfile(gstin, pan, bussiness_name);
                break;
            case R.id.btn_edit_profile:
                // setFocusable alone does not let a tap focus the field, so
                // setFocusableInTouchMode is also set on each field; focus goes to the business
                // name first.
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
                // Swapping the buttons makes the next click on the visible button submit the form
                // instead of unlocking it again.
                btn_edit_profile.setVisibility(View.GONE);
                btn_update_profile.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void updateProfile(String gstin_in, String pan_in, String business_name_in) {
        try {
            // With no connection the request is skipped and only an alert is shown; the progress
            // dialog is never opened.
            if (InternetConnection.isConnected(this)) {
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                // The dialog is non-cancelable so the user cannot dismiss it and act while the
                // request is pending; only volleyResponsee closes it.
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                UpdateProfileReq.UpdateProfileData data = new UpdateProfileReq.UpdateProfileData(gstin_in, pan_in, business_name_in);
                // The "updateProfile" tag is what onResponse2 checks before acting on a success.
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
            // The dialog is dismissed before parsing, so it closes even if a field is missing and
            // the parse below throws.
            if (customProgressDialog.isShowing()) {
                customProgressDialog.dismiss();
            }
            try {
                // The success flag is read as a string and compared ignoring case, so "true" and
                // "TRUE" both count; any other value shows the server message in an alert and
                // keeps the user on this screen.
                if (response.getString("success").equalsIgnoreCase("true")) {
                    if (tag.equals("updateProfile")) {
                        Toast.makeText(getApplicationContext(), response.getString("message"), Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(Profile_bussiness.this, Profile2.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    AppDialogs.showAlertMessage(Profile_bussiness.this, response.getString("message"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };
}
