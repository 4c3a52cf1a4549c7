// Stand-in for com.brirara.apiservice.aidl.systemstatistics.StatisticInfo, a value holder of the device service SDK the tree carries
// (com.brirara.apiservice.aidl; not served by any registry), written from USystemStatistics (getStatisticItem and the list getters return it).
package com.brirara.apiservice.aidl.systemstatistics;

import android.os.Parcel;
import android.os.Parcelable;

/** One statistics item: its event code and value. */
public class StatisticInfo implements Parcelable {

    private int eventCode;
    private int value;

    public StatisticInfo() {
    }

    public void readFromParcel(Parcel in) {
        eventCode = in.readInt();
        value = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(eventCode);
        dest.writeInt(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StatisticInfo> CREATOR = new Creator<StatisticInfo>() {
        @Override
        public StatisticInfo createFromParcel(Parcel in) {
            StatisticInfo value = new StatisticInfo();
            value.readFromParcel(in);
            return value;
        }

        @Override
        public StatisticInfo[] newArray(int size) {
            return new StatisticInfo[size];
        }
    };
}
