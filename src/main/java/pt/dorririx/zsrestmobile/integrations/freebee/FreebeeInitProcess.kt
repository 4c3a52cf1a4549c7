/*
 * Closes the progress dialog, then hands any received response to Freebee.processFreebeeResponse.
 * When no response arrived, it reports directly to the listener instead.
 */
package pt.dorririx.zsrestmobile.integrations.freebee

import android.app.ProgressDialog
import androidx.appcompat.app.AppCompatActivity
import pt.dorririx.zsrestmobile.api.FreebeeResponse
import pt.dorririx.zsrestmobile.entidades.Consumo
import pt.dorririx.zsrestmobile.integrations.display.ExternalDisplayModel

// --- Init Process ---
fun freebeeInitProcess(
    pd: ProgressDialog,
    resp: FreebeeResponse?,
    zicketCardSN: String?,
    context: AppCompatActivity,
    isParcial: Boolean,
    consumoParcial: List<Consumo>,
    lcdModel: ExternalDisplayModel,
    useZicket: Boolean,
    listener: OnFreebeeCompleteListener,
    isCarregamentoCashless: Boolean
) {
    // Dismiss errors are swallowed so that the response is still handled.
    try {
        pd.dismiss()
    } catch (err: Exception) {
    }

    if (resp != null) {
        // The ninth argument is true only when zicketCardSN is neither null nor empty.
        Freebee.processFreebeeResponse(
            context, resp, isParcial, consumoParcial, lcdModel,
            useZicket, zicketCardSN, listener, !zicketCardSN.isNullOrEmpty(), isCarregamentoCashless
        )
    } else {
        // Without a response, the listener gets no response, a true second flag and the partial
        // consumption list.
        listener.onComplete(null, true, false, consumoParcial, false)
    }
}
