/*
 * Lists the payment methods a payment can be classified as.
 */
package com.solralio.payment_sdk;

/** Payment type */
public enum PaymentType {
    CASH,
    CREDIT,
    DEBIT,
    STORED_VALUE,
    EBT,
    ALTERNATE_TYPE,
    CHECK,
    MOBILE,
    PLCC
}
