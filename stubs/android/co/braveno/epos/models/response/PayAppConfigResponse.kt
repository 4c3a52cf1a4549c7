// Stand-in for co.braveno.epos.models.response.PayAppConfigResponse, part of the BraveNo/Teya ePOS
// integration library (a payment SDK not served by any registry), written from the app's calls:
// BraveNoActivity takes the first of availableCurrencies for the sale or refund that follows (none:
// "currency unavailable").
package co.braveno.epos.models.response

import co.braveno.epos.models.common.Currency

/** The answer to a PayAppConfigRequest. */
data class PayAppConfigResponse(val availableCurrencies: List<Currency>) : ResponseModel()
