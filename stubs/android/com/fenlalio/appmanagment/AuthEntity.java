// Stand-in for the myPOS (com.fenlalio) app-management parcelable AuthEntity, not served by any registry; the device and its service
// are absent. Used by com.fenlalio.appmanagment.IM1AidlInterface (authority), which only send it across the binder and read it back with CREATOR;
// no field of it is read or written by any caller, so it carries none.
package com.fenlalio.appmanagment;

import android.os.Parcel;
import android.os.Parcelable;

/** Authorisation request sent with IM1AidlInterface.authority. */
public class AuthEntity implements Parcelable {

    public static final Creator<AuthEntity> CREATOR = new Creator<AuthEntity>() {
        @Override
        public AuthEntity createFromParcel(Parcel in) {
            return new AuthEntity();
        }

        @Override
        public AuthEntity[] newArray(int size) {
            return new AuthEntity[size];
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
