/*
 * Holds receipt text for a payment as Gson-mapped strings, with card-specific receipt data nested
 * in a CardReceiptData. Every JSON key equals its field name, and the getters and setters only
 * read and write the public fields.
 */
package sibs.pedsdkandroidlib.framework.payment.data;

import com.google.gson.annotations.SerializedName;

public class ReceiptData {
    /**
     * The three product descriptions are stored independently; none is derived from another here.
     */
    @SerializedName("financialProductDescShort")
    public String financialProductDescShort;
    @SerializedName("financialProductDescMedium")
    public String financialProductDescMedium;
    @SerializedName("financialProductDescLong")
    public String financialProductDescLong;
    @SerializedName("acquirerText")
    public String acquirerText;
    @SerializedName("issuerName")
    public String issuerName;
    /**
     * Fees are kept as strings, so this class does no numeric parsing or rounding, and
     * clientFeeCurrency is a separate string that nothing here ties to clientFee.
     */
    @SerializedName("discountFee")
    public String discountFee;
    @SerializedName("clientFee")
    public String clientFee;
    @SerializedName("clientFeeCurrency")
    public String clientFeeCurrency;
    @SerializedName("authId")
    public String authId;
    /**
     * Gson leaves this null when the JSON has no cardData object, so callers must check it before
     * reading card fields.
     */
    @SerializedName("cardData")
    public CardReceiptData cardData;

    public String getAcquirerText() {
        return acquirerText;
    }

    public String getAuthId() {
        return authId;
    }

    /**
     * Returns the nested object itself, so changes made to it show in this ReceiptData.
     */
    public CardReceiptData getCardData() {
        return cardData;
    }

    public String getClientFee() {
        return clientFee;
    }

    public String getClientFeeCurrency() {
        return clientFeeCurrency;
    }

    public String getDiscountFee() {
        return discountFee;
    }

    public String getFinancialProductDescLong() {
        return financialProductDescLong;
    }

    public String getFinancialProductDescMedium() {
        return financialProductDescMedium;
    }

    public String getFinancialProductDescShort() {
        return financialProductDescShort;
    }

    public String getIssuerName() {
        return issuerName;
    }

    public void setAcquirerText(String acquirerText) {
        this.acquirerText = acquirerText;
    }

    public void setAuthId(String authId) {
        this.authId = authId;
    }

    public void setCardData(CardReceiptData cardData) {
        this.cardData = cardData;
    }

    public void setClientFee(String clientFee) {
        this.clientFee = clientFee;
    }

    public void setClientFeeCurrency(String clientFeeCurrency) {
        this.clientFeeCurrency = clientFeeCurrency;
    }

    public void setDiscountFee(String discountFee) {
        this.discountFee = discountFee;
    }

    public void setFinancialProductDescLong(String financialProductDescLong) {
        this.financialProductDescLong = financialProductDescLong;
    }

    public void setFinancialProductDescMedium(String financialProductDescMedium) {
        this.financialProductDescMedium = financialProductDescMedium;
    }

    public void setFinancialProductDescShort(String financialProductDescShort) {
        this.financialProductDescShort = financialProductDescShort;
    }

    public void setIssuerName(String issuerName) {
        this.issuerName = issuerName;
    }
}
