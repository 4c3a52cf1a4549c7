package pt.dorririx.zsrestmobile.integrations.mbway

/**
 * Implementers receive the outcome as a flag plus a reference, which callers may pass even when
 * completed is false.
 */
interface MBWayDialogListener {
    /**
     * Callback invoked when the MB WAY payment flow is completed.
     *
     * @param completed `true` if the payment was successfully processed; `false` otherwise.
     * @param referenceId A reference associated with the payment.
     */
    fun onMBWayPaymentCompleted(completed: Boolean, referenceId: String)
}
