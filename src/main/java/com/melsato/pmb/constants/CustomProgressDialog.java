/*
 * The content is built in code in onCreate, which runs when the dialog is first shown. setTitle
 * may be called before that, so the text is stored in title and copied into txt_title once the
 * view exists.
 */
package com.melsato.pmb.constants;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small progress dialog: a spinning ProgressBar beside the title text. setTitle sets that text,
 * before or after show.
 */
public class CustomProgressDialog extends Dialog {

    /**
     * Null until onCreate builds the layout, which is why setTitle checks it.
     */
    private TextView txt_title;
    /**
     * Holds the latest title so a title set before show is applied in onCreate. It is never null.
     */
    private CharSequence title = "";

    public CustomProgressDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the dialog's own title bar, so the text in txt_title is the only title shown. It
        // must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 20 dp converted to pixels. On a screen of density 3.0 this gives 60 pixels.
        int padding = (int) (20 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(Color.WHITE);

        ProgressBar progressBar = new ProgressBar(getContext());
        progressBar.setIndeterminate(true);
        layout.addView(progressBar);

        txt_title = new TextView(getContext());
        txt_title.setTextColor(Color.BLACK);
        txt_title.setTextSize(16);
        txt_title.setPadding(padding, 0, 0, 0);
        txt_title.setText(title);
        layout.addView(txt_title);

        setContentView(layout);
        if (getWindow() != null) {
            // Makes the dialog window's own background transparent so only the white layout shows.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Overrides Dialog's title so the text goes to txt_title instead of a window title bar. A
        // null title is stored as empty text.
        this.title = title == null ? "" : title;
        if (txt_title != null) {
            txt_title.setText(this.title);
        }
    }
}
