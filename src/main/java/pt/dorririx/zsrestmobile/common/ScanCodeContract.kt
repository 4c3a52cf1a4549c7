/*
 * Launches BarcodeScannerActivity and hands back the text it scanned. The optional multiple-reads
 * flag goes out as an intent extra, and the scanned value is read back from the result extra.
 */
package pt.dorririx.zsrestmobile.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import pt.dorririx.zsrestmobile.activities.BarcodeScannerActivity

class ScanCodeContract: ActivityResultContract<Boolean?, String?>() {

    companion object {
        const val SCAN_RESULT = "SCAN_RESULT"
        const val MULTIPLE_READS = "MULTIPLE_READS"
    }

    override fun createIntent(context: Context, multipleReads: Boolean?): Intent =
        Intent(context, BarcodeScannerActivity::class.java).apply {
            // A null input is sent as false, so the scanner always receives a definite boolean.
            putExtra(MULTIPLE_READS, multipleReads ?: false)
        }

    override fun parseResult(resultCode: Int, intent: Intent?): String? {
        return when {
            // A cancelled result, a missing intent or a missing extra all give null, so callers
            // cannot tell "no scan" from "failed scan".
            resultCode == Activity.RESULT_OK && intent != null && intent.hasExtra(SCAN_RESULT) -> intent.getStringExtra(SCAN_RESULT)
            else -> null
        }
    }

}
