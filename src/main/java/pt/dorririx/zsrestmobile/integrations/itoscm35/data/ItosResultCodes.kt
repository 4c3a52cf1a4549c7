/*
 * Maps integer result codes to named constants with readable descriptions, which are looked up
 * through fromIntCode. Codes are written partly in decimal and partly in hex and are not sorted,
 * so the lookup scans every entry instead of relying on numeric order. Any code that is not
 * declared resolves to UNKNOWN.
 */
package pt.dorririx.zsrestmobile.integrations.itoscm35.data

/**
 * code is the only value fromIntCode matches on; description is display text and is not unique
 * across entries.
 */
enum class ItosResultCodes(val code: Int, val description: String) {

    /**
     * UNKNOWN is also the fallback of fromIntCode, so a caller cannot tell a real -1 from an
     * unrecognised code.
     */
    UNKNOWN(-1, "Unknown error."),
    SUCCESS(0, "Success/Approved/Processed"),

    INIT_SUCCESS(1000, "Initialization successful"),
    EMV_INIT_ERROR(1010, "EMV Initialization Error"),
    SERVICE_BUSY(1001, "Service is busy (operation in progress)"),



    /**
     * From here on, codes are hex literals: 0x0C is 12, 0x64 is 100 and 0x2368 is 9064. Convert
     * them before comparing with the decimal values above.
     */
    INCORRECT_MSGID(0x01, "Incorrect message ID"),
    MSG_FORMAT_ERROR(0x02, "Message format error"),
    MSG_PARSING_ERROR(0x03, "Message parsing error"),
    MSG_PARAMS_ERROR(0x04, "Message parameters error"),
    UNKNOWN_TRANS_TYPE(0x05, "Unknown transaction type"),
    ISO_APPLICATION_ERROR(0x06, "ISO application error"),
    EMV_APPLICATION_ERROR(0x07, "EMV application error"),

    OPERATION_FINISHED(0x0C, "Operation finished"),
    PINPAD_INIT_ERROR(0x0D, "PIN pad initialization error"),
    PINPAD_FAILURE(0x0E, "PIN pad failure"),
    INVALID_CARD(0x0F, "Invalid card"),
    OPERATION_CANCELLED(0x10, "Operation cancelled"),
    OPERATION_TIMEOUT(0x11, "Operation timeout"),

    DECLINED_GAC2(0x12, "Declined GAC2"),
    CARD_REMOVED(0x13, "Card removed"),

    DEVICE_FAILURE(0x15, "Device failure"),
    EMCRYPTION_FAILURE(0x17, "Encryption failure"),
    GENERIC_ERROR(0x18, "Generic error"),

    NETWORK_NOT_AVAILABLE(0x19, "Network not available"),
    OPERATION_VOIDED(0x1A, "Operation voided"),

    OFFLINE_PROCESSING(0x64, "Offline processing in terminal"),
    DECLINED_EXPIRED_CARD(0x65, "Declined: Expired card"),
    DECLINED(0x69, "Declined"),
    DECLINED_PIN_LIMIT_EXCEEDED(0x6A, "Declined: PIN limit exceeded"),
    DECLINED_INCORRECT_PIN(0x75, "Declined: Incorrect PIN"),
    DECLINED_INVALID_PIN_BLOCK(0x7E, "Declined: Invalid PIN block"),
    DECLINED_INVALID_CIPHERED_CARD_DATA(0x7F, "Declined: Invalid ciphered card data"),
    DECLINED_INCORRECT_CVV2_CVC2(0x81, "Declined: Incorrect CVV2/CVC2"),

    DECLINED_CARD_NOT_SUPPORTED(0xB4, "Declined: Card not supported"),
    DECLINED_AUTHENTICATION_ERROR(0xB8, "Declined: Cardholder authentication error"),
    ISSUER_DENIED_OPERATION(0xBE, "Issuer denied operation"),
    EXPIRATION_DATE_ERROR(0xBF, "Expiration date error"),
    PSD2_MANDATORY_INSERT_CHIP(0xC3, "PSD2: Mandatory insert chip"),
    PSD2_REPEAT_WITH_PIN(0xC4, "PSD2: Repeat with PIN"),

