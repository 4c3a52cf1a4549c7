package pt.dorririx.zsrestmobile.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import java.util.Locale;

import dagger.hilt.android.AndroidEntryPoint;
import kotlin.Unit;
import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.adapters.ConsumoListAdapter;
import pt.dorririx.zsrestmobile.adapters.ProductsListener;
import pt.dorririx.zsrestmobile.api.OperatorsComunicator;
import pt.dorririx.zsrestmobile.entidades.Consumo;
import pt.dorririx.zsrestmobile.entidades.Mesa;
import pt.dorririx.zsrestmobile.entidades.produto.Produto;
import pt.dorririx.zsrestmobile.helpers.Alerts;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;
import pt.dorririx.zsrestmobile.helpers.ExtensionsKt;
import pt.dorririx.zsrestmobile.helpers.Global;
import pt.dorririx.zsrestmobile.helpers.Logger;
import pt.dorririx.zsrestmobile.helpers.ServerConnectionChecker;
import pt.dorririx.zsrestmobile.helpers.T9BTPrinterHelper;
import pt.dorririx.zsrestmobile.helpers.TaskExecutor;
import pt.dorririx.zsrestmobile.helpers.UIToolkit;
import pt.dorririx.zsrestmobile.helpers.localbroadcast.ScanQRCodeLocalBroadcast;
import pt.dorririx.zsrestmobile.integrations.display.ExternalDisplayModel;
import pt.dorririx.zsrestmobile.integrations.display.LCDWriter;
import pt.dorririx.zsrestmobile.presentation.InsertTableNameDialog;

