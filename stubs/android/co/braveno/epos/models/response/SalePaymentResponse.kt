// Stand-in for co.braveno.epos.models.response.SalePaymentResponse, part of the BraveNo/Teya ePOS
// integration library (a payment SDK not served by any registry), written from the app's calls:
// BraveNoActivity returns saleId as the payment's transaction id, or shows the failure reason.
package co.braveno.epos.models.response

/** The answer to a SalePayment. */
sealed class SalePaymentResponse : ResponseModel() {

    /** The sale was approved; [saleId] identifies it for a later refund. */
    data class Approved(val saleId: String) : SalePaymentResponse()

    data class Failed(val reason: Reason) : SalePaymentResponse() {

        enum class Reason {
            CANCELLED,
            DECLINED,
            CURRENCY_NOT_AVAILABLE,
            FAILED
        }
    }
}
