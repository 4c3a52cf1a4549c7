/*
 * Maps the error-condition key strings found in a payment response to enum entries, each paired
 * with the string resource for the message shown to the user. The payment activity reads the
 * response's errorCondition and passes it to fromKey, then shows the message behind messageResId.
 * A key that matches no entry resolves to GENERIC, so any lookup ends in a displayable message.
 */
package pt.dorririx.zsrestmobile.integrations.wordline

import androidx.annotation.StringRes
import pt.dorririx.zsrestmobile.R

/**
 * Erros possíveis da payment solution
 */
enum class WordlineErrorCondition(val key: String, @StringRes val messageResId: Int) {
    /**
     * NONE also has its own message, so a response that reports no error still resolves to a real
     * string if it is looked up.
     */
    NONE("WPI_ERR_COND_NONE", R.string.wpi_err_none),
    SERVICE_NOT_SUPPORTED("WPI_ERR_COND_SERVICE_NOT_SUPPORTED", R.string.wpi_err_service_not_supported),
    ABORTED("WPI_ERR_COND_ABORTED", R.string.wpi_err_aborted),
    BUSY("WPI_ERR_COND_BUSY", R.string.wpi_err_busy),
    /**
     * Keys do not always equal "WPI_ERR_COND_" plus the entry name: this one ends in CARD_READ_ERR
     * and INVALID_TRANSACTION_REQUEST ends in REQ. Lookups must therefore compare key and never
     * use valueOf.
     */
    CARD_READ_ERROR("WPI_ERR_COND_CARD_READ_ERR", R.string.wpi_err_card_read_error),
    USER_CANCEL("WPI_ERR_COND_USER_CANCEL", R.string.wpi_err_user_cancel),
    USER_TIMEOUT("WPI_ERR_COND_USER_TIMEOUT", R.string.wpi_err_user_timeout),
    HOST_REFUSAL("WPI_ERR_COND_HOST_REFUSAL", R.string.wpi_err_host_refusal),
    NETWORK_ISSUE("WPI_ERR_COND_NETWORK_ISSUE", R.string.wpi_err_network_issue),
    TRANSACTION_TIMEOUT("WPI_ERR_COND_TRANSACTION_TIMEOUT", R.string.wpi_err_transaction_timeout),
    ENCRYPTION_ISSUE("WPI_ERR_COND_ENCRYPTION_ISSUE", R.string.wpi_err_encryption_issue),
    INVALID_KEY("WPI_ERR_COND_INVALID_KEY", R.string.wpi_err_invalid_key),
    INVALID_TRANSACTION_REQUEST("WPI_ERR_COND_INVALID_TRANSACTION_REQ", R.string.wpi_err_invalid_transaction_req),
    INTERNAL("WPI_ERR_COND_INTERNAL", R.string.wpi_err_internal),
    INVALID_AMOUNT("WPI_ERR_COND_INVALID_AMOUNT", R.string.wpi_err_invalid_amount),
    INVALID_CURRENCY("WPI_ERR_COND_INVALID_CURRENCY", R.string.wpi_err_invalid_currency),
    APP_NOT_SUPPORTED("WPI_ERR_COND_APP_NOT_SUPPORTED", R.string.wpi_err_app_not_supported),
    MISSING_MANDATORY_PARAMETER("WPI_ERR_COND_MISSING_MANDATORY_PARAMETER", R.string.wpi_err_missing_mandatory_parameter),
    GENERIC("WPI_ERR_COND_GENERIC", R.string.wpi_err_generic),
    WPI_VERSION_NOT_SUPPORTED("WPI_ERR_COND_WPI_VERSION_NOT_SUPPORTED", R.string.wpi_err_version_not_supported),
    SESSION_ID_ALREADY_IN_USE("WPI_ERR_COND_SESSION_ID_ALREADY_IN_USE", R.string.wpi_err_session_id_already_in_use),
    INVALID_PASSWORD("WPI_ERR_COND_INVALID_PASSWORD", R.string.wpi_err_invalid_password),
    RECEIPT_DELEGATION_NOT_SUPPORTED("WPI_ERR_COND_RECEIPT_DELEGATION_NOT_SUPPORTED", R.string.wpi_err_receipt_delegation_not_supported),
    TIP_NOT_SUPPORTED_BY_PAYMENT_SOLUTION("WPI_ERR_COND_TIP_NOT_SUPPORTED_BY_PAYMENT_SOLUTION", R.string.wpi_err_tip_not_supported_by_payment_solution),
    TIP_NOT_SUPPORTED_BY_SERVICE_TYPE("WPI_ERR_COND_TIP_NOT_SUPPORTED_BY_SERVICE_TYPE", R.string.wpi_err_tip_not_supported_by_service_type),
    TIP_NOT_SUPPORTED_BY_BRAND("WPI_ERR_COND_TIP_NOT_SUPPORTED_BY_BRAND", R.string.wpi_err_tip_not_supported_by_brand),
    TIP_AMOUNT_EXCEEDS_MAXIMUM("WPI_ERR_COND_TIP_AMOUNT_EXCEEDS_MAXIMUM", R.string.wpi_err_tip_amount_exceeds_maximum);

    companion object {
        /**
         * Scans entries in declaration order with an exact, case-sensitive match. A null key, or
         * one like "wpi_err_cond_busy", returns GENERIC instead of throwing.
         */
        fun fromKey(key: String?): WordlineErrorCondition {
            return entries.firstOrNull { it.key == key } ?: GENERIC
        }
    }

}
