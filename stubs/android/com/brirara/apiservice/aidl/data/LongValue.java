// Stand-in for com.brirara.apiservice.aidl.data.LongValue, a value holder of the device service SDK
// the tree carries (com.brirara.apiservice.aidl; not served by any registry), written from the AIDL
// interfaces that send it to the service and read it back (readFromParcel on the caller's object).
package com.brirara.apiservice.aidl.data;

import android.os.Parcel;
import android.os.Parcelable;

/** A long the service fills in. */
public class LongValue implements Parcelable {

    private long data;

    public LongValue() {
    }

    public void readFromParcel(Parcel in) {
        data = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LongValue> CREATOR = new Creator<LongValue>() {
        @Override
        public LongValue createFromParcel(Parcel in) {
            LongValue value = new LongValue();
            value.readFromParcel(in);
            return value;
        }

        @Override
        public LongValue[] newArray(int size) {
            return new LongValue[size];
        }
    };
}
