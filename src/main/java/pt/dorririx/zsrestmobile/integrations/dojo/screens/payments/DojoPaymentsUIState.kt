/*
 * Holds everything the payment screen renders; a new instance starts loading, with no error, all
 * dialogs hidden and amount 0.0.
 */
package pt.dorririx.zsrestmobile.integrations.dojo.screens.payments

data class DojoPaymentsUIState(
    val message: String,
    val isError: Boolean = false,
    val isLoading: Boolean = true,
    val requestId: String = "",
    val terminalId: String = "",
    val operationCompleted: Boolean = false,
    val amount: Double = 0.0,

    val isDialogSignatureVisible: Boolean = false,
    val isDialogTimeOutVisible: Boolean = false,
    val isDialogExitVisible: Boolean = false,
    val alreadyDisplayedDialogSignature: Boolean = false,
    val isTimeOutCounting: Boolean = false,
)
