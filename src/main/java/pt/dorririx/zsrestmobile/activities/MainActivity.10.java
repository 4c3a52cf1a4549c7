package pt.dorririx.zsrestmobile.activities;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import dagger.hilt.android.AndroidEntryPoint;
import kotlin.Unit;
import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.adapters.ConsumoOptionsController;
import pt.dorririx.zsrestmobile.adapters.ProductsListener;
import pt.dorririx.zsrestmobile.api.ConsumoComunicator;
import pt.dorririx.zsrestmobile.api.FreebeeResponse;
import pt.dorririx.zsrestmobile.api.ResponseMessage;
import pt.dorririx.zsrestmobile.api.Sync;
import pt.dorririx.zsrestmobile.common.OnDone;
import pt.dorririx.zsrestmobile.entidades.Consumo;
import pt.dorririx.zsrestmobile.entidades.Mesa;
import pt.dorririx.zsrestmobile.entidades.PaymentType;
import pt.dorririx.zsrestmobile.entidades.TableInfo;
import pt.dorririx.zsrestmobile.entidades.produto.Produto;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;
import pt.dorririx.zsrestmobile.helpers.ExtensionsKt;
import pt.dorririx.zsrestmobile.helpers.Global;
import pt.dorririx.zsrestmobile.helpers.Logger;
import pt.dorririx.zsrestmobile.helpers.NumberExtensionsKt;
import pt.dorririx.zsrestmobile.helpers.ServerConnectionChecker;
import pt.dorririx.zsrestmobile.helpers.SyncStocks;
import pt.dorririx.zsrestmobile.helpers.T9BTPrinterHelper;
import pt.dorririx.zsrestmobile.helpers.TaskExecutor;
import pt.dorririx.zsrestmobile.helpers.WifiReceiver;
import pt.dorririx.zsrestmobile.integrations.display.LCDWriter;
import pt.dorririx.zsrestmobile.integrations.freebee.Freebee;

