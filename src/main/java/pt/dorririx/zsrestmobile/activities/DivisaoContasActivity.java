/*
 * Runs a screen that splits one table's bill into sub-accounts and takes payment for each one.
 * Every resume asks the server for the table's split state. With no split yet it asks for a head
 * count of at least 2 and creates one; otherwise it shows the sub-accounts in a grid. Picking a
 * sub-account leads to a payment-type choice, then PaymentHandler, then optional client
 * identification, then a server call that prints the returned documents and reloads the grid.
 * Payment apps and client selection return through onActivityResult, so the sub-account and
 * payment details are kept in the current* fields between those steps. divisaoSetup decides
 * whether an empty server state ends the screen, and whether cancelling asks for confirmation.
 */
package pt.dorririx.zsrestmobile.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.preference.PreferenceManager;

import java.util.ArrayList;

import kotlin.Unit;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.adapters.DivisaoContasAdapter;
import pt.dorririx.zsrestmobile.api.ConsumoComunicator;
import pt.dorririx.zsrestmobile.api.DivisaoContasResponse;
import pt.dorririx.zsrestmobile.api.DivisaoContasResponse.SubContaInfo;
import pt.dorririx.zsrestmobile.common.ReadByCamera;
import pt.dorririx.zsrestmobile.entidades.Consumo;
import pt.dorririx.zsrestmobile.entidades.Operator;
import pt.dorririx.zsrestmobile.entidades.PaymentType;
import pt.dorririx.zsrestmobile.entidades.TipoPagamento;
import pt.dorririx.zsrestmobile.entidades.TipoPagamento.TiposPagamentoTarget;
import pt.dorririx.zsrestmobile.helpers.AsyncTaskRunner;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;
import pt.dorririx.zsrestmobile.helpers.ExtensionsKt;
import pt.dorririx.zsrestmobile.helpers.Global;
import pt.dorririx.zsrestmobile.helpers.Logger;
import pt.dorririx.zsrestmobile.helpers.NumberExtensionsKt;
import pt.dorririx.zsrestmobile.helpers.PaymentHandler;
import pt.dorririx.zsrestmobile.helpers.UIToolkit;
import pt.dorririx.zsrestmobile.integrations.sibssmartpos.SibsSmartPOS;
import pt.dorririx.zsrestmobile.service.PaymentService;

/**
 * Ecrã dedicado à divisão de contas. Arranca, lê o estado da mesa e ou cria a
 * divisão (perguntando o número de pessoas) ou mostra logo a grelha de
 * sub-contas. Cada sub-conta, ao ser selecionada, pergunta como vai ser paga
 * e prossegue para o cliente até emitir documento.
 */
public class DivisaoContasActivity extends LanguagePackActivity {

    /**
     * Intent extra keys that callers use to pass the table and seat; onCreate reads both with a
     * default of 0.
     */
    public static final String EXTRA_MESA = "mesa";
    public static final String EXTRA_LUGAR = "lugar";

    /**
     * Request code for the SelectCliente screen, matched in onActivityResult to finish processing
     * the stored sub-account.
     */
    private static final int RESULT_SELECT_CLIENT = 7001;

    private int mesa;
    private int lugar;

    /**
     * Holds at most one visible progress dialog; showProgress reuses a showing one and
     * hideProgress clears it back to null.
     */
    private ProgressDialog progressDialog;

    // Sub-conta e forma de pagamento correntes (ficam guardados entre o
    // pagamento e a identificação do cliente).
    private DivisaoContasResponse.SubContaInfo currentSubConta;
    /**
     * Payment code chosen in the selection dialog; onActivityResult passes it on when an external
     * payment or client selection returns.
     */
    private int currentTipopag;
    private String currentCartaoPrePago = "";
    private String currentRefPagamento = "";
    /**
     * Amount handed over for the current sub-account, as confirmed in the change dialog or taken
     * from the sub-account total.
     */
    private double currentValorEntregue = 0;

