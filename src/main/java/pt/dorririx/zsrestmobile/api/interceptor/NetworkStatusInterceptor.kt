package pt.dorririx.zsrestmobile.api.interceptor

import java.io.IOException
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response
import pt.dorririx.zsrestmobile.helpers.ConnectionChecker

class NetworkStatusInterceptor @Inject constructor(
    private val connectionChecker: ConnectionChecker
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // Fails before any network call when offline, as an IOException that OkHttp hands to the
        // call's failure callback.
        if (!connectionChecker.isConnected()) {
            throw IOException("Sem ligação à internet.")
        }
        return chain.proceed(chain.request())
    }
}
