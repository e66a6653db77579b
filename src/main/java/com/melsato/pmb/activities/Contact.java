/*
 * Shows a contact screen with an email link, a phone link and a back arrow. Tapping the email text
 * opens an email composer, tapping the arrow closes the screen.
 */
package com.melsato.pmb.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melsato.pmb.R;
import com.melsato.pmb.constants.CustomProgressDialog;

public class Contact extends AppCompatActivity {
    private ImageView img_back_arrow;
    private TextView txt_email, txt_phone;
    private CustomProgressDialog customProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        customProgressDialog=new CustomProgressDialog(this);
        img_back_arrow=findViewById(R.id.img_back_arrow);
        txt_phone=findViewById(R.id.txt_phone);
        txt_email=findViewById(R.id.txt_email);

        txt_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a SENDTO intent with a mailto URI and a preset subject, then wraps it in
                // a chooser so the user picks the email app each time instead of a default being
                // applied.
                try {
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto","sales@shop.example", null));
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Parcel Helpdesk");
                    startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        txt_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        img_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes only this activity, returning to whatever screen started it.
                finish();
            }
        });
    }
}
