package pt.dorririx.zsrestmobile.integrations.mbway.lusopay

import pt.dorririx.zsrestmobile.common.ZSExceptionInterface

sealed interface TransactionStatusResult {
    object Success : TransactionStatusResult
    object Declined : TransactionStatusResult
    object Pending : TransactionStatusResult
    data class Failure(val exception: ZSExceptionInterface) : TransactionStatusResult
}
