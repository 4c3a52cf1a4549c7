package pt.dorririx.zsrestmobile.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.payment.ZicketResponseProcessor;
import pt.dorririx.zsrestmobile.adapters.ConsumoOptionsController;
import pt.dorririx.zsrestmobile.adapters.ProductsListener;
import pt.dorririx.zsrestmobile.api.ConsumoComunicator;
import pt.dorririx.zsrestmobile.api.FreebeeResponse;
import pt.dorririx.zsrestmobile.api.ProcessarContaRequest;
import pt.dorririx.zsrestmobile.common.OnDone;
import pt.dorririx.zsrestmobile.entidades.Consumo;
import pt.dorririx.zsrestmobile.entidades.PaymentType;
import pt.dorririx.zsrestmobile.helpers.AsyncTaskRunner;
import pt.dorririx.zsrestmobile.helpers.DialogType;
import pt.dorririx.zsrestmobile.helpers.ExtensionsKt;
import pt.dorririx.zsrestmobile.helpers.Global;
import pt.dorririx.zsrestmobile.helpers.Logger;
import pt.dorririx.zsrestmobile.helpers.PaymentHandler;
import pt.dorririx.zsrestmobile.helpers.ServerConnectionChecker;
import pt.dorririx.zsrestmobile.helpers.UIToolkit;
import pt.dorririx.zsrestmobile.integrations.display.ExternalDisplayModel;
import pt.dorririx.zsrestmobile.integrations.freebee.Freebee;
import pt.dorririx.zsrestmobile.integrations.mpos.mPOS;
import pt.dorririx.zsrestmobile.integrations.nfc.NfcReaderInterface;
import pt.dorririx.zsrestmobile.integrations.nfc.NfcReaderInterfaceImpl;

public class MainActivity extends Hilt_MainActivity implements SearchView.OnQueryTextListener, SearchView.OnCloseListener, ServerConnectionChecker.ConnectionListener, ProductsListener
{
    private int subContasIndicatorRequestId = 0;

    private AlertDialog cardInputDialog = null;

    private ConsumoOptionsController optionsController;

    List<ProcessarContaRequest.DocPagItem> pendingMultiPayments = null;
    private List<ProcessarContaRequest.DocPagItem> pendingCardIntegrationLines = null;
    private int pendingCardLineIndex = 0;
    private OnDone pendingDivisaoOnDone;

    public SearchView searchView;
    private ArrayList<Consumo> currentConsumo;
    private boolean currentIsParcial;
    private int currentNumDocs;
    double currentGorjeta;
    FreebeeResponse currentFreebeeResponse;

    private int currentKeyFunction=0;

