/*
 * Runs the shared camera barcode-scanning screen: configure() turns Intent extras and saved
 * preferences into a ConfigData, and onBarcodeResult() beeps, shows the text and broadcasts each
 * accepted scan. All result handling, label clearing and the inactivity timeout run as posts on
 * one Handler, so the debounce fields priorResult and priorResultTime are only changed on that
 * handler's thread. onResume and onPause broadcast the scanning and ready statuses, start or
 * cancel the two-minute timeout, and onPause also switches the LED off. ledManager is created in
 * onCreate, so aimSupported, ledState and enableAim must not be used before it.
 */
package com.solralio.payment_sdk.scanner.barcode

import android.content.Intent
import android.graphics.Rect
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.solralio.payment_sdk.R
import com.solralio.payment_sdk.scanner.ConfigData
import com.solralio.payment_sdk.scanner.LedManager
import com.solralio.payment_sdk.scanner.ScannerUtilConstants
import com.solralio.payment_sdk.scanner.SettingsFragment
import com.solralio.payment_sdk.scanner.fromNanoToMillis
import com.solralio.payment_sdk.scanner.prefs
import com.solralio.platform.LogLevel
import com.solralio.platform.logger.Logger

/**
 * Base class for the barcode scanning fragments.
 * <p>
 * Responsibilities:
 *  - Read intent and create ConfigData for child class.
 *  - Generate tone on successful barcode scan
 *  - Receiving scan results.
 *  - Initiates activity stop if user is inactive for 2 minutes.
 *  - Settings menu request
 *  - Displaying of scan results
 */
open class ScannerFragment : Fragment() {

    companion object {
        private val TAG = "ScannerFragment"
        /**
         * Delay in ms before a shown barcode is cleared and the debounce state is reset.
         */
        private const val BARCODE_CLEAR_DUR = 2000L
        /**
         * 120000 ms is two minutes of no scans or clicks before the activity is finished.
         */
        private const val KEEP_ALIVE_DURATION = 120000L
        private const val FOCUS_MODE = "FOCUS_MODE"
        private const val MANUAL_FOCUS_POSITION = "MANUAL_FOCUS_POSITION"
        private const val POS_KPI = "KPI_NAME"
        /**
         * A scan only triggers the KPI broadcast when the caller's KPI_NAME array contains this
         * tag.
         */
        private const val POS_KPI_TAG = "BARCODE_DETECT_TO_CART"
    }

    protected lateinit var configData: ConfigData
    /**
     * Bound to the looper of the thread that creates the fragment; posted results, clears and the
     * timeout all run there in order.
     */
    protected val handler = Handler()
    protected var resumed = false
    private lateinit var ledManager: LedManager
    private var priorResult: String? = null
    private var priorResultTime = 0L
    private var clearRunnable: Runnable? = null
    /**
     * Empty unless configure() finds the KPI_NAME extra, so by default no KPI broadcast is sent.
     */
    protected var posKpiTagList: Array<String> = arrayOf()
    /**
     * The getter reads ledManager on every access and never returns the initializer.
     */
    protected var aimSupported: Boolean = false
        get() = ledManager.getSupported()
    protected var ledState: Boolean
        get() = ledManager.getLedState()
        set(value) {
            ledManager.setLedState(value)
        }
    /**
     * Created with the fragment at full volume on the alarm stream; released in onDestroy, so no
     * beep may be played after that.
     */
    private val tone = ToneGenerator(AudioManager.STREAM_ALARM, 100) //alarm.
    /**
     * Finishes the hosting activity; keepAlive() reschedules it on each user action or accepted
     * scan.
     */
    private val timeoutRunnable = Runnable {
        activity?.finish()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        ledManager = LedManager()
    }

    override fun onResume() {
        super.onResume()
        // The screen stays on while the scanner is in front, so the display does not sleep during
        // the two-minute window.
        activity!!.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        resumed = true
        sendScanningStatus("com.solralio.peripherals.STATUS_SCANNING")
        keepAlive()
    }

    override fun onPause() {
        super.onPause()
        resumed = false
        // Switches the LED off whenever the fragment leaves the foreground; a null button means no
        // background is changed.
        enableAim(null, false)
        // Cancels the timeout so a paused scanner does not finish its activity in the background.
        handler.removeCallbacks(timeoutRunnable)
        sendScanningStatus("com.solralio.peripherals.STATUS_READY")
    }

    override fun onDestroy() {
        super.onDestroy()
        tone.release()
    }

    /**
     * Schedule activity stop.
     */
    protected fun keepAlive() {
        // Removing first keeps at most one pending timeout, so each call restarts the full 120 s
        // window rather than adding another.
        handler.removeCallbacks(timeoutRunnable)
        handler.postDelayed(timeoutRunnable, KEEP_ALIVE_DURATION)
    }

