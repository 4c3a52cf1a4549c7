/*
 * Describes one total line of a reconciliation as a Gson-mapped bean, listed in
 * ReconciliationResult.items. The descriptive fields are strings, the count and the amount are
 * doubles, and the kind of total appears twice: as the string totalType and as the TotalType enum
 * type.
 */
package sibs.pedsdkandroidlib.framework.payment.data;

import com.google.gson.annotations.SerializedName;

public class ReconciliationItem {
    /**
     * Each of the three descriptions is stored under its own JSON key, and nothing here derives
     * one from another.
     */
    @SerializedName("descriptionShort")
    public String descriptionShort;
    @SerializedName("descriptionLong")
    public String descriptionLong;
    @SerializedName("description")
    public String description;
    @SerializedName("agreementType")
    public String agreementType;
    @SerializedName("financialProduct")
    public String financialProduct;
    @SerializedName("paymentModality")
    public String paymentModality;
    @SerializedName("currency")
    public String currency;
    /**
     * totalType and type are read from different JSON keys and are not kept in sync, so setting
     * one leaves the other unchanged.
     */
    @SerializedName("totalType")
    public String totalType;
    /**
     * totalNumber is a double even though it holds a count. Like cumulativeAmount, it stays 0.0
     * when its key is absent from the JSON.
     */
    @SerializedName("totalNumber")
    public double totalNumber;
    @SerializedName("cumulativeAmount")
    public double cumulativeAmount;
    /**
     * Gson matches this by constant name, such as Credit or FinancialTotals, because TotalType
     * gives its constants no serialized names.
     */
    @SerializedName("type")
    public TotalType type;
    /**
     * Stored as a string, so any arithmetic on the days needs parsing by the caller.
     */
    @SerializedName("numberDeferredDays")
    public String numberDeferredDays;

    public String getAgreementType() {
        return agreementType;
    }

    public double getCumulativeAmount() {
        return cumulativeAmount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDescription() {
        return description;
    }

    public String getDescriptionLong() {
        return descriptionLong;
    }

    public String getDescriptionShort() {
        return descriptionShort;
    }

    public String getFinancialProduct() {
        return financialProduct;
    }

    public String getNumberDeferredDays() {
        return numberDeferredDays;
    }

    public String getPaymentModality() {
        return paymentModality;
    }

    public double getTotalNumber() {
        return totalNumber;
    }

    public String getTotalType() {
        return totalType;
    }

    public TotalType getType() {
        return type;
    }

    public void setAgreementType(String agreementType) {
        this.agreementType = agreementType;
    }

    public void setCumulativeAmount(double cumulativeAmount) {
        this.cumulativeAmount = cumulativeAmount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDescriptionLong(String descriptionLong) {
        this.descriptionLong = descriptionLong;
    }

    public void setDescriptionShort(String descriptionShort) {
        this.descriptionShort = descriptionShort;
    }

    public void setFinancialProduct(String financialProduct) {
        this.financialProduct = financialProduct;
    }

    public void setNumberDeferredDays(String numberDeferredDays) {
        this.numberDeferredDays = numberDeferredDays;
    }

    public void setPaymentModality(String paymentModality) {
        this.paymentModality = paymentModality;
    }

    public void setTotalNumber(double totalNumber) {
        this.totalNumber = totalNumber;
    }

    public void setTotalType(String totalType) {
        this.totalType = totalType;
    }

    public void setType(TotalType type) {
        this.type = type;
    }
}
