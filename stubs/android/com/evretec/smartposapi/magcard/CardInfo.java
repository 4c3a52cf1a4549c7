// Stand-in for com.evretec.smartposapi.magcard.CardInfo, part of the evretec device SDK the tree carries (not served by any registry; the device is absent).
// Data of a swiped magnetic card; filled by CmdMagcard (readTrackUnEncrypt /
// readTrackDataWithEncrypted), read by Magcard and MagCardController.
package com.evretec.smartposapi.magcard;

/** Tracks and fields read from a magnetic card. */
public class CardInfo {

    private String cardNo;
    private String tk1;
    private String tk2;
    private String tk3;
    private String encryptedTk1;
    private String encryptedTk2;
    private String encryptedTk3;
    private String validDate;
    private String serviceCode;
    private int tk1ValidResult;
    private int tk2ValidResult;
    private int tk3ValidResult;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getTk1() {
        return tk1;
    }

    public void setTk1(String tk1) {
        this.tk1 = tk1;
    }

    public String getTk2() {
        return tk2;
    }

    public void setTk2(String tk2) {
        this.tk2 = tk2;
    }

    public String getTk3() {
        return tk3;
    }

    public void setTk3(String tk3) {
        this.tk3 = tk3;
    }

    public String getEncryptedTk1() {
        return encryptedTk1;
    }

    public void setEncryptedTk1(String encryptedTk1) {
        this.encryptedTk1 = encryptedTk1;
    }

    public String getEncryptedTk2() {
        return encryptedTk2;
    }

    public void setEncryptedTk2(String encryptedTk2) {
        this.encryptedTk2 = encryptedTk2;
    }

    public String getEncryptedTk3() {
        return encryptedTk3;
    }

    public void setEncryptedTk3(String encryptedTk3) {
        this.encryptedTk3 = encryptedTk3;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public int getTk1ValidResult() {
        return tk1ValidResult;
    }

    public void setTk1ValidResult(int tk1ValidResult) {
        this.tk1ValidResult = tk1ValidResult;
    }

    public int getTk2ValidResult() {
        return tk2ValidResult;
    }

    public void setTk2ValidResult(int tk2ValidResult) {
        this.tk2ValidResult = tk2ValidResult;
    }

    public int getTk3ValidResult() {
        return tk3ValidResult;
    }

    public void setTk3ValidResult(int tk3ValidResult) {
        this.tk3ValidResult = tk3ValidResult;
    }
}
