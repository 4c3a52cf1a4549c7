/*
 * Runs payments and refunds against the terminal. Each operation first logs in through the init
 * endpoint, and the request is sent only when that call returns the init success code. The reply
 * becomes a Result that holds either the ticket id or a ComerciaException. Thrown exceptions come
 * back as failed Results.
 */
package pt.dorririx.zsrestmobile.integrations.itoscm35.api

import android.app.Application
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import javax.inject.Inject

import pt.dorririx.zsrestmobile.helpers.Logger
import pt.dorririx.zsrestmobile.integrations.itoscm35.data.ItosLoginRequest
import pt.dorririx.zsrestmobile.integrations.itoscm35.data.ItosPaymentRequest
import pt.dorririx.zsrestmobile.integrations.itoscm35.data.ItosPaymentResponse
import pt.dorririx.zsrestmobile.integrations.itoscm35.data.ItosRefundRequest
import pt.dorririx.zsrestmobile.integrations.itoscm35.data.ItosResultCodes
import pt.dorririx.zsrestmobile.integrations.itoscm35.exceptions.ComerciaException

class ComerciaRepository @Inject constructor(private val service: ComerciaAPIService, app: Application) {

    val prefs: SharedPreferences


    init
    {
        prefs = PreferenceManager.getDefaultSharedPreferences(app)!!
    }

    suspend fun payment(paymentReq: ItosPaymentRequest): Result<String> {
        return callService { service.pay(paymentReq) }
    }

    suspend fun refund(req: ItosRefundRequest): Result<String> {
        return callService { service.refund(req) }
    }



    private suspend fun login(): Result<Boolean> {
        val request = ItosLoginRequest("user", "pass")
        return try {
            val response = service.startTransaction(request)
            if (response.resultCode == ItosResultCodes.INIT_SUCCESS.code) {
                Result.success(true)
            } else {
                // When the message is null, a fixed text is used, so the failure always carries a
                // message.
                Result.failure(ComerciaException(response.resultMessage ?: "Invalid login"))
            }
        } catch (e: Exception) {
            Logger.e(e)
            Result.failure(e)
        }
    }


    // Logs in to the terminal before each operation; returns the ticket id on success.
    private suspend fun callService(operation: suspend () -> ItosPaymentResponse): Result<String> {
        val loginResult = login()
        // A failed login is returned as it is, and the operation is never sent.
        if (loginResult.isFailure) return Result.failure(loginResult.exceptionOrNull()!!)

        return try {
            val response = operation()
            // Both codes must match SUCCESS. If the ticket is missing or its status is not
            // numeric, toIntOrNull gives null and the call fails, even when resultCode succeeded.
            if (response.resultCode == ItosResultCodes.SUCCESS.code && response.ticket?.status?.toIntOrNull() == ItosResultCodes.SUCCESS.code) {
                Result.success(response.ticket.id!!)
            } else {
                // A null resultCode is looked up as -1, and a null message becomes empty text.
                Result.failure(ComerciaException(response.resultMessage.orEmpty() + " " + ItosResultCodes.fromIntCode(response.resultCode ?: -1)))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

}
