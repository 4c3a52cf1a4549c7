// Stand-in for com.brirara.apiservice.aidl.system.setting.IMEInfo, a value holder of the device service SDK the tree carries
// (com.brirara.apiservice.aidl; not served by any registry), written from USetting getCurrentIME/getInstalledIMEList (the service fills it in).
package com.brirara.apiservice.aidl.system.setting;

import android.os.Parcel;
import android.os.Parcelable;

/** An input method, named as setCurrentIME takes it: package and class name. */
public class IMEInfo implements Parcelable {

    private String pkgName;
    private String className;

    public IMEInfo() {
    }

    public void readFromParcel(Parcel in) {
        pkgName = in.readString();
        className = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pkgName);
        dest.writeString(className);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<IMEInfo> CREATOR = new Creator<IMEInfo>() {
        @Override
        public IMEInfo createFromParcel(Parcel in) {
            IMEInfo value = new IMEInfo();
            value.readFromParcel(in);
            return value;
        }

        @Override
        public IMEInfo[] newArray(int size) {
            return new IMEInfo[size];
        }
    };
}
