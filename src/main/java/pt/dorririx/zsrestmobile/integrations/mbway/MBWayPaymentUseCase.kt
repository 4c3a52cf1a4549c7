/*
 * Runs an MBWay payment as a flow of states: it emits Starting, creates a charge, emits
 * WaitingForPayment, then polls the payment status until success, failure or timeout. execute
 * builds and submits the charge and then hands its own FlowCollector to pollForPaymentResult, so
 * both methods emit into the same flow. The charge object is filled in before submission, then
 * given the returned transaction id in place. That same object is used for every later status
 * check or cancellation.
 */
package pt.dorririx.zsrestmobile.integrations.mbway

import dagger.Lazy
import javax.inject.Inject
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withTimeoutOrNull
import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.ZSRestApp
import pt.dorririx.zsrestmobile.api.mbway_lusopay.MBWayServiceRepositoryInterface
import pt.dorririx.zsrestmobile.common.ExceptionWrapper
import pt.dorririx.zsrestmobile.common.MessageResource
import pt.dorririx.zsrestmobile.common.PaymentFailedException
import pt.dorririx.zsrestmobile.data.datasource.PreferencesDataSource
import pt.dorririx.zsrestmobile.entidades.MBWayTransaction
import pt.dorririx.zsrestmobile.helpers.DbAdapter
import pt.dorririx.zsrestmobile.helpers.Logger
import pt.dorririx.zsrestmobile.helpers.round

class MBWayPaymentUseCase @Inject constructor(
    private val repo: Lazy<MBWayServiceRepositoryInterface>,
    private val prefs: PreferencesDataSource
) : MBWayPaymentUseCaseInterface {
    companion object {
        /**
         * 245 seconds in all. With a 3-second interval and instant replies, checks run at 0, 3, …,
         * 243 seconds, which is at most 82 checks.
         */
        private val PAYMENT_OPERATION_TIMEOUT = 4.minutes + 5.seconds
        private val POLLING_INTERVAL = 3.seconds
    }

    override suspend fun execute(
        phonePrefix: String,
        phoneNumber: String,
        amount: Double
    ): Flow<MbwayPaymentResult> = flow {

        emit(MbwayPaymentResult.Starting)


        // The identifier joins prefix and number with '#'. For example, "351" and "912345678" give
        // "351#912345678".
        val charge = MBWayTransaction().apply {
            descricao = DbAdapter.getInstance(ZSRestApp.appContext).designacaoLoja
            identificador = "$phonePrefix#$phoneNumber"
            valor_compra = amount.round()
            id_tpa = prefs.getPref("MBWayTpa", 0).toInt()
        }

        val transactionResponse = try {
            repo.get().chargeTransaction(charge).getOrThrow()
        } catch (e: Exception) {
            emit(MbwayPaymentResult.Failure(ExceptionWrapper(MessageResource.StandardString( e.message  ?: "Unknown charge error"))))
            return@flow // Important to return to stop flow emission
        }

        // A null response also counts as a failure here, because a null statusCode is not equal to
        // "000".
        if (transactionResponse?.statusCode != "000") {
            emit(MbwayPaymentResult.Failure(ExceptionWrapper(MessageResource.StandardString( transactionResponse?.statusMessage  ?: "Unknown charge error"))))
            return@flow // Important to return to stop flow emission
        }

        emit(MbwayPaymentResult.WaitingForPayment)
        // apply changes charge itself rather than a copy, so finalTransactionState and charge are
        // the same object.
        val finalTransactionState = charge.apply {
            id_transacao = transactionResponse.id_transacao
        }

        pollForPaymentResult(this, finalTransactionState)
    }

    /**
     * Emits exactly one terminal result into the caller's collector: Success with the token, or
     * Failure.
     */
    private suspend fun pollForPaymentResult(
        collector: FlowCollector<MbwayPaymentResult>,
        charge: MBWayTransaction
    ) {
        try {
            withTimeoutOrNull(PAYMENT_OPERATION_TIMEOUT) {
                if (!isActive) return@withTimeoutOrNull null
                // The first check runs at once. getOrNull turns a failed request into null, so it
                // is retried on the next pass instead of ending the poll.
                var result = repo.get().checkPayment(charge).getOrNull()
                while (isActive) {
                    // Success needs all three: status "000", a token and a timestamp. Status "000"
                    // without both only means keep waiting.
                    if (result != null && (result.statusCode == "000" && !result.token.isNullOrEmpty() && !result.timestamp.isNullOrEmpty())) {
                        return@withTimeoutOrNull result.token
                    }

                    if (result != null && result.statusCode != "000") {
                        // Any other status ends the poll. The transaction is cancelled first
                        // unless the status is "020".
                        if (result.statusCode != "020"){
                            repo.get().cancelTransaction(charge)
                        }
                        throw PaymentFailedException(result.statusMessage)
                    }

                    Logger.w("MBWay", "A aguardar pagamento (5 segundos para reverificar estado)...")
                    delay(POLLING_INTERVAL)

                    if (isActive) {
                        result = repo.get().checkPayment(charge).getOrNull()
                    }
                }
                // Reached only when the coroutine is no longer active, and it is then treated like
                // a timeout.
                null
            }?.let { token ->
                collector.emit(MbwayPaymentResult.Success(token))
            } ?: run {
                // A null block result means the timeout expired or the loop stopped, so the
                // payment_timeout message is emitted.
                collector.emit(MbwayPaymentResult.Failure(ExceptionWrapper(MessageResource.ResourceString(
                    R.string.payment_timeout
                ))))
            }
        } catch (e: PaymentFailedException) { // Catch your custom exception
            collector.emit(MbwayPaymentResult.Failure(e))
        } catch (e: Exception) { // Catch other potential exceptions
            collector.emit(MbwayPaymentResult.Failure(ExceptionWrapper(MessageResource.StandardString( e.message  ?: "Unknown polling error"))))
        }
    }
}
