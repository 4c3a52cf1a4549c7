package pt.dorririx.zsrestmobile.activities.digitalmenu;

import android.content.Context;
import android.os.AsyncTask;

import pt.dorririx.zsrestmobile.api.FreebeeActionRequest;
import pt.dorririx.zsrestmobile.api.FreebeeComunicator;
import pt.dorririx.zsrestmobile.api.FreebeeResponse;
import pt.dorririx.zsrestmobile.api.ResponseMessage;
import pt.dorririx.zsrestmobile.helpers.Global;
import pt.dorririx.zsrestmobile.helpers.TaskExecutor;

/**
 * Helper for handling Freebee loyalty program integration.
 * Handles transaction initialization, discount application and cancellation,
 * and action requests.
 *
 * Uses asynchronous operations to communicate with the Freebee API
 * and provides callbacks for success, error, cancellation, and form display.
 */
public class DigitalMenuLoyalty {

    /**
     * Single callback used by loyalty_anula_descontos; it fires whether or not the cancellation
     * request succeeded.
     */
    public interface OnRequestCompleteListener {
        void onComplete();
    }

    /**
     * All callbacks on this listener are invoked from onPostExecute, so on the UI thread;
     * onShowLoader(true) is always paired with onShowLoader(false) before any other callback.
     */
    public interface OnLoyaltyListener {
        void onShowForm(FreebeeResponse response);
        void onSuccess(FreebeeResponse response);
        void onError(FreebeeResponse response);
        void onCancel();
        void onShowLoader(boolean show);
    }


    /**
     * Starts a loyalty transaction with the Freebee program for the current table and seat.
     *
     * @param context       Android context
     * @param phoneNumber   phone reference passed on to the response handling
     * @param listener      callback for loyalty events (success, error, cancel, etc.)
     */
    private static void loyalty_inicia_transacao(final Context context, final String phoneNumber, final OnLoyaltyListener listener) {
        listener.onShowLoader(true);

        new AsyncTask<Void, Void, Void>() {
            FreebeeResponse resp = null;

            @Override
            protected Void doInBackground(Void... params) {
                // Table and seat are read from Global on the background thread at execution time,
                // not when the call was made.
                resp = FreebeeComunicator.getInstance().iniciaTransacao(context, Global.getInstance().mesa, Global.getInstance().lugar, false, null);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                listener.onShowLoader(false);
                if (resp != null) {
                    // A non-null response re-enters handleLoyalty, which can chain into
                    // loyalty_aplica_descontos and show the loader again.
                    handleLoyalty(context, phoneNumber, resp, listener);
                } else {
                    // resp is always null here, so onError receives null; implementations must not
                    // dereference the response.
                    listener.onError(resp);
                }
            }
        }.executeOnExecutor(TaskExecutor.EXECUTOR,null);
    }

    /**
     * Applies the discounts returned by the Freebee API to the current order.
     *
     * @param context        Android context
     * @param fresp          FreebeeResponse containing discount data
     * @param listener       callback for success, error, etc.
     */
    private static void loyalty_aplica_descontos(final Context context, final FreebeeResponse fresp,  final OnLoyaltyListener listener) {
        listener.onShowLoader(true);

        new AsyncTask<Void, Void, Void>() {
            ResponseMessage resp = null;

            @Override
            protected Void doInBackground(Void... params) {
                resp = FreebeeComunicator.getInstance().aplicaDescontosFreebee(context, Global.getInstance().mesa, Global.getInstance().lugar, fresp);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                listener.onShowLoader(false);
                if (resp != null) {
                    // An empty error string counts as success; only a non-empty error reports
                    // failure.
                    if (resp.getError()!=null && !resp.getError().isEmpty()) {
                        // Both outcomes pass the original Freebee response (fresp), not the
                        // ResponseMessage, so the listener sees the discount data that was
                        // attempted.
                        listener.onError(fresp);
                    } else {
                        listener.onSuccess(fresp);
                    }
                } else {
                    listener.onError(fresp);
                }
            }
        }.executeOnExecutor(TaskExecutor.EXECUTOR,null);
    }

    /**
     * Cancels previously applied loyalty discounts.
     *
     * @param context         Android context
     * @param fresp           FreebeeResponse containing discount data to revert
     * @param loyalty_handled callback triggered on completion
     */
    public static void loyalty_anula_descontos(final Context context, final FreebeeResponse fresp,  final OnRequestCompleteListener loyalty_handled) {

        // With nothing to revert, completion is signalled synchronously on the caller's thread
        // instead of in onPostExecute.
        if(fresp==null) {
            loyalty_handled.onComplete();
            return;
        }


        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                // The result of the cancellation is ignored; onComplete runs even if the server
                // rejected or failed the request.
                FreebeeComunicator.getInstance().anulaDescontosFreebee(context, Global.getInstance().mesa, Global.getInstance().lugar, fresp);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                loyalty_handled.onComplete();
            }
        }.executeOnExecutor(TaskExecutor.EXECUTOR,null);
    }

    /**
     * Sends an action request to the Freebee loyalty service.
     * A "cancelar" action ends with onCancel; other actions are handled by handleLoyalty.
     *
     * @param context Android context
     * @param freq    FreebeeActionRequest containing the action
     * @param listener callback for success, cancellation, etc.
     */
    public static void loyalty_pedido_accao(final Context context, final FreebeeActionRequest freq, final OnLoyaltyListener listener) {
        listener.onShowLoader(true);

        new AsyncTask<Void, Void, Void>() {
            FreebeeResponse resp = null;

            @Override
            protected Void doInBackground(Void... params) {
                resp = FreebeeComunicator.getInstance().pedidoAccao(context, freq);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                listener.onShowLoader(false);
                if (resp != null) {
                    // Compared against the literal "cancelar"; a null accao throws here, on the UI
                    // thread, after the request was already sent.
                    if(freq.accao.equals("cancelar"))
                        listener.onCancel();
                    else
                        handleLoyalty(context,"",resp,listener);
                } else {
                    listener.onError(resp);
                }
            }
        }.executeOnExecutor(TaskExecutor.EXECUTOR,null);
    }

    /**
     * Handles Freebee server responses and determines the appropriate action flow:
     * - no response: start a new transaction
     * - code 000: apply discounts if present, otherwise succeed with the response
     *   when it has additional payment methods, or with null
     * - code 001: show form
     * - other codes: success with null
     *
     * @param context   Android context
     * @param phone_ref phone reference passed on when a transaction is started
     * @param fresp     FreebeeResponse from API
     * @param listener  callback to UI/method depending on response
     */
    public static void handleLoyalty(Context context, String phone_ref, FreebeeResponse fresp, OnLoyaltyListener listener) {

        // A null response means no transaction exists yet, so one is started; its result comes
        // back here, so a server that keeps answering null ends in onError rather than looping.
        if (fresp==null) {
            loyalty_inicia_transacao(context, phone_ref, listener);
            return;
        }

        // codigo must not be null, since a switch on a null String throws NullPointerException.
        switch (fresp.codigo) {
            case "000":
                // Discounts take priority over additional payment methods; when both are present,
                // only the discounts are applied, asynchronously.
                if (fresp.desconto!=null) {
                    loyalty_aplica_descontos(context,fresp, listener);
                } else if (fresp.formasPagamentoAdicionais!=null) {
                    listener.onSuccess(fresp);
                } else {
                    // onSuccess(null) means the loyalty step finished with nothing to pass on;
                    // listeners must accept a null response.
                    listener.onSuccess(null);
                }
                break;
            case "001":
                listener.onShowForm(fresp);
                break;
            default:
                listener.onSuccess(null);
                break;
        }
    }

}
