// Stand-in for co.braveno.epos.models.response.EposDisabledResponse, part of the BraveNo/Teya ePOS
// integration library (a payment SDK not served by any registry), written from the app's calls:
// BraveNoActivity shows the "ePOS disabled" error.
package co.braveno.epos.models.response

/** The payment app has ePOS requests turned off. */
object EposDisabledResponse : ResponseModel()
