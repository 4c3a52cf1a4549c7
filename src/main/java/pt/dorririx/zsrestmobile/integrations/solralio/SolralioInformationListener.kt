/*
 * Adds a callback for informational messages to the transaction callbacks.
 */
package pt.dorririx.zsrestmobile.integrations.solralio

interface SolralioInformationListener : SolralioListener {
    fun onInformationReceived(message: String)
}
