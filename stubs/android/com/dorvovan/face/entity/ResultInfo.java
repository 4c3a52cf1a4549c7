// Stand-in for the face-detection (com.dorvovan) parcelable ResultInfo, not served by any registry; the device and its service
// are absent. Used by com.dorvovan.face.OnDetectListener (onDetected), which only send it across the binder and read it back with CREATOR;
// no field of it is read or written by any caller, so it carries none.
package com.dorvovan.face.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** Extra result of a face detection, sent with OnDetectListener.onDetected. */
public class ResultInfo implements Parcelable {

    public static final Creator<ResultInfo> CREATOR = new Creator<ResultInfo>() {
        @Override
        public ResultInfo createFromParcel(Parcel in) {
            return new ResultInfo();
        }

        @Override
        public ResultInfo[] newArray(int size) {
            return new ResultInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
