package pt.dorririx.zsrestmobile.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.Html;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import java.util.ArrayList;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import pt.dorririx.zsrestmobile.GorjetaDialogCallback;
import pt.dorririx.zsrestmobile.GorjetaDialogFragment;
import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.adapters.ProductsListener;
import pt.dorririx.zsrestmobile.api.FreebeeResponse;
import pt.dorririx.zsrestmobile.api.SessionComunicator;
import pt.dorririx.zsrestmobile.common.OnDone;
import pt.dorririx.zsrestmobile.entidades.Consumo;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;
import pt.dorririx.zsrestmobile.helpers.ExtensionsKt;
import pt.dorririx.zsrestmobile.helpers.Global;
import pt.dorririx.zsrestmobile.helpers.GlobalCaixa;
import pt.dorririx.zsrestmobile.helpers.GsonHelper;
import pt.dorririx.zsrestmobile.helpers.Logger;
import pt.dorririx.zsrestmobile.helpers.ServerConnectionChecker;
import pt.dorririx.zsrestmobile.helpers.TaskExecutor;
import pt.dorririx.zsrestmobile.helpers.UIToolkit;
import pt.dorririx.zsrestmobile.integrations.display.ExternalDisplayModel;
import pt.dorririx.zsrestmobile.integrations.display.LCDWriter;

