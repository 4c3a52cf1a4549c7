/*
 * Transaction state after mapping: known notifications, a non-null message, and a result.
 */
package pt.dorririx.zsrestmobile.integrations.dojo.model

data class DojoTransactionDetailModel(
    val notifications: List<DojoNotifications>,
    val userMessage: String,
    val transactionResult: TransactionResult
)
