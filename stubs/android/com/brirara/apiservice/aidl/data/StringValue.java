// Stand-in for com.brirara.apiservice.aidl.data.StringValue, a value holder of the device service
// SDK the tree carries (com.brirara.apiservice.aidl; not served by any registry), written from the
// AIDL interfaces that send it to the service and read it back (readFromParcel on the caller's
// object).
package com.brirara.apiservice.aidl.data;

import android.os.Parcel;
import android.os.Parcelable;

/** A string the service fills in. */
public class StringValue implements Parcelable {

    private String data;

    public StringValue() {
    }

    public void readFromParcel(Parcel in) {
        data = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StringValue> CREATOR = new Creator<StringValue>() {
        @Override
        public StringValue createFromParcel(Parcel in) {
            StringValue value = new StringValue();
            value.readFromParcel(in);
            return value;
        }

        @Override
        public StringValue[] newArray(int size) {
            return new StringValue[size];
        }
    };
}
