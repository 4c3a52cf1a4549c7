/*
 * Two operation kinds: starting a transaction or querying an existing one.
 */
package com.torvemex.payment.sdk.model

enum class OperationTypeEnum() {
    TRANSACTION_START,
    TRANSACTION_QUERY
}
