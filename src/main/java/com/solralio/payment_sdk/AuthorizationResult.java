package com.solralio.payment_sdk;

/** Enum which indicates the result of payment processing. */
public enum AuthorizationResult {
    /** Attempt to authorize a specific sale was successful */
    AUTHORIZED,
    /** Attempt to authorize a specific sale failed */
    DECLINED,
    /** User cancelled the transaction */
    USER_CANCELLED,
    /** Transaction was cancelled externally from the SDK */
    CANCELLED_EXTERNALLY,
    /** Transaction was authorized externally from the SDK (e.g. by an application) */
    AUTHORIZED_EXTERNALLY,
    /** Cash verification was successful */
    CASH_VERIFIED,
    /** Attempt to void was successful */
    VOIDED,
    /** Attempt to void declined */
    VOID_DECLINED,
    /** Attempt to refund was successful */
    REFUNDED,
    /** Attempt to refund was declined */
    REFUND_DECLINED,
    /** Card has been inserted in terminal and AuthorizeCard request is in progress */
    IN_PROGRESS,
    /** For void or refund operation, if manual approval at the online host is required */
    MERCHANT_ACTION_REQUIRED,
    /** Auth request was canceled by the device */
    DEVICE_CANCELLED,
    /** The VX device did not receive a response from the payment host that processed the authorization request **/
    HOST_RESPONSE_TIMEOUT,
    /** Attempt to reverse an authorization was successful */
    REVERSED
    ;
}
