// Stand-in for com.brirara.apiservice.aidl.system.fam.AuthCertInfo, a value holder of the device service SDK the tree carries
// (com.brirara.apiservice.aidl; not served by any registry), written from UFam.getAuthCerts (the service fills the list).
package com.brirara.apiservice.aidl.system.fam;

import android.os.Parcel;
import android.os.Parcelable;

/** An authorised certificate: alias and subject. */
public class AuthCertInfo implements Parcelable {

    private String alias;
    private String subject;

    public AuthCertInfo() {
    }

    public void readFromParcel(Parcel in) {
        alias = in.readString();
        subject = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(alias);
        dest.writeString(subject);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AuthCertInfo> CREATOR = new Creator<AuthCertInfo>() {
        @Override
        public AuthCertInfo createFromParcel(Parcel in) {
            AuthCertInfo value = new AuthCertInfo();
            value.readFromParcel(in);
            return value;
        }

        @Override
        public AuthCertInfo[] newArray(int size) {
            return new AuthCertInfo[size];
        }
    };
}
