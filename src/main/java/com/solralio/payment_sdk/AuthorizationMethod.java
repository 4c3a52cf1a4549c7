package com.solralio.payment_sdk;

/** Enum to indicate what verification method was used for authorization. */
public enum AuthorizationMethod {
    /** debit, ebt, (eftpos)  */
    PIN,
    /** credit */
    SIGNATURE,
    /** credit */
    PIN_SIGNATURE,
    /** credit cards */
    ID,
    /** ebt debit */
    OTHER,
    /** Application specific additional authorization verification method */
    NONE,
    /** Cardholder verification method when it is done on payment device*/
    ON_DEVICE
    ;
}
