// Stand-in for sibs.pedsdkandroidlib.framework.payment.data.PaymentTransactionDetails, part of the
// SIBS mPOS PED SDK (not served by any registry; the terminal is a Bluetooth/TCP PIN pad), written
// from the uses in PaymentInfo, PaymentResult, PaymentTransaction and MposReceiptPrint.
package sibs.pedsdkandroidlib.framework.payment.data;

import com.google.gson.annotations.SerializedName;

/** Amount (in euros) and description of a PaymentTransaction. */
public class PaymentTransactionDetails {
    @SerializedName("amount")
    public double amount;
    @SerializedName("description")
    public String description;
}
