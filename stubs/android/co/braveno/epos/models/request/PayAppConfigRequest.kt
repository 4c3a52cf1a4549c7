// Stand-in for co.braveno.epos.models.request.PayAppConfigRequest, part of the BraveNo/Teya ePOS
// integration library (a payment SDK not served by any registry), written from the app's calls:
// BraveNoActivity sends it before each payment or refund (and to probe whether the payment app is
// installed), with the receipt mode taken from the Teya tickets setting and the tips setting.
package co.braveno.epos.models.request

/**
 * Sets how the payment app handles receipts and result screens; answered by PayAppConfigResponse.
 */
data class PayAppConfigRequest(
    val uniqueKey: String,
    val receiptPrintMode: ReceiptHandlingMode,
    val resultScreenMode: ResultScreenMode,
    val alwaysAppearAmountReceived: Boolean
) : RequestModel() {

    enum class ReceiptHandlingMode {
        /** The payment app prints the receipts as part of each payment. */
        IncludedOnPaymentFlows,
        /** Receipts are printed only when asked for with print-receipt requests. */
        ViaPrintReceiptRequests
    }

    enum class ResultScreenMode {
        /** The payment app shows its result screen when a payment is declined. */
        AlwaysShowDeclinedOnPaymentFlow
    }
}
