// Stand-in for co.braveno.epos.integrationlib.EposRequestDispatcherApi, part of the BraveNo/Teya
// ePOS integration library (a payment SDK not served by any registry), written from the app's
// calls: ZSRestApp.setupBraveNo calls init(application, BraveNoAppResponseListener) at start-up,
// and BraveNoActivity sends PayAppConfigRequest, SalePayment and RefundPayment through request()
// and branches on the RequestSendingResult.
package co.braveno.epos.integrationlib

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import co.braveno.epos.integrationlib.common.FailureSendingRequest
import co.braveno.epos.integrationlib.common.RequestSendingResult
import co.braveno.epos.integrationlib.common.SentSuccessfully
import co.braveno.epos.models.common.Currency
import co.braveno.epos.models.request.PayAppConfigRequest
import co.braveno.epos.models.request.RefundPayment
import co.braveno.epos.models.request.RequestModel
import co.braveno.epos.models.request.SalePayment
import co.braveno.epos.models.response.EposDisabledResponse
import co.braveno.epos.models.response.LibrariesVersionMismatch
import co.braveno.epos.models.response.PayAppBusy
import co.braveno.epos.models.response.PayAppConfigResponse
import co.braveno.epos.models.response.PayAppNotConfiguredError
import co.braveno.epos.models.response.PrintReceiptResponse
import co.braveno.epos.models.response.RefundPaymentResponse
import co.braveno.epos.models.response.ResponseModel
import co.braveno.epos.models.response.ReverseLastPaymentResponse
import co.braveno.epos.models.response.SalePaymentResponse

/**
 * Hands requests to the BraveNo/Teya payment app; its answers come back to the listener given to
 * [init].
 *
 * A request opens the payment app's activity for [ACTION_REQUEST] with the request's fields as
 * extras ([EXTRA_REQUEST] names its kind); with no app taking that action the request reports
 * [FailureSendingRequest.HandlerAppNotAvailable]. The payment app answers with a broadcast of
 * [ACTION_RESPONSE] addressed to this app, [EXTRA_RESPONSE] naming the answer, which is handed to
 * the listener on the main thread.
 */
class EposRequestDispatcherApi private constructor(
    private val context: Context,
    private val listener: EposResponseListener
) {

    private val responses = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            toResponse(intent)?.let { listener.onResponse(it) }
        }
    }

    init {
        ContextCompat.registerReceiver(context, responses, IntentFilter(ACTION_RESPONSE), ContextCompat.RECEIVER_EXPORTED)
    }

    fun request(request: RequestModel): RequestSendingResult {
        val intent = Intent(ACTION_REQUEST)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra(EXTRA_REPLY_PACKAGE, context.packageName)
        when (request) {
            is PayAppConfigRequest -> intent.putExtra(EXTRA_REQUEST, "PayAppConfig")
                .putExtra("unique_key", request.uniqueKey)
                .putExtra("receipt_print_mode", request.receiptPrintMode.name)
                .putExtra("result_screen_mode", request.resultScreenMode.name)
                .putExtra("always_appear_amount_received", request.alwaysAppearAmountReceived)
            is SalePayment -> intent.putExtra(EXTRA_REQUEST, "SalePayment")
                .putExtra("unique_key", request.uniqueKey)
                .putExtra("amount", request.amount.toPlainString())
                .putExtra("currency", request.currency.code)
            is RefundPayment -> intent.putExtra(EXTRA_REQUEST, "RefundPayment")
                .putExtra("unique_key", request.uniqueKey)
                .putExtra("is_from_unknown_card", request.isFromUnknownCard)
                .putExtra("amount", request.amount.toPlainString())
                .putExtra("currency", request.currency.code)
                .putExtra("prev_order_id", request.prevOrderId)
        }
        if (intent.resolveActivity(context.packageManager) == null) {
            return FailureSendingRequest.HandlerAppNotAvailable
        }
        return try {
            context.startActivity(intent)
            SentSuccessfully
        } catch (e: Exception) {
            FailureSendingRequest.Unknown(e)
        }
    }

    private fun toResponse(intent: Intent): ResponseModel? {
        return when (intent.getStringExtra(EXTRA_RESPONSE)) {
            "PayAppConfig" -> PayAppConfigResponse(
                intent.getStringArrayExtra("currencies").orEmpty().map { Currency(it) })
            "SalePaymentApproved" -> SalePaymentResponse.Approved(intent.getStringExtra("sale_id").orEmpty())
            "SalePaymentFailed" -> SalePaymentResponse.Failed(
                SalePaymentResponse.Failed.Reason.valueOf(intent.getStringExtra("reason") ?: "FAILED"))
            "RefundPaymentApproved" -> RefundPaymentResponse.Approved(intent.getStringExtra("refund_id").orEmpty())
            "RefundPaymentFailed" -> RefundPaymentResponse.Failed
            "ReverseLastPaymentApproved" -> ReverseLastPaymentResponse.Approved(intent.getStringExtra("reversal_id").orEmpty())
            "ReverseLastPaymentFailed" -> ReverseLastPaymentResponse.Failed
            "PrintReceiptSuccess" -> PrintReceiptResponse.Success
            "PrintReceiptFailure" -> PrintReceiptResponse.Failure
            "PayAppBusy" -> PayAppBusy
            "PayAppNotConfigured" -> PayAppNotConfiguredError
            "EposDisabled" -> EposDisabledResponse
            "LibrariesVersionMismatch" -> LibrariesVersionMismatch
            else -> null
        }
    }

    companion object {

        const val ACTION_REQUEST = "co.braveno.epos.action.REQUEST"
        const val ACTION_RESPONSE = "co.braveno.epos.action.RESPONSE"
        const val EXTRA_REQUEST = "request"
        const val EXTRA_RESPONSE = "response"
        const val EXTRA_REPLY_PACKAGE = "reply_package"

        @JvmStatic
        fun init(context: Context, listener: EposResponseListener): EposRequestDispatcherApi {
            return EposRequestDispatcherApi(context.applicationContext ?: context, listener)
        }
    }
}
