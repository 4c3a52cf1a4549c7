/*
 * Integer codes for declined transactions, each a public static final int.
 */
package com.solralio.payment_sdk;

public final class TransactionDeclinedErrors {
    /**
     * Codes run from 600 to 623 but 601, 608 and 612 are not assigned here, so code that walks the
     * range must allow for those gaps.
     */
    public static final int CARD_DATA_INVALID = 600;
    public static final int CARD_READ_ERROR = 602;
    public static final int CARD_EXPIRED = 603;
    public static final int DECLINDED_REFERRAL = 604;
    public static final int DUPLICATE_VOID = 605;
    public static final int DUPLICATE_TRANSACTION = 606;
    public static final int HOST_RESPONSE_TIMEOUT = 607;
    public static final int HOST_COMMUNICATION_ERROR = 609;
    public static final int INVALID_AMOUNT = 610;
    public static final int INVALID_ACCOUNT = 611;
    public static final int INVOICE_MISMATCH = 613;
    public static final int MANUAL_ENTRY_NOT_ALLOWED = 614;
    public static final int PRE_AUTH_TRANSACTION_NOT_FOUND = 615;
    public static final int REVERSED = 616;
    public static final int SAF_NOT_ALLOWED = 617;
    public static final int SAF_ERROR = 618;
    public static final int SAF_IN_PROCESS = 619;
    public static final int SWIPE_ONLY = 620;
    public static final int ALREADY_VOIDED = 621;
    public static final int TRANSACTION_NOT_FOUND = 622;
    public static final int DECLINED_GENERAL = 623;

    /**
     * Has no fields, so an instance carries no state, and toString always returns the same fixed
     * text.
     */
    public TransactionDeclinedErrors() {
    }

    public String toString() {
        return "TransactionDeclinedErrors{}";
    }
}
