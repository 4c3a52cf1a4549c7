// Stand-in for com.evretec.smartposapi.emv.emvl2.ICCardLog, part of the evretec device SDK the tree carries (not served by any registry; the device is absent).
// One record of the card's transaction log, filled by EmvL2 and EMVL2 from the record's TLV
// (9F02, 9F03, 9A, 9F21, 9F1A, 5F2A, 9F36, 9C, 9F4E).
package com.evretec.smartposapi.emv.emvl2;

public class ICCardLog {
    private String transAmount;
    private String otherAmount;
    private String transDate;
    private String transTime;
    private String termCountryCode;
    private String transCurrencyCode;
    private String transCount;
    private int transTypeInt;
    private String merchantName;

    public void setTransAmount(String transAmount) {
        this.transAmount = transAmount;
    }

    public void setOtherAmount(String otherAmount) {
        this.otherAmount = otherAmount;
    }

    public void setTransDate(String transDate) {
        this.transDate = transDate;
    }

    public void setTransTime(String transTime) {
        this.transTime = transTime;
    }

    public void setTermCountryCode(String termCountryCode) {
        this.termCountryCode = termCountryCode;
    }

    public void setTransCurrencyCode(String transCurrencyCode) {
        this.transCurrencyCode = transCurrencyCode;
    }

    public void setTransCount(String transCount) {
        this.transCount = transCount;
    }

    public void setTransTypeInt(int transTypeInt) {
        this.transTypeInt = transTypeInt;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }
}
