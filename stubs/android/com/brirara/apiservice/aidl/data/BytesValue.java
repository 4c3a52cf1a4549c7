// Stand-in for com.brirara.apiservice.aidl.data.BytesValue, a value holder of the device service
// SDK the tree carries (com.brirara.apiservice.aidl; not served by any registry), written from the
// AIDL interfaces that send it to the service and read it back (readFromParcel on the caller's
// object).
package com.brirara.apiservice.aidl.data;

import android.os.Parcel;
import android.os.Parcelable;

/** Bytes the service fills in. */
public class BytesValue implements Parcelable {

    private byte[] data;

    public BytesValue() {
    }

    public byte[] getData() {
        return data;
    }

    public void readFromParcel(Parcel in) {
        data = in.createByteArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BytesValue> CREATOR = new Creator<BytesValue>() {
        @Override
        public BytesValue createFromParcel(Parcel in) {
            BytesValue value = new BytesValue();
            value.readFromParcel(in);
            return value;
        }

        @Override
        public BytesValue[] newArray(int size) {
            return new BytesValue[size];
        }
    };
}
