/*
 * Processes a table's bill on a background thread and handles the reply on the UI thread.
 * onPreExecute shows a progress dialog held in the activity's pd field. doInBackground takes the
 * activity's pending multi-payments and sends the full or partial request through
 * ConsumoComunicator. onPostExecute dismisses the dialog and branches on the reply. onDone is
 * called only for a null reply, with false, or when the error or print list is null, with true.
 * The other paths end in dialogs, printing or onTableProcessed.
 */
package pt.dorririx.zsrestmobile.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.api.ConsumoComunicator;
import pt.dorririx.zsrestmobile.api.FreebeeResponse;
import pt.dorririx.zsrestmobile.api.ProcessarContaRequest;
import pt.dorririx.zsrestmobile.common.OnDone;
import pt.dorririx.zsrestmobile.helpers.DialogType;
import pt.dorririx.zsrestmobile.helpers.ExtensionsKt;
import pt.dorririx.zsrestmobile.helpers.Global;
import pt.dorririx.zsrestmobile.helpers.GsonHelper;
import pt.dorririx.zsrestmobile.helpers.Logger;
import pt.dorririx.zsrestmobile.helpers.UIToolkit;
import pt.dorririx.zsrestmobile.integrations.freebee.Freebee;

class ProcessarContaTask extends AsyncTask<Void, Void, Void> {
    /**
     * Written on the worker thread and read in onPostExecute, which runs after doInBackground
     * returns. Null means the request produced no reply.
     */
    ConsumoComunicator.ProcessarContaResponse msg;
    final MainActivity activity;
    final ArrayList consumo;
    final List consumoParcialFreebee;
    final String contribuinte;
    final String cartaoPrePago;
    final int ecofatura;
    final String morada;
    final int idYloyalty;
    final int identificado;
    final String nome;
    final int lugar;
    final OnDone onDone;
    final boolean parcial;
    final String pais;
    final String refPagamento;
    final int tipoPag;
    final int mesa;
    final int numdocs;
    final String ycupao;
    final double valorEntregue;
    final double valorGratificacao;

    ProcessarContaTask(final MainActivity activity,
                       final boolean parcial,
                       final String nome,
                       final String contribuinte,
                       final String morada,
                       final int identificado,
                       final int tipoPag,
                       final int mesa,
                       final int lugar,
                       final int idYloyalty,
                       final String ycupao,
                       final String pais,
                       final double valorEntregue,
                       final double valorGratificacao,
                       final String cartaoPrePago,
                       final String refPagamento,
                       final int ecofatura,
                       final ArrayList consumo,
                       final int numdocs,
                       final List consumoParcialFreebee,
                       final OnDone onDone) {
        this.activity = activity;
        this.parcial = parcial;
        this.nome = nome;
        this.contribuinte = contribuinte;
        this.morada = morada;
        this.identificado = identificado;
        this.tipoPag = tipoPag;
        this.mesa = mesa;
        this.lugar = lugar;
        this.idYloyalty = idYloyalty;
        this.ycupao = ycupao;
        this.pais = pais;
        this.valorEntregue = valorEntregue;
        this.valorGratificacao = valorGratificacao;
        this.cartaoPrePago = cartaoPrePago;
        this.refPagamento = refPagamento;
        this.ecofatura = ecofatura;
        this.consumo = consumo;
        this.numdocs = numdocs;
        this.consumoParcialFreebee = consumoParcialFreebee;
        this.onDone = onDone;
    }

    @Override
    protected void onPreExecute() {
        try {
            // The dialog is stored on the activity so onPostExecute can dismiss it. If creating or
            // showing it fails, the failure is only logged and processing continues.
            activity.pd = new ProgressDialog(activity, R.style.AppCompatDialogTheme_NoTitle);
            activity.pd.setMessage(activity.getString(R.string.ProcessingMsg) + "...");
            activity.pd.setCancelable(false);
            activity.pd.setIndeterminate(true);
            activity.pd.show();
        } catch (Exception e) {
            Logger.w(e);
        }
    }

