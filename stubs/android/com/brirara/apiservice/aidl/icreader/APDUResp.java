// Stand-in for com.brirara.apiservice.aidl.icreader.APDUResp, a value holder of the device service SDK the tree carries
// (com.brirara.apiservice.aidl; not served by any registry), written from UICCpuReader and UPSamReader (incomingApdu/outgoingApdu fill it in).
package com.brirara.apiservice.aidl.icreader;

import android.os.Parcel;
import android.os.Parcelable;

/** A card's reply to an APDU: response data and the two status bytes. */
public class APDUResp implements Parcelable {

    private byte[] data;
    private int sw1;
    private int sw2;

    public APDUResp() {
    }

    public void readFromParcel(Parcel in) {
        data = in.createByteArray();
        sw1 = in.readInt();
        sw2 = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(data);
        dest.writeInt(sw1);
        dest.writeInt(sw2);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<APDUResp> CREATOR = new Creator<APDUResp>() {
        @Override
        public APDUResp createFromParcel(Parcel in) {
            APDUResp value = new APDUResp();
            value.readFromParcel(in);
            return value;
        }

        @Override
        public APDUResp[] newArray(int size) {
            return new APDUResp[size];
        }
    };
}
