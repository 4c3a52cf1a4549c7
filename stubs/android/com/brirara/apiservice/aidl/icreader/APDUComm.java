// Stand-in for com.brirara.apiservice.aidl.icreader.APDUComm, a value holder of the device service SDK the tree carries
// (com.brirara.apiservice.aidl; not served by any registry), written from UICCpuReader and UPSamReader (incomingApdu/outgoingApdu send it to the service).
package com.brirara.apiservice.aidl.icreader;

import android.os.Parcel;
import android.os.Parcelable;

/** Header of the APDU command passed between the reader layers: class, instruction, parameters and lengths. */
public class APDUComm implements Parcelable {

    private int cla;
    private int ins;
    private int p1;
    private int p2;
    private int lc;
    private int le;

    public APDUComm() {
    }

    public void readFromParcel(Parcel in) {
        cla = in.readInt();
        ins = in.readInt();
        p1 = in.readInt();
        p2 = in.readInt();
        lc = in.readInt();
        le = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cla);
        dest.writeInt(ins);
        dest.writeInt(p1);
        dest.writeInt(p2);
        dest.writeInt(lc);
        dest.writeInt(le);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<APDUComm> CREATOR = new Creator<APDUComm>() {
        @Override
        public APDUComm createFromParcel(Parcel in) {
            APDUComm value = new APDUComm();
            value.readFromParcel(in);
            return value;
        }

        @Override
        public APDUComm[] newArray(int size) {
            return new APDUComm[size];
        }
    };
}
