/*
 * Bundles what barcode scanning setup needs: frame size, camera API choice, a single-scan flag,
 * result and per-frame callbacks, plus the handler and context.
 */
package com.solralio.payment_sdk.scanner

import android.content.Context
import android.os.Handler
import android.util.Size
import com.solralio.payment_sdk.scanner.barcode.BarcodeResult

data class SetupBarcodeData(val size: Size,
                            val cameraApi: CameraApi,
                            val singleScan: Boolean,
                            val onBarcodeResult: (result: BarcodeResult) -> Unit,
                            val onProcessFrame: (result: Long) -> Unit,
                            val handler: Handler,
                            val context: Context)
{
    enum class CameraApi {
        API_1,
        API_2
    }
}
