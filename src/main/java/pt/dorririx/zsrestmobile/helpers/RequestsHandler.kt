/*
 * Queues table orders, cancellations and order edits as stored request rows, then sends them to
 * the server. The send functions mark the table as updating, store a request, notify onPostStart
 * and force a sync. processAllRequests then reads the stored requests and dispatches each by type
 * to a processar function. That function calls ConsumoComunicator, marks the consumption rows, and
 * shows a dialog or prints from the reply. All of these share one companion-level postListener, so
 * the listener given to the last send call receives the final success or error report.
 */
package pt.dorririx.zsrestmobile.helpers

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.activities.MainActivity
import pt.dorririx.zsrestmobile.activities.selectmesa.SelectMesa
import pt.dorririx.zsrestmobile.api.ConsumoComunicator
import pt.dorririx.zsrestmobile.api.ResponseMessage
import pt.dorririx.zsrestmobile.api.Sync
import pt.dorririx.zsrestmobile.entidades.Consumo
import pt.dorririx.zsrestmobile.entidades.ServerRequest
import pt.dorririx.zsrestmobile.integrations.printer.RawPrint

/**
 * Classe para processa os requests dos pedidos/anulações feitas offline
 */
class RequestsHandler() {

    /**
     * callOK is false only when no response came back or the request type is unknown. A response
     * carrying an error code still gives callOK true, with errorCode and errorMessage copied from
     * it.
     */
    class MethodResult internal constructor(var callOK: Boolean, var errorCode: Int, var errorMessage: String)
    interface OnPostOrderListener {
        fun onPostStart()
        fun onPostSuccess()
        fun onPostError(errorCode: Int, error: String)
    }

