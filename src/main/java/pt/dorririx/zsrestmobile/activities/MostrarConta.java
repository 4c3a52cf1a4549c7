/*
 * Shows a table seat's bill from the local database and walks the customer through closing it. The
 * steps are language choice, an optional survey, tip selection, payment method, payment
 * integrations, customer identification, and finally the server-side close, printing and a
 * thank-you overlay. Control is passed along by callbacks and activity results: onCreate starts
 * checkPreviousData, which reaches handleSurvey, and the survey result branch builds the bill list
 * and buttons. The accept button then leads through showGratificacao, afterGratificacao,
 * identificarCliente and aceitarConta. Fields such as modopag, Total, valorGratificacao, pago and
 * the pending split-payment lists carry state between these asynchronous steps.
 */
package pt.dorririx.zsrestmobile.activities;

import androidx.appcompat.app.AppCompatActivity;
import dagger.hilt.android.AndroidEntryPoint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import kotlin.Unit;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.ZSRestApp;
import pt.dorririx.zsrestmobile.activities.payment.ZicketResponseProcessor;
import pt.dorririx.zsrestmobile.activities.settings.options.PaymentDoneOverlayRenderer;
import pt.dorririx.zsrestmobile.adapters.IdiomasAdapter;
import pt.dorririx.zsrestmobile.adapters.MostrarContaConsumoAdapter;
import pt.dorririx.zsrestmobile.api.ConsumoComunicator;
import pt.dorririx.zsrestmobile.api.FreebeeResponse;
import pt.dorririx.zsrestmobile.api.ProcessarContaRequest;
import pt.dorririx.zsrestmobile.api.ResponseMessage;
import pt.dorririx.zsrestmobile.common.ReadByCamera;
import pt.dorririx.zsrestmobile.databinding.LayoutOverlayPaymentDoneBinding;
import pt.dorririx.zsrestmobile.entidades.Consumo;
import pt.dorririx.zsrestmobile.entidades.EmentaIdioma;
import pt.dorririx.zsrestmobile.entidades.Operator;
import pt.dorririx.zsrestmobile.entidades.PaymentType;
import pt.dorririx.zsrestmobile.entidades.TipoPagamento;
import pt.dorririx.zsrestmobile.helpers.AsyncTaskRunner;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;
import pt.dorririx.zsrestmobile.helpers.DialogType;
import pt.dorririx.zsrestmobile.helpers.ExtensionsKt;
import pt.dorririx.zsrestmobile.helpers.Global;
import pt.dorririx.zsrestmobile.helpers.Logger;
import pt.dorririx.zsrestmobile.helpers.PaymentHandler;
import pt.dorririx.zsrestmobile.helpers.UIToolkit;
import pt.dorririx.zsrestmobile.integrations.display.ExternalDisplayModel;
import pt.dorririx.zsrestmobile.integrations.freebee.Freebee;
import pt.dorririx.zsrestmobile.integrations.mypos.myPOS;
import pt.dorririx.zsrestmobile.integrations.sibssmartpos.SibsSmartPOS;
import pt.dorririx.zsrestmobile.service.PaymentService;

/**
 * Hilt entry point; the generated Hilt_MostrarConta superclass sits between this activity and
 * AppCompatActivity.
 */
@AndroidEntryPoint(AppCompatActivity.class)
public class MostrarConta extends Hilt_MostrarConta {
    /**
     * Request code for SelectCliente. It is used both when the customer agrees to identify
     * themselves and when the server answers a close with error code 6.
     */
    public static final int RESULT_SELECT_CLIENT    = 6001;
    /**
     * Request code for QuestionarioActivity. handleSurvey and the survey dialog also call
     * onActivityResult directly with it, so the bill setup branch runs whether or not a survey is
     * shown.
     */
    public static final int RESULT_COMPLETE_SURVEY  = 6002;
    /**
     * Results for this code are forwarded to myPOS.paymentCompleted rather than handled here.
     */
    private static final int PAYMENT_REQUEST_CODE   = 6003;
    /**
     * Request code for DivisaoContasActivity; only a RESULT_OK answer closes this screen.
     */
    private static final int RESULT_DIVISAO_CONTAS  = 6004;

    /**
     * Payment type code used for the close. It is set from the payment dialog, may be replaced by
     * the first Freebee additional payment form, and becomes DESDOBRADO after a split payment.
     */
    private int modopag;
    /**
     * Bill total without tip. updateTotal reloads it from the database. It is replaced by the
     * rounded total when Swiss cash rounding is accepted, and it is the base for tip percentages
     * and the Zicket proportional split.
     */
    private double Total;

    private TextView tvMesa;
    private ArrayList<EmentaIdioma> idiomas;
    private AppCompatImageButton btnIdiomas;
    private View tvIdioma;
    private MostrarContaConsumoAdapter adapter;
    /**
     * Table and seat are read from the intent only in the survey result branch, so earlier calls
     * such as the first reloadTranslations see 0 and 0.
     */
    private int mesa=0,lugar=0;
    /**
     * Split-payment lines returned by request 9001. aceitarConta reads and clears this in one
     * step, so only one close attempt sends them.
     */
    private List<ProcessarContaRequest.DocPagItem> pendingMultiPayments = null;
    /**
     * Subset of the split lines that need a card, prepaid or Zicket device step, processed one at
     * a time; null means no split card sequence is running.
     */
    private List<ProcessarContaRequest.DocPagItem> pendingCardIntegrationLines = null;
    /**
     * Index into pendingCardIntegrationLines of the line currently being charged; it only advances
     * after a successful or skipped line.
     */
    private int pendingCardLineIndex = 0;
    private ProgressDialog currentPD;
    /**
     * 1 when a payment was actually performed. It is sent with the close and decides whether the
     * overlay shows a paid state.
     */
    private int pago = 0;
    /**
     * Loyalty id and coupon; only identificarCliente fills them, from a Freebee response that has
     * a client name and NIF.
     */
    private String loyaltyId ="", loyaltyCupao="";
    /**
     * Id of the selected menu language, used as the key for every getTraducaoGeral lookup; it
     * stays empty when there is one language or none.
     */
    private String idCountry="";
    /**
     * Position of the last language tapped in the picker dialog.
     */
    int countryIndex = 0;
    private Button btnAceitar;
    private Button btnAceitarSemGratificacao;
    private Button btnDividirConta;
    private LayoutOverlayPaymentDoneBinding overlayBinding;

    private SharedPreferences prefs;
    private double valorGratificacao = 0.0;
    private int selectedGratificacao = 0; // 0: nenhum, 1: pouco, 2: satisfeito, 3: muito
    /**
     * Set when the thank-you overlay is shown; the back handler then returns RESULT_OK to the
     * caller.
     */
    private boolean paymentDone = false;
    /**
     * Last Freebee/Zicket response, kept so that a later card failure can undo its discounts and
     * so the client's ecofatura flag survives the SelectCliente round trip.
     */
    private FreebeeResponse currentFreebeeResponse;
    /**
     * Whether the last Freebee process succeeded; failed card results only undo discounts when
     * this is true.
     */
    private boolean currentFreebeeSuccess;
    /**
     * External customer display model passed to Freebee.initProcess; it defaults to Off until read
     * from preferences in onCreate.
     */
    private ExternalDisplayModel lcdModel = ExternalDisplayModel.Off;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Inflates the layout, binds the included payment-done overlay, pads for system bars,
        // loads languages and starts the asynchronous bill preparation chain.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mostrar_conta);
        // The overlay binding is reused by every translateOverlay call, both for translation
        // refreshes and for the final confetti display.
        overlayBinding = LayoutOverlayPaymentDoneBinding.bind(findViewById(R.id.include_overlay_thanks));

