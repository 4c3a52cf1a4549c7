// Stand-in for the Cydelix device service parcelable EmvTermParamV2 (com.cydelix.hardware.aidl.bean; not
// served by any registry; the device and its service are absent). Used by
// com.cydelix.hardware.aidl.emv.EMVOptV2, which only sends it across the binder (writeToParcel) and
// reads it back with CREATOR; no field of it is read or written by any caller, so it carries none.
package com.cydelix.hardware.aidl.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** The terminal parameters, sent with setTerminalParam. */
public class EmvTermParamV2 implements Parcelable {

    public static final Creator<EmvTermParamV2> CREATOR = new Creator<EmvTermParamV2>() {
        @Override
        public EmvTermParamV2 createFromParcel(Parcel in) {
            return new EmvTermParamV2();
        }

        @Override
        public EmvTermParamV2[] newArray(int size) {
            return new EmvTermParamV2[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
