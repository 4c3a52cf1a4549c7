/*
 * Screen state holding the latest payment or refund outcome, starting at None.
 */
package pt.dorririx.zsrestmobile.integrations.itoscm35

data class MakePaymentUiState(
    val paymentResult: PaymentResult = PaymentResult.None
)