@AndroidEntryPoint
public class MainActivity extends Hilt_MainActivity
        implements ProductsListener, SearchView.OnQueryTextListener, SearchView.OnCloseListener,
        ServerConnectionChecker.ConnectionListener {


    public ConsumoListAdapter consumoListAdapter;

    public RecyclerView recyclerConsumo;

    SharedPreferences prefs;
    private BroadcastReceiver barcodeReceiver;
    private Intent barcodeScannerIntentService;

    ProgressDialog pd;

    private final ScanQRCodeLocalBroadcast[] lbr = {null};

    private int currentKeyFunction = 0;

    private boolean deniedBTConnection = false;

    public void mudarEmpregado() {
        this.lockLayout();
        Global.setTableLock(this, 0, 0, canLock -> {
            getIntent().putExtra("ignoreSyncData", true);

            Global.lockApp(MainActivity.this, 1);
            AsyncTask<Void, Void, Void> at = new AsyncTask<Void, Void, Void>() {

                ProgressDialog pd;
                @Override
                protected void onPreExecute() {
                    try {
                        pd = new ProgressDialog(MainActivity.this,
                                R.style.AppCompatDialogTheme_NoTitle);
                        pd.setMessage(getString(R.string.fetching_operators) + "...");
                        pd.setIndeterminate(true);
                        pd.setCancelable(true);
                        pd.setButton(DialogInterface.BUTTON_NEGATIVE,
                                getString(R.string.cancel), (dialog, which) -> {
                                    cancel(true);
                                    unlockLayout();
                                    configConnection();
                                });
                        pd.setOnCancelListener(dialog -> {
                            cancel(true);
                            unlockLayout();
                            configConnection();
                        });
                        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        pd.show();
                        pd.getButton(DialogInterface.BUTTON_NEGATIVE)
                                .setTextColor(Color.BLACK);
                    } catch (Exception e) {
                        Logger.w(e);
                    }
                }

                @Override
                protected Void doInBackground(Void... params) {
                    Global.getInstance().ops = OperatorsComunicator.getInstance()
                            .getAllOperators(MainActivity.this);
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    try {
                        if (pd != null && pd.isShowing())
                            pd.dismiss();
                    } catch (Exception e) {
                    }
                    if (Global.getInstance().ops == null) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                MainActivity.this, R.style.AppCompatDialogTheme)
                                .setMessage(R.string.no_employees).setTitle(R.string.error)
                                .setCancelable(false)
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setPositiveButton(R.string.ok, (dialog, which) -> {
                                    unlockLayout();
                                    configConnection();

                                });
                        ExtensionsKt.launchOnResumed(MainActivity.this, () -> {
                            try {
                                builder.show();
                            } catch (Exception ignored) {
                            }
                            return Unit.INSTANCE;
                        });
                    } else {
                        Intent i = new Intent(MainActivity.this, LoginActivity.class);
                        i.putExtra("ignoreSyncData", true);
                        startActivityForResult(i, 5000);
                    }
                }
            };
            at.executeOnExecutor(TaskExecutor.EXECUTOR, (Void[]) null);
        });
    }


    @Override
    protected void onResume() {
        super.onResume();

        try {
            consumoListAdapter.reload();


            if (barcodeScannerIntentService != null) {
                barcodeScannerIntentService.putExtra("KEY_ACTION", "INIT");
                startService(barcodeScannerIntentService);

                final IntentFilter pkgFilter = new IntentFilter();
                pkgFilter.addAction("action_barcode_broadcast");
                ContextCompat.registerReceiver(this, barcodeReceiver, pkgFilter,
                        ContextCompat.RECEIVER_EXPORTED);
            }
        } catch (Exception e) {
            Logger.w(e);
        }


        if (prefs.getString("prefPrintDeviceType", "").equals("15")
                && !deniedBTConnection) {
            T9BTPrinterHelper.getInstance(this, false).connectT9BTPrinter();
        }

        if (lbr[0] != null) {
            try {
                LocalBroadcastManager.getInstance(getApplicationContext())
                        .unregisterReceiver(lbr[0]);
                lbr[0] = null;
            } catch (Exception e) {
                Logger.w(e);
            }
        }
        ServerConnectionChecker.addConnectionListener(this);

        refreshSubContasIndicator();

    }

    private void loadCardWith(String code) {
        runOnUiThread(() -> {
            if (Global.getInstance().TipoGravacaoCartoes == 0) {
                try {
                    loadCard(Integer.parseInt(code));
                } catch (NumberFormatException e) {
                    UIToolkit.toast(MainActivity.this, "Número de cartão inválido " + code);
                }
            } else if (Global.getInstance().TipoGravacaoCartoes == 1) {
                loadCardByGravacao(code);
            } else {
                UIToolkit.toast(MainActivity.this,
                        "Tipo de gravação inválida " + Global.getInstance().TipoGravacaoCartoes);
            }
            ExtensionsKt.playOKSound(MainActivity.this);
        });
    }


    @Override
    protected void onPause() {
        super.onPause();

        try {
            if (barcodeReceiver != null)
                unregisterReceiver(barcodeReceiver);
        } catch (Exception e) {
            Logger.w(e);
        }
        ServerConnectionChecker.removeConnectionListener(this);
    }

    @Override
    public void onConnectionStatusChanged(boolean isOnline) {
        Global.getInstance().setOnline(isOnline);
    }

    public void scanBarcodeCamera() {
        Intent intent = new Intent(this, BarcodeScannerActivity.class);
        startActivityForResult(intent, 6000);
    }


    public void processReadBardcode(String barcode) {
        Logger.log("barcode", "read barcode " + barcode);

        switch (currentKeyFunction) {
            case 1: // Select table
                int tableCode = 0;
                try {
                    tableCode = Integer.parseInt(barcode);
                } catch (Exception e) {
                    Logger.w(e);
                }
                Mesa pmesa = DbAdapter.getInstance(this).getMesaFromCodigo(tableCode);
                if (tableCode == 0 || pmesa == null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this,
                            R.style.AppCompatDialogTheme)
                            .setMessage(R.string.TableNotExist)
                            .setTitle(R.string.error)
                            .setCancelable(false)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setPositiveButton(R.string.ok, (dialog, which) -> {
                                try {
                                    dialog.dismiss();
                                } catch (Exception ignored) {
                                }
                            });
                    ExtensionsKt.launchOnResumed(MainActivity.this, () -> {
                        try {
                            builder.show();
                        } catch (Exception ignored) {
                        }
                        return Unit.INSTANCE;
                    });
                    return;
                } else if (!Global.getInstance().getEmp().isZonaVisible(pmesa.getZona())) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this,
                            R.style.AppCompatDialogTheme)
                            .setMessage(R.string.areaNotAuthorized)
                            .setTitle(R.string.error).setCancelable(false)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setPositiveButton(R.string.ok, (dialog, which) -> {
                                try {
                                    dialog.dismiss();
                                } catch (Exception ignored) {
                                }

                            });
                    ExtensionsKt.launchOnResumed(this, () -> {
                        try {
                            builder.show();
                        } catch (Exception ignored) {
                        }
                        return Unit.INSTANCE;
                    });
                    return;
                }

                final Mesa mesa = pmesa;

                Global.selectSubConta(this, mesa, lugar -> {
                    final boolean[] isTableEmpty = {false};
                    Global.getTableInfo(MainActivity.this, mesa.getNumeroobjecto(),
                            lugar, (info, isOnline) -> {
                            });
                    Global.getTableInfo(MainActivity.this, mesa.getNumeroobjecto(),
                            lugar, (info, isOnline) -> {
                                if (info == null
                                        || (info != null && info.getLocked() != 0)) {
                                    String str = info != null ? "\n(Terminal : "
                                            + info.getLocked() + " - "
                                            + getString(R.string.capEmpregado)
                                            + ": " + info.getEmpname()
                                            + ")" : "";
                                    AlertDialog.Builder builder = new AlertDialog.Builder(
                                            MainActivity.this,
                                            R.style.AppCompatDialogTheme)
                                            .setMessage(getString(R.string.LockedTable)
                                                    + str)
                                            .setTitle(R.string.error)
                                            .setIcon(android.R.drawable.ic_dialog_alert)
                                            .setPositiveButton(R.string.ok,
                                                    (dialog, which) -> {
                                                        try {
                                                            dialog.dismiss();
                                                        } catch (Exception ignored) {
                                                        }
                                                    });
                                    ExtensionsKt.launchOnResumed(MainActivity.this, () -> {
                                        try {
                                            builder.show();
                                        } catch (Exception ignored) {
                                        }
                                        return Unit.INSTANCE;
                                    });
                                    return;
                                }
                                if (!isOnline) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(
                                            MainActivity.this,
                                            R.style.AppCompatDialogTheme)
                                            .setMessage(R.string.ErrorSelectMesa)
                                            .setTitle(R.string.error)
                                            .setIcon(android.R.drawable.ic_dialog_alert)
                                            .setPositiveButton(R.string.ok,
                                                    (dialog, which) -> {
                                                        try {
                                                            dialog.dismiss();
                                                        } catch (Exception ignored) {
                                                        }
                                                    });
                                    ExtensionsKt.launchOnResumed(MainActivity.this, () -> {
                                        try {
                                            builder.show();
                                        } catch (Exception ignored) {
                                        }
                                        return Unit.INSTANCE;
                                    });
                                    return;
                                }
                                isTableEmpty[0] = (info.getEstado() == 0 || info.getEstado() == 1)
                                        && info.getLinhas() == 0;
                                if (info.getLinhas() == 0 && Global.getInstance().pessoasMesa == 0
                                        && info.getSubcontas() <= 1) {
                                    NumberPickerDialogFragment.Companion.show(MainActivity.this, getString(R.string.SelectNrPersons),
                                            1, 1, "", false, true, false, number -> {
                                                final int nrPessoas = (int) number;
                                                if (nrPessoas <= 0)
                                                    return;

                                                Global.setTableLock(MainActivity.this, mesa.getNumeroobjecto(), lugar, (lockedSuccess) -> {
                                                    if (!lockedSuccess) {
                                                        return;
                                                    }

                                                    boolean askTableName = prefs
                                                            .getBoolean(getString(R.string.pref_key_ask_table_name),
                                                                    getResources().getBoolean(
                                                                            R.bool.default_pref_ask_table_name));
                                                    int isLivre = mesa.getEstado() == 0 || mesa.getEstado() == 1
                                                            ? 1 : 0;
                                                    if (askTableName && isLivre != 0) {
                                                        InsertTableNameDialog dialog = new InsertTableNameDialog();
                                                        dialog.show(MainActivity.this, (tableName) -> {
                                                            setTableInfo(tableName, mesa.getNumeroobjecto(), lugar, nrPessoas, false, isTableEmpty[0]);
                                                        });
                                                    } else setTableInfo(info.getNomeMesa(), mesa.getNumeroobjecto(), lugar, nrPessoas, false, isTableEmpty[0]);
                                                });
                                            });

                                } else {
                                    Global.setTableLock(MainActivity.this, mesa.getNumeroobjecto(), lugar, (lockedSuccess) -> {
                                        if (!lockedSuccess) {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                                    MainActivity.this,
                                                    R.style.AppCompatDialogTheme)
                                                    .setMessage(R.string.ErrorSelectMesa)
                                                    .setTitle(R.string.error)
                                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                                    .setPositiveButton(R.string.ok,
                                                            (dialog, which) -> {
                                                                try {
                                                                    dialog.dismiss();
                                                                } catch (Exception ignored) {
                                                                }
                                                            });
                                            ExtensionsKt.launchOnResumed(MainActivity.this, () -> {
                                                try {
                                                    builder.show();
                                                } catch (Exception ignored) {
                                                }
                                                return Unit.INSTANCE;
                                            });
                                            return;
                                        }
                                        if (!Global.getInstance().empHasPermission(17)
                                                && Global.getInstance().ValidarMesa == 1
                                                && info.getEmp() != 0
                                                && info.getEmp() != Global.getInstance().getEmpID()) {

                                            String empLockedByOther = getString(R.string.LockedTableEmp, info.getEmpname());
                                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                                    MainActivity.this,
                                                    R.style.AppCompatDialogTheme)
                                                    .setMessage(empLockedByOther)
                                                    .setTitle(R.string.error)
                                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                                    .setPositiveButton(R.string.ok,
                                                            (dialog, which) -> {
                                                                try {
                                                                    dialog.dismiss();
                                                                } catch (Exception ignored) {
                                                                }
                                                            });
                                            ExtensionsKt.launchOnResumed(MainActivity.this, () -> {
                                                try {
                                                    builder.show();
                                                } catch (Exception ignored) {
                                                }
                                                return Unit.INSTANCE;
                                            });
                                        } else {
                                            if (Global.getInstance().pedidosEmenta != null)
                                                Global.getInstance().pedidosEmenta.clear();
                                            Global.getInstance().setMesa(mesa.getNumeroobjecto());
                                            Global.getInstance().lugar = lugar;
                                            Global.getInstance().pessoas = info.getPessoas();
                                            Global.fetchConsumo(
                                                    Global.getInstance().mesa,
                                                    Global.getInstance().lugar,
                                                    MainActivity.this, false, () -> {
                                                        reloadUI();
                                                    });
                                        }

                                    });
                                }
                            });

                });
                break;

            case 2: // Select card

                if (Global.getInstance().getEmp().isZonaVisible(100)) {
                    Global.setTableLock(this, 0, 0, null);
                    postOrder(false, true, 0, 0, null);
                    loadCard(Integer.parseInt(barcode));
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this,
                            R.style.AppCompatDialogTheme)
                            .setMessage(R.string.areaNotAuthorized)
                            .setTitle(R.string.error).setCancelable(false)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setPositiveButton(R.string.ok, (dialog, which) -> {
                                try {
                                    dialog.dismiss();
                                } catch (Exception ignored) {
                                }

                            });
                    ExtensionsKt.launchOnResumed(MainActivity.this, () -> {
                        try {
                            builder.show();
                        } catch (Exception ignored) {
                        }
                        return Unit.INSTANCE;
                    });
                    return;
                }
                break;

            case 3: // Select product
                DbAdapter dbA = DbAdapter.getInstance(this);

                Produto p = dbA.getProductByBarCode(barcode);
                if (p == null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this,
                            R.style.AppCompatDialogTheme)
                            .setMessage(R.string.msgProdutoNotFound)
                            .setTitle(R.string.error)
                            .setCancelable(false)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setPositiveButton(R.string.ok, (dialog, which) -> {
                                try {
                                    dialog.dismiss();
                                } catch (Exception ignored) {
                                }
                            });
                    ExtensionsKt.launchOnResumed(MainActivity.this, () -> {
                        try {
                            builder.show();
                        } catch (Exception ignored) {
                        }
                        return Unit.INSTANCE;
                    });
                    return;
                }
                final double stockProd = dbA.getExistenciaProduto(p);

                if (Global.getInstance().showStocks && Global.getInstance().VenderSemStock == 1 && DbAdapter.getInstance(MainActivity.this).isProdutoEsgotado(p.getCodigo())) {
                    Global.getInstance().messageDialog(MainActivity.this,
                            R.string.ProdutoEsgotado, R.string.WarningTitle);
                    return;
                }
                if (Global.getInstance().showStocks && Global.getInstance().VenderSemStock == 1 && p.getStocks() == 1 && p.getVendersemstock() == 0
                        && stockProd <= 0 && !Global.getInstance().empHasPermission(75)) {
                    Global.getInstance()
                            .messageDialog(MainActivity.this,
                                    R.string.ProdutoEsgotado,
                                    R.string.WarningTitle);
                    return;
                }
                if (p.getRestricted() == 1 && Global.getInstance().mesa > 2000) {
                    int cardNr = Global.getInstance().mesa - 2000;
                    if (DbAdapter.getInstance(this).getCartao(cardNr).isRestricted() == 1) {
                        Global.getInstance()
                                .messageDialog(this, R.string.this_product_cant_be_sell_to_minors,
                                        R.string.WarningTitle);
                        return;
                    }
                }
                if (dbA.mesaHasContaPedida(Global.getInstance().mesa) && !Global.getInstance().empHasPermission(99)) {
                    Global.getInstance().messageDialog(this, R.string.no_permission, R.string.error);
                    return;
                }
                p.toConsumo(MainActivity.this, Global.getInstance().mesa,
                        Global.getInstance().lugar, 0, false, false, null, null, new Produto.OnConsumoBuiltListener() {
                            @Override
                            public void onConsumoBuilt(Consumo consumo) {
                                onConsumoBuiltAddIt(consumo);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                break;

            default:
        }

        currentKeyFunction = 0;
    }


    private void onConsumoBuiltAddIt(Consumo consumo) {
        if (!Global.validCardCredit(this, consumo.getValor(), Global.getInstance().mesa)) {
            Global.getInstance().messageDialog(this, R.string.CardCreditLimitReached, R.string.WarningTitle);
            return;
        }
        DbAdapter.getInstance(this).unselectAllConsumo();
        if (!Global.isVertical(MainActivity.this))
            consumo.setSelected(1);
        DbAdapter.getInstance(this).insertConsumo(consumo, Alerts.ON);
        consumoListAdapter.reload();
        try {
            recyclerConsumo.smoothScrollToPosition(consumoListAdapter.getItemCount());
        } catch (Exception e) {
            Logger.w(e);
        }
        final String modelId = prefs.getString("prefScreenModel",
                ExternalDisplayModel.Off.getModelCode());
        final ExternalDisplayModel model = ExternalDisplayModel.Companion.fromCode(modelId);
        if (model != ExternalDisplayModel.Off) {
            String qtdespacos = new DecimalFormat("##.###").format(consumo.getQtd())
                    + " " + consumo.getDescricao();
            double preco = Global.round(consumo.getPreco(), 2);

            int extraSpaces = model.getCharsPerLine(prefs) - Double.toString(preco).length() - 2;
            String str = String.format(Locale.getDefault(), "%-10.10s%10.2f", qtdespacos, preco);
            if (extraSpaces > 0) {
                String strExtra = "%-" + extraSpaces
                        + "." + extraSpaces + "s %.2f";
                str = String.format(strExtra, qtdespacos, preco);
            }

            LCDWriter.writeLCDDesc(MainActivity.this, str, false);
        }

        UIToolkit.toast(this,
                getString(R.string.Adicionado) + " " + consumo.getDescricao());

    }

    public boolean processFunctionKey(int keyCode) {


        int key = 0;
        try {
            key = Integer.parseInt(prefs.getString("prefKeyFunction"
                    + (keyCode - 130), "0"));
            currentKeyFunction = key;
        } catch (Exception e) {
            Logger.w(e);
            currentKeyFunction = 0;
        }

        if (key > 0) {
            switch (key) {
                case 1:
                case 2:
                case 3:

                    if (prefs.getBoolean("prefEnableBCTS901s", false)) {
                        try {
                            if (barcodeScannerIntentService != null) {

                                barcodeScannerIntentService.putExtra("KEY_ACTION",
                                        "UP");
                                startService(barcodeScannerIntentService);

                                try {
                                    Thread.sleep(10);
                                } catch (InterruptedException e) {
                                    Logger.w(e);
                                }

                                barcodeScannerIntentService.putExtra("KEY_ACTION",
                                        "DOWN");
                                startService(barcodeScannerIntentService);
                            }

                        } catch (Exception e) {
                            Logger.w(e);
                        }
                    } else {
                        scanBarcodeCamera();
                    }
                    break;

                case 4: // select table
                    doSelectMesa(false, false);

                case 5: // select card
                case 6:
                    // balcao
                    break;
                default:
                    break;
            }

            if (currentKeyFunction == 5)
                findViewById(R.id.selectCard).performClick();
            if (currentKeyFunction == 6)
                findViewById(R.id.selectBalcao).performClick();

            return true;
        }
        return false;
    }
}
