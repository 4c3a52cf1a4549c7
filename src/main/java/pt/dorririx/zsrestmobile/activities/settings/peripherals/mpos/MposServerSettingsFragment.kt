/*
 * Settings screen for the mobile POS server connection: the user can pick the server from UDP
 * announces, type an address by hand, change the terminal number, or turn on direct database
 * access. configConnection shows a non-cancelable dialog whose list is filled by a UdpEvents
 * handler registered right after the dialog appears, and every dialog button unregisters that
 * handler before acting. Choosing a server or confirming a manual address stores prefApiURL and
 * then offers a restart that ends the process. Cancelling the manual dialog reopens discovery, so
 * the two dialogs can alternate until one is confirmed or discovery is cancelled.
 */
package pt.dorririx.zsrestmobile.activities.settings.peripherals.mpos

import android.content.SharedPreferences
import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.preference.CheckBoxPreference
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.system.exitProcess
import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.activities.ServerAnnounce
import pt.dorririx.zsrestmobile.activities.settings.AbstractSettingsFragment
import pt.dorririx.zsrestmobile.helpers.Global
import pt.dorririx.zsrestmobile.helpers.Logger
import pt.dorririx.zsrestmobile.helpers.UdpEvents
import pt.dorririx.zsrestmobile.helpers.showIPManualConfigDialog
import pt.dorririx.zsrestmobile.helpers.toIntOrDefault

