/*
 * Describes one transaction as a Gson-mapped bean: an id, a dateTime string and details holding
 * the amount and description. PaymentResult.buildFinancial writes a formatted current time into
 * dateTime and either shares these objects or copies their details into new ones.
 */
package sibs.pedsdkandroidlib.framework.payment.data;

import com.google.gson.annotations.SerializedName;

public class PaymentTransaction {
    @SerializedName("id")
    public String id;
    @SerializedName("dateTime")
    public String dateTime;
    @SerializedName("details")
    public PaymentTransactionDetails details;

    public String getDateTime() {
        return dateTime;
    }

    public PaymentTransactionDetails getDetails() {
        return details;
    }

    public String getId() {
        return id;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setDetails(PaymentTransactionDetails details) {
        this.details = details;
    }

    public void setId(String id) {
        this.id = id;
    }
}
