// Stand-in for com.brirara.apiservice.aidl.system.fam.CertInfo, a value holder of the device service SDK the tree carries
// (com.brirara.apiservice.aidl; not served by any registry), written from UFam.getOwnerCertInfo (the service fills it in).
package com.brirara.apiservice.aidl.system.fam;

import android.os.Parcel;
import android.os.Parcelable;

/** The terminal owner's certificate: subject, issuer and serial number. */
public class CertInfo implements Parcelable {

    private String subject;
    private String issuer;
    private String serialNumber;

    public CertInfo() {
    }

    public void readFromParcel(Parcel in) {
        subject = in.readString();
        issuer = in.readString();
        serialNumber = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(subject);
        dest.writeString(issuer);
        dest.writeString(serialNumber);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CertInfo> CREATOR = new Creator<CertInfo>() {
        @Override
        public CertInfo createFromParcel(Parcel in) {
            CertInfo value = new CertInfo();
            value.readFromParcel(in);
            return value;
        }

        @Override
        public CertInfo[] newArray(int size) {
            return new CertInfo[size];
        }
    };
}
