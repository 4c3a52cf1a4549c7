// Stand-in for com.brirara.apiservice.aidl.system.setting.ScreenSaverInfo, a value holder of the device service SDK the tree carries
// (com.brirara.apiservice.aidl; not served by any registry), written from USetting get/setScreenSaverActiveDream and getScreenSaverDreamInfos.
package com.brirara.apiservice.aidl.system.setting;

import android.os.Parcel;
import android.os.Parcelable;

/** A screen saver (dream) component: package and class name. */
public class ScreenSaverInfo implements Parcelable {

    private String pkgName;
    private String className;

    public ScreenSaverInfo() {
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

    public static final Creator<ScreenSaverInfo> CREATOR = new Creator<ScreenSaverInfo>() {
        @Override
        public ScreenSaverInfo createFromParcel(Parcel in) {
            ScreenSaverInfo value = new ScreenSaverInfo();
            value.readFromParcel(in);
            return value;
        }

        @Override
        public ScreenSaverInfo[] newArray(int size) {
            return new ScreenSaverInfo[size];
        }
    };
}
