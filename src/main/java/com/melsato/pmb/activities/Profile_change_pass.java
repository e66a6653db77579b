/*
 * Lets a logged-in user change their password, then forces a fresh login. An update click runs
 * checkValidation over the old, new and confirm fields. Only when it passes does updatePassword
 * post a ChangePassReq tagged "changePassword" with the trimmed old and new values.
 * volleyResponsee closes the progress dialog and, on success, clears the stored session values and
 * restarts at Login. The back arrow and back key pick Profile2 or Profile3 from the stored user
 * type.
 */
package com.melsato.pmb.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.melsato.pmb.R;
import com.melsato.pmb.constants.AppDialogs;
import com.melsato.pmb.constants.CustomProgressDialog;
import com.melsato.pmb.constants.URLConstants;
import com.melsato.pmb.interfacehelper.VolleyResponse;
import com.melsato.pmb.network.InternetConnection;
import com.melsato.pmb.network.Network;
import com.melsato.pmb.request.ChangePassReq;
import com.melsato.pmb.response.ProfileDetails;
import com.melsato.pmb.sharedprefrences.SharedPrefrences;

import org.json.JSONObject;

public class Profile_change_pass extends AppCompatActivity implements View.OnClickListener {
    private ImageView img_back_arrow;
    private TextInputEditText old_pass, new_pass, cnfrm_pass;
    private Button btn_update_pass;
    private Network network;
    private ProgressDialog progressDialog;
    private ProfileDetails profileDetails;
    private SharedPrefrences sharedPrefrences;
    private CustomProgressDialog customProgressDialog;
    /**
     * Holds the result of the last checkValidation run; onClick sets it.
     */
    private Boolean validate = false;
    /**
     * onBackPressed and the back-arrow branch both store their chosen target screen here before
     * starting it.
     */
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_change_pass);
        profileDetails = (ProfileDetails) getIntent().getSerializableExtra("data");
        sharedPrefrences = SharedPrefrences.getsharedprefInstance(this);
        network = Network.getInstance(this);
        progressDialog = new ProgressDialog(this);
        customProgressDialog = new CustomProgressDialog(this);
        img_back_arrow = findViewById(R.id.img_back_arrow);
        old_pass = findViewById(R.id.old_pass);
        new_pass = findViewById(R.id.new_pass);
        cnfrm_pass = findViewById(R.id.cnfrm_pass);
        btn_update_pass = findViewById(R.id.btn_update_pass);
        btn_update_pass.setOnClickListener(this);
        img_back_arrow.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Type "1" goes to Profile2, and types "2" and "12" go to Profile3, the screen that serves
        // those two types.
        if (sharedPrefrences.getUserType().equals("1")) {
            intent = new Intent(Profile_change_pass.this, Profile2.class);
        } else if (sharedPrefrences.getUserType().equals("2") || sharedPrefrences.getUserType().equals("12")) {
            intent = new Intent(Profile_change_pass.this, Profile3.class);
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_update_pass:
                // This is an assignment, not a comparison: the validation result is stored in
                // validate and then tested. The confirm field is only compared with the new
                // password and is never sent.
                if (validate = checkValidation()) {
                    updatePassword(old_pass.getText().toString().trim(), new_pass.getText().toString().trim());
                }
                break;
            case R.id.img_back_arrow:
                if (sharedPrefrences.getUserType().equals("1")) {
                    intent = new Intent(Profile_change_pass.this, Profile2.class);
                } else if (sharedPrefrences.getUserType().equals("2") || sharedPrefrences.getUserType().equals("12")) {
                    intent = new Intent(Profile_change_pass.this, Profile3.class);
                }
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure, which sets an error on that field: empty
     * old password, empty new password, new password too short, then confirm mismatch. A trimmed
     * length of 7, such as "abcdefg", is rejected, and a length of 8, such as "abcdefgh", passes.
     */
    private Boolean checkValidation() {
        if (old_pass.getText().toString().trim().length() == 0) {
            old_pass.setError("Please enter Old Password");
            return false;
        } else if (new_pass.getText().toString().trim().length() == 0) {
            new_pass.setError("Please enter New Password");
            return false;
        } else if (new_pass.getText().toString().trim().length() <= 7) {
            new_pass.setError("Password must be greater than 7 digits");
            return false;
        } else if (!cnfrm_pass.getText().toString().trim().equals(new_pass.getText().toString().trim())) {
            cnfrm_pass.setError("Password mismatch");
            return false;
        } else {
            return true;
        }
    }

    private void updatePassword(String old_pass, String new_pass) {
        try {
            // Without a connection only an alert appears, and no dialog or request is started.
            if (InternetConnection.isConnected(this)) {
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                // The dialog is non-cancelable so the user cannot act mid-request; volleyResponsee
                // closes it.
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                // The "changePassword" tag is what onResponse2 matches before clearing the
                // session.
                network.requestWithJsonObject2(URLConstants.changePassword, "changePassword", new ChangePassReq(old_pass, new_pass), volleyResponsee);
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
            // The dialog is closed before parsing, so it also closes when reading the response
            // throws.
            if (customProgressDialog.isShowing()) {
                customProgressDialog.dismiss();
            }
            try {
                // The success flag is compared as a string ignoring case; any other value shows
                // the server's message, and the session is left unchanged.
                if (response.getString("success").equalsIgnoreCase("true")) {
                    if (tag.equals("changePassword")) {
                        Toast.makeText(getApplicationContext(), response.getString("message"), Toast.LENGTH_LONG).show();
                        // A changed password ends the session, so the user logs in again
                        sharedPrefrences.setLoginStatus(false);
                        sharedPrefrences.setLoginId("");
                        sharedPrefrences.setUserType("");
                        sharedPrefrences.setUserName("");
                        sharedPrefrences.setLogoUri("");
                        Intent intent = new Intent(Profile_change_pass.this, Login.class);
                        // NEW_TASK combined with CLEAR_TASK empties the existing task, so pressing
                        // back from Login cannot return to the profile screens.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    AppDialogs.showAlertMessage(Profile_change_pass.this, response.getString("message"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };
}
