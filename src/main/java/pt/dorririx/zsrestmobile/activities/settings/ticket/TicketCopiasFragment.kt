/*
 * Shows the ticket copy-count settings and keeps only one pair of list entries visible, chosen by
 * Global.isNacional. When the flag is true, ticketFScopias and ticketFTcopias are shown; when it
 * is false, ticketVDcopias and ticketTKcopias are shown.
 */
package pt.dorririx.zsrestmobile.activities.settings.ticket

import android.os.Bundle
import androidx.preference.ListPreference
import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.activities.settings.EdgeToEdgePreferenceFragment
import pt.dorririx.zsrestmobile.helpers.Global

class TicketCopiasFragment : EdgeToEdgePreferenceFragment() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings_tickets_copias, rootKey)
        setupLayout()
    }

    /**
     * Controls the visibility of copy count options based on the national setting.
     */
    private fun setupLayout() {
        val ticketFScopias = findPreference<ListPreference>("ticketFScopias")
        val ticketFTcopias = findPreference<ListPreference>("ticketFTcopias")
        val ticketVDcopias = findPreference<ListPreference>("ticketVDcopias")
        val ticketTKcopias = findPreference<ListPreference>("ticketTKcopias")

        // The flag is read once, when the preferences are created. A later change to it does not
        // alter the visible entries until the screen is built again.
        val isNational = Global.getInstance().isNacional

        ticketFScopias?.isVisible = isNational
        ticketFTcopias?.isVisible = isNational
        ticketVDcopias?.isVisible = !isNational
        ticketTKcopias?.isVisible = !isNational
    }
}
