package com.solralio.payment_sdk;

/**
 * Activity performed on stored value card.
 */
public enum StoredValueAction {
    /** Card is marked active. */
    ACTIVATED,
    /** Funds are added to card */
    LOADED,
    /** Funds removed from card */
    UNLOADED,
    /** Current balance on card is returned */
    BALANCE_RETRIEVED,
    /** Card is deactivated */
    DEACTIVATED
}