    ExternalDisplayModel lcdModel= ExternalDisplayModel.Off;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Logger.log("keypress","MainActivity detected : "+keyCode);
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_F1:
            case KeyEvent.KEYCODE_F2:
            case KeyEvent.KEYCODE_F3:
            case KeyEvent.KEYCODE_F4:
            case KeyEvent.KEYCODE_F5:
            case KeyEvent.KEYCODE_F6:
            case KeyEvent.KEYCODE_F7:
            case KeyEvent.KEYCODE_F8:
            case KeyEvent.KEYCODE_F9:
            case KeyEvent.KEYCODE_F10:
            case KeyEvent.KEYCODE_F11:
            case KeyEvent.KEYCODE_F12:
                handled = processFunctionKey(keyCode);
                break;
            default:
                break;  //ignore any other key
        }
        if (!handled && keyCode == KeyEvent.KEYCODE_ENTER)
        {
            if(searchView != null)
            {
                String code = searchView.getQuery().toString();
                if(!code.isEmpty())
                {
                    currentKeyFunction=3;
                    processReadBardcode(code);
                    return true;
                }
            }
        }
        if(handled)
        {
            Logger.log("keypress","MainActivity handled : "+keyCode);
            return handled;
        }
        return super.onKeyUp(keyCode, event);
    }

    public void setMainReady(boolean ready)
    {
        mPOS.resetConfiguration();
        View mainLayout = findViewById(R.id.mainLayout);
        if(mainLayout!=null)
        {
            if(ready)
                mainLayout.setVisibility(View.VISIBLE);
            else
                mainLayout.setVisibility(View.INVISIBLE);
        }
    }

    private final NfcReaderInterface nfcReader = NfcReaderInterfaceImpl.INSTANCE;

    private final Handler nfcHandler = new Handler(Looper.getMainLooper());
    private final Runnable nfcStartRunnable = () -> nfcReader.startReader(this, this::loadCardWith);

    final void startNFCReader() {
        nfcHandler.removeCallbacks(nfcStartRunnable);
        nfcHandler.postDelayed(nfcStartRunnable, 3000);
    }

    private void stopNFCReader() {
        nfcHandler.removeCallbacks(nfcStartRunnable);
        nfcReader.stopReader(this);
    }

    //nfc
    private boolean chekNFCFromIntent(Intent intent)
    {
        String action = intent.getAction();
        if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(action) || NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action))
        {
            intent.setAction("");
            try{
                if (cardInputDialog != null && cardInputDialog.isShowing())
                    cardInputDialog.dismiss();
            } catch (Exception ignored) { }
            Parcelable extra = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            if (extra instanceof Tag) {
                byte[] id = ((Tag) extra).getId();
                if (id != null) {
                    StringBuilder serialPrint = new StringBuilder();
                    for (byte b : id) {
                        serialPrint.append(String.format("%02X%s", b, ""));
                    }
                    loadCardByGravacao(serialPrint.toString());
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        if(chekNFCFromIntent(intent)) return;
    }


    @Override
    public void onClickExistentConsumption(Consumo consumo, int qty, double cost) {
        optionsController.onAddQtd(consumo, qty, cost);
    }

    private ProcessarContaRequest.DocPagItem nextCardLine()
    {
        int next = pendingCardLineIndex + 1;
        if(pendingCardIntegrationLines != null && next < pendingCardIntegrationLines.size())
            return pendingCardIntegrationLines.get(next);
        return null;
    }

    private void showCardPaymentSuccess(@Nullable ProcessarContaRequest.DocPagItem next, Runnable onOk)
    {
        String msg = null;
        if(next != null) {
            PaymentType nt = PaymentType.forCode(next.tipo);
            msg = getString(R.string.proximo_pagamento, getString(nt.paidByResId), Global.getValorStr(next.valor));
        }
        UIToolkit.showDialog(this,
                DialogType.SUCCESS,
                getString(R.string.payment_ok),
                msg,
                getString(R.string.ok),
                null,
                5,
                onOk::run);
    }

    private void showCardPaymentDeclined(Runnable onRetry, Runnable onCancel)
    {
        new AlertDialog.Builder(this, R.style.AppCompatDialogTheme)
                .setTitle(R.string.payment_failed)
                .setMessage(R.string.pagamento_recusado_tentar_novamente)
                .setCancelable(false)
                .setPositiveButton(R.string.TentarNovamente, (d, w) -> onRetry.run())
                .setNegativeButton(R.string.cancel, (d, w) -> onCancel.run())
                .show();
    }

    /**
     * Processes the card lines (debit, credit, prepaid, Zicket) of a multi-payment one after another.
     * When there are no card lines, moves on to identifying the client.
     */
    private void startMultiPaymentCardProcessing(List<ProcessarContaRequest.DocPagItem> payments)
    {
        List<ProcessarContaRequest.DocPagItem> cardLines = new ArrayList<>();
        for(ProcessarContaRequest.DocPagItem dpi: payments)
        {
            PaymentType pt = PaymentType.forCode(dpi.tipo);
            if(pt == PaymentType.CARTAO_DEBITO || pt == PaymentType.CARTAO_CREDITO
                                || pt == PaymentType.CARTAO_PREPAGO || pt == PaymentType.ZICKET)
                cardLines.add(dpi);
        }
        if(cardLines.isEmpty())
        {
            identificarCliente(currentFreebeeResponse,currentIsParcial,currentNumDocs,
                    currentConsumo,currentConsumo,currentGorjeta,"","",(f)-> unlockLayout());
            return;
        }

        pendingCardIntegrationLines = cardLines;
        pendingCardLineIndex = 0;
        processNextCardIntegration();
    }

    /**
     * Processes the current card line of the multi-payment (Zicket/prepaid/debit/credit).
     * On success advances to the next card line; on decline offers retry or cancel.
     * When there are no more card lines, moves on to identifying the client.
     */
    private void processNextCardIntegration()
    {
        if(pendingCardIntegrationLines == null || pendingCardLineIndex >= pendingCardIntegrationLines.size())
        {
            pendingCardIntegrationLines = null;
            identificarCliente(currentFreebeeResponse,currentIsParcial,currentNumDocs,
                    currentConsumo,currentConsumo,currentGorjeta,"","",(f)-> unlockLayout());
            return;
        }

        final ProcessarContaRequest.DocPagItem dpi = pendingCardIntegrationLines.get(pendingCardLineIndex);
        if(PaymentType.forCode(dpi.tipo) == PaymentType.ZICKET)
        {
            processZicketMultiPaymentLine(dpi);
            return;
        }
        if(PaymentType.forCode(dpi.tipo) == PaymentType.CARTAO_PREPAGO)
        {
            PaymentHandler.handlePrepagoPaymentForAmount(this, dpi.valor, new PaymentHandler.OperationListener() {
                @Override
                public void onOperationCompleted(boolean success, boolean captured, @NonNull String returnedCard, String mensagem) {
                    if(captured)
                    {
                        dpi.cartao = returnedCard;
                        showCardPaymentSuccess(nextCardLine(), () -> {
                            pendingCardLineIndex++;
                            processNextCardIntegration();
                        });
                    }
                    else
                        showCardPaymentDeclined(
                                () -> processNextCardIntegration(),
                                () -> {
                                    pendingMultiPayments = null;
                                    pendingCardIntegrationLines = null;
                                    resetFreebeeDiscount();
                                    unlockLayout();
                                });
                }

                @Override
                public void onUserAction(@NonNull PaymentHandler.UserAction action) {

                }
            });
            return;
        }
        PaymentHandler.handleCardPaymentForAmount(this, dpi.valor, dpi.tipo, new PaymentHandler.OperationListener() {
            @Override
            public void onOperationCompleted(boolean success, boolean captured, @NonNull String returnedCard, String mensagem)
            {
                if(!success)
                {
                    pendingCardLineIndex++;
                    processNextCardIntegration();
                    return;
                }
                if(captured)
                    showCardPaymentSuccess(nextCardLine(), () -> {
                        pendingCardLineIndex++;
                        processNextCardIntegration();
                    });
                else
                    showCardPaymentDeclined(
                            () -> processNextCardIntegration(),
                            () -> {
                                pendingMultiPayments = null;
                                pendingCardIntegrationLines = null;
                                resetFreebeeDiscount();
                            });
            }
            @Override
            public void onUserAction(@NonNull PaymentHandler.UserAction action) {
            }
        });
    }

    private void processZicketMultiPaymentLine(ProcessarContaRequest.DocPagItem dpi) {
        if(!Global.getInstance().useZicket)
        {
            pendingMultiPayments=null;

            pendingCardIntegrationLines=null;
            return;
        }
        List<Consumo> lista = new ArrayList<>();
        final double total = Global.getInstance().getTotal();
        double ratio = total > 0 ? dpi.valor / total : 0d;
        for(Consumo c: currentConsumo)
        {
            Consumo novo = c.copy();
            novo.setValor(c.getValor()*ratio);
            lista.add(novo);
        }

        Freebee.initProcess(this, true, lista, lcdModel, true, dpi.cartao, (fr, cancelado, naoEncontrado, linhas, limiteAlcancado) -> {
            if (naoEncontrado) {
               pendingMultiPayments = null;

               pendingCardIntegrationLines=null;
                return;
            }
            ZicketResponseProcessor.INSTANCE.processZicketPaymentResult(
                    this,
                    lista,
                    fr,
                    pendingCardIntegrationLines.size(),
                    PaymentType.ZICKET.code,
                    dpi.valor,
                    () -> {
                        pendingMultiPayments = null;

                        pendingCardIntegrationLines=null;
                        resetFreebeeDiscount();
                        return kotlin.Unit.INSTANCE;
                    },
                    () -> {
                        dpi.id_yloyalty = fr != null ? fr.id_yloyalty : 0;
                        currentFreebeeResponse = fr;
                        pendingCardLineIndex++;
                        processNextCardIntegration();
                        return kotlin.Unit.INSTANCE;
                    },
                       cancelado
            );
        });
    }

    private void showPaymentOptionsDialog(ArrayList<Consumo> consumo, FastModeTypeClass currentFastModeType, OnDone onDone)
    {
        final int mesa = Global.getInstance().mesa;
        final int lugar = Global.getInstance().lugar;
        AsyncTaskRunner subContasRunner = new AsyncTaskRunner();
        subContasRunner.executeAsync(
                () -> ConsumoComunicator.getInstance().getSubContas(MainActivity.this, mesa, lugar),
                response -> {
                    if(response != null && response.hasDivisao() && response.getContas() != null && !response.getContas().isEmpty())
                        abrirDivisaoContas(onDone);
                    else
                        buildAndShowPaymentOptionsDialog(consumo, currentFastModeType, onDone);
                });
    }

    /**
     * Reports through done whether the current account (mesa/lugar) is split in sub-accounts.
     */
    private void hasSubContas(@NonNull OnDone done)
    {
        final int mesa = Global.getInstance().mesa;
        final int lugar = Global.getInstance().lugar;
        AsyncTaskRunner subContasRunner = new AsyncTaskRunner();
        subContasRunner.executeAsync(
                () -> ConsumoComunicator.getInstance().getSubContas(MainActivity.this, mesa, lugar),
                response -> done.done(response != null
                        && response.hasDivisao()
                        && response.getContas() != null
                        && !response.getContas().isEmpty()));
    }

    /**
     * Clears the split indication of the total button (and the customer display) and sets it again
     * once the sub-accounts check returns, if the request and the mesa/lugar are still the current ones.
     */
    private void refreshSubContasIndicator()
    {
        final int mesa = Global.getInstance().mesa;
        final int lugar = Global.getInstance().lugar;
        final int requestId = ++subContasIndicatorRequestId;
        final String divisaoLabel = getString(R.string.divisao_contas_ativa_curta);
        Global.getInstance().setSubContasAtivas(false, divisaoLabel);
        Global.getInstance().updateTotalButtonAndLCD(this, Global.getInstance().getTotal());
        hasSubContas(tem -> {
            if(requestId != subContasIndicatorRequestId || mesa != Global.getInstance().mesa || lugar != Global.getInstance().lugar)
                return;
            Global.getInstance().setSubContasAtivas(tem, divisaoLabel);
            Global.getInstance().updateTotalButtonAndLCD(this, Global.getInstance().getTotal());
        });
    }

    private void buildAndShowPaymentOptionsDialog(ArrayList<Consumo> consumo, FastModeTypeClass currentFastModeType, OnDone onDone)
    {
        View contentView = getLayoutInflater().inflate(R.layout.dialog_payment_options, null);

        TextView tvPaymentOptionsMesa = contentView.findViewById(R.id.tvPaymentOptionsMesa);
        tvPaymentOptionsMesa.setText(Global.getMesaDescription(this, Global.getInstance().mesa, Global.getInstance().lugar));

        double totalToPay = Global.getInstance().getTotal();
        TextView tvPaymentOptionsTotal = contentView.findViewById(R.id.tvPaymentOptionsTotal);
        tvPaymentOptionsTotal.setText(Global.getValorStr(totalToPay));

        LinearLayout paymentOptionsLayout = contentView.findViewById(R.id.llPaymentOptions);

        AlertDialog[] holder = new AlertDialog[]{ null };
        addPaymentOptionRow(paymentOptionsLayout, R.drawable.ic_payment_total, getString(R.string.PagamentoTotal),
                getString(R.string.pagamento_total_desc), () -> {
                    try{holder[0].dismiss();}catch (Exception ignored){}
                    processarConta(false, 1, consumo, true, currentFastModeType, onDone);
                });

        if(Global.getInstance().empHasPermission(117))
            addPaymentOptionRow(paymentOptionsLayout, R.drawable.ic_payment_parcial, getString(R.string.PagamentoParcial),
                    getString(R.string.pagamento_parcial_desc), () -> {
                        try{holder[0].dismiss();}catch (Exception ignored){}
                        //partial payment: add the fee, then go to SelectProdutos to select the lines to be paid
                        Global.addTaxaToConsumo(Global.getInstance().mesa, Global.getInstance().lugar, MainActivity.this, success -> {
                            Global.fetchCurrentConsumo(MainActivity.this, false, () -> {
                                Intent myIntentPP = new Intent(MainActivity.this, SelectProdutos.class);
                                myIntentPP.putExtra("mesa", Global.getInstance().mesa);
                                myIntentPP.putExtra("lugar", Global.getInstance().lugar);
                                startActivityForResult(myIntentPP, 5005);
                            });
                        });
                    });

        addPaymentOptionRow(paymentOptionsLayout, R.drawable.ic_payment_dividir, getString(R.string.dividir_conta),
                getString(R.string.pagamento_dividir_desc), () -> {
                    try{holder[0].dismiss();}catch (Exception ignored){}
                    abrirDivisaoContas(onDone);
                });

        AlertDialog dialog = new AlertDialog.Builder(this, R.style.AppCompatDialogTheme_NoTitle)
                .setView(contentView)
                .setCancelable(false)
                .create();
        holder[0] = dialog;

        contentView.findViewById(R.id.btnPaymentOptionsCancel).setOnClickListener(v -> {
            try{dialog.dismiss();}catch (Exception ignored){}
            unlockLayout();
            onDone.done(false);
        });

        ExtensionsKt.launchOnResumed(this, () -> {
            try{ dialog.show();}catch (Exception ignored){}
            return Unit.INSTANCE;
        });
    }

    private void addPaymentOptionRow(LinearLayout layout, int iconRes, String title, String description, Runnable onClick)
    {
        if(layout.getChildCount() > 0)
        {
            View divider = new View(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
            divider.setLayoutParams(lp);
            divider.setBackgroundColor(0xffeeeeee);
            layout.addView(divider);
        }
        View row = getLayoutInflater().inflate(R.layout.item_payment_option, layout, false);
        ((ImageView) row.findViewById(R.id.ivPaymentOptionIcon)).setImageResource(iconRes);
        ((TextView) row.findViewById(R.id.tvPaymentOptionTitle)).setText(title);
        ((TextView) row.findViewById(R.id.tvPaymentOptionSubtitle)).setText(description);
        row.setOnClickListener(v -> onClick.run());
        layout.addView(row);
    }

    private void abrirDivisaoContas(OnDone onDone)
    {
        pendingDivisaoOnDone = onDone;
        Intent intent = new Intent(this, DivisaoContasActivity.class);
        intent.putExtra("mesa", Global.getInstance().mesa);
        intent.putExtra("lugar", Global.getInstance().lugar);
        startActivityForResult(intent, 5007);
    }

    public interface TextPromptListener
    {
        void onSetText(String text);
    }

    private interface OnTrocoListener
    {
        void OnTroco(boolean ok, double troco);
    }

    public class BarcodeReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if(intent != null)
            {
                Bundle extras = intent.getExtras();
                String action = intent.getAction();
                if(action != null && action.equals("action_barcode_broadcast") && extras != null && extras.containsKey("key_barcode_string"))
                {
                    String barcode = extras.getString("key_barcode_string");
                    processReadBardcode(barcode);
                }
            }
        }
    }
}
