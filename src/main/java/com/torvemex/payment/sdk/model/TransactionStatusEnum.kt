/*
 * Gives each transaction outcome a fixed integer code from 0 to 5.
 */
package com.torvemex.payment.sdk.model

enum class TransactionStatusEnum(val code: Int) {
    UNKNOWN(0),
    APPROVED(1),
    DECLINED(2),
    ABORTED(3),
    ERROR(4),
    FAILED(5);

    companion object {
        /**
         * Throws NoSuchElementException for any code outside 0 to 5.
         */
        fun fromCode(code: Int) = values().first { it.code == code }
    }

}
