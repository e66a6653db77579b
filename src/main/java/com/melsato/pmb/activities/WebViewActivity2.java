/*
 * Renders an HTML string passed in the intent's "data" extra in a zoomable WebView and lets the
 * user print it. onCreate loads the markup, hides the share icon and wires the print icon to
 * createWebPagePrint. That method passes the WebView's print adapter to the system print service
 * on A4 paper. The nested client refuses all link navigation, so the passed-in page stays shown.
 */
package com.melsato.pmb.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.melsato.pmb.R;

public class WebViewActivity2 extends AppCompatActivity {

    private WebView webview;
    private ImageView img_share, img_print;
    /**
     * Starts empty but is overwritten in onCreate by the "data" extra, which is null if the extra
     * is absent.
     */
    private String htmldata = "";

    public class myWebClient extends WebViewClient
    {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);
        }
        /**
         * Returning true without loading anything drops every link tap, so the view never leaves
         * the passed-in HTML.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view,String url)
        {
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_view2);

        htmldata = getIntent().getStringExtra("data");

        webview = (WebView) findViewById(R.id.webview);
        img_share = (ImageView) findViewById(R.id.img_share);
        img_print = (ImageView) findViewById(R.id.img_print);

        webview.setWebViewClient(new myWebClient());
        webview.getSettings().setJavaScriptEnabled(true);
        try {
            // Overview mode with a wide viewport first fits wide pages to the screen width; pinch
            // zoom stays available while the on-screen zoom buttons are hidden.
            webview.getSettings().setLoadWithOverviewMode(true);
            webview.getSettings().setUseWideViewPort(true);
            webview.getSettings().setSupportZoom(true);
            webview.getSettings().setBuiltInZoomControls(true);
            webview.getSettings().setDisplayZoomControls(false);
            // With a null base URL the markup is loaded as a standalone page, decoded as UTF-8.
            webview.loadDataWithBaseURL(null, htmldata, "text/html", "utf-8", null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        img_share.setVisibility(View.GONE);
        img_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createWebPagePrint(webview);
            }
        });
    }

    public void createWebPagePrint(WebView webView) {
        PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
        // The adapter prints the content the given WebView currently renders, here the HTML loaded
        // in onCreate.
        PrintDocumentAdapter printAdapter =
                webView.createPrintDocumentAdapter();
        PrintAttributes.Builder builder = new PrintAttributes.Builder();
        builder.setMediaSize(PrintAttributes.MediaSize.ISO_A4);

        //start the print operation using print manager
        PrintJob printJob =
                printManager.print("MelsaTo Document", printAdapter,
                        builder.build());
        // The job state is read once, right after the job is queued, and nothing checks it later,
        // so a toast appears only if the job has already completed or failed by then.
        if (printJob.isCompleted()) {
            Toast.makeText(getApplicationContext(),
                    "Print Complete", Toast.LENGTH_LONG).show();
        } else if (printJob.isFailed()) {
            Toast.makeText(getApplicationContext(),
                    "Print Failed", Toast.LENGTH_LONG).show();
        }
    }
}
