/*
 * Account number kinds that a MerchantAccount carries: none, BBAN or IBAN.
 */
package sibs.pedsdkandroidlib.framework.payment.data;

public enum AccountNumberType {
    NONE,
    BBAN,
    IBAN;
}
