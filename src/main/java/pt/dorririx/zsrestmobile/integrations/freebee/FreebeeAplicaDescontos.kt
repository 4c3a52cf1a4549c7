/*
 * Sends the response's discounts through the shared communicator for the table and seat held in
 * Global. It then switches to the main thread to close the dialog and report the outcome to the
 * listener.
 */
package pt.dorririx.zsrestmobile.integrations.freebee

import android.app.ProgressDialog
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pt.dorririx.zsrestmobile.api.FreebeeComunicator
import pt.dorririx.zsrestmobile.api.FreebeeResponse
import pt.dorririx.zsrestmobile.helpers.Global

// --- Aplica Descontos ---
suspend fun freebeeAplicaDescontos(
    context: AppCompatActivity,
    response: FreebeeResponse,
    pd: ProgressDialog,
    listener: OnFreebeeCompleteListener
) {
    val result = FreebeeComunicator.getInstance()
        .aplicaDescontosFreebee(context, Global.getInstance().mesa, Global.getInstance().lugar, response)
    // The dialog and listener are touched only on the main dispatcher, whichever dispatcher ran
    // the call above.
    withContext(Dispatchers.Main) {
        try { pd.dismiss() } catch (err: Exception) {}
        if (result != null) {
            // The success flag is true when result.error is null or empty.
            listener.onComplete(response, result.error.isNullOrEmpty(), false, null, false)
        } else {
            // A null result reports no response and a false success flag.
            listener.onComplete(null, false, false, null, false)
        }
    }
}
