// Stand-in for Google Play services' vision Frame (an image from a camera device): it carries the
// image data a camera source builds it with (setImageData: the bytes, width, height and format of
// a preview frame); a detector reads them back through getGrayscaleImageData, whose first
// width * height bytes are the luminance as in the camera's NV21 (no other format is converted),
// and getMetadata.
package com.google.android.gms.vision;

import java.nio.ByteBuffer;

public class Frame {

    private final ByteBuffer data;
    private final Metadata metadata;

    private Frame(ByteBuffer data, Metadata metadata) {
        this.data = data;
        this.metadata = metadata;
    }

    public ByteBuffer getGrayscaleImageData() {
        return data;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    public static class Metadata {

        private final int width;
        private final int height;

        private Metadata(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    public static class Builder {

        private ByteBuffer data;
        private int width;
        private int height;

        public Builder setImageData(ByteBuffer data, int width, int height, int format) {
            this.data = data;
            this.width = width;
            this.height = height;
            return this;
        }

        public Frame build() {
            return new Frame(data, new Metadata(width, height));
        }
    }
}
