package pt.dorririx.zsrestmobile.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.selectmesa.SelectMesa;
import pt.dorririx.zsrestmobile.adapters.ConsumoListAdapter;
import pt.dorririx.zsrestmobile.adapters.ProductsListener;
import pt.dorririx.zsrestmobile.api.FreebeeResponse;
import pt.dorririx.zsrestmobile.api.ServerVersion;
import pt.dorririx.zsrestmobile.api.SessionComunicator;
import pt.dorririx.zsrestmobile.common.OnDone;
import pt.dorririx.zsrestmobile.entidades.Consumo;
import pt.dorririx.zsrestmobile.entidades.Mesa;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;
import pt.dorririx.zsrestmobile.helpers.DialogType;
import pt.dorririx.zsrestmobile.helpers.ExtensionsKt;
import pt.dorririx.zsrestmobile.helpers.Global;
import pt.dorririx.zsrestmobile.helpers.GlobalCaixa;
import pt.dorririx.zsrestmobile.helpers.PaymentHandler;
import pt.dorririx.zsrestmobile.helpers.RequestsHandler;
import pt.dorririx.zsrestmobile.helpers.ServerConnectionChecker;
import pt.dorririx.zsrestmobile.helpers.UIToolkit;
import pt.dorririx.zsrestmobile.integrations.display.LCDWriter;
import pt.dorririx.zsrestmobile.integrations.freebee.Freebee;
import pt.dorririx.zsrestmobile.presentation.InsertTableNameDialog;

public class MainActivity extends Hilt_MainActivity implements SearchView.OnQueryTextListener, SearchView.OnCloseListener, ServerConnectionChecker.ConnectionListener, ProductsListener {

    int modopag;

    ProgressDialog pd;

    SharedPreferences prefs;

    public ConsumoListAdapter consumoListAdapter;

    /**
     * Pays directly without asking Freebee. A clean cancel reports false, and any other outcome
     * goes on to client identification. A user action in the payment flow switches to
     * processarConta.
     */
    final void handleDirectPaymentWithoutFreebee(final boolean isParcial, final int numdocs, final ArrayList<Consumo> consumo, final boolean pagamentodireto, final FastModeTypeClass fastModeType, final double valorgorjeta, final OnDone onDone) {
        PaymentHandler.handlePayment(this, false, isParcial, modopag, valorgorjeta, consumo, !isParcial, new PaymentHandler.OperationListener() {
            @Override
            public void onOperationCompleted(boolean cancelled, boolean error, String clienteNif, String clienteNome) {
                // An error counts as an outcome worth identifying, so only cancelled-without-error
                // ends here.
                if (!error && cancelled) {
                    onDone.done(false);
                } else {
                    identificarCliente(null, isParcial, numdocs, consumo, null, fastModeType, valorgorjeta, clienteNif, clienteNome, onDone);
                }
            }

            @Override
            public void onUserAction(PaymentHandler.UserAction userAction) {
                processarConta(isParcial, numdocs, consumo, pagamentodireto, fastModeType, onDone);
            }
        });
    }

