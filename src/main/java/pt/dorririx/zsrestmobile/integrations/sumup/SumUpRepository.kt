package pt.dorririx.zsrestmobile.integrations.sumup

import javax.inject.Inject
import pt.dorririx.zsrestmobile.helpers.Logger

class SumUpRepository @Inject constructor(private val service: SumUpApiModule.SumUpAPIService) {

    /**
     * Looks up the checkout by the foreign transaction ID it was sent with. Succeeds with the
     * status only when the payment went through (SUCCESSFUL); any other status, or a lookup that
     * fails, is returned as a failure instead of being thrown.
     */
    suspend fun checkPaymentStatus(transactionId: String): Result<String> {
        return try {
            val transaction = service.getTransaction(transactionId)
            // A missing status is read as "UNKNOWN" and fails like any status other than
            // SUCCESSFUL; e.g. PENDING gives "SumUp payment <id>: PENDING".
            val status = transaction.status ?: "UNKNOWN"
            if (status == "SUCCESSFUL") {
                Result.success(status)
            } else {
                Result.failure(Exception("SumUp payment $transactionId: $status"))
            }
        } catch (e: Exception) {
            // Network and parse errors are logged, then returned in the Result.
            Logger.e(e)
            Result.failure(e)
        }
    }
}
