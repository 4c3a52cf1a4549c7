/*
 * Package-private creator behind Device.CREATOR, rebuilding a Device through its parcel
 * constructor and allocating typed arrays for Android's parcel framework.
 */
package sibs.pedsdkandroidlib.framework.services.communication.model;

import android.os.Parcel;
import android.os.Parcelable;

final class DeviceParcelCreator implements Parcelable.Creator<Device> {
    @Override
    public Device createFromParcel(Parcel in) {
        return new Device(in);
    }

    @Override
    public Device[] newArray(int size) {
        return new Device[size];
    }
}
