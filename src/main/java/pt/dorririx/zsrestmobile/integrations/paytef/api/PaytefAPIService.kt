/*
 * Retrofit interface for a payment service: startTransaction posts a PaytefRequest to
 * transaction/start and pollTransaction posts a PaytefPollRequest to transaction/poll. Both are
 * suspend functions, so they must be called from a coroutine.
 */
package pt.dorririx.zsrestmobile.integrations.paytef.api

import pt.dorririx.zsrestmobile.integrations.paytef.data.PaytefPollRequest
import pt.dorririx.zsrestmobile.integrations.paytef.data.PaytefPollResponse
import pt.dorririx.zsrestmobile.integrations.paytef.data.PaytefRequest
import pt.dorririx.zsrestmobile.integrations.paytef.data.PaytefResponse

import retrofit2.http.Body
import retrofit2.http.POST

interface PaytefAPIService {

    @POST("transaction/start")
    suspend fun startTransaction(@Body request: PaytefRequest): PaytefResponse

    @POST("transaction/poll")
    suspend fun pollTransaction(@Body request: PaytefPollRequest): PaytefPollResponse
}
