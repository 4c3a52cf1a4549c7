// Stand-in for com.solralio.payment_sdk.scanner.CompareSizesByArea of the Solralio payment-terminal
// SDK (a device SDK that no public registry serves). Used by scanner/barcode/CameraScannerFragment
// (chooseOptimalSize).
package com.solralio.payment_sdk.scanner

import android.util.Size
import java.lang.Long.signum

/**
 * Orders sizes by their area.
 */
class CompareSizesByArea : Comparator<Size> {
    override fun compare(lhs: Size, rhs: Size): Int =
        // Multiplies as Long so large sizes do not overflow.
        signum(lhs.width.toLong() * lhs.height - rhs.width.toLong() * rhs.height)
}
