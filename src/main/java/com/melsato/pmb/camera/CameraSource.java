package com.melsato.pmb.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Feeds camera frames to a detector. start opens android.hardware.Camera with the facing set on
 * its Builder, applies the frame rate, focus mode and flash mode set there where the camera
 * supports them, shows the preview on the given surface and hands each preview frame (NV21, the
 * camera's preview size) to the detector, on the thread that opened the camera.
 */
public class CameraSource {

    public static final int CAMERA_FACING_BACK = 0;
    public static final int CAMERA_FACING_FRONT = 1;

    private final Detector<?> detector;
    private int facing = CAMERA_FACING_BACK;
    private float requestedFps = 30.0f;
    private String focusMode;
    private String flashMode;
    private Camera camera;

    private CameraSource(Detector<?> detector) {
        this.detector = detector;
    }

    /**
     * Opens the camera (on the first start) and starts its preview on the surface. Throws
     * IOException when no camera has the requested facing or the surface can't take the preview.
     */
    public CameraSource start(SurfaceHolder surface) throws IOException {
        if (camera == null) {
            camera = open();
        }
        camera.setPreviewDisplay(surface);
        camera.startPreview();
        return this;
    }

    private Camera open() throws IOException {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing != facing) {
                continue;
            }
            Camera camera = Camera.open(id);
            Camera.Parameters params = camera.getParameters();
            int fps = (int) (requestedFps * 1000);
            for (int[] range : params.getSupportedPreviewFpsRange()) {
                if (range[0] <= fps && fps <= range[1]) {
                    params.setPreviewFpsRange(range[0], range[1]);
                    break;
                }
            }
            if (supported(params.getSupportedFocusModes(), focusMode)) {
                params.setFocusMode(focusMode);
            }
            if (supported(params.getSupportedFlashModes(), flashMode)) {
                params.setFlashMode(flashMode);
            }
            params.setPreviewFormat(ImageFormat.NV21);
            camera.setParameters(params);
            final Camera.Size size = params.getPreviewSize();
            camera.setPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    detector.receiveFrame(new Frame.Builder()
                            .setImageData(ByteBuffer.wrap(data), size.width, size.height, ImageFormat.NV21).build());
                }
            });
            return camera;
        }
        throw new IOException("No camera facing " + facing);
    }

    private static boolean supported(List<String> modes, String mode) {
        return mode != null && modes != null && modes.contains(mode);
    }

    /** Stops the preview (and so the frames); start may be called again. */
    public void stop() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    /** Stops the preview, releases the camera and the detector (and so its processor and trackers). */
    public void release() {
        stop();
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
        detector.release();
    }

    /**
     * Zooms by the pinch's scale factor (a step of the camera's zoom range per unit of scale) and
     * returns the zoom level; 0 when the camera isn't open or doesn't zoom.
     */
    public int doZoom(float scale) {
        if (camera == null) {
            return 0;
        }
        Camera.Parameters params = camera.getParameters();
        if (!params.isZoomSupported()) {
            return 0;
        }
        int zoom = params.getZoom() + Math.round((scale - 1) * params.getMaxZoom());
        params.setZoom(Math.max(0, Math.min(params.getMaxZoom(), zoom)));
        camera.setParameters(params);
        return params.getZoom();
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
