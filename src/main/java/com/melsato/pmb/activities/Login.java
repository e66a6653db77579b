/*
 * Hosts sign-in, forgot-password and OTP password-change on one screen by switching between three
 * panels, and sends each form to the server through the shared Network instance. A pair of
 * selectors (Exporter and CHA) sets userType, which changes the input hints and is sent with the
 * login and reset requests. Every request passes the same callback vr with a tag string, and
 * onResponse2 branches on that tag. A successful reset opens the verify panel with the login id
 * copied over, and a successful verify returns to sign-in. A successful login stores the returned
 * token and its decoded details in shared preferences, then opens a screen chosen by the stored
 * user type.
 */
package com.melsato.pmb.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.melsato.pmb.R;
import com.melsato.pmb.constants.CustomProgressDialog;
import com.melsato.pmb.constants.JWTUtils;
import com.melsato.pmb.constants.URLConstants;
import com.melsato.pmb.interfacehelper.VolleyResponse;
import com.melsato.pmb.network.InternetConnection;
import com.melsato.pmb.network.Network;
import com.melsato.pmb.request.LoginReq;
import com.melsato.pmb.request.ResetReq;
import com.melsato.pmb.request.VerifyChangePassReq;
import com.melsato.pmb.sharedprefrences.SharedPrefrences;
import com.melsato.pmb.validations.Validation;

import org.json.JSONObject;

public class Login extends AppCompatActivity implements View.OnClickListener {
    private TextView txt_register,txt_submit,txt_cancel,txt_reset_pass,txt_movto_login,exporter,cha,txt_forgotpass,loginid_verify_change_pass;
    private ProgressDialog progressdialog;
    private Network network;
    private SharedPrefrences sharedPreferences;
    /**
     * Account kind sent with login and reset requests: "1" while the Exporter selector is active
     * and "2" for CHA. onCreate starts it at "1", and only the selector taps change it.
     */
    private String userType;
    private TextView txt_contact_us,txt_privacy_policy;

    private EditText loginid,loginid_forgot,edt_otp;
    private LinearLayout loginbutton,layout_login,layout_forgot_pass,layout_verify_change_pass,layout_contact_privacy;
    private TextInputEditText password,edt_newpass,edt_confirmpass;

