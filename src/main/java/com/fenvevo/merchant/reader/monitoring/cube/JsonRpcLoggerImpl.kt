/*
 * Builds a "cube_call_result" observability event for JSON-RPC calls whose URL contains the
 * environment's triangle API URL, and ignores every other URL. logCubeResultFromJsonResponse uses
 * Gson to pull an error code out of the response's "error" object, then hands off to
 * logCubeResult. logCubeResult assembles the parameters and logs them at INFO on success and at
 * ERROR otherwise. A login_version parameter records which login path IdentityAuthLoginToggle
 * selects.
 */
package com.fenvevo.merchant.reader.monitoring.cube

import com.google.gson.Gson
import com.fenvevo.base.analytics.observability.observabilityStringValueOrEmpty
import com.fenvevo.base.common.environment.EnvironmentHandler
import com.fenvevo.base.network.serverdriven.cube.model.Error
import com.fenvevo.identity.login.helpers.IdentityAuthLoginToggle
import com.fenvevo.merchant.reader.di.dagger.qualifiers.LegacyJavaCompatGson
import com.fenvevo.observabilitylib.ObservabilityProvider
import com.fenvevo.observabilitylib.core.LogParameterValue
import com.fenvevo.observabilitylib.tracking.event.LogEvent
import com.fenvevo.observabilitylib.tracking.event.LogLevel
import javax.inject.Inject
import org.json.JSONObject

class JsonRpcLoggerImpl @Inject constructor(
    @CubeObservability
    private val observabilityProvider: ObservabilityProvider,
    private val identityAuthLoginToggle: IdentityAuthLoginToggle,
    @LegacyJavaCompatGson
    private val gson: Gson,
    private val environmentHandler: EnvironmentHandler,
) : JsonRpcLogger {

    /**
     * The match is by substring, so any URL that embeds the API URL, including ones with longer
     * paths, passes.
     */
    private fun shouldLogCubeCallResult(url: String): Boolean {
        val apiUrl = environmentHandler.getApiTriangleUrl()
        return url.contains(apiUrl)
    }

    override fun logCubeResult(
        apiUrl: String,
        httpResponseCode: Int?,
        jsonRequest: JSONObject,
        errorDomain: Class<out Exception>?,
        errorReason: Int?
    ) {
        if (!shouldLogCubeCallResult(apiUrl)) return

        // Success needs all three conditions: HTTP 200, no error class and no error code. For
        // example, a 200 response with errorReason 5 counts as a failure and is logged at ERROR.
        val isSuccessfulResponse = httpResponseCode == 200 && errorDomain == null && errorReason == null
        // method is read with optString, so a request with no method field yields an empty string
        // instead of throwing.
        mapOf(
            "method" to jsonRequest.optString("method").observabilityStringValueOrEmpty(),
            "success" to LogParameterValue.BooleanLiteral(isSuccessfulResponse),
            "http_status_code" to httpResponseCode?.toString().observabilityStringValueOrEmpty(),
            "error_domain" to errorDomain?.simpleName.observabilityStringValueOrEmpty(),
            "error_reason" to errorReason?.toString().observabilityStringValueOrEmpty(),
            "login_version" to LogParameterValue.StringLiteral(
                if (identityAuthLoginToggle.isEnabled) "app_auth" else "cube"
            )
        ).also { params ->
            observabilityProvider.eventLogger.logEventSupport(
                LogEvent(
                    "cube_call_result", params,
                    logLevel = if (isSuccessfulResponse) LogLevel.INFO else LogLevel.ERROR
                )
            )
        }
    }

    override fun logCubeResultFromJsonResponse(
        apiUrl: String,
        httpResponseCode: Int?,
        jsonRequest: JSONObject,
        errorDomain: Class<out Exception>?,
        jsonResponse: JSONObject?
    ) {
        if (!shouldLogCubeCallResult(apiUrl)) return

        // Only a response that carries an "error" key is parsed; that object is serialized again
        // and mapped to Error to read its code.
        val errorReason: Int? = if (jsonResponse != null && jsonResponse.has("error")) {
            // Any failure here, such as "error" not being an object or not matching Error, is
            // swallowed and leaves errorReason null, so the call is still logged.
            runCatching {
                gson.fromJson(
                    jsonResponse.getJSONObject("error").toString(),
                    Error::class.java
                ).code
            }.getOrNull()
        } else {
            null
        }
        // Delegating means the URL check runs a second time inside logCubeResult.
        logCubeResult(apiUrl, httpResponseCode, jsonRequest, errorDomain, errorReason)
    }
}
