package com.solralio.payment_sdk;

/** The outcome of a transaction.
 */
public final class TransactionStatus {
    
    /** Approved.
     */
    public final static int APPROVED = 500;
    /** Decline - Call for Authentication / Force Accepted.
     */
    public final static int CALL_FOR_AUTH = APPROVED + 1;

    /**
     * Holds no state; the status values are the static constants.
     */
    public TransactionStatus() {
    }
    
    /**
     * Shows no fields since the class has none.
     */
    public @Override String toString() {
        return "TransactionStatus{}";
    }
}
