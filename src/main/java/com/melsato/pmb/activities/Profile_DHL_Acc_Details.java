/*
 * Shows read-only pickup and account details from the ProfileDetails passed as the "data" extra.
 * onCreate finds the views through setUI and then copies the profile's ID, pickup address fields
 * and account status into text views. The back arrow and the system back button both open Profile2
 * and finish this screen.
 */
package com.melsato.pmb.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melsato.pmb.R;
import com.melsato.pmb.response.ProfileDetails;

public class Profile_DHL_Acc_Details extends AppCompatActivity implements View.OnClickListener {

    private ProfileDetails profileDetails;
    private ImageView img_back_arrow;
    private CheckBox checkbox_dhl_default;
    private TextView txt_pickupAddr, acc_manager, pickUpId, company_name, address, city, state, postalCode, contactPersonName, email, phone, txt_status;
    private RelativeLayout layout_status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_dhl_acc_details);
        // Must run before the setText calls below, which use the fields it assigns.
        setUI();
        // The profile and its pickup address are read without null checks, so the caller must put
        // a ProfileDetails under "data".
        profileDetails = (ProfileDetails) getIntent().getSerializableExtra("data");
        img_back_arrow.setOnClickListener(this);

        // Fixed text, not taken from profileDetails.
        acc_manager.setText("Vikram Sethi");
        pickUpId.setText(profileDetails.getCsb5ID());
        // Each address line calls getPickupAddress again rather than holding the address in a
        // local.
        company_name.setText(profileDetails.getPickupAddress().getCompanyName());
        address.setText(profileDetails.getPickupAddress().getAddress1());
        city.setText(profileDetails.getPickupAddress().getCity());
        state.setText(profileDetails.getPickupAddress().getState());
        postalCode.setText(profileDetails.getPickupAddress().getPostCode());
        contactPersonName.setText(profileDetails.getPickupAddress().getName());
        email.setText(profileDetails.getPickupAddress().getEmail());
        phone.setText(profileDetails.getPickupAddress().getPhone());
        txt_status.setText(profileDetails.getDhlAccountStatus());
    }

    private void setUI() {
        img_back_arrow = findViewById(R.id.img_back_arrow);
        txt_pickupAddr = findViewById(R.id.txt_pickupAddr);
        checkbox_dhl_default = findViewById(R.id.checkbox_dhl_default);
        acc_manager = findViewById(R.id.acc_manager);
        pickUpId = findViewById(R.id.pickUpId);
        company_name = findViewById(R.id.company_name);
        address = findViewById(R.id.address);
        city = findViewById(R.id.city);
        state = findViewById(R.id.state);
        postalCode = findViewById(R.id.postalCode);
        contactPersonName = findViewById(R.id.contactPersonName);
        email = findViewById(R.id.email);
        phone = findViewById(R.id.phone);
        layout_status = findViewById(R.id.layout_status);
        txt_status = findViewById(R.id.txt_status);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back_arrow) {
            startActivity(new Intent(this, Profile2.class));
            this.finish();
        }
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, Profile2.class));
        this.finish();
    }
}
