/*
 * Keeps the latest Barcode reported for one tracked item and draws it on the overlay. updateItem
 * swaps in the new barcode and asks the overlay to redraw. The overlay's onDraw later calls draw,
 * which reads that barcode once and paints its scaled box and raw value.
 */
package com.melsato.pmb.barcode;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.google.android.gms.vision.barcode.Barcode;
import com.melsato.pmb.camera.GraphicOverlay;

/**
 * Draws one detected barcode on the overlay: a box around it and its value.
 */
public class BarcodeGraphic extends GraphicOverlay.Graphic {

    private final Paint rectPaint;
    private final Paint textPaint;
    /**
     * Volatile because updateItem runs on the detector's thread while draw runs when the overlay
     * draws. It stays null until the first update.
     */
    private volatile Barcode barcode;

    public BarcodeGraphic(GraphicOverlay<BarcodeGraphic> overlay) {
        super(overlay);

        rectPaint = new Paint();
        rectPaint.setColor(Color.GREEN);
        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setStrokeWidth(4.0f);

        textPaint = new Paint();
        textPaint.setColor(Color.GREEN);
        textPaint.setTextSize(36.0f);
    }

    public Barcode getBarcode() {
        return barcode;
    }

    /** Takes the barcode's latest position and value and redraws. */
    public void updateItem(Barcode barcode) {
        this.barcode = barcode;
        postInvalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        // Reading the field once keeps the null check and the drawing on the same barcode, even if
        // updateItem replaces it meanwhile.
        Barcode current = barcode;
        if (current == null) {
            return;
        }
        Rect box = current.getBoundingBox();
        RectF rect = new RectF(scaleX(box.left), scaleY(box.top), scaleX(box.right), scaleY(box.bottom));
        canvas.drawRect(rect, rectPaint);
        // The text's baseline sits on the box's bottom-left corner, so the value is drawn just
        // above the bottom edge.
        canvas.drawText(current.rawValue, rect.left, rect.bottom, textPaint);
    }
}
