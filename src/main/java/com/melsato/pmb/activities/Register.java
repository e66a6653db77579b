/*
 * The panels advance through one callback. Each request goes out with a tag, and vr moves to the
 * next panel, or fires the next request, only when the reply for that tag reports success. ieCode
 * is the only state shared between steps: it is set when the check succeeds and reused by sendotp,
 * verifyotp and register. The other values are read from the fields each time a request is built.
 * A failed reply leaves the current panel in place and shows the server's message.
 */
package com.melsato.pmb.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.melsato.pmb.request.RegisterReq;
import com.melsato.pmb.request.SendOtpReq;
import com.melsato.pmb.request.VerifyOtpReq;
import com.melsato.pmb.validations.Validation;

import org.json.JSONObject;

/**
 * Signs up a new exporter in three panels, one shown at a time:
 * 1. the Importer/Exporter Code, checked with GET checkIeCode/<code>;
 * 2. name, e-mail, mobile and password, then an OTP is sent (sendotp);
 * 3. the OTP, verified (verifyotp), after which the account is created (register).
 * On success the user is back on Login, which started this screen.
 */
public class Register extends AppCompatActivity implements View.OnClickListener {
    /**
     * showPanel keeps exactly one of these visible, and onBackPressed reads their visibility to
     * tell which step is current.
     */
    private LinearLayout layout_ie_code, layout_details, layout_otp;
    private EditText edt_ie_code, edt_name, edt_email, edt_mobile, edt_password, edt_confirm_password, edt_otp;
    private TextView txt_ie_code_checked, txt_otp_sent_to, txt_resend_otp, txt_movto_login;
    private Button btn_check_ie_code, btn_send_otp, btn_verify_register;
    private Network network;
    private CustomProgressDialog customProgressDialog;
    /**
     * The code that passed checkIeCode. Later requests use this value, not the field's text.
     */
    private String ieCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        network = Network.getInstance(Register.this);
        customProgressDialog = new CustomProgressDialog(Register.this);

        layout_ie_code = findViewById(R.id.layout_ie_code);
        layout_details = findViewById(R.id.layout_details);
        layout_otp = findViewById(R.id.layout_otp);
        edt_ie_code = findViewById(R.id.edt_ie_code);
        edt_name = findViewById(R.id.edt_name);
        edt_email = findViewById(R.id.edt_email);
        edt_mobile = findViewById(R.id.edt_mobile);
        edt_password = findViewById(R.id.edt_password);
        edt_confirm_password = findViewById(R.id.edt_confirm_password);
        edt_otp = findViewById(R.id.edt_otp);
        txt_ie_code_checked = findViewById(R.id.txt_ie_code_checked);
        txt_otp_sent_to = findViewById(R.id.txt_otp_sent_to);
        txt_resend_otp = findViewById(R.id.txt_resend_otp);
        txt_movto_login = findViewById(R.id.txt_movto_login);
        btn_check_ie_code = findViewById(R.id.btn_check_ie_code);
        btn_send_otp = findViewById(R.id.btn_send_otp);
        btn_verify_register = findViewById(R.id.btn_verify_register);

        btn_check_ie_code.setOnClickListener(this);
        btn_send_otp.setOnClickListener(this);
        btn_verify_register.setOnClickListener(this);
        txt_resend_otp.setOnClickListener(this);
        txt_movto_login.setOnClickListener(this);

