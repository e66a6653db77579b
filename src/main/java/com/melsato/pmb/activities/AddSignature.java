/*
 * The screen collects two text fields and one picked image, and only the image passes between
 * methods through a field. onActivityResult hands the gallery Uri to loadSignature, which fills
 * signatureImage, and addSignatory reads that field when Save is tapped, so Save sends nothing
 * until a pick has succeeded. The request runs through Network and returns later to
 * volleyResponsee. That callback closes the progress dialog and, when the reply reports success
 * under the matching tag, opens Profile2 and finishes. Any other reply leaves the screen open and
 * shows the server's message in an alert.
 */
package com.melsato.pmb.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.melsato.pmb.R;
import com.melsato.pmb.constants.AppDialogs;
import com.melsato.pmb.constants.CustomProgressDialog;
import com.melsato.pmb.constants.URLConstants;
import com.melsato.pmb.interfacehelper.VolleyResponse;
import com.melsato.pmb.network.InternetConnection;
import com.melsato.pmb.network.Network;
import com.melsato.pmb.request.UpdateSignatureReq;
import com.melsato.pmb.validations.Validation;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.json.JSONObject;

/**
 * Adds an authorised signatory: name, designation and a signature image picked from the gallery.
 * It uses the same endpoint as the edit path in ProfileSignatureAdapter, with isEdit false and the
 * image as a "data:image/png;base64,..." URL. On success, as there, Profile2 opens and this
 * screen finishes.
 */
public class AddSignature extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code that links the gallery pick started in onClick to its result in
     * onActivityResult; results with any other code are ignored there.
     */
    private static final int SELECT_IMAGE = 1;

    private ImageView img_back_arrow, img_signature;
    private EditText et_signatureName, et_signatureDesignation;
    private Button btn_choose_signature, btn_save_signature;
    private Network network;
    /**
     * Shown by addSignatory before the request goes out and dismissed in volleyResponsee when the
     * reply arrives.
     */
    private CustomProgressDialog customProgressDialog;
    /**
     * The picked image as a data URL, or "" while none is picked.
     */
    private String signatureImage = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_signature);

        // Both helpers are created before any listener is attached, so no click can reach
        // addSignatory while they are still null.
        network = Network.getInstance(AddSignature.this);
        customProgressDialog = new CustomProgressDialog(AddSignature.this);

        img_back_arrow = findViewById(R.id.img_back_arrow);
        img_signature = findViewById(R.id.img_signature);
        et_signatureName = findViewById(R.id.et_signatureName);
        et_signatureDesignation = findViewById(R.id.et_signatureDesignation);
        btn_choose_signature = findViewById(R.id.btn_choose_signature);
        btn_save_signature = findViewById(R.id.btn_save_signature);

        img_back_arrow.setOnClickListener(this);
        // The preview image and the choose button open the same picker, so tapping the current
        // signature replaces it.
        img_signature.setOnClickListener(this);
        btn_choose_signature.setOnClickListener(this);
        btn_save_signature.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Profile_signatures finished itself when it opened this screen, so back goes to Profile2
        // as it does from there.
        Intent intent = new Intent(AddSignature.this, Profile2.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back_arrow:
                onBackPressed();
                break;
            case R.id.img_signature:
            case R.id.btn_choose_signature:
                Intent i = new Intent();
                i.setType("image/*");
                i.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(i, SELECT_IMAGE);
                break;
            case R.id.btn_save_signature:
                addSignatory();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_IMAGE) {
            // A result can be OK yet carry no Uri, so that case falls through to the failure toast
            // rather than passing null to loadSignature.
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                loadSignature(data.getData());
            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(this, "Image selection cancelled", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Sorry! Failed to load image", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Reads the picked image, shows it and keeps it as a PNG data URL for the request.
     */
    private void loadSignature(Uri uri) {
        try {
            // If the Uri cannot be opened, the exception lands in the catch below, which shows the
            // failure toast and leaves signatureImage as it was.
            InputStream inputStream = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            if (inputStream != null) {
                inputStream.close();
            }
            // decodeStream returns null for content it cannot decode, such as a file that is not
            // an image. Returning here keeps the previous pick, if any, both on screen and in
            // signatureImage.
            if (bitmap == null) {
                Toast.makeText(this, "Sorry! Failed to load image", Toast.LENGTH_SHORT).show();
                return;
            }
            img_signature.setImageBitmap(bitmap);

            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The bitmap is re-encoded as PNG whatever format was picked, so a JPEG also travels
            // as image/png. The quality value is ignored because PNG is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
            // NO_WRAP keeps the Base64 text free of the line breaks that DEFAULT inserts every 76
            // characters, so the data URL stays one unbroken string. Every 3 bytes become 4
            // characters, so a 3000-byte PNG adds 4000 characters after the prefix.
            signatureImage = "data:image/png;base64," + Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Sorry! Failed to load image", Toast.LENGTH_SHORT).show();
        }
    }

    private void addSignatory() {
        // The && stops at the first Validation call that returns false, so the designation is
        // checked only after the name passes, and the request needs both to return true.
        if (Validation.isBlankField(et_signatureName, "Please enter signatory name")
                && Validation.isBlankField(et_signatureDesignation, "Please enter signatory designation")) {
            // The image is checked only after both text fields pass, so a missing picture is
            // reported last.
            if (signatureImage.equals("")) {
                Toast.makeText(this, "Please select signature image", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                if (InternetConnection.isConnected(AddSignature.this)) {
                    customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                    customProgressDialog.setCancelable(false);
                    customProgressDialog.show();

                    // Name and designation are trimmed before sending, so leading and trailing
                    // spaces never reach the server.
                    UpdateSignatureReq updateSignatureReq = new UpdateSignatureReq(signatureImage,
                            et_signatureName.getText().toString().trim(),
                            et_signatureDesignation.getText().toString().trim(), false, "");
                    // The tag passed here comes back as the first argument of onResponse2 and must
                    // equal the string checked there; otherwise a successful reply would be
                    // ignored and the screen would stay open.
                    network.requestWithJsonObject2(URLConstants.updatesignatory, "updatesignatory", updateSignatureReq, volleyResponsee);
                } else {
                    AppDialogs.showAlertMessage(AddSignature.this, "Please check your Internet Connection and try again..");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This is created during field initialisation, before onCreate runs, and it reads
     * customProgressDialog only when a reply arrives, by which time onCreate has set it.
     */
    VolleyResponse volleyResponsee = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject result) throws Exception {
        }

        @Override
        public void onResponse2(String tag, JSONObject result) throws Exception {
            // The dialog is closed before the reply is parsed, so a reply missing "success" or
            // "message", which only gets logged below, still leaves the screen usable.
            if (customProgressDialog.isShowing()) {
                customProgressDialog.dismiss();
            }
            try {
                // The comparison ignores case, so "True" also counts as success. A missing key
                // throws into the catch.
                if (result.getString("success").equalsIgnoreCase("true")) {
                    if (tag.equals("updatesignatory")) {
                        Toast.makeText(AddSignature.this, result.getString("message"), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(AddSignature.this, Profile2.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    AppDialogs.showAlertMessage(AddSignature.this, result.getString("message"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
