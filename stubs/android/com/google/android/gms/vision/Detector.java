// Stand-in for Google Play services' vision Detector (detection on camera frames, a device):
// receiveFrame asks the concrete detector what it sees in the frame and hands the result to the
// processor set with setProcessor.
package com.google.android.gms.vision;

import android.util.SparseArray;

public abstract class Detector<T> {

    private Processor<T> processor;

    /** The items found in one frame, keyed by their tracking id. */
    public abstract SparseArray<T> detect(Frame frame);

    public boolean isOperational() {
        return true;
    }

    public void setProcessor(Processor<T> processor) {
        this.processor = processor;
    }

    public void receiveFrame(Frame frame) {
        SparseArray<T> items = detect(frame);
        Processor<T> p = processor;
        if (p != null) {
            p.receiveDetections(new Detections<T>(items));
        }
    }

    public void release() {
        Processor<T> p = processor;
        if (p != null) {
            p.release();
        }
    }

    public static class Detections<T> {

        private final SparseArray<T> items;

        public Detections(SparseArray<T> items) {
            this.items = items;
        }

        public SparseArray<T> getDetectedItems() {
            return items;
        }
    }

    public interface Processor<T> {

        void release();

        void receiveDetections(Detections<T> detections);
    }
}
