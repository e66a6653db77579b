/*
 * Shows the same splash layout and asks for the same three permissions as Splash, but checks for
 * updates with a JSON GET through the Network helper instead of reading a store page. onCreate
 * either calls checkAppUpdate or requests permissions; the permission callback goes straight to
 * redirect once all are granted, without the update check. The request's reply is handled by
 * volleyresponsee under the tag "checkAppUpdate", and only an exception while reading that reply
 * leads to redirect. redirect waits two seconds and opens ViewParcels for a logged-in user or
 * Login otherwise.
 */
package com.melsato.pmb.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.melsato.pmb.R;
import com.melsato.pmb.constants.AppDialogs;
import com.melsato.pmb.constants.GifImageView;
import com.melsato.pmb.interfacehelper.VolleyResponse;
import com.melsato.pmb.network.InternetConnection;
import com.melsato.pmb.network.Network;
import com.melsato.pmb.sharedprefrences.SharedPrefrences;

import org.json.JSONObject;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class SplashTest extends AppCompatActivity {
    private ProgressBar pb;
    Handler handler = new Handler();
    private GifImageView gifImageView;
    private SharedPrefrences sharedPrefrences;
    /**
     * Obtained in onCreate and used only by checkAppUpdate to send the update request.
     */
    private Network network;
    public static final int RequestPermissionCode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slash);
        pb = (ProgressBar) findViewById(R.id.pb);
        network = Network.getInstance(SplashTest.this);
        gifImageView = (GifImageView) findViewById(R.id.GifImageView);
        gifImageView.setGifImageResource(R.mipmap.splash_gif);
        sharedPrefrences=SharedPrefrences.getsharedprefInstance(this);
        // Below API level 23 permissions are granted at install time, so the check starts right
        // away.
        if (Build.VERSION.SDK_INT < 23) {
            checkAppUpdate();
        } else {
            if (checkPermission()) {
                checkAppUpdate();
            } else {
                requestPermission();
            }
        }

    }

    /**
     * The tag "checkAppUpdate" is handed to the request and comes back as tag_string_req in
     * onResponse2, where it selects the handling. With no connection only an alert is shown and
     * the splash stays on screen; an exception while sending is printed and goes no further.
     */
    private void checkAppUpdate() {
        try {
            if (InternetConnection.isConnected(SplashTest.this)){
                network.requestWithJsonObjectGet("https://updates.example/Update.docx?dl=0", "checkAppUpdate", null,volleyresponsee);
            }else{
                AppDialogs.showAlertMessage(this,"Please check your Internet Connection and try again..");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Unlike Splash, every logged-in user goes to ViewParcels whatever the user type. The 2000 ms
     * delay keeps the animation visible, and finishing keeps the splash off the back stack.
     */
    private void redirect() {
        handler.postDelayed(new Runnable() {
            public void run() {
                if(sharedPrefrences.isLoggedIn()){
                    startActivity(new Intent(SplashTest.this, ViewParcels.class));
                    SplashTest.this.finish();
                }else{
                    startActivity(new Intent(SplashTest.this, Login.class));
                    SplashTest.this.finish();
                }

            }
        }, 2000);
    }

    private void requestPermission() {

        ActivityCompat.requestPermissions(SplashTest.this, new String[]
                {
                        READ_EXTERNAL_STORAGE,
                        WRITE_EXTERNAL_STORAGE,
                        CAMERA
                }, RequestPermissionCode);
    }

    /**
     * True only when all three permissions are granted; otherwise onCreate requests them.
     */
    public boolean checkPermission() {

        int pResult = ContextCompat.checkSelfPermission(getApplicationContext(), READ_EXTERNAL_STORAGE);
        int sResult = ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE);
        int cResult = ContextCompat.checkSelfPermission(getApplicationContext(), CAMERA);
        return pResult == PackageManager.PERMISSION_GRANTED && sResult ==
                PackageManager.PERMISSION_GRANTED && cResult == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {

            case RequestPermissionCode:

                // An empty array does nothing. Entries are read by position in the order
                // requested: read, write, camera.
                if (grantResults.length > 0) {

                    boolean readPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean writePermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean campermsisoa = grantResults[2] == PackageManager.PERMISSION_GRANTED;


                    if (readPermission && writePermission && campermsisoa) {

                        Toast.makeText(SplashTest.this, "Permission Granted", Toast.LENGTH_LONG).show();
                        // Granting here skips checkAppUpdate and moves straight on to the next
                        // screen.
                        redirect();
                    }
                    else {
                        // Rationale checks are false after the user has chosen not to be asked
                        // again, which routes to the settings page below instead of the dialog.
                        if (shouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE) ||
                                shouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE)  ||
                                shouldShowRequestPermissionRationale(CAMERA) ){
                            showMessageOKCancel("You need to allow  permissions",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // OK repeats the request, whose result returns to this
                                            // method.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                requestPermissions(new String[]{READ_EXTERNAL_STORAGE,
                                                                WRITE_EXTERNAL_STORAGE,
                                                                CAMERA
                                                        },
                                                        RequestPermissionCode);
                                            }
                                        }
                                    });
                        }else{

                            // The splash closes before the settings page opens, so the app has to
                            // be relaunched after granting.
                            finish();
                            Toast.makeText(SplashTest.this,"Please Click on Permissions and provide all Required permissions.",Toast.LENGTH_LONG).show();

                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        }

                    }
                }

                break;
        }
    }

    /**
     * OK runs the passed listener; Cancel closes the splash.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(SplashTest.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        finish();

                    }
                })
                .create()
                .show();
    }


    /**
     * Receives the update-check reply; onResponse has no body, and the tagged onResponse2 does the
     * handling.
     */
    VolleyResponse volleyresponsee = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject response) throws Exception {

        }

        @Override
        public void onResponse2(String tag_string_req, JSONObject response) throws Exception {
            try {
                // A missing "success" key throws here and falls into the catch, which redirects;
                // "true" in any letter case counts as success.
                boolean success = response.getString("success").equalsIgnoreCase("true") ? true : false;
                if (success == true) {

                    // A successful reply with this tag, or a reply whose success is not true,
                    // leaves the splash on screen; no redirect is posted on these paths.
                    if (tag_string_req.equals("checkAppUpdate")) {

                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                redirect();
            }

        }
    };
}
