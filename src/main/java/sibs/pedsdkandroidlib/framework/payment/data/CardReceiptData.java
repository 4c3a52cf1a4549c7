/*
 * Card details shown on a receipt: application id and label, cardholder name and masked PAN. Each
 * @SerializedName key equals its field name, so JSON maps one-to-one onto the fields. Nothing is
 * checked or defaulted, so under Gson any field missing from the JSON stays null.
 */
package sibs.pedsdkandroidlib.framework.payment.data;

import com.google.gson.annotations.SerializedName;

public class CardReceiptData {

    @SerializedName("appId")
    public String appId;
    @SerializedName("appLabel")
    public String appLabel;
    @SerializedName("cardholderName")
    public String cardholderName;
    @SerializedName("maskedPAN")
    public String maskedPAN;

    public String getAppId() {
        return appId;
    }

    public String getAppLabel() {
        return appLabel;
    }

    public String getCardholderName() {
        return cardholderName;
    }

    public String getMaskedPAN() {
        return maskedPAN;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppLabel(String appLabel) {
        this.appLabel = appLabel;
    }

    public void setCardholderName(String cardholderName) {
        this.cardholderName = cardholderName;
    }

    public void setMaskedPAN(String maskedPAN) {
        this.maskedPAN = maskedPAN;
    }
}
