package pt.dorririx.zsrestmobile.helpers

import android.app.Activity
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.databinding.IpInputLayoutDialogBinding

/**
 * Manual entry of the restaurant server's address (IP and port), the alternative to picking a
 * server found by UDP announce. The field starts with the stored "prefApiURL". A valid address is
 * saved as "ip:port" with a forced sync for the new server, and then onSetIPSuccess runs; an
 * invalid one keeps the dialog open. Cancel closes it and runs onCancelDialog.
 */
fun showIPManualConfigDialog(
    activity: Activity,
    prefs: SharedPreferences,
    onSetIPSuccess: () -> Unit,
    onCancelDialog: () -> Unit
) {
    val binding = IpInputLayoutDialogBinding.inflate(activity.layoutInflater)
    binding.ipInputTitle.setText(R.string.server_address)
    // An empty string when nothing is stored yet, so the field starts blank.
    binding.ipEditText.setIPPort(prefs.getString("prefApiURL", ""))

    // Not cancellable: back and outside touches do nothing, and the dialog closes only through the
    // two buttons.
    val dialog = AlertDialog.Builder(activity, R.style.AppCompatDialogTheme)
        .setView(binding.root)
        .setCancelable(false)
        .create()

    binding.okButton.setOnClickListener {
        if (binding.ipEditText.isValidIpPort()) {
            // commit() rather than apply(): terminal selection and login read the address right
            // after this.
            prefs.edit()
                .putString("prefApiURL", binding.ipEditText.IPPort)
                .putBoolean("forceSync", true)
                .commit()
            try {
                // dismiss can throw once the activity is going away. The failure is logged and the
                // success callback still runs.
                dialog.dismiss()
            } catch (e: Exception) {
                Logger.w(e)
            }
            // Runs after commit() has returned, so the new address is already stored when the
            // callback reads it.
            onSetIPSuccess()
        } else {
            // The dialog stays open, so the user can correct the address.
            UIToolkit.toast(activity, R.string.invalid_ip)
        }
    }

    binding.cancelButton.setOnClickListener {
        try {
            dialog.dismiss()
        } catch (e: Exception) {
            Logger.w(e)
        }
        onCancelDialog()
    }

    // Applied now and again on show, so the width, background and keyboard mode hold once the
    // window is displayed.
    dialog.setOnShowListener { adjustIPDialog(activity, dialog) }
    adjustIPDialog(activity, dialog)

    try {
        // If the activity is gone, show throws. The failure is logged, and neither callback runs.
        dialog.show()
    } catch (e: Exception) {
        Logger.w(e)
    }
}

/**
 * Same window set-up as the other IP dialogs: transparent background behind the card, fixed
 * width, and the keyboard shown for the IP field.
 */
private fun adjustIPDialog(activity: Activity, dialog: AlertDialog) {
    val window = dialog.window ?: return

    // Clearing these flags lets the dialog window take focus and receive the soft keyboard for the
    // IP field.
    window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

    val layoutParams = window.attributes
    layoutParams.width = activity.resources.getDimensionPixelSize(R.dimen.ip_selector_dialog_width)
    // Only the width is fixed; the height follows the content.
    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
    // Assigning the attributes back is what makes the window apply the new size.
    window.attributes = layoutParams
}
