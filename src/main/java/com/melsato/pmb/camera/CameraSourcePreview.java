/*
 * Starting the camera needs two conditions at once: start has been called, and the surface exists.
 * start and surfaceCreated each record their half in a flag and call startIfReady, which starts
 * the source only when both hold. stop halts the preview and clears the overlay but keeps the
 * source for a later start, while release gives the source up entirely.
 */
package com.melsato.pmb.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;

/**
 * The view that shows the camera's preview on a SurfaceView, with the GraphicOverlay laid over it
 * as a child. start runs a CameraSource into it as soon as the surface exists; stop and release
 * end it.
 */
public class CameraSourcePreview extends FrameLayout {

    private final SurfaceView surfaceView;
    /**
     * Set and cleared by the SurfaceHolder callbacks, because the camera cannot be given a surface
     * before surfaceCreated.
     */
    private boolean surfaceAvailable;
    private boolean startRequested;
    private CameraSource cameraSource;
    private GraphicOverlay<?> overlay;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceAvailable = true;
                try {
                    startIfReady();
                } catch (IOException e) {
                    Log.e("CameraSourcePreview", "Could not start camera source.", e);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceAvailable = false;
            }
        });
        addView(surfaceView);
    }

    public void start(CameraSource cameraSource, GraphicOverlay<?> overlay) throws IOException {
        if (cameraSource == null) {
            stop();
            return;
        }
        // A different source replacing the current one is released first so its camera and
        // detector are freed. Passing the same source again only restarts it.
        if (this.cameraSource != null && this.cameraSource != cameraSource) {
            this.cameraSource.release();
        }
        this.cameraSource = cameraSource;
        this.overlay = overlay;
        startRequested = true;
        startIfReady();
    }

    private void startIfReady() throws IOException {
        if (startRequested && surfaceAvailable) {
            // Cleared before starting so each request is used once. A surface created again later
            // does not restart the source unless start is called again.
            startRequested = false;
            cameraSource.start(surfaceView.getHolder());
        }
    }

    public void stop() {
        startRequested = false;
        if (cameraSource != null) {
            cameraSource.stop();
        }
        if (overlay != null) {
            overlay.clear();
        }
    }

    public void release() {
        startRequested = false;
        if (cameraSource != null) {
            // Nulling the field means a later start with a new source does not release this one a
            // second time.
            cameraSource.release();
            cameraSource = null;
        }
    }
}
