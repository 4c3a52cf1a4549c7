// Stand-in for com.brirara.apiservice.aidl.system.keyboard.KeyboardInfo, a value holder of the device service SDK the tree carries
// (com.brirara.apiservice.aidl; not served by any registry), written from UKeyboard.getKeyboardInfo (the service fills it in).
package com.brirara.apiservice.aidl.system.keyboard;

import android.os.Parcel;
import android.os.Parcelable;

/** The device's keyboard: its name and type. */
public class KeyboardInfo implements Parcelable {

    private String name;
    private int type;

    public KeyboardInfo() {
    }

    public void readFromParcel(Parcel in) {
        name = in.readString();
        type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<KeyboardInfo> CREATOR = new Creator<KeyboardInfo>() {
        @Override
        public KeyboardInfo createFromParcel(Parcel in) {
            KeyboardInfo value = new KeyboardInfo();
            value.readFromParcel(in);
            return value;
        }

        @Override
        public KeyboardInfo[] newArray(int size) {
            return new KeyboardInfo[size];
        }
    };
}
