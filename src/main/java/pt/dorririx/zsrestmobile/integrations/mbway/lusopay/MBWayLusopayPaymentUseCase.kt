package pt.dorririx.zsrestmobile.integrations.mbway.lusopay

import dagger.Lazy
import javax.inject.Inject
import kotlin.NoWhenBranchMatchedException
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withTimeoutOrNull
import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.common.ExceptionWrapper
import pt.dorririx.zsrestmobile.common.MessageResource
import pt.dorririx.zsrestmobile.integrations.mbway.MBWayPaymentUseCaseInterface
import pt.dorririx.zsrestmobile.integrations.mbway.MbwayPaymentResult

class MBWayLusopayPaymentUseCase @Inject constructor(
    private val repo: Lazy<LusopayRepositoryInterface>
) : MBWayPaymentUseCaseInterface {

    override suspend fun execute(phonePrefix: String, phoneNumber: String, amount: Double): Flow<MbwayPaymentResult> = flow {
        emit(MbwayPaymentResult.Starting)

        val token = repo.get().startMbwayPayment(phoneNumber, phonePrefix, amount).getOrElse {
            emit(MbwayPaymentResult.Failure(it))
            return@flow
        }

        emit(MbwayPaymentResult.WaitingForPayment)

        // Poll the transaction status until it is no longer pending; null when the timeout expires.
        val transactionStatus = withTimeoutOrNull(PAYMENT_TIMEOUT) {
            while (isActive) {
                val status = repo.get().getTransactionStatus(token)
                if (status == TransactionStatusResult.Pending) {
                    delay(POLLING_INTERVAL)
                    continue
                }
                return@withTimeoutOrNull when (status) {
                    TransactionStatusResult.Success -> MbwayPaymentResult.Success(token)
                    is TransactionStatusResult.Failure -> MbwayPaymentResult.Failure(ExceptionWrapper(status.exception.messageResource))
                    TransactionStatusResult.Declined -> MbwayPaymentResult.Failure(ExceptionWrapper(MessageResource.ResourceString(R.string.payment_refused)))
                    TransactionStatusResult.Pending -> throw NoWhenBranchMatchedException()
                }
            }
            null
        }

        emit(transactionStatus ?: MbwayPaymentResult.Failure(ExceptionWrapper(MessageResource.ResourceString(R.string.payment_timeout))))
    }

    companion object {
        private val PAYMENT_TIMEOUT = 4.minutes + 5.seconds
        private val POLLING_INTERVAL = 3.seconds
    }
}
