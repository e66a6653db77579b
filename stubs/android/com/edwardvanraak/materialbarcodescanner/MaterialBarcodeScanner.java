// Stand-in for the MaterialBarcodeScanner library (a full-screen camera scanner, a device, built
// on Google Play services' barcode detection): startScan opens the back camera (android.hardware.
// Camera) and starts its preview without a scanner screen of its own, passes each preview frame
// (NV21) to the gms vision stand-in's BarcodeDetector, and on the first frame that holds a code
// releases the camera and hands that barcode to the result listener on the main thread. While no
// frame holds a code no result comes, as while the user points the scanner at nothing; no camera
// facing back, no scan.
package com.edwardvanraak.materialbarcodescanner;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import java.nio.ByteBuffer;

public class MaterialBarcodeScanner {

    public interface OnResultListener {
        void onResult(Barcode barcode);
    }

    private final MaterialBarcodeScannerBuilder builder;

    MaterialBarcodeScanner(MaterialBarcodeScannerBuilder builder) {
        this.builder = builder;
    }

    public void startScan() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                scan(Camera.open(id));
                return;
            }
        }
    }

    private void scan(final Camera camera) {
        final BarcodeDetector detector = new BarcodeDetector.Builder(builder.activity).build();
        Camera.Parameters params = camera.getParameters();
        params.setPreviewFormat(ImageFormat.NV21);
        camera.setParameters(params);
        final Camera.Size size = params.getPreviewSize();
        camera.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera c) {
                SparseArray<Barcode> items = detector.detect(new Frame.Builder()
                        .setImageData(ByteBuffer.wrap(data), size.width, size.height, ImageFormat.NV21).build());
                if (items.size() == 0) {
                    return;
                }
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
                final Barcode barcode = items.valueAt(0);
                final OnResultListener listener = builder.resultListener;
                if (listener != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResult(barcode);
                        }
                    });
                }
            }
        });
        camera.startPreview();
    }
}
