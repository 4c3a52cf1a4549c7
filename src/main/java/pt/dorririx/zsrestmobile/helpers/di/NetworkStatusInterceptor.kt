/*
 * Rejects each request up front when the connectivity checker reports no connection, and otherwise
 * passes it on unchanged.
 */
package pt.dorririx.zsrestmobile.helpers.di

import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

class NetworkStatusInterceptor @Inject constructor(
    private val connectionChecker: ConnectivityChecker
): Interceptor {
    @Throws(NoNetworkException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // Thrown before proceeding, so no network call is attempted.
        if(!connectionChecker.isConnected()) throw NoNetworkException()
        return chain.proceed(chain.request())
    }
}
