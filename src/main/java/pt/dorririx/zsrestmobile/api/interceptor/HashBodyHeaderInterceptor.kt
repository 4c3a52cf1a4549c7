/*
 * Signs each outgoing request: its body is read as UTF-8 text and hashed with the configured key
 * by the signature generator. The result goes into an X-Auth-Hash header alongside every fixed
 * header from the map. The URL, method, header names and payload length are logged before the call
 * proceeds.
 */
package pt.dorririx.zsrestmobile.api.interceptor

import java.io.IOException
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import pt.dorririx.zsrestmobile.helpers.Logger

class HashBodyHeaderInterceptor(
    private val headers: Map<String,String>,
    private val signatureGenerator: SignatureGenerator,
    private val key: String
): Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val req = chain.request()

        val builder = req.newBuilder()

        // A request without a body is signed as an empty payload.
        val payload = req.body?.let { body ->
            val buffer = Buffer()
            body.writeTo(buffer)
            buffer.readUtf8()
        }.orEmpty()
        val hash = signatureGenerator(payload, key)

        builder.addHeader("X-Auth-Hash", hash)
        headers.forEach { (k, v) ->
            builder.addHeader(k, v)
        }
        val request = builder.build()
        val url: HttpUrl = request.url
        val method = request.method
        val headerNames = request.headers.names()
        Logger.w("HashInterceptor", "intercept:\nurl:$url \nmethod: $method \nheaders: $headerNames \npayload length: ${payload.length}")
        return chain.proceed(request)
    }
}
