// Stand-in for co.braveno.epos.models.response.RefundPaymentResponse, part of the BraveNo/Teya ePOS
// integration library (a payment SDK not served by any registry), written from the app's calls:
// BraveNoActivity returns refundId as the transaction id, or shows "refund failed".
package co.braveno.epos.models.response

/** The answer to a RefundPayment. */
sealed class RefundPaymentResponse : ResponseModel() {

    data class Approved(val refundId: String) : RefundPaymentResponse()

    object Failed : RefundPaymentResponse()
}
