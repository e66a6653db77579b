/*
 * Displays a PDF file passed in the launching intent and lets the user share or print it. onCreate
 * loads the File from "file_obj" into the PDFView. The share button sends that same File through a
 * FileProvider content URI, while the print button hands the separate "file_path" string to
 * PrintManager. Printing runs through the inner PdfDocumentAdapter, which reports an unknown page
 * count on layout and then copies the file's bytes unchanged into the print destination.
 */
package com.melsato.pmb.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.github.barteksc.pdfviewer.PDFView;
import com.melsato.pmb.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ViewPdf extends AppCompatActivity {
    PDFView pdfView;
    ImageView img_share, img_print;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pdf);
        // Installs a VM policy with no checks enabled, replacing whatever VM policy was set
        // before.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        final File file_pbe = (File) getIntent().getSerializableExtra("file_obj");
        final String file_path = getIntent().getStringExtra("file_path");
        pdfView = (PDFView) findViewById(R.id.pdfView);
        img_share = (ImageView) findViewById(R.id.img_share);
        img_print = (ImageView) findViewById(R.id.img_print);
        try {
            // A missing file only produces a toast; any exception while loading is logged.
            if (file_pbe.exists()) {
                pdfView.fromFile(file_pbe)
                        .defaultPage(0)
                        .enableSwipe(true)
                        .load();
            } else {
                Toast.makeText(this, "File not found", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                // Shares only if the file still exists at click time.
                if (file_pbe.exists()) {
                    intent.setType("application/pdf");
                    // getUriForFile maps the file to a content URI under the "com.melsato.pmb"
                    // authority, and the read-grant flag lets the chosen app open it.
                    intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(), "com.melsato.pmb", file_pbe));
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Sharing File...");
                    intent.putExtra(Intent.EXTRA_TEXT, "Sharing File...");
                    startActivity(Intent.createChooser(intent, "Share File"));
                }
            }
        });
        img_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doPrint1(file_path);
            }
        });
    }

    /**
     * Starts a print job named "Document" with default attributes; PrintManager then drives the
     * adapter's onLayout and onWrite.
     */
    private void doPrint1(String file_path) {
        PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
        String jobName = "Document";
        try {
            PrintDocumentAdapter pda1 = new PdfDocumentAdapter(this, file_path);
            printManager.print(jobName, pda1, new PrintAttributes.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Non-static inner class, so it keeps a reference to the enclosing activity as well as the
     * context passed in.
     */
    public class PdfDocumentAdapter extends PrintDocumentAdapter {
        Context context = null;
        String pathName = "";

        public PdfDocumentAdapter(Context context, String pathName) {
            this.context = context;
            this.pathName = pathName;
        }

        @Override
        public void onLayout(PrintAttributes oldAttributes,
                             PrintAttributes newAttributes,
                             CancellationSignal cancellationSignal,
                             PrintDocumentAdapter.LayoutResultCallback callback,
                             Bundle metadata) {
            // A cancelled layout is reported and nothing else is done.
            if (cancellationSignal.isCanceled()) {
                callback.onLayoutCancelled();
                return;
            } else {
                PrintDocumentInfo.Builder builder = new PrintDocumentInfo.Builder(
                        " file name");
                // -1 is the value of PrintDocumentInfo.PAGE_COUNT_UNKNOWN, so no page count is
                // declared.
                builder.setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                        .setPageCount(-1).build();
                // Reports the layout as changed whenever the attributes differ, which makes the
                // print system ask for a fresh write.
                callback.onLayoutFinished(builder.build(), !newAttributes.equals(oldAttributes));
            }
        }


        @Override
        public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, PrintDocumentAdapter.WriteResultCallback callback) {

            InputStream input = null;
            OutputStream output = null;

            // pathName is the path of the pdf to print
            try {

                input = new FileInputStream(new File(pathName));

                output = new FileOutputStream(destination.getFileDescriptor());

                // Copies in 16 KB chunks until read returns -1 or the job is cancelled.
                byte[] buf = new byte[1024 * 16];
                int bytesRead;

                while ((bytesRead = input.read(buf)) >= 0 && !cancellationSignal.isCanceled()) {

                    output.write(buf, 0, bytesRead);
                }

                if (cancellationSignal.isCanceled()) {
                    callback.onWriteCancelled();
                } else {
                    // On success reports ALL_PAGES, since the whole file is copied whatever ranges
                    // were requested.
                    callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
                }
            } catch (Exception e) {
                callback.onWriteFailed(e.getMessage());
                e.printStackTrace();
            } finally {
                // Both streams are closed in finally; errors while closing are only logged.
                try {
                    input.close();
                    output.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