    @SuppressWarnings("unchecked")
    final void continuePaymentWithNonZicketFreebeeResult(FreebeeResponse response, boolean freebeeOk, final boolean isParcial, final int numdocs, final ArrayList<Consumo> consumo, List<? extends Consumo> consumoParcialFreebee, final boolean pagamentodireto, final FastModeTypeClass fastModeType, final double valorgorjeta, final OnDone onDone) {
        if (freebeeOk && response != null) {
            // This is set as a field so the cancel branch of the nested listener can tell whether
            // discounts must be reverted.
            hasFreebeeDiscount = response.desconto != null;
            if (!hasFreebeeDiscount &&
                    response.formasPagamentoAdicionais != null &&
                    response.formasPagamentoAdicionais.forma != null) {
                if (!response.formasPagamentoAdicionais.forma.isEmpty()) {
                    // The first Freebee payment code replaces the current payment mode for the
                    // rest of this flow, including the later handlePayment call.
                    modopag = Integer.parseInt(response.formasPagamentoAdicionais.forma.get(0).codigo);
                    // With no discount, Freebee may supply the payment method. It is refused when
                    // more than one method is returned or when the first one covers less than the
                    // total, because only a single method can close the account here.
                    if (Double.parseDouble(response.formasPagamentoAdicionais.forma.get(0).valor) < Global.getInstance().getTotal() || response.formasPagamentoAdicionais.forma.size() > 1) {
                        UIToolkit.showInformationDialog(this, R.string.error, R.string.cannot_close_multiple_payments, R.string.ok, () -> {
                            onDone.done(false);
                        });
                        onResume();
                        return;
                    }
                }
            }
            // Consumption is re-fetched before paying because a Freebee discount may have changed
            // the lines on the server.
            Global.fetchCurrentConsumo(MainActivity.this, false, () -> {
                final ArrayList<Consumo> updatedConsumo = DbAdapter.getInstance(this).getCurrentConsumoToDisplay(false, false);
                // An empty or null Freebee sub-list falls back to the consumption just re-read
                // from the database, so the payment covers everything still open.
                final List<? extends Consumo> listToPay = (consumoParcialFreebee == null || consumoParcialFreebee.isEmpty()) ? updatedConsumo : consumoParcialFreebee;
                // The table is closed only for a full (non-partial) payment of the whole current
                // consumption; paying a Freebee sub-list leaves it open.
                final boolean closeTable = !isParcial && (consumoParcialFreebee == null || consumoParcialFreebee.isEmpty());
                PaymentHandler.handlePayment(MainActivity.this, false, isParcial, modopag, valorgorjeta, new ArrayList<Consumo>(listToPay), closeTable, new PaymentHandler.OperationListener() {
                    @Override
                    public void onOperationCompleted(boolean cancelled, boolean error, String clienteNif, String clienteNome) {
                        if (!error && cancelled) {
                            // On cancel without error, any applied Freebee discount is reverted
                            // first and the consumption re-fetched, so the screen does not keep
                            // the discounted lines.
                            if (hasFreebeeDiscount) {
                                Freebee.anulaDescontos(MainActivity.this, response, () -> {
                                    Global.fetchCurrentConsumo(MainActivity.this, false, () -> onDone.done(false));
                                });
                            } else {
                                onDone.done(false);
                            }
                        } else {
                            // Both an error and a completed payment continue to client
                            // identification; only a clean cancel stops the flow.
                            identificarCliente(response, isParcial, numdocs, updatedConsumo, (List<Consumo>) consumoParcialFreebee, fastModeType, valorgorjeta, clienteNif, clienteNome, onDone);
                        }
                    }

                    @Override
                    public void onUserAction(PaymentHandler.UserAction userAction) {
                        // Re-reads the consumption with both flags set, unlike the display read
                        // above, before falling back to the account processing screen.
                        ArrayList<Consumo> consumo= DbAdapter.getInstance(MainActivity.this).getCurrentConsumoToDisplay(true,true);
                        processarConta(isParcial, numdocs, consumo, pagamentodireto, fastModeType, onDone);
                    }
                });
            });
        } else {
            // Used when Freebee failed or gave no response: pays the consumption as passed, and
            // closes the table only if the payment is not partial.
            PaymentHandler.handlePayment(MainActivity.this, false, isParcial, modopag, valorgorjeta, consumo, !isParcial,
                    new PaymentHandler.OperationListener() {
                        @Override
                        public void onOperationCompleted(boolean cancelled, boolean error, String clienteNif, String clienteNome) {
                            if (!error && cancelled) {
                                onDone.done(false);
                            } else {
                                identificarCliente(response, isParcial, numdocs, consumo, null, fastModeType, valorgorjeta, clienteNif, clienteNome, onDone);
                            }
                        }

                        @Override
                        public void onUserAction(PaymentHandler.UserAction userAction) {
                            processarConta(isParcial, numdocs, consumo, pagamentodireto, fastModeType, onDone);
                        }
                    });
        }
    }

    boolean hasFreebeeDiscount = false;

