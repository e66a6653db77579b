// Stand-in for Google Play services' vision Frame (an image from a camera device): here no
// camera exists, so a frame carries no image; it only marks one turn of the detection loop, on
// which a detector reports what was shown to it (see barcode.BarcodeDetector.show).
package com.google.android.gms.vision;

public class Frame {

    private Frame() {
    }

    public static class Builder {

        public Frame build() {
            return new Frame();
        }
    }
}
