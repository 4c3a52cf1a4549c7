/*
 * Identifies a reconciliation by id, a dateTime string and the merchant account, as a Gson-mapped
 * bean whose JSON keys equal its field names. Unlike ReconciliationResult, it carries no recipient
 * id or item totals.
 */
package sibs.pedsdkandroidlib.framework.payment.data;

import com.google.gson.annotations.SerializedName;

public class ReconciliationInfo {
    @SerializedName("dateTime")
    public String dateTime;
    @SerializedName("id")
    public String id;
    @SerializedName("merchantAccount")
    public MerchantAccount merchantAccount;

    public String getDateTime() {
        return dateTime;
    }

    public String getId() {
        return id;
    }

    public MerchantAccount getMerchantAccount() {
        return merchantAccount;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMerchantAccount(MerchantAccount merchantAccount) {
        this.merchantAccount = merchantAccount;
    }
}
