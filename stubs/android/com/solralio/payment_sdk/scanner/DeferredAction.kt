// Stand-in for com.solralio.payment_sdk.scanner.DeferredAction of the Solralio payment-terminal
// SDK (a device SDK that no public registry serves). Used by scanner/Camera1Controller.
package com.solralio.payment_sdk.scanner

/**
 * An open or close request that arrived while the camera was still closing or opening, to be
 * carried out once that transition ends.
 */
enum class DeferredAction {
    NONE,
    OPEN_AFTER_CLOSE,
    CLOSE_AFTER_OPEN
}
