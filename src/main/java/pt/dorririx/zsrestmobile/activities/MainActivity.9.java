package pt.dorririx.zsrestmobile.activities;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.adapters.ProductsListener;
import pt.dorririx.zsrestmobile.api.FreebeeResponse;
import pt.dorririx.zsrestmobile.api.ProcessarContaRequest;
import pt.dorririx.zsrestmobile.common.OnDone;
import pt.dorririx.zsrestmobile.entidades.Consumo;
import pt.dorririx.zsrestmobile.entidades.LicenseInfo;
import pt.dorririx.zsrestmobile.entidades.Mesa;
import pt.dorririx.zsrestmobile.entidades.Operator;
import pt.dorririx.zsrestmobile.entidades.PaymentType;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;
import pt.dorririx.zsrestmobile.helpers.ExtensionsKt;
import pt.dorririx.zsrestmobile.helpers.Global;
import pt.dorririx.zsrestmobile.helpers.GsonHelper;
import pt.dorririx.zsrestmobile.helpers.Logger;
import pt.dorririx.zsrestmobile.helpers.ServerConnectionChecker;
import pt.dorririx.zsrestmobile.helpers.SyncStocks;
import pt.dorririx.zsrestmobile.helpers.T9BTPrinterHelper;
import pt.dorririx.zsrestmobile.integrations.mypos.myPOS;
import pt.dorririx.zsrestmobile.integrations.sibssmartpos.SibsSmartPOS;
import pt.dorririx.zsrestmobile.presentation.InsertTableNameDialog;
import pt.dorririx.zsrestmobile.service.PaymentService;

