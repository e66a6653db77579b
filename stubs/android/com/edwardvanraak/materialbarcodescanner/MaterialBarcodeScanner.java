// Stand-in for the MaterialBarcodeScanner library (a full-screen camera scanner, a device, built
// on Google Play services' barcode detection): there is no camera, so startScan looks once,
// through the gms vision stand-in, at what is shown to the "camera" (a run or a test calls
// com.google.android.gms.vision.barcode.BarcodeDetector.show(rawValue) beforehand) and hands
// that code to the result listener on the main thread; when nothing is shown, no result comes,
// as when the user backs out of the scanner.
package com.edwardvanraak.materialbarcodescanner;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

public class MaterialBarcodeScanner {

    public interface OnResultListener {
        void onResult(Barcode barcode);
    }

    private final MaterialBarcodeScannerBuilder builder;

    MaterialBarcodeScanner(MaterialBarcodeScannerBuilder builder) {
        this.builder = builder;
    }

    public void startScan() {
        final Barcode[] seen = new Barcode[1];
        BarcodeDetector detector = new BarcodeDetector.Builder(builder.activity).build();
        detector.setProcessor(new Detector.Processor<Barcode>() {
            @Override
            public void release() {
            }

            @Override
            public void receiveDetections(Detector.Detections<Barcode> detections) {
                SparseArray<Barcode> items = detections.getDetectedItems();
                if (items.size() > 0) {
                    seen[0] = items.valueAt(0);
                }
            }
        });
        detector.receiveFrame(new Frame.Builder().build());
        detector.release();

        final Barcode barcode = seen[0];
        final OnResultListener listener = builder.resultListener;
        if (barcode == null || listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(barcode);
            }
        });
    }
}
