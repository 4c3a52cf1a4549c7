/*
 * Carries a tag, an int result and a value across processes as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel use the same order (tag bytes, result, value bytes), so any field added
 * to one must be placed identically in the other.
 */
package com.brirara.apiservice.aidl.emv;

import android.os.Parcel;
import android.os.Parcelable;

public class TlvResponse implements Parcelable
{
    static final byte[] EMPTY_ARRAY = new byte[0];
    private byte[] tag;
    private int result;
    private byte[] value;

    /**
     * The given arrays are kept without copying, and the getters return them as they are, so a
     * caller's later changes to them show here.
     */
    public TlvResponse(byte[] tag, int result, byte[] value) {
        this.tag = tag;
        this.result = result;
        this.value = value;
    }

    public byte[] getTag() {
        return this.tag;
    }

    public int getResult() {
        return this.result;
    }

    public byte[] getValue() {
        return this.value;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(this.tag);
        dest.writeInt(this.result);
        dest.writeByteArray(this.value);
    }

    public static final Creator<TlvResponse> CREATOR = new Creator<TlvResponse>() {
        public TlvResponse createFromParcel(Parcel in) {
            // createByteArray returns null when writeByteArray was given null, so a null tag or
            // value survives the round trip as null.
            byte[] tag = in.createByteArray();
            int result = in.readInt();
            byte[] value = in.createByteArray();

            return new TlvResponse(tag, result, value);
        }

        public TlvResponse[] newArray(int size) {
            return new TlvResponse[size];
        }
    };
}
