/*
 * Retrofit interface declaring three suspending POST calls under mbway: getInstance,
 * cancelTransaction and chargeTransaction. Each sends an MBWayTransactionRequest as the body and
 * returns ZapiRW of MBWayTransactionResponse.
 */
package pt.dorririx.zsrestmobile.api.mbway_lusopay

import pt.dorririx.zsrestmobile.api.ZapiRW
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface MBWayService {

    /**
     * checkPayment posts to getInstance. The apiVersion argument fills the first path segment, so
     * each call goes to whichever version the caller passes.
     */
    @POST("{apiVersion}/mbway/getInstance")
    suspend fun checkPayment(
        @Path("apiVersion") apiVersion: String,
        @Body checkPaymentRequest: MBWayTransactionRequest
    ): ZapiRW<MBWayTransactionResponse>

    @POST("{apiVersion}/mbway/cancelTransaction")
    suspend fun cancelTransaction(
        @Path("apiVersion") apiVersion: String,
        @Body cancelTransactionRequest: MBWayTransactionRequest
    ): ZapiRW<MBWayTransactionResponse>

    @POST("{apiVersion}/mbway/chargeTransaction")
    suspend fun chargeTransaction(
        @Path("apiVersion") apiVersion: String,
        @Body chargeTransactionRequest: MBWayTransactionRequest
    ): ZapiRW<MBWayTransactionResponse>

}
