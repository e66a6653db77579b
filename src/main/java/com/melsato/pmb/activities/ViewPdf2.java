/*
 * Shows a PDF whose bytes arrive in the launching intent's "data" extra as a JSON array of
 * integers. onCreate parses that string, narrows each entry to one byte, and passes the array to
 * the PDF view, which opens on the first page with swiping enabled.
 */
package com.melsato.pmb.activities;

import android.os.Bundle;
import android.os.StrictMode;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.barteksc.pdfviewer.PDFView;
import com.melsato.pmb.R;

import org.json.JSONArray;

public class ViewPdf2 extends AppCompatActivity {

    PDFView pdfView;
    ImageView img_share, img_print;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_view_pdf);
        // An empty builder produces a VM policy with no checks enabled, and setting it replaces
        // the process-wide VM policy in force.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        pdfView = (PDFView) findViewById(R.id.pdfView);

        img_share = (ImageView) findViewById(R.id.img_share);
        img_print = (ImageView) findViewById(R.id.img_print);

        String dataArray = getIntent().getStringExtra("data");
        JSONArray ja_data = null;
        try {
            ja_data = new JSONArray(dataArray);
        } catch (Exception e) {
            e.printStackTrace();
        }

        byte[] jsonData = new byte[ja_data.length()];
        // The cast keeps only the low 8 bits, so 200 becomes -56 and 255 becomes -1; optInt gives
        // 0 for an entry that is not a number.
        for (int i = 0; i < jsonData.length; i++) jsonData[i] = (byte) ja_data.optInt(i);

        pdfView.fromBytes(jsonData).defaultPage(0).enableSwipe(true).load();
    }
}
