package pt.dorririx.zsrestmobile.api.interceptor

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the fixed headers to every request, on top of the headers it already has.
 */
class HeaderInterceptor(private val headers: Map<String, String>) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        // addHeader appends, so a header the request already has gets a second value rather than
        // being replaced.
        headers.forEach { (k, v) ->
            builder.addHeader(k, v)
        }
        return chain.proceed(builder.build())
    }
}
