// Stand-in for the request side of the BraveNo/Teya ePOS integration library (a payment SDK not
// served by any registry), written from the app's calls: the common type of the requests
// BraveNoActivity hands to EposRequestDispatcherApi.request (PayAppConfigRequest, SalePayment,
// RefundPayment).
package co.braveno.epos.models.request

/** A request for the payment app. */
sealed class RequestModel
