package com.fenvevo.base.network.helper

import com.fenvevo.android.logging.Log
import com.fenvevo.base.network.model.ApiResponse
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * Handle the exceptions related calls.
 * @param ex exception
 */
fun <T> handleUnexpectedError(ex: Exception): ApiResponse.Error<T> {
    Log.v("handleUnexpectedError() for $ex")

    // connection related exceptions get a dedicated message
    return when {
        // Timeouts, unresolved hosts and refused connections share one message; any other
        // exception falls through to the generic one.
        ex is SocketTimeoutException || ex is UnknownHostException || ex is ConnectException ->
            ApiResponse.Error("Error connecting with the server")
        else -> ApiResponse.Error("Unknown error")
    }
}
