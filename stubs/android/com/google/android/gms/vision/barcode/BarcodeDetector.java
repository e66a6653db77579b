// Stand-in for Google Play services' BarcodeDetector (reads barcodes in frames from a camera, a
// device): detect hands the frame's luminance (the Y plane of the camera's NV21 preview frame) to
// ZXing, which reads every barcode in it; each is reported with its raw value and where it lay in
// the frame, keyed by its value (the same code seen in the next frame keeps its id, so the
// processor - MultiProcessor and the app's trackers - follows it as on a device). A frame with no
// code reports nothing.
package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.graphics.Rect;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

public class BarcodeDetector extends Detector<Barcode> {

    private BarcodeDetector() {
    }

    @Override
    public SparseArray<Barcode> detect(Frame frame) {
        SparseArray<Barcode> found = new SparseArray<>();
        int width = frame.getMetadata().getWidth();
        int height = frame.getMetadata().getHeight();
        PlanarYUVLuminanceSource image = new PlanarYUVLuminanceSource(frame.getGrayscaleImageData().array(),
                width, height, 0, 0, width, height, false);
        try {
            for (Result result : new GenericMultipleBarcodeReader(new MultiFormatReader())
                    .decodeMultiple(new BinaryBitmap(new HybridBinarizer(image)))) {
                Rect box = new Rect();
                ResultPoint[] points = result.getResultPoints();
                for (int i = 0; i < points.length; i++) {
                    int x = (int) points[i].getX();
                    int y = (int) points[i].getY();
                    if (i == 0) {
                        box.set(x, y, x, y);
                    } else {
                        box.union(x, y);
                    }
                }
                found.put(result.getText().hashCode(), new Barcode(result.getText(), result.getText(), box));
            }
        } catch (NotFoundException e) {
            // no barcode in this frame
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
