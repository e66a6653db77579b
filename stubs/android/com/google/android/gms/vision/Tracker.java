// Stand-in for Google Play services' vision Tracker (follows one item a camera detector found
// across frames): the callbacks MultiProcessor makes; each does nothing unless overridden.
package com.google.android.gms.vision;

public class Tracker<T> {

    public void onNewItem(int id, T item) {
    }

    public void onUpdate(Detector.Detections<T> detections, T item) {
    }

    public void onMissing(Detector.Detections<T> detections) {
    }

    public void onDone() {
    }
}