class MposServerSettingsFragment : AbstractSettingsFragment() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings_mpos_server, rootKey)

        val prefAPIURL: Preference? = findPreference("prefApiURL")
        // Clicking the API URL entry starts server discovery with the default shared preferences;
        // returning true marks the click as handled.
        prefAPIURL?.setOnPreferenceClickListener {
            val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireActivity())
            configConnection(prefs)
            true
        }

        val prefTerminal: EditTextPreference? = findPreference("prefTerminal")
        prefTerminal?.setOnPreferenceChangeListener { _, newValue ->
            val oldApi = getPrefs().getString("prefApiURL", "")
            if (oldApi != newValue) {
                val editor = getPrefs().edit()
                editor.putBoolean("forceSync", true)
                editor.apply()
            }

            // A change listener runs before the new value is stored, so this reads the terminal
            // number held before the edit; the trailing ?: 1 covers a null string.
            logout(getPrefs().getString("prefTerminal", "1")?.toIntOrDefault(1) ?: 1)

            true
        }

        val prefDirectDB: CheckBoxPreference? = findPreference("prefDirectDB")

        // Turning direct DB access on needs confirmation: the listener returns false so the
        // checkbox does not change by itself, and only the accept button checks it and stores
        // true, while turning it off is accepted at once.
        prefDirectDB?.setOnPreferenceChangeListener { _, newValue ->
            if (newValue as Boolean) {
                AlertDialog.Builder(requireActivity(), R.style.AppCompatDialogTheme)
                    .setTitle(R.string.pref_DirectDBTitle)
                    .setMessage(R.string.pref_DirectDBMsg)
                    .setCancelable(false)
                    .setPositiveButton(R.string.pref_DirectDBAccept) { _, _ ->
                        prefDirectDB.isChecked = true

                        val editor = getPrefs().edit()
                        editor.putBoolean("prefDirectDB", true)
                        editor.apply()

                        AlertDialog.Builder(requireActivity(), R.style.AppCompatDialogTheme)
                            .setTitle(R.string.pref_restartAppTitle)
                            .setMessage(R.string.pref_restartAppMsg)
                            .setCancelable(false)
                            .setPositiveButton(R.string.pref_restartAppBtn) { _, _ ->
                                exitProcess(0)
                            }
                            .setNegativeButton(R.string.cancel) { _, _ -> }
                            .show()
                    }
                    .setNegativeButton(R.string.cancel) { _, _ ->
                        val editor = getPrefs().edit()
                        // Cancelling stores false explicitly, so the saved value matches the
                        // unchecked box.
                        editor.putBoolean("prefDirectDB", false)
                        editor.apply()
                    }
                    .show()
                false
            } else {
                true
            }
        }
    }

    /**
     * Builds and shows the discovery dialog; list rows and foundList are appended together for
     * each new server, so a tapped row position is used directly as the foundList index.
     */
    private fun configConnection(settings: SharedPreferences){
        val arrayAdapter = ArrayAdapter<String>(requireActivity(), android.R.layout.select_dialog_singlechoice)
        arrayAdapter.setNotifyOnChange(true)

        val announceClass = ServerAnnounce::class.java
        // Written from the UDP callback and read from dialog callbacks on the UI thread, so a
        // thread-safe list is used.
        val foundList = Collections.synchronizedList(CopyOnWriteArrayList<ServerAnnounce>())

        // UDP Handler
        val typedHandler = UdpEvents.UDPMessageHandler("ServerAnnounce", announceClass) { item, frame ->
            val body = item as ServerAnnounce
            // The sender address from the frame replaces the announced one, so the stored address
            // is where the packet actually came from.
            body.ServerAddress = frame.ServerAddress

            Logger.log("ServerAnnounce", "Received announce frame from server '${body.ServerAddress}'")

            // An entry is a duplicate only when both address and port match; the same host on
            // another port gets its own row.
            val exists = foundList.any { it.ServerAddress == body.ServerAddress && it.HttpPort == body.HttpPort }

            if (!exists) {
                foundList.add(body)
                // Adapter changes must happen on the UI thread; with setNotifyOnChange(true) each
                // add refreshes the open list.
                requireActivity().runOnUiThread {
                    arrayAdapter.add(
                        "${body.ServerAddress}:${body.HttpPort}\n" +
                                "(${getString(R.string.prompt_posto)}: ${body.Posto} - ${getString(R.string.caixa)}: ${body.Caixa})"
                    )
                }
            }
        }

        // Build UI
        val builder = AlertDialog.Builder(requireActivity(), R.style.AppCompatDialogTheme)
        builder.setIcon(R.drawable.ic_server)
        builder.setTitle(R.string.detect_servers)

        // Unregisters first so later announces stop updating a list that is closing; errors from
        // dismiss are swallowed.
        builder.setNegativeButton(R.string.cancel) { dialog, _ ->
            UdpEvents.unregisterHandler(typedHandler)

            try {
                dialog.dismiss()
            } catch (ex: Exception) {
                // unimportant
            }
        }

        builder.setPositiveButton(R.string.manual_config) { dialog, _ ->
            UdpEvents.unregisterHandler(typedHandler)

            configIPManually(settings)

            // close dialog
            try {
                dialog.dismiss()
            } catch (ex: Exception) {
                // unimportant
            }
        }

        builder.setAdapter(arrayAdapter) { _, which ->
            UdpEvents.unregisterHandler(typedHandler)

            val item = foundList[which]
            val newAddress = "${item.ServerAddress}:${item.HttpPort}"

            val editor = settings.edit()
            editor.putString("prefApiURL", newAddress)
            editor.putBoolean("forceSync", true)
            editor.apply()

            AlertDialog.Builder(requireActivity(), R.style.AppCompatDialogTheme)
                .setTitle(R.string.pref_restartAppTitle)
                .setMessage(R.string.pref_restartAppMsg)
                .setCancelable(false)
                .setPositiveButton(R.string.pref_restartAppBtn) { _, _ ->
                    Global.lockApp(activity, 1)
                    exitProcess(0)
                }
                .show()
        }

        // Non-cancelable, so the dialog closes only through a button or a list tap, each of which
        // unregisters the UDP handler.
        builder.setCancelable(false)
        builder.show()

        // Registered after show(), so every announce handled adds to a dialog already on screen.
        UdpEvents.registerHandler(typedHandler)
    }

    /**
     * Success leads to a forced restart with no cancel option, while cancelling the manual dialog
     * returns to server discovery.
     */
    private fun configIPManually(prefs: android.content.SharedPreferences) {
        val activity = requireActivity()

        showIPManualConfigDialog(
            activity = activity,
            prefs = prefs,
            onSetIPSuccess = {
                AlertDialog.Builder(requireActivity(), R.style.AppCompatDialogTheme)
                    .setTitle(R.string.pref_restartAppTitle)
                    .setMessage(R.string.pref_restartAppMsg)
                    .setCancelable(false)
                    .setPositiveButton(R.string.pref_restartAppBtn) { _, _ ->
                        Global.lockApp(this@MposServerSettingsFragment.activity, 1)
                        exitProcess(0)
                    }
                    .show()
            },
            onCancelDialog = {
                configConnection(prefs)
            }
        )
    }
}
