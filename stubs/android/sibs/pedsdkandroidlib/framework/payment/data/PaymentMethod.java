// Stand-in for sibs.pedsdkandroidlib.framework.payment.data.PaymentMethod, part of the SIBS mPOS PED
// SDK (not served by any registry; the terminal is a Bluetooth/TCP PIN pad), written from the uses
// in PaymentInfo, PaymentResult and the device providers.
package sibs.pedsdkandroidlib.framework.payment.data;

/**
 * How a PaymentInfo is paid; NONE for reconciliation and status inquiry. Constants are matched by
 * name in the JSON exchanged with the PED.
 */
public enum PaymentMethod {
    NONE,
    CARD,
    MBWAY,
    QRCODE
}
