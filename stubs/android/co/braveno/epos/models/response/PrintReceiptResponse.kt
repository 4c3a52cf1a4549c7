// Stand-in for co.braveno.epos.models.response.PrintReceiptResponse, part of the BraveNo/Teya ePOS
// integration library (a payment SDK not served by any registry), written from the app's calls:
// BraveNoActivity ends with RESULT_OK on Success and shows an error on Failure.
package co.braveno.epos.models.response

/** The answer to a print-receipt request. */
sealed class PrintReceiptResponse : ResponseModel() {

    object Success : PrintReceiptResponse()

    object Failure : PrintReceiptResponse()
}
