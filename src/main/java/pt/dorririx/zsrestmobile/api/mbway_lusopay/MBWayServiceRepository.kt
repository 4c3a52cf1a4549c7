/*
 * Performs MBWay charge, payment-check and cancel calls through the injected service, each run
 * inside base.safeApiCall. Every method follows the same path: pick an API version from the
 * transaction, wrap the transaction with the auth hash from base, call the matching service
 * endpoint, then unwrap the returned transaction from the response content.
 */
package pt.dorririx.zsrestmobile.api.mbway_lusopay

import javax.inject.Inject

import pt.dorririx.zsrestmobile.api.BaseRepositoryInterface
import pt.dorririx.zsrestmobile.entidades.MBWayTransaction

class MBWayServiceRepository @Inject constructor(private val base: BaseRepositoryInterface, private val service: MBWayService) : MBWayServiceRepositoryInterface {
    companion object {
        /**
         * These are the version strings passed to the service. The SPG one is used when
         * request.isSpg2() is true, and the standalone one otherwise.
         */
        private const val MBWAY_STANDALONE_VERSION = "v2.0"
        private const val MBWAY_SPG_VERSION = "v2.3"
    }

    override suspend fun chargeTransaction(request: MBWayTransaction): Result<MBWayTransaction?> =
        base.safeApiCall {
            val apiVersion = if (request.isSpg2()) MBWAY_SPG_VERSION else MBWAY_STANDALONE_VERSION

            val mbwayTransactionRequest = MBWayTransactionRequest(
                base.getAuthHash(), request
            )
            val invoiceResponse = service.chargeTransaction(apiVersion, mbwayTransactionRequest)
            // A null response or null content yields a null transaction. Content that is not an
            // MBWayTransactionResponse makes the cast throw inside the safeApiCall block.
            val transaction = (invoiceResponse.response?.content as MBWayTransactionResponse?)?.transaction

            // Success is returned even when the transaction is null, so callers must handle a null
            // value.
            Result.success(transaction)
        }

    override suspend fun checkPayment(request: MBWayTransaction): Result<MBWayTransaction?> =
        base.safeApiCall {
            val apiVersion = if (request.isSpg2()) MBWAY_SPG_VERSION else MBWAY_STANDALONE_VERSION

            val mbwayTransactionRequest = MBWayTransactionRequest(base.getAuthHash(), request)
            // The steps are the same as in chargeTransaction, and only the service endpoint called
            // differs.
            val invoiceResponse = service.checkPayment(apiVersion, mbwayTransactionRequest)
            val transaction = (invoiceResponse.response?.content as MBWayTransactionResponse?)?.transaction

            Result.success(transaction)
        }

    override suspend fun cancelTransaction(request: MBWayTransaction): Result<MBWayTransaction?> =
        base.safeApiCall {
            val apiVersion = if (request.isSpg2()) MBWAY_SPG_VERSION else MBWAY_STANDALONE_VERSION

            val mbwayTransactionRequest = MBWayTransactionRequest(
                base.getAuthHash(), request
            )
            val invoiceResponse = service.cancelTransaction(apiVersion, mbwayTransactionRequest)
            val transaction = (invoiceResponse.response?.content as MBWayTransactionResponse?)?.transaction

            Result.success(transaction)
        }
}
