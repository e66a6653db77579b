package com.melsato.pmb.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A view drawn over the camera preview that shows one Graphic per detected item (here, one
 * BarcodeGraphic per barcode). Graphics are kept in preview-frame coordinates; the scale factors
 * map them to view coordinates. add and remove may be called from any thread.
 */
public class GraphicOverlay<T extends GraphicOverlay.Graphic> extends View {

    private final Object lock = new Object();
    private final List<T> graphics = new ArrayList<>();
    /**
     * View pixels per preview-frame pixel. Nothing gives the overlay the camera's preview size to
     * scale by, so frames are taken to have the view's own size.
     */
    private final float widthScaleFactor = 1.0f;
    private final float heightScaleFactor = 1.0f;

    /**
     * Something drawn on the overlay, in preview-frame coordinates.
     */
    public abstract static class Graphic {

        private final GraphicOverlay<?> overlay;

        public Graphic(GraphicOverlay<?> overlay) {
            this.overlay = overlay;
        }

        public abstract void draw(Canvas canvas);

        /** A horizontal frame distance in view pixels. */
        public float scaleX(float horizontal) {
            return horizontal * overlay.widthScaleFactor;
        }

        /** A vertical frame distance in view pixels. */
        public float scaleY(float vertical) {
            return vertical * overlay.heightScaleFactor;
        }

        public void postInvalidate() {
            if (overlay != null) {
                overlay.postInvalidate();
            }
        }
    }

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void clear() {
        synchronized (lock) {
            graphics.clear();
        }
        postInvalidate();
    }

    public void add(T graphic) {
        synchronized (lock) {
            if (!graphics.contains(graphic)) {
                graphics.add(graphic);
            }
        }
        postInvalidate();
    }

    public void remove(T graphic) {
        synchronized (lock) {
            graphics.remove(graphic);
        }
        postInvalidate();
    }

    /** A copy of the graphics shown now. */
    public List<T> getGraphics() {
        synchronized (lock) {
            return new ArrayList<>(graphics);
        }
    }

    public float getWidthScaleFactor() {
        return widthScaleFactor;
    }

    public float getHeightScaleFactor() {
        return heightScaleFactor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (lock) {
            for (T graphic : graphics) {
                graphic.draw(canvas);
            }
        }
    }
}
