/*
 * Scanner fragment that reuses CameraScannerFragment's camera handling. It plugs in a ZXing-backed
 * barcodeProcessor when the activity is created and shows the aimer overlay whenever a session
 * callback arrives.
 */
package com.solralio.payment_sdk.scanner.barcode.zxing

import android.os.Bundle
import android.view.View
import com.solralio.payment_sdk.R
import com.solralio.payment_sdk.scanner.Aimer
import com.solralio.payment_sdk.scanner.SessionData
import com.solralio.payment_sdk.scanner.barcode.CameraScannerFragment
import com.solralio.platform.LogLevel
import com.solralio.platform.logger.Logger

/**
 * Fragment which handles User interface and handle ZXING library
 */
class ZxingScannerFragment : CameraScannerFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Logger.log(LogLevel.LOG_DEBUG, TAG + "onActivityCreated")
        // Each call creates a new processor and replaces any earlier one in the inherited field.
        barcodeProcessor = ZxingBarcodeProcessor()
    }

    override fun onSessionCallback(sessionState: SessionData.SessionState) {
        super.onSessionCallback(sessionState)
        // Runs for every session state, not just one. The fragment's view must exist when the
        // callback arrives, because the !! operator throws if it is null.
        view!!.findViewById<Aimer>(R.id.aimer).visibility = View.VISIBLE
    }

    companion object {
        private val TAG = "ZxingScannerFragment"

        @JvmStatic
        fun newInstance(): ZxingScannerFragment {
            return ZxingScannerFragment()
        }
    }

}
