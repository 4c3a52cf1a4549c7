// Stand-in for the myPOS (com.fenlalio) card-emulation parcelable NdefUserMessageRecord, not served by any registry; the device and its service
// are absent. Used by com.fenlalio.appmanagment.ICardEmulationInterface (getNfcDataWithUserMessage), which only send it across the binder and read it back with CREATOR;
// no field of it is read or written by any caller, so it carries none.
package com.fenlalio.appmanagment;

import android.os.Parcel;
import android.os.Parcelable;

/** The user message record that getNfcDataWithUserMessage puts into the emulated card's NDEF data. */
public class NdefUserMessageRecord implements Parcelable {

    public static final Creator<NdefUserMessageRecord> CREATOR = new Creator<NdefUserMessageRecord>() {
        @Override
        public NdefUserMessageRecord createFromParcel(Parcel in) {
            return new NdefUserMessageRecord();
        }

        @Override
        public NdefUserMessageRecord[] newArray(int size) {
            return new NdefUserMessageRecord[size];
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
