/*
 * Turns a Retrofit Response into an ApiResponse, taking the Error message from the error body's
 * JSON "message" field when the call failed.
 */
package com.fenvevo.base.network.helper

import com.fenvevo.base.network.model.ApiResponse
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response

fun <T> Response<T>.getErrorFromResponse(): ApiResponse.Error<T> {
    return errorBody()?.let {
        return try {
            // The error body can be read only once. Text that isn't JSON, or JSON without
            // "message", ends up in the parsing-failed Error.
            val message = JSONObject(it.string()).getString("message")
            ApiResponse.Error(message)
        } catch (e: JSONException) {
            ApiResponse.Error("Parsing server error response failed")
        }
    } ?: ApiResponse.Error("Server returned invalid error response.")
}

fun <T> Response<T>.getResponseFromBody(errorMessageClass: String): ApiResponse<T> {
    return if (this.isSuccessful) {
        this.body()
            ?.let {
                return@let ApiResponse.Success(it)
            }
            ?: ApiResponse.Error("Server returned a malformed $errorMessageClass response")
    } else {
        getErrorFromResponse()
    }
}
