/*
 * Holds the merchant and terminal numbers and the merchant auth id and key that SetCredentialsTask
 * serializes to JSON. Instances come only from create, because the constructor is private.
 */
package sibs.pedsdkandroidlib.framework.payment.data;

import com.google.gson.annotations.SerializedName;

public class PaymentCredentials {

    @SerializedName("merchantAuthId")
    private String merchantAuthId;
    @SerializedName("merchantAuthKey")
    private String merchantAuthKey;
    @SerializedName("merchantId")
    public int merchantId;
    @SerializedName("terminalId")
    public int terminalId;

    /**
     * A private constructor makes create the only way to build one outside this class.
     */
    private PaymentCredentials() {
    }

    /**
     * Stores all four values through the setters without any check, so null strings and zero or
     * negative ids are accepted as given.
     */
    public static PaymentCredentials create(int merchantId, int terminalId, String merchantAuthId, String merchantAuthKey) {
        PaymentCredentials paymentCreds = new PaymentCredentials();

        paymentCreds.setMerchantId(merchantId);
        paymentCreds.setTerminalId(terminalId);
        paymentCreds.setMerchantAuthId(merchantAuthId);
        paymentCreds.setMerchantAuthKey(merchantAuthKey);

        return paymentCreds;
    }

    public String getMerchantAuthId() {
        return merchantAuthId;
    }

    public String getMerchantAuthKey() {
        return merchantAuthKey;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public int getTerminalId() {
        return terminalId;
    }

    public void setMerchantAuthId(String merchantAuthId) {
        this.merchantAuthId = merchantAuthId;
    }

    public void setMerchantAuthKey(String merchantAuthKey) {
        this.merchantAuthKey = merchantAuthKey;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public void setTerminalId(int terminalId) {
        this.terminalId = terminalId;
    }
}
