/*
 * Converts a transaction-details response into the model, turning nulls and unknown names into
 * safe defaults.
 */
package pt.dorririx.zsrestmobile.integrations.dojo.model

import pt.dorririx.zsrestmobile.integrations.dojo.response.GetTransactionDetailsResponse

fun GetTransactionDetailsResponse.toDojoTransactionDetailModel(): DojoTransactionDetailModel {

    return DojoTransactionDetailModel(
        notifications = this.notifications?.mapNotNull { notName ->
            DojoNotifications.entries.find { it.name == notName }
        } ?: emptyList(),
        transactionResult = TransactionResult.entries.find { it.name == transactionResult } ?: TransactionResult.LOADING,
        userMessage = userMessage.orEmpty()
    )
}
