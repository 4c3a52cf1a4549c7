// Stand-in for evretec.middleware.emvl2lib.EmvTermConfig, part of the evretec device SDK the tree carries (not served by any registry; the device is absent).
// Terminal configuration of the native EMV kernel (EmvApi.get/setTermConfig); EMVL2 fills it
// from the terminal TLV (9F33, 9F15, 9F16, 9F4E, 9F1C, 9F35, 9F3C, 9F3D, 5F2A, 5F36, 9F1A, 9F40)
// and reads it back.
package evretec.middleware.emvl2lib;

import java.util.Arrays;

public class EmvTermConfig {
    private byte[] capability;
    private byte[] merchCateCode;
    private byte[] merchId;
    private byte[] merchName;
    private byte[] termId;
    private byte termType;
    private byte[] referCurrCode;
    private int referCurrExp;
    private byte[] transCurrCode;
    private int transCurrExp;
    private byte[] countryCode;
    private byte[] extCapability;

    public byte[] getCapability() { return capability; }
    public void setCapability(byte[] capability) { this.capability = capability; }
    public byte[] getMerchCateCode() { return merchCateCode; }
    public void setMerchCateCode(byte[] merchCateCode) { this.merchCateCode = merchCateCode; }
    public byte[] getMerchId() { return merchId; }
    public void setMerchId(byte[] merchId) { this.merchId = merchId; }
    public byte[] getMerchName() { return merchName; }
    public void setMerchName(byte[] merchName) { this.merchName = merchName; }
    public byte[] getTermId() { return termId; }
    public void setTermId(byte[] termId) { this.termId = termId; }
    public byte getTermType() { return termType; }
    public void setTermType(byte termType) { this.termType = termType; }
    public byte[] getReferCurrCode() { return referCurrCode; }
    public void setReferCurrCode(byte[] referCurrCode) { this.referCurrCode = referCurrCode; }
    public int getReferCurrExp() { return referCurrExp; }
    public void setReferCurrExp(int referCurrExp) { this.referCurrExp = referCurrExp; }
    public byte[] getTransCurrCode() { return transCurrCode; }
    public void setTransCurrCode(byte[] transCurrCode) { this.transCurrCode = transCurrCode; }
    public int getTransCurrExp() { return transCurrExp; }
    public void setTransCurrExp(int transCurrExp) { this.transCurrExp = transCurrExp; }
    public byte[] getCountryCode() { return countryCode; }
    public void setCountryCode(byte[] countryCode) { this.countryCode = countryCode; }
    public byte[] getExtCapability() { return extCapability; }
    public void setExtCapability(byte[] extCapability) { this.extCapability = extCapability; }

    @Override
    public String toString() {
        return "EmvTermConfig{capability=" + Arrays.toString(capability)
                + ", merchCateCode=" + Arrays.toString(merchCateCode)
                + ", merchId=" + Arrays.toString(merchId)
                + ", merchName=" + Arrays.toString(merchName)
                + ", termId=" + Arrays.toString(termId)
                + ", termType=" + termType
                + ", referCurrCode=" + Arrays.toString(referCurrCode)
                + ", referCurrExp=" + referCurrExp
                + ", transCurrCode=" + Arrays.toString(transCurrCode)
                + ", transCurrExp=" + transCurrExp
                + ", countryCode=" + Arrays.toString(countryCode)
                + ", extCapability=" + Arrays.toString(extCapability) + "}";
    }
}
