// Stand-in for com.brirara.apiservice.aidl.system.fam.ProfileInfo, a value holder of the device service SDK the tree carries
// (com.brirara.apiservice.aidl; not served by any registry), written from UFam.getProfileInfo (the service fills it in).
package com.brirara.apiservice.aidl.system.fam;

import android.os.Parcel;
import android.os.Parcelable;

/** The terminal's profile: name and version. */
public class ProfileInfo implements Parcelable {

    private String name;
    private String version;

    public ProfileInfo() {
    }

    public void readFromParcel(Parcel in) {
        name = in.readString();
        version = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(version);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProfileInfo> CREATOR = new Creator<ProfileInfo>() {
        @Override
        public ProfileInfo createFromParcel(Parcel in) {
            ProfileInfo value = new ProfileInfo();
            value.readFromParcel(in);
            return value;
        }

        @Override
        public ProfileInfo[] newArray(int size) {
            return new ProfileInfo[size];
        }
    };
}
