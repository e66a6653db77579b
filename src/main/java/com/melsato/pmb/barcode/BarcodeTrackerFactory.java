/*
 * The MultiProcessor calls create for each newly seen barcode. Each call builds a fresh
 * BarcodeGraphic on the shared overlay and wraps it in its own tracker, so no two barcodes share a
 * graphic. The context is handed on so the tracker can notify it when it is a listener.
 */
package com.melsato.pmb.barcode;

import android.content.Context;

import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;
import com.melsato.pmb.camera.GraphicOverlay;

/**
 * Makes, for each barcode the detector finds, a tracker with its own graphic on the overlay.
 */
public class BarcodeTrackerFactory implements MultiProcessor.Factory<Barcode> {

    private final GraphicOverlay<BarcodeGraphic> graphicOverlay;
    private final Context context;

    public BarcodeTrackerFactory(GraphicOverlay<BarcodeGraphic> graphicOverlay, Context context) {
        this.graphicOverlay = graphicOverlay;
        this.context = context;
    }

    @Override
    public Tracker<Barcode> create(Barcode barcode) {
        BarcodeGraphic graphic = new BarcodeGraphic(graphicOverlay);
        return new BarcodeGraphicTracker(graphicOverlay, graphic, context);
    }
}
