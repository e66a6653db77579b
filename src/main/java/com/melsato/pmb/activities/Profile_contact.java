/*
 * Shows the contact details of a profile passed in the launching intent, and lets the user change
 * the mobile number or email through a three-step inline flow. Each flow reveals a password panel,
 * then a new-value panel, then an OTP panel, and each step sends a request through Network with
 * its own tag. The shared volleyResponsee callback moves to the next panel for that tag when the
 * response's "success" is "true". The mobile and email flows keep separate panels and tags but
 * share the callback and the progress dialog, and the value entered at step two is kept in a field
 * so step three can send it with the OTP. A successful OTP check, the back arrow and the system
 * back all start Profile2 and finish this screen.
 */
package com.melsato.pmb.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsato.pmb.R;
import com.melsato.pmb.adapter.ProfileSavedAddressesAdapter;
import com.melsato.pmb.constants.AppDialogs;
import com.melsato.pmb.constants.CustomProgressDialog;
import com.melsato.pmb.constants.URLConstants;
import com.melsato.pmb.interfacehelper.VolleyResponse;
import com.melsato.pmb.network.InternetConnection;
import com.melsato.pmb.network.Network;
import com.melsato.pmb.request.UpdateEmailReq;
import com.melsato.pmb.request.UpdateMobileReq;
import com.melsato.pmb.request.VerifyOTPUpdateReq;
import com.melsato.pmb.request.VerifyPassReq;
import com.melsato.pmb.response.ProfileDetails;
import com.melsato.pmb.response.SavedAddressData;
import com.melsato.pmb.validations.Validation;

import java.util.List;

import org.json.JSONObject;

/**
 * Registers itself as the click listener for every tappable view it sets up, so all taps arrive in
 * onClick and are routed by view id.
 */
public class Profile_contact extends AppCompatActivity implements View.OnClickListener{

