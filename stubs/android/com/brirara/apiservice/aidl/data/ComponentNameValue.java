// Stand-in for com.brirara.apiservice.aidl.data.ComponentNameValue, a value holder of the device
// service SDK the tree carries (com.brirara.apiservice.aidl; not served by any registry), written
// from the AIDL interfaces that send it to the service and read it back (readFromParcel on the
// caller's object).
package com.brirara.apiservice.aidl.data;

import android.os.Parcel;
import android.os.Parcelable;

import android.content.ComponentName;
/** A component name the service fills in. */
public class ComponentNameValue implements Parcelable {

    private ComponentName data;

    public ComponentNameValue() {
    }

    public void readFromParcel(Parcel in) {
        data = ComponentName.readFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ComponentName.writeToParcel(data, dest);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ComponentNameValue> CREATOR = new Creator<ComponentNameValue>() {
        @Override
        public ComponentNameValue createFromParcel(Parcel in) {
            ComponentNameValue value = new ComponentNameValue();
            value.readFromParcel(in);
            return value;
        }

        @Override
        public ComponentNameValue[] newArray(int size) {
            return new ComponentNameValue[size];
        }
    };
}
