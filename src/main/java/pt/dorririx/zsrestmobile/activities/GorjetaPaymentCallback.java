/*
 * Takes the tip entered for a table's bill and sends the payment down one of three flows. A stored
 * bill request with customer data gets a confirmation dialog. A fast mode uses its preset payment
 * mode. Otherwise a dialog lists the allowed payment types, with an optional multiple-payment
 * entry. Most routes may run Freebee.initProcess first and then hand control back to MainActivity,
 * or start SelectCliente (request 6001) or MultiPaymentActivity (request 9001). Routes write
 * shared state on the activity (currentGorjeta, modopag, hasFreebeeDiscount,
 * currentFreebeeResponse, pendingMultiPayments) and on Global (cupaoFreebee), and report
 * cancellation or refusal through onDone.done(false).
 */
package pt.dorririx.zsrestmobile.activities;

import android.content.Intent;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import pt.dorririx.zsrestmobile.GorjetaDialogCallback;
import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.payment.MultiPaymentActivity;
import pt.dorririx.zsrestmobile.activities.payment.ZicketResponseProcessor;
import pt.dorririx.zsrestmobile.api.FreebeeResponse;
import pt.dorririx.zsrestmobile.common.OnDone;
import pt.dorririx.zsrestmobile.entidades.Consumo;
import pt.dorririx.zsrestmobile.entidades.PaymentType;
import pt.dorririx.zsrestmobile.entidades.PedidoConta;
import pt.dorririx.zsrestmobile.entidades.TipoPagamento;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;
import pt.dorririx.zsrestmobile.helpers.DialogType;
import pt.dorririx.zsrestmobile.helpers.DoubleExtensionsKt;
import pt.dorririx.zsrestmobile.helpers.ExtensionsKt;
import pt.dorririx.zsrestmobile.helpers.Global;
import pt.dorririx.zsrestmobile.helpers.Logger;
import pt.dorririx.zsrestmobile.helpers.PaymentHandler;
import pt.dorririx.zsrestmobile.helpers.UIToolkit;
import pt.dorririx.zsrestmobile.integrations.freebee.Freebee;

    /**
     * Tip-dialog callback bound to one MainActivity and one payment request; every result is
     * routed back into that activity, and the given OnDone is the single place the caller learns
     * whether the payment went ahead.
     */
    class GorjetaPaymentCallback implements GorjetaDialogCallback {
        final MainActivity activity;
        final boolean isParcial;
        /**
         * Lines being paid; a partial payment uses only these, and the CC checks below scan this
         * list in every flow.
         */
        final ArrayList<Consumo> listaProdutos;
        /**
         * Passed unchanged to doProcessarConta, identificarCliente, processarConta and as the
         * "numdocs" extra of SelectCliente.
         */
        final int numDoc;
        final OnDone onDone;
        final PedidoConta pedido;
        final FastModeTypeClass fastModeType;
        /**
         * Only together with a non-null pedido does this select the bill-request confirmation
         * flow.
         */
        final boolean usePedidoConta;

        /**
         * Stores its arguments as given; the product list is held by reference, so changes made to
         * it by the caller show up in later checks.
         */
        GorjetaPaymentCallback(final MainActivity activity, final PedidoConta pedidoConta, final boolean usePedidoConta, final FastModeTypeClass fastModeType, final ArrayList<Consumo> listaProdutos, final OnDone onDone, final boolean isParcial, final int numDoc) {
            this.activity = activity;
            this.pedido = pedidoConta;
            this.usePedidoConta = usePedidoConta;
            this.fastModeType = fastModeType;
            this.listaProdutos = listaProdutos;
            this.onDone = onDone;
            this.isParcial = isParcial;
            this.numDoc = numDoc;
        }

        @Override
        public void onCancel() {
            // Dismissing the tip dialog ends the whole payment attempt with false, without
            // touching modopag or the Freebee state.
            this.onDone.done(false);
        }

        /**
         * The total MultiPaymentActivity is opened with: for a partial payment the picked lines,
         * each rounded to 2 decimals before they are summed (1.005 + 2.004 gives roughly 1.0 + 2.0
         * = 3.01, depending on the rounding helper); otherwise the table's total.
         */
        private double multiPaymentTotal() {
            // A full payment uses the table total from Global, so listaProdutos is not summed in
            // that case.
            if (!this.isParcial) {
                return Global.getInstance().getTotal();
            }
            double total = 0.0;
            // An empty list yields 0.0. Each line is rounded separately, so for values 1.004 and
            // 2.004 the result is 1.00 + 2.00 = 3.00 and not the 3.008 of an unrounded sum.
            for (final Consumo c : this.listaProdutos) {
                total += DoubleExtensionsKt.round(Double.valueOf(c.getValor()), 2);
            }
            return total;
        }

        @Override
        public void onGorjetaSet(double gratificacao) {
            // The tip is stored on the activity before any branch runs, so it is set even if the
            // flow is later cancelled or refused.
            this.activity.currentGorjeta = gratificacao;
            // The confirmation flow runs only when a stored request exists and its use is enabled;
            // it ends with a return, so the fast-mode and dialog flows below are skipped.
            if (this.pedido != null && this.usePedidoConta) {
                // The dialog shows the request's customer name, NIF, consumption, tip and their
                // sum; for a consumption of 20.00 and a tip of 2.50 the total line shows 22.50.
                final String mensagem = this.activity.getString(R.string.EmitirDocumentoA) + "\n" + this.activity.getString(R.string.DocCliente) + " " + this.pedido.nome + "\n" + this.activity.getString(R.string.docNIF) + " " + this.pedido.contribuinte + "\n" + this.activity.getString(R.string.consumo) + ": " + Global.getValorStr(this.pedido.valor) + "\n" + this.activity.getString(R.string.gratificacao) + ": " + Global.getValorStr(gratificacao) + "\n" + this.activity.getString(R.string.totalValue) + ": " + Global.getValorStr(this.pedido.valor + gratificacao);
                // Not cancelable, so the dialog closes only through OK, which pays with the
                // request data, or Modify, which cancels the request and restarts processing.
                final AlertDialog.Builder builder = new AlertDialog.Builder(this.activity, R.style.AppCompatDialogTheme).setMessage(mensagem).setTitle(R.string.DadosCliente).setIcon(android.R.drawable.ic_dialog_alert).setCancelable(false).setPositiveButton(R.string.ok, (dialog, which) -> {
                    try {
                        // A failing dismiss is only logged so the payment still proceeds.
                        dialog.dismiss();
                    } catch (Exception e) {
                        Logger.w(e);
                    }
                    // The payment mode comes from the stored request rather than from user choice.
                    this.activity.modopag = this.pedido.tipopag;
                    // Without a loyalty id on the request, any earlier Freebee state is cleared
                    // and Freebee may be asked now; with one, the stored loyalty data is used
                    // directly further down.
                    if (this.pedido.id_loyalty.isEmpty()) {
                        this.activity.hasFreebeeDiscount = false;
                        this.activity.currentFreebeeResponse = null;
                        final boolean isZicket = this.activity.modopag == PaymentType.ZICKET.code;
                        // lines of type CC are cashless top-ups
                        final boolean containsZicket = this.listaProdutos.stream().anyMatch(consumo -> consumo.getTiposaft().equalsIgnoreCase("CC"));
                        // The second argument is true only for a cashless top-up paid by a mode
                        // other than Zicket.
                        if (!Freebee.shouldInit(isZicket, !isZicket && containsZicket)) {
                            // With vd equal to 0 the document is processed at once with a blank
                            // name and NIF; otherwise SelectCliente opens prefilled with the
                            // request's NIF and name.
                            if (this.pedido.vd == 0) {
                                // For a partial payment the picked lines are also passed as the
                                // split list; for a full one that argument is null.
                                this.activity.doProcessarConta("", "", 0, this.activity.modopag, this.pedido.mesa, this.pedido.lugar, this.numDoc, this.listaProdutos, this.isParcial, 0, "", gratificacao, false, this.isParcial ? this.listaProdutos : null, 0, this.onDone);
                            } else {
                                final Intent i = new Intent(this.activity, SelectCliente.class);
                                i.putExtra("isModoCliente", false);
                                i.putExtra("nif", this.pedido.contribuinte);
                                i.putExtra("nome", this.pedido.nome);
                                i.putExtra("isParcial", this.isParcial);
                                i.putExtra("numdocs", this.numDoc);
                                i.putExtra("valorGratificacao", gratificacao);
                                i.putExtra("cartaoPrePago", "");
                                i.putExtra("PAYMENT_TRANSACTION_ID_KEY", "");
                                // The rest of this route continues when the activity receives the
                                // result for request code 6001.
                                this.activity.startActivityForResult(i, 6001);
                            }
                        } else {
                            // The Zicket flag tells Freebee whether this is a Zicket payment; the
                            // containsZicket flag goes as the last argument.
                            Freebee.initProcess(this.activity, this.isParcial, this.isParcial ? this.listaProdutos : null, this.activity.lcdModel, isZicket, "", (freebeeResponse, hasFreebee, cancelled, desdobramento, manualDorririx) -> {
                                // The NFC reader is restarted before checking cancellation, so it
                                // runs again on every outcome of the Freebee step.
                                this.activity.startNFCReader();
                                if (cancelled) {
                                    this.onDone.done(false);
                                    return;
                                }
                                this.activity.currentFreebeeResponse = freebeeResponse;
                                // A Freebee error message is shown only when no Freebee result was
                                // obtained.
                                if (!hasFreebee && freebeeResponse != null && freebeeResponse.error_msg != null && !freebeeResponse.error_msg.isEmpty()) {
                                    final String errormsg = freebeeResponse.error_msg;
                                    UIToolkit.toast(this.activity, errormsg);
                                }
                                this.activity.hasFreebeeDiscount = freebeeResponse != null && freebeeResponse.desconto != null;
                                // When Freebee gives no discount but lists extra payment forms,
                                // the first form's code replaces the payment mode. If that form's
                                // value is below the table total or more than one form is listed,
                                // the bill is refused: with a total of 30.00 and one form worth
                                // 20.00, the error dialog shows and onDone gets false.
                                if (!this.activity.hasFreebeeDiscount && freebeeResponse != null && freebeeResponse.formasPagamentoAdicionais != null && freebeeResponse.formasPagamentoAdicionais.forma != null && !freebeeResponse.formasPagamentoAdicionais.forma.isEmpty()) {
                                    this.activity.modopag = Integer.parseInt(freebeeResponse.formasPagamentoAdicionais.forma.get(0).codigo);
                                    if (Double.parseDouble(freebeeResponse.formasPagamentoAdicionais.forma.get(0).valor) < Global.getInstance().getTotal() || freebeeResponse.formasPagamentoAdicionais.forma.size() > 1) {
                                        UIToolkit.showInformationDialog(this.activity, R.string.error, R.string.cannot_close_multiple_payments, R.string.ok, () -> this.onDone.done(false));
                                        return;
                                    }
                                }
                                // The table lines are reloaded before the document is issued, so
                                // the lines the next steps work from are current.
                                Global.fetchConsumo(Global.getInstance().mesa, Global.getInstance().lugar, this.activity, false, () -> {
                                    // With a Freebee hit, the coupon is published on Global and
                                    // the customer comes from Freebee; a null cliente gives a
                                    // blank name and NIF and ecofatura 0. Table and seat come from
                                    // Global, not from the request.
                                    if (hasFreebee && freebeeResponse != null) {
                                        Global.getInstance().cupaoFreebee = freebeeResponse.cupao;
                                        final int ecofatura = freebeeResponse.cliente != null ? freebeeResponse.cliente.ecofatura : 0;
                                        this.activity.doProcessarConta(freebeeResponse.cliente != null ? freebeeResponse.cliente.nome : "", freebeeResponse.cliente != null ? freebeeResponse.cliente.nif : "", 1, this.activity.modopag, Global.getInstance().mesa, Global.getInstance().lugar, this.numDoc, this.listaProdutos, this.isParcial, freebeeResponse.id_yloyalty, freebeeResponse.cupao, gratificacao, false, desdobramento, ecofatura, this.onDone);
                                        return;
                                    }
                                    // Without a Freebee hit, the same vd rule as above applies,
                                    // now passing Freebee's split list.
                                    if (this.pedido.vd == 0) {
                                        this.activity.doProcessarConta("", "", 0, this.activity.modopag, this.pedido.mesa, this.pedido.lugar, this.numDoc, this.listaProdutos, this.isParcial, 0, "", gratificacao, false, desdobramento, 0, this.onDone);
                                        return;
                                    }
                                    final Intent i = new Intent(this.activity, SelectCliente.class);
                                    i.putExtra("isModoCliente", false);
                                    i.putExtra("nif", this.pedido.contribuinte);
                                    i.putExtra("nome", this.pedido.nome);
                                    i.putExtra("isParcial", this.isParcial);
                                    i.putExtra("numdocs", this.numDoc);
                                    i.putExtra("valorGratificacao", gratificacao);
                                    i.putExtra("cartaoPrePago", "");
                                    i.putExtra("PAYMENT_TRANSACTION_ID_KEY", "");
                                    this.activity.startActivityForResult(i, 6001);
                                });
                            }, containsZicket);
                        }
                    } else {
                        // The request already carries loyalty data: its coupon is published on
                        // Global, its id is parsed to int, and its name, NIF and ecofatura are
                        // used, with the picked lines passed as the split list.
                        Global.getInstance().cupaoFreebee = this.pedido.cupao_loyalty;
                        this.activity.doProcessarConta(this.pedido.nome, this.pedido.contribuinte, 1, this.activity.modopag, Global.getInstance().mesa, Global.getInstance().lugar, this.numDoc, this.listaProdutos, this.isParcial, Integer.parseInt(this.pedido.id_loyalty), this.pedido.cupao_loyalty, gratificacao, true, this.listaProdutos, this.pedido.ecofatura, this.onDone);
                    }
                }).setNegativeButton(R.string.ModificarDados, (dialog, which) -> {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        Logger.w(e);
                    }
                    // The coupon is cleared before the request is cancelled so it is not carried
                    // into the new attempt.
                    Global.getInstance().cupaoFreebee = "";
                    // After the stored request is cancelled, a discount-reversal response is built
                    // from the table's current lines.
                    Global.cancelPedidoConta(this.activity, Global.getInstance().mesa, Global.getInstance().lugar, conta -> {
                        // cancel every discount already applied to the table lines
                        final FreebeeResponse response = new FreebeeResponse();
                        response.desconto = new FreebeeResponse.Desconto();
                        response.desconto.linha = new ArrayList<>();
                        for (final Consumo consumo : DbAdapter.getInstance(this.activity).getConsumoToDisplay(Global.getInstance().mesa, Global.getInstance().lugar, false, false)) {
                            final FreebeeResponse.Desconto.LinhaDesconto desconto = new FreebeeResponse.Desconto.LinhaDesconto();
                            // Each reversal is keyed by the line id.
                            desconto.posicao = String.valueOf(consumo.getId());
                            // Discount per line is price times quantity minus charged value; for
                            // price 3.00, quantity 2 and value 5.00 this gives 1.00. A negative
                            // result is clamped to 0.
                            double valorDesconto = consumo.getPreco() * consumo.getQtd() - consumo.getValor();
                            if (valorDesconto < 0.0) {
                                valorDesconto = 0.0;
                            }
                            desconto.valor = String.valueOf(valorDesconto);
                            // Only lines with a positive discount are sent, so an undiscounted
                            // table gives an empty reversal list.
                            if (valorDesconto > 0.0) {
                                response.desconto.linha.add(desconto);
                            }
                        }
                        // Once the discounts are reversed, the table lines are reloaded and
                        // processarConta starts again with the same lines, document count, fast
                        // mode and OnDone, passing false in its fourth position.
                        Freebee.anulaDescontos(this.activity, response, () -> Global.fetchConsumo(Global.getInstance().mesa, Global.getInstance().lugar, this.activity, false, () -> this.activity.processarConta(this.isParcial, this.numDoc, this.listaProdutos, false, this.fastModeType, this.onDone)));
                    });
                });
                // Showing is deferred until the activity is resumed; any exception from show is
                // ignored, and the Unit return satisfies the Kotlin function type.
                ExtensionsKt.launchOnResumed(this.activity, () -> {
                    try {
                        builder.show();
                    } catch (Exception e) {
                    }
                    return Unit.INSTANCE;
                });
                return;
            }
            // Fast mode skips the payment-type dialog and takes the payment mode preset on the
            // mode object.
            if (this.fastModeType.getType() != FastModeType.Normal) {
                this.activity.modopag = this.fastModeType.getPaymentMode().codigo;
                // The split payment mode opens MultiPaymentActivity instead of paying with one
                // type.
                if (this.activity.modopag == PaymentType.DESDOBRADO.code) {
                    // Any earlier multi-payment state is dropped before the new session starts.
                    this.activity.pendingMultiPayments = null;
                    // The sale payment types are loaded, and the result of the permission check is
                    // passed along to the query.
                    final ArrayList<TipoPagamento> opt_TiposPagamentos = DbAdapter.getInstance(this.activity).getTiposPagamento(TipoPagamento.TiposPagamentoTarget.SALE, Global.getInstance().empHasPermission(80));
                    TipoPagamento meowallet = null;
                    TipoPagamento mbway = null;
                    TipoPagamento seamless = null;
                    // A wallet type is dropped when its int preference is 0, which is also the
                    // default when the preference is missing. If several rows share a code, only
                    // the last matching row is kept for removal.
                    for (final TipoPagamento pagamento : opt_TiposPagamentos) {
                        if (pagamento.codigo == PaymentType.MEOWALLET.code && this.activity.prefs.getInt("meowallet", 0) == 0) {
                            meowallet = pagamento;
                        } else if (pagamento.codigo == PaymentType.MBWAY.code && this.activity.prefs.getInt("MBWay", 0) == 0) {
                            mbway = pagamento;
                        } else if (pagamento.codigo == PaymentType.SEAMLESS.code && this.activity.prefs.getInt("seamless", 0) == 0) {
                            seamless = pagamento;
                        }
                    }
                    if (meowallet != null) {
                        opt_TiposPagamentos.remove(meowallet);
                    }
                    if (mbway != null) {
                        opt_TiposPagamentos.remove(mbway);
                    }
                    if (seamless != null) {
                        opt_TiposPagamentos.remove(seamless);
                    }
                    // The Zicket type is offered only when the Zicket integration is enabled.
                    if (!Global.getInstance().useZicket) {
                        opt_TiposPagamentos.removeIf(pagamento -> pagamento.codigo == PaymentType.ZICKET.code);
                    }
                    this.activity.hasFreebeeDiscount = false;
                    this.activity.currentFreebeeResponse = null;
                    // A CC line counts as cashless; mixing CC lines with normal lines is refused,
                    // and onDone gets false before the error dialog is shown.
                    final boolean containsZicket = this.listaProdutos.stream().anyMatch(consumo -> consumo.getTiposaft().equalsIgnoreCase("CC"));
                    final boolean containsNormal = this.listaProdutos.stream().anyMatch(consumo -> !consumo.getTiposaft().equalsIgnoreCase("CC"));
                    if (containsZicket && containsNormal) {
                        this.onDone.done(false);
                        UIToolkit.showDialog(this.activity, DialogType.ERROR, R.string.op_not_allowed, R.string.zickets_and_normal, R.string.ok, null, 0, null);
                        return;
                    }
                    // With Freebee enabled, its result is stored first and the current lines are
                    // reloaded before MultiPaymentActivity opens; onDone gets true once that
                    // activity is started.
                    if (Global.getInstance().useFreebee) {
                        Freebee.initProcess(this.activity, this.isParcial, this.isParcial ? this.listaProdutos : null, this.activity.lcdModel, false, "", (freebeeResponse, hasFreebee, cancelled, desdobramento, manualDorririx) -> {
                            if (cancelled) {
                                this.onDone.done(false);
                                return;
                            }
                            this.activity.currentFreebeeResponse = freebeeResponse;
                            this.activity.hasFreebeeDiscount = freebeeResponse != null && freebeeResponse.desconto != null;
                            Global.fetchCurrentConsumo(this.activity, false, () -> {
                                final Intent i = new Intent(this.activity, MultiPaymentActivity.class);
                                // The total follows multiPaymentTotal, and the filtered types go
                                // as a fresh ArrayList along with the cashless flag; the result
                                // returns under request code 9001.
                                i.putExtra("extra_total", multiPaymentTotal());
                                i.putExtra("extra_payment_types", new ArrayList<>(opt_TiposPagamentos));
                                i.putExtra("extra_is_carregamento_cashless", containsZicket);
                                this.activity.startActivityForResult(i, 9001);
                                this.onDone.done(true);
                            });
                        }, containsZicket);
                        return;
                    }
                    final Intent i = new Intent(this.activity, MultiPaymentActivity.class);
                    i.putExtra("extra_total", multiPaymentTotal());
                    i.putExtra("extra_payment_types", new ArrayList<>(opt_TiposPagamentos));
                    i.putExtra("extra_is_carregamento_cashless", containsZicket);
                    this.activity.startActivityForResult(i, 9001);
                    this.onDone.done(true);
                    return;
                }
                // Fast modes with a single payment mode: Zicket payment, cashless top-up, or plain
                // payment.
                final boolean isZicket = this.activity.modopag == PaymentType.ZICKET.code;
                final boolean containsZicket = this.listaProdutos.stream().anyMatch(consumo -> consumo.getTiposaft().equalsIgnoreCase("CC"));
                final boolean containsNormal = this.listaProdutos.stream().anyMatch(consumo -> !consumo.getTiposaft().equalsIgnoreCase("CC"));
                if (containsZicket && containsNormal) {
                    this.onDone.done(false);
                    UIToolkit.showDialog(this.activity, DialogType.ERROR, R.string.op_not_allowed, R.string.zickets_and_normal, R.string.ok, null, 0, null);
                    return;
                }
                final boolean isTopUp;
                // Paying with Zicket while the lines include a CC top-up is refused. With any
                // other mode, CC lines make this a top-up; a Zicket payment is never a top-up.
                if (isZicket) {
                    if (containsZicket) {
                        this.onDone.done(false);
                        UIToolkit.showDialog(this.activity, DialogType.ERROR, R.string.op_not_allowed, R.string.erro_topup_zicket_with_zicket, R.string.ok, null, 0, null);
                        return;
                    }
                    isTopUp = false;
                } else {
                    isTopUp = containsZicket;
                }
                if (isZicket) {
                    // A Zicket fast mode with the Zicket integration disabled ends with false and
                    // shows no message.
                    if (!Global.getInstance().useZicket) {
                        this.onDone.done(false);
                        return;
                    }
                    Toast.makeText(this.activity, R.string.zicket_payment_started, Toast.LENGTH_LONG).show();
                    Freebee.initProcess(this.activity, this.isParcial, this.isParcial ? this.listaProdutos : null, this.activity.lcdModel, true, "", (freebeeResponse, hasFreebee, cancelled, desdobramento, manualDorririx) -> {
                        // A partial payment charges a copy of Freebee's split list, or of the
                        // picked lines when Freebee gave none; a full payment charges all current
                        // table lines.
                        final List<Consumo> consumoZicket = this.isParcial ? this.activity.copiarConsumoParcial(desdobramento != null ? desdobramento : this.listaProdutos) : DbAdapter.getInstance(this.activity).getCurrentConsumoToDisplay(false, false);
                        // The amount is the tip plus every line value, without rounding: a 1.50
                        // tip with lines of 4.00 and 6.00 gives 11.50.
                        double valorPagar = gratificacao;
                        for (final Consumo c : consumoZicket) {
                            valorPagar += c.getValor();
                        }
                        Logger.log("ZicketPay", "MainActivity callerA: gorjeta=" + gratificacao + " isParcial=" + this.isParcial + " consumoZicket.size=" + consumoZicket.size() + " valorPagar=" + valorPagar);
                        // Here 1 is passed as the count of payment types. The first callback ends
                        // the flow with false, and the second identifies the customer and
                        // continues the payment.
                        ZicketResponseProcessor.INSTANCE.processZicketPaymentResult(this.activity, consumoZicket, freebeeResponse, 1, PaymentType.ZICKET.code, valorPagar, () -> {
                            this.onDone.done(false);
                            return Unit.INSTANCE;
                        }, () -> {
                            this.activity.identificarCliente(freebeeResponse, this.isParcial, this.numDoc, this.listaProdutos, desdobramento, gratificacao, "", "", this.onDone);
                            return Unit.INSTANCE;
                        }, hasFreebee);
                    });
                    return;
                }
                // A top-up with both Freebee and Zicket disabled goes straight to the direct
                // payment path.
                if (isTopUp && !Global.getInstance().useFreebee && !Global.getInstance().useZicket) {
                    this.activity.handleDirectPaymentWithoutFreebee(this.isParcial, this.numDoc, this.listaProdutos, this.usePedidoConta, this.fastModeType, gratificacao, this.onDone);
                    return;
                }
                if (isTopUp) {
                    // Other top-ups run Freebee, store its response, and then hand the payment to
                    // PaymentHandler. A GorjetaPaymentOperationListener carries the context
                    // forward, and !isParcial is passed in the position after the lines.
                    Toast.makeText(this.activity, R.string.zicket_topup_started, Toast.LENGTH_LONG).show();
                    Freebee.initProcess(this.activity, this.isParcial, this.isParcial ? this.listaProdutos : null, this.activity.lcdModel, false, "", (freebeeResponse, hasFreebee, cancelled, desdobramento, manualDorririx) -> {
                        this.activity.startNFCReader();
                        if (cancelled) {
                            this.onDone.done(false);
                            return;
                        }
                        this.activity.currentFreebeeResponse = freebeeResponse;
                        PaymentHandler.handlePayment(this.activity, false, this.isParcial, this.activity.modopag, gratificacao, this.listaProdutos, !this.isParcial, new GorjetaPaymentOperationListener(this, freebeeResponse, this.numDoc, this.listaProdutos, this.fastModeType, gratificacao, this.onDone, this.usePedidoConta));
                    }, containsZicket);
                    return;
                }
                // Plain payment: Freebee state is reset, then Freebee is consulted only if the
                // activity asks for it in fast mode.
                this.activity.hasFreebeeDiscount = false;
                this.activity.currentFreebeeResponse = null;
                if (this.activity.shouldRequestFreebeeInFastMode()) {
                    Freebee.initProcess(this.activity, this.isParcial, this.isParcial ? this.listaProdutos : null, this.activity.lcdModel, false, "", (freebeeResponse, hasFreebee, cancelled, desdobramento, manualDorririx) -> {
                        this.activity.startNFCReader();
                        if (cancelled) {
                            this.onDone.done(false);
                            return;
                        }
                        this.activity.currentFreebeeResponse = freebeeResponse;
                        // Freebee error toasts are suppressed when the Dojo payments preference is
                        // on.
                        final boolean dojoPayments = this.activity.prefs.getBoolean(this.activity.getString(R.string.pref_key_dojo_payments), false);
                        if (!hasFreebee && !dojoPayments && freebeeResponse != null && freebeeResponse.error_msg != null && !freebeeResponse.error_msg.isEmpty()) {
                            UIToolkit.toast(this.activity, "Freebee: " + freebeeResponse.error_msg);
                        }
                        this.activity.continuePaymentWithNonZicketFreebeeResult(freebeeResponse, hasFreebee, this.isParcial, this.numDoc, this.listaProdutos, desdobramento, this.usePedidoConta, this.fastModeType, gratificacao, this.onDone);
                    });
                    return;
                }
                this.activity.handleDirectPaymentWithoutFreebee(this.isParcial, this.numDoc, this.listaProdutos, this.usePedidoConta, this.fastModeType, gratificacao, this.onDone);
                return;
            }
            final ArrayList<String> opcoes = new ArrayList<>();
            // multiple payment is only offered for a full, non-empty bill
            final boolean hasMultiplo = !this.isParcial && Global.getInstance().getTotal() > 0.0;
            // The multiple-payment entry, when present, is item 0; -1 never equals a clicked
            // index, so without it every click is a payment type.
            final int multiIndex = hasMultiplo ? 0 : -1;
            if (hasMultiplo) {
                opcoes.add(this.activity.getString(R.string.pagamento_multiplo));
            }
            final ArrayList<TipoPagamento> opt_TiposPagamentos = DbAdapter.getInstance(this.activity).getTiposPagamento(TipoPagamento.TiposPagamentoTarget.SALE, Global.getInstance().empHasPermission(80));
            TipoPagamento meowallet = null;
            TipoPagamento mbway = null;
            TipoPagamento seamless = null;
            for (final TipoPagamento pagamento : opt_TiposPagamentos) {
                if (pagamento.codigo == PaymentType.MEOWALLET.code && this.activity.prefs.getInt("meowallet", 0) == 0) {
                    meowallet = pagamento;
                } else if (pagamento.codigo == PaymentType.MBWAY.code && this.activity.prefs.getInt("MBWay", 0) == 0) {
                    mbway = pagamento;
                } else if (pagamento.codigo == PaymentType.SEAMLESS.code && this.activity.prefs.getInt("seamless", 0) == 0) {
                    seamless = pagamento;
                }
            }
            if (meowallet != null) {
                opt_TiposPagamentos.remove(meowallet);
            }
            if (mbway != null) {
                opt_TiposPagamentos.remove(mbway);
            }
            if (seamless != null) {
                opt_TiposPagamentos.remove(seamless);
            }
            if (!Global.getInstance().useZicket) {
                opt_TiposPagamentos.removeIf(pagamento -> pagamento.codigo == PaymentType.ZICKET.code);
            }
            // Dialog items follow the filtered list order, after the optional multiple-payment
            // entry.
            for (final TipoPagamento pagamento : opt_TiposPagamentos) {
                opcoes.add(pagamento.descricao);
            }
            final CharSequence[] tiposPagamentos = opcoes.toArray(new CharSequence[0]);
            // index offset between the dialog items and the payment type list
            final int offset = hasMultiplo ? 1 : 0;
            // There is no preselected item (-1), and clicking an item acts at once. With the
            // multiple entry present, items are [Multiple, Cash, Card], so clicking index 2
            // selects opt_TiposPagamentos.get(1), which is Card.
            final AlertDialog.Builder builder = new AlertDialog.Builder(this.activity, R.style.AppCompatDialogTheme).setTitle(R.string.ModoPagamento).setCancelable(false).setSingleChoiceItems(tiposPagamentos, -1, (dialog, which) -> {
                if (which == multiIndex) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        Logger.w(e);
                    }
                    // Multiple payment clears pending payments and Freebee state, then applies the
                    // same CC mixing rule as the fast split mode.
                    this.activity.pendingMultiPayments = null;
                    this.activity.hasFreebeeDiscount = false;
                    this.activity.currentFreebeeResponse = null;
                    final boolean containsZicket = this.listaProdutos.stream().anyMatch(consumo -> consumo.getTiposaft().equalsIgnoreCase("CC"));
                    final boolean containsNormal = this.listaProdutos.stream().anyMatch(consumo -> !consumo.getTiposaft().equalsIgnoreCase("CC"));
                    if (containsZicket && containsNormal) {
                        this.onDone.done(false);
                        UIToolkit.showDialog(this.activity, DialogType.ERROR, R.string.op_not_allowed, R.string.zickets_and_normal, R.string.ok, null, 0, null);
                        return;
                    }
                    // Same launch as the fast split mode: Freebee first when enabled, then
                    // MultiPaymentActivity with request code 9001.
                    if (Global.getInstance().useFreebee) {
                        Freebee.initProcess(this.activity, this.isParcial, this.isParcial ? this.listaProdutos : null, this.activity.lcdModel, false, "", (freebeeResponse, hasFreebee, cancelled, desdobramento, manualDorririx) -> {
                            if (cancelled) {
                                this.onDone.done(false);
                                return;
                            }
                            this.activity.currentFreebeeResponse = freebeeResponse;
                            this.activity.hasFreebeeDiscount = freebeeResponse != null && freebeeResponse.desconto != null;
                            Global.fetchCurrentConsumo(this.activity, false, () -> {
                                final Intent i = new Intent(this.activity, MultiPaymentActivity.class);
                                i.putExtra("extra_total", multiPaymentTotal());
                                i.putExtra("extra_payment_types", new ArrayList<>(opt_TiposPagamentos));
                                i.putExtra("extra_is_carregamento_cashless", containsZicket);
                                this.activity.startActivityForResult(i, 9001);
                            });
                        }, containsZicket);
                    } else {
                        final Intent i = new Intent(this.activity, MultiPaymentActivity.class);
                        i.putExtra("extra_total", multiPaymentTotal());
                        i.putExtra("extra_payment_types", new ArrayList<>(opt_TiposPagamentos));
                        i.putExtra("extra_is_carregamento_cashless", containsZicket);
                        this.activity.startActivityForResult(i, 9001);
                    }
                } else {
                    // The clicked index is shifted back by the offset to reach the payment type
                    // before any check runs.
                    this.activity.modopag = opt_TiposPagamentos.get(which - offset).codigo;
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        Logger.w(e);
                    }
                    this.activity.hasFreebeeDiscount = false;
                    this.activity.currentFreebeeResponse = null;
                    final boolean isZicket = this.activity.modopag == PaymentType.ZICKET.code;
                    final boolean containsZicket = this.listaProdutos.stream().anyMatch(consumo -> consumo.getTiposaft().equalsIgnoreCase("CC"));
                    final boolean containsNormal = this.listaProdutos.stream().anyMatch(consumo -> !consumo.getTiposaft().equalsIgnoreCase("CC"));
                    if (containsZicket && containsNormal) {
                        this.onDone.done(false);
                        UIToolkit.showDialog(this.activity, DialogType.ERROR, R.string.op_not_allowed, R.string.zickets_and_normal, R.string.ok, null, 0, null);
                        return;
                    }
                    // Same top-up rules as in fast mode: Zicket with CC lines is refused, and
                    // another mode with CC lines is a top-up.
                    final boolean isTopUp;
                    if (isZicket) {
                        if (containsZicket) {
                            this.onDone.done(false);
                            UIToolkit.showDialog(this.activity, DialogType.ERROR, R.string.op_not_allowed, R.string.erro_topup_zicket_with_zicket, R.string.ok, null, 0, null);
                            return;
                        }
                        isTopUp = false;
                    } else {
                        isTopUp = containsZicket;
                    }
                    // A toast tells the user which Zicket operation started, and then Freebee runs
                    // with the Zicket flag.
                    if (Freebee.shouldInit(isZicket, isTopUp)) {
                        if (isTopUp) {
                            Toast.makeText(this.activity, R.string.zicket_topup_started, Toast.LENGTH_LONG).show();
                        } else if (isZicket) {
                            Toast.makeText(this.activity, R.string.zicket_payment_started, Toast.LENGTH_LONG).show();
                        }
                        Freebee.initProcess(this.activity, this.isParcial, this.isParcial ? this.listaProdutos : null, this.activity.lcdModel, isZicket, "", (freebeeResponse, hasFreebee, cancelled, desdobramento, manualDorririx) -> {
                            this.activity.startNFCReader();
                            if (cancelled) {
                                this.onDone.done(false);
                                return;
                            }
                            this.activity.currentFreebeeResponse = freebeeResponse;
                            final boolean dojoPayments = this.activity.prefs.getBoolean(this.activity.getString(R.string.pref_key_dojo_payments), false);
                            if (!hasFreebee && !dojoPayments && freebeeResponse != null && freebeeResponse.error_msg != null && !freebeeResponse.error_msg.isEmpty()) {
                                final String errormsg = freebeeResponse.error_msg;
                                UIToolkit.toast(this.activity, "Freebee: " + errormsg);
                            }
                            // The Zicket amount is built as in fast mode, but the number of
                            // offered payment types is passed to the processor.
                            if (isZicket) {
                                final List<Consumo> consumoZicket = this.isParcial ? this.activity.copiarConsumoParcial(desdobramento != null ? desdobramento : this.listaProdutos) : DbAdapter.getInstance(this.activity).getCurrentConsumoToDisplay(false, false);
                                double valorPagar = gratificacao;
                                for (final Consumo c : consumoZicket) {
                                    valorPagar += c.getValor();
                                }
                                Logger.log("ZicketPay", "MainActivity callerB: gorjeta=" + gratificacao + " isParcial=" + this.isParcial + " consumoZicket.size=" + consumoZicket.size() + " valorPagar=" + valorPagar + " pagamentos.size=" + opt_TiposPagamentos.size());
                                ZicketResponseProcessor.INSTANCE.processZicketPaymentResult(this.activity, consumoZicket, freebeeResponse, opt_TiposPagamentos.size(), this.activity.modopag, valorPagar, () -> {
                                    this.onDone.done(false);
                                    return Unit.INSTANCE;
                                }, () -> {
                                    this.activity.identificarCliente(freebeeResponse, this.isParcial, this.numDoc, this.listaProdutos, desdobramento, gratificacao, "", "", this.onDone);
                                    return Unit.INSTANCE;
                                }, hasFreebee);
                                return;
                            }
                            // Non-Zicket results, including top-ups, continue through the
                            // activity's shared Freebee continuation.
                            this.activity.continuePaymentWithNonZicketFreebeeResult(freebeeResponse, hasFreebee, this.isParcial, this.numDoc, this.listaProdutos, desdobramento, this.usePedidoConta, this.fastModeType, gratificacao, this.onDone);
                        }, containsZicket);
                        return;
                    }
                    // When Freebee is not started, a Zicket choice ends with false and any other
                    // choice pays directly.
                    if (isZicket) {
                        this.onDone.done(false);
                    } else {
                        this.activity.handleDirectPaymentWithoutFreebee(this.isParcial, this.numDoc, this.listaProdutos, this.usePedidoConta, this.fastModeType, gratificacao, this.onDone);
                    }
                }
            });
            // Cancel ends the attempt with false.
            builder.setNegativeButton(R.string.cancel, (dialog, which) -> this.onDone.done(false));
            // As with the confirmation dialog, showing waits for the resumed state and show errors
            // are ignored.
            ExtensionsKt.launchOnResumed(this.activity, () -> {
                try {
                    builder.show();
                } catch (Exception e) {
                }
                return Unit.INSTANCE;
            });
        }
    }
