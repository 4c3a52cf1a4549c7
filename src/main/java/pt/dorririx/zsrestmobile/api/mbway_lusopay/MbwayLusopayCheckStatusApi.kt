/*
 * Retrofit contract for polling a payment's status over REST, sending a bearer token header and
 * the transaction key in the path.
 */
package pt.dorririx.zsrestmobile.api.mbway_lusopay

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

/**
 *  GET + AUTHORIZATION + JSONResult
 */
interface MbwayLusopayCheckStatusApi {

	@GET("paymentstatus/{key}")
	suspend fun getTransactionStatus(
		@Header("Authorization") bearerToken: String,
		@Path("key") transactionID: String,
	): TransactionStatusDetails
}
