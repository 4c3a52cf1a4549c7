// Stand-in for com.brirara.apiservice.aidl.pinpad.KAPId, part of the device service SDK the tree
// carries (com.brirara.apiservice.aidl; not served by any registry), written from
// UDeviceService.getPinpad, which sends it to the service, and IngenicoDX8000Helper.getPinpad.
package com.brirara.apiservice.aidl.pinpad;

import android.os.Parcel;
import android.os.Parcelable;

/** Identifies a key area of the PIN pad: region and key application (KAP) numbers. */
public class KAPId implements Parcelable {

    private final int regionId;
    private final int kapId;

    public KAPId(int regionId, int kapId) {
        this.regionId = regionId;
        this.kapId = kapId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(regionId);
        dest.writeInt(kapId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<KAPId> CREATOR = new Creator<KAPId>() {
        @Override
        public KAPId createFromParcel(Parcel in) {
            return new KAPId(in.readInt(), in.readInt());
        }

        @Override
        public KAPId[] newArray(int size) {
            return new KAPId[size];
        }
    };
}
