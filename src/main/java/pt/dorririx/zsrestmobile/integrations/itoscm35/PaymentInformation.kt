/*
 * Input for ComerciaViewModel.pay: the payment's ID and the amount to charge.
 */
package pt.dorririx.zsrestmobile.integrations.itoscm35

data class PaymentInformation(
    val paymentID: String,
    val paymentValue: Double
)
