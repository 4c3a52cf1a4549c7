// Stand-in for com.brirara.apiservice.aidl.system.telephony.Operator, a value holder of the device service SDK the tree carries
// (com.brirara.apiservice.aidl; not served by any registry), written from UTelephony.setNetworkSelectionManu, which sends it to the service.
package com.brirara.apiservice.aidl.system.telephony;

import android.os.Parcel;
import android.os.Parcelable;

/** A mobile network to register on: numeric operator code (MCC+MNC) and operator name. */
public class Operator implements Parcelable {

    private String operatorNumeric;
    private String operatorAlphaLong;

    public Operator() {
    }

    public void readFromParcel(Parcel in) {
        operatorNumeric = in.readString();
        operatorAlphaLong = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(operatorNumeric);
        dest.writeString(operatorAlphaLong);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Operator> CREATOR = new Creator<Operator>() {
        @Override
        public Operator createFromParcel(Parcel in) {
            Operator value = new Operator();
            value.readFromParcel(in);
            return value;
        }

        @Override
        public Operator[] newArray(int size) {
            return new Operator[size];
        }
    };
}
