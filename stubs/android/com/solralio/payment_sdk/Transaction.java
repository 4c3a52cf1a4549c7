// Stand-in for com.solralio.payment_sdk.Transaction of the Solralio payment-terminal SDK (a device SDK
// that no public registry serves), written from the app's calls in integrations/solralio/**.
package com.solralio.payment_sdk;

/** Transaction context a session is started with (TransactionManager.startSession2). */
public final class Transaction {

    private Transaction() {
    }

    /** A new, empty transaction. */
    public static Transaction create() {
        return new Transaction();
    }
}
