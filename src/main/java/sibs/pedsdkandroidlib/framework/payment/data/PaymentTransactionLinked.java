/*
 * Links to another transaction by id, recipient id, dateTime string and PaymentType, and carries
 * no amount details; QRCodeInfo holds one as oriTx.
 */
package sibs.pedsdkandroidlib.framework.payment.data;

import com.google.gson.annotations.SerializedName;

public class PaymentTransactionLinked {

    @SerializedName("id")
    public String id;
    /**
     * Gson fills this only from the key recepientId as written, which differs from the recipientId
     * key used by ReconciliationResult.
     */
    @SerializedName("recepientId")
    public String recepientId;
    @SerializedName("dateTime")
    public String dateTime;
    @SerializedName("type")
    public PaymentType type;

    public String getDateTime() {
        return dateTime;
    }

    public String getId() {
        return id;
    }

    public String getRecepientId() {
        return recepientId;
    }

    public PaymentType getType() {
        return type;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRecepientId(String recepientId) {
        this.recepientId = recepientId;
    }

    public void setType(PaymentType type) {
        this.type = type;
    }
}
