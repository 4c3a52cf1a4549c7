// Stand-in for com.brirara.apiservice.aidl.system.telephony.APNInfo, a value holder of the device service SDK the tree carries
// (com.brirara.apiservice.aidl; not served by any registry), written from UTelephony add/delete/query/getPreferred/setPreferredAPN.
package com.brirara.apiservice.aidl.system.telephony;

import android.os.Parcel;
import android.os.Parcelable;

/** An access point name entry: row id, display name, APN and the operator codes it is for. */
public class APNInfo implements Parcelable {

    private int id;
    private String name;
    private String apn;
    private String mcc;
    private String mnc;

    public APNInfo() {
    }

    public void readFromParcel(Parcel in) {
        id = in.readInt();
        name = in.readString();
        apn = in.readString();
        mcc = in.readString();
        mnc = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(apn);
        dest.writeString(mcc);
        dest.writeString(mnc);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<APNInfo> CREATOR = new Creator<APNInfo>() {
        @Override
        public APNInfo createFromParcel(Parcel in) {
            APNInfo value = new APNInfo();
            value.readFromParcel(in);
            return value;
        }

        @Override
        public APNInfo[] newArray(int size) {
            return new APNInfo[size];
        }
    };
}
