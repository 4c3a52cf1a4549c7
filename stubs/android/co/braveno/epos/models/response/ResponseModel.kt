// Stand-in for co.braveno.epos.models.response.ResponseModel, part of the BraveNo/Teya ePOS
// integration library (a payment SDK not served by any registry), written from the app's calls:
// BraveNoAppResponseListener receives it and BraveNoActivity branches on its subtypes.
package co.braveno.epos.models.response

/** An answer from the payment app. */
sealed class ResponseModel
