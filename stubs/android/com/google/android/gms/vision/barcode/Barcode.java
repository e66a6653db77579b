// Stand-in for Google Play services' vision Barcode (a code read by a camera detector): the
// value the app reads (rawValue, displayValue) and where it lay in the frame (getBoundingBox, the
// box around the points the reader found it by, in frame pixels).
package com.google.android.gms.vision.barcode;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

public class Barcode implements Parcelable {

    public String rawValue;
    public String displayValue;
    private final Rect boundingBox;

    Barcode(String rawValue, String displayValue, Rect boundingBox) {
        this.rawValue = rawValue;
        this.displayValue = displayValue;
        this.boundingBox = boundingBox;
    }

    public Rect getBoundingBox() {
        return new Rect(boundingBox);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rawValue);
        dest.writeString(displayValue);
        dest.writeInt(boundingBox.left);
        dest.writeInt(boundingBox.top);
        dest.writeInt(boundingBox.right);
        dest.writeInt(boundingBox.bottom);
    }

    public static final Creator<Barcode> CREATOR = new Creator<Barcode>() {
        @Override
        public Barcode createFromParcel(Parcel in) {
            String raw = in.readString();
            String display = in.readString();
            Rect box = new Rect(in.readInt(), in.readInt(), in.readInt(), in.readInt());
            return new Barcode(raw, display, box);
        }

        @Override
        public Barcode[] newArray(int size) {
            return new Barcode[size];
        }
    };
}
