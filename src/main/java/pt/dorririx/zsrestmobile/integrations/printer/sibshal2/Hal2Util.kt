/*
 * Binds to the SmartPOS service in the hal2 package and manages the broadcast receiver that
 * reports printer events while bound. bindSmartPOSService starts the binding, then registers a new
 * Hal2Receiver on an IO coroutine. unbindSmartPOSService unbinds only if the shared connection
 * reports bound, then schedules removal of the receiver twelve seconds later. hal2ReceiverJob
 * holds whichever of these coroutines was started last, so each new register or unregister cancels
 * the one still pending. The remaining functions query the system about the service and the
 * package.
 */
package pt.dorririx.zsrestmobile.integrations.printer.sibshal2

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log

import androidx.core.content.ContextCompat

import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import pt.dorririx.zsrestmobile.helpers.Logger

object Hal2Util {

    private val hal2Action = "pt.sibs.android.hal2.SMART_POS"
    private val hal2Package = "pt.sibs.android.hal2"

    private var hal2ReceiverJob: Job? = null
    internal var hal2Receiver: Hal2Receiver? = null
    private val Hal2IntentFilter: String = "SMART_POS.RESPONSE"

    @JvmStatic
    fun bindSmartPOSService(context: Context, connection: Hal2ServiceConnection) {
        // Setting the package makes the intent explicit, which bindService requires.
        val intent = Intent(hal2Action).setPackage(hal2Package)
        val result = context.applicationContext.
                       bindService(
                           intent,
                           Hal2ServiceConnection.getServiceConnection(),
                           Context.BIND_AUTO_CREATE
                       )
        Logger.w("Hal2Util", "bindSmartPOSService result: $result")
        // The receiver is registered whether or not the bind result was true.
        registerHal2Receiver(context)
    }

    @JvmStatic
    fun unbindSmartPOSService(context: Context, connection: Hal2ServiceConnection) {
        // When not bound, the method returns early, which also skips removing the receiver.
        if (!connection.isBound) return
        // Unbinding errors are swallowed so that removal of the receiver below still runs.
        try {
            context.unbindService(connection)
        } catch (e: Exception) {
            // ignored
        }
       unregisterHal2Receiver(context)
    }

    private fun registerHal2Receiver(context: Context) {
        // Cancels a pending delayed unregister, so it cannot remove the receiver created here.
        hal2ReceiverJob?.cancel()
        hal2ReceiverJob = CoroutineScope(Dispatchers.IO).launch {
                hal2Receiver = Hal2Receiver().also {
                    // Create an IntentFilter and add action(s)
                    val filter = IntentFilter()
                    // Only this action is received. The type extra inside it then chooses between
                    // event and response handling.
                    filter.addAction(Hal2IntentFilter)
                    // Register your BroadcastReceiver
                    Logger.w("HAL2 registerHal2Receiver intent ${
                        ContextCompat.registerReceiver(
                            context,
                            it,
                            filter,
                            ContextCompat.RECEIVER_EXPORTED
                        )
                    }")
                }
        }
    }

    private fun unregisterHal2Receiver(context: Context) {
        try {
            // Cancelling first means only the latest register or unregister request takes effect.
            hal2ReceiverJob?.cancel()
            // The outer try covers only the launch; errors thrown later inside the coroutine, such
            // as unregistering a receiver that is not registered, are caught inside it.
            hal2ReceiverJob = CoroutineScope(Dispatchers.IO).launch(Dispatchers.IO) {
                // Unregister the receiver after a 12 second delay
                    delay(12.seconds)
                    try {
                        // hal2Receiver is read after the delay, so the unregister targets whatever
                        // receiver is stored then. Unregistering one that is not registered
                        // throws, and that exception is swallowed.
                        context.unregisterReceiver(hal2Receiver)
                    } catch (e: Exception) {
                        // ignored
                    }
            }
        } catch (e: Exception) {
            // ignored
        }
    }

    fun isServiceRunning(context: Context): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        // Compares each running service's class name with the action string and returns true on
        // the first match.
        activityManager?.getRunningServices(Int.MAX_VALUE)?.forEach { serviceInfo ->
            if (serviceInfo.service.className == hal2Action) {
                return true
            }
        }
        return false
    }

    fun getRunningServices(context: Context): String {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        // Each entry is the pid, a space, then the process and class name with no separator
        // between them. Entries are comma-separated, and the result is empty if there is no
        // ActivityManager.
        return activityManager?.getRunningServices(Int.MAX_VALUE)?.
                   joinToString { "${it.pid} ${it.process}${it.service.className}" } ?: ""
    }

    fun isHal2Available(context: Context): Boolean {
        return try {
            // A missing package throws NameNotFoundException, which is logged and yields false. An
            // installed package returns its enabled flag.
            context.
                packageManager.
                getApplicationInfo(hal2Package, 0).
                enabled
        } catch (e: Exception) {
            Log.e("", "", e)
            false
        }
    }

}