    /**
     * Configure scanning based on the Intent extras and the preferences.
     */
    protected open fun configure(intent: Intent) {
        val rect = Rect()
        activity?.windowManager?.defaultDisplay?.getRectSize(rect)
        var dispWidth = rect.width()
        var dispHeight = rect.height()

        // If any of the four geometry extras is present, the rect comes from the Intent and the
        // aspect-ratio preference is ignored.
        if (intent.extras != null && (intent.extras?.containsKey(ScannerUtilConstants.XPOS_EXTRA)!!
                || intent.extras?.containsKey(ScannerUtilConstants.YPOS_EXTRA)!!
                || intent.extras?.containsKey(ScannerUtilConstants.WIDTH_EXTRA)!!
                || intent.extras?.containsKey(ScannerUtilConstants.HEIGHT_EXTRA)!!)) {
            rect.left = intent.getIntExtra(ScannerUtilConstants.XPOS_EXTRA, 0)
            rect.top = intent.getIntExtra(ScannerUtilConstants.YPOS_EXTRA, 0)
            // A missing width or height falls back to the full display size, measured from the
            // given corner; e.g. XPOS 100 alone on a 1080-wide display gives left 100, right 1180.
            rect.right = rect.left + intent.getIntExtra(ScannerUtilConstants.WIDTH_EXTRA, dispWidth)
            rect.bottom = rect.top + intent.getIntExtra(ScannerUtilConstants.HEIGHT_EXTRA, dispHeight)
        } else {
            when(prefs.getAspectRatio()) {
                prefs.PREFS_ASPECT_RATIO_16_9 -> {} // Full display
                prefs.PREFS_ASPECT_RATIO_4_3 -> {
                    // Example: a 1080x1920 display gives 1080 and hiddenSideDim 1440, so bottom
                    // becomes 1440 (a 1080x1440 rect); on 1920x1080 the width is not 1080, so
                    // right becomes 1440 instead.
                    val maxPerpendicular = Math.min(dispHeight, dispWidth)

                    val hiddenSideDim = (4 * maxPerpendicular.toFloat() / 3).toInt()

                    if (rect.width() == maxPerpendicular) {
                        rect.bottom = hiddenSideDim
                    } else {
                        rect.right = hiddenSideDim
                    }
                }
            }
        }

        // Focus
        val intentFocus = intent.getStringExtra(FOCUS_MODE)
        // A "manual" extra is also saved to prefs; any other extra string is passed on without
        // saving; with no extra, the saved mode maps to a camera focus string, and unknown values
        // fall back to continuous-picture.
        val configFocus = when {
            intentFocus == "manual" -> {
                prefs.focusMode = prefs.PREFS_FOCUS_MODE_MANUAL
                intentFocus
            }
            intentFocus != null -> {
                intentFocus
            }
            else -> {
                when (prefs.focusMode) {
                    prefs.PREFS_FOCUS_MODE_MANUAL -> "manual"
                    prefs.PREFS_FOCUS_MODE_CONTINUOUS -> "continuous-picture"
                    prefs.PREFS_FOCUS_MODE_TRIGGERED -> "auto"
                    else -> "continuous-picture"
                }
            }
        }

        // Diopter position
        val intentDiopterPos = intent.getStringExtra(MANUAL_FOCUS_POSITION)
        val diopterPos = intentDiopterPos ?: prefs.diopterPosition
        // Saving the Intent value means later launches without the extra reuse it.
        prefs.diopterPosition = diopterPos

        val direction = intent.getIntExtra("com.solralio.peripherals.ATTRIBUTE_SET_DIRECTION", 2)
        // The default direction 2 gives orientation 0 and notInverted true; 1 gives orientation 0
        // inverted, 4 gives orientation 1 not inverted, and any other value orientation 1
        // inverted.
        val orientation = if (direction == 1 || direction == 2) 0 else 1
        val notInverted = direction == 2 || direction == 4
        configData =
            ConfigData(rect,
                true,
                intent.getBooleanExtra("com.solralio.peripherals.ATTRIBUTE_PLAY_SOUND", true),
                intent.getBooleanExtra("com.solralio.peripherals.ATTRIBUTE_CONTINUOUS_SCAN", false),
                notInverted,
                intent.getBooleanExtra("com.solralio.peripherals.ATTRIBUTE_ACTIVATE_LIGHT", false),
                orientation, configFocus, diopterPos)
        if(intent.hasExtra(POS_KPI)){
            posKpiTagList = intent.getStringArrayExtra(POS_KPI)!!
        }
        Logger.log(
            LogLevel.LOG_DEBUG,
            "${TAG}configure: displaySize($dispWidth, $dispHeight) config ($configData)")
    }

    /********************************************
     * Click handlers.
     ********************************************/

    /**
     * Click on settings icon.
     */
    protected fun onSettingsClick(view: View?) {
        keepAlive()
        // Replaces the scanner in R.id.container and adds it to the back stack, so Back returns
        // here; with no fragmentManager nothing happens.
        val transaction = fragmentManager?.beginTransaction()
        transaction?.replace(R.id.container, SettingsFragment())
        transaction?.addToBackStack(SettingsFragment.TAG)
        transaction?.commit()
    }

