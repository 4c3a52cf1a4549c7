package com.solralio.payment_sdk;

/**
 * Category for a StatusInformation; the order of the constants sets their ordinal values.
 */
public enum StatusType {
    /** PSDK internal status */
    PSDK_INTERNAL_STATUS,
    /** Initialization and configuration related status */
    INITIALIZATION_STATUS,
    /** Communication related status */
    COMMUNICATION_STATUS,
    /** Command processing related status */
    COMMAND_STATUS,
    /** Transaction processing related status */
    TRANSACTION_STATUS,
    /** Transaction declined related status */
    TRANSACTION_DECLINED_ERRORS,
    /** Everything successful status */
    SUCCESS_STATUS
}
