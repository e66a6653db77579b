package com.melsato.pmb.camera;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.io.IOException;

/**
 * Feeds camera frames to a detector. On a device this class would open android.hardware.Camera
 * with the facing, frame rate, focus mode and flash mode set on its Builder, show the preview and
 * pass each preview frame to the detector. This host has no camera device, so here it only runs
 * the detection loop: while started, it hands the detector an (image-less) frame at the requested
 * rate, on the main thread, and whatever the detector is shown (the gms vision stand-in's
 * BarcodeDetector.show) reaches the detector's processor and trackers as from a camera.
 */
public class CameraSource {

    public static final int CAMERA_FACING_BACK = 0;
    public static final int CAMERA_FACING_FRONT = 1;

    private static final String TAG = "CameraSource";

    private final Detector<?> detector;
    private int facing = CAMERA_FACING_BACK;
    private float requestedFps = 30.0f;
    private String focusMode;
    private String flashMode;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running;
    private final Runnable frameLoop = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            detector.receiveFrame(new Frame.Builder().build());
            if (running) {
                handler.postDelayed(this, frameIntervalMillis());
            }
        }
    };

    private CameraSource(Detector<?> detector) {
        this.detector = detector;
    }

    private long frameIntervalMillis() {
        return Math.max(1L, (long) (1000.0f / requestedFps));
    }

    /**
     * Starts the frames flowing to the detector. A device would open the camera here (and throw
     * IOException when it cannot).
     */
    public CameraSource start() throws IOException {
        if (!running) {
            Log.d(TAG, "start: facing " + facing + ", " + requestedFps + " fps, focus " + focusMode
                    + ", flash " + flashMode + " (no camera device: detector loop only)");
            running = true;
            handler.postDelayed(frameLoop, frameIntervalMillis());
        }
        return this;
    }

    /** Stops the frames; start may be called again. */
    public void stop() {
        running = false;
        handler.removeCallbacks(frameLoop);
    }

    /** Stops the frames and releases the detector (and so its processor and trackers). */
    public void release() {
        stop();
        detector.release();
    }

    /**
     * Zooms by the pinch's scale factor and returns the zoom level. With no camera there is no
     * zoom, so the level stays 0.
     */
    public int doZoom(float scale) {
        return 0;
    }

    public static class Builder {

        private final CameraSource cameraSource;

        public Builder(Context context, Detector<?> detector) {
            if (context == null) {
                throw new IllegalArgumentException("No context supplied.");
            }
            if (detector == null) {
                throw new IllegalArgumentException("No detector supplied.");
            }
            cameraSource = new CameraSource(detector);
        }

        public Builder setFacing(int facing) {
            if (facing != CAMERA_FACING_BACK && facing != CAMERA_FACING_FRONT) {
                throw new IllegalArgumentException("Invalid camera: " + facing);
            }
            cameraSource.facing = facing;
            return this;
        }

        public Builder setRequestedFps(float fps) {
            if (fps <= 0) {
                throw new IllegalArgumentException("Invalid fps: " + fps);
            }
            cameraSource.requestedFps = fps;
            return this;
        }

        /** A Camera.Parameters focus mode, or null for the camera's default. */
        public Builder setFocusMode(String focusMode) {
            cameraSource.focusMode = focusMode;
            return this;
        }

        /** A Camera.Parameters flash mode, or null for the camera's default. */
        public Builder setFlashMode(String flashMode) {
            cameraSource.flashMode = flashMode;
            return this;
        }

        public CameraSource build() {
            return cameraSource;
        }
    }
}
