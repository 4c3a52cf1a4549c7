package pt.dorririx.zsrestmobile.activities.settings

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.api.AuthComunicator
import pt.dorririx.zsrestmobile.api.OperatorsComunicator
import pt.dorririx.zsrestmobile.entidades.Operator
import pt.dorririx.zsrestmobile.helpers.DbAdapter
import pt.dorririx.zsrestmobile.helpers.Global

/**
 * Base of the settings screens that work with the stored preferences, paired Bluetooth devices
 * and the session of the terminal.
 */
abstract class AbstractSettingsFragment : EdgeToEdgePreferenceFragment() {

    /**
     * Follows the Bluetooth adapter while the screen is started, so a screen listing paired
     * devices can refresh them when Bluetooth is switched on or off.
     */
    private val bluetoothStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
                BluetoothAdapter.STATE_ON -> onBluetoothEnabled(true)
                BluetoothAdapter.STATE_OFF -> onBluetoothEnabled(false)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        ContextCompat.registerReceiver(
            requireContext(),
            bluetoothStateReceiver,
            IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    override fun onStop() {
        requireContext().unregisterReceiver(bluetoothStateReceiver)
        super.onStop()
    }

    /**
     * Called when the Bluetooth adapter has been switched on (true) or off (false).
     */
    open fun onBluetoothEnabled(enabled: Boolean) {
    }

    fun getPrefs(): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())

    /**
     * The paired Bluetooth devices, as index 0 the names shown ("name (address)") and as index 1
     * the matching addresses, for a ListPreference's entries and entry values. With a prefix, only
     * the devices whose name starts with it are listed. Both lists are empty when Bluetooth is
     * absent or off, or the app may not read the paired devices.
     */
    @SuppressLint("MissingPermission")
    fun getBtNamesAddresses(namePrefix: String?): Array<Array<CharSequence>> {
        val names = ArrayList<CharSequence>()
        val addresses = ArrayList<CharSequence>()

        val context = requireContext()
        val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?)?.adapter
        // From Android 12 the paired devices can only be read with BLUETOOTH_CONNECT, which the
        // main screen asks for.
        val canConnect = Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED

        if (adapter != null && adapter.isEnabled && canConnect) {
            for (device in adapter.bondedDevices) {
                val name = device.name ?: ""
                if (namePrefix != null && !name.startsWith(namePrefix)) {
                    continue
                }
                names.add("$name (${device.address})")
                addresses.add(device.address)
            }
        }

        return arrayOf(names.toTypedArray(), addresses.toTypedArray())
    }

    /**
     * Ends the session on the given terminal: the waiter is taken off the session on the server,
     * the local session keeps only its licence, and the server is told the terminal logged out.
     * The settings then close with RESULT_OK, so the main screen starts again from login. It needs
     * the server, so offline nothing changes.
     */
    fun logout(terminal: Int) {
        val activity = requireActivity()

        if (!Global.getInstance().isOnline) {
            Toast.makeText(activity, R.string.netRequired, Toast.LENGTH_LONG).show()
            return
        }

        @Suppress("DEPRECATION")
        val progress = ProgressDialog(activity, R.style.AppCompatDialogTheme_NoTitle)
        progress.setMessage(getString(R.string.logoff))
        progress.isIndeterminate = true
        progress.setCancelable(false)
        progress.show()

        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                OperatorsComunicator.getInstance().stopEmp(activity, Global.getInstance().empID)

                val noOperator = Operator()
                noOperator.setCodigo(0)

                // The licence is read before the session user is replaced, so the new session
                // keeps it.
                val db = DbAdapter.getInstance(activity)
                val license = db.licenseInSession
                db.setUserInSession(noOperator, license)

                AuthComunicator.getInstance().Logout(activity, terminal)
            }

            if (progress.isShowing) {
                progress.dismiss()
            }
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }
    }
}
