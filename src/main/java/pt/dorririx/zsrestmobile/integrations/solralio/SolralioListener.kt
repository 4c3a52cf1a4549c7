/*
 * Reports the outcome of a transaction: success with an optional reference JSON, or failure with a
 * message and stringRes.
 */
package pt.dorririx.zsrestmobile.integrations.solralio

interface SolralioListener {
    fun onTransactionCompleted(solralioReferenceJson: String?)
    fun onTransactionFailed(message: String, stringRes: Int)
}
