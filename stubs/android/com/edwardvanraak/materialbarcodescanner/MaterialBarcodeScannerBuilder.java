// Stand-in for the MaterialBarcodeScanner library's builder (configures a full-screen camera
// scanner, a device): keeps the activity and the result listener. The scanner always uses the back
// camera, which withBackfacingCamera asks for (every caller does); the other settings (autofocus,
// beep, text, tracker drawables) belong to the library's own scanner screen, which the stand-in
// doesn't show, and are accepted as given.
package com.edwardvanraak.materialbarcodescanner;

import android.app.Activity;

public class MaterialBarcodeScannerBuilder {

    Activity activity;
    MaterialBarcodeScanner.OnResultListener resultListener;

    public MaterialBarcodeScannerBuilder() {
    }

    public MaterialBarcodeScannerBuilder withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public MaterialBarcodeScannerBuilder withEnableAutoFocus(boolean enabled) {
        return this;
    }

    public MaterialBarcodeScannerBuilder withBleepEnabled(boolean enabled) {
        return this;
    }

    public MaterialBarcodeScannerBuilder withBackfacingCamera() {
        return this;
    }

    public MaterialBarcodeScannerBuilder withText(String text) {
        return this;
    }

    public MaterialBarcodeScannerBuilder withCenterTracker(int trackerResId, int trackerDetectedResId) {
        return this;
    }

    public MaterialBarcodeScannerBuilder withResultListener(MaterialBarcodeScanner.OnResultListener listener) {
        this.resultListener = listener;
        return this;
    }

    public MaterialBarcodeScanner build() {
        return new MaterialBarcodeScanner(this);
    }
}
