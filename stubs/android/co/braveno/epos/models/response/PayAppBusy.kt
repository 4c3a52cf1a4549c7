// Stand-in for co.braveno.epos.models.response.PayAppBusy, part of the BraveNo/Teya ePOS
// integration library (a payment SDK not served by any registry), written from the app's calls:
// BraveNoActivity shows the "payment app busy" error.
package co.braveno.epos.models.response

/** The payment app is handling another request. */
object PayAppBusy : ResponseModel()
