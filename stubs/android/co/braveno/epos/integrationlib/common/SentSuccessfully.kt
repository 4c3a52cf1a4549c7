// Stand-in for co.braveno.epos.integrationlib.common.SentSuccessfully, part of the BraveNo/Teya
// ePOS integration library (a payment SDK not served by any registry), written from the app's
// calls: BraveNoActivity goes on with the payment flow when a request was sent.
package co.braveno.epos.integrationlib.common

/** The payment app took the request. */
object SentSuccessfully : RequestSendingResult()