    @Override
    protected Void doInBackground(Void... path) {

        // The terminal ID is read once and sent with either request variant.
        int terminalID = Freebee.INSTANCE.getTerminalID(activity);
        // Reading the field and then clearing it sends each set of pending payments with one
        // request. A later task sees null unless the field is set again.
        List<ProcessarContaRequest.DocPagItem> pendingMultiPayments = activity.pendingMultiPayments;
        activity.pendingMultiPayments = null;

        // The full variant sends no consumption list or document count. The partial one also sends
        // consumo, numdocs and consumoParcialFreebee.
        if (!parcial) {
            msg = ConsumoComunicator.getInstance().processarContaComMultiplos(activity, nome, contribuinte, morada, identificado, tipoPag, mesa, lugar, idYloyalty, ycupao, pais, valorEntregue, valorGratificacao, terminalID, cartaoPrePago, refPagamento, ecofatura, pendingMultiPayments);
        } else {
            msg = ConsumoComunicator.getInstance().processarContaParcialComMultiplos(activity, nome, contribuinte, morada,
                    identificado, tipoPag, mesa, lugar, consumo, numdocs, pais, valorEntregue, consumoParcialFreebee, idYloyalty, ycupao, valorGratificacao, terminalID, cartaoPrePago, refPagamento, ecofatura, pendingMultiPayments);
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        try {
            // Dismissal is guarded and any exception is ignored, so the reply is still handled.
            if (activity.pd != null && activity.pd.isShowing()) {
                activity.pd.dismiss();
            }
        } catch (Exception ignore) {
        }

        // With no reply, a generic error dialog is queued and onDone receives false at once,
        // before the user presses OK.
        if (msg == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompatDialogTheme)
                    .setMessage(R.string.ProcessaContaMsgError)
                    .setTitle(R.string.error)
                    .setCancelable(false)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        try {
                            dialog.dismiss();
                        } catch (Exception ex) {
                            // Ignore
                        }

                        // After OK, Swiss rounding is reverted if needed for this payment type,
                        // table and seat. The consumption list is reloaded and the layout unlocked
                        // only after that.
                        activity.revertSwissRoundingIfNeeded(tipoPag, parcial, mesa, lugar, () -> {
                            activity.consumoListAdapter.reload();
                            activity.unlockLayout();
                        });
                    });

            // The builder is shown through launchOnResumed, and any exception from show is
            // swallowed.
            ExtensionsKt.launchOnResumed(activity, () -> {
                try {
                    builder.show();
                } catch (Exception ex) {
                    // Ignore
                }
                return Unit.INSTANCE;
            });

            onDone.done(false);
            return;
        }

        ArrayList docs = msg.getPrint();
        String error = msg.getError();
        // Both values must be non-null to reach the dialogs. For example, a null print list with
        // an empty error skips printing and marks the table processed with onDone(true).
        if (error != null && docs != null) {
            // An empty error string counts as success.
            if (error.isEmpty()) {
                // When ecofatura is 1, a success dialog replaces printing. Any other value prints
                // the returned documents. Both paths then call onTableProcessed(parcial), and
                // neither calls onDone.
                if (ecofatura == 1) {
                    UIToolkit.showDialog(activity,
                            DialogType.SUCCESS,
                            R.string.ecofatura,
                            R.string.ecofatura_enviada_email,
                            R.string.ok,
                            null,
                            5, () -> activity.onTableProcessed(parcial)
                    );
                } else {
                    Global.printDocs(activity, docs, 0, true, () -> activity.onTableProcessed(parcial));
                }

            } else {
                // A non-empty error is shown exactly as the server returned it.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompatDialogTheme)
                        .setMessage(error)
                        .setCancelable(false)
                        .setTitle(R.string.error)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            try {
                                dialog.dismiss();
                            } catch (Exception ex) {
                                // Ignore
                            }
                            activity.revertSwissRoundingIfNeeded(tipoPag, parcial, mesa, lugar, () -> {
                                // Error code 6 opens SelectCliente for result 6001 instead of
                                // finishing the table. It carries parcial, numdocs,
                                // valorGratificacao and a FreebeeResponse JSON rebuilt from only
                                // idYloyalty and ycupao. Other codes reach onTableProcessed.
                                if (msg.getErrorcode() == 6) {
                                    Intent intent = new Intent(activity, SelectCliente.class);
                                    intent.putExtra("isModoCliente", false);
                                    intent.putExtra("parcial", parcial);
                                    intent.putExtra("numdocs", numdocs);
                                    intent.putExtra("valorGratificacao", valorGratificacao);
                                    
                                    FreebeeResponse response = new FreebeeResponse();
                                    response.id_yloyalty = idYloyalty;
                                    response.cupao = ycupao;
                                    intent.putExtra("freebeeResponse", GsonHelper.getGson().toJson(response));

                                    activity.startActivityForResult(intent, 6001);
                                    return;
                                }

                                activity.onTableProcessed(parcial);
                            });
                        });

                ExtensionsKt.launchOnResumed(activity, () -> {
                    try {
                        builder.show();
                    } catch (Exception ex) {
                        // Ignore
                    }
                    return Unit.INSTANCE;
                });
            }
        } else {
            activity.onTableProcessed(parcial);
            onDone.done(true);
        }
    }
}
