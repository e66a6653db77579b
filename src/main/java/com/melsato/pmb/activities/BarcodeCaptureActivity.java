/*
 * Camera setup depends on the CAMERA permission. When the permission is already held, onCreate
 * builds the source at once. Otherwise onRequestPermissionsResult builds and starts it, or closes
 * the screen if the user refuses. onResume, onPause and onDestroy start, stop and release the
 * preview around the shared mCameraSource. Detections reach onBarcodeDetected through the trackers
 * that BarcodeTrackerFactory creates with this activity as their listener.
 */
package com.melsato.pmb.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.melsato.pmb.R;
import com.melsato.pmb.barcode.BarcodeGraphic;
import com.melsato.pmb.barcode.BarcodeGraphicTracker;
import com.melsato.pmb.barcode.BarcodeTrackerFactory;
import com.melsato.pmb.camera.CameraSource;
import com.melsato.pmb.camera.CameraSourcePreview;
import com.melsato.pmb.camera.GraphicOverlay;

import java.io.IOException;

/**
 * The camera barcode screen. Started with the boolean extras "AutoFocus" and "UseFlash", it runs
 * the back camera into a barcode detector; the first barcode detected is broadcast as
 * com.pikmyboxexport.BARCODE_RECEIVED with its value under "barcode_scanned" (what
 * OngoingPickUpRequestsAdapter2.BarcodeReceiver hears), returned under "Barcode" as the result,
 * and the screen closes.
 */
public class BarcodeCaptureActivity extends AppCompatActivity implements BarcodeGraphicTracker.BarcodeUpdateListener {

    private static final String TAG = "Barcode-reader";

    /**
     * Request code given to the Play services error dialog; no result for it is handled in this
     * class.
     */
    private static final int RC_HANDLE_GMS = 9001;
    /**
     * Request code for the camera permission prompt; onRequestPermissionsResult passes results
     * with any other code to super.
     */
    private static final int RC_HANDLE_CAMERA_PERM = 2;

    public static final String AutoFocus = "AutoFocus";
    public static final String UseFlash = "UseFlash";
    public static final String BarcodeObject = "Barcode";

    /**
     * The broadcast built with this action is limited by setPackage to this app's own receivers.
     */
    public static final String ACTION_BARCODE_RECEIVED = "com.pikmyboxexport.BARCODE_RECEIVED";
    public static final String EXTRA_BARCODE_SCANNED = "barcode_scanned";

    /**
     * Null until createCameraSource runs, and set back to null when starting fails, so
     * startCameraSource checks it before use.
     */
    private CameraSource mCameraSource;
    private CameraSourcePreview mPreview;
    private GraphicOverlay<BarcodeGraphic> mGraphicOverlay;
    private boolean autoFocus;
    private boolean useFlash;
    /** Only the first detection is handed on. */
    private boolean delivered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.barcode_capture);

        mPreview = findViewById(R.id.preview);
        mGraphicOverlay = findViewById(R.id.graphicOverlay);

        // Both extras default to false, so a caller that omits them gets no continuous focus and
        // no torch.
        autoFocus = getIntent().getBooleanExtra(AutoFocus, false);
        useFlash = getIntent().getBooleanExtra(UseFlash, false);

        // Without the permission, mCameraSource stays null, so the first onResume starts nothing
        // and the permission callback starts the camera instead.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            createCameraSource(autoFocus, useFlash);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, RC_HANDLE_CAMERA_PERM);
        }
    }

    /**
     * A barcode detector with a multi-processor that gives each barcode its own tracker (and
     * graphic), and a back-camera source feeding it.
     */
    private void createCameraSource(boolean autoFocus, boolean useFlash) {
        BarcodeDetector barcodeDetector = new BarcodeDetector.Builder(this).build();
        BarcodeTrackerFactory barcodeFactory = new BarcodeTrackerFactory(mGraphicOverlay, this);
        barcodeDetector.setProcessor(new MultiProcessor.Builder<>(barcodeFactory).build());

        // Before the detector is operational, the source is still built and only a warning is
        // logged.
        if (!barcodeDetector.isOperational()) {
            Log.w(TAG, "Detector dependencies are not yet available.");
        }

        mCameraSource = new CameraSource.Builder(this, barcodeDetector)
                .setFacing(CameraSource.CAMERA_FACING_BACK)
                .setRequestedFps(15.0f)
                .setFocusMode(autoFocus ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE : null)
                .setFlashMode(useFlash ? Camera.Parameters.FLASH_MODE_TORCH : null)
                .build();
    }

    private void startCameraSource() {
        // A missing or outdated Play services shows its error dialog, but the method still goes on
        // to try to start the camera.
        int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getApplicationContext());
        if (code != ConnectionResult.SUCCESS) {
            Dialog dlg = GoogleApiAvailability.getInstance().getErrorDialog(this, code, RC_HANDLE_GMS);
            dlg.show();
        }

        if (mCameraSource != null) {
            try {
                // When start throws IOException, the source is released and set to null, so later
                // resumes skip it and the screen stays open without a preview.
                mPreview.start(mCameraSource, mGraphicOverlay);
            } catch (IOException e) {
                Log.e(TAG, "Unable to start camera source.", e);
                mCameraSource.release();
                mCameraSource = null;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        startCameraSource();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPreview != null) {
            // Only the preview is stopped here, and mCameraSource is kept, so the next onResume
            // can start the same source again.
            mPreview.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPreview != null) {
            mPreview.release();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != RC_HANDLE_CAMERA_PERM) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // An empty grantResults is treated like a refusal: the toast is shown and the screen
        // closes.
        if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            createCameraSource(autoFocus, useFlash);
            // onResume has run already; start the new source now.
            startCameraSource();
        } else {
            Toast.makeText(this, "Camera permission is needed to scan the docket.", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onBarcodeDetected(Barcode barcode) {
        // Trackers may report again after the first hit, including while the screen is closing.
        // This check stops a second broadcast and stops the result from being replaced.
        if (delivered || isFinishing()) {
            return;
        }
        delivered = true;

        Intent broadcast = new Intent(ACTION_BARCODE_RECEIVED);
        broadcast.setPackage(getPackageName());
        // rawValue is the decoded text, while the result below carries the whole Barcode object as
        // a Parcelable extra.
        broadcast.putExtra(EXTRA_BARCODE_SCANNED, barcode.rawValue);
        sendBroadcast(broadcast);

        Intent data = new Intent();
        data.putExtra(BarcodeObject, barcode);
        // The result is set before finish, so the activity that started this screen for a result
        // receives RESULT_OK with the barcode.
        setResult(RESULT_OK, data);
        finish();
    }
}
