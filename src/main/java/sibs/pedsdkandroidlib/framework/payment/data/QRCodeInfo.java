/*
 * Groups a QR code payment's own transaction, appTx, with a linked transaction, oriTx.
 * buildFinancial reads the amount and description from appTx and exposes appTx itself as
 * PaymentResult.appTx.
 */
package sibs.pedsdkandroidlib.framework.payment.data;

import com.google.gson.annotations.SerializedName;

public class QRCodeInfo {

    @SerializedName("oriTx")
    public PaymentTransactionLinked oriTx;

    @SerializedName("appTx")
    public PaymentTransaction appTx;

    public PaymentTransaction getAppTx() {
        return appTx;
    }

    public PaymentTransactionLinked getOriTx() {
        return oriTx;
    }

    public void setAppTx(PaymentTransaction appTx) {
        this.appTx = appTx;
    }

    public void setOriTx(PaymentTransactionLinked oriTx) {
        this.oriTx = oriTx;
    }
}
