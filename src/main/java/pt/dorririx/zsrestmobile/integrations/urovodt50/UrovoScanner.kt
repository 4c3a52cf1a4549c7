/*
 * Drives a hardware barcode scanner through the platform ScanManager and passes each decoded
 * result to a single OnScan callback. startScanning opens the scanner if needed, switches its
 * output to broadcast intents and registers a receiver. That receiver logs each scan, plays a
 * sound and hands the string to the callback. stopScanning unregisters the receiver, switches the
 * output mode back, stops decoding and clears both the manager and the callback. All state lives
 * in this singleton, so a later startScanning replaces the earlier caller's callback.
 */
package pt.dorririx.zsrestmobile.integrations.urovodt50

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.device.ScanManager
import android.os.Build

import pt.dorririx.zsrestmobile.helpers.Logger
import pt.dorririx.zsrestmobile.helpers.playNotifySound

object UrovoScanner {
    /**
     * Values passed to switchOutputMode. The intent mode makes scans arrive as broadcasts for the
     * receiver below.
     */
    private const val DECODE_OUTPUT_MODE_FOCUS = 1
    private const val DECODE_OUTPUT_MODE_INTENT = 0

    private var mScanManager: ScanManager? = null
    /**
     * Set by startScanning and cleared by stopScanning. The receiver reads it on every scan and
     * does nothing when it is null.
     */
    private var callback: OnScan? = null

    fun startScanning(context: Context, callback: OnScan) {
        try {
            Logger.w("Urovo","STARTING UROVO SCANNER")

            this.callback =callback
            mScanManager = ScanManager()

            // A null manager gives false here, and so does a scanner that is not yet open.
            var started = mScanManager?.scannerState ?: false

            if(!started)
            {
                // Opening is attempted only when the scanner is not already open. If it fails, a
                // dialog is shown and execution continues.
                started = mScanManager?.openScanner() ?: false

                if(!started)
                {
                    val builder = AlertDialog.Builder(context);
                    builder.setMessage("Scanner cannot be turned on!");
                    builder.setPositiveButton("OK") { dialog, which ->  try{ dialog.dismiss(); }catch(ex:Exception){ } }
                    builder.create();
                    builder.show();
                }
            }

            mScanManager?.switchOutputMode(DECODE_OUTPUT_MODE_INTENT)

            // started picks the branch: true registers the receiver, false takes
            // registerReceiver's teardown branch.
            registerReceiver(context, started)
        } catch (ex: Exception) {
            Logger.w("Urovo","Error starting scanner", ex)
        }
    }

    fun stopScanning(context: Context){
        try {
            Logger.w("Urovo","STOPPING UROVO SCANNER")

            // Passing false routes to the stopDecode-and-unregister branch. This must run before
            // mScanManager is set to null, because that branch is skipped when the manager is
            // null.
            registerReceiver(context,false)
            mScanManager?.switchOutputMode(DECODE_OUTPUT_MODE_FOCUS)
            mScanManager?.stopDecode()
            mScanManager = null
            callback = null
        } catch (ex: Exception) {
            Logger.w("Urovo","Error stopping scanner", ex)
        }
    }

    private fun registerReceiver(context: Context, register : Boolean) {
        if (register && mScanManager != null) {
            val filter = IntentFilter()
            val ids = intArrayOf(200000, 200002)
            val strings = mScanManager?.getParameterString(ids)

            // The first string returned for the parameter ids becomes the broadcast action. A null
            // or empty result falls back to android.intent.ACTION_DECODE_DATA.
            if (strings.isNullOrEmpty() || strings[0].isNullOrEmpty()) {
                filter.addAction("android.intent.ACTION_DECODE_DATA")
            } else {
                filter.addAction(strings[0])
            }
            filter.addAction("scanner_capture_image_result")

            // From API 33, the registration passes RECEIVER_NOT_EXPORTED, so broadcasts sent by
            // other apps are not delivered to this receiver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                context.registerReceiver(broadcastReceiver, filter)
            }
        } else if (mScanManager != null) {
            mScanManager?.stopDecode()
            context.unregisterReceiver(broadcastReceiver)
        }
    }

    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Missing extras default to an empty array, a length of 0 and an empty string. byteStr
            // is built only for the log, and the callback receives the "barcode_string" extra.
            val barcode = intent.getByteArrayExtra("barcode") ?: ByteArray(0)
            val barcodeLen = intent.getIntExtra("length", 0)
            val temp = intent.getByteExtra("barcodeType", 0.toByte())
            val barcodeStr = intent.getStringExtra("barcode_string") ?: ""
            val byteStr = String(barcode, 0, barcodeLen)

            Logger.w("Urovo","""Length: $barcodeLen
                barcode:$byteStr
                barcode type: $temp
                bytesToHexString: ${bytesToHexString(barcode)}
                barcodeStr: $barcodeStr""")

            context.playNotifySound("bip")

            // The qualified this reads the singleton's callback field rather than a member of the
            // receiver object.
            this@UrovoScanner.callback?.onScan(barcodeStr)
        }
    }

    /**
     * The 0xFF mask turns negative bytes into 0–255, and single-digit results get a leading 0. For
     * example, bytes 10 and -1 give "0aff". Empty or null input returns null, which the scan log
     * prints as "null".
     */
    private fun bytesToHexString(src: ByteArray?): String? {
        val stringBuilder = StringBuilder()
        if (src == null || src.isEmpty()) {
            return null
        }
        for (b in src) {
            val hv = Integer.toHexString(b.toInt() and 0xFF)
            if (hv.length < 2) stringBuilder.append(0)
            stringBuilder.append(hv)
        }
        return stringBuilder.toString()
    }
}
