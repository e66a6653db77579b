/*
 * Opens the address passed in the intent's "url" extra in a WebView with JavaScript enabled. Its
 * nested client keeps link navigation inside that same view instead of handing it to another app.
 */
package com.melsato.pmb.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.melsato.pmb.R;

public class WebViewActivity extends AppCompatActivity {

    WebView webview;
    String web_url;

    public class myWebClient extends WebViewClient
    {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);
        }
        /**
         * Loads the tapped URL into the same view and returns true to mark it handled, so the
         * system does not open it elsewhere; a failed load is only logged.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view,String url)
        {
            try {
                view.loadUrl(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_view);

        web_url = getIntent().getStringExtra("url");

        webview = (WebView) findViewById(R.id.webview);
        webview.setWebViewClient(new myWebClient());
        webview.getSettings().setJavaScriptEnabled(true);
        try {
            // If the "url" extra is missing, web_url is null here; any exception from the load is
            // caught and only logged.
            webview.loadUrl(web_url);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