    /**
     * Click in aim area or aim button.
     */
    protected fun onAimClick(aimButton: View?) {
        keepAlive()
        // Toggles from the LED's current state as reported by ledManager.
        enableAim(aimButton, !ledState)
    }

    /**
     * Post results of scanning bar code to UI update routine.
     */
    protected fun onBarcodeResult(results: List<BarcodeResult>?,
                                  barcodeLabel: TextView?,
                                  barcodeProcessingLabel: TextView?) {
        if (activity == null) return
        // An empty result clears the text label but leaves the debounce state alone.
        if (results == null || results.isEmpty()) {
            barcodeLabel?.text =""
            return
        }
        val activity = this.activity
        // The time is taken on arrival, before the post, so queued results are debounced by when
        // they were detected.
        val now = fromNanoToMillis(System.nanoTime())
        handler.post {

            val msSinceLastScan = now - priorResultTime
            // Only the first result of each batch is used.
            val result = results[0]
            // Accepts a scan when nothing was scanned before, the text differs, or the same text
            // is older than debounceDuration; e.g. with 1000 ms, the same code at 0 and 400 ms is
            // dropped, at 1200 ms accepted.
            if (priorResult?.equals(result.text) != true ||
                msSinceLastScan >= prefs.debounceDuration) {
                Logger.log(LogLevel.LOG_DEBUG, TAG + "onBarcodeResult " + result.text + " " + result.barcodeFormatStr)
                if (configData.beep) {
                    tone.startTone(93, 200)
                }

                barcodeProcessingLabel?.text = "${result.barcodeProcessingTime}"
                barcodeLabel?.text = "${result.text} ${result.barcodeFormatStr}"

                if(posKpiTagList.contains(POS_KPI_TAG) && activity!=null){
                    val verilyticsIntent = Intent()
                    verilyticsIntent.action = "com.solralio.verilyticsservice.KPI_PARTIAL"
                    verilyticsIntent.putExtra("kpiName", POS_KPI_TAG)
                    verilyticsIntent.putExtra("isStart", true)
                    verilyticsIntent.putExtra("timestamp", SystemClock.elapsedRealtime())
                    activity.sendBroadcast(verilyticsIntent, "com.solralio.permission.VERILYTICS_KPI_RECEIVE")
                }

                val intent = Intent()
                intent.action = ScannerUtilConstants.INTENT_SCANDATA
                intent.putExtra(ScannerUtilConstants.BARCODE_EXTRA, result.text)
                intent.putExtra(ScannerUtilConstants.FORMAT_EXTRA, result.barcodeFormatId)
                activity?.sendBroadcast(intent)

                priorResultTime = now
                priorResult = result.text
                // Because the clear also resets priorResult after 2000 ms, the same code is
                // accepted again after 2 s even if debounceDuration is longer.
                postClearBarcode(barcodeLabel, barcodeProcessingLabel)
                // A single-scan setup closes the screen after the first accepted result; otherwise
                // the inactivity timer restarts.
                if (configData.singleScan) {
                    activity?.finish()
                } else {
                    keepAlive()
                }
            }
        }
    }

    protected fun enableAim(aimButton: View?, on: Boolean) {
        ledState = on
        val aimBkgnd = if (ledState) {
            R.drawable.button_on_shape
        } else {
            R.drawable.button_off_shape
        }
        // Needs the fragment attached to an activity.
        aimButton?.background = ContextCompat.getDrawable(activity!!, aimBkgnd)
        Logger.log(LogLevel.LOG_DEBUG, TAG + "Set ledState $ledState")
    }

/********************************************
 * Utility functions.
 ********************************************/

    /**
     * Sends scanner status intent.
     */
    private fun sendScanningStatus(status: String) {
        Logger.log(LogLevel.LOG_DEBUG, TAG + "sendScanningStatus " + status)
        val intent = Intent(ScannerUtilConstants.INTENT_SCANSTATUS)
        intent.putExtra(ScannerUtilConstants.BROADCAST_SCANNER_STATUS, status)
        // Called from onResume and onPause, while the fragment is attached to its activity.
        activity!!.sendBroadcast(intent)
    }

    /**
     * Keeps a single pending clear: each accepted scan cancels the previous one, so the label
     * clears 2 s after the latest scan.
     */
    private fun postClearBarcode(barcodeLabel: TextView?, barcodeProcessingLabel: TextView?) {
        // remove any pending run
        clearRunnable?.let{
            handler.removeCallbacks(it)
        }
        val runnable = Runnable {
            barcodeLabel?.text = ""
            barcodeProcessingLabel?.text = "0"
            priorResult = null
            priorResultTime = 0L
        }
        clearRunnable = runnable
        handler.postDelayed(runnable, BARCODE_CLEAR_DUR)
    }

}
