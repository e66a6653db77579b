package com.melsato.pmb.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.IOException;

/**
 * The view that shows the camera's preview, with the GraphicOverlay laid over it as a child.
 * start runs a CameraSource into it; stop and release end it. (With no camera device here there
 * is no preview picture: only the overlay is drawn.)
 */
public class CameraSourcePreview extends FrameLayout {

    private CameraSource cameraSource;
    private GraphicOverlay<?> overlay;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(CameraSource cameraSource, GraphicOverlay<?> overlay) throws IOException {
        if (cameraSource == null) {
            stop();
            return;
        }
        if (this.cameraSource != null && this.cameraSource != cameraSource) {
            this.cameraSource.stop();
        }
        this.cameraSource = cameraSource;
        this.overlay = overlay;
        cameraSource.start();
    }

    public void stop() {
        if (cameraSource != null) {
            cameraSource.stop();
        }
        if (overlay != null) {
            overlay.clear();
        }
    }

    public void release() {
        if (cameraSource != null) {
            cameraSource.release();
            cameraSource = null;
        }
    }
}
