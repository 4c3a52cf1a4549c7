package com.solralio.payment_sdk;

/** Enum to indicate address, postcode or cvv verification result */
public enum AvsCscValue {
    /** Value not provided */
    UNKNOWN,

    /** Verification not checked */
    NOT_CHECKED,

    /** Verification value matched */
    MATCHED,

    /** Verification value not matched */
    NOT_MATCHED
    ;
}
