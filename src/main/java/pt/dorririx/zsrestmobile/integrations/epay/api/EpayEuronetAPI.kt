/*
 * Declares three suspending Retrofit POST calls; each sends an EpayRequest body with an
 * Authorization header and parses the reply as an EpayResponse.
 */
package pt.dorririx.zsrestmobile.integrations.epay.api

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface EpayEuronetAPI {
    /**
     * Relative path, resolved against the Retrofit base URL.
     */
    @POST("pay")
    suspend fun pay(@Header("Authorization") authHeader: String, @Body body: EpayRequest):EpayResponse

    @POST("refund")
    suspend fun refund(@Header("Authorization") authHeader: String, @Body body: EpayRequest):EpayResponse

    @POST("status")
    suspend fun status(@Header("Authorization") authHeader: String, @Body body: EpayRequest):EpayResponse
}
