// Stand-in for com.brirara.apiservice.aidl.system.setting.TimeZone, a value holder of the device service SDK the tree carries
// (com.brirara.apiservice.aidl; not served by any registry), written from USetting getAvailableTimeZones/getTimeZone (the service fills it in).
package com.brirara.apiservice.aidl.system.setting;

import android.os.Parcel;
import android.os.Parcelable;

/** A time zone, named by the id setTimeZone takes. */
public class TimeZone implements Parcelable {

    private String timeZoneId;

    public TimeZone() {
    }

    public void readFromParcel(Parcel in) {
        timeZoneId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(timeZoneId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TimeZone> CREATOR = new Creator<TimeZone>() {
        @Override
        public TimeZone createFromParcel(Parcel in) {
            TimeZone value = new TimeZone();
            value.readFromParcel(in);
            return value;
        }

        @Override
        public TimeZone[] newArray(int size) {
            return new TimeZone[size];
        }
    };
}
