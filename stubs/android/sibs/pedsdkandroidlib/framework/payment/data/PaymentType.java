// Stand-in for sibs.pedsdkandroidlib.framework.payment.data.PaymentType, part of the SIBS mPOS PED
// SDK (not served by any registry; the terminal is a Bluetooth/TCP PIN pad), written from the uses
// in PaymentInfo, PaymentResult, PaymentTransactionLinked and the device providers.
package sibs.pedsdkandroidlib.framework.payment.data;

/**
 * Kind of operation of a PaymentInfo or PaymentResult. Constants are matched by name in the JSON
 * exchanged with the PED, so renaming one changes the JSON value.
 */
public enum PaymentType {
    PT_AUTHORISATION,
    PT_AUTHORISATION_WITH_CAPTURE,
    PT_REFUND,
    PT_REVERSAL,
    PT_RECONCILIATION,
    PT_STATUS_INQUIRY
}
