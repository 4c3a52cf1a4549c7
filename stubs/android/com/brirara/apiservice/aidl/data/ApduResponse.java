// Stand-in for com.brirara.apiservice.aidl.data.ApduResponse, a value holder of the device service
// SDK the tree carries (com.brirara.apiservice.aidl; not served by any registry), written from the
// AIDL interfaces that return it (URFReader, UICCpuReader, UPSamReader exchangeApdu).
package com.brirara.apiservice.aidl.data;

import android.os.Parcel;
import android.os.Parcelable;

/** A card's reply to an APDU: response data followed by the status word. */
public class ApduResponse implements Parcelable {

    private byte[] data;

    public void readFromParcel(Parcel in) {
        data = in.createByteArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ApduResponse> CREATOR = new Creator<ApduResponse>() {
        @Override
        public ApduResponse createFromParcel(Parcel in) {
            ApduResponse value = new ApduResponse();
            value.readFromParcel(in);
            return value;
        }

        @Override
        public ApduResponse[] newArray(int size) {
            return new ApduResponse[size];
        }
    };
}