    /**
     * Shows the bill for the current table. The layout stays locked until every branch has called
     * unlockLayout or has handed off to another screen.
     */
    private void mostrarConta() {

        lockLayout();

        // With no local consumption, the table may still have sub-accounts to split. Otherwise the
        // user sees an error and the method returns before any minimum-consumption check.
        if (DbAdapter.getInstance(this).getCurrentConsumoToDisplay(false, false).isEmpty()) {
            hasSubContas(hasSubcontas -> {
                if (hasSubcontas) {
                    abrirDivisaoContas(p -> {
                        unlockLayout();
                    });
                } else {
                    final AlertDialog.Builder b = new AlertDialog.Builder(MainActivity.this, R.style.AppCompatDialogTheme)
                            .setMessage(R.string.SemConsumo)
                            .setTitle(R.string.error)
                            .setCancelable(false)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setPositiveButton(R.string.ok,
                                    (dialog, which) -> {
                                        try {
                                            dialog.dismiss();
                                        } catch (Exception e1) {
                                        }
                                    });
                    ExtensionsKt.launchOnResumed(this, () -> {
                        try {
                            b.show();
                        } catch (Exception e) {
                        }
                        return Unit.INSTANCE;
                    });
                    unlockLayout();
                }

            });
            return;
        }

        checkCartaoConsumoMinimoOnly(confirmed -> {
            if (!confirmed) {
                unlockLayout();
            } else {
                // Unsent items must be posted before the bill is shown. Success re-fetches
                // consumption and goes on to doMostrarConta, and an error unlocks the layout and
                // shows the server detail.
                if (DbAdapter.getInstance(MainActivity.this).hasNewConsumo(Global.getInstance().mesa, Global.getInstance().lugar)) {
                    final ProgressDialog pdNew = new ProgressDialog(MainActivity.this, R.style.AppCompatDialogTheme_NoTitle);
                    pdNew.setMessage(getString(R.string.ProcessingMsg) + "...");
                    pdNew.setCancelable(false);
                    pdNew.setIndeterminate(true);
                    pdNew.show();

                    final RequestsHandler.OnPostOrderListener gamaCMListener = new RequestsHandler.OnPostOrderListener() {
                        @Override
                        public void onPostStart() {
                            consumoListAdapter.reload();
                        }

                        @Override
                        public void onPostSuccess() {
                            // The success callback may run off the UI thread, so the dialog and
                            // adapter are handled via runOnUiThread.
                            runOnUiThread(() -> {
                                try {
                                    if (pdNew.isShowing()) {
                                        pdNew.dismiss();
                                    }
                                } catch (Exception e) {
                                }
                                consumoListAdapter.reload();
                                Global.fetchCurrentConsumo(MainActivity.this, true, () -> {
                                    consumoListAdapter.reload();
                                    doMostrarConta();
                                });
                            });
                        }

                        @Override
                        public void onPostError(int code, String detail) {
                            try {
                                if (pdNew.isShowing()) {
                                    pdNew.dismiss();
                                }
                            } catch (Exception e) {
                            }
                            consumoListAdapter.reload();
                            unlockLayout();
                            Toast.makeText(MainActivity.this, detail, Toast.LENGTH_LONG).show();
                        }
                    };
                    postOrder(false, false, 0, 0, gamaCMListener);
                } else {
                    doMostrarConta();
                }
            }
        });
    }

    /**
     * Asks for confirmation when the card holds only minimum-consumption lines. Otherwise it
     * reports true immediately.
     */
    private void checkCartaoConsumoMinimoOnly(final OnDone p) {
        if (DbAdapter.getInstance(this).cardHasConsumoMinimoOnly()) {
            // The message shows the table code with 2000 subtracted. For example, internal code
            // 2015 is shown as 15.
            final int mesa = (Global.getInstance().mesa - 2000);
            UIToolkit.showDialog(this, DialogType.WARNING, getString(R.string.confirm), getString(R.string.OnlyMinimoConsumo, mesa), getString(R.string.yes), getString(R.string.no), 0, new UIToolkit.ConfirmationDialogListener() {
                @Override
                public void onPositiveResponse() {
                    p.done(true);
                }

                @Override
                public void onNegativeResponse() {
                    p.done(false);
                }
            });
        } else {
            p.done(true);
        }
    }

