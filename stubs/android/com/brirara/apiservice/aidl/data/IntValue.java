// Stand-in for com.brirara.apiservice.aidl.data.IntValue, a value holder of the device service SDK
// the tree carries (com.brirara.apiservice.aidl; not served by any registry), written from the AIDL
// interfaces that send it to the service and read it back (readFromParcel on the caller's object).
package com.brirara.apiservice.aidl.data;

import android.os.Parcel;
import android.os.Parcelable;

/** An int the service fills in. */
public class IntValue implements Parcelable {

    private int data;

    public IntValue() {
    }

    public void readFromParcel(Parcel in) {
        data = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<IntValue> CREATOR = new Creator<IntValue>() {
        @Override
        public IntValue createFromParcel(Parcel in) {
            IntValue value = new IntValue();
            value.readFromParcel(in);
            return value;
        }

        @Override
        public IntValue[] newArray(int size) {
            return new IntValue[size];
        }
    };
}
