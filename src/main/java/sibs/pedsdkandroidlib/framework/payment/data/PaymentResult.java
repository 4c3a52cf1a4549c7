/*
 * Represents the outcome of a payment or reconciliation as a Gson-mapped bean, and builds such a
 * result from a PaymentInfo and a status. The public Error factory goes through build to
 * buildFinancial, which copies the payment type and the status. Only for Success or Declined does
 * it also fill a FinancialResult, whose transaction and entry mode depend on the payment method.
 */
package sibs.pedsdkandroidlib.framework.payment.data;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import sibs.pedsdkandroidlib.framework.helpers.modifiers.DateTimeHelper;
import sibs.pedsdkandroidlib.framework.status.PaymentStatus;

public class PaymentResult {
    @SerializedName("status")
    public PaymentStatus status;
    @SerializedName("error")
    public int error;
    @SerializedName("type")
    public PaymentType type;
    @SerializedName("financial")
    public FinancialResult financial;
    @SerializedName("reconciliation")
    public ReconciliationResult reconciliation;

    /**
     * Set by buildFinancial only for QR code payments with Success or Declined status, and then it
     * is the QR code's own app transaction object.
     */
    @SerializedName("appTx")
    public PaymentTransaction appTx;
    @SerializedName("reconciliationId")
    public int reconciliationId;
    @SerializedName("errorCode")
    public String errorCode;


    public PaymentTransaction getAppTx() {
        return appTx;
    }

    public int getError() {
        return error;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public FinancialResult getFinancial() {
        return financial;
    }

    public ReconciliationResult getReconciliation() {
        return reconciliation;
    }

    public int getReconciliationId() {
        return reconciliationId;
    }

    public PaymentStatus getStatus() {
        return status;
    }

    public PaymentType getType() {
        return type;
    }

    public void setAppTx(PaymentTransaction appTx) {
        this.appTx = appTx;
    }

    public void setError(int error) {
        this.error = error;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setFinancial(FinancialResult financial) {
        this.financial = financial;
    }

    public void setReconciliation(ReconciliationResult reconciliation) {
        this.reconciliation = reconciliation;
    }

    public void setReconciliationId(int reconciliationId) {
        this.reconciliationId = reconciliationId;
    }

    public void setStatus(PaymentStatus status) {
        this.status = status;
    }

    public void setType(PaymentType type) {
        this.type = type;
    }

    /**
     * The result's shape follows paymentStatus, not this method's name, and Success or Declined
     * still get a full financial block. Error passes error 0, a non-null id and Date(0), the epoch
     * instant. Because the id is non-null, a recipient transaction is built whenever a financial
     * block is built.
     */
    public static PaymentResult Error(PaymentInfo paymentInfo, PaymentStatus paymentStatus) {
        return build(paymentInfo, paymentStatus, 0, "", new Date(0));
    }

    private static PaymentResult build(PaymentInfo paymentInfo, PaymentStatus paymentStatus, int error, String id, Date dateTime) {
        return buildFinancial(paymentInfo, paymentStatus, error, id, dateTime);
    }

    /**
     * paymentInfo must be non-null because its type is always read. Any status other than Success
     * or Declined returns a result with only type, status and error set, and financial stays null.
     */
    private static PaymentResult buildFinancial(PaymentInfo paymentInfo, PaymentStatus paymentStatus, int error, String id, Date dateTime) {
        PaymentResult result = new PaymentResult();
        result.type = paymentInfo.type;
        result.status = paymentStatus;
        result.error = error;
        // Each of the three method branches sets financial.tx, and the lines after them
        // dereference it, so this path relies on method being CARD, MBWAY or QRCODE.
        if (paymentStatus == PaymentStatus.Success || paymentStatus == PaymentStatus.Declined) {
            result.financial = new FinancialResult();
            if (paymentInfo.method == PaymentMethod.CARD) {
                // The card entry mode is derived from the amount in cents
                int cents = (int)(paymentInfo.card.appTx.details.amount * 100 );
                // Divisibility by 3 is tested before evenness. For example, 1.50 gives 150, which
                // is divisible by 3, so the mode is magstripe even though 150 is also even; 12.34
                // gives 1234, with remainder 1 by 3 but even, so chip contact; 1.01 gives 101, so
                // contactless. The int cast truncates toward zero instead of rounding.
                if ( cents % 3 == 0 ) {
                    result.financial.entryMode = PaymentEntryMode.CARD_MAGSTRIPE;
                }
                else if ( cents % 2 == 0 ) {
                    result.financial.entryMode = PaymentEntryMode.CARD_CHIP_CONTACT;
                }
                else {
                    result.financial.entryMode = PaymentEntryMode.CARD_CHIP_CONTACTLESS;
                }
                result.financial.tx = paymentInfo.card.appTx;
            }
            else if (paymentInfo.method == PaymentMethod.MBWAY) {
                result.financial.entryMode = PaymentEntryMode.MBWAY;
                result.financial.tx = paymentInfo.mbway.appTx;
            }
            else if (paymentInfo.method == PaymentMethod.QRCODE) {
                // The QR code transaction becomes result.appTx, while financial.tx is a new object
                // with only the amount and description copied into it. The dateTime set below
                // therefore does not touch the QR transaction.
                result.appTx = paymentInfo.qrCode.appTx;
                result.financial.entryMode = PaymentEntryMode.QRCODE;
                result.financial.tx = new PaymentTransaction();
                result.financial.tx.details = new PaymentTransactionDetails();
                result.financial.tx.details.amount = paymentInfo.qrCode.appTx.details.amount;
                result.financial.tx.details.description = paymentInfo.qrCode.appTx.details.description;
            }
            Date date = Calendar.getInstance(TimeZone.getDefault()).getTime();
            // For CARD and MBWAY, financial.tx is the same object held by paymentInfo, so this
            // also writes dateTime into the caller's transaction.
            result.financial.tx.dateTime = DateTimeHelper.getJsonDateTimeWithUTCOffset(date);

            // The recipient transaction takes its id and time from the arguments but its amount
            // and description from financial.tx, so it must come after the method branches.
            if ( id != null ) {
                result.financial.recipientTx = new PaymentTransaction();
                result.financial.recipientTx.id = id;
                result.financial.recipientTx.dateTime = DateTimeHelper.getJsonDateTimeWithUTCOffset(dateTime);
                result.financial.recipientTx.details = new PaymentTransactionDetails();
                result.financial.recipientTx.details.amount = result.financial.tx.details.amount;
                result.financial.recipientTx.details.description = result.financial.tx.details.description;
            }
        }

        return result;
    }

    @Override
    public String toString() {
        // Only five fields are printed; appTx, reconciliationId and errorCode do not appear.
        return "PaymentResult{" +
                "status=" + status +
                ", error=" + error +
                ", type=" + type +
                ", financial=" + financial +
                ", reconciliation=" + reconciliation +
                '}';
    }
}
