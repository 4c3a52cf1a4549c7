// Stand-in for com.evretec.smartposapi.emv.emvl2.PBOCData, part of the evretec device SDK the tree carries (not served by any registry; the device is absent).
// Input of one PBOC/EMV transaction: EMVL2.beginExecuteProcess and EmvFlow.beginExecuteProcess
// copy it into EmvStartProcessParam; EmvFlow.getECBalance fills one for a balance query.
package com.evretec.smartposapi.emv.emvl2;

public class PBOCData {
    private long amount;
    private long otherAmount;
    /** 2 = contact card; any other value = contactless. */
    private int inputType;
    private boolean supportEC;
    private boolean mandatoryOnline;
    private boolean pbocForceOnline;
    private boolean supportGM;
    private int transFlow;
    private byte processType;
    /** Value of tag 9C. */
    private byte transType;
    private int serialNumber;
    private String tradeDate;
    private String tradeTime;
    private String merchantId;
    private String merchantName;
    private String terminalId;
    private byte[] ifdSerialNum;
    private boolean callbackEC;
    private boolean callbackConfirmTransType;
    private byte[] mTransCurrCode;
    private byte[] mTermCountryCode;
    private byte[] mCap;
    private byte[] mAddCap;
    private byte[] mType;

    public long getAmount() { return amount; }
    public void setAmount(long amount) { this.amount = amount; }
    public long getOtherAmount() { return otherAmount; }
    public void setOtherAmount(long otherAmount) { this.otherAmount = otherAmount; }
    public int getInputType() { return inputType; }
    public void setInputType(int inputType) { this.inputType = inputType; }
    public boolean isSupportEC() { return supportEC; }
    public void setSupportEC(boolean supportEC) { this.supportEC = supportEC; }
    public boolean isMandatoryOnline() { return mandatoryOnline; }
    public void setMandatoryOnline(boolean mandatoryOnline) { this.mandatoryOnline = mandatoryOnline; }
    public boolean isPbocForceOnline() { return pbocForceOnline; }
    public boolean isSupportGM() { return supportGM; }
    public int getTransFlow() { return transFlow; }
    public void setTransFlow(int transFlow) { this.transFlow = transFlow; }
    public byte getProcessType() { return processType; }
    public void setProcessType(byte processType) { this.processType = processType; }
    public byte getTransType() { return transType; }
    public int getSerialNumber() { return serialNumber; }
    public String getTradeDate() { return tradeDate; }
    public void setTradeDate(String tradeDate) { this.tradeDate = tradeDate; }
    public String getTradeTime() { return tradeTime; }
    public void setTradeTime(String tradeTime) { this.tradeTime = tradeTime; }
    public void setMerchantId(String merchantId) { this.merchantId = merchantId; }
    public void setMerchantName(String merchantName) { this.merchantName = merchantName; }
    public void setTerminalId(String terminalId) { this.terminalId = terminalId; }
    public byte[] getIfdSerialNum() { return ifdSerialNum; }
    public boolean isCallbackEC() { return callbackEC; }
    public boolean isCallbackConfirmTransType() { return callbackConfirmTransType; }
    public byte[] getmTransCurrCode() { return mTransCurrCode; }
    public byte[] getmTermCountryCode() { return mTermCountryCode; }
    public byte[] getmCap() { return mCap; }
    public byte[] getmAddCap() { return mAddCap; }
    public byte[] getmType() { return mType; }
}
