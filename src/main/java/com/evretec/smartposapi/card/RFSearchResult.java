/*
 * Holds one contactless card answer from CmdMagcard.getRFCardStatus: a status code, a card type
 * byte and the SNR, ATQA and info byte arrays. Setters store the array references as given;
 * CardReader reads the type, SNR and ATQA.
 */
package com.evretec.smartposapi.card;

public class RFSearchResult {
    private byte code;
    private byte caryType;
    private byte SNR[];
    private byte ATQA[];
    private byte info[];

    public byte getCode(){
        return code;
    }

    public void setCode(byte i){
        this.code = i;
    }

    public byte getCaryType() {
        return caryType;
    }

    public void setCaryType(byte caryType) {
        this.caryType = caryType;
    }

    public byte[] getSNR() {
        return SNR;
    }

    public void setSNR(byte[] SNR) {
        this.SNR = SNR;
    }

    public byte[] getATQA() {
        return ATQA;
    }

    public void setATQA(byte[] ATQA) {
        this.ATQA = ATQA;
    }

    public byte[] getInfo() {
        return info;
    }

    public void setInfo(byte[] info) {
        this.info = info;
    }
}