    /**
     * Final checks before opening MostrarConta, in this order: unsent items block it, codes 1001
     * to 1999 are paid at the counter, then the table lock is released and a day status other than
     * 4 blocks it.
     */
    private void doMostrarConta() {
        if (DbAdapter.getInstance(MainActivity.this).hasNewConsumo(Global.getInstance().mesa, Global.getInstance().lugar)) {
            // Dialogs are only built while the activity is alive. Otherwise the layout is just
            // unlocked, so it never stays locked.
            if (!isFinishing() && !this.isDestroyed()) {
                final AlertDialog.Builder b = new AlertDialog.Builder(MainActivity.this, R.style.AppCompatDialogTheme)
                        .setMessage(R.string.NeedToSend)
                        .setTitle(R.string.error)
                        .setCancelable(false)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton(R.string.ok,
                                (dialog, which) -> {
                                    try {
                                        dialog.dismiss();
                                    } catch (Exception e1) {
                                    }
                                    unlockLayout();
                                });
                ExtensionsKt.launchOnResumed(this, () -> {
                    try {
                        b.show();
                    } catch (Exception e) {
                    }
                    return Unit.INSTANCE;
                });
            } else {
                unlockLayout();
            }
        } else if (Global.getInstance().mesa > 1000 && Global.getInstance().mesa < 2000) {
            // MESA a BALCAO
            if (!this.isFinishing() && !this.isDestroyed()) {
                final AlertDialog.Builder b = new AlertDialog.Builder(MainActivity.this, R.style.AppCompatDialogTheme)
                        .setMessage(R.string.contaAoBalcao)
                        .setTitle(R.string.WarningTitle)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton(R.string.ok,
                                (dialog, which) -> {
                                    try {
                                        dialog.dismiss();
                                    } catch (Exception e1) {
                                    }
                                    unlockLayout();
                                });
                ExtensionsKt.launchOnResumed(this, () -> {
                    try {
                        b.show();
                    } catch (Exception e) {
                    }
                    return Unit.INSTANCE;
                });
            } else {
                unlockLayout();
            }
        } else {
            // Locking table 0, seat 0 releases this device's hold on the table before the bill
            // screen takes over.
            Global.setTableLock(MainActivity.this, 0, 0, locked -> {
                Global.fetchCurrentConsumo(MainActivity.this, false, () -> {
                    reloadUI();

                    final SessionComunicator.TopStatus.Status status = GlobalCaixa.getInstance().getStatus();
                    // A null status is allowed through; only a known status other than 4 stops the
                    // flow.
                    if (status != null && status.getValue() != 4) {
                        GlobalCaixa.ErroDiaMsg(this, status.getValue());
                        unlockLayout();
                    } else {
                        if (DbAdapter.getInstance(MainActivity.this).anyConsumoIsSuspended(Global.getInstance().mesa, Global.getInstance().lugar)) {
                            // With suspended requests, MostrarConta opens only after the user
                            // confirms. Declining passes a null listener and leaves the layout
                            // locked.
                            Global.getInstance().messageDialogYesNo(this, getString(R.string.SuspendedRequests), getString(R.string.confirmacao), (dialog, which) -> {
                                Intent i = new Intent(MainActivity.this, MostrarConta.class);
                                i.putExtra("mesa", Global.getInstance().mesa);
                                i.putExtra("lugar", Global.getInstance().lugar);
                                startActivityForResult(i, 5003);
                            }, null);
                        } else {
                            Intent iMostrarConta = new Intent(MainActivity.this, MostrarConta.class);
                            iMostrarConta.putExtra("mesa", Global.getInstance().mesa);
                            iMostrarConta.putExtra("lugar", Global.getInstance().lugar);
                            startActivityForResult(iMostrarConta, 5003);
                        }
                    }
                });
            });
        }
    }