        final View rootView = findViewById(R.id.root);
        // Pads the root by the system bars plus any display cutout. The insets are returned as
        // consumed so child views do not apply them a second time.
        ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
            Insets sysBars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            rootView.setPadding(sysBars.left, sysBars.top, sysBars.right, sysBars.bottom);
            return WindowInsetsCompat.CONSUMED;
        });

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        tvMesa = findViewById(R.id.tvMesa);
        btnIdiomas = findViewById(R.id.btnIdiomas);
        tvIdioma = findViewById(R.id.tvIdioma);
        // Languages come from the local database; the top bar and the picker only offer a choice
        // when more than one exists.
        idiomas=DbAdapter.getInstance(this).getIdiomas();

        // Must run before reloadTranslations because it sets idCountry to the first language,
        // which every translated label then uses.
        prepareTopBar();

        reloadTranslations();

        // Asynchronous: it ends by calling handleSurvey, which in turn triggers the survey branch
        // of onActivityResult where the bill list and buttons are built.
        checkPreviousData();

        // Falls back to the Off model's own code when no screen model is stored, so fromCode
        // always gets a value.
        String sc = prefs.getString(getString(R.string.pref_key_screen_model), ExternalDisplayModel.Off.getModelCode());
        lcdModel = ExternalDisplayModel.Companion.fromCode(sc);

        // Back always finishes this screen. Only after the overlay has been shown does the caller
        // receive RESULT_OK; otherwise the result stays as set elsewhere.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Se o pagamento foi feito com sucesso, devolve RESULT_OK à activity chamadora
                if (paymentDone) {
                    setResult(RESULT_OK);
                }
                finish();
            }
        });
    }

    /**
     * With two or more languages it shows the flag button and label and preselects the first
     * language. Otherwise both views are made INVISIBLE, which keeps their layout space, and
     * idCountry stays unchanged.
     */
    private void prepareTopBar() {
        if (idiomas != null && idiomas.size()>1) {
            if (btnIdiomas != null) {
                btnIdiomas.setVisibility(View.VISIBLE);
                Bitmap flag = idiomas.get(0).getFlagBitmap();
                btnIdiomas.setImageBitmap(flag);
                btnIdiomas.setOnClickListener(v -> selectLanguage());
            }
            if (tvIdioma != null) {
                tvIdioma.setVisibility(View.VISIBLE);
            }
            idCountry = idiomas.get(0).getId();
        } else {
            if (btnIdiomas != null) {
                btnIdiomas.setVisibility(View.INVISIBLE);
            }
            if (tvIdioma != null) {
                tvIdioma.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Looks up a pending bill request for the global table and seat. When that request carries a
     * loyalty id, any discounts already applied to the lines are cancelled with Freebee, the
     * pending request is cancelled, and the consumption is refetched before continuing to the
     * survey. Otherwise it goes straight to the survey.
     */
    public void checkPreviousData() {
        Global.getPedidoConta(this, Global.getInstance().mesa, Global.getInstance().lugar, pedidoConta -> {
            if (pedidoConta != null && pedidoConta.id_loyalty != null && !pedidoConta.id_loyalty.isEmpty()) {
                // Builds a cancel request listing every line with a positive discount, keyed by
                // the line id.
                FreebeeResponse anulaFreebeeResponse = new FreebeeResponse();
                anulaFreebeeResponse.desconto = new FreebeeResponse.Desconto();
                anulaFreebeeResponse.desconto.linha = new ArrayList<>();
                DbAdapter db = DbAdapter.getInstance(this);
                final ArrayList<Consumo> consumoToDisplaySemServicos = db.getConsumoToDisplaySemServicos(Global.getInstance().mesa, Global.getInstance().lugar, false, false);
                for (Consumo c : consumoToDisplaySemServicos) {
                    FreebeeResponse.Desconto.LinhaDesconto linhaDesconto = new FreebeeResponse.Desconto.LinhaDesconto();
                    linhaDesconto.posicao = String.valueOf(c.getId());
                    // The discount is the list price times quantity minus the charged value. For
                    // example, price 2.50 × qty 2 − value 4.00 gives 1.00, which is sent. Price
                    // 3.00 × qty 1 − value 3.00 gives 0 and is skipped. Negative results are
                    // clamped to 0 and also skipped.
                    double valorDesconto = c.getPreco() * c.getQtd() - c.getValor();
                    if (valorDesconto<0)
                        valorDesconto=0;
                    linhaDesconto.valor = String.valueOf(valorDesconto);
                    if (valorDesconto>0)
                        anulaFreebeeResponse.desconto.linha.add(linhaDesconto);
                }
                // The three calls are nested so that each waits for the previous one: undo
                // discounts, cancel the pending request, refetch consumption, then run
                // handleSurvey.
                Freebee.anulaDescontos(this, anulaFreebeeResponse, () -> {
                    Global.cancelPedidoConta(this, Global.getInstance().mesa, Global.getInstance().lugar, pedido -> Global.fetchCurrentConsumo(this, false,this::handleSurvey));
                });
            } else {
                handleSurvey();
            }
        });
    }

    /**
     * The survey is offered only when the prefEnableQuestion preference is on and a questionnaire
     * is stored. Both other cases jump straight to the survey result branch as a cancelled survey.
     */
    public void handleSurvey() {
        if (prefs.getBoolean("prefEnableQuestion", false)) {
            if (DbAdapter.getInstance(this).getQuestionario() != null) {
                ShowSurvey();
            } else {
                onActivityResult(RESULT_COMPLETE_SURVEY, RESULT_CANCELED, null);
            }
        } else {
            onActivityResult(RESULT_COMPLETE_SURVEY, RESULT_CANCELED, null);
        }
    }

    /**
     * Lists each language's name, using an empty string for a null name, and its flag. It
     * preselects the entry whose id matches idCountry, or the first entry when none matches.
     * Nothing happens with fewer than two languages.
     */
    public void selectLanguage() {
        if (idiomas != null && idiomas.size() > 1) {
            ArrayList<String> tempListDesc = new ArrayList<>();
            ArrayList<Bitmap> tempListImages = new ArrayList<>();
            int id =0;
            int index = 0;
            for (EmentaIdioma ei : idiomas) {
                tempListDesc.add(ei.getName() == null ? "" : ei.getName());
                tempListImages.add(ei.getFlagBitmap());
                if (idCountry.equals(ei.getId()))
                    id=index;
                index++;
            }
            IdiomasAdapter idiomalistadapter = new IdiomasAdapter(MostrarConta.this,tempListDesc,tempListImages);
            final AlertDialog.Builder builder = new AlertDialog.Builder(MostrarConta.this, R.style.AppCompatDialogTheme)
                    .setSingleChoiceItems(idiomalistadapter, id, (dialog, item) -> {
                        countryIndex=item;
                        if (!(idCountry.equals(idiomas.get(countryIndex).getId()))) {
                            if (btnIdiomas != null) {
                                Bitmap flag = idiomas.get(countryIndex).getFlagBitmap();
                                btnIdiomas.setImageBitmap(flag);
                            }
                            idCountry = idiomas.get(countryIndex).getId();
                            reloadTranslations();
                        }
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            // Ignore
                        }
                    })
                    .setCancelable(true)
                    .setTitle(R.string.pref_locale);
            // The dialog is shown only once the activity is resumed, and a failure to show it is
            // ignored. The lambda returns Unit.INSTANCE because launchOnResumed takes a Kotlin
            // function.
            ExtensionsKt.launchOnResumed(this, () -> {
                try {
                    builder.show();
                } catch (Exception e) {
                    // Ignore
                }
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Re-reads every visible label through getTraducaoGeral, falling back to the app's own string
     * resource. It also pushes the language to the list adapter, refreshes the total text and
     * re-renders the overlay without confetti.
     */
    private void reloadTranslations() {
        // The table description suffix uses the mesa and lugar fields, so it shows table 0 until
        // the survey branch has read the intent.
        String suffix = " (" + Global.getMesaDescription(MostrarConta.this, mesa, lugar) + ")";
        String origTitulo = DbAdapter.getInstance(MostrarConta.this).getTraducaoGeral(idCountry, "conta", getString(R.string.title_activity_mostrar_conta)) + suffix;
        tvMesa.setText(origTitulo);
        if (adapter != null) {
            adapter.setCountryId(idCountry);
        }
        updateTotal();
        ((Button) findViewById(R.id.aceitarconta)).setText(DbAdapter.getInstance(MostrarConta.this).getTraducaoGeral(idCountry, "aceitarconta", getString(R.string.AceitarConta)));
        ((Button) findViewById(R.id.aceitarcontaSemGratificacao)).setText(DbAdapter.getInstance(MostrarConta.this).getTraducaoGeral(idCountry, "semgratificacao", getString(R.string.AceitarContaSemGratificacao)));
        ((TextView) findViewById(R.id.gratificacaoHeader)).setText(DbAdapter.getInstance(MostrarConta.this).getTraducaoGeral(idCountry, "gratificacao", getString(R.string.gratificacao)));
        ((TextView) findViewById(R.id.customLabel)).setText(DbAdapter.getInstance(MostrarConta.this).getTraducaoGeral(idCountry, "customgratificacao", getString(R.string.gratificacaoCustom)));
        // Renders the overlay in the new language without confetti; the celebratory version is
        // only drawn by showWaitForWaiterOverlay.
        translateOverlay(idCountry, false);
    }

    /**
     * Asks whether the customer wants to fill the survey; the dialog cannot be dismissed without
     * an answer.
     */
    private void ShowSurvey()
    {
        final AlertDialog.Builder dialogCancelaPedido = new AlertDialog.Builder(this, R.style.AppCompatDialogTheme)
                .setMessage(R.string.fill_survey)
                .setTitle(R.string.survey)
                .setIcon(R.drawable.questionario)
                .setCancelable(false)
                .setNegativeButton(R.string.no, (dialog, which) -> {
                    try {
                        dialog.dismiss();
                    } catch (Exception ignored) {
                    }
                    // Declining takes the same path as a disabled survey, so bill setup continues.
                    onActivityResult(RESULT_COMPLETE_SURVEY, RESULT_CANCELED, null);
                })
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    try {
                        dialog.dismiss();
                    } catch (Exception ignored) {
                    }
                    // The questionnaire's result returns under RESULT_COMPLETE_SURVEY, and that
                    // branch ignores the result code, so setup continues however the survey ends.
                    startActivityForResult(new Intent(MostrarConta.this, QuestionarioActivity.class), RESULT_COMPLETE_SURVEY);
                });
        ExtensionsKt.launchOnResumed(MostrarConta.this, () -> {
            try {
                dialogCancelaPedido.show();
            } catch (Exception ignored) {
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Procede à identificação do cliente ou diretamente ao fecho da conta.
     * A ecofatura é obtida da resposta Freebee.
     */
    private void identificarCliente(FreebeeResponse freebeeResponse, String cartaoPrePago, String transactionId) {
        // The ecofatura flag is 0 unless a Freebee client is present in the response.
        int ecofatura = (freebeeResponse != null && freebeeResponse.cliente != null) ? freebeeResponse.cliente.ecofatura : 0;

        // A Freebee client with both name and NIF sets the global and local coupon and the loyalty
        // id, even when the NIF turns out to be empty.
        if (freebeeResponse != null && freebeeResponse.cliente != null && freebeeResponse.cliente.nome != null && freebeeResponse.cliente.nif != null) {
            Global.getInstance().cupaoFreebee = freebeeResponse.cupao;
            loyaltyCupao = freebeeResponse.cupao;
            loyaltyId = String.valueOf(freebeeResponse.id_yloyalty);
            // Cliente Freebee com nome e NIF → fecha diretamente com ecofatura
            if (!freebeeResponse.cliente.nif.isEmpty()) {
                aceitarConta(freebeeResponse.cliente.nome,
                        freebeeResponse.cliente.nif,
                        1,
                        modopag,
                        mesa,
                        lugar,
                        pago,
                        loyaltyId,
                        loyaltyCupao,
                        cartaoPrePago,
                        transactionId,
                        ecofatura);
                return;
            }
        }
        // Without a usable Freebee client, the customer is asked whether to identify. Yes opens
        // SelectCliente and passes on the payment flag, prepaid card and transaction id. No closes
        // the bill anonymously with mode 0 and empty name and NIF.
        final AlertDialog.Builder alertIdentificarCliente = new AlertDialog.Builder(this, R.style.AppCompatDialogTheme)
                .setMessage(R.string.IdentificarClienteMsg)
                .setTitle(R.string.IdentificarClienteTitle)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setCancelable(false)
                .setPositiveButton(R.string.yes, (dialog, whichButton) -> {
                    Intent i = new Intent(MostrarConta.this, SelectCliente.class);
                    i.putExtra("isModoCliente", true);
                    i.putExtra("pago", pago);
                    i.putExtra("cartaoPrePago", cartaoPrePago);
                    i.putExtra("PAYMENT_TRANSACTION_ID_KEY", transactionId);
                    startActivityForResult(i, RESULT_SELECT_CLIENT);
                })
                .setNegativeButton(R.string.no, (dialog, whichButton) -> {
                    aceitarConta("", "", 0, modopag, mesa, lugar, pago, loyaltyId, loyaltyCupao, cartaoPrePago, transactionId, ecofatura);
                    try {
                        dialog.dismiss();
                    } catch (Exception ignored) {
                    }
                });
        ExtensionsKt.launchOnResumed(MostrarConta.this, () -> {
            try {
                alertIdentificarCliente.show();
            } catch (Exception ignored) {
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Fecha a conta no servidor.
     * @param ecofatura valor da ecofatura vindo da resposta Freebee.
     */
    private void aceitarConta(String nome, String nif, int modocliente, int modopag, int mesa,
                              int numlugar, int pago, String loyalty_id, String loyaltyCupao, String cartaoPrePago,
                              String transactionId, int ecofatura) {
        // Closes the bill on a background task. For Swiss cash payments it first applies
        // server-side rounding and may ask the customer to confirm it. It then sends either a
        // split-payment or a single-payment close, reverts the rounding when the close fails, and
        // finally prints, shows an error, or shows the overlay.
        showProgressDialog();


        new AsyncTaskRunner().executeAsync(() -> {
            // Rounding happens on the server before the lines are read, so the close below works
            // on the rounded consumption.
            if (usesSwissCashRounding(modopag)) {
                ConsumoComunicator.ApplySwissRoundingResponse swissResponse = ConsumoComunicator.getInstance().applySwissRounding(MostrarConta.this, mesa, numlugar);
                // A failed rounding call becomes a synthetic close response. It carries the
                // server's error text or a generic message, and the server's error code, or 500
                // when there is no response.
                if (!isSuccessResponse(swissResponse)) {
                    ConsumoComunicator.ProcessarContaResponse errorResponse = new ConsumoComunicator.ProcessarContaResponse();
                    String error = swissResponse != null && swissResponse.getError() != null && !swissResponse.getError().isEmpty()
                            ? swissResponse.getError()
                            : getString(R.string.ProcessaContaMsgError);
                    errorResponse.setError(error);
                    errorResponse.setErrorcode(swissResponse != null ? swissResponse.getErrorcode() : 500);
                    return errorResponse;
                }
                // A confirmation is only asked for when the rounded total differs by more than
                // 0.001. For example, 12.33 rounded to 12.35 differs by 0.02 and is asked, while
                // an exact match is not.
                if (Math.abs(swissResponse.getRoundedTotal() - swissResponse.getOriginalTotal()) > 0.001d) {
                    // The background thread blocks on this latch until the UI dialog is answered.
                    // If the dialog cannot be shown, the latch is released with the default answer
                    // of true, so the rounding is kept.
                    CountDownLatch latch = new CountDownLatch(1);
                    final boolean[] confirmRounding = {true};
                    runOnUiThread(() -> {
                        try {
                            AlertDialog dialog = new AlertDialog.Builder(MostrarConta.this, R.style.AppCompatDialogTheme)
                                    .setTitle(R.string.SwissRoundingTitle)
                                    .setMessage(getString(R.string.SwissRoundingConfirmation, Global.getValorStr(swissResponse.getRoundedTotal())))
                                    .setCancelable(false)
                                    .setPositiveButton(R.string.continuar, (d, which) -> {
                                        confirmRounding[0] = true;
                                        latch.countDown();
                                    })
                                    .setNegativeButton(R.string.no, (d, which) -> {
                                        confirmRounding[0] = false;
                                        latch.countDown();
                                    })
                                    .create();
                            dialog.show();
                        } catch (Exception e) {
                            Logger.w(e);
                            latch.countDown();
                        }
                    });
                    try {
                        latch.await();
                    } catch (InterruptedException e) {
                        Logger.w(e);
                    }
                    // When the customer declines, the rounding is reverted and the consumption
                    // refetched. Error code -2 is returned, which the result callback turns into
                    // reopening the payment method dialog.
                    if (!confirmRounding[0]) {
                        ConsumoComunicator.getInstance().revertSwissRounding(MostrarConta.this, mesa, numlugar);
                        Global.doFetchConsumo(MostrarConta.this, mesa, numlugar);
                        ConsumoComunicator.ProcessarContaResponse errorResponse = new ConsumoComunicator.ProcessarContaResponse();
                        errorResponse.setErrorcode(-2);
                        return errorResponse;
                    }
                    // The rounded total replaces Total, so the amount sent with the close matches
                    // the rounded lines.
                    Total = swissResponse.getRoundedTotal();
                }

                // Uses the consumption returned by the rounding call when present, and otherwise
                // refetches it from the server.
                ArrayList<Consumo> consumo = swissResponse.getConsumo();
                if (consumo != null) {
                    Global.saveConsumo(MostrarConta.this, mesa, numlugar, consumo);
                } else {
                    Global.doFetchConsumo(MostrarConta.this, mesa, numlugar);
                }
            }

            DbAdapter db = DbAdapter.getInstance(MostrarConta.this);
            // Service lines are excluded; an empty bill is answered locally with error 500 and no
            // server call.
            final ArrayList<Consumo> consumoToDisplaySemServicos = db.getConsumoToDisplaySemServicos(mesa, numlugar, false, false);

            ConsumoComunicator.ProcessarContaResponse response;
            if (consumoToDisplaySemServicos.isEmpty()) {
                response = new ConsumoComunicator.ProcessarContaResponse();
                response.setError("Sem artigos");
                response.setErrorcode(500);
            } else {
                // Taken and cleared together, so a retry from the error dialog sends a
                // single-payment close instead of reusing the split lines.
                List<ProcessarContaRequest.DocPagItem> multiLines = pendingMultiPayments;
                pendingMultiPayments = null;
                if (multiLines != null && !multiLines.isEmpty()) {
                    response = ConsumoComunicator.getInstance().aceitarContaParcialComMultiplos(MostrarConta.this,
                            nome, nif, modocliente, modopag, mesa, numlugar, pago, 0,
                            Total, valorGratificacao, loyalty_id, loyaltyCupao,
                            consumoToDisplaySemServicos, cartaoPrePago, transactionId, ecofatura, multiLines);
                } else {
                    response = ConsumoComunicator.getInstance().aceitarContaParcial(MostrarConta.this,
                            nome, nif, modocliente, modopag, mesa, numlugar, pago, 0,
                            Total, valorGratificacao, loyalty_id, loyaltyCupao,
                            consumoToDisplaySemServicos, cartaoPrePago, transactionId, ecofatura);
                }
            }

            // Any failed close under Swiss rounding reverts the rounding, and the local
            // consumption is refetched only when the revert itself succeeded.
            if (usesSwissCashRounding(modopag) && (response == null || response.getErrorcode() != 0)) {
                ResponseMessage revertResponse = ConsumoComunicator.getInstance().revertSwissRounding(MostrarConta.this, mesa, numlugar);
                if (isSuccessResponse(revertResponse)) {
                    Global.doFetchConsumo(MostrarConta.this, mesa, numlugar);
                }
            }

            return response;
        }, response -> {
            // Runs with the close result: the progress dialog is hidden and the total text is
            // refreshed before any branch.
            hideProgressDialog();
            updateTotal();
            if (response == null) return;

            // -2 only comes from a declined rounding, and it sends the customer back to choosing a
            // payment method.
            if (response.getErrorcode()==-2) {
                afterGratificacao();
                return;
            }
            if (response.getErrorcode() == 0) {
                // On success, documents are printed and the overlay is shown afterwards. With
                // ecofatura 1 a notice that the invoice was emailed replaces printing, and with no
                // documents the overlay is shown directly.
                ArrayList docs = response.getPrint();
                if (docs != null) {
                    if (ecofatura == 1) {
                        UIToolkit.showDialog(MostrarConta.this,
                                DialogType.SUCCESS,
                                R.string.ecofatura,
                                R.string.ecofatura_enviada_email,
                                R.string.ok,
                                null,
                                5,
                                new UIToolkit.ConfirmationDialogListener() {
                                    @Override
                                    public void onPositiveResponse() {
                                        showWaitForWaiterOverlay();
                                    }
                                });
                    } else {
                        Global.printDocs(MostrarConta.this, docs, 0, true, () -> showWaitForWaiterOverlay());
                    }
                } else {
                    showWaitForWaiterOverlay();
                }
            } else {
                // Any other error code shows the server's message. Code 6 opens client selection
                // after OK, and code 100 adds a retry button that repeats the close with the same
                // arguments.
                final AlertDialog.Builder messageAlert = new AlertDialog.Builder(MostrarConta.this, R.style.AppCompatDialogTheme)
                            .setMessage(response.getError())
                            .setCancelable(false)
                            .setTitle(R.string.error)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setPositiveButton(R.string.ok, (dialog, which) -> {
                                try {
                                    dialog.dismiss();
                                } catch (Exception ignored) {
                                }
                                if (response.getErrorcode() == 6) {
                                    Intent i = new Intent(MostrarConta.this, SelectCliente.class);
                                    i.putExtra("isModoCliente", true);
                                    i.putExtra("pago", pago);
                                    i.putExtra("cartaoPrePago", cartaoPrePago);
                                    i.putExtra("PAYMENT_TRANSACTION_ID_KEY", transactionId);
                                    startActivityForResult(i, RESULT_SELECT_CLIENT);
                                }
                            });
                    if (response.getErrorcode() == 100) {
                        messageAlert.setNegativeButton(R.string.TentarNovamente, (d, w) -> {
                            aceitarConta(nome, nif, modocliente, modopag, mesa, numlugar, pago, loyalty_id, loyaltyCupao,
                                    cartaoPrePago, transactionId, ecofatura);
                            try {
                                d.dismiss();
                            } catch (Exception ignored) {
                            }
                        });
                    }
                    ExtensionsKt.launchOnResumed(MostrarConta.this, () -> {
                        try {
                            messageAlert.show();
                        } catch (Exception ignored) {
                        }
                        return Unit.INSTANCE;
                    });
                }
        });
    }

    /**
     * Swiss rounding applies only to the cash payment type when the global country code is CH,
     * compared without case.
     */
    private boolean usesSwissCashRounding(int modopag) {
        return modopag == PaymentType.DINHEIRO.code
                && Global.getInstance().countryCode.equalsIgnoreCase("CH");
    }

    /**
     * A response counts as successful only when it exists, has error code 0, and has a null or
     * empty error text.
     */
    private boolean isSuccessResponse(ResponseMessage response) {
        return response != null
                && response.getErrorcode() == 0
                && (response.getError() == null || response.getError().isEmpty());
    }

    /**
     * Posted to the UI thread because aceitarConta calls it before starting its background work.
     * The dialog is kept in currentPD so hideProgressDialog can close it.
     */
    private void showProgressDialog() {
        runOnUiThread(() -> {
            try {
                currentPD=new ProgressDialog(this, R.style.AppCompatDialogTheme_NoTitle);
                currentPD.setMessage(getString(R.string.AceitarContaMsg) + "...");
                currentPD.setCancelable(false);
                currentPD.setIndeterminate(true);
                currentPD.show();
            } catch (Exception e) {
                Logger.w(e);
            }
        });
    }

    /**
     * Can be called repeatedly, also from onDestroy; dismiss failures are ignored and the
     * reference is always cleared.
     */
    public void hideProgressDialog() {
        try {
            if (currentPD!=null && currentPD.isShowing())
                currentPD.dismiss();
        } catch (Exception ignored) {}
        currentPD=null;
    }

    /**
     * Always reloads Total from the database, even when the total view is missing. The text shows
     * an optional discount line followed by the total including the tip; for example, Total 20.00
     * with a 2.00 tip shows 22.00.
     */
    private void updateTotal() {
        DbAdapter db = DbAdapter.getInstance(MostrarConta.this);
        Total=db.getTotalConsumo(mesa,lugar);
        TextView txt = findViewById(R.id.BillTotal);
        if (txt!=null) {
            double totalDescontos = 0;
            // Unlike the other calls, the fourth argument here is true; the discount sum only
            // counts lines with a positive discount field.
            final ArrayList<Consumo> consumoToDisplaySemServicos = db.getConsumoToDisplaySemServicos(mesa, lugar, false, true);
            for (Consumo c : consumoToDisplaySemServicos) {
                if (c.getDesconto()>0) {
                    totalDescontos += c.getPreco() * c.getQtd() - c.getValor();
                }
            }
            String str="";
            if (totalDescontos>0)
                str+=DbAdapter.getInstance(this).getTraducaoGeral(idCountry, "desconto",getString(R.string.TotalDescontos)) + " " + Global.getValorStr(totalDescontos) + "\n";
            txt.setText(
                    str +
                    DbAdapter.getInstance(MostrarConta.this).getTraducaoGeral(idCountry, "total", getString(R.string.DocTotal)) + " " + Global.getValorStr(Total + valorGratificacao));
        }
    }

    /**
     * Percent of the current Total, rounded to two decimals by Global.round; for example, 10% of
     * 23.40 gives 2.34.
     */
    private double getValorGratificacaoForPercent(int percent) {
        return Global.round(percent*Total/100,2);
    }

    /**
     * Every tip change refreshes both the total text and the tip widgets so the highlight and the
     * buttons stay consistent.
     */
    private void setValorGratificacao(double novoValor) {
        valorGratificacao = novoValor;
        updateTotal();
        updateGratificacaoUI();
    }

    /**
     * Shows the tip panel with the three configured rates and their amounts, highlights the
     * selected rating, and rewires the three tip choices, the custom value field and the accept
     * button. Listeners are replaced on every call. This relies on btnAceitar and
     * btnAceitarSemGratificacao having been looked up in the survey result branch.
     */
    private void updateGratificacaoUI() {
        findViewById(R.id.gratificacaoContainer).setVisibility(View.VISIBLE);
        View pouco = findViewById(R.id.smilePoucoSatisfeitoContainer);
        View satisfeito = findViewById(R.id.smileSatisfeitoContainer);
        View muito = findViewById(R.id.smileMuitoSatisfeitoContainer);
        ImageView imgPouco = findViewById(R.id.smilePoucoSatisfeitoImage);
        ImageView imgSatisfeito = findViewById(R.id.smileSatisfeitoImage);
        ImageView imgMuito = findViewById(R.id.smileMuitoSatisfeitoImage);
        TextView txtPouco = findViewById(R.id.smilePoucoSatisfeitoValor);
        TextView txtSatisfeito = findViewById(R.id.smileSatisfeitoValor);
        TextView txtMuito = findViewById(R.id.smileMuitoSatisfeitoValor);
        TextView taxaPouco = findViewById(R.id.smilePoucoSatisfeitoTaxa);
        TextView taxaSatisfeito = findViewById(R.id.smileSatisfeitoTaxa);
        TextView taxaMuito = findViewById(R.id.smileMuitoSatisfeitoTaxa);

        TextView txtCustomValue = findViewById(R.id.customValue);

        // Atualizar as taxas de exibição
        taxaPouco.setText(Global.getInstance().gorjetaTaxaPouco + "%");
        taxaSatisfeito.setText(Global.getInstance().gorjetaTaxaSatisfeito + "%");
        taxaMuito.setText(Global.getInstance().gorjetaTaxaMuito + "%");



        // Amounts are recomputed from the current Total, so they follow any change such as Swiss
        // rounding.
        double valorPouco = getValorGratificacaoForPercent(Global.getInstance().gorjetaTaxaPouco);
        double valorSatisfeito = getValorGratificacaoForPercent(Global.getInstance().gorjetaTaxaSatisfeito);
        double valorMuito = getValorGratificacaoForPercent(Global.getInstance().gorjetaTaxaMuito);
        txtPouco.setText(Global.getValorStr(valorPouco));
        txtSatisfeito.setText(Global.getValorStr(valorSatisfeito));
        txtMuito.setText(Global.getValorStr(valorMuito));

        int disabledColor = getResources().getColor(R.color.disabled_grey);
        int grey = getResources().getColor(R.color.material_grey);
        int green = getResources().getColor(R.color.material_green);
        int yellow = getResources().getColor(R.color.material_yellow);
        int red = getResources().getColor(R.color.material_red);
        // Cases 1 to 3 highlight one choice in red, yellow or green and fade the other two to 0.2
        // alpha; case 0, no choice or a custom value, shows all three at full alpha in the
        // disabled colour.
        switch (selectedGratificacao) {
            case 1:
                imgPouco.setAlpha(1f);
                txtPouco.setTextColor(red);
                taxaPouco.setTextColor(red);
                imgSatisfeito.setAlpha(0.2f);
                txtSatisfeito.setTextColor(grey);
                taxaSatisfeito.setTextColor(grey);
                imgMuito.setAlpha(0.2f);
                txtMuito.setTextColor(grey);
                taxaMuito.setTextColor(grey);
                break;
            case 2:
                imgPouco.setAlpha(0.2f);
                txtPouco.setTextColor(grey);
                taxaPouco.setTextColor(grey);
                imgSatisfeito.setAlpha(1f);
                txtSatisfeito.setTextColor(yellow);
                taxaSatisfeito.setTextColor(yellow);
                imgMuito.setAlpha(0.2f);
                txtMuito.setTextColor(grey);
                taxaMuito.setTextColor(grey);
                break;
            case 3:
                imgPouco.setAlpha(0.2f);
                txtPouco.setTextColor(grey);
                taxaPouco.setTextColor(grey);
                imgSatisfeito.setAlpha(0.2f);
                txtSatisfeito.setTextColor(grey);
                taxaSatisfeito.setTextColor(grey);
                imgMuito.setAlpha(1f);
                txtMuito.setTextColor(green);
                taxaMuito.setTextColor(green);
                break;
            case 0:
                imgPouco.setAlpha(1f);
                txtPouco.setTextColor(disabledColor);
                taxaPouco.setTextColor(disabledColor);
                imgSatisfeito.setAlpha(1f);
                txtSatisfeito.setTextColor(disabledColor);
                taxaSatisfeito.setTextColor(disabledColor);
                imgMuito.setAlpha(1f);
                txtMuito.setTextColor(disabledColor);
                taxaMuito.setTextColor(disabledColor);
                break;
        }
        pouco.setOnClickListener(v -> {
            selectedGratificacao = 1;
            setValorGratificacao(getValorGratificacaoForPercent(Global.getInstance().gorjetaTaxaPouco));
        });
        satisfeito.setOnClickListener(v -> {
            selectedGratificacao = 2;
            setValorGratificacao(getValorGratificacaoForPercent(Global.getInstance().gorjetaTaxaSatisfeito));
        });
        muito.setOnClickListener(v -> {
            selectedGratificacao = 3;
            setValorGratificacao(getValorGratificacaoForPercent(Global.getInstance().gorjetaTaxaMuito));
        });
        // With no tip only the no-tip button is shown. Otherwise the accept button is shown with
        // the next-step label instead.
        if (valorGratificacao == 0) {
            btnAceitar.setVisibility(View.GONE);
            btnAceitarSemGratificacao.setVisibility(View.VISIBLE);
        } else {
            btnAceitar.setVisibility(View.VISIBLE);
            btnAceitarSemGratificacao.setVisibility(View.GONE);
            btnAceitar.setText(R.string.AceitarContaNext);
        }
        // From this point the accept button goes straight to payment, so a second press does not
        // reopen the tip panel.
        btnAceitar.setOnClickListener(v -> afterGratificacao());

        txtCustomValue.setOnClickListener(v -> {
            String title = DbAdapter.getInstance(this).getTraducaoGeral(idCountry, "gratificacao", getString(R.string.gratificacao));
            // The picker starts at the current tip. A non-negative result clears the preset
            // selection and becomes the tip, while a negative result only shows an invalid-value
            // toast.
            NumberPickerDialogFragment.Companion.show(this, title, valorGratificacao, 0, Global.getInstance().MOEDA, false, true, true, false,2,ReadByCamera.NO_READ, null, result -> {
                if (result>=0) {
                    selectedGratificacao=0;
                    setValorGratificacao(result);
                }
                else UIToolkit.toast(this,R.string.InvalidValueMsg);
            });
        });
        if (valorGratificacao>0)
            txtCustomValue.setText(Global.getValorStr(valorGratificacao));
        else
            txtCustomValue.setText("");
    }

    /**
     * When tips are enabled (useGorjeta 1) the tip panel is shown. Otherwise the tip is forced to
     * 0 and payment starts at once.
     */
    private void showGratificacao() {
        selectedGratificacao = 0; // Reset selection
        if (Global.getInstance().useGorjeta==1) {
            updateGratificacaoUI();
        } else {
            valorGratificacao = 0;
            afterGratificacao();
        }
    }

    /**
     * Offers the bill payment types, hiding some according to preferences, operator permission and
     * the Zicket setting. It then runs the chosen payment either directly or after a
     * Freebee/Zicket process, and passes the outcome to identificarCliente. Any user action
     * reported by a payment handler reopens this dialog.
     */
    public void afterGratificacao() {

        ArrayList<CharSequence> tempList = new ArrayList<>();
        DbAdapter db = DbAdapter.getInstance(MostrarConta.this);
        final ArrayList<TipoPagamento> tiposPagamento = db.getTiposPagamento(TipoPagamento.TiposPagamentoTarget.BILL, true);

        boolean noBackendSupplement = false;
        Operator emp = Global.getInstance().getEmp();
        // An operator lacking permission 21 cannot use MEO Wallet or MB WAY, whatever the
        // preferences say.
        if (emp!=null && !emp.hasPermission(21))
            noBackendSupplement=true;

        TipoPagamento meowallet = null;
        TipoPagamento mbway = null;
        TipoPagamento seamless = null;
        // MEO Wallet and MB WAY are hidden when their preference is 0 or the permission is
        // missing; Seamless is hidden only when its preference is 0.
        for (TipoPagamento item : tiposPagamento) {
            if (item.codigo==PaymentType.MEOWALLET.code && (prefs.getInt("meowallet", 0) == 0 || noBackendSupplement)) // MEOWALLET
                meowallet = item;
            else if (item.codigo==PaymentType.MBWAY.code && (prefs.getInt("MBWay", 0) == 0 || noBackendSupplement)) // MBWAY
                mbway = item;
            else if (item.codigo==PaymentType.SEAMLESS.code  && prefs.getInt("seamless", 0) == 0) // SEAMLESS
                seamless = item;
        }
        if (meowallet!=null)
            tiposPagamento.remove(meowallet);
        if (mbway!=null)
            tiposPagamento.remove(mbway);
        if (seamless!=null)
            tiposPagamento.remove(seamless);
        
        if (!Global.getInstance().useZicket) {
            tiposPagamento.removeIf(item -> item.codigo == PaymentType.ZICKET.code);
        }
        for (TipoPagamento item : tiposPagamento) {
            tempList.add(item.descricao);
        }
        // The labels come from the filtered list, so the tapped index maps directly into
        // tiposPagamento below.
        final CharSequence[] cItems = tempList.toArray(new CharSequence[]{});
        final AlertDialog.Builder builderSwitch = new AlertDialog.Builder(this, R.style.AppCompatDialogTheme);
        builderSwitch.setTitle(R.string.ModoPagamento);
        builderSwitch.setCancelable(false);
        builderSwitch
                .setSingleChoiceItems(cItems, -1, (dialog, item) -> {
                    try {
                        dialog.dismiss();
                    } catch (Exception ignored) {
                    }
                    modopag = tiposPagamento.get(item).codigo;

                    // Handle payment method (physical POS or cash)
                    if (!Global.getInstance().useFreebee) {
                        currentFreebeeResponse = null;
                        currentFreebeeSuccess = false;
                        final ArrayList<Consumo> consumoToDisplaySemServicos = db.getConsumoToDisplaySemServicos(Global.getInstance().mesa, Global.getInstance().lugar, false, false);
                        PaymentHandler.handlePayment(this, true, false, modopag, valorGratificacao, consumoToDisplaySemServicos, new PaymentHandler.OperationListener() {
                            @Override
                            public void onOperationCompleted(boolean status, boolean paymentPerformed, String cartaoPrePago,String transactionId) {
                                if (status) {
                                    pago=paymentPerformed?1:0;
                                    if (pago==1)
                                        identificarCliente(null, cartaoPrePago, transactionId);
                                } else {
                                    pago = 0;
                                    identificarCliente(null, cartaoPrePago, transactionId);
                                }
                            }
                            @Override
                            public void onUserAction(PaymentHandler.UserAction action) {
                                afterGratificacao();
                            }
                        });
                    } else {
                        // With Freebee, its process runs first. Cancelling ends the flow silently,
                        // and a failure with a message shows it as a toast.
                        Freebee.initProcess(this, false, null, lcdModel, false, null, (response, success, isCancelled, cardLines, nextCard) -> {
                            if (isCancelled)
                                return;
                            currentFreebeeResponse = response;
                            currentFreebeeSuccess = success;
                            if (!success && response != null && response.error_msg != null && !response.error_msg.isEmpty())
                                UIToolkit.toast(this, "Freebee: " + response.error_msg);
                            if (success && response != null) {
                                // When Freebee returns no discount but additional payment forms,
                                // the first form's code becomes the payment type. The flow stops
                                // if that form covers less than the global total or if more than
                                // one form was returned.
                                if (response.desconto == null && response.formasPagamentoAdicionais != null && response.formasPagamentoAdicionais.forma != null && !response.formasPagamentoAdicionais.forma.isEmpty()) {
                                    modopag = Integer.parseInt(response.formasPagamentoAdicionais.forma.get(0).codigo);
                                    if (Double.parseDouble(response.formasPagamentoAdicionais.forma.get(0).valor) < Global.getInstance().getTotal() || response.formasPagamentoAdicionais.forma.size() > 1) {
                                        UIToolkit.toast(this, R.string.cannot_close_multiple_payments);
                                        return;
                                    }
                                }
                                // After a Freebee success the consumption is refetched so that
                                // applied discounts show in the total before charging.
                                Global.fetchCurrentConsumo(this, false, () -> {
                                    updateTotal();
                                    final ArrayList<Consumo> consumoToDisplaySemServicos = db.getConsumoToDisplaySemServicos(Global.getInstance().mesa, Global.getInstance().lugar, false, false);
                                    PaymentHandler.handlePayment(this, true, false, modopag, valorGratificacao, consumoToDisplaySemServicos, new PaymentHandler.OperationListener() {
                                        @Override
                                        public void onOperationCompleted(boolean status, boolean paymentPerformed, String cartaoPrePago,String transactionId) {
                                            // If the charge reported success without a payment,
                                            // Freebee discounts are undone and the total
                                            // refreshed, and the bill is not closed.
                                            if (!paymentPerformed && status) {
                                                if (response.desconto!=null) {
                                                    Freebee.anulaDescontos(MostrarConta.this, response, () -> Global.fetchCurrentConsumo(MostrarConta.this, false, () -> {
                                                        updateTotal();
                                                    }));
                                                }
                                                return;
                                            }
                                            identificarCliente(response, cartaoPrePago, transactionId);
                                        }
                                        @Override
                                        public void onUserAction(PaymentHandler.UserAction action) {
                                            afterGratificacao();
                                        }
                                    });
                                });
                                return;
                            }
                            // A Freebee failure or an empty response falls back to the plain
                            // payment path, without any loyalty data.
                            final ArrayList<Consumo> consumoToDisplaySemServicos = db.getConsumoToDisplaySemServicos(Global.getInstance().mesa, Global.getInstance().lugar, false, false);
                            PaymentHandler.handlePayment(this, true, false, modopag, valorGratificacao, consumoToDisplaySemServicos, new PaymentHandler.OperationListener() {
                                @Override
                                public void onOperationCompleted(boolean status, boolean paymentPerformed,  String cartaoPrePago, String transactionId) {
                                    if (status) {
                                        pago=paymentPerformed?1:0;
                                        if (pago==1)
                                            identificarCliente(null, cartaoPrePago, transactionId);
                                    } else {
                                        pago = 0;
                                        identificarCliente(null, cartaoPrePago, transactionId);
                                    }
                                }
                                @Override
                                public void onUserAction(PaymentHandler.UserAction action) {
                                    afterGratificacao();
                                }
                            });
                        });
                    }
                });
        builderSwitch.setNegativeButton(R.string.cancel, (dialog, which) -> {
            try {
                dialog.dismiss();
            } catch (Exception ignored) {
            }
        });
        ExtensionsKt.launchOnResumed(this, () -> {
            try {
                builderSwitch.show();
            } catch (Exception ignored) {
            }
            return Unit.INSTANCE;
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 9001 returns split-payment lines. A non-empty list becomes the pending split,
        // switches the type to DESDOBRADO, and starts the card steps.
        if (requestCode == 9001) {
            if (resultCode == RESULT_OK && data != null) {
                @SuppressWarnings("unchecked")
                ArrayList<ProcessarContaRequest.DocPagItem> resultLines =
                        (ArrayList<ProcessarContaRequest.DocPagItem>) data.getSerializableExtra("result_lines");
                if (resultLines != null && !resultLines.isEmpty()) {
                    pendingMultiPayments = resultLines;
                    modopag = PaymentType.DESDOBRADO.code;
                    startMultiPaymentCardProcessing(resultLines);
                }
            }
            return;
        }

        // A confirmed client closes the bill as identified, using the payment flag returned by
        // SelectCliente. Ecofatura is taken from the stored Freebee response. Any other result
        // asks again through identificarCliente, without the Freebee client.
        if (requestCode == RESULT_SELECT_CLIENT) {
            String cartaoPrePago = data.getStringExtra("cartaoPrePago");
            String transactionId = data.getStringExtra("PAYMENT_TRANSACTION_ID_KEY");
            if (resultCode == RESULT_OK) {
                String nome = data.getStringExtra("nome");
                String nif = data.getStringExtra("nif");
                int pago = data.getIntExtra("pago", 0);
                // ecofatura vem da resposta Freebee, não do resultado do SelectCliente
                int ecofatura = (currentFreebeeResponse != null && currentFreebeeResponse.cliente != null)
                        ? currentFreebeeResponse.cliente.ecofatura : 0;
                aceitarConta(nome, nif, 1, modopag, mesa, lugar, pago, loyaltyId, loyaltyCupao, cartaoPrePago, transactionId, ecofatura);
            } else {
                identificarCliente(null, cartaoPrePago, transactionId);
            }
        } else if (requestCode == RESULT_COMPLETE_SURVEY) {
            selectLanguage();
            mesa = getIntent().getIntExtra("mesa", 0);
            lugar = getIntent().getIntExtra("lugar", 0);
            if (mesa != 0) {
                Global.lockApp(this, 1);
                ImageView imLogo = findViewById(R.id.logotipo);
                if (Global.getInstance().logotipo!=null) {
                    imLogo.setImageBitmap(Global.getInstance().logotipo);
                    imLogo.setVisibility(View.VISIBLE);
                } else {
                    imLogo.setImageResource(R.drawable.ic_zsrest);
                    imLogo.setVisibility(View.VISIBLE);
                }
                // The prefGroupQtdBill preference is passed to the list adapter.
                final boolean groupQtd = prefs.getBoolean("prefGroupQtdBill", false);
                adapter = new MostrarContaConsumoAdapter(this, mesa, lugar, groupQtd);
                ListView lst = findViewById(R.id.listConsumo);
                lst.setAdapter(adapter);
                updateTotal();
                btnAceitar = findViewById(R.id.aceitarconta);
                btnAceitarSemGratificacao = findViewById(R.id.aceitarcontaSemGratificacao);
                btnAceitar.setOnClickListener(v -> showGratificacao());
                // The no-tip button just clicks the accept button. Before the tip panel that opens
                // tips, and afterwards it goes to payment.
                btnAceitarSemGratificacao.setOnClickListener(v -> btnAceitar.performClick());

                // Botão "Dividir Conta"
                btnDividirConta = findViewById(R.id.btnDividirConta);
                btnDividirConta.setVisibility(View.VISIBLE);
                btnDividirConta.setOnClickListener(v -> abrirDivisaoContas());

                // Runs again now that mesa and lugar are known, so the title carries the real
                // table description.
                reloadTranslations();
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
        } else if (requestCode == PAYMENT_REQUEST_CODE) {
            if (resultCode == RESULT_CANCELED) {
                myPOS.paymentCompleted(false, null);
            } else {
                myPOS.paymentCompleted(data.getBooleanExtra("transaction_approved", false), data.getStringExtra("status_text"));
            }
        } else if (requestCode == 20197) {
            pago = 0;

            DbAdapter db = DbAdapter.getInstance(MostrarConta.this);
            final ArrayList<Consumo> consumoToDisplaySemServicos = db.getConsumoToDisplaySemServicos(Global.getInstance().mesa, Global.getInstance().lugar, false, false);
            double total=0;
            for (Consumo consumo:consumoToDisplaySemServicos) {
                total+=consumo.getValor();
            }
            SibsSmartPOS.processSibsSmartPOSResponse(this, data, Global.round(total,2), new SibsSmartPOS.OnSibsResponse() {
                @Override
                public void success(String sibsTransactionCode) {
                        // In a split sequence the success dialog announces the next line, then the
                        // index advances; otherwise the bill proceeds to identification with the
                        // SIBS transaction code.
                        pago = 1;
                        if (pendingCardIntegrationLines != null) {
                            showCardPaymentSuccess(nextCardLine(), () -> {
                                pendingCardLineIndex++;
                                processNextCardIntegration();
                            });
                        } else {
                            identificarCliente(null, "", sibsTransactionCode);
                        }
                }

                @Override
                public void failure() {
                    // In a split sequence a decline offers a retry of the same line or a cancel
                    // that clears the split state. Otherwise the payment flag is reset and the
                    // Freebee discounts are undone.
                    if (pendingCardIntegrationLines != null) {
                        showCardPaymentDeclined(
                                () -> processNextCardIntegration(),
                                () -> { pago = 0; pendingMultiPayments = null; pendingCardIntegrationLines = null; }
                        );
                    } else {
                        pago = 0;
                        Freebee.anulaDescontos(MostrarConta.this, currentFreebeeResponse, () -> Global.fetchCurrentConsumo(MostrarConta.this, false, () -> {
                            updateTotal();
                        }));
                    }
                }
            });

            // in any case, stop the payment service
            PaymentService.Companion.stop(this);
        }  else if (requestCode == 12345 ||
                    requestCode == 12321 ||
                    requestCode == 1233 ||
                    requestCode == 1234 ||
                    requestCode == 1235 ||
                    requestCode == 1236 ||
                    requestCode == 1237 ||
                    requestCode == 1238 ||
                    requestCode == 1240 ||
                    requestCode == 1239 ||
                    requestCode == 1241 ||
                    requestCode == 1242) {
            // Result of the card terminal integrations sharing this handler. Success follows the
            // same split or single path as SIBS, using the transaction id extra. A single-payment
            // failure undoes discounts only after a successful Freebee process.
            if (resultCode == RESULT_OK) {
                pago = 1;
                String cardTransactionId = data.getStringExtra("PAYMENT_TRANSACTION_ID_KEY");
                if (pendingCardIntegrationLines != null) {
                    showCardPaymentSuccess(nextCardLine(), () -> {
                        pendingCardLineIndex++;
                        processNextCardIntegration();
                    });
                } else {
                    identificarCliente(currentFreebeeResponse, "", cardTransactionId);
                }
            } else {
                if (pendingCardIntegrationLines != null) {
                    showCardPaymentDeclined(
                            () -> processNextCardIntegration(),
                            () -> { pago = 0; pendingMultiPayments = null; pendingCardIntegrationLines = null; }
                    );
                } else {
                    if (currentFreebeeSuccess && currentFreebeeResponse != null) {
                        pago = 0;
                        Freebee.anulaDescontos(MostrarConta.this, currentFreebeeResponse, () ->
                                Global.fetchCurrentConsumo(MostrarConta.this, false, this::updateTotal));
                    }
                }
            }
            PaymentService.Companion.stop(this);
        } else if (requestCode == RESULT_DIVISAO_CONTAS) {
            if (resultCode == RESULT_OK) {
                // Fecho concluído no DivisaoContasActivity — notifica a activity chamadora
                setResult(RESULT_OK);
                finish();
            }
            // Se CANCELED (back press), o MostrarConta permanece aberto normalmente
        }
    }

    /**
     * Passes the current table and seat to DivisaoContasActivity.
     */
    private void abrirDivisaoContas() {
        Intent i = new Intent(this, DivisaoContasActivity.class);
        i.putExtra("mesa",  mesa);
        i.putExtra("lugar", lugar);
        startActivityForResult(i, RESULT_DIVISAO_CONTAS);
    }

    private ProcessarContaRequest.DocPagItem nextCardLine() {
        int next = pendingCardLineIndex + 1;
        return (pendingCardIntegrationLines != null && next < pendingCardIntegrationLines.size())
                ? pendingCardIntegrationLines.get(next) : null;
    }

    /**
     * With no next line the dialog has only its title; otherwise the body names the next payment
     * type and amount. onOk is run when the dialog is confirmed.
     */
    private void showCardPaymentSuccess(ProcessarContaRequest.DocPagItem nextLine, Runnable onOk) {
        String body = null;
        if (nextLine != null) {
            PaymentType nextPt = PaymentType.forCode(nextLine.tipo);
            body = getString(R.string.proximo_pagamento,
                    getString(nextPt.paidByResId),
                    Global.getValorStr(nextLine.valor));
        }
        UIToolkit.showDialog(this, DialogType.SUCCESS, getString(R.string.payment_ok),
                body, getString(R.string.ok), null, 5, onOk::run);
    }

    /**
     * Retrying calls processNextCardIntegration without advancing the index, so the same line is
     * charged again. Cancelling is left to the caller's runnable.
     */
    private void showCardPaymentDeclined(Runnable onTryAgain, Runnable onCancel) {
        new AlertDialog.Builder(this, R.style.AppCompatDialogTheme)
                .setTitle(R.string.payment_failed)
                .setMessage(R.string.pagamento_recusado_tentar_novamente)
                .setCancelable(false)
                .setPositiveButton(R.string.TentarNovamente, (d, w) -> onTryAgain.run())
                .setNegativeButton(R.string.cancel, (d, w) -> onCancel.run())
                .show();
    }

    /**
     * Only debit, credit, prepaid and Zicket lines need a device step; other lines, such as cash,
     * are sent as they are. With no such lines the bill goes straight to identification.
     */
    private void startMultiPaymentCardProcessing(List<ProcessarContaRequest.DocPagItem> lines) {
        List<ProcessarContaRequest.DocPagItem> cardLines = new ArrayList<>();
        for (ProcessarContaRequest.DocPagItem line : lines) {
            PaymentType pt = PaymentType.forCode(line.tipo);
            if (pt == PaymentType.CARTAO_DEBITO || pt == PaymentType.CARTAO_CREDITO || 
                pt == PaymentType.CARTAO_PREPAGO || pt == PaymentType.ZICKET) cardLines.add(line);
        }
        if (cardLines.isEmpty()) {
            identificarCliente(currentFreebeeResponse, "", "");
            return;
        }
        // The card lines are the same objects held in pendingMultiPayments, so values set on them
        // here, such as the prepaid card, are sent with the close.
        pendingCardIntegrationLines = cardLines;
        pendingCardLineIndex = 0;
        processNextCardIntegration();
    }

    /**
     * Charges the card line at the current index. Once all lines are done it clears the card list
     * and continues to identification, and aceitarConta then sends the pending split lines.
     */
    private void processNextCardIntegration() {
        if (pendingCardIntegrationLines == null
            || pendingCardLineIndex >= pendingCardIntegrationLines.size()) {
            pendingCardIntegrationLines = null;
            identificarCliente(currentFreebeeResponse, "", "");
            return;
        }
        ProcessarContaRequest.DocPagItem line = pendingCardIntegrationLines.get(pendingCardLineIndex);
        if (PaymentType.forCode(line.tipo) == PaymentType.ZICKET) {
            processZicketMultiPaymentLine(line);
        } else if (PaymentType.forCode(line.tipo) == PaymentType.CARTAO_PREPAGO) {
            // Prepaid lines record the card used on the line itself before moving on.
            PaymentHandler.handlePrepagoPaymentForAmount(this, line.valor, 
                new PaymentHandler.OperationListener() {
                    @Override
                    public void onOperationCompleted(boolean success, boolean paid, String cartao, String transactionId) {
                        if (paid) {
                            line.cartao = cartao;
                            pago = 1;
                            showCardPaymentSuccess(nextCardLine(), () -> { pendingCardLineIndex++; processNextCardIntegration(); });
                        } else {
                            showCardPaymentDeclined(() -> processNextCardIntegration(), () -> { pago = 0; pendingMultiPayments = null; pendingCardIntegrationLines = null; });
                        }
                    }
                    @Override
                    public void onUserAction(PaymentHandler.UserAction action) {
                        afterGratificacao();
                    }
                });
        } else {
            // For debit and credit lines, a handler result with success false marks the line paid
            // and moves on without any dialog.
            PaymentHandler.handleCardPaymentForAmount(this, line.valor, line.tipo,
                new PaymentHandler.OperationListener() {
                    @Override
                    public void onOperationCompleted(boolean success, boolean paid, String cardTransactionId,String transactionId) {
                        // success=false: marca como pago e avança para a linha seguinte
                        if (!success) {
                            pago = 1; pendingCardLineIndex++; processNextCardIntegration();
                        } else if (paid) {
                            pago = 1;
                            showCardPaymentSuccess(nextCardLine(), () -> { pendingCardLineIndex++; processNextCardIntegration(); });
                        } else {
                            showCardPaymentDeclined(() -> processNextCardIntegration(), () -> { pago = 0; pendingMultiPayments = null; pendingCardIntegrationLines = null; });
                        }
                    }
                    @Override
                    public void onUserAction(PaymentHandler.UserAction action) {
                        afterGratificacao();
                    }
                });
        }
    }

    /**
     * Processa uma linha com Zicket durante pagamento desdobrado.
     */
    private void processZicketMultiPaymentLine(ProcessarContaRequest.DocPagItem line) {
        // Charges one split line through Zicket. Its share of every bill line is passed to
        // Freebee, scaled by the line's fraction of the total. If Zicket is off, the split state
        // is cleared and nothing further is shown.
        if (!Global.getInstance().useZicket) {
            pago = 0;
            pendingMultiPayments = null;
            pendingCardIntegrationLines = null;
            return;
        }

        final ArrayList<Consumo> allItems = DbAdapter.getInstance(this)
                .getConsumoToDisplaySemServicos(mesa, lugar, false, false);
        
        // The share is the line amount over Total. For example, 20.00 of a 50.00 bill gives 0.4,
        // so a 10.00 item is sent as 4.00, and a zero Total sends zero values.
        double rateio = (this.Total > 0) ? (line.valor / this.Total) : 0;
        final List<Consumo> itemsProporcionais = new ArrayList<>();
        for (Consumo c : allItems) {
            // Values are set on the copy returned by copy(), not on the database item.
            Consumo prop = c.copy();
            prop.setValor(c.getValor() * rateio);
            itemsProporcionais.add(prop);
        }

        Freebee.initProcess(this, true, itemsProporcionais, lcdModel, true, line.cartao,
            (response, success, isCancelled, cardLines, nextCard) -> {
                if (isCancelled) {
                    pago = 0;
                    pendingMultiPayments = null;
                    pendingCardIntegrationLines = null;
                    return;
                }
                
                // The processor receives the failure and success callbacks. Failure clears the
                // split state. Success stores the loyalty id on the line and the response for
                // later, then advances to the next card line.
                ZicketResponseProcessor.INSTANCE.processZicketPaymentResult(
                    this,
                    itemsProporcionais,
                    response,
                    pendingCardIntegrationLines.size(),
                    PaymentType.ZICKET.code,
                    line.valor,
                    () -> { pago = 0; pendingMultiPayments = null; pendingCardIntegrationLines = null; return Unit.INSTANCE; },
                    () -> {
                        // Atualiza o ID, mas não fecha a conta
                        line.id_yloyalty = (response != null ? response.id_yloyalty : 0);
                        currentFreebeeResponse = response;
                        pago = 1; // Marca como pago localmente para continuar para o próximo passo
                        pendingCardLineIndex++;
                        processNextCardIntegration();
                        return Unit.INSTANCE;
                    },
                    success
                );
            });
    }

    /**
     * Marks the payment as done so back returns RESULT_OK, hides any remaining progress dialog and
     * the action bar, then draws the overlay with confetti.
     */
    private void showWaitForWaiterOverlay() {
        paymentDone = true;
        hideProgressDialog();
        androidx.appcompat.app.ActionBar ab = getSupportActionBar();
        if (ab != null) ab.hide();

        translateOverlay(idCountry, true);
    }

    private void translateOverlay(String countryId, boolean isConfettiEnabled) {
        PaymentDoneOverlayRenderer renderer = new PaymentDoneOverlayRenderer();
        // The overlay shows the payment type from modopag and a paid state only when pago is 1.
        renderer.renderData(overlayBinding, countryId, isConfettiEnabled, PaymentType.forCode(modopag), pago==1);
    }

    @Override
    protected void onDestroy() {
        // Runs each time this activity is destroyed, whether finished by back press, by a result
        // branch or by the system. It dismisses any open progress dialog and then calls
        // ZSRestApp.restart.
        super.onDestroy();
        hideProgressDialog();
        ZSRestApp.restart(this);
    }
}
