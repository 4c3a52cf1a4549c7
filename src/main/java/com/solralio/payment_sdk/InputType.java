package com.solralio.payment_sdk;

/**
 * The type of input to be collected from the consumer.
 */
public enum InputType {
    /**
     * New constants should be appended, because code that relies on ordinal values would otherwise
     * see existing entries shift.
     */
    SIGNATURE,
    EMAIL,
    NUMBER,
    DECIMAL,
    TEXT,
    PASSWORD,
    CONFIRMATION,
    MANAGER_APPROVAL,
    ANY_KEY,
    MENU_OPTIONS,
    CURRENCY
}