    private ImageView img_back_arrow,img_edit_mobile,img_edit_email;
    private ProgressDialog progressDialog;
    private LinearLayoutManager ll_manager;
    private Network network;
    private List<SavedAddressData> savedAddressList;
    private RecyclerView recycler_view_saved_addresses;
    /**
     * Three panels per flow: confirm identity, new value and OTP, for mobile and for email. All
     * start hidden in onCreate, and onClick and onResponse2 change which ones are shown.
     */
    private LinearLayout layout_savedAddresses,layout_confirmIdentity_mobile,layout_new_mobile,layout_otp_mobile,layout_confirmIdentity_email,layout_new_email,layout_otp_email;
    private ProfileDetails profileDetails;
    private TextView txt_count_addresses,txt_name,txt_mobile,txt_email,txt_address,txt_state,txt_city,txt_pincode,txt_header_state,txt_header_city,txt_header_pincode,txt_confirmIdentity_mobile_yes,txt_confirmIdentity_mobile_no,txt_new_mobile_yes,txt_new_mobile_no,txt_otp_mobile_yes,txt_otp_mobile_no,txt_confirmIdentity_email_yes,txt_confirmIdentity_email_no,txt_new_email_yes,txt_new_email_no,txt_otp_email_yes,txt_otp_email_no;
    private Button btn_add_address;
    private ProfileSavedAddressesAdapter profileSavedAddressesAdapter;
    private ScrollView scrollView;
    /**
     * Set on every tap of the matching new-value yes button, before the same-value check runs, and
     * read later by the OTP step, which sends it together with the code.
     */
    private String new_mobile,new_email;
    /**
     * Shown by each request method and dismissed at the start of onResponse2, so it covers the
     * whole round trip of one request.
     */
    private CustomProgressDialog customProgressDialog;
    private EditText edt_confirmIdentity_pass_mobile,edt_new_mobile,edt_otp_mobile,edt_confirmIdentity_pass_email,edt_new_email,edt_otp_email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_contact);

        // The profile must arrive as a serializable ProfileDetails under the "data" extra; every
        // text field and the saved-address list below are filled from it.
        profileDetails = (ProfileDetails) getIntent().getSerializableExtra("data");

        network = Network.getInstance(this);
        progressDialog = new ProgressDialog(this);
        customProgressDialog = new CustomProgressDialog(this);

        scrollView = (ScrollView) findViewById(R.id.scrollView);
        // Lets the scroll view take focus ahead of its EditText children, so opening the screen
        // does not put focus straight into one of the input fields.
        scrollView.setFocusableInTouchMode(true);
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);

        txt_mobile = (TextView) findViewById(R.id.mobile);
        txt_email = (TextView) findViewById(R.id.email);

        txt_address = (TextView) findViewById(R.id.address);
        txt_state = (TextView) findViewById(R.id.state);
        txt_header_state = (TextView) findViewById(R.id.txt_state);
        txt_city = (TextView) findViewById(R.id.city);
        txt_header_city = (TextView) findViewById(R.id.txt_city);
        txt_pincode = (TextView) findViewById(R.id.pincode);
        txt_header_pincode = (TextView) findViewById(R.id.txt_pincode);

        img_back_arrow = (ImageView)findViewById(R.id.img_back_arrow);
        img_back_arrow.setOnClickListener(this);

        img_edit_mobile = (ImageView) findViewById(R.id.img_edit_mobile);
        img_edit_email = (ImageView) findViewById(R.id.img_edit_email);

        img_edit_mobile.setOnClickListener(this);
        img_edit_email.setOnClickListener(this);

        layout_confirmIdentity_mobile = (LinearLayout) findViewById(R.id.layout_confirmIdentity_mobile);
        // Each panel is hidden at start, so the screen first shows only the current details and
        // the edit icons.
        layout_confirmIdentity_mobile.setVisibility(View.GONE);
        edt_confirmIdentity_pass_mobile = (EditText)findViewById(R.id.edt_confirmIdentity_pass_mobile);
        txt_confirmIdentity_mobile_yes = (TextView)findViewById(R.id.txt_confirmIdentity_mobile_yes);
        txt_confirmIdentity_mobile_no = (TextView)findViewById(R.id.txt_confirmIdentity_mobile_no);
        txt_confirmIdentity_mobile_yes.setOnClickListener(this);
        txt_confirmIdentity_mobile_no.setOnClickListener(this);

        layout_new_mobile = (LinearLayout) findViewById(R.id.layout_new_mobile);
        layout_new_mobile.setVisibility(View.GONE);
        edt_new_mobile = (EditText)findViewById(R.id.edt_new_mobile);
        txt_new_mobile_yes = (TextView)findViewById(R.id.txt_new_mobile_yes);
        txt_new_mobile_no = (TextView)findViewById(R.id.txt_new_mobile_no);
        txt_new_mobile_yes.setOnClickListener(this);
        txt_new_mobile_no.setOnClickListener(this);

        layout_otp_mobile = (LinearLayout) findViewById(R.id.layout_otp_mobile);
        layout_otp_mobile.setVisibility(View.GONE);
        edt_otp_mobile = (EditText)findViewById(R.id.edt_otp_mobile);
        txt_otp_mobile_yes = (TextView)findViewById(R.id.txt_otp_mobile_yes);
        txt_otp_mobile_no = (TextView)findViewById(R.id.txt_otp_mobile_no);
        txt_otp_mobile_yes.setOnClickListener(this);
        txt_otp_mobile_no.setOnClickListener(this);

        layout_confirmIdentity_email = (LinearLayout) findViewById(R.id.layout_confirmIdentity_email);
        layout_confirmIdentity_email.setVisibility(View.GONE);
        edt_confirmIdentity_pass_email = (EditText)findViewById(R.id.edt_confirmIdentity_pass_email);
        txt_confirmIdentity_email_yes = (TextView)findViewById(R.id.txt_confirmIdentity_email_yes);
        txt_confirmIdentity_email_no = (TextView)findViewById(R.id.txt_confirmIdentity_email_no);
        txt_confirmIdentity_email_yes.setOnClickListener(this);
        txt_confirmIdentity_email_no.setOnClickListener(this);

        layout_new_email = (LinearLayout) findViewById(R.id.layout_new_email);
        layout_new_email.setVisibility(View.GONE);
        edt_new_email = (EditText)findViewById(R.id.edt_new_email);
        txt_new_email_yes = (TextView)findViewById(R.id.txt_new_email_yes);
        txt_new_email_no = (TextView)findViewById(R.id.txt_new_email_no);
        txt_new_email_yes.setOnClickListener(this);
        txt_new_email_no.setOnClickListener(this);

        layout_otp_email = (LinearLayout) findViewById(R.id.layout_otp_email);
        layout_otp_email.setVisibility(View.GONE);
        edt_otp_email = (EditText)findViewById(R.id.edt_otp_email);
        txt_otp_email_yes = (TextView)findViewById(R.id.txt_otp_email_yes);
        txt_otp_email_no = (TextView)findViewById(R.id.txt_otp_email_no);
        txt_otp_email_yes.setOnClickListener(this);
        txt_otp_email_no.setOnClickListener(this);

        // Shows the current mobile and email. The new-value steps later compare input against
        // these displayed texts rather than against profileDetails.
        txt_mobile.setText(profileDetails.getMobile());
        txt_email.setText(profileDetails.getEmail());

        txt_address.setText(profileDetails.getAddress());
        txt_state.setText(profileDetails.getState());
        txt_city.setText(profileDetails.getCity());
        txt_pincode.setText(profileDetails.getPin());

        btn_add_address = (Button) findViewById(R.id.btn_add_address);
        btn_add_address.setOnClickListener(this);
        layout_savedAddresses = (LinearLayout) findViewById(R.id.layout_savedAddresses);
        recycler_view_saved_addresses = (RecyclerView) findViewById(R.id.recycler_view_saved_addresses);
        txt_count_addresses = (TextView) findViewById(R.id.txt_count_addresses);
        // Alternate addresses from the profile drive the saved-address section; an empty list
        // hides both the count label and the section.
        savedAddressList = profileDetails.getAlternateAddress();

        if(savedAddressList.size() > 0){
            txt_count_addresses.setVisibility(View.VISIBLE);
            layout_savedAddresses.setVisibility(View.VISIBLE);
            // The label uses the list size, so a profile with 3 alternate addresses shows "3 SAVED
            // ADDRESSES".
            txt_count_addresses.setText(profileDetails.getAlternateAddress().size()+" SAVED ADDRESSES");

            preparerecyclerview(savedAddressList);
        }else {
            txt_count_addresses.setVisibility(View.GONE);
            layout_savedAddresses.setVisibility(View.GONE);
        }

    }

    /**
     * Binds the given address list to the recycler view with a vertical LinearLayoutManager and a
     * ProfileSavedAddressesAdapter. It is called only from onCreate, when the list is not empty.
     */
    private void preparerecyclerview(List<SavedAddressData> savedAddressList) {
        ll_manager = new LinearLayoutManager(this);
        recycler_view_saved_addresses.setLayoutManager(ll_manager);
        // Tells RecyclerView that item changes do not alter its own size, which lets it skip a
        // full relayout when items change.
        recycler_view_saved_addresses.setHasFixedSize(true);

        profileSavedAddressesAdapter = new ProfileSavedAddressesAdapter(Profile_contact.this,savedAddressList);
        recycler_view_saved_addresses.setAdapter(profileSavedAddressesAdapter);
        profileSavedAddressesAdapter.notifyDataSetChanged();

        recycler_view_saved_addresses.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });
    }

    /**
     * Starts a new Profile2 screen and finishes this one instead of just popping back, so the back
     * arrow and system back behave the same.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Profile_contact.this, Profile2.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the tapped view's id. The yes buttons move a flow forward through a
        // network call, and every no button cancels its whole flow.
        switch (view.getId()){
            case R.id.img_back_arrow:
                Intent intent = new Intent(Profile_contact.this, Profile2.class);
                startActivity(intent);
                finish();
                break;

            // Opens the add-address screen and finishes this one, so the saved-address list is
            // built again from intent data the next time this screen starts.
            case R.id.btn_add_address:
                Intent addaddress = new Intent(Profile_contact.this, Profile_AddAddress.class);
                startActivity(addaddress);
                finish();
                break;

            // Only reveals the password panel. The later panels are shown by onResponse2 after the
            // server accepts each step.
            case R.id.img_edit_mobile:
                layout_confirmIdentity_mobile.setVisibility(View.VISIBLE);
                break;

            case R.id.img_edit_email:
                layout_confirmIdentity_email.setVisibility(View.VISIBLE);
                break;

            // The request is sent only when Validation.isBlankField returns true; otherwise the
            // helper is given the message to show on the field.
            case R.id.txt_confirmIdentity_mobile_yes:
                String pass = edt_confirmIdentity_pass_mobile.getText().toString().trim();
                if (Validation.isBlankField(edt_confirmIdentity_pass_mobile, "Please enter your password")) {
                    verifyPassword(pass);
                }
                break;

            // Cancelling at any step hides all three mobile panels and clears all three inputs, so
            // reopening the flow starts again from an empty password step. Every other no button
            // repeats this reset for its own flow.
            case R.id.txt_confirmIdentity_mobile_no:
                layout_confirmIdentity_mobile.setVisibility(View.GONE);
                layout_new_mobile.setVisibility(View.GONE);
                layout_otp_mobile.setVisibility(View.GONE);
                edt_confirmIdentity_pass_mobile.setText("");
                edt_new_mobile.setText("");
                edt_otp_mobile.setText("");
                break;

            // The trimmed input is stored in new_mobile so the OTP step can send the same number
            // later.
            case R.id.txt_new_mobile_yes:
                new_mobile = edt_new_mobile.getText().toString().trim();
                // Both sides are trimmed before comparing. For example, a shown "9876543210" and
                // an entry of " 9876543210 " count as equal, and the user gets the same-value
                // alert with no request sent.
                if(!txt_mobile.getText().toString().trim().equals(new_mobile)) {
                    if (Validation.isPhoneValidation(edt_new_mobile, "Please enter valid new mobile")) {
                        updateNewMob(new_mobile);
                    }
                }else{
                    AppDialogs.showAlertMessage(Profile_contact.this, "New mobile and old mobile cannot be same");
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

            // Sends the code together with new_mobile, which holds the number accepted at the
            // previous step.
            case R.id.txt_otp_mobile_yes:
                String otp = edt_otp_mobile.getText().toString().trim();
                if (Validation.isBlankField(edt_otp_mobile, "Please enter OTP")) {
                    verifyOTPMob(otp, new_mobile);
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

            // Email flow, step one. It checks the password like the mobile flow but calls
            // verifyPassword2, so the response tag opens the email panels instead of the mobile
            // ones.
            case R.id.txt_confirmIdentity_email_yes:
                String pass_email = edt_confirmIdentity_pass_email.getText().toString().trim();
                if (Validation.isBlankField(edt_confirmIdentity_pass_email, "Please enter your password")) {
                    verifyPassword2(pass_email);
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

            // Stores the trimmed email for the OTP step, rejects a value equal to the shown email,
            // and asks Validation.isEmailValidation to check the format before sending.
            case R.id.txt_new_email_yes:
                new_email = edt_new_email.getText().toString().trim();
                if(!txt_email.getText().toString().trim().equals(new_email)) {
                    if (Validation.isEmailValidation(edt_new_email, "Please enter valid new email")) {
                        updateNewEmail(new_email);
                    }
                }else{
                    AppDialogs.showAlertMessage(Profile_contact.this, "New email and old email cannot be same");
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

            // Sends the email OTP paired with new_email, set when the new-email yes button was
            // last tapped.
            case R.id.txt_otp_email_yes:
                String otp2 = edt_otp_email.getText().toString().trim();
                if (Validation.isBlankField(edt_otp_email, "Please enter OTP")) {
                    verifyOTPEmail(otp2, new_email);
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

        }
    }
    /**
     * Posts the password to the same verifyPassword endpoint as verifyPassword, but with the tag
     * "verifyPassword2", so onResponse2 reveals the new-email panel.
     */
    private void verifyPassword2(String password) {
        try {
            // When there is no connection, an alert is shown and no dialog or request is started,
            // so the current panel stays in place for a retry.
            if(InternetConnection.isConnected(Profile_contact.this)) {
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                // The dialog cannot be cancelled by the user; it closes only when onResponse2
                // runs.
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                network.requestWithJsonObject2(URLConstants.verifyPassword, "verifyPassword2", new VerifyPassReq(password), volleyResponsee);
            }
            else{
                AppDialogs.showAlertMessage(Profile_contact.this,"Please check your Internet Connection and try again..");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Requests an OTP for the new email. It posts an UpdateEmailReq to the sendotpformobileupdate
     * endpoint under the tag "sendotpformobileupdate2", which onResponse2 maps to showing the
     * email OTP panel.
     */
    private void updateNewEmail(String email) {
        try {
            if(InternetConnection.isConnected(Profile_contact.this)) {
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                network.requestWithJsonObject2(URLConstants.sendotpformobileupdate,"sendotpformobileupdate2",new UpdateEmailReq(email),volleyResponsee);
            }
            else{
                AppDialogs.showAlertMessage(Profile_contact.this,"Please check your Internet Connection and try again..");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Sends the OTP and the new email to the verifyotpforupdate endpoint under the tag
     * "verifyotpforupdate2". On success, onResponse2 returns to Profile2.
     */
    private void verifyOTPEmail(String otp, String email) {
        try {
            if(InternetConnection.isConnected(Profile_contact.this)) {
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                network.requestWithJsonObject2(URLConstants.verifyotpforupdate, "verifyotpforupdate2", new VerifyOTPUpdateReq(otp, email), volleyResponsee);
            }
            else{
                AppDialogs.showAlertMessage(Profile_contact.this,"Please check your Internet Connection and try again..");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * One callback serves all six request tags. It dismisses the dialog, checks "success", and
     * then picks a branch by exact match on the tag string that the request methods pass to
     * requestWithJsonObject2.
     */
    VolleyResponse volleyResponsee = new VolleyResponse(){
        @Override
        public void onResponse2(String tag, JSONObject response) throws Exception {
            // Dismissing before any parsing means the dialog closes even when the branches below
            // throw or the request failed.
            if (customProgressDialog.isShowing()) {
                customProgressDialog.dismiss();
            }
            try {
                // "success" is read as a string and compared without regard to case, so "true" or
                // "TRUE" moves the flow on; any other value shows the server's message instead.
                if(response.getString("success").equalsIgnoreCase("true")){
                    // The password is accepted for the mobile flow, so the password panel is
                    // swapped for the new-mobile panel and the OTP panel stays hidden.
                    if(tag.equals("verifyPassword")){
                        AppDialogs.showAlertMessage(Profile_contact.this,response.getString("message"));
                        layout_confirmIdentity_mobile.setVisibility(View.GONE);
                        layout_otp_mobile.setVisibility(View.GONE);
                        layout_new_mobile.setVisibility(View.VISIBLE);
                    }
                    else if(tag.equals("sendotpformobileupdate")){
                        AppDialogs.showAlertMessage(Profile_contact.this,response.getString("message"));
                        layout_confirmIdentity_mobile.setVisibility(View.GONE);
                        layout_new_mobile.setVisibility(View.GONE);
                        layout_otp_mobile.setVisibility(View.VISIBLE);
                    }
                    else if(tag.equals("verifyotpforupdate")){
                        Toast.makeText(getApplicationContext(), response.getString("message"), Toast.LENGTH_LONG).show();
                        layout_confirmIdentity_mobile.setVisibility(View.GONE);
                        layout_new_mobile.setVisibility(View.GONE);
                        layout_otp_mobile.setVisibility(View.GONE);

                        Intent intent = new Intent(Profile_contact.this, Profile2.class);
                        startActivity(intent);
                        finish();
                    }
                    else if(tag.equals("verifyPassword2")){
                        AppDialogs.showAlertMessage(Profile_contact.this,response.getString("message"));
                        layout_confirmIdentity_email.setVisibility(View.GONE);
                        layout_otp_email.setVisibility(View.GONE);
                        layout_new_email.setVisibility(View.VISIBLE);
                    }
                    else if(tag.equals("sendotpformobileupdate2")){
                        AppDialogs.showAlertMessage(Profile_contact.this,response.getString("message"));
                        layout_confirmIdentity_email.setVisibility(View.GONE);
                        layout_new_email.setVisibility(View.GONE);
                        layout_otp_email.setVisibility(View.VISIBLE);
                    }
                    else if(tag.equals("verifyotpforupdate2")){
                        Toast.makeText(getApplicationContext(), response.getString("message"), Toast.LENGTH_LONG).show();
                        layout_confirmIdentity_email.setVisibility(View.GONE);
                        layout_new_email.setVisibility(View.GONE);
                        layout_otp_email.setVisibility(View.GONE);

                        Intent intent = new Intent(Profile_contact.this, Profile2.class);
                        startActivity(intent);
                        finish();
                    }
                }
                else{
                    // When the server rejects a step, its message is shown and the panels are left
                    // as they are, so the user can correct the input and tap yes again.
                    AppDialogs.showAlertMessage(Profile_contact.this,response.getString("message"));
                }
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
        @Override
        public void onResponse(JSONObject response) throws Exception {

        }
    };
    /**
     * Mobile flow, step one. It posts the password under the tag "verifyPassword", which
     * onResponse2 maps to showing the new-mobile panel.
     */
    private void verifyPassword(String password) {
        try {
            if(InternetConnection.isConnected(Profile_contact.this)) {
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                network.requestWithJsonObject2(URLConstants.verifyPassword, "verifyPassword", new VerifyPassReq(password), volleyResponsee);
            }
            else{
                AppDialogs.showAlertMessage(Profile_contact.this,"Please check your Internet Connection and try again..");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Requests an OTP for the new mobile by posting UpdateMobileReq(true, mobile) to
     * sendotpformobileupdate under the tag "sendotpformobileupdate".
     */
    private void updateNewMob(String mobile) {
        try {
            if(InternetConnection.isConnected(Profile_contact.this)) {
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                network.requestWithJsonObject2(URLConstants.sendotpformobileupdate,"sendotpformobileupdate",new UpdateMobileReq(true,mobile),volleyResponsee);
            }
            else{
                AppDialogs.showAlertMessage(Profile_contact.this,"Please check your Internet Connection and try again..");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Sends the code and the new mobile to verifyotpforupdate under the tag "verifyotpforupdate".
     * On success, onResponse2 returns to Profile2.
     */
    private void verifyOTPMob(String otp, String mobile) {
        try {
            if(InternetConnection.isConnected(Profile_contact.this)) {
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                network.requestWithJsonObject2(URLConstants.verifyotpforupdate, "verifyotpforupdate", new VerifyOTPUpdateReq(otp, mobile), volleyResponsee);
            }
            else{
                AppDialogs.showAlertMessage(Profile_contact.this,"Please check your Internet Connection and try again..");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
