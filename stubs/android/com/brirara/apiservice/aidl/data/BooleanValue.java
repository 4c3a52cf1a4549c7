// Stand-in for com.brirara.apiservice.aidl.data.BooleanValue, a value holder of the device service
// SDK the tree carries (com.brirara.apiservice.aidl; not served by any registry), written from the
// AIDL interfaces that send it to the service and read it back (readFromParcel on the caller's
// object).
package com.brirara.apiservice.aidl.data;

import android.os.Parcel;
import android.os.Parcelable;

/** A boolean the service fills in. */
public class BooleanValue implements Parcelable {

    private boolean data;

    public BooleanValue() {
    }

    public void readFromParcel(Parcel in) {
        data = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(data ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BooleanValue> CREATOR = new Creator<BooleanValue>() {
        @Override
        public BooleanValue createFromParcel(Parcel in) {
            BooleanValue value = new BooleanValue();
            value.readFromParcel(in);
            return value;
        }

        @Override
        public BooleanValue[] newArray(int size) {
            return new BooleanValue[size];
        }
    };
}
