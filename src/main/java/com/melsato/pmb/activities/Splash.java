/*
 * Shows an animated splash, makes sure storage and camera permissions are granted, then compares
 * the installed version name with the one read from the app's store page before moving on.
 * onCreate reads the version and either runs checkUpdate at once or asks for permissions, whose
 * callback runs checkUpdate once all three are granted. checkUpdate fetches and parses the page on
 * a worker thread, then either opens the store listing or calls redirect. redirect posts back to
 * the main thread through the shared handler and, after two seconds, opens a screen chosen from
 * the saved login state and user type.
 */
package com.melsato.pmb.activities;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.melsato.pmb.R;
import com.melsato.pmb.constants.GifImageView;
import com.melsato.pmb.sharedprefrences.SharedPrefrences;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class Splash extends AppCompatActivity  {

    /**
     * Created while the activity is constructed on the main thread, so it is bound to the main
     * looper; redirect relies on this to run its navigation on the main thread even when it is
     * called from the worker thread in checkUpdate.
     */
    Handler handler = new Handler();
    private GifImageView gifImageView;
    private SharedPrefrences sharedPrefrences;
    private ProgressBar pb;
    /**
     * Request code shared by every permission request here; onRequestPermissionsResult only acts
     * on results that carry it.
     */
    public static final int RequestPermissionCode = 1;

    /**
     * Installed version name read in onCreate and passed to checkUpdate, including from the
     * permission callback after the user grants access.
     */
    private String currentVersion;
    /**
     * Set to "true" when the store lists a newer version and to "false" on every other path
     * through checkUpdate.
     */
    private String appUpdate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slash);


        pb = (ProgressBar) findViewById(R.id.pb);
        gifImageView = (GifImageView) findViewById(R.id.GifImageView);
        gifImageView.setGifImageResource(R.mipmap.splash_gif);
        sharedPrefrences=SharedPrefrences.getsharedprefInstance(this);

        // If the lookup fails, currentVersion stays null. The version comparison in checkUpdate
        // then throws, and its catch redirects as if there were no update.
        try {
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
            currentVersion = pInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runtime permissions only exist from API level 23, so older devices go straight to the
        // update check.
        if (Build.VERSION.SDK_INT < 23) {
            checkUpdate(currentVersion);
        } else {
            if (checkPermission()) {
                checkUpdate(currentVersion);
            } else {
                requestPermission();
            }
        }

    }


    /**
     * Runs the whole check on a new thread because Jsoup's get() blocks on network I/O, which
     * Android does not allow on the main thread; the request waits up to 90000 ms, i.e. 90
     * seconds. Every failure, from a timeout to too few matched elements, lands in the catch and
     * calls redirect.
     */
    private void checkUpdate(final String currentVersion) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    appUpdate = "false";
                    // Read the version shown on the Play Store page
                    Document doc =
                            Jsoup.connect("https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=it")
                                    .timeout(90000)
                                    .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                                    .referrer("http://www.google.com")
                                    .get();

                    Elements mElementDataSize = doc.select(".hAyfc .htlgb");
                    // Takes the eighth element (index 7) matched by the CSS selector and keeps
                    // only its own text, not that of its children; if fewer than eight elements
                    // match, get throws and the catch redirects.
                    String playstoreVersion = mElementDataSize.get(7).ownText();

                    // When the text is null or empty, the comparison is skipped and the next
                    // screen opens.
                    if (playstoreVersion != null && !playstoreVersion.isEmpty()) {
                        // Both strings are compared as dot-separated whole numbers. For example,
                        // "1.9" against "1.10" gives 9 < 10 and opens the store. A non-numeric
                        // part throws NumberFormatException and ends in the redirect.
                        if (compareVersions(currentVersion, playstoreVersion) < 0) {
                            // Opens the store listing; redirect is not called on this path, so the
                            // splash is not finished and stays behind the store.
                            appUpdate = "true";
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                            } catch (android.content.ActivityNotFoundException anfe) {
                                startActivity(
                                        new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                            }
                        } else {
                            appUpdate = "false";
                            redirect();
                        }
                    } else {
                        redirect();
                    }
                    // Logged after either branch; skipped if anything above throws.
                    Log.d("update", "Current version " + currentVersion + "playstore version " + playstoreVersion);
                } catch (Exception e) {
                    e.printStackTrace();
                    appUpdate = "false";
                    redirect();
                }
            }
        }).start();
    }

    /**
     * Walks over the longer of the two part arrays, treating a missing part as 0, so "1.2" and
     * "1.2.0" are equal while "1.2.1" is newer than "1.2". The first unequal part decides, giving
     * -1 or 1; surrounding spaces in each part are trimmed before parsing.
     */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].trim()) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].trim()) : 0;
            if (p != q) return p < q ? -1 : 1;
        }
        return 0;
    }

    /**
     * Waits 2000 ms so the splash animation stays visible, then picks the next screen from the
     * stored session.
     */
    private void redirect() {
        handler.postDelayed(new Runnable() {
            public void run() {
                if(sharedPrefrences.isLoggedIn()){
                    // User types "1" and "2" open ViewParcels, "12" opens PickUpRequests2 with a
                    // flag marking the splash as the caller; any other type opens nothing here,
                    // and the splash still finishes.
                    if(sharedPrefrences.getUserType().equals("1") || sharedPrefrences.getUserType().equals("2")) {
                        Intent intent=new Intent(Splash.this, ViewParcels.class);
                        startActivity(intent);
                    }else if(sharedPrefrences.getUserType().equals("12")){
                        Intent intent=new Intent(Splash.this, PickUpRequests2.class);
                        intent.putExtra("fromSplash",true);
                        startActivity(intent);
                    }
                    // Finishing removes the splash from the back stack, so Back does not return to
                    // it.
                    Splash.this.finish();
                }else{
                    startActivity(new Intent(Splash.this, Login.class));
                    Splash.this.finish();
                }

            }
        }, 2000);
    }

    private void requestPermission() {

        ActivityCompat.requestPermissions(this, new String[]
                {
                        READ_EXTERNAL_STORAGE,
                        WRITE_EXTERNAL_STORAGE,
                        CAMERA
                }, RequestPermissionCode);
    }

    /**
     * True only when read storage, write storage and camera are all granted; one missing
     * permission is enough for onCreate to call requestPermission instead.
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

                // An empty result array leaves the screen unchanged. Results are read by position,
                // in the same order as the requested array: read, write, camera.
                if (grantResults.length > 0) {

                    boolean readPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean writePermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean campermsisoa = grantResults[2] == PackageManager.PERMISSION_GRANTED;


                    if (readPermission && writePermission && campermsisoa) {

                        Toast.makeText(this, "Permission Granted", Toast.LENGTH_LONG).show();
                        checkUpdate(currentVersion);
                    }
                    else {
                        // The rationale check is false once the user has chosen not to be asked
                        // again, so the dialog is offered only while asking is still possible;
                        // otherwise the app's settings page is the way to grant them.
                        if (shouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE) ||
                                shouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE)  ||
                                shouldShowRequestPermissionRationale(CAMERA) ){
                            showMessageOKCancel("You need to allow  permissions",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Pressing OK repeats the request, and its result
                                            // comes back to this same method.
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

                            // The splash closes before settings opens, so after granting there the
                            // user has to launch the app again.
                            finish();
                            Toast.makeText(this,"Please Click on Permissions and provide all Required permissions.",Toast.LENGTH_LONG).show();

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
     * Cancel closes the splash, ending the startup flow without the permissions.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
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




}
