package pt.dorririx.zsrestmobile.helpers

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Tells whether the device has an active network able to carry traffic. Internet access is not
 * required to be validated, because the restaurant server is usually on the local network.
 */
class ConnectionChecker @Inject constructor(
    @ApplicationContext private val context: Context
) {

    fun isConnected(): Boolean {
        // If the service is unavailable or of another type, the result is false instead of a
        // crash.
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false
        // No active network, or capabilities not available for it, gives false.
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            ?: return false
        // This checks INTERNET, not VALIDATED, so a LAN without internet access still counts as
        // connected.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
