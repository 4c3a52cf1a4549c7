/*
 * Input for ComerciaViewModel.refund. Both IDs are sent and also written into the description.
 */
package pt.dorririx.zsrestmobile.integrations.itoscm35

data class RefundInformation(
    val paymentID: String,
    val paymentValue: Double,
    val orderID: String
)
