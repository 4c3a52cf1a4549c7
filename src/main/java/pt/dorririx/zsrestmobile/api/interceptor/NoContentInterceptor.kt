/*
 * Turns two empty-body outcomes into 200 responses with a JSON body. A ProtocolException from the
 * rest of the chain becomes a synthetic response with an empty Response object. A 204 No Content
 * is rewritten with a body carrying a null Content and StatusCode 204.
 */
package pt.dorririx.zsrestmobile.api.interceptor

import java.net.HttpURLConnection
import java.net.ProtocolException
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class NoContentInterceptor: Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Returning from inside the catch skips the 204 check below, so the synthetic response is
        // handed back as it is.
        val response = try {
            chain.proceed(request)
        } catch (e: ProtocolException) {

            val responseBody = "{\"Response\":{}}".toResponseBody("application/json".toMediaType())
            return  Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(200)
                .body(responseBody)
                .message("ProtocolException")
                .build()
        }

        // Handle No Content (204)
        return when (response.code) {
            204 -> {
                val fakeBody = "{'Response':{'Content':null,'StatusCode':204,'StatusMessage':''}}"
                val jsonBody = fakeBody.toResponseBody("application/json".toMediaType())

                response.newBuilder()
                    .code(HttpURLConnection.HTTP_OK)
                    .body(jsonBody)
                    .build()
            }
            else -> response
        }
    }
}
