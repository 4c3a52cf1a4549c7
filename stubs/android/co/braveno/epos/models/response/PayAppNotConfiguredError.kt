// Stand-in for co.braveno.epos.models.response.PayAppNotConfiguredError, part of the BraveNo/Teya
// ePOS integration library (a payment SDK not served by any registry), written from the app's
// calls: BraveNoActivity shows the "payment app not configured" error.
package co.braveno.epos.models.response

/** The payment app has not been set up for payments. */
object PayAppNotConfiguredError : ResponseModel()
