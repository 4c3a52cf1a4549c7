/*
 * Carries a camera id with the state callback, its handler and an optional focus-move listener for
 * opening it.
 */
package com.solralio.payment_sdk.scanner

import android.os.Handler

data class OpenData (val cameraId: String,
                     val callback: (OpenState) -> Unit,
                     val handler: Handler,
                     val focusMoveCallback: ((Boolean) -> Unit)? = null) {

    enum class OpenState {
        OPENED,
        CLOSED,
        ERROR,
        OPENING,
        CLOSING
    }

}
