/*
 * A mutable holder of byte and byte-array fields, sent between processes as a Parcelable and
 * filled through setters or from a Parcel via CREATOR. writeToParcel and createFromParcel walk the
 * fields in one fixed order: single bytes with writeByte and readByte, arrays with writeByteArray
 * and createByteArray. The two must change together, because a field added, removed or moved in
 * only one of them shifts every later read. The TLV array is written and read like the rest, even
 * though its getter is marked deprecated.
 */
package com.brirara.apiservice.aidl.emv;

import android.os.Parcel;
import android.os.Parcelable;

public class TransData implements Parcelable
{
    static final byte[] EMPTY_ARRAY = new byte[0];
    /**
     * The fields are package-private, so code in this package can set them without the setters.
     * Bytes stay 0 and arrays stay null until set.
     */
    byte ucACType;
    byte ucCVM;
    byte[] auPAN;
    byte ucPanSnFlag;
    byte ucPanSn;
    byte[] auExpiry;
    byte ucFlowType;
    byte ucECIACFlag;
    byte[] auECIAC;
    byte ucBalanceFlag;
    byte[] auBalance;
    byte ucCID;
    byte[] auScriptResult;
    byte[] auMSDT1Data;
    byte[] auMSDT2Data;
    @Deprecated
    byte[] auTLVData;

    /**
     * Leaves every field at its default, and createFromParcel then fills each one through its
     * setter.
     */
    public TransData() {
    }

    public byte getACType() {
        return this.ucACType;
    }

    public void setACType(byte ucACType) {
        this.ucACType = ucACType;
    }

    public byte getCVM() {
        return this.ucCVM;
    }

    public void setCVM(byte ucCVM) {
        this.ucCVM = ucCVM;
    }

    /**
     * The array getters and setters hand over the array itself without copying, so changing a
     * returned array changes this object.
     */
    public byte[] getPAN() {
        return this.auPAN;
    }

    public void setPAN(byte[] auPAN) {
        this.auPAN = auPAN;
    }

    public byte getPanSnFlag() {
        return this.ucPanSnFlag;
    }

    public void setPanSnFlag(byte ucPanSnFlag) {
        this.ucPanSnFlag = ucPanSnFlag;
    }

    public byte getPanSn() {
        return this.ucPanSn;
    }

    public void setPanSn(byte ucPanSn) {
        this.ucPanSn = ucPanSn;
    }

    public byte[] getExpiry() {
        return this.auExpiry;
    }

    public void setExpiry(byte[] auExpiry) {
        this.auExpiry = auExpiry;
    }

    public byte getFlowType() {
        return this.ucFlowType;
    }

    public void setFlowType(byte ucFlowType) {
        this.ucFlowType = ucFlowType;
    }

    public byte getECIACFlag() {
        return this.ucECIACFlag;
    }

    public void setECIACFlag(byte ucECIACFlag) {
        this.ucECIACFlag = ucECIACFlag;
    }

    public byte[] getECIAC() {
        return this.auECIAC;
    }

    public void setECIAC(byte[] auECIAC) {
        this.auECIAC = auECIAC;
    }

    public byte getBalanceFlag() {
        return this.ucBalanceFlag;
    }

    public void setBalanceFlag(byte ucBalanceFlag) {
        this.ucBalanceFlag = ucBalanceFlag;
    }

    public byte[] getBalance() {
        return this.auBalance;
    }

    public void setBalance(byte[] auBalance) {
        this.auBalance = auBalance;
    }

    public byte getCID() {
        return this.ucCID;
    }

    public void setCID(byte ucCID) {
        this.ucCID = ucCID;
    }

    public byte[] getScriptResult() {
        return this.auScriptResult;
    }

    public void setScriptResult(byte[] auScriptResult) {
        this.auScriptResult = auScriptResult;
    }

    public byte[] getMSDT1Data() {
        return this.auMSDT1Data;
    }

    public void setMSDT1Data(byte[] auMSDT1Data) {
        this.auMSDT1Data = auMSDT1Data;
    }

    public byte[] getMSDT2Data() {
        return this.auMSDT2Data;
    }

    public void setMSDT2Data(byte[] auMSDT2Data) {
        this.auMSDT2Data = auMSDT2Data;
    }

    @Deprecated
    public byte[] getTLVData() {
        return this.auTLVData;
    }

    public void setTLVData(byte[] auTLVData) {
        this.auTLVData = auTLVData;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * A null array is written as a length marker and comes back as null from createByteArray, so
     * unset arrays round-trip as null. Each byte is stored as a whole int and narrowed back by
     * readByte, so a value such as (byte)0x9F returns unchanged.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.ucACType);
        dest.writeByte(this.ucCVM);
        dest.writeByteArray(this.auPAN);
        dest.writeByte(this.ucPanSnFlag);
        dest.writeByte(this.ucPanSn);
        dest.writeByteArray(this.auExpiry);
        dest.writeByte(this.ucFlowType);
        dest.writeByte(this.ucECIACFlag);
        dest.writeByteArray(this.auECIAC);
        dest.writeByte(this.ucBalanceFlag);
        dest.writeByteArray(this.auBalance);
        dest.writeByte(this.ucCID);
        dest.writeByteArray(this.auScriptResult);
        dest.writeByteArray(this.auMSDT1Data);
        dest.writeByteArray(this.auMSDT2Data);
        dest.writeByteArray(this.auTLVData);
    }

    public static final Creator<TransData> CREATOR = new Creator<TransData>() {
        // Reads in exactly the writeToParcel order, from ACType first to the TLV data last. A
        // Parcel written with fields in a different order would fill the wrong fields without any
        // error.
        public TransData createFromParcel(Parcel in) {
            TransData param = new TransData();
            param.setACType(in.readByte());
            param.setCVM(in.readByte());
            param.setPAN(in.createByteArray());
            param.setPanSnFlag(in.readByte());
            param.setPanSn(in.readByte());
            param.setExpiry(in.createByteArray());
            param.setFlowType(in.readByte());
            param.setECIACFlag(in.readByte());
            param.setECIAC(in.createByteArray());
            param.setBalanceFlag(in.readByte());
            param.setBalance(in.createByteArray());
            param.setCID(in.readByte());
            param.setScriptResult(in.createByteArray());
            param.setMSDT1Data(in.createByteArray());
            param.setMSDT2Data(in.createByteArray());
            param.setTLVData(in.createByteArray());
            return param;
        }

        public TransData[] newArray(int size) {
            return new TransData[size];
        }
    };
}
