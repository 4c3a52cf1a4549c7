/*
 * Shows a camera barcode scanner screen. onCreate stores Prefs and ModelConfigParser in companion
 * fields, which the top-level lazy prefs and modelConfigParser read, so it must run before either
 * is first used. It then takes the barcode formats from the intent, or a default set, and passes
 * them to prefs.enableFormat. It also registers a receiver that finishes the activity on a close
 * broadcast and shows the scanner fragment under the "root" back-stack entry. Pressing back while
 * SettingsFragment is showing goes back to a fresh scanner fragment; otherwise the activity
 * closes.
 */
package com.solralio.payment_sdk.scanner

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.solralio.payment_sdk.PsdkBaseActivity
import com.solralio.payment_sdk.R
import com.solralio.payment_sdk.ScannerBarcodeFormatEnum
import com.solralio.payment_sdk.scanner.barcode.zxing.ZxingScannerFragment
import com.solralio.platform.LogLevel
import com.solralio.platform.logger.Logger

class ScannerActivity : PsdkBaseActivity() {
    companion object {
        const val ROOT = "root"
        val TAG = "ScannerActivity"
        val DEFAULT_SCAN_FORMATS = arrayListOf(
            ScannerBarcodeFormatEnum.UPCA,
            ScannerBarcodeFormatEnum.UPCE,
            ScannerBarcodeFormatEnum.EAN13,
            ScannerBarcodeFormatEnum.EAN8,
            ScannerBarcodeFormatEnum.CODE128,
            ScannerBarcodeFormatEnum.GS1_128,
            ScannerBarcodeFormatEnum.QRCODE
        )
        /**
         * Set in onCreate; reading the top-level prefs before any onCreate has run throws a
         * NullPointerException.
         */
        var preferences: Prefs? = null
        var modelConfigParser: ModelConfigParser? = null
    }

    private val finishReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            Logger.log(LogLevel.LOG_DEBUG, TAG + "Finishing ScannerActivity")
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        preferences = Prefs(applicationContext)
        modelConfigParser = ModelConfigParser(applicationContext)

        setContentView(R.layout.scanner_activity_root)
        
        // Setup scan formats from intent
        setupScanFormats()
        
        // Any broadcast with this action finishes the activity; onDestroy unregisters the
        // receiver.
        registerReceiver(
            finishReceiver,
            IntentFilter(ScannerUtilConstants.ACTION_SCANNER_CLOSE)
        )

        val fragment = getFragment()

        // On recreation the fragment manager restores the existing fragment, so the new one is not
        // added.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(ROOT)
                .commit()
        }
    }

    override fun onDestroy() {
        unregisterReceiver(finishReceiver)
        super.onDestroy()
    }

    override fun onBackPressed() {
        if (supportFragmentManager.findFragmentById(R.id.container) is SettingsFragment) {
            // Inclusive pop also removes the "root" entry itself, so the stack is rebuilt below
            // with one scanner entry.
            supportFragmentManager.popBackStack(ROOT, FragmentManager.POP_BACK_STACK_INCLUSIVE)

            val fragment = getFragment()

            supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(ROOT)
                .commit()
        } else {
            finish()
        }
    }

    private fun setupScanFormats() {
        val scanningFormats = intent.getStringArrayExtra("com.solralio.peripherals.ATTRIBUTE_SCANNING_FORMATS")
        
        // A null or empty array falls back to DEFAULT_SCAN_FORMATS.
        val formatsList = if (scanningFormats != null && scanningFormats.isNotEmpty()) {
            ArrayList<ScannerBarcodeFormatEnum>().apply {
                for (format in scanningFormats) {
                    // valueOf needs the exact constant name, so "qrcode" instead of "QRCODE"
                    // throws IllegalArgumentException.
                    add(ScannerBarcodeFormatEnum.valueOf(format))
                }
            }
        } else {
            DEFAULT_SCAN_FORMATS
        }
        
        prefs.enableFormat(formatsList)
        
    }

    private fun getFragment(): Fragment =
        ZxingScannerFragment.newInstance()
}
