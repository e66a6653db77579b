package com.melsato.pmb.barcode;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;
import com.melsato.pmb.camera.GraphicOverlay;

/**
 * Follows one barcode across frames: shows its graphic on the overlay while it is seen and tells
 * the screen, when the context given is a BarcodeUpdateListener, that a new barcode was detected
 * (on the main thread).
 */
public class BarcodeGraphicTracker extends Tracker<Barcode> {

    /** Told of each newly detected barcode. */
    public interface BarcodeUpdateListener {
        void onBarcodeDetected(Barcode barcode);
    }

    private final GraphicOverlay<BarcodeGraphic> overlay;
    private final BarcodeGraphic graphic;
    private final BarcodeUpdateListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BarcodeGraphicTracker(GraphicOverlay<BarcodeGraphic> overlay, BarcodeGraphic graphic, Context context) {
        this.overlay = overlay;
        this.graphic = graphic;
        this.listener = context instanceof BarcodeUpdateListener ? (BarcodeUpdateListener) context : null;
    }

    @Override
    public void onNewItem(int id, final Barcode item) {
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onBarcodeDetected(item);
                }
            });
        }
    }

    @Override
    public void onUpdate(Detector.Detections<Barcode> detections, Barcode item) {
        if (overlay != null) {
            overlay.add(graphic);
        }
        graphic.updateItem(item);
    }

    @Override
    public void onMissing(Detector.Detections<Barcode> detections) {
        if (overlay != null) {
            overlay.remove(graphic);
        }
    }

    @Override
    public void onDone() {
        if (overlay != null) {
            overlay.remove(graphic);
        }
    }
}
