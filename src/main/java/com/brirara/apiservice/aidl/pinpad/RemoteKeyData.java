/*
 * Carries a variant byte array and a key data byte array across Binder as a Parcelable, and can
 * reduce the pair to a fixed 16-byte summary of their lengths and hash codes. Writing and reading
 * both handle variant first and keyData second, so the two orders must stay matched.
 */
package com.brirara.apiservice.aidl.pinpad;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RemoteKeyData implements Parcelable {

    private byte[] variant;

    private byte[] keyData;

    public RemoteKeyData() {
    }

    /**
     * The arrays are stored by reference, so later changes to the caller's arrays show through the
     * getters, writeToParcel and getBytes.
     */
    public RemoteKeyData(byte[] variant, byte[] keyData) {
        this.variant = variant;
        this.keyData = keyData;
    }

    /**
     * Reads in the same order that writeToParcel writes.
     */
    protected RemoteKeyData(Parcel in) {
        variant = in.createByteArray();
        keyData = in.createByteArray();
    }

    public static final Creator<RemoteKeyData> CREATOR = new Creator<RemoteKeyData>() {
        @Override
        public RemoteKeyData createFromParcel(Parcel in) {
            return new RemoteKeyData(in);
        }

        @Override
        public RemoteKeyData[] newArray(int size) {
            return new RemoteKeyData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(variant);
        dest.writeByteArray(keyData);
    }

    public byte[] getVariant() {
        return variant;
    }

    public void setVariant(byte[] variant) {
        this.variant = variant;
    }

    public byte[] getKeyData() {
        return keyData;
    }

    public void setKeyData(byte[] keyData) {
        this.keyData = keyData;
    }

    /**
     * The result is always 16 bytes: length then Arrays.hashCode of variant, then the same for
     * keyData, each as a 4-byte little-endian int. A null array gives length 0 and hash 0, while
     * an empty array gives length 0 and hash 1, so the two stay distinguishable.
     */
    public byte[] getBytes() {
        List<byte[]> list = new ArrayList<byte[]>();
        int variantSize = 0;
        int variantHash = 0;
        if (variant != null) {
            variantSize = variant.length;
            variantHash = Arrays.hashCode(variant);
        }
        list.add(getBytes(variantSize));
        list.add(getBytes(variantHash));

        int keySize = 0;
        int keyHash = 0;
        if (keyData != null) {
            keySize = keyData.length;
            keyHash = Arrays.hashCode(keyData);
        }
        list.add(getBytes(keySize));
        list.add(getBytes(keyHash));

        return sysCopy(list);
    }


    /**
     * int to byte array, little-endian
     */
    private static byte[] getBytes(int n) {
        // For example 0x01020304 becomes {0x04, 0x03, 0x02, 0x01}. For bits 24 to 31 the >>
        // extends the sign, but the byte cast keeps only the low 8 bits, so -1 yields four 0xFF
        // bytes.
        byte[] b = new byte[4];
        b[0] = (byte) (n & 0xff);
        b[1] = (byte) ((n & 0xff00) >> 8);
        b[2] = (byte) ((n & 0xff0000) >> 16);
        b[3] = (byte) ((n & 0xff000000) >> 24);
        return b;
    }

    /**
     * Merge arrays
     */
    private static byte[] sysCopy(List<byte[]> byteList) {
        // The first pass sizes the output exactly. The second pass copies each array at the
        // running offset pos, in list order.
        int size = 0;
        for (byte[] b : byteList) {
            size += b.length;
        }
        byte[] all = new byte[size];
        int pos = 0;
        for (byte[] b : byteList) {
            System.arraycopy(b, 0, all, pos, b.length);
            pos += b.length;
        }
        return all;
    }
}
