// Stand-in for co.braveno.epos.models.common.Currency, part of the BraveNo/Teya ePOS integration
// library (a payment SDK not served by any registry), written from the app's calls:
// BraveNoActivity takes the first of PayAppConfigResponse.availableCurrencies, logs it and passes
// it on to SalePayment and RefundPayment.
package co.braveno.epos.models.common

/** A currency the payment app accepts, by its ISO 4217 code. */
data class Currency(val code: String)
