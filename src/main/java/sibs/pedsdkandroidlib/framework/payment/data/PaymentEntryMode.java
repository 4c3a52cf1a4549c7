/*
 * How a payment was entered, as FinancialResult.entryMode reports it.
 */
package sibs.pedsdkandroidlib.framework.payment.data;

public enum PaymentEntryMode {
    NONE,
    MBWAY,
    CARD_MAGSTRIPE,
    CARD_CHIP_CONTACT,
    CARD_CHIP_CONTACTLESS,
    QRCODE
}
