// Stand-in for co.braveno.epos.models.request.RefundPayment, part of the BraveNo/Teya ePOS
// integration library (a payment SDK not served by any registry), written from the app's calls:
// BraveNoActivity.startRefund sends it with the sale id kept from the payment; answered by
// RefundPaymentResponse.
package co.braveno.epos.models.request

import co.braveno.epos.models.common.Currency
import java.math.BigDecimal

/** A refund of [amount] in [currency] against the earlier sale [prevOrderId]. */
data class RefundPayment(
    val uniqueKey: String,
    val isFromUnknownCard: Boolean,
    val amount: BigDecimal,
    val currency: Currency,
    val prevOrderId: String?
) : RequestModel()