    NOT_PROCESSED(0xC9, "Not processed"),
    CARD_UNDER_FRAUD_RISK_SUSPICION(0xCA, "Card under fraud risk suspicion"),
    /**
     * 0x190 is 400, which is distinct from OPERATION_VOIDED at 0x1A (26). Both share the same
     * description, so the text cannot identify the entry.
     */
    OPERATION_VOIDED_HOST(0x190, "Operation voided"),

    TOTALS(0x258, "Totals"),
    DETAILS_NOT_AVAILABLE(0x25A, "Details not available"),
    RECEIPT_NOT_FOUND(0x25B, "Receipt not found"),

    /**
     * START is 0x2BC (700) and END is 0x2ED (749). fromIntCode matches exact values only, so a
     * code between them, such as 720, resolves to UNKNOWN.
     */
    ENTRY_POINT_NOT_AVAILABLE_START(0x2BC, "Entry point not available"),
    ENTRY_POINT_NOT_AVAILABLE_END(0x2ED, "Entry point not available"),

    AUTHORISED_FOR_REFUND_AND_CONFIRMATIONS(0x384, "Authorized for refund and confirmations"),
    MERCHANTID_NOT_FOUND(0x388, "MerchantID not found"),
    SYSTEM_ERROR(0x38D, "System error"),
    ISSUER_NA(0x390, "Issuer not available"),
    DUPLICATE_ORDER_ID(0x391, "Duplicated OrderID"),
    INVALID_MAC(0x394, "Invalid MAC"),
    INVALID_SESSION(0x3B0, "Invalid Session"),
    INVALID_LOCAL_TERMINAL_DATE_TIME(0x3B4, "Invalid local terminal date & time"),
    REFUND_OPERATION_NOT_ALLOWED(0x3B6, "Refund operation not allowed"),
    INVALID_CARD_DATA(0x2368, "Invalid card data"),
    OPERATION_NOT_ALLOWED_FOR_THIS_CARD(0x2376, "Operation not allowed for this card"),
    UNEXISTING_CARD(0x2385, "Unexisting card"),
    FOREIGN_SERVERS_REJECTION(0x2386, "Foreign servers rejection"),
    MERCHANT_WITHOUT_SECURE_KEY_INFORMATION(0x2390, "Merchant without secure key information"),
    SECURE_OPERATIONS_NOT_ALLOWED_FOR_THIS_MERCHANT_ID(0x2402, "Secure operations not allowed for this MerchantID"),
    LUHN_CHECK_DIGIT_ERROR(0x2425, "Luhn check digit error"),
    PREAUTHORIZATIONS_NOT_ALLOWED_FOR_THIS_MERCHANT_ID(0x2428, "Preauthorizations not allowed for this MerchantID"),
    PREAUTHORIZATIONS_NOT_ALLOWED_FOR_THIS_CARD(0x2429, "Preauthorizations not allowed for this card"),
    OPERATION_DENIED_RESTRICTIONS_CONTROL_OVERCOME(0x242D, "Operation denied restrictions control overcome"),
    USER_CANCELLED_OPERATION(0x26BB, "User cancelled operation"),
    TRANSACTION_IN_COURSE_IN_SIS_WITH_THE_SAME_CARD(0x270D, "There is a transaction in course in SIS with the same card"),
    TRANSACTION_CARD_DATA_REQUEST_IN_COURSE(0x270E, "Transaction card data request in course"),
    TRANSACTION_REDIRECTED_TO_THE_ISSUER_FOR_AUTHENTICATION(0x270F, "Transaction redirected to the Issuer for authentication"),
    /**
     * 0x26B8 is 9912 and is declared out of numeric order. Its description is the same as
     * ISSUER_NA (0x390, 912).
     */
    ISSUER_NOT_AVAILABLE(0x26B8, "Issuer not available");

    companion object {

        /**
         * Scans entries in declaration order and returns the first with an equal code. Because no
         * two declared codes are equal, the order does not change the result. For example, 0x11
         * (17) gives OPERATION_TIMEOUT and 42 gives UNKNOWN.
         */
        fun fromIntCode(code: Int): ItosResultCodes {
            return ItosResultCodes.entries.firstOrNull { it.code == code } ?: UNKNOWN
        }
    }
}
