// Stand-in for co.braveno.epos.models.response.ReverseLastPaymentResponse, part of the BraveNo/Teya
// ePOS integration library (a payment SDK not served by any registry), written from the app's
// calls: BraveNoActivity returns reversalId as the transaction id, or shows "reverse last payment
// failed".
package co.braveno.epos.models.response

/** The answer to a request that reverses the last payment. */
sealed class ReverseLastPaymentResponse : ResponseModel() {

    data class Approved(val reversalId: String) : ReverseLastPaymentResponse()

    object Failed : ReverseLastPaymentResponse()
}
