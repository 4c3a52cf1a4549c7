// Stand-in for co.braveno.epos.integrationlib.EposRequestDispatcherApi, part of the BraveNo/Teya
// ePOS integration library (a payment SDK not served by any registry), written from the app's
// calls: ZSRestApp.setupBraveNo calls init(application, BraveNoAppResponseListener) at start-up,
// and BraveNoActivity sends PayAppConfigRequest, SalePayment and RefundPayment through request()
// and branches on the RequestSendingResult.
package co.braveno.epos.integrationlib

import android.content.Context
import co.braveno.epos.integrationlib.common.FailureSendingRequest
import co.braveno.epos.integrationlib.common.RequestSendingResult
import co.braveno.epos.models.request.RequestModel

/**
 * Hands requests to the BraveNo/Teya payment app; its answers come back to the listener given to
 * [init].
 *
 * This stand-in carries no transport to a payment app, so it behaves as the library does on a
 * terminal where the payment app is not installed: every request reports
 * [FailureSendingRequest.HandlerAppNotAvailable] and the listener hears nothing.
 */
class EposRequestDispatcherApi private constructor(
    private val context: Context,
    private val listener: EposResponseListener
) {

    fun request(request: RequestModel): RequestSendingResult {
        return FailureSendingRequest.HandlerAppNotAvailable
    }

    companion object {

        @JvmStatic
        fun init(context: Context, listener: EposResponseListener): EposRequestDispatcherApi {
            return EposRequestDispatcherApi(context.applicationContext ?: context, listener)
        }
    }
}