        // Every launch begins at the code panel, with ieCode still empty.
        showPanel(layout_ie_code);
    }

    /**
     * Panels are compared by reference, so a layout other than these three would hide all of them.
     */
    private void showPanel(LinearLayout panel) {
        layout_ie_code.setVisibility(panel == layout_ie_code ? View.VISIBLE : View.GONE);
        layout_details.setVisibility(panel == layout_details ? View.VISIBLE : View.GONE);
        layout_otp.setVisibility(panel == layout_otp ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back steps through the panels before leaving for Login.
        if (layout_otp.getVisibility() == View.VISIBLE) {
            showPanel(layout_details);
        } else if (layout_details.getVisibility() == View.VISIBLE) {
            showPanel(layout_ie_code);
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_check_ie_code:
                checkIeCode();
                break;
            case R.id.btn_send_otp:
                // The checks run in field order and stop at the first one that returns false, so
                // later fields are checked only once the earlier ones pass.
                if (Validation.isBlankField(edt_name, "Please Enter Name")
                        && Validation.isEmailValidation(edt_email, "Please Enter Valid Email")
                        && Validation.isPhoneValidation(edt_mobile, "Please Enter Valid Mobile No")
                        && Validation.isBlankField(edt_password, "Please Enter Password")) {
                    // The two passwords are compared untrimmed and case-sensitively. On a
                    // mismatch, the error is set on the confirmation field and no OTP is sent.
                    if (edt_password.getText().toString().equals(edt_confirm_password.getText().toString())) {
                        sendOtp();
                    } else {
                        edt_confirm_password.setError("Please Enter Correct Password");
                    }
                }
                break;
            case R.id.txt_resend_otp:
                // Resend uses the current mobile and e-mail fields as they are, without the checks
                // that Send OTP runs.
                sendOtp();
                break;
            case R.id.btn_verify_register:
                if (Validation.isBlankField(edt_otp, "Please Enter OTP")) {
                    verifyOtp();
                }
                break;
            case R.id.txt_movto_login:
                // Login started this screen, so finishing returns to it from any panel.
                finish();
                break;
        }
    }

    private void checkIeCode() {
        try {
            // No request goes out unless the Validation call returns true for the code field.
            if (Validation.isBlankField(edt_ie_code, "Please Enter Importer/Exporter Code")) {
                if (InternetConnection.isConnected(this)) {
                    showProgress();
                    // The URL ends with "/", so the code becomes the last path segment.
                    network.requestWithJsonObjectGet(URLConstants.checkIeCode + edt_ie_code.getText().toString().trim(), "checkIeCode", null, vr);
                } else {
                    AppDialogs.showAlertMessage(this, "Please check your Internet Connection and try again..");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendOtp() {
        try {
            if (InternetConnection.isConnected(this)) {
                showProgress();
                // Mobile and e-mail are trimmed. The OTP request is tied to the checked code held
                // in ieCode.
                network.requestWithJsonObject2(URLConstants.sendotp, "sendotp",
                        new SendOtpReq(edt_mobile.getText().toString().trim(), ieCode, edt_email.getText().toString().trim()), vr);
            } else {
                AppDialogs.showAlertMessage(this, "Please check your Internet Connection and try again..");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void verifyOtp() {
        try {
            if (InternetConnection.isConnected(this)) {
                showProgress();
                // Verification sends the trimmed OTP with ieCode; the mobile number is not part of
                // this request.
                network.requestWithJsonObject2(URLConstants.verifyotp, "verifyotp",
                        new VerifyOtpReq(edt_otp.getText().toString().trim(), ieCode), vr);
            } else {
                AppDialogs.showAlertMessage(this, "Please check your Internet Connection and try again..");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void register() {
        try {
            if (InternetConnection.isConnected(this)) {
                showProgress();
                // The password is sent exactly as typed, the same text that was compared with the
                // confirmation, while the other fields are trimmed. The last argument is the fixed
                // string "1".
                network.requestWithJsonObject2(URLConstants.register, "register",
                        new RegisterReq(ieCode, edt_name.getText().toString().trim(), edt_email.getText().toString().trim(),
                                edt_mobile.getText().toString().trim(), edt_password.getText().toString(), "1"), vr);
            } else {
                AppDialogs.showAlertMessage(this, "Please check your Internet Connection and try again..");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog cannot be cancelled by the user, so it stays up until vr dismisses it when the
     * reply for the current request arrives.
     */
    private void showProgress() {
        customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
        customProgressDialog.setCancelable(false);
        customProgressDialog.show();
    }

    /**
     * One callback for the four requests, told apart by tag. The dialog is dismissed first so a
     * failed or malformed reply still clears it.
     */
    VolleyResponse vr = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject jsonObject) throws Exception {
        }

        @Override
        public void onResponse2(String type, JSONObject jsonObject) throws Exception {
            if (customProgressDialog.isShowing()) {
                customProgressDialog.dismiss();
            }
            try {
                // A false success flag, or a missing "success" key that throws into the catch,
                // leaves the current panel unchanged.
                if (jsonObject.getString("success").equalsIgnoreCase("true")) {
                    if (type.equals("checkIeCode")) {
                        // The field's text is stored only after the server accepts it, and the
                        // label shows the stored value: an input of " AB12 " is shown as
                        // "Importer/Exporter Code : AB12".
                        ieCode = edt_ie_code.getText().toString().trim();
                        txt_ie_code_checked.setText("Importer/Exporter Code : " + ieCode);
                        showPanel(layout_details);
                    } else if (type.equals("sendotp")) {
                        Toast.makeText(Register.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        // The label shows the mobile field's current trimmed text.
                        txt_otp_sent_to.setText("Enter the OTP sent to " + edt_mobile.getText().toString().trim());
                        // The OTP field is cleared on every successful send, so a resend never
                        // leaves an old code in it.
                        edt_otp.setText("");
                        showPanel(layout_otp);
                    } else if (type.equals("verifyotp")) {
                        // The account is created only once the OTP is verified.
                        register();
                    } else if (type.equals("register")) {
                        // The server's message is shown as a toast before the screen closes.
                        Toast.makeText(Register.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        // Login started this screen and is still below it.
                        finish();
                    }
                } else {
                    AppDialogs.showAlertMessage(Register.this, jsonObject.getString("message"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
