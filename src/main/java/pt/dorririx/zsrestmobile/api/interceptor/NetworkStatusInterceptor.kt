package pt.dorririx.zsrestmobile.api.interceptor

import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response
import pt.dorririx.zsrestmobile.helpers.ConnectionChecker

class NetworkStatusInterceptor @Inject constructor(
    private val connectionChecker: ConnectionChecker
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // Fails before any network call when offline; the plain Exception is thrown out of the
        // OkHttp chain.
        if (!connectionChecker.isConnected()) {
            throw Exception("Sem ligação à internet.")
        }
        return chain.proceed(chain.request())
    }
}