    /** Indica se a divisão já foi configurada neste ciclo de uso do ecrã. */
    private boolean divisaoSetup = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_divisao_contas);

        // Aplica como padding as margens das barras do sistema e do recorte do ecrã.
        View root = findViewById(R.id.root);
        // Padding the root with the bar and cutout sizes keeps the content clear of them;
        // returning CONSUMED stops the insets from reaching child views.
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
            Insets bars = insets.getInsets(
                    WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            return WindowInsetsCompat.CONSUMED;
        });

        // Missing extras fall back to 0 for both table and seat.
        mesa = getIntent().getIntExtra(EXTRA_MESA, 0);
        lugar = getIntent().getIntExtra(EXTRA_LUGAR, 0);

        TextView title = findViewById(R.id.tvDivisaoMesa);
        // The title combines the fixed label with the table description built from the same table
        // and seat used in every server call.
        title.setText(getString(R.string.divisao_contas_title) + " - "
                + Global.getMesaDescription(this, mesa, lugar));

        // The cancel button and the back gesture both go through confirmarCancelar, so leaving
        // behaves the same either way.
        findViewById(R.id.btnCancelarDivisao).setOnClickListener(v -> confirmarCancelar());

        // Voltar atrás pede a mesma confirmação que o botão de cancelar.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                confirmarCancelar();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume keeps the grid in line with the server after external payment
        // or client screens return, not just on first start.
        loadSubContas();
    }

    /**
     * Lê o estado atual da divisão no servidor. Se ainda não existe, pergunta o
     * número de pessoas para a criar; se já existe, mostra as sub-contas.
     */
    private void loadSubContas() {
        // Fetches the split on a background task and handles the reply in the callback, where the
        // progress dialog is always hidden first.
        showProgress();
        new AsyncTaskRunner().executeAsync(
                () -> ConsumoComunicator.getInstance().getSubContas(this, mesa, lugar),
                (response) -> {
                    hideProgress();
                    // A null reply leaves the screen as it is, with only a toast, so the user can
                    // retry by leaving and coming back.
                    if (response == null) {
                        UIToolkit.toast(this, R.string.error);
                        return;
                    }
                    if (response.hasDivisao()) {
                        divisaoSetup = true;
                        ArrayList<SubContaInfo> contas = response.getContas();
                        // A split that exists but has no sub-accounts ends the screen with
                        // RESULT_OK.
                        if (contas == null || contas.isEmpty()) {
                            setResult(Activity.RESULT_OK);
                            finish();
                            return;
                        }
                        showGrid(contas);
                    } else {
                        // Sem divisão: se já tinha sido configurada termina, senão pede o número de pessoas.
                        if (divisaoSetup) {
                            setResult(Activity.RESULT_OK);
                            finish();
                            return;
                        }
                        askNumContas();
                    }
                }
        );
    }

    private void showGrid(ArrayList<SubContaInfo> contas) {
        GridView grid = findViewById(R.id.gridDivisaoContas);
        // A new adapter is built on each call, so the click handler always sees the list that was
        // just received. Blocked and in-payment sub-accounts only show a toast; any other opens
        // payment selection.
        grid.setAdapter(new DivisaoContasAdapter(contas, (conta) -> {
            if (isContaPrincipalBloqueada(conta, contas)) {
                UIToolkit.toast(this, R.string.divisao_conta_principal_bloqueada);
                return;
            }
            if (conta.isPaying()) {
                UIToolkit.toast(this, R.string.divisao_conta_a_ser_paga);
                return;
            }
            selecionarPagamento(conta);
        }));
    }

    /**
     * Sub-account number 1 is refused while any other sub-account remains. For example, with 3
     * sub-accounts, bill 1 is blocked; once it is the only one left (size 1) it can be paid.
     */
    private boolean isContaPrincipalBloqueada(SubContaInfo conta, ArrayList<SubContaInfo> contas) {
        return conta != null
                && conta.getBill() == 1
                && contas != null
                && contas.size() > 1;
    }

    private void askNumContas() {
        String title = getString(R.string.divisao_num_pessoas);
        // The result is truncated to int. A value below 2, for example 1, shows a toast and
        // reopens the same picker, so the picker keeps coming back until a valid count is given.
        NumberPickerDialogFragment.Companion.show(this, title, 2, 0, null, false, false, false, false, 0, ReadByCamera.NO_READ, null, (value) -> {
            int n = (int) value;
            if (n < 2) {
                UIToolkit.toast(this, R.string.divisao_num_minimo);
                askNumContas();
            } else {
                criarDivisao(n);
            }
        });
    }

    private void criarDivisao(int numContas) {
        showProgress();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The terminal number comes from the "prefTerminal" preference, which is stored as a
        // string. A missing value uses "1", and text that is not a number falls back to 1.
        int terminal = NumberExtensionsKt.toIntOrDefault(prefs.getString("prefTerminal", "1"), 1);

        new AsyncTaskRunner().executeAsync(
                () -> ConsumoComunicator.getInstance().criarDivisaoContas(this, mesa, lugar, numContas, 1, terminal),
                (response) -> {
                    hideProgress();
                    if (response == null) {
                        UIToolkit.toast(this, R.string.error);
                        return;
                    }
                    if (response.getErrorcode() != 0) {
                        // -1: recarrega o estado atual da divisão.
                        if (response.getErrorcode() == -1) {
                            loadSubContas();
                            return;
                        }
                        String msg = response.getError();
                        // Other nonzero codes show the server's message, or the generic error
                        // string when it sent none.
                        UIToolkit.toast(this, msg != null ? msg : getString(R.string.error));
                        return;
                    }
                    // Set before showing the grid, so a later empty reply from loadSubContas
                    // closes the screen rather than asking for the head count again.
                    divisaoSetup = true;
                    ArrayList<SubContaInfo> contas = response.getContas();
                    // If creation returned no sub-accounts, a full reload decides what to show.
                    if (contas == null || contas.isEmpty()) {
                        loadSubContas();
                    } else {
                        showGrid(contas);
                    }
                }
        );
    }

    /**
     * Pergunta a forma de pagamento da sub-conta selecionada e prossegue com
     * a identificação do cliente até ao documento.
     */
    private void selecionarPagamento(SubContaInfo conta) {
        DbAdapter dbAdapter = DbAdapter.getInstance(this);
        // Bill payment types come from the local database; some are then filtered out below, based
        // on preferences and the operator's permissions.
        ArrayList<TipoPagamento> tPagamentos = dbAdapter.getTiposPagamento(TiposPagamentoTarget.BILL, true);

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        TipoPagamento meowallet = null;
        TipoPagamento mbway = null;
        TipoPagamento seamless = null;

        Operator operator = Global.getInstance().getEmp();
        // Operador sem a permissão 21 não vê MEOWallet nem MB WAY.
        boolean semPermissao = operator != null && !operator.hasPermission(21);

        for (TipoPagamento tp : tPagamentos) {
            if (tp.codigo == PaymentType.MEOWALLET.code) {
                // MEOWallet is hidden when its preference is 0 or the operator lacks permission
                // 21. Seamless, below, depends on its preference alone.
                if (sp.getInt("meowallet", 0) == 0 || semPermissao) {
                    meowallet = tp;
                }
            } else if (tp.codigo == PaymentType.MBWAY.code) {
                if (sp.getInt("MBWay", 0) == 0 || semPermissao) {
                    mbway = tp;
                }
            } else if (tp.codigo == PaymentType.SEAMLESS.code) {
                if (sp.getInt("seamless", 0) == 0) {
                    seamless = tp;
                }
            }
        }

        // Removal happens after the loop because removing from tPagamentos while iterating it
        // would throw ConcurrentModificationException. Only the last match of each code is
        // removed.
        if (meowallet != null) {
            tPagamentos.remove(meowallet);
        }

        if (mbway != null) {
            tPagamentos.remove(mbway);
        }

        if (seamless != null) {
            tPagamentos.remove(seamless);
        }

        // Names are added in the same order as tPagamentos, so the clicked index "which" maps
        // straight back to its payment type.
        ArrayList<String> nomesPag = new ArrayList<>();
        for (TipoPagamento tpag : tPagamentos) {
            nomesPag.add(tpag.descricao);
        }

        CharSequence[] tipoPagamentoList = nomesPag.toArray(new CharSequence[0]);

        androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.AppCompatDialogTheme)
                .setTitle(R.string.ModoPagamento)
                .setCancelable(true)
                .setSingleChoiceItems(tipoPagamentoList, -1, (dlg, which) -> {
                    currentTipopag = tPagamentos.get(which).codigo;
                    try {
                        dlg.dismiss();
                    } catch (Exception ignored) {
                    }
                    iniciarPagamento(conta, currentTipopag);
                })
                .setNegativeButton(R.string.cancel, null);

        // The dialog is shown through launchOnResumed, and any exception from show() is swallowed.
        ExtensionsKt.launchOnResumed(this, () -> {
            try { dialog.show(); } catch (Exception ignored) {}
            return Unit.INSTANCE;
        });
    }

    /**
     * Prepara os itens da sub-conta e chama o {@link PaymentHandler}.
     * Concluído o pagamento, segue para a identificação do cliente.
     */
    private void iniciarPagamento(SubContaInfo conta, int tipopag) {
        // Stored before payment starts, so results from external payment apps (the request codes
        // in onActivityResult) can find the sub-account and payment code.
        currentSubConta = conta;
        currentTipopag = tipopag;

        // Itens da sub-conta, na forma esperada pelo PaymentHandler.
        ArrayList<Consumo> consumosCartao = new ArrayList<>();
        if (conta.getItems() != null) {
            for (DivisaoContasResponse.SubContaItem item : conta.getItems()) {
                Consumo c = new Consumo();
                c.setValor(item.getValor());
                consumosCartao.add(c);
            }
        }

        // When the callback reports failure, the change dialog is shown with the sub-account
        // total. Confirming it continues with the amount entered. On success with identifyClient
        // set, the flow continues with the total as the amount handed over. On success without it,
        // this callback does nothing.
        PaymentHandler.handlePayment(this, true, true, tipopag, 0, consumosCartao, new PaymentHandler.OperationListener() {
            @Override
            public void onOperationCompleted(boolean success, boolean identifyClient, String cartaoPrePago, String refPagamento) {
                if (!success) {
                    // Confirma o troco e continua para a identificação do cliente.
                    UIToolkit.showTroco(DivisaoContasActivity.this, tipopag, conta.getTotal(),
                            (confirm, valorEntregue) -> {
                                if (confirm) {
                                    identificarCliente(conta, tipopag, cartaoPrePago, refPagamento, valorEntregue);
                                }
                            });
                } else if (identifyClient) {
                    identificarCliente(conta, tipopag, cartaoPrePago, refPagamento, conta.getTotal());
                }
            }

            // Any user action reopens payment selection for the same sub-account.
            @Override
            public void onUserAction(PaymentHandler.UserAction action) {
                // Volta a escolher a forma de pagamento.
                selecionarPagamento(conta);
            }
        });
    }

    /**
     * Pergunta se a sub-conta é para um cliente identificado; se sim abre a
     * seleção de cliente, senão processa a sub-conta sem cliente.
     */
    private void identificarCliente(SubContaInfo conta, int tipopag, String cartaoPrePago,
                                    String refPagamento, double valorEntregue) {
        // Saved in the fields because, if the user picks a client, the rest of the flow runs in
        // onActivityResult using these values.
        currentSubConta = conta;
        currentTipopag = tipopag;
        currentCartaoPrePago = cartaoPrePago;
        currentRefPagamento = refPagamento;
        currentValorEntregue = valorEntregue;

        ExtensionsKt.launchOnResumed(this, () -> {
            try {
                // The dialog cannot be dismissed, so the user must answer. "Yes" opens client
                // selection with the payment reference; "No" processes the sub-account with no
                // client: empty name and NIF, isMembro 0, modoCliente false.
                new androidx.appcompat.app.AlertDialog.Builder(this, R.style.AppCompatDialogTheme)
                    .setMessage(R.string.IdentificarClienteMsg)
                    .setTitle(R.string.IdentificarClienteTitle)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setCancelable(false)
                    .setPositiveButton(R.string.yes, (dialog, which) -> {
                        Intent intent = new Intent(this, SelectCliente.class);
                        intent.putExtra("isModoCliente", true);
                        intent.putExtra("pago", 1);
                        intent.putExtra("cartaoPrePago", cartaoPrePago);
                        intent.putExtra("PAYMENT_TRANSACTION_ID_KEY", refPagamento);
                        startActivityForResult(intent, RESULT_SELECT_CLIENT);
                    })
                    .setNegativeButton(R.string.no, (dialog, which) ->
                            processarSubConta(conta, tipopag, cartaoPrePago, refPagamento, valorEntregue, "", "", 0, false))
                    .show();
            } catch (Exception ignored) { }
            return Unit.INSTANCE;
        });
    }

    /**
     * Envia o pagamento da sub-conta ao servidor, que emite o documento. Em
     * caso de sucesso imprime os documentos devolvidos e volta à grelha de
     * sub-contas.
     */
    private void processarSubConta(SubContaInfo conta, int tipopag, String cartaoPrePago,
                                   String refPagamento, double valorEntregue, String nomeCli,
                                   String nifCli, int isMembro, boolean modoCliente) {
        // Sends bill number, payment, amount handed over, client data and the sub-account's own
        // items in a single server call.
        showProgress();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        int terminal = NumberExtensionsKt.toIntOrDefault(prefs.getString("prefTerminal", "1"), 1);

        new AsyncTaskRunner().executeAsync(
                () -> ConsumoComunicator.getInstance().processarDivisaoConta(this, mesa, lugar,
                        conta.getBill(), tipopag, terminal, valorEntregue, cartaoPrePago, nomeCli, nifCli,
                        isMembro, modoCliente, conta.getItems()),
                (response) -> {
                    hideProgress();

                    // Starts at -1 so a null reply falls through to the generic error dialog, with
                    // no retry and no client screen.
                    int errorCode = -1;
                    String errorMsg = null;
                    if (response != null) {
                        if (response.getErrorcode() == 0) {
                            // Printed documents chain loadSubContas as their completion callback,
                            // so the grid refreshes only after printing. With nothing to print it
                            // refreshes at once.
                            ArrayList docs = response.getPrint();
                            if (docs != null && !docs.isEmpty()) {
                                Global.printDocs(DivisaoContasActivity.this, docs, 0, true, this::loadSubContas);
                            } else {
                                loadSubContas();
                            }
                            return;
                        }
                        errorMsg = response.getError();
                        errorCode = response.getErrorcode();
                    } else {
                        errorMsg = getString(R.string.error);
                    }

                    // Code 6 sends the user to client selection with the same payment details; its
                    // result then comes back through RESULT_SELECT_CLIENT.
                    if (errorCode == 6) {
                        // Código 6: abre a seleção de cliente.
                        Intent intent = new Intent(this, SelectCliente.class);
                        intent.putExtra("isModoCliente", true);
                        intent.putExtra("pago", 1);
                        intent.putExtra("cartaoPrePago", cartaoPrePago);
                        intent.putExtra("PAYMENT_TRANSACTION_ID_KEY", refPagamento);
                        startActivityForResult(intent, RESULT_SELECT_CLIENT);
                        return;
                    }

                    if (errorCode == 100) {
                        // Código 100: mostra o erro com opção de tentar novamente.
                        String msg = errorMsg;
                        // Code 100 lets the user retry with exactly the same arguments, including
                        // any client data already given.
                        showError(msg, () ->
                                processarSubConta(conta, tipopag, cartaoPrePago, refPagamento, valorEntregue,
                                        nomeCli, nifCli, isMembro, modoCliente));
                        return;
                    }

                    showError(errorMsg, null);
                }
        );
    }

    /**
     * Without retry, the dialog shows only OK. With retry, the negative button runs it, so the
     * retry happens only on an explicit tap.
     */
    private void showError(String message, Runnable retry) {
        ExtensionsKt.launchOnResumed(this, () -> {
            try {
                androidx.appcompat.app.AlertDialog.Builder dlg = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.AppCompatDialogTheme)
                    .setTitle(R.string.error)
                    .setMessage(message)
                    .setPositiveButton(R.string.ok, null);
                if (retry != null) {
                    dlg.setNegativeButton(R.string.TentarNovamente, (d, w) -> retry.run());
                }
                dlg.show();
            } catch (Exception ignored) { }
            return Unit.INSTANCE;
        });
    }

    private void confirmarCancelar() {
        // With no split set up there is nothing to keep or delete, so the screen closes without
        // calling setResult, which leaves the default RESULT_CANCELED.
        if (!divisaoSetup) {
            finish();
            return;
        }

        ExtensionsKt.launchOnResumed(this, () -> {
            try {
                android.view.View view = getLayoutInflater().inflate(R.layout.dialog_divisao_cancelar, null);

                androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.AppCompatDialogTheme_NoTitle)
                        .setView(view)
                        .create();

                // Each button dismisses the custom dialog before acting. Keep closes with
                // RESULT_CANCELED, delete cancels on the server, and back only closes the dialog.
                view.findViewById(R.id.btnManterDivisao).setOnClickListener(v -> {
                    dialog.dismiss();
                    manterDivisao();
                });

                view.findViewById(R.id.btnApagarDivisao).setOnClickListener(v -> {
                    dialog.dismiss();
                    executarCancelar();
                });

                view.findViewById(R.id.btnVoltarDivisao).setOnClickListener(v -> dialog.dismiss());

                dialog.show();
            } catch (Exception ignored) { }
            return Unit.INSTANCE;
        });
    }

    private void manterDivisao() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * Cancels the split on the server and then closes with RESULT_OK once the call returns; the
     * returned message is not inspected.
     */
    private void executarCancelar() {
        showProgress();
        new AsyncTaskRunner().executeAsync(
                () -> ConsumoComunicator.getInstance().cancelarDivisaoContas(this, mesa, lugar),
                (message) -> {
                    hideProgress();
                    setResult(Activity.RESULT_OK);
                    finish();
                }
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // SIBS Smart POS replies are checked against the sub-account total rounded to 2 decimals.
        // Success continues to client identification with the returned reference; failure does
        // nothing here.
        if (requestCode == 20197) {
            if (currentSubConta != null) {
                SibsSmartPOS.processSibsSmartPOSResponse(this, data,
                        Global.round(currentSubConta.getTotal(), 2), new SibsSmartPOS.OnSibsResponse() {
                            @Override
                            public void success(String ref) {
                                identificarCliente(currentSubConta, currentTipopag, "", ref, currentSubConta.getTotal());
                            }

                            @Override
                            public void failure() { }
                        });
                // In this branch the payment service is stopped only when a sub-account is stored;
                // the branch below stops it in every case.
                PaymentService.Companion.stop(this);
            }
        } else if (requestCode == 12345
                || requestCode == 12321 ||
                requestCode == 1233 ||
                requestCode == 1234 ||
                requestCode == 1235 ||
                requestCode == 1236 ||
                requestCode == 1237 ||
                requestCode == 1238 ||
                requestCode == 1239 ||
                requestCode == 1240 ||
                requestCode == 1241 ||
                requestCode == 1242) {
            if (resultCode == Activity.RESULT_OK && currentSubConta != null) {
                // With no result Intent, the reference is "". A RESULT_OK without an extra gives
                // null from getStringExtra.
                String ref = data != null ? data.getStringExtra("PAYMENT_TRANSACTION_ID_KEY") : "";
                identificarCliente(currentSubConta, currentTipopag, "", ref, currentSubConta.getTotal());
            }
            PaymentService.Companion.stop(this);
        } else if (requestCode == RESULT_SELECT_CLIENT) {
            if (resultCode == Activity.RESULT_OK && currentSubConta != null) {
                // On RESULT_OK, data is read without a null check, so the client screen must
                // return an Intent. isMembro is sent as 1 for a chosen client.
                String nome = data.getStringExtra("nome");
                String nif = data.getStringExtra("nif");
                processarSubConta(
                        currentSubConta,
                        currentTipopag,
                        currentCartaoPrePago,
                        currentRefPagamento,
                        currentValorEntregue,
                        nome != null ? nome : "",
                        nif != null ? nif : "",
                        1,
                        false
                );
            } else if (currentSubConta != null) {
                // Seleção sem resultado: volta a perguntar a identificação.
                identificarCliente(currentSubConta, currentTipopag, currentCartaoPrePago, currentRefPagamento, currentValorEntregue);
            }
        }
    }

    private void showProgress() {
        // Posted to the UI thread so background callers can use it. If a dialog is already
        // showing, no second one is stacked.
        runOnUiThread(() -> {
            try {
                if (progressDialog != null && progressDialog.isShowing()) return;

                progressDialog = new ProgressDialog(this, R.style.AppCompatDialogTheme_NoTitle);
                progressDialog.setMessage(getString(R.string.AceitarContaMsg) + "...");
                progressDialog.setCancelable(false);
                progressDialog.setIndeterminate(true);
                progressDialog.show();
            } catch (Exception e) {
                Logger.w(e);
            }
        });
    }

    private void hideProgress() {
        // Runs on the calling thread. Clearing the field afterwards makes the next showProgress
        // build a new dialog.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception ignored) { }
        progressDialog = null;
    }
}
