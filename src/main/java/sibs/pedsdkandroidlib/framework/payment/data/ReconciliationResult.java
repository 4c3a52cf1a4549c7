/*
 * Holds the answer to a reconciliation as a Gson-mapped bean: identifiers, a time stamp, the
 * merchant account and the list of ReconciliationItem totals. PaymentResult carries it in its
 * reconciliation field.
 */
package sibs.pedsdkandroidlib.framework.payment.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReconciliationResult {
    @SerializedName("id")
    public String id;
    @SerializedName("recipientId")
    public String recipientId;
    @SerializedName("dateTime")
    public String dateTime;
    @SerializedName("merchantAccount")
    public MerchantAccount merchantAccount;
    /**
     * items is null, not empty, when the JSON has no items key. getItems returns the list itself,
     * so edits made through it change this object.
     */
    @SerializedName("items")
    public List<ReconciliationItem> items;

    public String getDateTime() {
        return dateTime;
    }

    public String getId() {
        return id;
    }

    public List<ReconciliationItem> getItems() {
        return items;
    }

    public MerchantAccount getMerchantAccount() {
        return merchantAccount;
    }

    public String getRecipientId() {
        return recipientId;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItems(List<ReconciliationItem> items) {
        this.items = items;
    }

    public void setMerchantAccount(MerchantAccount merchantAccount) {
        this.merchantAccount = merchantAccount;
    }

    public void setRecipientId(String recipientId) {
        this.recipientId = recipientId;
    }
}
