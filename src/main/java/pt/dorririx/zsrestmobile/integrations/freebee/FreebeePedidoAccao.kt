/*
 * Sends an action request through the shared communicator, then closes the progress dialog on the
 * main thread. The result is routed by the action string: cancelling, declining, or any other
 * action, which goes to the normal response processing. A null response skips all routing and is
 * reported as its own case.
 */
package pt.dorririx.zsrestmobile.integrations.freebee

import android.app.ProgressDialog
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pt.dorririx.zsrestmobile.api.FreebeeActionRequest
import pt.dorririx.zsrestmobile.api.FreebeeComunicator
import pt.dorririx.zsrestmobile.entidades.Consumo
import pt.dorririx.zsrestmobile.integrations.display.ExternalDisplayModel

// --- Pedido Accao ---
suspend fun freebeePedidoAccao(
    context: AppCompatActivity,
    request: FreebeeActionRequest,
    pd: ProgressDialog,
    listener: OnFreebeeCompleteListener,
    consumoParcial: List<Consumo>,
    useZicket: Boolean,
    isParcial: Boolean,
    lcdModel: ExternalDisplayModel,
    zicketCardSN: String?,
    autoProcess: Boolean
) {
    val resp = FreebeeComunicator.getInstance().pedidoAccao(context, request)
    withContext(Dispatchers.Main) {
        try { pd.dismiss() } catch (err: Exception) {}
        if (resp != null) {
            when {
                // "cancelar" is checked first, so it applies whatever useZicket is, and reports no
                // response with the third flag true.
                request.accao == "cancelar" -> listener.onComplete(null, false, true, consumoParcial, false)
                // With useZicket set, "nao_usar" passes the received response on; without it, the
                // next branch reports no response with the second flag true.
                useZicket && request.accao == "nao_usar" -> listener.onComplete(resp, false, true, consumoParcial, false)
                request.accao == "nao_usar" -> listener.onComplete(null, true, false, consumoParcial, false)
                else -> Freebee.processFreebeeResponse(
                    context, resp, isParcial, consumoParcial, lcdModel,
                    useZicket, zicketCardSN, listener, autoProcess
                )
            }
        } else {
            // A null response is the only path in this function that passes true as the last flag.
            listener.onComplete(null, false, false, consumoParcial, true)
        }
    }
}
