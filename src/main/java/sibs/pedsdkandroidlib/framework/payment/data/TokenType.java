/*
 * Kinds of Token identifier: an email address or a mobile phone.
 */
package sibs.pedsdkandroidlib.framework.payment.data;

public enum TokenType {
    Email, MobilePhone
}