    /**
     * Opens a table by code. It checks existence, zone visibility, sub-account and the lock owner,
     * and then people count and name before storing the table globally.
     */
    private void instantiateTableFromCodigo(int mesa, boolean canGoBack, int grupo) {
        final Mesa m = DbAdapter.getInstance(this).getMesaFromCodigo(mesa);
        // Code 0 is treated as no table even if a record for it exists.
        if (mesa == 0 || m == null) {
            final AlertDialog.Builder b = new AlertDialog.Builder(MainActivity.this, R.style.AppCompatDialogTheme)
                    .setMessage(R.string.TableNotExist)
                    .setTitle(R.string.error)
                    .setCancelable(false)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton(R.string.ok,
                            (dialog, which) -> {
                                if (canGoBack) {
                                    doSelectMesa(true, false);
                                }
                                try {
                                    dialog.dismiss();
                                } catch (Exception e) {
                                }
                            });
            ExtensionsKt.launchOnResumed(this, () -> {
                try {
                    b.show();
                } catch (Exception e) {
                }
                return Unit.INSTANCE;
            });
            return;
        }

        if (!Global.getInstance().getEmp().isZonaVisible(m.getZona())) {
            final AlertDialog.Builder b = new AlertDialog.Builder(MainActivity.this, R.style.AppCompatDialogTheme)
                    .setMessage(R.string.areaNotAuthorized)
                    .setTitle(R.string.error)
                    .setCancelable(false)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton(R.string.ok,
                            (dialog, which) -> {
                                if (canGoBack) {
                                    doSelectMesa(true, false);
                                }
                                try {
                                    dialog.dismiss();
                                } catch (Exception e) {
                                }
                            });
            ExtensionsKt.launchOnResumed(this, () -> {
                try {
                    b.show();
                } catch (Exception e) {
                }
                return Unit.INSTANCE;
            });
            return;
        }
        Global.selectSubConta(this, m, lugar -> {
            Global.getTableInfo(this, m.getNumeroobjecto(), lugar, (info, lockSuccess) -> {
                // The table is usable when no terminal holds it (locked == 0). For servers older
                // than 2015.3.1.0, a successful lock is enough because the lock info cannot be
                // relied on.
                if ((info != null && info.getLocked() == 0) || (lockSuccess && ServerVersion.isOlderThan("2015.3.1.0"))) {
                    // locked by null or locked by target device
                    if (info == null || info.getLinhas() != 0 || Global.getInstance().pessoasMesa != 0 || info.getSubcontas() > 1) {
                        if (lockSuccess) {
                            Global.setTableLock(this, m.getNumeroobjecto(), lugar, locked -> {
                                if (!locked) {
                                    final AlertDialog.Builder b = new AlertDialog.Builder(MainActivity.this, R.style.AppCompatDialogTheme)
                                            .setMessage(R.string.ErrorSelectMesa)
                                            .setTitle(R.string.error)
                                            .setIcon(android.R.drawable.ic_dialog_alert)
                                            .setPositiveButton(R.string.ok,
                                                    (dialog, which) -> {
                                                        if (canGoBack) {
                                                            doSelectMesa(true, false);
                                                        }
                                                        try {
                                                            dialog.dismiss();
                                                        } catch (Exception e) {
                                                        }
                                                    });
                                    ExtensionsKt.launchOnResumed(this, () -> {
                                        try {
                                            b.show();
                                        } catch (Exception e) {
                                        }
                                        return Unit.INSTANCE;
                                    });
                                    return;
                                }
                                boolean empHasPermission = Global.getInstance().empHasPermission(17);
                                // Without permission 17, and when ValidarMesa is 1, a table opened
                                // by a different employee is refused; emp 0 means no owner.
                                if (!empHasPermission && Global.getInstance().ValidarMesa == 1 && info != null && info.getEmp() != 0 && info.getEmp() != Global.getInstance().getEmpID()) {
                                    final String tableLockedMsg = getString(R.string.LockedTableEmp, info.getEmpname());
                                    final AlertDialog.Builder b = new AlertDialog.Builder(MainActivity.this, R.style.AppCompatDialogTheme)
                                            .setMessage(tableLockedMsg)
                                            .setTitle(R.string.error)
                                            .setIcon(android.R.drawable.ic_dialog_alert)
                                            .setPositiveButton(R.string.ok,
                                                    (dialog, which) -> {
                                                        doSelectMesa(canGoBack, false);
                                                        try {
                                                            dialog.dismiss();
                                                        } catch (Exception e) {
                                                        }
                                                    });
                                    ExtensionsKt.launchOnResumed(this, () -> {
                                        try {
                                            b.show();
                                        } catch (Exception e) {
                                        }
                                        return Unit.INSTANCE;
                                    });
                                } else {
                                    boolean askName = prefs.getBoolean(getString(R.string.pref_key_ask_table_name), getResources().getBoolean(R.bool.default_pref_ask_table_name));
                                    // The name is asked only for states 0 and 1, which are treated
                                    // as a free table in the branch below.
                                    if ((m.getEstado() == 0 || m.getEstado() == 1) && askName) {
                                        new InsertTableNameDialog().show(this, tName -> setTableInfoAndGroup(grupo, lugar, info, tName, m));
                                    } else {
                                        setTableInfoAndGroup(grupo, lugar, info, "", m);
                                    }
                                }
                            });
                        }
                    } else if (info.getPessoas() > 0 && info.getEstado() > 0) {
                        // table already has a number of persons: reuse it without asking
                        final int pessoasMesa = info.getPessoas();
                        Global.setTableLock(this, m.getNumeroobjecto(), lugar, locked -> {
                            if (!locked) {
                                // Lock or info failures here stop silently, with no dialog.
                                return;
                            }
                            Global.setTableInfo(m.getNomeMesa(), m.getNumeroobjecto(), lugar, pessoasMesa, this, success -> {
                                if (!success) {
                                    return;
                                }
                                Global.setTableGroup(this, m.getNumeroobjecto(), grupo, pessoasMesa, lugar, () -> {
                                    if (Global.getInstance().pedidosEmenta != null) {
                                        Global.getInstance().pedidosEmenta.clear();
                                    }
                                    Global.getInstance().setMesa(m.getNumeroobjecto());
                                    Global.getInstance().lugar = lugar;
                                    Global.getInstance().pessoas = pessoasMesa;
                                    reloadUI();
                                    Global.fetchConsumo(Global.getInstance().mesa, Global.getInstance().lugar, this, false, null);
                                });
                            });
                        });
                    } else {
                        NumberPickerDialogFragment.Companion.show(this, getString(R.string.SelectNrPersons), 1.0, 1, "", false, true, pessoas -> {
                            final int nPessoas = (int) pessoas;
                            // Zero or negative counts are ignored and the table is left unopened.
                            if (nPessoas <= 0) {
                                return;
                            }
                            Global.setTableLock(this, m.getNumeroobjecto(), lugar, locked -> {
                                if (!locked) {
                                    return;
                                }
                                boolean askName = prefs.getBoolean(getString(R.string.pref_key_ask_table_name), getResources().getBoolean(R.bool.default_pref_ask_table_name));
                                boolean mesaLivre = (m.getEstado() == 0 || m.getEstado() == 1);
                                if (askName && mesaLivre) {
                                    // ask before open the table then set info
                                    new InsertTableNameDialog().show(this, tName -> setTableInfoAndGroup(grupo, lugar, tName, m, nPessoas));
                                } else {
                                    setTableInfoAndGroup(grupo, lugar, "", m, nPessoas);
                                }
                            });
                        });
                    }
                } else {
                    // Adds the holding terminal and employee to the message when info exists. A
                    // null info gives the plain message.
                    String locked = (info != null ? "\n(Terminal : " + info.getLocked() + " - " + getString(R.string.capEmpregado) + ": " + info.getEmpname() + ")" : "");
                    final AlertDialog.Builder b = new AlertDialog.Builder(MainActivity.this, R.style.AppCompatDialogTheme)
                            .setMessage(getString(R.string.LockedTable) + locked)
                            .setTitle(R.string.error)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setPositiveButton(R.string.ok,
                                    (dialog, which) -> {
                                        doSelectMesa(canGoBack, false);
                                        try {
                                            dialog.dismiss();
                                        } catch (Exception e) {
                                        }
                                    });
                    ExtensionsKt.launchOnResumed(this, () -> {
                        try {
                            b.show();
                        } catch (Exception e) {
                        }
                        return Unit.INSTANCE;
                    });
                }
            });
        });

    }

