/*
 * Declares the suspending Retrofit calls to the payment terminal: an init call that takes login
 * credentials, payment, refund and a closure report. Each request and reply is a data class that
 * the client's converter maps to and from JSON.
 */
package pt.dorririx.zsrestmobile.integrations.itoscm35.api

import pt.dorririx.zsrestmobile.integrations.itoscm35.data.ItosClosureResponse
import pt.dorririx.zsrestmobile.integrations.itoscm35.data.ItosLoginRequest
import pt.dorririx.zsrestmobile.integrations.itoscm35.data.ItosLoginResponse
import pt.dorririx.zsrestmobile.integrations.itoscm35.data.ItosPaymentRequest
import pt.dorririx.zsrestmobile.integrations.itoscm35.data.ItosPaymentResponse
import pt.dorririx.zsrestmobile.integrations.itoscm35.data.ItosRefundRequest

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface ComerciaAPIService {

    @POST("v1/transactions/init")
    suspend fun startTransaction(@Body request: ItosLoginRequest) : ItosLoginResponse

    @POST("v1/transactions/payment")
    suspend fun pay(@Body request: ItosPaymentRequest) : ItosPaymentResponse

    /**
     * A refund reply has the same type as a payment reply, so one handler can read both.
     */
    @POST("v1/transactions/refund")
    suspend fun refund(@Body request: ItosRefundRequest) : ItosPaymentResponse

    @GET("v1/reporting/closure")
    suspend fun closeSession() : ItosClosureResponse

}
