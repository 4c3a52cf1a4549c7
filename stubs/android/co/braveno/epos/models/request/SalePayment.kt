// Stand-in for co.braveno.epos.models.request.SalePayment, part of the BraveNo/Teya ePOS
// integration library (a payment SDK not served by any registry), written from the app's calls:
// BraveNoActivity.startPayment sends it; answered by SalePaymentResponse.
package co.braveno.epos.models.request

import co.braveno.epos.models.common.Currency
import java.math.BigDecimal

/** A card sale of [amount] in [currency]. */
data class SalePayment(
    val uniqueKey: String,
    val amount: BigDecimal,
    val currency: Currency
) : RequestModel()