    public void doSelectMesa(final boolean canGoBack, boolean postOrder) {
        lockLayout();
        doSelectMesa(canGoBack, postOrder, done -> {
            unlockLayout();
        });
    }

    /**
     * Frees the current table, optionally posts pending orders, releases the lock and then lets
     * the user choose a new table. onEnd reports true once a choice screen has been launched or a
     * number entered, and false on cancel.
     */
    public void doSelectMesa(final boolean canGoBack, boolean postOrder, OnDone onEnd) {
        Global.libertarMesa(this, () -> {
            LCDWriter.clearLCD(MainActivity.this);
            LCDWriter.writeLCDDesc(MainActivity.this, getString(R.string.lcdWait));
            if (postOrder) {
                postOrder(false, true, 0, 0, null);
            }
            Global.setTableLock(MainActivity.this, 0, 0, null);
            // Preference value "0" selects the visual table screen; any other value asks for a
            // numeric code.
            if (prefs.getString("prefSeleccaoMesa", "0").equals("0")) {
                Intent iSelectMesa = new Intent(MainActivity.this, SelectMesa.class);
                iSelectMesa.putExtra("isFirstTime", canGoBack);
                startActivityForResult(iSelectMesa, 5001);
                onEnd.done(true);
            } else {
                // The cancel option is offered only when canGoBack is false, matching how the flag
                // is inverted here.
                NumberPickerDialogFragment.Companion.show(this, getString(R.string.SelectTable), 0.0, 1, "", false, !canGoBack, new OnNumberSetCallback() {
                    @Override
                    public void onNumberSet(double m) {
                        instantiateTableFromCodigo((int) m, canGoBack, 0);
                        onEnd.done(true);
                    }

                    @Override
                    public void onCancel() {
                        onEnd.done(false);
                    }
                });
            }

        });
    }

}
