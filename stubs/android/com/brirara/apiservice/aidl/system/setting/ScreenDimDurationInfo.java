// Stand-in for com.brirara.apiservice.aidl.system.setting.ScreenDimDurationInfo, a value holder of the device service SDK the tree carries
// (com.brirara.apiservice.aidl; not served by any registry), written from USetting.getScreenDimDurationLocked (the service fills it in).
package com.brirara.apiservice.aidl.system.setting;

import android.os.Parcel;
import android.os.Parcelable;

/** The screen dim setting, as setScreenDimDurationLocked takes it: time before dimming and dim duration. */
public class ScreenDimDurationInfo implements Parcelable {

    private int makeDimTime;
    private int dimDuration;

    public ScreenDimDurationInfo() {
    }

    public void readFromParcel(Parcel in) {
        makeDimTime = in.readInt();
        dimDuration = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(makeDimTime);
        dest.writeInt(dimDuration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ScreenDimDurationInfo> CREATOR = new Creator<ScreenDimDurationInfo>() {
        @Override
        public ScreenDimDurationInfo createFromParcel(Parcel in) {
            ScreenDimDurationInfo value = new ScreenDimDurationInfo();
            value.readFromParcel(in);
            return value;
        }

        @Override
        public ScreenDimDurationInfo[] newArray(int size) {
            return new ScreenDimDurationInfo[size];
        }
    };
}
