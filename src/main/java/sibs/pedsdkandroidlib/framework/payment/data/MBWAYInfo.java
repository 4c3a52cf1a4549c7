/*
 * MBWAY section of a payment request: appTx is the transaction being made, oriTx is the original
 * purchase for linked refunds or reversals, and token holds the id and TokenType given by the
 * caller.
 */
package sibs.pedsdkandroidlib.framework.payment.data;

import com.google.gson.annotations.SerializedName;

public class MBWAYInfo {

    @SerializedName("appTx")
    public PaymentTransaction appTx;
    @SerializedName("oriTx")
    public PaymentTransactionLinked oriTx;
    @SerializedName("token")
    public Token token;

    public PaymentTransaction getAppTx() {
        return appTx;
    }

    public PaymentTransactionLinked getOriTx() {
        return oriTx;
    }

    public Token getToken() {
        return token;
    }

    /**
     * getTx returns the same appTx object as getAppTx; setTx is the only setter for that field.
     */
    public PaymentTransaction getTx() {
        return this.appTx;
    }

    public void setOriTx(PaymentTransactionLinked oriTx) {
        this.oriTx = oriTx;
    }

    public void setToken(Token token) {
        this.token = token;
    }

    public void setTx(PaymentTransaction tx) {
        this.appTx = tx;
    }
}