    /**
     * Modal spinner shown while a request is pending; each request method shows it as not
     * cancelable, and both callback methods in vr dismiss it.
     */
    private CustomProgressDialog customProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login2);

        txt_contact_us = findViewById(R.id.txt_contact_us);
        layout_contact_privacy = findViewById(R.id.layout_contact_privacy);
        txt_privacy_policy = findViewById(R.id.txt_privacy_policy);
        loginid = findViewById(R.id.loginid);
        loginid_forgot = findViewById(R.id.loginid_forgot);
        edt_otp = findViewById(R.id.edt_otp);
        edt_newpass = findViewById(R.id.edt_newpass);
        edt_confirmpass = findViewById(R.id.edt_confirmpass);
        password = findViewById(R.id.password);
        txt_movto_login = findViewById(R.id.txt_movto_login);
        txt_movto_login.setOnClickListener(this);
        loginid_verify_change_pass = findViewById(R.id.loginid_verify_change_pass);
        txt_register = findViewById(R.id.txt_register);
        txt_register.setOnClickListener(this);
        txt_forgotpass = findViewById(R.id.txt_forgotpass);
        txt_forgotpass.setOnClickListener(this);
        txt_reset_pass = findViewById(R.id.txt_reset_pass);
        txt_reset_pass.setOnClickListener(this);
        txt_submit = findViewById(R.id.txt_submit);
        txt_submit.setOnClickListener(this);
        txt_cancel = findViewById(R.id.txt_cancel);
        txt_cancel.setOnClickListener(this);
        txt_privacy_policy.setOnClickListener(this);
        txt_contact_us.setOnClickListener(this);
        progressdialog = new ProgressDialog(Login.this);
        customProgressDialog =new CustomProgressDialog(Login.this);
        layout_login = findViewById(R.id.layout_login);
        layout_forgot_pass = findViewById(R.id.layout_forgot_pass);
        layout_verify_change_pass = findViewById(R.id.layout_verify_change_pass);
        // Only one of the three panels is visible at a time. Every transition in onClick and vr
        // sets all three, and the selector branches in onClick check which one is visible to
        // decide what to update.
        layout_login.setVisibility(View.VISIBLE);
        layout_forgot_pass.setVisibility(View.GONE);
        layout_verify_change_pass.setVisibility(View.GONE);
        loginbutton = findViewById(R.id.loginbutton);
        loginbutton.setOnClickListener(this);
        exporter = findViewById(R.id.exporter);
        exporter.setOnClickListener(this);
        cha = findViewById(R.id.cha);
        cha.setOnClickListener(this);
        // Start with Exporter highlighted, matching the userType of "1" set below.
        exporter.setBackground(getResources().getDrawable(R.drawable.cir_login_bg3));
        cha.setBackgroundColor(getResources().getColor(R.color.white));
        loginid.setHint("Enter Importer/Exporter Code");
        password.setHint("Enter Password");
        edt_newpass.setHint("Enter New Password");
        edt_confirmpass.setHint("Confirm Password");
        userType = "1";
        loginid_forgot.setHint("Enter Importer/Exporter Code");
        network = Network.getInstance(Login.this);
        sharedPreferences = SharedPrefrences.getsharedprefInstance(Login.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.exporter:
                // In the sign-in panel the selector changes the id hint, the password hint and
                // userType. In the forgot panel it changes only the forgot-id hint and userType.
                // In the verify panel it changes nothing.
                if (layout_login.getVisibility() == View.VISIBLE) {
                    exporter.setBackground(getResources().getDrawable(R.drawable.cir_login_bg3));
                    cha.setBackgroundColor(getResources().getColor(R.color.white));
                    loginid.setHint("Enter Importer/Exporter Code");
                    password.setHint("Enter Password");
                    userType = "1";
                } else if (layout_forgot_pass.getVisibility() == View.VISIBLE) {
                    exporter.setBackground(getResources().getDrawable(R.drawable.cir_login_bg3));
                    cha.setBackgroundColor(getResources().getColor(R.color.white));
                    loginid_forgot.setHint("Enter Importer/Exporter Code");
                    userType = "1";
                } else {
                    if (layout_verify_change_pass.getVisibility() == View.VISIBLE) {
                    }
                }
                break;
            // Mirrors the Exporter case, switching userType to "2" and showing the CHA hints.
            case R.id.cha :
                if (layout_login.getVisibility() == View.VISIBLE) {
                    cha.setBackground(getResources().getDrawable(R.drawable.cir_login_bg3));
                    exporter.setBackgroundColor(getResources().getColor(R.color.white));
                    loginid.setHint("Enter CHA License No./User Code");
                    password.setHint("Enter Password");
                    userType = "2";
                } else if (layout_forgot_pass.getVisibility() == View.VISIBLE) {
                    cha.setBackground(getResources().getDrawable(R.drawable.cir_login_bg3));
                    exporter.setBackgroundColor(getResources().getColor(R.color.white));
                    loginid_forgot.setHint("Enter CHA License No./User Code");
                    userType = "2";
                } else {
                    if (layout_verify_change_pass.getVisibility() == View.VISIBLE) {
                    }
                }
                break;
            case R.id.loginbutton:
                loginRequest();
                break;
            case R.id.txt_register:
               startActivity(new Intent(Login.this,Register.class));
                break;
            // Switching panels keeps userType, so the forgot-id hint is refreshed to match the
            // selector already chosen. For example, after tapping CHA on sign-in, this field shows
            // the CHA hint.
            case R.id.txt_forgotpass :
                layout_login.setVisibility(View.GONE);
                layout_forgot_pass.setVisibility(View.VISIBLE);
                layout_verify_change_pass.setVisibility(View.GONE);

                if (userType.equals("1")){
                    loginid_forgot.setHint("Enter Importer/Exporter Code");
                }else if (userType.equals("2")){
                    loginid_forgot.setHint("Enter CHA License No./User Code");
                }
                break;
            // Back to sign-in without touching the hints or userType.
            case R.id.txt_cancel:
                layout_login.setVisibility(View.VISIBLE);
                layout_forgot_pass.setVisibility(View.GONE);
                layout_verify_change_pass.setVisibility(View.GONE);
                break;
            // Back to sign-in, restoring the id hint for whichever userType is current.
            case R.id.txt_movto_login:
                layout_login.setVisibility(View.VISIBLE);
                layout_forgot_pass.setVisibility(View.GONE);
                layout_verify_change_pass.setVisibility(View.GONE);

                if (userType.equals("1")){
                    loginid.setHint("Enter Importer/Exporter Code");
                }else if (userType.equals("2")){
                    loginid.setHint("Enter CHA License No./User Code");
                }
                break;
            case R.id.txt_reset_pass:
                resetRequest();
                break;
            case R.id.txt_submit:
                verify_changePass_Request();
                break;
            case R.id.txt_privacy_policy :
                startActivity(new Intent(Login.this,Privacy.class));
                break;
            case  R.id.txt_contact_us :
                startActivity(new Intent(Login.this,Contact.class));
                break;
        }
    }

    /**
     * Sends the forgot-id and userType to the reset endpoint with the tag "reset_pass". It goes
     * ahead only when isBlankField returns true for the id field. When offline, an alert is shown
     * instead of sending. The third ResetReq argument is always passed as true.
     */
    private void resetRequest(){
        try {
            if (Validation.isBlankField(loginid_forgot,"Please Enter Login id")){
                if (InternetConnection.isConnected(this)) {
                    customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                    customProgressDialog.setCancelable(false);
                    customProgressDialog.show();
                    network.requestWithJsonObject2(URLConstants.reset_pass, "reset_pass", new ResetReq(loginid_forgot.getText().toString(), userType, true), vr);
                }else {
                    showAlertMessage("Please check your Internet Connection and try again..");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Goes ahead only when isBlankField returns true for both the OTP and the new password, and
     * the new and confirm passwords match exactly (case-sensitive String.equals). A mismatch puts
     * an error on the confirm field and sends nothing. The login id is read from the label that
     * the reset_pass branch filled in.
     */
    private void verify_changePass_Request(){
        try {
            if (Validation.isBlankField(edt_otp,"Please Enter OTP")&&Validation.isBlankField(edt_newpass,"Please Enter New Password")){
                if (edt_newpass.getText().toString().equals(edt_confirmpass.getText().toString())){
                    if (InternetConnection.isConnected(this)) {
                        customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                        customProgressDialog.setCancelable(false);
                        customProgressDialog.show();
                        network.requestWithJsonObject2(URLConstants.verify_change_pass, "verify_change_pass", new VerifyChangePassReq(loginid_verify_change_pass.getText().toString(), edt_otp.getText().toString(), edt_newpass.getText().toString()), vr);
                    }else {
                        showAlertMessage("Please check your Internet Connection and try again..");
                    }
                }else {
                    edt_confirmpass.setError("Please Enter Correct Password");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Checks the id first and the password only after it, so an empty id reports just the id
     * error. The request sends the id, the password and userType with the tag "login".
     */
    private void loginRequest(){
        try {
            if (Validation.isBlankField(loginid,"Please Enter Login id")){
                if (Validation.isBlankField(password,"Please Enter Password")){
                    if (InternetConnection.isConnected(this)) {
                        customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                        customProgressDialog.setCancelable(false);
                        customProgressDialog.show();
                        network.requestWithJsonObject2(URLConstants.login, "login", new LoginReq(loginid.getText().toString(), password.getText().toString(), userType), vr);
                    }else {
                        showAlertMessage("Please check your Internet Connection and try again..");
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shared callback for all three requests. The tag passed with each request matches one of the
     * branch names checked in onResponse2.
     */
    VolleyResponse vr = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject jsonObject) {
            // Marks the user as logged in and stores the token without decoding it, then opens
            // ViewParcels whatever the user type.
            if (customProgressDialog.isShowing()){
                customProgressDialog.dismiss();
            }
            try {
              if (jsonObject.getString("success").equalsIgnoreCase("true")){
                  sharedPreferences.setLoginStatus(true);
                  sharedPreferences.setLoginId(jsonObject.getString("token"));
                  Toast.makeText(Login.this,jsonObject.getString("message"),Toast.LENGTH_SHORT).show();
                  Intent i = new Intent(Login.this,ViewParcels.class);
                  startActivity(i);
                  finish();
              }else {
                  showAlertMessage(jsonObject.getString("message"));
              }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onResponse2(String type, JSONObject jsonObject) throws Exception {
            // Dismissing before parsing means the spinner closes even when the body lacks an
            // expected key and the catch below runs.
            if (customProgressDialog.isShowing()){
                customProgressDialog.dismiss();
            }
            try {
                // A success value other than "true" (compared ignoring case), from any request,
                // shows the server message in an alert and leaves the panels as they are.
                if (jsonObject.getString("success").equalsIgnoreCase("true")) {
                    if (type.equals("login")) {
                        sharedPreferences.setLoginStatus(true);
                        sharedPreferences.setLoginId(jsonObject.getString("token"));
                        // Decoding has to come after setLoginId, because the token is read back
                        // through getLoginId rather than taken from the response.
                        String values = JWTUtils.decoded(sharedPreferences.getLoginId());
                        sharedPreferences.setHeaderDetails(values);
                        sharedPreferences.setUserType(sharedPreferences.getUserDetails().getUserType());
                        sharedPreferences.setUserName(sharedPreferences.getUserDetails().getName());
                        Toast.makeText(Login.this, "Login successful", Toast.LENGTH_SHORT).show();

                        // Routing uses the user type stored from the token, not the selector's
                        // userType. "1" or "2" opens ViewParcels and "12" opens PickUpRequests2.
                        // Any other value opens nothing, and this screen stays.
                        if (sharedPreferences.getUserType().equals("1") || sharedPreferences.getUserType().equals("2")) {
                            Intent i = new Intent(Login.this, ViewParcels.class);
                            startActivity(i);
                            finish();
                        } else if (sharedPreferences.getUserType().equals("12")) {
                            Intent i = new Intent(Login.this, PickUpRequests2.class);
                            i.putExtra("fromSplash",true);
                            startActivity(i);
                            finish();
                        }
                    }else if (type.equals("reset_pass")){
                        Toast.makeText(Login.this,jsonObject.getString("message"),Toast.LENGTH_SHORT).show();
                        layout_login.setVisibility(View.GONE);
                        layout_forgot_pass.setVisibility(View.GONE);
                        layout_verify_change_pass.setVisibility(View.VISIBLE);
                        // Carries the id into the verify panel, because verify_changePass_Request
                        // reads it from this label.
                        loginid_verify_change_pass.setText(loginid_forgot.getText().toString());
                    }else if (type.equals("verify_change_pass")){
                        Toast.makeText(Login.this,jsonObject.getString("message"),Toast.LENGTH_SHORT).show();
                        // Clears the OTP and password fields so they are empty if the reset flow
                        // is entered again.
                        edt_otp.setText("");
                        edt_newpass.setText("");
                        edt_confirmpass.setText("");
                        layout_login.setVisibility(View.VISIBLE);
                        layout_forgot_pass.setVisibility(View.GONE);
                        layout_verify_change_pass.setVisibility(View.GONE);
                    }
                } else {
                    showAlertMessage(jsonObject.getString("message"));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    /**
     * Builds a modal alert that only its OK button closes. The message view is fetched after
     * show(), because the dialog creates its views when it is shown, and is then restyled to size
     * 20 black text.
     */
    private void showAlertMessage(String message) {
        final AlertDialog alertDialog = new AlertDialog.Builder(Login.this)
                .setTitle("Alert")
                .setCancelable(false)
                .setMessage(message)
                .setIcon(getResources().getDrawable(R.drawable.alertnew))
                .setPositiveButton(android.R.string.ok, null)
                .show();
        TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
        textView.setTextSize(20);
        textView.setTextColor(Color.BLACK);
    }
}
