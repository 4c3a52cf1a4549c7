/*
 * Holds the data read from an identity card: text fields such as name, number, address and
 * validity dates, the photo and fingerprint as raw bytes, and an integer read flag. All fields
 * start null or 0 and change only through their setters, which store values unchecked; the byte
 * arrays are stored and returned by reference. The class is Serializable, so its fields make up
 * its saved form.
 */
package com.evretec.smartposapi.icc;

import java.io.Serializable;
import java.util.Arrays;

public class IDCardInfo implements Serializable {

    /**
     * Fixed so that saved instances stay readable as long as the fields stay compatible.
     */
    private static final long serialVersionUID = -4060196510656321544L;
    /**
     * Written by setReadFlag and read by getReadFalg; no other method here looks at it.
     */
    private int READ_FLAG = 0;
    private String address = null;      //住址
    private String birthday = null;      //出生日期
    private String cardNum = null;      //身份证号
    private String gender = null;        //性别
    private String name = null;          //姓名
    private String nation = null;        //民族
    /**
     * Raw image bytes exactly as set; no format is checked here.
     */
    private byte[] photo = null;          //头像数据
    private String registInstitution = null;    //注册机构
    private String validEndDate = null;  //有效截止日期
    private String validStartDate = null;  //有效起始日期
    private String newAddress = null;  //新地址

    /**
     * Raw bytes from setFingerInfo, kept by reference.
     */
    private byte[] fingerInfo = null;    //指纹信息

    public void setReadFlag(int flag) {
        this.READ_FLAG = flag;
    }

    /**
     * Name kept as spelled; it returns the value stored by setReadFlag.
     */
    public int getReadFalg() {
        return READ_FLAG;
    }

    public byte[] getFingerInfo() {
        return fingerInfo;
    }

    public String getNewAddress() {
        return newAddress;
    }


    public String getAddress() {
        return address;
    }


    public String getBirthday() {
        return birthday;
    }


    public String getCardNum() {
        return cardNum;
    }


    public String getGender() {
        return gender;
    }


    public String getName() {
        return name;
    }


    public String getNation() {
        return nation;
    }


    public byte[] getPhoto() {
        return photo;
    }


    public String getRegistInstitution() {
        return registInstitution;
    }


    public String getValidEndDate() {
        return validEndDate;
    }

    public String getValidStartDate() {
        return validStartDate;
    }

    /**
     * 设置指纹信息
     *
     * @param bInfo byte数组
     */
    public void setFingerInfo(byte[] bInfo) {
        this.fingerInfo = bInfo;
    }


    public void setNewAddress(String newAddress) {
        this.newAddress = newAddress;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public void setPhoto(byte[] photo) {
        this.photo = photo;
    }

    public void setRegistInstitution(String registInstitution) {
        this.registInstitution = registInstitution;
    }

    public void setValidEndDate(String validEndDate) {
        this.validEndDate = validEndDate;
    }

    public void setValidStartDate(String validStartDate) {
        this.validStartDate = validStartDate;
    }

    /**
     * Lists every field except READ_FLAG; the photo and fingerprint arrays appear as signed
     * decimal bytes, or null when unset.
     */
    @Override
    public String toString() {
        return "IDCardInfo [address=" + address + ", birthday=" + birthday
                + ", cardNum=" + cardNum + ", gender=" + gender + ", name="
                + name + ", nation=" + nation + ", photo="
                + Arrays.toString(photo) + ", registInstitution="
                + registInstitution + ", validEndDate=" + validEndDate
                + ", validStartDate=" + validStartDate + ", newAddress="
                + newAddress + ", fingerInfo=" + Arrays.toString(fingerInfo)
                + "]";
    }


}
