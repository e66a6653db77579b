package com.melsato.pmb.constants;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.melsato.pmb.R;

public class AppDialogs {

    /**
     * A modal "Alert" with the message and OK, the same dialog as Login's own. It cannot be
     * cancelled, so only OK closes it. Nothing is shown for an activity that is already finishing.
     */
    public static void showAlertMessage(Context context, String message) {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        try {
            final AlertDialog alertDialog = new AlertDialog.Builder(context)
                    .setTitle("Alert")
                    .setCancelable(false)
                    .setMessage(message)
                    .setIcon(context.getResources().getDrawable(R.drawable.alertnew))
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
            TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
            if (textView != null) {
                textView.setTextSize(20);
                textView.setTextColor(Color.BLACK);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
