// Stand-in for com.solralio.payment_sdk.TransactionManagerState of the Solralio payment-terminal SDK (a device SDK
// that no public registry serves), written from the app's calls in integrations/solralio/**.
package com.solralio.payment_sdk;

/** State of the SDK's transaction manager, read through TransactionManager.getState(). */
public enum TransactionManagerState {
    /** No session state known yet (the SDK has not started initializing). */
    UNKNOWN,
    /** A session is open and the terminal is waiting, e.g. for a card to be presented. */
    AWAITING_TERMINAL
}
