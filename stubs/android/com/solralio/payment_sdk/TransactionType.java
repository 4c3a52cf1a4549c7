// Stand-in for com.solralio.payment_sdk.TransactionType of the Solralio payment-terminal SDK (a device SDK
// that no public registry serves), written from the app's calls in integrations/solralio/**; the constants other than REFUND are the ones the vendored
// com.solralio sources in the tree name.
package com.solralio.payment_sdk;

/** Kind of transaction a Payment asks for. */
public enum TransactionType {
    PAYMENT,
    REFUND,
    VOID_TYPE,
    PRE_AUTHORIZATION,
    PRE_AUTHORIZATION_COMPLETION,
    DEFERRED_PAYMENT,
    DEFERRED_PAYMENT_COMPLETION,
    INSTALLMENT
}
