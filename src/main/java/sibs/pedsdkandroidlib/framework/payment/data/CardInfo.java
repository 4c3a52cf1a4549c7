/*
 * Card section of a payment request: appTx is the transaction being made, and oriTx, filled only
 * for linked refunds, points at the original purchase. getTx and setTx read and write appTx.
 */
package sibs.pedsdkandroidlib.framework.payment.data;

import com.google.gson.annotations.SerializedName;

public class CardInfo {

    @SerializedName("appTx")
    public PaymentTransaction appTx;
    @SerializedName("oriTx")
    public PaymentTransactionLinked oriTx;

    public PaymentTransactionLinked getOriTx() {
        return oriTx;
    }

    public PaymentTransaction getTx() {
        return this.appTx;
    }

    public void setOriTx(PaymentTransactionLinked oriTx) {
        this.oriTx = oriTx;
    }

    public void setTx(PaymentTransaction tx) {
        this.appTx = tx;
    }

}
