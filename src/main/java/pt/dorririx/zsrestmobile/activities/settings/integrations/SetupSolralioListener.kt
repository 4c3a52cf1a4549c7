/*
 * Reacts to Solralio callbacks on the integration settings screen by showing the received
 * information or error in a dialog. It turns the given preference back on from the dialog's
 * callback, or at once when a transaction completes.
 */
package pt.dorririx.zsrestmobile.activities.settings.integrations

import androidx.preference.Preference
import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.helpers.UIToolkit
import pt.dorririx.zsrestmobile.integrations.solralio.SolralioInformationListener

internal class SetupSolralioListener(
    private val fragment: IntegrationSettingsFragment,
    private val pref: Preference,
) :
    SolralioInformationListener {

    override fun onInformationReceived(message: String) {
        val title = fragment.getString(R.string.solralio_app_name)
        // Each comma-separated part goes on its own line, so "a,b" is shown as two lines.
        val txt = message.split(",").joinToString("\n")
        UIToolkit.showInformationDialog(
            fragment.activity,
            title,
            txt,
            fragment.getString(R.string.ok),
        ) {
            pref.isEnabled = true
        }
    }

    override fun onTransactionCompleted(solralioReferenceJson: String?) {
        pref.isEnabled = true
    }

    override fun onTransactionFailed(message: String, stringRes: Int) {
        // A stringRes of 0 means there is no extra text; otherwise the resolved string is appended
        // on a new line after the message.
        val msg = if (stringRes == 0) {
            message
        } else {
            message + "\n" + fragment.getString(stringRes)
        }
        UIToolkit.showErrorDialog(fragment.requireActivity(), message = msg) {
            pref.isEnabled = true
        }
    }
}