    companion object {

        /**
         * REQUEST_ALL has no branch in processAllRequests, so a stored request of this type gets a
         * failed result and is kept.
         */
        const val REQUEST_ALL = 0
        const val REQUEST_PEDIDO_SERVICO = 1
        const val REQUEST_ANULACAO = 2
        const val REQUEST_ALTERA_PEDIDO = 3

        /**
         * Shared by all calls and overwritten by sendPedido and sendAnulacao, while
         * sendAlteraPedido keeps whatever listener was set before it. Callbacks to it are posted
         * with runOnUiThread.
         */
        private var postListener: OnPostOrderListener? = null

        @JvmStatic
        fun processAllRequests(context: FragmentActivity) {
            // With no stored requests the function returns without calling the listener at all.
            val requests = DbAdapter.getInstance(context).pedidosRequest
            if (requests.isNotEmpty()) {
                var methodResult: MethodResult
                val results = ArrayList<MethodResult>()
                for (r in requests) {
                    when (r.tipoRequest) {
                        RequestsHandler.REQUEST_PEDIDO_SERVICO -> methodResult = processarPedido(r, context)
                        RequestsHandler.REQUEST_ANULACAO -> methodResult = processarAnulacao(r, context)
                        RequestsHandler.REQUEST_ALTERA_PEDIDO -> methodResult = processarAlteraPedido(r, context)
                        else -> methodResult = MethodResult(false, 0, "")
                    }
                    results.add(methodResult)

                    // Only successful calls clear the table's updating flag and delete the stored
                    // request. Failed ones stay in the database and are read again on the next
                    // call.
                    if (methodResult.callOK) {
                        // If SUCCESS deletes the request locally
                        try {
                            DbAdapter.getInstance(context).setMesaUpdating(r.mesaOrigem, false)
                            // The table list refresh is optional and sits inside a try, so a
                            // failure there is only logged and does not stop the request from
                            // being deleted.
                            if (Global.getInstance().updateTableList) {
                                val list = Global.getInstance().tableListActivity
                                if (list != null) {
                                    list.runOnUiThread { Global.getInstance().tableListActivity?.syncTablesOnce() }
                                }
                            }
                        } catch (e: Exception) {
                            Logger.e(e)
                        }

                        DbAdapter.getInstance(context).deleteRequest(r)
                    }
                }
                if (results.isNotEmpty()) {
                    for (mr in results) {
                        // Returns on the first failing result, so the error is reported once. The
                        // message joins every non-empty error text from all results with line
                        // breaks, and the code always comes from results[0]. Example: results
                        // (true,0,"") and (false,0,"") give an empty message with code 0, while
                        // (true,500,"Timeout") and (true,0,"") give "Timeout" with code 500.
                        if (mr.errorMessage.isNotEmpty() || !mr.callOK) {
                            val bulletList = ArrayList<String>()
                            for (mr2 in results) {
                                if (mr2.errorMessage.isNotEmpty()) {
                                    bulletList.add(mr2.errorMessage)
                                }
                            }
                            val message = bulletList.joinToString("\n") { it }
                            context.runOnUiThread { postListener?.onPostError(results[0].errorCode, message) }
                            return
                        }
                    }
                }
                context.runOnUiThread {
                    postListener?.onPostSuccess()
                }
            }
        }

        @JvmStatic
        fun sendAll(mesa: Int, lugar: Int, context: AppCompatActivity, listener: OnPostOrderListener?) {
            // Runs in a fixed order: new items, then cancellations with motivo 0, then edits. Each
            // step that stores a request forces its own sync.
            sendPedido(mesa, lugar, context, listener)
            sendAnulacao(mesa, lugar, 0, context, listener)
            sendAlteraPedido(mesa, lugar, context)
        }

        /**
         * OFFLINE FUNCTION :)
         * Grava a anulaçao na bd
         * Chama a syncronização
         *
         * @param mesa Numero da mesa em causa
         * @param lugar Numero do lugar
         * @param motivo Motivo da quebra
         * @param context Acitivity
         * @param listener listener do post todo ou só da anulacao
         */
        @JvmStatic
        fun sendAnulacao(mesa: Int, lugar: Int, motivo: Int, context: AppCompatActivity, listener: OnPostOrderListener?) {
            postListener = listener
            DbAdapter.getInstance(context).setMesaUpdating(mesa, true)
            // A request is stored and a sync forced only when this table and seat have cancelled
            // consumption. motivo goes into the last insertRequest argument.
            if (DbAdapter.getInstance(context).hasConsumoAnulado(mesa, lugar)) {
                DbAdapter.getInstance(context).insertRequest(RequestsHandler.REQUEST_ANULACAO, mesa, lugar, 0, 0, motivo)
                context.runOnUiThread { postListener?.onPostStart() }
                Sync.getInstance().forceSync(context)
            }
        }

        /**
         * OFFLINE FUNCTION :)
         * Grava o pedido na bd
         * Chama a syncronização
         *
         * @param mesa Numero da mesa em causa
         * @param lugar Numero do lugar
         * @param context Acitivity
         * @param listener listener do post todo ou só do pedido
         */
        @JvmStatic
        fun sendPedido(mesa: Int, lugar: Int, context: AppCompatActivity, listener: OnPostOrderListener?) {
            postListener = listener
            DbAdapter.getInstance(context).setMesaUpdating(mesa, true)
            // Unlike the other two send functions, this one always stores a request, and
            // processarPedido later treats an empty set of new consumption as success.
            DbAdapter.getInstance(context).insertRequest(RequestsHandler.REQUEST_PEDIDO_SERVICO, mesa, lugar, 0, 0, 0)
            context.runOnUiThread { postListener?.onPostStart() }
            Sync.getInstance().forceSync(context)
        }

        /**
         * Takes no listener, so onPostStart reaches the listener left by the previous send call,
         * if there is one.
         */
        fun sendAlteraPedido(mesa: Int, lugar: Int, context: AppCompatActivity) {
            DbAdapter.getInstance(context).setMesaUpdating(mesa, true)
            if (DbAdapter.getInstance(context).hasConsumoAlterado(mesa, lugar)) {
                DbAdapter.getInstance(context).insertRequest(RequestsHandler.REQUEST_ALTERA_PEDIDO, mesa, lugar, 0, 0, 0)
                context.runOnUiThread { postListener?.onPostStart() }
                Sync.getInstance().forceSync(context)
            }
        }

        private fun processarPedido(request: ServerRequest, context: FragmentActivity): MethodResult {
            var methodResult = MethodResult(true, 0, "")
            // TODO: Mudar isto para list de consumo e chamar outra função que aceite lista
            val consumoNovo = DbAdapter.getInstance(context).getConsumoNovo(request.mesaOrigem, request.lugarOrigem, 0)
            // With no new consumption the server is not called and the default success result is
            // returned, so processAllRequests deletes the request.
            if (consumoNovo.isNotEmpty()) {
                // Send TERMINAL number
                val prefs = PreferenceManager.getDefaultSharedPreferences(context)

                var response: ConsumoComunicator.ProcessarContaResponse?
                val nTerminal = (prefs.getString("prefTerminal", "1") ?: "1").toIntOrDefault(1)
                response = ConsumoComunicator.getInstance()
                    .insertPedido2(context, nTerminal, request.created, consumoNovo, request.mesaOrigem, request.lugarOrigem)
                // Set before the response is checked, so a stock update is requested even when the
                // call returned nothing.
                SyncStocks.updateASAP = true
                if (response != null) {
                    try {
                        // Rows are marked synced only for errorcode up to 400 with no error text.
                        // For example, 200 with "" marks them synced, while 401, or 200 with any
                        // error text, sets them back to new.
                        if (response.errorcode <= 400 && response.error.isNullOrEmpty()) {
                            DbAdapter.getInstance(context).setConsumoSynced(consumoNovo)
                        } else {
                            DbAdapter.getInstance(context).setConsumoNew(consumoNovo)
                        }
                        // Exceptions from the database update or from printing are logged and do
                        // not change the result, which still reflects the server response.
                        processarRespostaPrint(response, context)
                    } catch (e: Exception) {
                        Logger.e(e)
                    }
                    methodResult = MethodResult(true, response.errorcode, response.error)
                } else {
                    methodResult = MethodResult(false, 0, "")
                }
            }
            return methodResult
        }

        private fun processarAnulacao(request: ServerRequest, context: FragmentActivity): MethodResult {
            var methodResult = MethodResult(true, 0, "")
            // Same query as for new orders but with flag 1. The server is called even if this list
            // is empty.
            val consumoAnulado = DbAdapter.getInstance(context).getConsumoNovo(request.mesaOrigem, request.lugarOrigem, 1)
            val response = ConsumoComunicator.getInstance().anulacao(context, consumoAnulado, request.mesaOrigem, request.lugarOrigem, request.motivoQuebra)
            SyncStocks.updateASAP = true
            if (response != null) {
                try {
                    // Cancelled rows are marked synced whatever error code the server returns,
                    // unlike in processarPedido.
                    DbAdapter.getInstance(context).setConsumoSynced(consumoAnulado)
                    processarResposta(request, response, context)
                } catch (e: Exception) {
                    Logger.e(e)
                }
                methodResult = MethodResult(true, response.errorcode, response.error)
            } else {
                methodResult = MethodResult(false, 0, "")
            }
            return methodResult
        }

        private fun processarAlteraPedido(request: ServerRequest, context: FragmentActivity): MethodResult {
            var methodResult = MethodResult(true, 0, "")
            val consumoAlterado = DbAdapter.getInstance(context).getConsumoAlterado(request.mesaOrigem, request.lugarOrigem)
            val response = ConsumoComunicator.getInstance().alterarPedido(context, consumoAlterado, request.mesaOrigem, request.lugarOrigem)
            SyncStocks.updateASAP = true
            if (response != null) {
                try {
                    // Edited rows are likewise marked synced for any non-null response. Exceptions
                    // here are logged as warnings.
                    DbAdapter.getInstance(context).setConsumoSynced(consumoAlterado)
                    processarResposta(request, response, context)
                } catch (e: Exception) {
                    Logger.w(e)
                }
                methodResult = MethodResult(true, response.errorcode, response.error)
            } else {
                methodResult = MethodResult(false, 0, "")
            }
            return methodResult
        }

        private fun processarResposta(request: ServerRequest, response: ResponseMessage, context: FragmentActivity) {
            // The branches are exclusive: error text takes priority over the reload and print
            // paths, so a reply with both error text and rawPrint prints nothing.
            if (response.error != "") {
                try {
                    // Dialogs and reloads happen only when the calling activity is a MainActivity;
                    // any other activity gets no feedback here.
                    val activity = context as? MainActivity
                    if (activity != null) {
                        activity.runOnUiThread { Global.getInstance().messageDialog(activity, response.error, R.string.info) }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (request.tipoRequest == RequestsHandler.REQUEST_ANULACAO && response.errorcode == 10) {
                val activity = context as? MainActivity
                if (activity != null) {
                    activity.runOnUiThread {
                        val databaseAdapter = DbAdapter.getInstance(context)
                        // Checks the table and seat currently selected in Global, not the ones
                        // stored in the request.
                        val hasConsumo = databaseAdapter.hasConsumo(Global.getInstance().mesa, Global.getInstance().lugar)
                        if (hasConsumo) {
                            activity.reloadUI()
                        } else {
                            activity.reloadAndGotoBalcaoOrMesa()
                        }
                    }
                }
            } else if (response.rawPrint != null) {
                // An empty rawPrint is skipped; otherwise it is printed once through RawPrint.
                if (response.rawPrint!!.isNotEmpty()) {
                    response.rawPrint?.let {
                        RawPrint(context, it).startPrint(false, false, 1, false, null)
                    }
                }
            }
        }

        private fun processarRespostaPrint(response: ConsumoComunicator.ProcessarContaResponse, context: FragmentActivity) {
            // response.print is printed only when error is empty. The completion callback is
            // empty, so the print outcome is not reported back.
            if (response.error != "") {
                val activity = context as? MainActivity
                if (activity != null) {
                    activity.runOnUiThread { Global.getInstance().messageDialog(activity, response.error, R.string.info) }
                }
            } else {
                // Caso nn tenha erro, faz print ao documento
                if (response.print != null) {
                    Global.printDocs(context, response.print, 0, false) {}
                }
            }
        }
    }
}
