/*
 * Scanning starts as soon as the screen opens and again from the scan button. Each scan result
 * arrives on the scanner's listener, is posted to the UI thread and passed to searchByQrCode. That
 * method shows the scanned code, clears the previous result and sends a RequestQrCode. The
 * volleyResponse callback later fills txt_qr_result through describe, or shows the server's
 * message when there is no data.
 */
package com.melsato.pmb.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.edwardvanraak.materialbarcodescanner.MaterialBarcodeScanner;
import com.edwardvanraak.materialbarcodescanner.MaterialBarcodeScannerBuilder;
import com.google.android.gms.vision.barcode.Barcode;
import com.melsato.pmb.R;
import com.melsato.pmb.constants.AppDialogs;
import com.melsato.pmb.constants.CustomProgressDialog;
import com.melsato.pmb.constants.URLConstants;
import com.melsato.pmb.interfacehelper.VolleyResponse;
import com.melsato.pmb.network.InternetConnection;
import com.melsato.pmb.network.Network;
import com.melsato.pmb.request.RequestQrCode;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Opened by PbeList's QR button (which finishes its host). Scans a QR code with the app's barcode
 * scanner, looks it up with searchbyqrcode and shows every plain field of the reply's "data" as
 * "name : value" lines. Leaving returns to the PBE list.
 */
public class QrScan extends AppCompatActivity implements View.OnClickListener {
    private ImageView img_back_arrow;
    private Button btn_scan_qr;
    private TextView txt_qr_code, txt_qr_result;
    private Network network;
    private CustomProgressDialog customProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_scan);

        network = Network.getInstance(QrScan.this);
        customProgressDialog = new CustomProgressDialog(QrScan.this);

        img_back_arrow = findViewById(R.id.img_back_arrow);
        btn_scan_qr = findViewById(R.id.btn_scan_qr);
        txt_qr_code = findViewById(R.id.txt_qr_code);
        txt_qr_result = findViewById(R.id.txt_qr_result);

        img_back_arrow.setOnClickListener(this);
        btn_scan_qr.setOnClickListener(this);

        // The scanner opens on first launch without waiting for a tap; the button only restarts
        // it.
        startScan();
    }

    @Override
    public void onBackPressed() {
        // PbeList finished MainActivity when it opened this screen, so the list is reopened.
        Intent intent = new Intent(QrScan.this, MainActivity.class);
        // MainActivity maps this "moveTo" value to PbeList.
        intent.putExtra("moveTo", "pbe");
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back_arrow:
                onBackPressed();
                break;
            case R.id.btn_scan_qr:
                startScan();
                break;
        }
    }

    private void startScan() {
        try {
            // The scanner uses the back camera with auto focus and a beep on detection, and shows
            // the same drawable for both tracker states.
            MaterialBarcodeScanner materialBarcodeScanner = new MaterialBarcodeScannerBuilder()
                    .withActivity(QrScan.this)
                    .withEnableAutoFocus(true)
                    .withBleepEnabled(true)
                    .withBackfacingCamera()
                    .withText("Scanning...")
                    .withCenterTracker(R.drawable.barcodescan, R.drawable.barcodescan)
                    .withResultListener(new MaterialBarcodeScanner.OnResultListener() {
                        @Override
                        public void onResult(final Barcode barcode) {
                            // The listener is not relied on to run on the UI thread, so the
                            // lookup, which updates views, is posted there.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    searchByQrCode(barcode.rawValue);
                                }
                            });
                        }
                    }).build();
            materialBarcodeScanner.startScan();
        } catch (Exception e) {
            // A failure to build or start the scanner is only logged, and the scan button can try
            // again.
            e.printStackTrace();
        }
    }

    private void searchByQrCode(String qrCode) {
        // A null or blank scan returns before any view changes, so the previous code and result
        // stay on screen.
        if (qrCode == null || qrCode.trim().equals("")) {
            return;
        }
        txt_qr_code.setText(qrCode);
        // The old result is cleared first, so an earlier answer is never shown beside a new code
        // while the request is pending.
        txt_qr_result.setText("");
        try {
            if (InternetConnection.isConnected(QrScan.this)) {
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                // The label above shows the code as scanned, while the request carries it trimmed.
                network.requestWithJsonObject2(URLConstants.searchbyqrcode, "searchbyqrcode", new RequestQrCode(qrCode.trim()), volleyResponse);
            } else {
                AppDialogs.showAlertMessage(QrScan.this, "Please check your Internet Connection and try again..");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    VolleyResponse volleyResponse = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject response) throws Exception {
        }

        @Override
        public void onResponse2(String tag, JSONObject response) throws Exception {
            if (customProgressDialog.isShowing()) {
                customProgressDialog.dismiss();
            }
            try {
                if (response.getString("success").equalsIgnoreCase("true")) {
                    if (tag.equals("searchbyqrcode")) {
                        // Checking both has and isNull covers a missing key and an explicit JSON
                        // null, and either case shows the server message instead of an empty
                        // result.
                        if (response.has("data") && !response.isNull("data")) {
                            // get returns whatever type "data" holds, whether object, array or
                            // plain value, and describe handles each.
                            txt_qr_result.setText(describe(response.get("data")));
                        } else {
                            AppDialogs.showAlertMessage(QrScan.this, response.getString("message"));
                        }
                    }
                } else {
                    AppDialogs.showAlertMessage(QrScan.this, response.getString("message"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * One "name : value" line per plain field of an object; an array gives its objects one after
     * another, separated by a blank line. Nested objects and arrays inside a record are skipped.
     */
    private String describe(Object data) throws Exception {
        StringBuilder text = new StringBuilder();
        // Example: {"awb":"A1","wt":2,"box":{"h":1},"ref":null} gives "awb : A1", "wt : 2" and
        // "ref : -", each on its own line, while "box" is left out because it is an object.
        if (data instanceof JSONArray) {
            JSONArray array = (JSONArray) data;
            for (int i = 0; i < array.length(); i++) {
                // Each record's text already ends in a newline, so this extra one leaves a blank
                // line between records. Two records {"a":1} and {"a":2} give "a : 1\n\na : 2\n".
                if (i > 0) {
                    text.append("\n");
                }
                // Array elements go back through describe, so an element that is itself an array
                // is expanded the same way, unlike an array held inside a record.
                text.append(describe(array.get(i)));
            }
        } else if (data instanceof JSONObject) {
            JSONObject object = (JSONObject) data;
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = object.get(key);
                if (!(value instanceof JSONObject) && !(value instanceof JSONArray)) {
                    // isNull is true for JSONObject.NULL, which is shown as "-" rather than its
                    // text form.
                    text.append(key).append(" : ").append(object.isNull(key) ? "-" : value.toString()).append("\n");
                }
            }
        } else {
            // A plain top-level value, such as a string in "data", is shown as a single line.
            text.append(data.toString()).append("\n");
        }
        return text.toString();
    }
}
