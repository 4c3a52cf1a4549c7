/*
 * Gives the activity's companion objects, each captured once on first access.
 */
package com.solralio.payment_sdk.scanner

val prefs: Prefs by lazy {
    ScannerActivity.preferences!!
}

val modelConfigParser: ModelConfigParser by lazy {
    ScannerActivity.modelConfigParser!!
}
