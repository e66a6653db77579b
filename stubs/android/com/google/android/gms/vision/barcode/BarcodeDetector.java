// Stand-in for Google Play services' BarcodeDetector (reads barcodes in frames from a camera, a
// device). No camera exists here: a run or a test plays the camera's part with
// BarcodeDetector.show(rawValue), which puts that code in front of the "camera"; the next frame
// any detector receives reports it (once), and a frame reports nothing when no code is shown.
// The processor (MultiProcessor and the app's trackers) then runs as it would on a device.
package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class BarcodeDetector extends Detector<Barcode> {

    private static final AtomicReference<String> SHOWN = new AtomicReference<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    /**
     * Plays the camera's part: the next frame a detector receives reports this code.
     * null takes back a code not yet seen.
     */
    public static void show(String rawValue) {
        SHOWN.set(rawValue);
    }

    private BarcodeDetector() {
    }

    @Override
    public SparseArray<Barcode> detect(Frame frame) {
        SparseArray<Barcode> found = new SparseArray<>();
        String raw = SHOWN.getAndSet(null);
        if (raw != null) {
            found.put(NEXT_ID.getAndIncrement(), new Barcode(raw));
        }
        return found;
    }

    public static class Builder {

        public Builder(Context context) {
        }

        public BarcodeDetector build() {
            return new BarcodeDetector();
        }
    }
}
