/*
 * Result of a financial operation as read from JSON. It holds how the payment was entered, whether
 * a handwritten signature is needed, receipt data, and two PaymentTransaction objects, tx and
 * recipientTx. Its accessors are plain getters and setters with no checks, so under Gson a missing
 * object field stays null.
 */
package sibs.pedsdkandroidlib.framework.payment.data;

import com.google.gson.annotations.SerializedName;

public class FinancialResult {

    @SerializedName("entryMode")
    public PaymentEntryMode entryMode;
    /**
     * A primitive boolean, so under Gson it reads false when the key is absent rather than being
     * null.
     */
    @SerializedName("handwrittenSignatureRequired")
    public boolean handwrittenSignatureRequired;
    @SerializedName("receiptData")
    public ReceiptData receiptData;
    @SerializedName("recipientTx")
    public PaymentTransaction recipientTx;
    @SerializedName("tx")
    public PaymentTransaction tx;

    public PaymentEntryMode getEntryMode() {
        return entryMode;
    }

    public ReceiptData getReceiptData() {
        return receiptData;
    }

    public PaymentTransaction getRecipientTx() {
        return recipientTx;
    }

    public PaymentTransaction getTx() {
        return tx;
    }

    public boolean isHandwrittenSignatureRequired() {
        return handwrittenSignatureRequired;
    }

    public void setEntryMode(PaymentEntryMode pMode) {
        this.entryMode = pMode;
    }

    public void setHandwrittenSignatureRequired(boolean isHand) {
        this.handwrittenSignatureRequired = isHand;
    }

    public void setReceiptData(ReceiptData r) {
        this.receiptData = r;
    }

    public void setRecipientTx(PaymentTransaction recipientTx) {
        this.recipientTx = recipientTx;
    }

    public void setTx(PaymentTransaction tx) {
        this.tx = tx;
    }
}
