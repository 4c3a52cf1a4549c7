/*
 * Runs one MB WAY payment as a flow. It emits Starting, sends the charge, and then either emits a
 * Failure and stops, or emits WaitingForPayment and polls the transaction state until it settles
 * or time runs out. The charge and every status check share the one MBWayTransaction, which
 * receives the gateway's transaction id once the charge is accepted. A timed-out transaction is
 * cancelled before the final Failure is emitted.
 */
package pt.dorririx.zsrestmobile.integrations.mbway

import dagger.Lazy
import javax.inject.Inject
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withTimeoutOrNull
import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.ZSRestApp
import pt.dorririx.zsrestmobile.api.mbway_lusopay.MBWayServiceRepositoryInterface
import pt.dorririx.zsrestmobile.common.ExceptionWrapper
import pt.dorririx.zsrestmobile.common.MessageResource
import pt.dorririx.zsrestmobile.data.datasource.PreferencesDataSource
import pt.dorririx.zsrestmobile.entidades.MBWayTransaction
import pt.dorririx.zsrestmobile.entidades.SPG2Status
import pt.dorririx.zsrestmobile.helpers.DbAdapter
import pt.dorririx.zsrestmobile.helpers.Logger
import pt.dorririx.zsrestmobile.helpers.round

/**
 * MB WAY payment through the SIBS Payment Gateway (SPG v2.3 interface of the same server
 * endpoints): the transaction state is read as an SPG2Status (Pending, Declined, Success).
 */
class MBWaySPGPaymentUseCase @Inject constructor(
    private val repo: Lazy<MBWayServiceRepositoryInterface>,
    private val prefs: PreferencesDataSource
) : MBWayPaymentUseCaseInterface {
    companion object {
        /**
         * This is 245 seconds in all; with a 3-second pause between checks, it allows about 82
         * status checks if each request answered at once.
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

        val charge = MBWayTransaction().apply {
            descricao = DbAdapter.getInstance(ZSRestApp.appContext).designacaoLoja
            identificador = "$phonePrefix#$phoneNumber"
            valor_compra = amount.round()
            // When the MBWayTpa preference is not set, terminal 0 is used.
            id_tpa = prefs.getPref("MBWayTpa", 0).toInt()
            isSpg2 = true
        }

        // A failed charge call emits a Failure with the exception's message and ends the flow, so
        // WaitingForPayment is never emitted.
        val transactionResponse = repo.get().chargeTransaction(charge).getOrElse {
            emit(MbwayPaymentResult.Failure(ExceptionWrapper(MessageResource.StandardString(it.message ?: "Unknown charge error"))))
            return@flow
        }
        // Without a transaction id there is nothing to poll, and a charge already marked Declined
        // needs no polling.
        if (transactionResponse?.id_transacao.isNullOrEmpty() ||
            SPG2Status.fromString(transactionResponse?.statusMessage) == SPG2Status.Declined
        ) {
            emit(MbwayPaymentResult.Failure(ExceptionWrapper(MessageResource.StandardString(transactionResponse?.statusMessage ?: "Unknown charge error"))))
            return@flow
        }

        emit(MbwayPaymentResult.WaitingForPayment)
        // Copying the id into the charge lets checkPayment and cancelTransaction address this
        // transaction.
        charge.id_transacao = transactionResponse?.id_transacao

        // Polls until the gateway reports Success or Declined; null when the time runs out.
        val result = withTimeoutOrNull(PAYMENT_OPERATION_TIMEOUT) {
            while (isActive) {
                // A failed check gives a null status instead of ending the loop; any state other
                // than Success or Declined waits POLLING_INTERVAL and checks again.
                val status = repo.get().checkPayment(charge).getOrNull()
                when (SPG2Status.fromString(status?.statusMessage)) {
                    SPG2Status.Success -> return@withTimeoutOrNull MbwayPaymentResult.Success(status?.token ?: "")
                    SPG2Status.Declined -> return@withTimeoutOrNull MbwayPaymentResult.Failure(
                        ExceptionWrapper(MessageResource.ResourceString(R.string.payment_refused))
                    )
                    else -> {
                        Logger.w("MBWay", "A aguardar pagamento SPG...")
                        delay(POLLING_INTERVAL)
                    }
                }
            }
            null
        }

        if (result == null) {
            // The cancel call's result is not checked; the timeout Failure is emitted either way.
            repo.get().cancelTransaction(charge)
        }
        emit(result ?: MbwayPaymentResult.Failure(ExceptionWrapper(MessageResource.ResourceString(R.string.payment_timeout))))
    }
}