public class MainActivity extends Hilt_MainActivity implements
        SearchView.OnQueryTextListener, SearchView.OnCloseListener, ServerConnectionChecker.ConnectionListener, ProductsListener {

    int modopag;
    double currentGorjeta;
    List<ProcessarContaRequest.DocPagItem> pendingMultiPayments = null;
    private List<ProcessarContaRequest.DocPagItem> pendingCardIntegrationLines = null;
    private int pendingCardLineIndex = 0;
    FreebeeResponse currentFreebeeResponse;
    private boolean currentIsParcial;
    private int currentNumDocs;
    private ArrayList<Consumo> consumoTransf;
    private ArrayList<Consumo> currentConsumo;

    private boolean deniedBTConnection = false;

    SharedPreferences prefs;

    /**
     * Continuação a executar quando o ecrã de divisão de contas devolver RESULT_OK.
     */
    private OnDone pendingDivisaoOnDone;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result path first unlocks the layout and marks the main screen ready, so a
        // cancelled or unknown request code never leaves the screen locked.
        unlockLayout();
        setMainReady(true);
        double totPagar;
        String transactionID;

        switch (requestCode) {
            case 5003:
                Logger.w("RESULT_MOSTRARCONTA");
                break;
            case 5004:
                if (resultCode == RESULT_OK) {
                    ArrayList<Consumo> selectDest = Global.getInstance().selectDest;
                    boolean hasDelivery = Global.getInstance().getEmp().isZonaVisible(100);
                    // The counter option needs both the "vendabalcao" preference set to a non-zero
                    // value and zone 0 visible; a missing preference reads as 0 and hides the
                    // option.
                    boolean hasBalcao = (prefs.getInt("vendabalcao", 0) != 0) && Global.getInstance().getEmp().isZonaVisible(0);
                    if (hasDelivery || hasBalcao) {
                        @SuppressLint("InflateParams")
                        View view = getLayoutInflater().inflate(R.layout.dialog_transfer_consumo, null);
                        AlertDialog pd = new AlertDialog.Builder(this, R.style.SelectTableTransferConsumoTheme)
                                .setTitle(getString(R.string.TransferirPara)+"...")
                                .setCancelable(false)
                                .setView(view).create();
                        view.findViewById(R.id.button_table).setOnClickListener(v -> {
                            try {
                                pd.dismiss();
                            } catch (Exception ignored) {
                            }
                            doTransferirParaMesa(selectDest);
                        });
                        View button_card = view.findViewById(R.id.button_card);
                        if (hasDelivery) {
                            button_card.setVisibility(View.VISIBLE);
                            button_card.setOnClickListener(v -> {
                                try {
                                    pd.dismiss();
                                } catch (Exception ignored) {
                                }
                                doTransferirParaCartao(selectDest);
                            });
                        } else {
                            button_card.setVisibility(View.GONE);
                        }
                        View button_counter = view.findViewById(R.id.button_counter);
                        if (hasBalcao) {
                            button_counter.setVisibility(View.VISIBLE);
                            button_counter.setOnClickListener(v -> {
                                try {
                                    pd.dismiss();
                                } catch (Exception ignored) {
                                }
                                doTransferirParaBalcao(selectDest);
                            });

                        } else {
                            button_counter.setVisibility(View.GONE);
                        }
                        view.findViewById(R.id.button_cancel).setOnClickListener(v -> {
                            try {
                                pd.dismiss();
                            } catch (Exception ignored) {
                            }
                        });
                        // The window background is made transparent only once the dialog is
                        // showing, because getWindow() is used inside the show listener.
                        pd.setOnShowListener(arg0 -> {
                            pd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        });

                        // The dialog is shown only once the activity is resumed, because
                        // onActivityResult runs before onResume and showing a window earlier can
                        // throw; any failure on show is swallowed, so the transfer is then
                        // silently dropped.
                        ExtensionsKt.launchOnResumed(this, () -> {
                            try {
                                pd.show();
                            } catch (Exception ignored) {
                            }
                            return Unit.INSTANCE;
                        });
                    } else {
                        // With neither a delivery zone nor a counter zone there is nothing to
                        // choose between, so the dialog is skipped and the transfer always goes to
                        // a table.
                        doTransferirParaMesa(selectDest);
                    }
                }
                break;
            case 5006:
                if (resultCode == RESULT_OK) {
                    doPedirConsumoSuspenso(Global.getInstance().selectDest);
                }
                break;
            case 5005:
                if (resultCode == RESULT_OK) {
                    ArrayList<Consumo> selectDest = Global.getInstance().selectDest;
                    // A null or empty selection does nothing, and the layout stays unlocked from
                    // the top of the method.
                    if (selectDest != null && !selectDest.isEmpty()) {
                        // Se ainda houver consumo após a conta parcial, pergunta se quer continuar
                        // e volta a abrir o SelectProdutos.
                        Global.getInstance().contaParcialListener = () -> {
                            // The check reads the local database at the moment the listener fires,
                            // not the selection that was just paid.
                            if (!DbAdapter.getInstance(this).getCurrentConsumoToDisplay(false, false).isEmpty()) {
                                AlertDialog.Builder mDialog = new AlertDialog.Builder(this, R.style.AppCompatDialogTheme)
                                        .setTitle(R.string.continueParcialTitle)
                                        .setMessage(R.string.continueParcialMsg)
                                        .setCancelable(false)
                                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                                            Intent mIntent = new Intent(this, SelectProdutos.class);
                                            mIntent.putExtra("mesa", Global.getInstance().mesa);
                                            mIntent.putExtra("lugar", Global.getInstance().lugar);
                                            startActivityForResult(mIntent, 5005);
                                            try {
                                                dialog.dismiss();
                                            } catch (Exception ignored) {
                                            }
                                        })
                                        .setNegativeButton(R.string.cancel, (dialog, which) -> {
                                            try {
                                                dialog.dismiss();
                                            } catch (Exception ignored) {
                                            }
                                            unlockLayout();
                                        });


                                ExtensionsKt.launchOnResumed(this, () -> {
                                    try {
                                        mDialog.show();
                                    } catch (Exception ignored) {
                                    }
                                    return Unit.INSTANCE;
                                });
                            }
                        };
                        lockLayout();
                        processarConta(true, 1, selectDest, true, new FastModeTypeClass(), done -> unlockLayout());
                    }
                }
                break;

            case 6001: {
                // This branch reads extras before it checks resultCode, so it assumes data is
                // never null, even on cancel.
                boolean parcial = data.getBooleanExtra("parcial", false);
                int numDocs = data.getIntExtra("numdocs", 1);
                double gratificacao = data.getDoubleExtra("valorGratificacao", 0.0);
                String cartaoPrePago = data.getStringExtra("cartaoPrePago");
                if (cartaoPrePago == null) {
                    cartaoPrePago = "";
                }

                Gson gson = GsonHelper.getGson();
                FreebeeResponse freebeeResponse = null;
                // A missing or malformed "freebeeResponse" extra is only logged; the loyalty id
                // falls back to 0, the coupon to "" and ecofatura to 0.
                try {
                    freebeeResponse = gson.fromJson(data.getStringExtra("freebeeResponse"), FreebeeResponse.class);
                } catch (Exception e) {
                    Logger.e(e);
                }

                int id_yloyalty = 0;
                String cupao = "";
                if (freebeeResponse != null) {
                    id_yloyalty = freebeeResponse.id_yloyalty;
                    cupao = freebeeResponse.cupao;
                }
                int ecofatura = freebeeResponse != null && freebeeResponse.cliente != null ? freebeeResponse.cliente.ecofatura : 0;

                // When no fast-mode type is passed, Normal is used, and only Normal re-enters
                // client identification after a non-OK result; other modes just end here.
                FastModeTypeClass fastModeType = (FastModeTypeClass) data.getSerializableExtra("fastModeType");
                if (fastModeType == null) {
                    fastModeType = new FastModeTypeClass(FastModeType.Normal);
                }
                transactionID = data.getStringExtra("PAYMENT_TRANSACTION_ID_KEY");

                if (resultCode == RESULT_OK) {
                    String morada = data.getStringExtra("morada");
                    String nome = data.getStringExtra("nome");
                    String nif = data.getStringExtra("nif");
                    String pais = data.getStringExtra("pais");

                    doProcessarConta(nome, nif, morada, 1, modopag,
                            Global.getInstance().mesa, Global.getInstance().lugar, numDocs, Global.getInstance().selectDest,
                            parcial, id_yloyalty, cupao, pais, gratificacao, false, currentConsumo, fastModeType.getType(),
                            cartaoPrePago, transactionID, ecofatura, done -> unlockLayout());
                } else if (fastModeType.getType() == FastModeType.Normal) {
                    // On cancel, the response stored in currentFreebeeResponse is used instead of
                    // the parsed one, and the tip is reset to 0.0.
                    identificarCliente(currentFreebeeResponse, parcial, numDocs, currentConsumo, currentConsumo, fastModeType, 0.0, cartaoPrePago, transactionID, done -> {
                        unlockLayout();
                    });
                }
                break;
            }

            case 20197:

                // The foreground payment service is stopped before the terminal's answer is
                // handled, whatever that answer is.
                PaymentService.Companion.stop(this);
                // The amount to check is the sum of currentConsumo values rounded to two decimals,
                // for example 3.10 + 2.255 gives 5.355, which is passed as 5.36 if Global.round
                // rounds half up; a null currentConsumo throws here.
                totPagar = 0.0;
                for (Consumo consumo : currentConsumo) {
                    totPagar = totPagar + consumo.getValor();
                }
                SibsSmartPOS.processSibsSmartPOSResponse(MainActivity.this, data, Global.round(totPagar, 2), new SibsSmartPOS.OnSibsResponse() {
                    @Override
                    public void success(String transactionId) {
                        // A non-null pendingCardIntegrationLines means a split payment is running
                        // card line by card line; the index moves on only after the success
                        // dialog, and then the next line is started.
                        if (pendingCardIntegrationLines != null) {
                            showCardPaymentSuccess(nextCardLine(), () -> {
                                pendingCardLineIndex++;
                                processNextCardIntegration();
                            });
                        } else {
                            identificarCliente(currentFreebeeResponse, currentIsParcial, currentNumDocs, currentConsumo, currentConsumo, currentGorjeta, "", transactionId, done -> {
                                unlockLayout();
                            });
                        }
                    }

                    @Override
                    public void failure() {
                        if (pendingCardIntegrationLines != null) {
                            // On a declined card line the user can retry the same line, since the
                            // index is not advanced, or abandon, which clears both pending lists
                            // so later results take the single-payment path.
                            showCardPaymentDeclined(
                                    () -> processNextCardIntegration(),
                                    () -> { pendingMultiPayments = null; pendingCardIntegrationLines = null; }
                            );
                        } else {
                            resetFreebeeDiscount();
                        }
                    }
                });


                break;

            case 6003:

                PaymentService.Companion.stop(this);
                // Code 0 is RESULT_CANCELED; a cancelled myPOS payment is reported as not approved
                // with no status text and data is not read, because it may be null.
                if (resultCode == 0) {
                    myPOS.paymentCompleted(false, null);
                } else {
                    boolean transactionApproved = data.getBooleanExtra("transaction_approved", false);
                    String statusText = data.getStringExtra("status_text");
                    myPOS.paymentCompleted(transactionApproved, statusText);
                }
                break;
            // These request codes all share one card-terminal result handling; the approved
            // transaction id is read only on RESULT_OK.
            case 12321:
            case 12345:
            case 1233:
            case 1234:
            case 1235:
            case 1236:
            case 1237:
            case 1238:
            case 1239:
            case 1240:
            case 1241:
            case 1242:

                PaymentService.Companion.stop(this);
                if (resultCode == RESULT_OK) {
                    transactionID = data.getStringExtra("PAYMENT_TRANSACTION_ID_KEY");
                    if (pendingCardIntegrationLines != null) {
                        showCardPaymentSuccess(nextCardLine(), () -> {
                            pendingCardLineIndex++;
                            processNextCardIntegration();
                        });
                    } else {
                        identificarCliente(currentFreebeeResponse, currentIsParcial, currentNumDocs, currentConsumo, currentConsumo, currentGorjeta, "", transactionID, done -> {
                            unlockLayout();
                        });
                    }
                } else {
                    if (pendingCardIntegrationLines != null) {
                        showCardPaymentDeclined(
                                () -> processNextCardIntegration(),
                                () -> { pendingMultiPayments = null; pendingCardIntegrationLines = null; }
                        );
                    } else {
                        resetFreebeeDiscount();
                    }
                }
                break;

            case 9001:
            {
                if (resultCode == RESULT_OK && data != null) {
                    // The cast is unchecked; "result_lines" is expected to carry only DocPagItem
                    // entries.
                    ArrayList<ProcessarContaRequest.DocPagItem> lines = (ArrayList<ProcessarContaRequest.DocPagItem>) data.getSerializableExtra("result_lines");
                    if (lines != null && !lines.isEmpty()) {
                        pendingMultiPayments = lines;
                        // Non-empty lines put the sale in split mode (DESDOBRADO), and the card
                        // lines are processed before the bill; an empty result means no card
                        // lines, so the sale is closed as ZICKET without a transaction id.
                        modopag = PaymentType.DESDOBRADO.code;
                        startMultiPaymentCardProcessing(lines);
                    } else {
                        // No card-method lines — proceed directly.
                        pendingMultiPayments = null;
                        modopag = PaymentType.ZICKET.code;
                        identificarCliente(currentFreebeeResponse, currentIsParcial, currentNumDocs, currentConsumo, currentConsumo, currentGorjeta, "", "", done -> unlockLayout());
                    }
                } else {
                    // Cancelling the split screen, or returning without data, undoes the loyalty
                    // discount that was applied for this payment attempt.
                    resetFreebeeDiscount();
                }
                break;
            }

            case 5007:
                // Voltou do ecrã de divisão: recarrega o consumo e, se houver continuação pendente, segue com ela.
                Global.fetchConsumo(Global.getInstance().mesa, Global.getInstance().lugar, this, true, () -> {
                });
                refreshSubContasIndicator();
                if (resultCode == RESULT_OK && pendingDivisaoOnDone != null) {
                    // The continuation is cleared before it is called, so a continuation that
                    // opens the split screen again can set a new one without it being lost, and it
                    // never runs twice.
                    OnDone next = pendingDivisaoOnDone;
                    pendingDivisaoOnDone = null;
                    next.done(true);
                } else {
                    // Any non-OK return drops the continuation, so it can only fire for the split
                    // session that set it.
                    pendingDivisaoOnDone = null;
                    unlockLayout();
                }
                break;


            case 5001:
                if (resultCode != RESULT_OK) {
                    break;
                }

                if (data == null) {
                    break;
                }

                final int mesa = data.getIntExtra("mesa", 0);
                // Table 0 means no table was chosen and the result is ignored.
                if (mesa == 0) {
                    break;
                }

                final boolean transfer = data.getBooleanExtra("transfer", false);
                final int lugar = data.getIntExtra("lugar", 0);
                boolean isFirstTime = data.getBooleanExtra("isFirstTime", false);
                // A one-element array lets the lambdas below read and write the free-table flag,
                // because captured locals must be effectively final.
                boolean[] freeTable = new boolean[]{false};


                Global.getTableInfo(MainActivity.this, mesa, lugar, (tableInfo, fromServer) -> {
                    // A missing table or one locked by another terminal (getLocked() non-zero,
                    // shown as its terminal number) blocks selection and sends the user back to
                    // the table picker.
                    if (tableInfo == null ||  tableInfo.getLocked() != 0) {

                        String tableInfoString = "";
                        if (tableInfo!=null) {
                            tableInfoString = "\n(Terminal : " + tableInfo.getLocked() + " - " + getString(R.string.capEmpregado) + ": " + tableInfo.getEmpname() + ")";
                        }

                        final AlertDialog.Builder mDialog = new AlertDialog.Builder(MainActivity.this, R.style.AppCompatDialogTheme)
                                .setMessage(getString(R.string.LockedTable)+ tableInfoString)
                                .setTitle(R.string.error)
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setPositiveButton(R.string.ok, (dialog, which) -> {
                                    doSelectMesa(isFirstTime,false);
                                    try {
                                        dialog.dismiss();
                                    } catch (Exception ignored) {
                                    }
                                });

                        ExtensionsKt.launchOnResumed(this, () -> {
                            try {
                                mDialog.show();
                            } catch (Exception ignored) {
                            }
                            return Unit.INSTANCE;
                        });

                        return;
                    }

                    if (tableInfo.getEstado() == 0 || tableInfo.getEstado() == 1) { // livre
                        // The table counts as free only when its state is 0 or 1 and it has no
                        // lines; this flag is later passed to setTableInfo.
                        freeTable[0] = ((tableInfo.getEstado() == 0 || tableInfo.getEstado() == 1) && tableInfo.getLinhas() == 0);
                    }

                    // A table is treated as occupied when it has lines, when a people count is
                    // already set globally, or when it has more than one sub-account; this is
                    // rejected only when the info did not come from the server.
                    if (tableInfo.getLinhas() != 0 || Global.getInstance().pessoasMesa != 0 || tableInfo.getSubcontas() > 1) { // mesa ocupada
                        if (!fromServer) {

                            final AlertDialog.Builder mDialog = new AlertDialog.Builder(MainActivity.this, R.style.AppCompatDialogTheme)
                                    .setMessage(R.string.ErrorSelectMesa)
                                    .setTitle(R.string.error)
                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                                        if (isFirstTime) {
                                            doSelectMesa(true, false);
                                        }
                                        try {
                                            dialog.dismiss();
                                        } catch (Exception ignored) {
                                        }
                                    });

                            ExtensionsKt.launchOnResumed(this, () -> {
                                try {
                                    mDialog.show();
                                } catch (Exception ignored) {
                                }
                                return Unit.INSTANCE;
                            });

                            return;
                        }
                    } else if ((tableInfo.getPessoas() > 0) && (tableInfo.getEstado() > 0)) { // mesa aberta mas sem consumo
                        int nrPessoas = tableInfo.getPessoas();
                        Global.setTableLock(MainActivity.this,  mesa, lugar, lock -> {
                            // If the lock cannot be taken, nothing happens and no error dialog is
                            // shown, unlike the occupied path below.
                            if (!lock) return;
                                boolean ask = prefs.getBoolean(getString(R.string.pref_key_ask_table_name)
                                        , getResources().getBoolean(R.bool.default_pref_ask_table_name));
                                Mesa mes = DbAdapter.getInstance(MainActivity.this).getMesaFromCodigo(mesa);
                                boolean isNull = mes == null || mes.getEstado() == 0 || mes.getEstado() == 1;
                                if (ask && isNull) {
                                    new InsertTableNameDialog()
                                            .show(MainActivity.this, name -> {setTableInfo(name, mesa, lugar, nrPessoas, transfer, freeTable[0]);});
                                } else {
                                    setTableInfo(tableInfo.getNomeMesa(), mesa, lugar, nrPessoas, transfer, freeTable[0]);
                                }
                        });
                        return;
                    } else { // mesa livre
                        NumberPickerDialogFragment.Companion.show(
                                this,
                                getString(R.string.SelectNrPersons),
                                1.0, 1, "",
                                false, true, false,
                                val -> {
                                    int nrPessoas = (int) val;
                                    // A count of zero or less from the picker cancels the
                                    // selection without taking a lock.
                                    if (nrPessoas <= 0) {
                                        return;
                                    }
                                    Global.setTableLock(MainActivity.this,  mesa, lugar, lock -> {
                                        if (lock) {
                                                boolean ask = prefs.getBoolean(getString(R.string.pref_key_ask_table_name)
                                                        , getResources().getBoolean(R.bool.default_pref_ask_table_name));
                                                if (ask) {
                                                    new InsertTableNameDialog()
                                                            .show(MainActivity.this, name -> {setTableInfo(name, mesa, lugar, nrPessoas, transfer, freeTable[0]);});
                                                    return;
                                                }
                                                setTableInfo("", mesa, lugar, nrPessoas, transfer, freeTable[0]);
                                        }
                                    });
                                }
                        );
                        return;
                    }

                    // The occupied-table path and the server-confirmed path both end here: the
                    // lock has to be held before ownership is checked, a transfer is made or the
                    // table is opened.
                    Global.setTableLock(MainActivity.this, mesa, lugar, lock -> {
                        if (!lock) {
                            final AlertDialog.Builder mDialog = new AlertDialog.Builder(MainActivity.this, R.style.AppCompatDialogTheme)
                                    .setMessage(R.string.ErrorSelectMesa)
                                    .setTitle(R.string.error)
                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                                        if (isFirstTime) {
                                            doSelectMesa(true, false);
                                        }
                                        try {
                                            dialog.dismiss();
                                        } catch (Exception ignored) {
                                        }
                                    });

                            ExtensionsKt.launchOnResumed(this, () -> {
                                try {
                                    mDialog.show();
                                } catch (Exception ignored) {
                                }
                                return Unit.INSTANCE;
                            });

                            return;
                        }

                        // Without permission 17, and with ValidarMesa set to 1, a table assigned
                        // to another employee is refused; emp 0 means no owner and is allowed.
                        if (!Global.getInstance().empHasPermission(17) && Global.getInstance().ValidarMesa == 1 && tableInfo.getEmp() != 0 && tableInfo.getEmp() != Global.getInstance().getEmpID()) {
                            final AlertDialog.Builder mDialog = new AlertDialog.Builder(MainActivity.this, R.style.AppCompatDialogTheme)
                                    .setMessage(getString(R.string.LockedTableEmp, tableInfo.getEmpname()))
                                    .setTitle(R.string.error)
                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                                        doSelectMesa(isFirstTime,false);
                                        try {
                                            dialog.dismiss();
                                        } catch (Exception ignored) {
                                        }
                                    });

                            ExtensionsKt.launchOnResumed(this, () -> {
                                try {
                                    mDialog.show();
                                } catch (Exception ignored) {
                                }
                                return Unit.INSTANCE;
                            });

                            return;
                        }

                        if (transfer) {
                            // In transfer mode the table is not opened; the items in consumoTransf
                            // are moved, and the current table's consumption is then refreshed.
                            Global.transferirConsumo(MainActivity.this, consumoTransf, mesa, lugar, msg -> {
                                reloadUI();
                                Global.fetchConsumo(Global.getInstance().mesa, Global.getInstance().lugar, MainActivity.this, false, null);
                            });
                            return;
                        }

                        setTableInfo(tableInfo.getNomeMesa(), mesa, lugar, tableInfo.getPessoas(), false, freeTable[0]);
                    });

                });
                break;
            case 5000:

                // Cancelling login closes the app; the custom result 5008 opens connection
                // settings instead of a login.
                if (resultCode == RESULT_CANCELED) {
                    finish();
                } else if (resultCode == 5008) {
                    configConnection();
                } else {
                    onLoginOK();
                }
                break;

            case 5002:
                reloadUI();
                // An Operator with code 0 is put in session while the license is kept, so the
                // settings reload below runs with no user logged in.
                Operator newOperator = new Operator();
                newOperator.setCodigo(0);
                LicenseInfo licenseInfo = DbAdapter.getInstance(this).getLicenseInSession();

                DbAdapter.getInstance(this).setUserInSession(newOperator, licenseInfo);
                Global.getInstance().loadVariableSettings(this);

                supportInvalidateOptionsMenu();
                if (Global.getInstance().produtoAdapter != null) {
                    Global.getInstance().produtoAdapter.refreshSequenciaFamilia();
                }

                SyncStocks.StartSync(this);
                goHome();
                // init() runs only on RESULT_OK, after the reset, the stock sync and the return
                // home have already happened.
                if (resultCode == RESULT_OK) {
                    init();
                }
                break;

            case 6000:
                if (resultCode == RESULT_OK) {
                    String contents = data.getStringExtra("SCAN_RESULT");
                    processReadBardcode(contents);
                }
                break;

            case 112: {

                if (resultCode != RESULT_OK) {
                    // This flag records a refused Bluetooth enable, and it is cleared again on a
                    // later approval.
                    deniedBTConnection = true;
                    break;
                }



                deniedBTConnection = false;
                String prefPrintDevice = prefs.getString("prefPrintDeviceType", "-1");
                // Only printer device type "15" connects through the T9 Bluetooth helper; the
                // default "-1" connects nothing.
                if (prefPrintDevice.equals("15")) {
                    T9BTPrinterHelper.getInstance(this, false).connectT9BTPrinter();
                }

                break;
            }

        }
    }

}
