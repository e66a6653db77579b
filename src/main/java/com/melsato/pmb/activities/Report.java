package com.melsato.pmb.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.melsato.pmb.R;
import com.melsato.pmb.validations.Validation;

/**
 * Report-an-issue screen. The user's text is handed, through an e-mail app, to the help-desk
 * address that Contact uses. Nothing is sent to the server.
 */
public class Report extends AppCompatActivity {
    private ImageView img_back_arrow;
    private EditText edt_report_issue;
    private Button btn_send_report;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        img_back_arrow = findViewById(R.id.img_back_arrow);
        edt_report_issue = findViewById(R.id.edt_report_issue);
        btn_send_report = findViewById(R.id.btn_send_report);

        btn_send_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Validation.isBlankField(edt_report_issue, "Please describe the issue")) {
                    try {
                        // As in Contact: ACTION_SENDTO with a mailto URI limits the chooser to
                        // e-mail apps. The issue text goes in as the message body.
                        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "sales@shop.example", null));
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Report an Issue");
                        emailIntent.putExtra(Intent.EXTRA_TEXT, edt_report_issue.getText().toString().trim());
                        startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        img_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