@AndroidEntryPoint
public class MainActivity extends AppCompatActivity
        implements SearchView.OnQueryTextListener, SearchView.OnCloseListener,
        ServerConnectionChecker.ConnectionListener, ProductsListener {
    private int currentNumDocs;
    private ArrayList<Consumo> currentConsumo;
    private FastModeTypeClass currentFastModeType;
    private boolean currentIsParcial;
    int modopag;
    SharedPreferences prefs;
    ExternalDisplayModel lcdModel = ExternalDisplayModel.Off;

    private double valorEntregue;
    private double valorFalta;
    private double valorTroco;
    private double valorDoc;

    private interface OnTrocoListener {
        void OnTroco(boolean troco, double valorTroco);
    }

    private void fetchConsumoAndPrint() {
        Global.fetchCurrentConsumo(this, false, () -> {
            reloadUI();
            Global.printConsulta(MainActivity.this, response -> {
                // A null response means the check print request failed, so only an error is shown
                // and the screen is left as is.
                if (response == null) {
                    final AlertDialog.Builder myDialog = new AlertDialog.Builder(MainActivity.this, R.style.AppCompatDialogTheme)
                            .setMessage(R.string.ProcessaContaMsgError)
                            .setTitle(R.string.error)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setPositiveButton(R.string.ok, (dlg, which) -> {
                                try {
                                    dlg.dismiss();
                                } catch (Exception ignored) {
                                }
                            });
                    // The dialog is shown through launchOnResumed, and a failing show is
                    // swallowed.
                    ExtensionsKt.launchOnResumed(MainActivity.this, () -> {
                        try {
                            myDialog.show();
                        } catch (Exception ignored) {
                        }
                        return Unit.INSTANCE;
                    });
                } else {
                    final ArrayList<String> print = response.getPrint();
                    final String error = response.getError();
                    // A null error and an empty error are handled differently. Null goes straight
                    // back to the table or counter screen. Empty means success, and any returned
                    // print lines are printed before returning.
                    if (error == null) {
                        reloadAndGotoBalcaoOrMesa();
                    } else if (error.isEmpty()) {
                        if (print != null) {
                            Global.printDocs(MainActivity.this, print, 0, true, this::reloadAndGotoBalcaoOrMesa);
                        } else {
                            reloadAndGotoBalcaoOrMesa();
                        }
                    } else {
                        // A non-empty error is shown, and confirming it still returns to the table
                        // or counter screen.
                        final AlertDialog.Builder myDialog = new AlertDialog.Builder(MainActivity.this, R.style.AppCompatDialogTheme)
                                .setMessage(error)
                                .setTitle(R.string.error)
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setPositiveButton(R.string.ok, (dlg, which) -> {
                                    try {
                                        dlg.dismiss();
                                    } catch (Exception ignored) {
                                    }
                                    reloadAndGotoBalcaoOrMesa();
                                });
                        myDialog.show();
                    }
                }
            });
        });
    }

    /**
     * Order matters: the UI is reloaded before navigating, and the bottom sheet is collapsed last.
     */
    public void reloadAndGotoBalcaoOrMesa() {
        reloadUI();
        gotoBalcaoOrMesa();
        BottomSheetManager.INSTANCE.collapse(this);
    }

    public void gotoBalcaoOrMesa() {
        // 0 and 1 open table selection, 2 the counter and 3 the card screen. Other values do
        // nothing. The views may be missing from the layout, so they are null-checked.
        switch (prefs.getInt("vendabalcao", 0)) {
            case 2:
                final View selectBalcao = findViewById(R.id.selectBalcao);
                if (selectBalcao != null) {
                    selectBalcao.performClick();
                }
                break;
            case 3:
                final View selectCard = findViewById(R.id.selectCard);
                if (selectCard != null) {
                    selectCard.performClick();
                }
                break;
            case 0:
            case 1:
                doSelectMesa(false, false);
                break;
        }
    }

    public void processarContaInit(final boolean two) {
        lockLayout();
        // The full init runs only when the check says it is needed. The tip is reset to 0 once the
        // flow finishes, whatever the result.
        checkCartaoConsumoMinimoOnly(needCheck -> {
            if (needCheck) {
                processarContaInit(two, new FastModeTypeClass(FastModeType.Normal), done -> {
                    unlockLayout();
                    currentGorjeta = 0.0;
                });
                return;
            }
            unlockLayout();
        });
    }

    public void processarContaInit(final boolean two, FastModeTypeClass fmtc, OnDone onDone) {
        // Items with pending quantities block payment before any other check or server call.
        if (DbAdapter.getInstance(this).anyConsumoHasPendingQtd(Global.getInstance().mesa, Global.getInstance().lugar)) {
            Global.getInstance().messageDialog(MainActivity.this, R.string.ErrorPendingQty, R.string.WarningTitle, onDone);
            return;
        }
        final ArrayList<Consumo> arrayList = DbAdapter.getInstance(MainActivity.this).getCurrentConsumoToDisplay(false, false);
        // With nothing to show on this seat, the split-bill screen opens if sub-accounts exist.
        // Otherwise SemConsumo is reported.
        if (arrayList.isEmpty()) {
            hasSubContas(hasSubs -> {
                if (hasSubs) {
                    abrirDivisaoContas(onDone);
                    return;
                }
                final AlertDialog.Builder myDialog = new AlertDialog.Builder(MainActivity.this, R.style.AppCompatDialogTheme)
                        .setMessage(R.string.SemConsumo)
                        .setTitle(R.string.error)
                        .setCancelable(false)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            onDone.done(false);
                            try {
                                dialog.dismiss();
                            } catch (Exception ignored) {
                            }
                        });

                // onDone is called only when this dialog is confirmed. The dialog cannot be
                // cancelled, so confirming is the only way out.
                ExtensionsKt.launchOnResumed(this, () -> {
                    try {
                        myDialog.show();
                    } catch (Exception ignored) {
                    }
                    return Unit.INSTANCE;
                });
            });
            return;
        }

        // Permission 21 is checked only after the empty-consumption case, so an empty table still
        // reaches the split-bill path.
        if (!Global.getInstance().empHasPermission(21)) {
            Global.getInstance().messageDialog(MainActivity.this, R.string.no_permission, R.string.WarningTitle, onDone);
            return;
        }

        // Clears the selection from any earlier partial payment before a new one starts.
        Global.getInstance().selectDest = new ArrayList<>();
        Global.getInstance().contaParcialListener = null;

        LCDWriter.clearLCD(MainActivity.this);
        LCDWriter.writeLCDDesc(MainActivity.this, getString(R.string.lcdPagamento));

        // Unsent items are pushed and awaited first. The whole init then restarts with two set to
        // false, so every check above runs again on the updated data.
        if (DbAdapter.getInstance(MainActivity.this).hasNewConsumo(Global.getInstance().mesa, Global.getInstance().lugar)) {
            sendNewItems(onDone, () -> {
                processarContaInit(false, fmtc, onDone);
                return Unit.INSTANCE;
            });
            return;
        }

        Global.fetchCurrentConsumo(this, false, () -> {
            final SessionComunicator.TopStatus.Status status = GlobalCaixa.getInstance().getStatus();
            // Payment only goes on when the cash-day status value is 4. Any other non-null value
            // shows the day error and stops. A null status is let through.
            if (status != null && status.getValue() != 4) {
                GlobalCaixa.ErroDiaMsg(MainActivity.this, status.getValue());
                onDone.done(false);
                return;
            }

            // Verificar se existem pedidos suspensos
            if (!two && DbAdapter.getInstance(MainActivity.this)
                    .anyConsumoIsSuspended(Global.getInstance().mesa, Global.getInstance().lugar)) {
                Global.getInstance().messageDialogYesNo(MainActivity.this,
                        getString(R.string.SuspendedRequests),
                        getString(R.string.confirmacao),
                        (dialog, which) -> processarContaInit(true, fmtc, onDone),
                        (dialog, which) -> onDone.done(false)
                );
                return;
            }

            Global.showTaxaServicoForm(MainActivity.this, () -> {
                LCDWriter.writeLCDDesc(MainActivity.this, getString(R.string.lcdPagamento));
                Global.getPedidoConta(MainActivity.this, Global.getInstance().mesa, Global.getInstance().lugar, conta -> {
                    // A requested bill, or any fast mode other than Normal, goes straight to
                    // processarConta. Only the Normal mode with no requested bill shows the
                    // payment options.
                    if (conta != null || fmtc.getType() != FastModeType.Normal) {
                        processarConta(false, 1, arrayList, true, fmtc, onDone);
                        return;
                    }
                    showPaymentOptionsDialog(arrayList, fmtc, onDone);
                });

            });


        });
    }

    private void sendNewItems(final OnDone onDone, final Function0<Unit> operation) {
        postOrder(false, true, 0, 0, null);

        /*
        Mostrar Progress enquanto espera pelos itens que ainda estão para enviar
         */
        final ProgressDialog pd = new ProgressDialog(MainActivity.this, R.style.AppCompatDialogTheme_NoTitle);
        // Not cancellable, so the user cannot leave while the wait loop runs. It is closed in
        // onPostExecute.
        pd.setMessage(getString(R.string.ProcessingMsg) + "...");
        pd.setCancelable(false);
        pd.setIndeterminate(true);
        pd.show();

        // Run task
        new AsyncTask<Void, Void, Void>() {
            int timeout = 0;
            boolean hasNewItems = true;

            @Override
            protected void onPreExecute() {

            }

            @Override
            protected Void doInBackground(Void... param) {
                // Polls at most 5 times, one second apart, so about 5 seconds, while the pending
                // order is being sent. An interrupted sleep does not advance timeout, so
                // interruptions lengthen the wait.
                while (hasNewItems && timeout < 5) {
                    hasNewItems = DbAdapter.getInstance(MainActivity.this)
                            .hasNewConsumo(Global.getInstance().mesa, Global.getInstance().lugar);

                    try {
                        Thread.sleep(1000);
                        timeout += 1;
                    } catch (InterruptedException e) {
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void param) {
                if (pd.isShowing()) {
                    try {
                        pd.dismiss();
                    } catch (Exception ignored) {
                    }
                }

                // If items are still unsent after the wait, the operation is not run. The user
                // gets NeedToSend and onDone reports false.
                if (!hasNewItems) {
                    operation.invoke();
                } else {
                    final AlertDialog.Builder myDialog = new AlertDialog.Builder(MainActivity.this, R.style.AppCompatDialogTheme)
                            .setMessage(R.string.NeedToSend)
                            .setCancelable(false)
                            .setTitle(R.string.error)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setPositiveButton(R.string.ok, (dialog, which) -> {
                                onDone.done(false);
                                try {
                                    dialog.dismiss();
                                } catch (Exception ignored) {
                                }
                            });
                    ExtensionsKt.launchOnResumed(MainActivity.this, () -> {
                        try {
                            myDialog.show();
                        } catch (Exception ignored) {
                        }
                        return Unit.INSTANCE;
                    });
                }
            }
        }.executeOnExecutor(TaskExecutor.EXECUTOR, (Void[]) null);
    }

    double currentGorjeta;

    private void maybeShowGorjetaDialog(double valor, double gratificacao, boolean isParcial, ArrayList<Consumo> consumos, GorjetaDialogCallback callback) {
        // Resets the shared tip before any path, so a skipped dialog never leaves an old value.
        currentGorjeta = 0.0;

        double totalBase = valor;
        final boolean hasContaPedida = DbAdapter.getInstance(this)
                .mesaHasContaPedida(Global.getInstance().mesa);
        final boolean gorjetaCm = prefs.getBoolean("GorjetaCM", false);
        // The tip dialog shows when the table has a requested bill and GorjetaCM is on, or when
        // useGorjeta is 1. Otherwise the tip is reported as 0 at once.
        final boolean shouldShowTipDialog = (hasContaPedida && gorjetaCm)
                || Global.getInstance().useGorjeta == 1;

        if (!shouldShowTipDialog) {
            callback.onGorjetaSet(0.0);
            return;
        }
        // For a partial payment the base is the sum of price times quantity of the chosen lines.
        // For example, 2 x 1.50 + 1 x 3.00 gives 6.00. A null list here would throw.
        if (isParcial) {
            totalBase = 0.0;
            for (final Consumo ct : consumos) {
                totalBase += ct.getPreco() * ct.getQtd();
            }
        }
        GorjetaDialogFragment.Companion.show(this, totalBase, gratificacao, callback);
    }

    final void identificarCliente(final FreebeeResponse response,
                                  final boolean two,
                                  final int numdocs,
                                  final ArrayList<Consumo> arrayList,
                                  final List<Consumo> consumoParcial,
                                  double valorGratificacao,
                                  String cartaoPrePago,
                                  @Nullable String paymentTransactionId,
                                  OnDone onDone) {
        // Falls back to Normal mode when no payment attempt has set a mode yet.
        FastModeTypeClass fmt = currentFastModeType == null ? new FastModeTypeClass(FastModeType.Normal) : currentFastModeType;
        identificarCliente(response, two, numdocs, arrayList, consumoParcial, fmt, valorGratificacao, cartaoPrePago, paymentTransactionId, onDone);
    }

    final void identificarCliente(final FreebeeResponse response,
                                  final boolean two,
                                  final int numdocs,
                                  final ArrayList<Consumo> arrayList,
                                  final List<Consumo> consumoParcial,
                                  final FastModeTypeClass fastModeType,
                                  double valorGratificacao,
                                  String cartaoPrePago,
                                  @Nullable String paymentTransactionId,
                                  OnDone onDone) {
        Global.fetchCurrentConsumo(this, true, () -> {
            // The client counts as anonymous with no response, no client, or an empty or null NIF.
            final boolean[] isAnonimo = {response == null || response.cliente == null};
            if (!isAnonimo[0]) {
                // The coupon is stored whenever a client is present, even an anonymous one.
                Global.getInstance().cupaoFreebee = response.cupao;
                isAnonimo[0] = (response.cliente.nif == null) || response.cliente.nif.isEmpty();
            }

            // 0 when there is no client, else the client's ecofatura value.
            final int reqNif = response == null || response.cliente == null ? 0 : response.cliente.ecofatura;

            // Only Normal mode asks whether to identify the client. Fast modes either open client
            // selection when they use a NIF, or go on with the data they have.
            if (isAnonimo[0] && fastModeType.getType() == FastModeType.Normal) {
                final AlertDialog.Builder myDialog = new AlertDialog.Builder(MainActivity.this, R.style.AppCompatDialogTheme)
                        .setMessage(R.string.IdentificarClienteMsg)
                        .setTitle(R.string.IdentificarClienteTitle)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton(R.string.yes, (dialog, answer) -> {
                            final Intent intent = new Intent(MainActivity.this, SelectCliente.class);
                            intent.putExtra("isModoCliente", false);
                            intent.putExtra("parcial", two);
                            intent.putExtra("numdocs", numdocs);
                            intent.putExtra("fastModeType", fastModeType);
                            intent.putExtra("valorGratificacao", valorGratificacao);
                            intent.putExtra("cartaoPrePago", cartaoPrePago);
                            intent.putExtra("PAYMENT_TRANSACTION_ID_KEY", paymentTransactionId);
                            try {
                                // A serialisation failure is only logged. The selection screen
                                // then opens without the loyalty data.
                                String responseJson = GsonHelper.getGson().toJson(response);
                                if (responseJson != null) intent.putExtra("freebeeResponse", responseJson);
                            } catch (Exception e) {
                                Logger.w(e);
                            }
                            startActivityForResult(intent, 6001);
                        })
                        .setNegativeButton(R.string.no, (dialog, noAnswer) -> {
                            // Declining goes on with empty name and NIF, but keeps the loyalty id
                            // and coupon from the response.
                            doProcessarConta("", "", "", 0, modopag,
                                    Global.getInstance().mesa, Global.getInstance().lugar, numdocs, arrayList,
                                    two, (response != null ? response.id_yloyalty : 0), (response != null ? response.cupao : ""),
                                    "", valorGratificacao, false, consumoParcial, fastModeType.getType(), cartaoPrePago, paymentTransactionId, reqNif,
                                    onDone);
                            try {
                                dialog.dismiss();
                            } catch (Exception ignored) {
                            }
                        })
                        .setCancelable(false);

                ExtensionsKt.launchOnResumed(this, () -> {
                    try {
                        myDialog.show();
                    } catch (Exception ignored) {
                    }
                    return Unit.INSTANCE;
                });
            } else if (fastModeType.getType() != FastModeType.Normal && fastModeType.getUseNIF()) {
                final Intent intent;
                intent = new Intent(MainActivity.this, SelectCliente.class);
                intent.putExtra("isModoCliente", false);
                intent.putExtra("parcial", two);
                intent.putExtra("numdocs", numdocs);
                intent.putExtra("fastModeType", fastModeType);
                intent.putExtra("valorGratificacao", valorGratificacao);
                // Unlike the Normal-mode branch, this intent carries no cartaoPrePago extra.
                intent.putExtra("PAYMENT_TRANSACTION_ID_KEY", paymentTransactionId);
                try {
                    String responseJson = GsonHelper.getGson().toJson(response);
                    if (responseJson != null) intent.putExtra("freebeeResponse", responseJson);
                } catch (Exception e) {
                    Logger.w(e);
                }
                startActivityForResult(intent, 6001);
            } else {
                final String nome = response != null && response.cliente != null ? response.cliente.nome != null ? response.cliente.nome : "" : "";
                String nif = response != null && response.cliente != null ? response.cliente.nif != null ? response.cliente.nif : "" : "";

                // The fourth argument is 1 only when a NIF is known, else 0.
                doProcessarConta(nome, nif, "", (nif.isEmpty()) ? 0 : 1, modopag,
                        Global.getInstance().mesa, Global.getInstance().lugar, numdocs, arrayList,
                        two, (response != null ? response.id_yloyalty : 0),
                        response != null ? response.cupao : "", "", valorGratificacao, false, consumoParcial, fastModeType.getType(), cartaoPrePago,
                        paymentTransactionId, reqNif, onDone);
            }
        });
    }

    private void showTroco(final int modopag, final double valor, final OnTrocoListener listener1) {
        // The document value is kept together with the delivered, missing and change amounts set
        // in the callback below.
        valorDoc = valor;

        UIToolkit.showTroco(this, modopag, valor, (valorDado, valorFalta, valorTroco) -> {
            this.valorEntregue = valorDado;
            this.valorFalta = valorFalta;
            this.valorTroco = valorTroco;

            // The change goes to the LCD only when it is positive. Otherwise the payment caption
            // is shown again.
            if (valorTroco > 0) {
                // Half the LCD line goes to the label and half to the amount. With 20 chars per
                // line, the label is cut or padded to 10 chars and the change is right-aligned in
                // 10 with 2 decimals. Math.max keeps the width at least 1, so the format string
                // never gets a zero width.
                final int maxCollumns = Math.max(lcdModel.getCharsPerLine(prefs) / 2, 1);

                LCDWriter.writeLCDDesc(MainActivity.this,
                        String.format("%-" + maxCollumns + "." + maxCollumns + "s%" + maxCollumns + ".2f",
                                getString(R.string.valTrocoTicket), valorTroco), false);
            } else {
                LCDWriter.writeLCDDesc(MainActivity.this, getString(R.string.lcdPagamento));
            }
        }, (troco, valorTroco) -> listener1.OnTroco(troco, valorTroco));

    }

    /**
     * Função para cpiar o valor a pagar parcialmente
     *
     * @return Lista de consumo a pagar na conta
     */
    final List<Consumo> copiarConsumoParcial(final List<? extends Consumo> consumoParcial) {
        // Each entry goes through copy(), so the returned list holds separate objects. A null
        // input gives an empty list.
        final List<Consumo> copyParcial = new ArrayList<>();

        if (consumoParcial != null) {
            for (final Consumo t : consumoParcial) {
                copyParcial.add(t.copy());
            }
        }
        return copyParcial;
    }

    /**
     * Pedir para o servidor processar a conta
     */
    final void processarConta(final boolean two,
                              final int numdocs,
                              final ArrayList<Consumo> arrayList,
                              final boolean firstEntrance,
                              final FastModeTypeClass fastModeType,
                              OnDone onDone) {

        // Fetching consumo
        final ArrayList<Consumo> consumoFull = two ? arrayList :
                DbAdapter.getInstance(MainActivity.this).getCurrentConsumoToDisplay(false, false);

        // These fields feed the short identificarCliente overload and later steps. They must be
        // set before any early return so the state matches the current attempt.
        currentIsParcial = two;
        currentNumDocs = numdocs;
        currentConsumo = consumoFull;
        currentFastModeType = fastModeType;
        // Clears any coupon from an earlier attempt. identificarCliente sets it again when a
        // loyalty response carries a client.
        Global.getInstance().cupaoFreebee = "";

        if (consumoFull == null || consumoFull.isEmpty()) {
            final AlertDialog.Builder myDialog = new AlertDialog.Builder(MainActivity.this, R.style.AppCompatDialogTheme)
                    .setMessage(R.string.SemConsumo)
                    .setTitle(R.string.error)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            Logger.w(e);
                        }
                    });

            ExtensionsKt.launchOnResumed(MainActivity.this, () -> {
                try {
                    myDialog.show();
                } catch (Exception ignored) {
                }
                return Unit.INSTANCE;
            });

            onDone.done(false);
            return;
        }

        // Consumos com tipo SAF-T EC ou SC impedem o fecho da conta
        for (final Consumo consumo : consumoFull) {
            if (consumo.getTiposaft().equals("EC")
                    || consumo.getTiposaft().equals("SC")) {
                final AlertDialog.Builder myDialog = new AlertDialog.Builder(MainActivity.this, R.style.AppCompatDialogTheme)
                        .setMessage(R.string.cannot_close_bill)
                        .setTitle(R.string.error)
                        .setCancelable(false)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            onDone.done(false);
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                Logger.w(e);
                            }
                        });

                ExtensionsKt.launchOnResumed(this, () -> {
                    try {
                        myDialog.show();
                    } catch (Exception ignored) {
                    }
                    return Unit.INSTANCE;
                });
                onDone.done(false);
                return;
            }
        }

        // Validar se tem consumo por enviar
        if (DbAdapter.getInstance(this).hasNewConsumo(Global.getInstance().mesa, Global.getInstance().lugar)) {
            final AlertDialog.Builder myDialog = new AlertDialog.Builder(MainActivity.this, R.style.AppCompatDialogTheme)
                    .setMessage(R.string.NeedToSend)
                    .setTitle(R.string.error)
                    .setCancelable(false)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            Logger.w(e);
                        }
                    });

            ExtensionsKt.launchOnResumed(this, () -> {
                try {
                    myDialog.show();
                } catch (Exception ignored) {
                }
                return Unit.INSTANCE;
            });
            onDone.done(false);
            return;
        }

        Global.getTaxaServico(Global.getInstance().mesa, Global.getInstance().lugar,
                MainActivity.this, (servicoBase, servicoPercent, servicoValor) -> {
                    // The total with service fee is stored before the bill lookup, for later steps
                    // that read it.
                    Global.getInstance().TotalComTaxaServico = Global.getInstance().getTotal() + servicoValor;
                    Global.getPedidoConta(MainActivity.this,
                            Global.getInstance().mesa,
                            Global.getInstance().lugar,
                            conta -> {
                                // A bill with zero or negative gratuity counts as no gratuity, and
                                // so does no bill at all.
                                final double valor = conta != null ?
                                        conta.gratificacao > 0.0 ? conta.gratificacao : 0.0
                                        : 0.0;

                                // The tip base is the requested bill value when there is one, else
                                // the current total.
                                maybeShowGorjetaDialog(conta != null ? conta.valor : Global.getInstance().getTotal(),
                                        valor,
                                        two,
                                        consumoFull,
                                        new GorjetaDialogCallback() {
                                            @Override
                                            public void onGorjetaSet(double valorGratificacao) {
                                                // On a repeated entry (firstEntrance false), a tip
                                                // of 0 from the dialog keeps an earlier positive tip
                                                // instead of clearing it. For example, 2.50 stays
                                                // 2.50. On the first entry the dialog value always
                                                // wins. Note that identificarCliente below receives
                                                // valorGratificacao, not this merged value.
                                                currentGorjeta = !firstEntrance
                                                        && valorGratificacao == 0.0
                                                        && currentGorjeta > 0.0
                                                        ? currentGorjeta
                                                        : valorGratificacao;

                                                if (conta == null) {
                                                    // The loyalty lookup is done only in Normal mode
                                                    // with the preference on. Otherwise the client step
                                                    // runs with no response.
                                                    if (!shouldRequestFreebeeInFastMode() || fastModeType.getType() != FastModeType.Normal) {
                                                        identificarCliente(null, two, numdocs, consumoFull, copiarConsumoParcial(consumoFull), fastModeType, valorGratificacao, "", null, onDone);
                                                    } else {
                                                        Global.getInstance().getFreebeeInformationDeferred(
                                                                MainActivity.this, response -> {
                                                                    identificarCliente(response, two, numdocs, consumoFull, copiarConsumoParcial(consumoFull), fastModeType, valorGratificacao, "", null, onDone);
                                                                    return Unit.INSTANCE;
                                                                });
                                                    }
                                                } else {
                                                    // This handles the case where a bill was already
                                                    // requested. 0 asks the user what to do and 1 pays
                                                    // directly. Any other stored value ends here without
                                                    // calling onDone.
                                                    switch (prefs.getInt("FastModeType", 0)) {
                                                        case 0: // Ver formas de pagamento
                                                            final AlertDialog.Builder myDialog = new AlertDialog.Builder(MainActivity.this, R.style.AppCompatDialogTheme)
                                                                    .setMessage(Html.fromHtml("<b>" + getString(R.string.conta_pedida_messagem_1)
                                                                            + "</b><br/>" + getString(R.string.conta_pedida_messagem_2)
                                                                            + "<br/>" + getString(R.string.conta_pedida_messagem_3)))
                                                                    .setTitle(R.string.conta_pedida_title)
                                                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                                                    .setPositiveButton(R.string.conta_pedida_no, (dialog, which) -> {
                                                                        showToast(getString(R.string.conta_pedida_repedir_msg));
                                                                        try {
                                                                            dialog.dismiss();
                                                                        } catch (Exception ignored) {
                                                                        }
                                                                        onDone.done(false);
                                                                    })
                                                                    .setNegativeButton(R.string.conta_pedida_yes, (dialog, which) -> processarContaInit(two, fastModeType, onDone));

                                                            try {
                                                                myDialog.show();
                                                            } catch (Exception ignored) {
                                                            }
                                                            break;
                                                        case 1: // Pagar com pedido conta
                                                            if (!shouldRequestFreebeeInFastMode()) {
                                                                // This overload takes its mode from
                                                                // currentFastModeType, which was set above to
                                                                // fastModeType.
                                                                identificarCliente(null, two, numdocs, consumoFull, copiarConsumoParcial(consumoFull), valorGratificacao, "", null, onDone);
                                                            } else {
                                                                Global.getInstance().getFreebeeInformationDeferred(
                                                                        MainActivity.this, response -> {
                                                                            identificarCliente(response, two, numdocs, consumoFull, copiarConsumoParcial(consumoFull), valorGratificacao, "", null, onDone);
                                                                            return Unit.INSTANCE;
                                                                        });
                                                            }
                                                            break;
                                                    }
                                                }
                                            }
                                        });
                            });
                });
    }

    final boolean shouldRequestFreebeeInFastMode() {
        // The loyalty lookup needs both the global useFreebee flag and the fast-pay preference.
        // The preference falls back to the resource default.
        return Global.getInstance().useFreebee &&
                prefs.getBoolean(
                        getString(R.string.pref_key_fast_pay_ask_freebee),
                        getResources().getBoolean(R.bool.default_pref_fast_pay_ask_freebee)
                );
    }

}
