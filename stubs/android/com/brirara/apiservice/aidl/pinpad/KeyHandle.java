// Stand-in for com.brirara.apiservice.aidl.pinpad.KeyHandle, a value holder of the device service SDK the tree carries
// (com.brirara.apiservice.aidl; not served by any registry), written from UChangePIN.startChangePIN, which sends it to the service as the PIN key.
package com.brirara.apiservice.aidl.pinpad;

import android.os.Parcel;
import android.os.Parcelable;

/** Names a key of the PIN pad: its key area (KAP), key system and key number. */
public class KeyHandle implements Parcelable {

    private KAPId kapId;
    private int keySystem;
    private int keyId;

    public KeyHandle() {
    }

    public void readFromParcel(Parcel in) {
        kapId = in.readInt() != 0 ? KAPId.CREATOR.createFromParcel(in) : null;
        keySystem = in.readInt();
        keyId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (kapId != null) {
            dest.writeInt(1);
            kapId.writeToParcel(dest, flags);
        } else {
            dest.writeInt(0);
        }
        dest.writeInt(keySystem);
        dest.writeInt(keyId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<KeyHandle> CREATOR = new Creator<KeyHandle>() {
        @Override
        public KeyHandle createFromParcel(Parcel in) {
            KeyHandle value = new KeyHandle();
            value.readFromParcel(in);
            return value;
        }

        @Override
        public KeyHandle[] newArray(int size) {
            return new KeyHandle[size];
        }
    };
}
