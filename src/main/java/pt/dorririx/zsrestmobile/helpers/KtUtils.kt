package pt.dorririx.zsrestmobile.helpers

import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Vibrator
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Text helpers of the printers and the Wi-Fi restart of the no-network screen.
 */
object KtUtils {

    /**
     * Each wait gives up after 10 s; polled every 250 ms, that is at most 40 checks of the Wi-Fi
     * state.
     */
    private const val WIFI_STATE_WAIT_MS = 10_000L
    private const val WIFI_STATE_POLL_MS = 250L

    /**
     * Cuts the text in lines of at most charsPerLine characters. An empty text gives one empty
     * line, so blank lines are still printed; a width of 0 or less keeps the text whole.
     */
    @JvmStatic
    fun chunkIt(text: String?, charsPerLine: Int): List<String> {
        val value = text ?: ""
        // String.chunked throws for a size of 0 or less, so such widths keep the text whole. E.g.
        // "abcdefg" at 3 gives "abc", "def", "g".
        if (charsPerLine <= 0 || value.length <= charsPerLine) return listOf(value)
        return value.chunked(charsPerLine)
    }

    /**
     * Centres the text by padding each line (cut at charsPerLine) on the left with spaces; every
     * line ends with CRLF. Null or empty text gives an empty string.
     */
    @JvmStatic
    fun centerText(text: String?, charsPerLine: Int): String {
        if (text.isNullOrEmpty()) return ""
        // The text is trimmed before cutting. E.g. "ab" at 6 characters gets (6 - 2) / 2 = 2
        // spaces, giving "  ab\r\n"; a width of 0 or less adds no padding.
        return chunkIt(text.trim(), charsPerLine).joinToString("") { line ->
            val padding = ((charsPerLine - line.length) / 2).coerceAtLeast(0)
            " ".repeat(padding) + line + "\r\n"
        }
    }

    /**
     * Turns the Wi-Fi off and on again, waiting for each state, and then runs onDone on the main
     * thread. From Android 10 apps may no longer switch the Wi-Fi, so the system Wi-Fi panel is
     * opened for the user to check it instead, and onDone runs at once.
     */
    @JvmStatic
    fun restartWiFi(activity: FragmentActivity, onDone: () -> Unit) {
        // onDone does not wait for the panel to be closed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                activity.startActivity(Intent(Settings.Panel.ACTION_WIFI))
            } catch (e: Exception) {
                Logger.w(e)
            }
            onDone()
            return
        }

        val wifiManager = activity.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        if (wifiManager == null) {
            onDone()
            return
        }

        // The coroutine is tied to the activity's lifecycle: if the activity is destroyed while
        // waiting, it is cancelled and onDone is not called.
        activity.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    @Suppress("DEPRECATION")
                    wifiManager.isWifiEnabled = false
                    // Wi-Fi is enabled only after the disabled state or the timeout; an exception
                    // skips the rest, but onDone still runs.
                    waitForWifiState(wifiManager, WifiManager.WIFI_STATE_DISABLED)
                    @Suppress("DEPRECATION")
                    wifiManager.isWifiEnabled = true
                    waitForWifiState(wifiManager, WifiManager.WIFI_STATE_ENABLED)
                } catch (e: Exception) {
                    Logger.w(e)
                }
            }
            onDone()
        }
    }

    private suspend fun waitForWifiState(wifiManager: WifiManager, state: Int) {
        var waited = 0L
        // A timeout ends the wait silently, so the caller cannot tell it from reaching the state.
        while (wifiManager.wifiState != state && waited < WIFI_STATE_WAIT_MS) {
            delay(WIFI_STATE_POLL_MS)
            waited += WIFI_STATE_POLL_MS
        }
    }
}

/**
 * The device vibrator, or null when there is none.
 */
fun getVibrator(context: Context): Vibrator? = context.vibrator