@AndroidEntryPoint
public class MainActivity extends AppCompatActivity implements SearchView.OnQueryTextListener, SearchView.OnCloseListener,
        ServerConnectionChecker.ConnectionListener, ProductsListener {

    private final WifiReceiver wifiReceiver = new WifiReceiver();
    SharedPreferences prefs;
    public SearchView searchView;
    ProgressDialog pd;
    boolean hasFreebeeDiscount = false;
    double currentGorjeta;
    FreebeeResponse currentFreebeeResponse;
    private ArrayList<Consumo> consumoTransf;
    private double valorEntregue;

    private FastModeTypeClass currentFastModeType;
    private ConsumoOptionsController optionsController;
    private boolean swissRoundingAppliedForCurrentPayment = false;

    private void onLoginOK() {
        // The terminal number is read from preferences and falls back to 1 when it is missing or
        // not a number.
        Global.checkLogin(NumberExtensionsKt.toIntOrDefault(prefs.getString("prefTerminal", "1"), 1), this, (res, pRet, errorcode) -> {
            try {
                if (res) {
                    reloadUI();

                    Global.lockApp(this, 0);

                    // Start the sync service
                    Sync.getInstance().setCanStart(true);
                    Sync.getInstance().startSync(MainActivity.this);

                    // Start the stock synch service
                    SyncStocks.StartSync(this);

                    // An NFC intent decides where to go first; otherwise the user is sent to
                    // counter or table selection.
                    if (!chekNFCFromIntent(getIntent())) {
                        gotoBalcaoOrMesa();
                    }
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatDialogTheme)
                            .setMessage(pRet)
                            .setTitle(R.string.error)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setNeutralButton(R.string.ok, (dialog, id) -> {
                                try {
                                    dialog.dismiss();
                                } catch (Exception e) {
                                }

                                finish();
                            })
                            .setPositiveButton(R.string.reconfigure, (dialog, id) -> {
                                configConnection();

                                try {
                                    dialog.dismiss();
                                } catch (Exception e) {
                                }
                            });
                    // The error dialog is shown only once the activity is resumed, so the dialog
                    // is not shown while the activity is not in the foreground.
                    ExtensionsKt.launchOnResumed(this, () -> {
                        try {
                            builder.show();
                        } catch (Exception ignored) {
                        }
                        return Unit.INSTANCE;
                    });
                }
            } catch (Exception e) {
                Logger.e(e);
            }
        });
    }

    /**
     * Every path below waits for setTableInfo to report success; a failure leaves the current
     * table unchanged.
     */
    private void setTableInfo(String ids, int numMesa, int lugar, int pessoas, boolean transfer, boolean loadComplementares) {
        Global.setTableInfo(ids, numMesa, lugar, pessoas, this, ok -> {
            if (!ok) {
                return;
            }
            // A transfer moves the held lines to the target table and seat, then reloads;
            // otherwise the order cache is cleared and the new table becomes current.
            if (transfer) {
                Global.transferirConsumo(this, consumoTransf, numMesa, lugar, ok2 -> {
                    reloadUI();

                    Global.fetchCurrentConsumo(this, false, null);
                });
            } else {
                if (Global.getInstance().pedidosEmenta != null)
                    Global.getInstance().pedidosEmenta.clear();

                Global.getInstance().setMesa(numMesa);
                Global.getInstance().lugar = lugar;
                Global.getInstance().pessoas = pessoas;
                reloadUI();

                Global.fetchCurrentConsumo(this, false, () -> {
                    // Complementary items are checked only after the table's lines have been
                    // fetched, since they are read from local storage.
                    if (loadComplementares) {
                        ArrayList<Consumo> consumoList = DbAdapter.getInstance(MainActivity.this).getCurrentConsumoToDisplay(false, false);
                        if (!consumoList.isEmpty()) {
                            processComplementaresRecursively(consumoList, 0);
                        }
                    }
                });
            }
        });
    }

    /**
     * Walks the lines one at a time, moving to the next only after the current product's options
     * dialog finishes or is cancelled, so dialogs never overlap.
     */
    private void processComplementaresRecursively(List<Consumo> consumoList, int index) {
        if (index >= consumoList.size()) {
            return;
        }

        Consumo c = consumoList.get(index);
        DbAdapter db = DbAdapter.getInstance(this);
        Produto product = db.getProduct(c.getCodigo());

        // Lines whose product has complementary items are voided and added again through the
        // options flow so those items can be chosen.
        if (product != null && product.getComplementares() != null && !product.getComplementares().isEmpty()) {
            product.toConsumo(this, Global.getInstance().mesa, Global.getInstance().lugar, c.getQtd(), false, false, null, null,
                    new Produto.OnConsumoBuiltListener() {
                        @Override
                        public void onConsumoBuilt(Consumo consumo) {
                            db.anularConsumo(c);
                            optionsController.postOrderAnulacao(0);

                            onConsumoBuiltAddIt(consumo);

                            processComplementaresRecursively(consumoList, index + 1);
                        }

                        @Override
                        public void onCancel() {
                            processComplementaresRecursively(consumoList, index + 1);
                        }
                    });
        } else {
            processComplementaresRecursively(consumoList, index + 1);
        }
    }

    private void setTableInfoAndGroup(int numMesaRefDestino, int lugar, String ids, Mesa mesa, int pessoas) {
        Global.setTableInfo(ids, mesa.getNumeroobjecto(), lugar, pessoas, this, ok -> {
            if (!ok) {
                return;
            }
            Global.setTableGroup(this, mesa.getNumeroobjecto(), numMesaRefDestino, pessoas, lugar, () -> {
                if (Global.getInstance().pedidosEmenta != null)
                    Global.getInstance().pedidosEmenta.clear();
                Global.getInstance().setMesa(mesa.getNumeroobjecto());
                Global.getInstance().lugar = lugar;
                Global.getInstance().pessoas = pessoas;
                reloadUI();

                Global.fetchCurrentConsumo(this, false, null);
            });
        });
    }

    /**
     * The count given to setTableInfo is the table's stored number of people, while the group uses
     * the customer's count when available; the local count falls back to zero without customer
     * info.
     */
    private void setTableInfoAndGroup(int numMesaRefDestino, int lugar, TableInfo customerInfo, String ids, Mesa mesa) {
        Global.setTableInfo(ids, mesa.getNumeroobjecto(), lugar, Global.getInstance().pessoasMesa, this, ok -> {
            if (!ok) {
                return;
            }
            int pessoas = customerInfo != null ? customerInfo.getPessoas() : Global.getInstance().pessoasMesa;
            Global.setTableGroup(this, mesa.getNumeroobjecto(), numMesaRefDestino, pessoas, lugar, () -> {
                if (Global.getInstance().pedidosEmenta != null)
                    Global.getInstance().pedidosEmenta.clear();
                Global.getInstance().setMesa(mesa.getNumeroobjecto());
                Global.getInstance().lugar = lugar;
                Global.getInstance().pessoas = customerInfo != null ? customerInfo.getPessoas() : 0;
                reloadUI();

                Global.fetchCurrentConsumo(this, false, null);
            });
        });
    }

    // Freebee Discount
    private void resetFreebeeDiscount() {
        currentGorjeta = 0.0d;
        if (hasFreebeeDiscount)
            Freebee.anulaDescontos(this, currentFreebeeResponse, () -> Global.fetchCurrentConsumo(this, false, null));
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        Global.getInstance().produtoAdapter.LoadProdutos(query);
        if (searchView != null)
            searchView.clearFocus();
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (newText.isEmpty())
            Global.getInstance().produtoAdapter.LoadProdutos(0, 0);
        return true;
    }

    @Override
    public boolean onClose() {
        Global.getInstance().produtoAdapter.LoadProdutos(0, 0);

        searchView.setQuery("", false);
        searchView.clearFocus();

        return false;
    }

    @Override
    public void onDestroy() {
        try {
            Sync.getInstance().setCanStart(false);
            Sync.getInstance().stopSync();

            // Stop the stock synch service
            SyncStocks.StopSync();

            LCDWriter.clearLCD(this);
            LCDWriter.writeLCDDesc(this, getString(R.string.lcdCaixaFechada));

            unregisterReceiver(wifiReceiver);
        } catch (Exception e) {
            Logger.w(e);
        }

        // The T9 printer is shut down only when the configured Bluetooth device name contains its
        // name.
        if (prefs.getString("prefBTDeviceName", "").contains(getString(R.string.sprt_t9_bt_printer))) {
            T9BTPrinterHelper.onExit();
        }

        super.onDestroy();

        optionsController = null;
    }


    final void doProcessarConta(final String ppNome, final String ppNIF, final int ppClienteDefault, final int ppTipo,
                                final int tableuserListId, final int numlugar, final int pnumpessoas,
                                final ArrayList<Consumo> consumo, boolean parcial, int yloyaltycard, String atributovalue,
                                double gorjeta, boolean keepPedidoContaOnCancel, List<Consumo> consumoParcialFreebee,
                                int payConformity, OnDone onCompleted) {
        doProcessarConta(ppNome, ppNIF, "", ppClienteDefault, ppTipo, tableuserListId, numlugar, pnumpessoas, consumo, parcial,
                yloyaltycard, atributovalue, "", gorjeta,
                keepPedidoContaOnCancel, consumoParcialFreebee, currentFastModeType != null ? currentFastModeType.getType() : FastModeType.Normal,
                "", "", payConformity, onCompleted);
    }

    private void doProcessarConta(final String ppNome, final String ppNIF, String ppAddress, final int ppClienteDefault,
                                  final int ppTipo, final int tableuserListId, final int numlugar, final int pnumpessoas,
                                  final ArrayList<Consumo> consumo, boolean parcial, int yloyaltycard, String atributovalue,
                                  String country, double gorjeta, boolean keepPedidoContaOnCancel,
                                  List<Consumo> consumoParcialFreebee, FastModeType fastModeType, String prePag, String gertec, int payConformity, OnDone onCompleted) {

        // Any non-Swiss-cash payment clears the flag so a rounding applied for an earlier attempt
        // is not treated as already applied for this one.
        if (!usesSwissCashRounding(ppTipo)) {
            swissRoundingAppliedForCurrentPayment = false;
        }

        // Swiss cash payments are detoured once through server-side rounding;
        // applySwissRoundingAndContinue re-enters this method with the flag set, so the second
        // pass skips this branch and proceeds to the normal total calculation.
        if (usesSwissCashRounding(ppTipo) && !swissRoundingAppliedForCurrentPayment) {
            applySwissRoundingAndContinue(ppNome, ppNIF, ppAddress, ppClienteDefault, ppTipo, tableuserListId, numlugar,
                    pnumpessoas, consumo, parcial, yloyaltycard, atributovalue, country, gorjeta, keepPedidoContaOnCancel,
                    consumoParcialFreebee, fastModeType, prePag, gertec, payConformity, onCompleted);
            return;
        }

        // The document value starts from the full table total; in Brazil the total including the
        // service charge is used instead.
        double valorDocumento = Global.getInstance().getTotal();
        if (Global.getInstance().countryCode.equalsIgnoreCase("BR")) {
            valorDocumento = Global.getInstance().TotalComTaxaServico;
        }
        // A partial payment replaces the table total with the sum of the selected lines,
        // preferring the Freebee-adjusted lines when present. For lines worth 3.50 and 2.00 the
        // document value is 5.50.
        if (parcial) {
            if (consumoParcialFreebee != null) {
                valorDocumento = 0.0d;
                for (Consumo c : consumoParcialFreebee) {
                    valorDocumento += c.getValor();
                }
            } else {
                valorDocumento = 0.0d;
                for (Consumo c : consumo) {
                    valorDocumento += c.getValor();
                }
            }
        }

        // The tip is added on top of the document value, so a 5.50 bill with a 0.50 tip asks for
        // 6.00.
        if (gorjeta > 0.0d) {
            valorDocumento += gorjeta;
        }

        // In any fast mode the change dialog is skipped and the amount handed over is taken to
        // equal the document value exactly.
        if (fastModeType != FastModeType.Normal) {
            valorEntregue = valorDocumento;
            onTrocoDoneSendConta(ppNome, ppNIF, ppAddress, ppClienteDefault, ppTipo, tableuserListId, numlugar,
                    pnumpessoas, consumo, parcial, yloyaltycard, atributovalue, country, keepPedidoContaOnCancel,
                    consumoParcialFreebee, true, valorDocumento, gorjeta, prePag, gertec, payConformity, onCompleted);
            return;
        }

        // Normal mode asks the user for the amount handed over; the callback's boolean decides
        // between saving the account and cancelling it.
        showTroco(ppTipo, valorDocumento, (b, valorEntregue) ->
                onTrocoDoneSendConta(ppNome, ppNIF, ppAddress, ppClienteDefault, ppTipo, tableuserListId, numlugar,
                        pnumpessoas, consumo, parcial, yloyaltycard, atributovalue, country, keepPedidoContaOnCancel,
                        consumoParcialFreebee, b, valorEntregue, gorjeta, prePag, gertec, payConformity, onCompleted));
    }

    /**
     * Swiss cash rounding applies only to cash payments when the country code is CH, compared
     * case-insensitively.
     */
    private boolean usesSwissCashRounding(int ppTipo) {
        return ppTipo == PaymentType.DINHEIRO.code && Global.getInstance().countryCode.equalsIgnoreCase("CH");
    }

    /**
     * A response counts as success only when it is non-null, its error code is zero and its error
     * text is null or empty.
     */
    private boolean isSuccessResponse(ResponseMessage response) {
        return response != null && response.getErrorcode() == 0 && (response.getError() == null || response.getError().isEmpty());
    }

    /**
     * Keeps the server's rounded lines whose id appears in the source list, so a partial payment
     * continues with rounded values for the same lines. Returns null for a null or empty source,
     * and a copy of the source when no ids match, so callers never lose the selection.
     */
    private static ArrayList<Consumo> filterResponseConsumoByIds(List<Consumo> responseConsumo, List<Consumo> sourceConsumo) {
        if (sourceConsumo == null || sourceConsumo.isEmpty()) {
            return null;
        }

        Set<Integer> consumoIds = new HashSet<>();
        for (Consumo consumo : sourceConsumo) {
            consumoIds.add(consumo.getId());
        }

        ArrayList<Consumo> filteredConsumo = new ArrayList<>();
        for (Consumo consumo : responseConsumo) {
            if (consumoIds.contains(consumo.getId())) {
                filteredConsumo.add(consumo);
            }
        }

        return filteredConsumo.isEmpty() ? new ArrayList<>(sourceConsumo) : filteredConsumo;
    }

    /**
     * Runs the server rounding in the background, stores the rounded lines locally, then calls
     * doProcessarConta again with the flag set.
     */
    private void applySwissRoundingAndContinue(final String ppNome, final String ppNIF, final String ppAddress,
                                               final int ppClienteDefault, final int ppTipo, final int tableuserListId,
                                               final int numlugar, final int pnumpessoas, final ArrayList<Consumo> consumo,
                                               boolean parcial, int yloyaltycard, String atributovalue, String country,
                                               double gorjeta, boolean keepPedidoContaOnCancel,
                                               List<Consumo> consumoParcialFreebee, FastModeType fastModeType, String prePag,
                                               String gertec, int payConformity, OnDone onCompleted) {
        new AsyncTask<Void, Void, ConsumoComunicator.ApplySwissRoundingResponse>() {
            @Override
            protected void onPreExecute() {
                try {
                    pd = new ProgressDialog(MainActivity.this, R.style.AppCompatDialogTheme_NoTitle);
                    pd.setMessage(getString(R.string.ProcessingMsg) + "...");
                    pd.setCancelable(false);
                    pd.setIndeterminate(true);
                    pd.show();
                } catch (Exception e) {
                    Logger.w(e);
                }
            }

            @Override
            protected ConsumoComunicator.ApplySwissRoundingResponse doInBackground(Void... arg0) {
                // For a partial payment only the ids of the selected lines, including Freebee
                // lines, are sent; the set removes duplicates. An empty selection leaves lineIds
                // null, as for a full payment.
                List<Integer> lineIds = null;
                if (parcial) {
                    Set<Integer> ids = new HashSet<>();
                    if (consumo != null) {
                        for (Consumo item : consumo) {
                            ids.add(item.getId());
                        }
                    }
                    if (consumoParcialFreebee != null) {
                        for (Consumo item : consumoParcialFreebee) {
                            ids.add(item.getId());
                        }
                    }
                    if (!ids.isEmpty()) {
                        lineIds = new ArrayList<>(ids);
                    }
                }

                ConsumoComunicator.ApplySwissRoundingResponse response = ConsumoComunicator.getInstance().applySwissRounding(
                        MainActivity.this, tableuserListId, numlugar, lineIds);
                if (isSuccessResponse(response)) {
                    ArrayList<Consumo> roundedConsumo = response.getConsumo();
                    // Partial payments patch only the returned lines into local storage, while a
                    // full payment replaces the table's stored lines; without returned lines the
                    // table is fetched again instead.
                    if (roundedConsumo != null) {
                        if (parcial) {
                            Global.patchRoundedConsumo(MainActivity.this, tableuserListId, numlugar, roundedConsumo);
                        } else {
                            Global.saveConsumo(MainActivity.this, tableuserListId, numlugar, roundedConsumo);
                        }
                    } else {
                        Global.doFetchConsumo(MainActivity.this, tableuserListId, numlugar);
                    }
                }
                return response;
            }

            @Override
            protected void onPostExecute(ConsumoComunicator.ApplySwissRoundingResponse response) {
                try {
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                } catch (Exception ignored) {
                }

                // On failure the payment stops and the layout is unlocked; the generic error
                // dialog is shown only when no response arrived at all.
                if (!isSuccessResponse(response)) {
                    if (response == null) {
                        Global.getInstance().messageDialog(MainActivity.this, R.string.ProcessaContaMsgError, R.string.error);
                    }
                    unlockLayout();
                    return;
                }

                // Set before re-entering doProcessarConta so the rounding branch is skipped and
                // the loop ends.
                swissRoundingAppliedForCurrentPayment = true;
                Global.getInstance().reloadConsumoAdapter();
                Global.getInstance().updateCheckoutTotal(MainActivity.this);

                ArrayList<Consumo> continuationConsumo = consumo;
                List<Consumo> continuationFreebeeConsumo = consumoParcialFreebee;
                // The lines passed to the second pass are swapped for their rounded versions so
                // the partial document value is summed from rounded amounts.
                if (parcial) {
                    ArrayList<Consumo> roundedConsumo = response.getConsumo();
                    if (roundedConsumo != null && !roundedConsumo.isEmpty()) {
                        ArrayList<Consumo> alignedConsumo = filterResponseConsumoByIds(roundedConsumo, consumo);
                        if (alignedConsumo != null) {
                            continuationConsumo = alignedConsumo;
                        }

                        ArrayList<Consumo> alignedFreebeeConsumo = filterResponseConsumoByIds(roundedConsumo, consumoParcialFreebee);
                        if (alignedFreebeeConsumo != null) {
                            continuationFreebeeConsumo = alignedFreebeeConsumo;
                        }
                    }
                }

                doProcessarConta(ppNome, ppNIF, ppAddress, ppClienteDefault, ppTipo, tableuserListId, numlugar, pnumpessoas,
                        continuationConsumo, parcial, yloyaltycard, atributovalue, country, gorjeta, keepPedidoContaOnCancel,
                        continuationFreebeeConsumo, fastModeType, prePag, gertec, payConformity, onCompleted);
            }
        }.executeOnExecutor(TaskExecutor.EXECUTOR, (Void[]) null);
    }

    /**
     * Undoes the rounding when the user cancels the change dialog. It always ends by running
     * onCompleted, whether or not the server call succeeded.
     */
    final void revertSwissRoundingIfNeeded(int ppTipo, boolean parcial, int tableuserListId, int numlugar, Runnable onCompleted) {
        if (!usesSwissCashRounding(ppTipo) || !swissRoundingAppliedForCurrentPayment) {
            onCompleted.run();
            return;
        }

        // Partial payments only clear the flag; no server revert is requested for them.
        if (parcial) {
            swissRoundingAppliedForCurrentPayment = false;
            onCompleted.run();
            return;
        }

        new AsyncTask<Void, Void, ResponseMessage>() {
            @Override
            protected ResponseMessage doInBackground(Void... arg0) {
                ResponseMessage response = ConsumoComunicator.getInstance().revertSwissRounding(MainActivity.this,
                        tableuserListId, numlugar);
                if (isSuccessResponse(response)) {
                    Global.doFetchConsumo(MainActivity.this, tableuserListId, numlugar);
                }
                return response;
            }

            @Override
            protected void onPostExecute(ResponseMessage response) {
                if (isSuccessResponse(response)) {
                    Global.getInstance().reloadConsumoAdapter();
                    Global.getInstance().updateCheckoutTotal(MainActivity.this);
                }

                // The flag is cleared even when the revert fails, so the next attempt applies
                // rounding again.
                swissRoundingAppliedForCurrentPayment = false;
                onCompleted.run();
            }
        }.executeOnExecutor(TaskExecutor.EXECUTOR, (Void[]) null);
    }

    /**
     * When b is true the account is saved on the server; otherwise any rounding is reverted and
     * the pending account request is cancelled.
     */
    private void onTrocoDoneSendConta(final String nome, final String nif, final String address,
                                      final int ppClienteDefault, final int payType, final int tableId, final int numlugar,
                                      final int pnumpessoas, final ArrayList<Consumo> consumo, boolean parcial, int yloyaltycard,
                                      String atributovalue, String country, boolean keepPedidoContaOnCancel,
                                      List<Consumo> consumoParcialFreebee, boolean b, double valorEntregue, double gorjeta,
                                      String prePag, String gertec, int payConformity, OnDone onCompleted) {
        if (b) {
            // Save the account on the server
            new AsyncTask<Void, Void, String[]>() {
                @Override
                protected void onPostExecute(final String[] response) {
                    try {
                        try {
                            if (pd != null) {
                                pd.dismiss();
                            }
                        } catch (Exception ignored) {
                        }

                        assert (response != null);
                        // The first element of the SaveConta result holds the error text; null or
                        // empty means the account was saved.
                        String erro = response[0];
                        if (erro != null && !erro.isEmpty()) {
                            // An error occurred
                            unlockLayout();

                            Global.getInstance().messageDialog(MainActivity.this, getString(R.string.ProcessaContaMsgError) + "\n" + erro,
                                    getText(R.string.error));
                        } else {
                            onTableProcessed(parcial);
                        }
                    } catch (final Exception e) {
                        // ignore
                    }
                }

                @Override
                protected String[] doInBackground(Void... arg0) {
                    ArrayList<Consumo> consumoToSend = null;

                    // Only partial payments send an explicit line list, preferring non-empty
                    // Freebee lines; a full payment sends null.
                    if (parcial) {
                        if (consumoParcialFreebee != null && !consumoParcialFreebee.isEmpty()) {
                            consumoToSend = new ArrayList<>(consumoParcialFreebee);
                        } else if (consumo != null) {
                            consumoToSend = new ArrayList<>(consumo);
                        }
                    }

                    return ConsumoComunicator.getInstance().SaveConta(MainActivity.this, nome, nif, address, ppClienteDefault,
                            payType, tableId, numlugar, parcial, pnumpessoas, yloyaltycard, valorEntregue, consumoToSend,
                            atributovalue, country, gorjeta, prePag, gertec, payConformity, false);
                }

                @Override
                protected void onPreExecute() {
                    try {
                        pd = new ProgressDialog(MainActivity.this, R.style.AppCompatDialogTheme_NoTitle);
                        pd.setMessage(getString(R.string.ProcessingMsg) + "...");
                        pd.setCancelable(false);
                        pd.setIndeterminate(true);
                        pd.show();
                    } catch (Exception e) {
                        Logger.w(e);
                    }
                }
            }.execute(new Void[]{null, null, null});

        } else {
            revertSwissRoundingIfNeeded(payType, parcial, tableId, numlugar, () -> {
                // With keepPedidoContaOnCancel the account request stays open and only the layout
                // is released.
                if (keepPedidoContaOnCancel) {
                    unlockLayout();
                    return;
                }
                Global.cancelPedidoConta(this, Global.getInstance().mesa, Global.getInstance().lugar, res -> {
                    FreebeeResponse freebeeResponse = new FreebeeResponse();
                    freebeeResponse.desconto = new FreebeeResponse.Desconto();
                    freebeeResponse.desconto.linha = new ArrayList<>();
                    DbAdapter db = DbAdapter.getInstance(MainActivity.this);
                    ArrayList<Consumo> consumoList = db.getCurrentConsumoToDisplay(false, false);
                    // Rebuilds a Freebee discount request from the current lines so their
                    // discounts can be cancelled. Each line's discount is price times quantity
                    // minus its value, floored at zero, and only positive discounts are listed:
                    // price 2.00, qty 3, value 5.00 gives 1.00.
                    for (Consumo c : consumoList) {
                        FreebeeResponse.Desconto.LinhaDesconto linhaDesconto = new FreebeeResponse.Desconto.LinhaDesconto();
                        linhaDesconto.posicao = String.valueOf(c.getId());
                        double valorDespesconto = (c.getPreco() * c.getQtd()) - c.getValor();
                        if (valorDespesconto < 0.0d) {
                            valorDespesconto = 0.0d;
                        }
                        linhaDesconto.valor = String.valueOf(valorDespesconto);
                        if (valorDespesconto > 0.0d) {
                            freebeeResponse.desconto.linha.add(linhaDesconto);
                        }
                    }
                    Freebee.anulaDescontos(MainActivity.this, freebeeResponse, () ->
                            Global.fetchCurrentConsumo(MainActivity.this, false, () -> unlockLayout()));
                });
            });
        }

    }

    /**
     * Clears the rounding flag so the next payment starts unrounded, then refreshes the table's
     * lines.
     */
    final void onTableProcessed(boolean parcial) {
        swissRoundingAppliedForCurrentPayment = false;

        Global.fetchCurrentConsumo(this, false, () -> {
            DbAdapter db = DbAdapter.getInstance(MainActivity.this);
            db.setMesaUpdating(Global.getInstance().mesa, true);

            unlockLayout();
            // An empty table leaves the screen for counter or table selection; a partial payment
            // that leaves lines notifies the partial-account listener.
            if (db.getCurrentConsumoToDisplay(false, false).isEmpty()) {
                reloadAndGotoBalcaoOrMesa();
            } else if (parcial && (Global.getInstance().contaParcialListener != null)) {
                Global.getInstance().contaParcialListener.onContaProcessada();
            }
        });
    }
}
