/*
 * Shows the customer's pending digital-menu order, held in the shared
 * Global.getInstance().pedidosEmenta list, grouped by menu section with prices, comments and
 * add-ons, and in approval mode 1 also lists what the table and seat have already consumed, with a
 * subtotal and a grand total. The list is rebuilt by loadPedidos when a connection becomes
 * available and after each deleted line. The confirm button checks stock and availability, then
 * reaches onActivityResult with request code 5000, either through LoginDialog or by calling it
 * directly. There the order is either handed to a login check that leads to AprovarEmenta, or
 * turned into Consumo rows that are inserted locally and sent with RequestsHandler.sendAll. Every
 * step reads the table, seat, approval mode and forced-approval flag from the Global singleton,
 * and menu prices come from the pvp level received in the intent.
 */
package pt.dorririx.zsrestmobile.activities.oldementa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.AprovarEmenta;
import pt.dorririx.zsrestmobile.activities.EmentaBaseActivity;
import pt.dorririx.zsrestmobile.activities.LoginDialog;
import pt.dorririx.zsrestmobile.activities.MostrarConta;
import pt.dorririx.zsrestmobile.entidades.Comentario;
import pt.dorririx.zsrestmobile.entidades.Complementar;
import pt.dorririx.zsrestmobile.entidades.Consumo;
import pt.dorririx.zsrestmobile.entidades.EmentaComment;
import pt.dorririx.zsrestmobile.entidades.EmentaPedido;
import pt.dorririx.zsrestmobile.entidades.EmentaProduto;
import pt.dorririx.zsrestmobile.entidades.EmentaSeccao;
import pt.dorririx.zsrestmobile.entidades.GrupoOpcoes;
import pt.dorririx.zsrestmobile.entidades.produto.Produto;
import pt.dorririx.zsrestmobile.entidades.produto.ProdutoComplementar;
import pt.dorririx.zsrestmobile.helpers.Alerts;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;
import pt.dorririx.zsrestmobile.helpers.ExtensionsKt;
import pt.dorririx.zsrestmobile.helpers.Global;
import pt.dorririx.zsrestmobile.helpers.NumberExtensionsKt;
import pt.dorririx.zsrestmobile.helpers.RequestsHandler;
import pt.dorririx.zsrestmobile.helpers.UIToolkit;

public class EmentaDigitalResumo extends EmentaBaseActivity {

    /**
     * Formats quantities of add-ons and stock shortfalls with up to three decimals and no trailing
     * zeros, so 2.0 prints as "2" and 1.5 as "1.5" in the default locale's decimal symbol.
     */
    private final NumberFormat nf = new DecimalFormat("##.###");
    /**
     * Request code used when opening MostrarConta; a RESULT_OK coming back under this code hides
     * the bill button.
     */
    public static final int RESULT_MOSTRARCONTA = 5003;
    /**
     * Price level taken from the "pvp" intent extra, 0 when absent, and passed to every
     * getEmentaProduto lookup so prices and serving counts come from the same price table.
     */
    private int pvp = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The summary is not drawn here; within this class the list is first built when
        // onConnectionStatusChanged reports a usable connection.
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        setContentView(R.layout.activity_ementa_digital_resumo);
        // Must be read before any lookup, because loadPedidos, DosePeopleCount and
        // onActivityResult all pass it to getEmentaProduto.
        pvp = getIntent().getIntExtra("pvp",0);

        final View rootView = findViewById(R.id.root);
        // Pads the root by the system bars and display cutout so content is not drawn under them;
        // returning CONSUMED stops the same insets from being applied again to child views.
        ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            rootView.setPadding(insets.left, insets.top, insets.right, insets.bottom);
            return WindowInsetsCompat.CONSUMED;
        });

        // Back navigation hides the menu action bar before closing, then plays the reverse slide
        // so leaving mirrors the entry animation set in onCreate.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                EmentaDigitalOld.hideEmentaActionBar(EmentaDigitalResumo.this);
                finishAfterTransition();
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
            }
        });

    }

    @Override
    public void onConnectionStatusChanged(boolean availableConnection) {
        super.onConnectionStatusChanged(availableConnection);
        // Nothing is reloaded when the connection is lost; the current list stays as it was last
        // drawn.
        if (availableConnection) {
            // Short delay before reloading the order summary
            showProgress(this);
            // The 300 ms pause runs on a background thread so the UI thread is not blocked, and
            // the rebuild is posted back with runOnUiThread because loadPedidos touches views; an
            // interrupt just ends the wait early.
            new Thread(() -> {
                try { Thread.sleep(300); } catch (InterruptedException ignored) {}
                runOnUiThread(() -> {
                    // In approval mode 1 the table consumption is refreshed first and loadPedidos
                    // runs as its callback, so the previous-orders section reflects the latest
                    // data; otherwise the list is rebuilt straight away.
                    if (Global.getInstance().AprovacaoEmenta == 1) {
                        Global.fetchCurrentConsumo(this, true, this::loadPedidos);
                    } else {
                        loadPedidos();
                    }
                });
            }).start();
        }
    }

    /**
     * Left empty, so the idle timer of the base activity has no effect on this screen.
     */
    @Override
    protected void idleTime() { }

    /**
     * Adds up how many people the order serves, counting both pending menu lines and lines already
     * consumed at the table and seat, with half doses counting half a product's serving count; for
     * example a full dish for 2 plus a half dose of a dish for 2 gives 3. The confirm handler
     * compares the result with the party size to decide whether staff approval is needed.
     */
    public double DosePeopleCount() {
        double dosedFrom = 0.0;
        for (EmentaPedido p : Global.getInstance().pedidosEmenta) {
            // Pending lines whose product is no longer found in the menu for this price level add
            // nothing to the count.
            EmentaProduto ep = DbAdapter.getInstance(this).getEmentaProduto(p.getCodigo(), p.getFamilia(), false,pvp);
            if (ep != null)
                dosedFrom += p.isMeiaDose() ? ep.getPessoas()/2 : ep.getPessoas();
        }
        // Consumption already recorded for the current table and seat, excluding service lines as
        // the method name says, read from the local database.
        ArrayList<Consumo> consumoAtual = DbAdapter.getInstance(this).getConsumoToDisplaySemServicos(Global.getInstance().mesa,Global.getInstance().lugar,false,false);
        if(!consumoAtual.isEmpty()){
            // Consumption rows carry no menu family, so the family is taken from the first menu
            // product with the same product code and the product is then re-read with the pvp
            // price level.
            ArrayList<EmentaProduto> eplist = DbAdapter.getInstance(this).getAllEmentaProdutos();
            for(Consumo c: consumoAtual){
                EmentaProduto ep = null;
                for (EmentaProduto p : eplist) {
                    if (p.getCod_produto() == c.getCodigo()) {
                        ep = DbAdapter.getInstance(this).getEmentaProduto(c.getCodigo(), p.getFamilia(), false,pvp);
                        break;
                    }
                }
                // Half doses are recognised by the "(1/2)" description prefix, the same prefix
                // onActivityResult writes when it turns a half-dose pending line into a Consumo
                // row; consumed items with no menu entry are not counted.
                if (ep != null)
                    dosedFrom += c.getDescricao().startsWith("(1/2)") ? ep.getPessoas() / 2 : ep.getPessoas();
            }
        }

        return dosedFrom;
    }


    /**
     * Rebuilds the whole summary from scratch: pending lines grouped by section, then previous
     * consumption in approval mode 1, then the totals and the visibility of the confirm, help and
     * bill buttons. It can be called repeatedly, after a reconnect or after a line is deleted.
     */
    public void loadPedidos() {
        // Dismisses the progress indicator shown by onConnectionStatusChanged before any view is
        // built.
        hideProgress();
        double total = 0.0;
        // Distinct section ids in order of first appearance, so pending lines in sections 3, 1, 3
        // produce headers for 3 then 1.
        ArrayList<Integer> integers = new ArrayList<>();
        // Currency amounts use the default locale with at least two decimals, so 12.5 prints as
        // "12.50" in an English locale or "12,50" in a Portuguese one.
        NumberFormat format = DecimalFormat.getInstance(Locale.getDefault());
        format.setMinimumFractionDigits(2);
        LinearLayoutCompat resumo = findViewById(R.id.resumo);
        // Clears the previous rows so repeated calls do not duplicate sections or lines.
        resumo.removeAllViews();
        if(Global.getInstance().pedidosEmenta != null && !Global.getInstance().pedidosEmenta.isEmpty()) {
            for (EmentaPedido p : Global.getInstance().pedidosEmenta) {
                if (!integers.contains(p.getSeccao()))
                    integers.add(p.getSeccao());
            }


            for (Integer i : integers) {
                // When a section is not found, its header and all of its lines are skipped, and
                // their prices are not added to the total.
                EmentaSeccao s = DbAdapter.getInstance(this).getEmentaSeccao(i, false);
                if (s != null) {
                    RelativeLayout seccao = (RelativeLayout) getLayoutInflater().inflate(R.layout.resumo_seccao, null);
                    ((TextView) seccao.findViewById(R.id.textoSeccao)).setText(s.getDescricaoTraducao(id_country));
                    resumo.addView(seccao);
                    // Every pending line is scanned again for each section, so lines appear under
                    // their section in the order they were added to the list.
                    for (EmentaPedido p : Global.getInstance().pedidosEmenta) {
                        if (p.getSeccao() == i) {
                            // Pending lines whose product is missing for this pvp level are
                            // neither shown nor priced.
                            EmentaProduto ep = DbAdapter.getInstance(this).getEmentaProduto(p.getCodigo(), p.getFamilia(), false,pvp);
                            if (ep != null) {
                                RelativeLayout pedido = (RelativeLayout) getLayoutInflater().inflate(R.layout.resumo_pedido, null);
                                // Each line's delete button asks for confirmation; confirming
                                // removes this line from the shared list, then either closes the
                                // screen when nothing is left or rebuilds the summary.
                                pedido.findViewById(R.id.btDelete).setOnClickListener(view -> {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.AppCompatDialogTheme)
                                            .setMessage(DbAdapter.getInstance(EmentaDigitalResumo.this).getTraducaoGeral(id_country, "remove",getString(R.string.deleteProdEmentaMsg)))
                                            .setTitle(DbAdapter.getInstance(EmentaDigitalResumo.this).getTraducaoGeral(id_country, "confirm",getString(R.string.confirmacao)))
                                            .setIcon(android.R.drawable.ic_dialog_alert)
                                            .setPositiveButton(DbAdapter.getInstance(EmentaDigitalResumo.this).getTraducaoGeral(id_country, "ok",getString(R.string.ok)), (dialog, which) -> {
                                                // Removal changes the shared Global list directly,
                                                // so other menu screens also see the line gone.
                                                Global.getInstance().pedidosEmenta.remove(p);
                                                if(Global.getInstance().pedidosEmenta.isEmpty()) {
                                                    ActivityCompat.finishAfterTransition(EmentaDigitalResumo.this);
                                                } else {
                                                    loadPedidos();
                                                }
                                            }).setNegativeButton(DbAdapter.getInstance(EmentaDigitalResumo.this).getTraducaoGeral(id_country, "cancel",getString(R.string.cancel)), (dialog, which) -> {
                                                try {
                                                    dialog.dismiss();
                                                } catch (Exception e) {
                                                }
                                            });
                                    // The dialog is shown only once the activity is resumed, and
                                    // any failure in showing it is ignored, so a click during a
                                    // transition cannot crash the screen.
                                    ExtensionsKt.launchOnResumed(EmentaDigitalResumo.this, () -> {
                                        try {
                                            builder.show();
                                        } catch (Exception e) {
                                        }
                                        return Unit.INSTANCE;
                                    });
                                });
                                ((TextView) pedido.findViewById(R.id.textoPedido)).setText(p.getDescricao());
                                TextView price = pedido.findViewById(R.id.preco);
                                // A line's price is the sum of its add-ons plus either the
                                // half-dose or the full price; for example add-ons of 1.50 on a
                                // full dish at 8.00 give 9.50, which is also added to the
                                // new-order total.
                                double tmpprice = Global.getSumComplementares(p.getComplementares());
                                tmpprice += p.isMeiaDose() ? ep.getPrecomeia() : ep.getPrecovenda();
                                total += tmpprice;
                                // Rounded to two decimals before formatting, and the currency
                                // symbol is appended directly with no space.
                                price.setText(format.format(Global.round(tmpprice, 2)) + Global.getInstance().MOEDA);
                                TextView tvcomments = pedido.findViewById(R.id.textoComments);
                                String tmpcomments = "";
                                // Translated comment texts are joined one per line, and the
                                // comment view is hidden when the line has none.
                                if (p.getComments() != null && !p.getComments().isEmpty()) {
                                    for (EmentaComment c : p.getComments()) {
                                        if (!tmpcomments.isEmpty())
                                            tmpcomments += "\n";
                                        tmpcomments += c.getDescricaoTraducao();
                                    }
                                    tvcomments.setText(tmpcomments);
                                    tvcomments.setVisibility(View.VISIBLE);
                                } else {
                                    tvcomments.setVisibility(View.GONE);
                                }
                                TextView tvcomplementar = pedido.findViewById(R.id.textoComplementares);
                                String tmpcomplementar = "";
                                if (p.getComplementares() != null && !p.getComplementares().isEmpty()) {
                                    for (ProdutoComplementar pc : p.getComplementares()) {
                                        if (!tmpcomplementar.isEmpty())
                                            tmpcomplementar += "\n";
                                        String qty = "";
                                        // The quantity is printed only when more than one unit was
                                        // picked, so a single add-on reads "+ name" and two read
                                        // "+ 2 name".
                                        if (pc.getQtdSelected() > 1) {
                                            qty = " " + nf.format(pc.getQtdSelected());
                                        }
                                        // The add-on price is unit price times quantity rounded to
                                        // two decimals, shown in brackets only when positive; for
                                        // example 0.75 times 2 appends " (1.50 " followed by the
                                        // currency and ")", while free add-ons show no price.
                                        double complementpriceTotal = pc.getPreco() * pc.getQtdSelected();
                                        complementpriceTotal = Global.round(complementpriceTotal, 2);
                                        String priceTotal = "";
                                        if (complementpriceTotal > 0)
                                            priceTotal = " (" + format.format(complementpriceTotal) + " " + Global.getInstance().MOEDA + ")";
                                        tmpcomplementar += "+" + qty + " " + pc.getDescricaoTraducao(EmentaDigitalResumo.this.id_country) + priceTotal;
                                    }
                                    tvcomplementar.setText(tmpcomplementar);
                                    tvcomplementar.setVisibility(View.VISIBLE);
                                } else {
                                    tvcomplementar.setVisibility(View.GONE);
                                }
                                resumo.addView(pedido);
                            }
                        }
                    }

                }
            }
        }

        // Sum of previously consumed values; it stays 0 outside approval mode 1, so the grand
        // total then equals the new-order total.
        double prevtotal = 0.0;

        if(Global.getInstance().AprovacaoEmenta == 1) {
            // Consumption for the current table and seat from the local database, refreshed
            // beforehand when the reload came through fetchCurrentConsumo.
            ArrayList<Consumo> consumoAtual = DbAdapter.getInstance(this).getConsumoToDisplaySemServicos(Global.getInstance().mesa,Global.getInstance().lugar,false,false);
            if(!consumoAtual.isEmpty()){
                // A separate section header, using a translated "pedAnterior" label and a larger
                // text size, marks where the already-ordered items start.
                RelativeLayout previousOrdersSection = (RelativeLayout) getLayoutInflater().inflate(R.layout.resumo_seccao, null);
                ((TextView) previousOrdersSection.findViewById(R.id.textoSeccao)).setText(DbAdapter.getInstance(this).getTraducaoGeral(id_country, "pedAnterior","Pedido anterior"));
                ((TextView) previousOrdersSection.findViewById(R.id.textoSeccao)).setTextSize(18);
                resumo.addView(previousOrdersSection);

                for(Consumo c : consumoAtual){
                    // Lines whose description starts with "@" are neither shown nor added to the
                    // previous total.
                    if(!c.getDescricao().startsWith("@")){
                        RelativeLayout pedido = (RelativeLayout) getLayoutInflater().inflate(R.layout.resumo_pedido, null);
                        // Already-ordered items cannot be deleted; INVISIBLE rather than GONE
                        // keeps the button's space so prices line up with the pending rows.
                        pedido.findViewById(R.id.btDelete).setVisibility(View.INVISIBLE);
                        ((TextView) pedido.findViewById(R.id.textoPedido)).setText(c.getDescricao());
                        ((TextView) pedido.findViewById(R.id.textoPedido)).setTextSize(15);
                        TextView price = pedido.findViewById(R.id.preco);
                        price.setText(format.format(Global.round(c.getValor(), 2)) + Global.getInstance().MOEDA);
                        price.setTextSize(15);
                        // The unrounded value is added, and rounding happens once when the grand
                        // total is formatted.
                        prevtotal += c.getValor();

                        TextView tvcomments = pedido.findViewById(R.id.textoComments);
                        String tmpcomments = "";
                        if (c.getComentarios() != null && !c.getComentarios().isEmpty()) {
                            // Stored comments hold the original option text, so each one is
                            // translated by finding an option with the same description in the
                            // product's option group; the last match wins, and text with no match
                            // is shown as stored.
                            Produto product = DbAdapter.getInstance(this).getProduct(c.getCodigo());
                            GrupoOpcoes go = null;
                            if(product != null)
                                go = DbAdapter.getInstance(this).getGrupo(product.getGrupo());
                            for (Comentario comment : c.getComentarios()) {
                                if (!tmpcomments.isEmpty())
                                    tmpcomments += "\n";
                                String comentario = comment.getObs();
                                if(go != null) {
                                    for(GrupoOpcoes.Opcao op : go.getOpcoes()) {
                                        if (op.getDescricao().equals(comentario)) {
                                            comentario = op.getDescricaoTraducao(id_country);
                                        }
                                    }
                                }

                                tmpcomments += comentario;
                            }
                            tvcomments.setText(tmpcomments);
                            tvcomments.setVisibility(View.VISIBLE);
                        } else {
                            tvcomments.setVisibility(View.GONE);
                        }
                        TextView tvcomplementar = pedido.findViewById(R.id.textoComplementares);
                        String tmpcomplementar = "";
                        if (c.getComplementares() != null && !c.getComplementares().isEmpty()) {
                            // Add-ons are translated by matching their code against the product's
                            // add-on list; when the product or a match is missing, the stored
                            // description is shown.
                            Produto product = DbAdapter.getInstance(this).getProduct(c.getCodigo());
                            ArrayList<ProdutoComplementar> pclist = null;
                            if(product != null)
                                pclist = DbAdapter.getInstance(this).getProdutosComplementares(product);
                            for (Complementar pc : c.getComplementares()) {
                                if (!tmpcomplementar.isEmpty())
                                    tmpcomplementar += "\n";
                                String complemento = pc.getDescricao();
                                if(pclist != null) {
                                    for(ProdutoComplementar prc : pclist){
                                        if(prc.getCodigo() == pc.getCodigo()) {
                                            complemento = prc.getDescricaoTraducao(id_country);
                                        }
                                    }
                                }
                                tmpcomplementar += "+ " + complemento;
                            }
                            tvcomplementar.setText(tmpcomplementar);
                            tvcomplementar.setVisibility(View.VISIBLE);
                        } else {
                            tvcomplementar.setVisibility(View.GONE);
                        }
                        resumo.addView(pedido);
                    }

                }



            }
        }



        ((TextView) findViewById(R.id.txtresumo)).setText(DbAdapter.getInstance(this).getTraducaoGeral(id_country, "itens","Resumo do Pedido"));
        ((TextView) findViewById(R.id.textoTotal)).setText(DbAdapter.getInstance(this).getTraducaoGeral(id_country, "total","Total"));
        // The new-order subtotal row shows the pending total with a "+ " prefix, and the grand
        // total adds previous consumption; for example 9.50 pending and 20.00 consumed show "+
        // 9.50" and "29.50".
        TextView textoTotalpedido = findViewById(R.id.textoTotalPedido);
        textoTotalpedido.setText(DbAdapter.getInstance(this).getTraducaoGeral(id_country, "totPedido","Total Pedido"));
        Button ConfirmedOrder = findViewById(R.id.ConfirmOrder);
        ConfirmedOrder.setText(DbAdapter.getInstance(this).getTraducaoGeral(id_country, "aceitar","Fazer pedido"));
        TextView totalpedido = findViewById(R.id.totalpedido);
        totalpedido.setText("+ " + format.format(Global.round(total, 2)) + Global.getInstance().MOEDA);
        ((TextView) findViewById(R.id.total)).setText(format.format(Global.round(total + prevtotal, 2)) + Global.getInstance().MOEDA);

        // Confirming first checks that every ordered product can still be sold, then follows the
        // approval mode to a login or straight to sending.
        ConfirmedOrder.setOnClickListener(v -> {
            //Verificar q o produto não foi esgotado
            Map<Integer, Double> prodListQuant = new LinkedHashMap<>();

            // Counts pending units per product code, each line counting as one unit even when it
            // is a half dose; codes 7, 7, 9 give {7: 2.0, 9: 1.0}. The LinkedHashMap keeps
            // first-appearance order, so the products are checked in list order.
            for (EmentaPedido ep : Global.getInstance().pedidosEmenta) {
                Double getValue = prodListQuant.get(ep.getCodigo());
                if (getValue == null)
                    getValue = 0D;

                double quantity = getValue + 1;
                prodListQuant.put(ep.getCodigo(), quantity);
            }

            // Clears the shared error flag before the checks below may show a message.
            Global.getInstance().showingError = false;
            for (Map.Entry<Integer, Double> entry : prodListQuant.entrySet()) {
                final int prodID = entry.getKey();
                double prodQuant = entry.getValue();
                Produto p = DbAdapter.getInstance(this).getProduct(prodID);
                if (p != null) {
                    // The shortfall is stock minus units ordered, and its absolute value is
                    // printed in the shortage messages; a stock of 1 against 3 ordered gives -2,
                    // shown as "2".
                    double finalstock = DbAdapter.getInstance(this).getExistenciaProduto(p);
                    double missingItems = finalstock - prodQuant;
                    String absNumberStr = nf.format(Math.abs(missingItems));
                    // The first failing product shows a warning and returns, so nothing is sent
                    // and no login is opened. With availability control on, a product fails when
                    // it is flagged sold out, when its availability type is above 1 and stock is
                    // short, or when its type is 1. With it off and selling without stock enabled
                    // globally, it fails when flagged sold out, or when it is stock-tracked, may
                    // not be sold without stock and stock is short. Products missing from the
                    // database are not checked.
                    if (Global.getInstance().useDisponibilidadeProdutos &&  DbAdapter.getInstance(this).isProdutoEsgotado(p.getCodigo())) {
                        Global.getInstance().messageDialog(EmentaDigitalResumo.this, p.getDescricao() + " " + DbAdapter.getInstance(this).getTraducaoGeral(id_country, "esgotado", getString(R.string.esgotado)) + "!", R.string.WarningTitle);
                        return;
                    } else if (Global.getInstance().useDisponibilidadeProdutos && p.getTipo_disponibilidade() > 1 && finalstock < prodQuant) {
                        Global.getInstance().messageDialog(EmentaDigitalResumo.this, absNumberStr + " '" + p.getDescricao() + "' " + DbAdapter.getInstance(this).getTraducaoGeral(id_country, "esgotado", getString(R.string.esgotado)) + "!", R.string.WarningTitle);
                        return;
                    } else if (Global.getInstance().useDisponibilidadeProdutos && (p.getTipo_disponibilidade() == 1)) {
                        Global.getInstance().messageDialog(EmentaDigitalResumo.this, p.getDescricao() + " " + DbAdapter.getInstance(this).getTraducaoGeral(id_country, "esgotado", getString(R.string.esgotado)) + "!", R.string.WarningTitle);
                        return;
                    } else if (!Global.getInstance().useDisponibilidadeProdutos && Global.getInstance().VenderSemStock == 1 && DbAdapter.getInstance(this).isProdutoEsgotado(p.getCodigo())) {
                        Global.getInstance().messageDialog(EmentaDigitalResumo.this, p.getDescricao() + " " + DbAdapter.getInstance(this).getTraducaoGeral(id_country, "esgotado", getString(R.string.esgotado)) + "!", R.string.WarningTitle);
                        return;
                    } else if (!Global.getInstance().useDisponibilidadeProdutos && Global.getInstance().VenderSemStock == 1 && p.getStocks() == 1 && p.getVendersemstock() == 0 && finalstock < prodQuant) {
                        Global.getInstance().messageDialog(EmentaDigitalResumo.this, absNumberStr + " '" + p.getDescricao() + "' " + DbAdapter.getInstance(this).getTraducaoGeral(id_country, "esgotado", getString(R.string.esgotado)) + "!", R.string.WarningTitle);


                        return;
                    }
                }
            }


            // In mode 0 every confirmation goes through LoginDialog; its result arrives in
            // onActivityResult under request code 5000.
            if (Global.getInstance().AprovacaoEmenta == 0) {
                startActivityForResult(new Intent(EmentaDigitalResumo.this, LoginDialog.class), 5000);
                overridePendingTransition(R.anim.down_top, R.anim.up_top);
            }

            // In mode 1 staff approval is needed when both the party size and the number of people
            // served are positive and the order serves more people than are seated; for example 2
            // people ordering dishes that serve 3. Any other approval value does nothing here.
            if (Global.getInstance().AprovacaoEmenta == 1) {
                int people = Global.getInstance().pessoas;
                double dosespessoas = DosePeopleCount();
                if (people > 0 &&  dosespessoas > 0 && people < dosespessoas) {
                    // The employee is notified only when one is set in Global; the approval login
                    // is opened either way.
                    if (Global.getInstance().getEmp() != null) {
                        String msg = "Ementa Digital\r\n\r\nQuantidade de produtos superior ao número de pessoas." +
                                "\r\né necessário aprovação do empregado!\r\n\r\nMesa: " + Global.getInstance().mesa +
                                "\r\nEmpregado: " + Global.getInstance().getEmp().getNome_empregado();
                        sendMessage(EmentaDigitalResumo.this,msg);
                    }
                    // The forced flag tells onActivityResult to run the login check instead of
                    // sending the order directly.
                    Global.getInstance().ForceAprovacaoEmenta = true;
                    startActivityForResult(new Intent(EmentaDigitalResumo.this, LoginDialog.class), 5000);
                    overridePendingTransition(R.anim.down_top, R.anim.up_top);
                } else {
                    Global.getInstance().ForceAprovacaoEmenta = false;
                    // Calling onActivityResult directly with RESULT_OK takes the same path a
                    // successful LoginDialog would, with the flag cleared so the order is sent
                    // without a login check.
                    onActivityResult(5000, Activity.RESULT_OK, null);
                }
            }

        });


        Button requestEmp = findViewById(R.id.requestEmp);
        // The help button is shown only when more than 30 seconds (30 * 1000 ms) have passed since
        // Global.lastMessage; the check runs each time the summary is rebuilt, not on a timer.
        if (System.currentTimeMillis() - Global.lastMessage > 30 * 1000) {
            requestEmp.setVisibility(View.VISIBLE);
            requestEmp.setText(DbAdapter.getInstance(this).getTraducaoGeral(id_country, "pedirajuda",getString(R.string.requestEmp)));
            requestEmp.setOnClickListener(v -> {
                // Without an employee set in Global the click does nothing.
                if (Global.getInstance().getEmp() != null) {
                    AlertDialog.Builder helpDialog = new AlertDialog.Builder(this,R.style.AppCompatDialogTheme);
                    helpDialog.setTitle(DbAdapter.getInstance(this).getTraducaoGeral(id_country, "confirm",getString(R.string.confirmacao)));
                    helpDialog.setMessage(DbAdapter.getInstance(this).getTraducaoGeral(id_country, "ajudamsg",getString(R.string.requestEmpMsg)));
                    helpDialog.setCancelable(false);
                    helpDialog.setPositiveButton(DbAdapter.getInstance(this).getTraducaoGeral(id_country, "ok",getString(R.string.ok)), (dialog, id) -> {
                        String msg = "Ementa Digital\r\n\r\nFoi solicitada assistência do empregado.\r\n" +
                                "\r\nMesa: " + Global.getInstance().mesa +
                                "\r\nEmpregado: " + Global.getInstance().getEmp().getNome_empregado();
                        // After the request is sent the button is hidden, and a second dialog
                        // confirms to the customer that help was requested.
                        sendMessage(EmentaDigitalResumo.this,msg);
                        requestEmp.setVisibility(View.GONE);

                        AlertDialog.Builder confirmDialog = new AlertDialog.Builder(this,R.style.AppCompatDialogTheme);
                        confirmDialog.setTitle(DbAdapter.getInstance(this).getTraducaoGeral(id_country, "confirm",getString(R.string.confirmacao)));
                        confirmDialog.setMessage(DbAdapter.getInstance(this).getTraducaoGeral(id_country, "confirmajuda",getString(R.string.confirmRequestHelp)));
                        confirmDialog.setCancelable(true);
                        confirmDialog.setPositiveButton(DbAdapter.getInstance(this).getTraducaoGeral(id_country, "ok",getString(R.string.ok)), (dialog1, id1) -> {
                            try {
                                dialog1.dismiss();
                            } catch (Exception e) {
                            }
                        });
                        ExtensionsKt.launchOnResumed(EmentaDigitalResumo.this, () -> {
                            try {
                                confirmDialog.show();
                            } catch (Exception e) {
                            }
                            return Unit.INSTANCE;
                        });
                    });
                    // Cancel needs no action; the dialog closes without sending anything.
                    helpDialog.setNegativeButton(DbAdapter.getInstance(this).getTraducaoGeral(id_country, "cancel",getString(R.string.cancel)), (dialog, id) -> {
                    });

                    ExtensionsKt.launchOnResumed(EmentaDigitalResumo.this, () -> {
                        try {
                            helpDialog.show();
                        } catch (Exception e) {
                        }
                        return Unit.INSTANCE;
                    });
                }
            });
        } else {
            requestEmp.setVisibility(View.GONE);
        }

        // Read again here, independent of the approval mode, to decide which totals and buttons to
        // show.
        ArrayList<Consumo> consumoAtual = DbAdapter.getInstance(this).getConsumoToDisplaySemServicos(Global.getInstance().mesa,Global.getInstance().lugar,false,false);
        // With no pending lines there is nothing to confirm, so the confirm button and new-order
        // subtotal are hidden; with pending lines the subtotal is shown only when there is
        // previous consumption, since otherwise it would repeat the grand total.
        if(Global.getInstance().pedidosEmenta == null || Global.getInstance().pedidosEmenta.isEmpty()) {
            ConfirmedOrder.setVisibility(View.GONE);
            totalpedido.setVisibility(View.GONE);
            textoTotalpedido.setVisibility(View.GONE);
        } else {
            ConfirmedOrder.setVisibility(View.VISIBLE);
            if(consumoAtual.isEmpty()) {
                totalpedido.setVisibility(View.GONE);
                textoTotalpedido.setVisibility(View.GONE);
            } else {
                totalpedido.setVisibility(View.VISIBLE);
                textoTotalpedido.setVisibility(View.VISIBLE);
            }
        }



        Button requestBill = findViewById(R.id.requestBill);
        // The bill button appears in mode 1 only when there is consumption and nothing pending; it
        // reads the confirm button's visibility, so it must come after the block above that sets
        // it.
        if(!consumoAtual.isEmpty() && ConfirmedOrder.getVisibility() != View.VISIBLE && Global.getInstance().AprovacaoEmenta == 1){
            requestBill.setVisibility(View.VISIBLE);

             requestBill.setOnClickListener(v -> {
                 Intent i = new Intent(this, MostrarConta.class);
                 i.putExtra("mesa",Global.getInstance().mesa);
                 i.putExtra("lugar",Global.getInstance().lugar);
                 // The table and seat are passed as extras, and a RESULT_OK under
                 // RESULT_MOSTRARCONTA hides this button again.
                 startActivityForResult(i, RESULT_MOSTRARCONTA);
             });

        } else {
            requestBill.setVisibility(View.GONE);
        }

        // Hidden again at the end because the other callers, such as the delete dialog, may reach
        // this method while progress is showing.
        hideProgress();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This screen is the checkout itself, so the action bar background is cleared and its
        // checkout shortcut is hidden, keeping its space, before the shared menu action bar is set
        // up.
        findViewById(R.id.ementaActionbar).setBackground(null);
        findViewById(R.id.actionBar_checkout).setVisibility(View.INVISIBLE);
        EmentaDigitalOld.setEmentaActionBar(this, id_country,null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Plays the reverse slide whenever the screen is paused, matching the back-press
        // animation.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 5000 is used both by LoginDialog and by the direct call from the confirm
        // handler; both carry RESULT_OK on success.
        if (requestCode == 5000 && resultCode == RESULT_OK) {
            // A login check runs in mode 0, or in mode 1 when the party-size rule forced approval;
            // unforced mode 1 goes to the else branch and sends the order.
            if (Global.getInstance().AprovacaoEmenta == 0 || (Global.getInstance().AprovacaoEmenta == 1 && Global.getInstance().ForceAprovacaoEmenta)) {
                // The terminal number comes from the "prefTerminal" preference and falls back to 1
                // when the setting is missing or not a number.
                Global.checkLogin(NumberExtensionsKt.toIntOrDefault(prefs.getString("prefTerminal","1"),1), this, (haspermission, errormsg, errorcode) -> {
                    if (haspermission) {
                        // When login succeeds, mode 0 locks the app, mode 1 restarts the section
                        // screen with CLEAR_TOP and the current language, then AprovarEmenta is
                        // started when lines are still pending, and this screen finishes.
                        if (Global.getInstance().AprovacaoEmenta == 0)
                            Global.lockApp(EmentaDigitalResumo.this,0);

                        if (Global.getInstance().AprovacaoEmenta == 1) {
                            Intent intent = new Intent(EmentaDigitalResumo.this, EmentaDigitalSeccao.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("id_country", id_country);

                            startActivity(intent);
                        }
                        if(Global.getInstance().pedidosEmenta != null && !Global.getInstance().pedidosEmenta.isEmpty()) {
                            startActivity(new Intent(EmentaDigitalResumo.this, AprovarEmenta.class));
                        }

                        finish();
                    } else {
                        // On refusal the error text from the login check is shown in a dialog that
                        // must be acknowledged, and the order stays pending on this screen.
                        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.AppCompatDialogTheme)
                                .setMessage(errormsg)
                                .setCancelable(false)
                                .setTitle(R.string.error)
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setPositiveButton(R.string.ok, (dialog, which) -> {
                                    try {
                                        dialog.dismiss();
                                    } catch (Exception e) {
                                    }
                                });
                        ExtensionsKt.launchOnResumed(EmentaDigitalResumo.this, () -> {
                            try {
                                builder.show();
                            } catch (Exception e) {
                            }
                            return Unit.INSTANCE;
                        });
                    }
                });
            } else if(Global.getInstance().AprovacaoEmenta == 1) {
                if (Global.getInstance().pedidosEmenta != null && !Global.getInstance().pedidosEmenta.isEmpty()) {
                    for (EmentaPedido ep : Global.getInstance().pedidosEmenta) {
                        // Looks the product up by code alone; lines whose code is no longer in
                        // the menu are skipped, as in the summary list.
                        EmentaProduto eple = DbAdapter.getInstance(this).getEmentaProduto(ep.getCodigo(), false,pvp);
                        if (eple == null)
                            continue;
                        // Rows are marked new and not cancelled, with no discount and a value
                        // equal to the unit price.
                        Consumo c = new Consumo();
                        c.setCodigo(ep.getCodigo());
                        c.setAnulado(0);
                        c.setNovo(1);
                        c.setMesa(Global.getInstance().mesa);
                        c.setLugar(Global.getInstance().lugar);
                        // Half doses get the "(1/2) " description prefix that DosePeopleCount
                        // looks for, a quantity of -1 and the half price; full doses get quantity
                        // 1 and the full price.
                        if (ep.isMeiaDose()) {
                            c.setDescricao("(1/2) " + eple.getDescricao());
                            c.setQtd(-1);
                            c.setPreco(eple.getPrecomeia());
                        } else {
                            c.setDescricao(eple.getDescricao());
                            c.setQtd(1);
                            c.setPreco(eple.getPrecovenda());
                        }
                        c.setDesconto(0);
                        c.setValor(c.getPreco());
                        c.setComentarios(new ArrayList<>());
                        // Comments are stored with their untranslated description, which is the
                        // text loadPedidos later matches against option descriptions to translate
                        // it back.
                        if (ep.getComments() != null) {
                            for (EmentaComment ec : ep.getComments()) {
                                Comentario co = new Comentario();
                                co.setObs(ec.getDescricao());
                                co.setMesa(c.getMesa());
                                co.setLugar(c.getLugar());
                                co.setNovo(c.isNovo());
                                c.getComentarios().add(co);
                            }
                        }

                        if (ep.getComplementares() != null) {
                            c.setComplementares(Produto.complementaresToConsumo(c, ep.getComplementares(), c.getMesa(), c.getLugar(), false));
                        }
                        // Inserted with Alerts.ON before sending, so sendAll finds every new row
                        // for this table and seat.
                        DbAdapter.getInstance(this).insertConsumo(c, Alerts.ON);
                    }
                    // Sending starts only after every row is inserted; it still runs when every
                    // line was skipped for a missing product, and nothing happens at all when the
                    // list is empty.
                    postOrderWithCallback();
                }
            }
        }

        // After the bill screen returns OK the bill button is hidden so it cannot be requested
        // twice from this view.
        if(requestCode == RESULT_MOSTRARCONTA && resultCode == RESULT_OK) {
            findViewById(R.id.requestBill).setVisibility(View.GONE);
        }
    }

    /**
     * Wraps the send with UI feedback; each callback posts to the UI thread because the handler
     * may call it from elsewhere.
     */
    private void postOrderWithCallback() {
        postOrder(new RequestsHandler.OnPostOrderListener() {
            @Override
            public void onPostStart() {
                runOnUiThread(() -> showProgress(EmentaDigitalResumo.this));
            }

            @Override
            public void onPostSuccess() {
                runOnUiThread(() ->
                        // Refresh the table consumption before returning to the section page
                        Global.fetchCurrentConsumo(EmentaDigitalResumo.this, true, () -> {
                            hideProgress();
                            Global.getInstance().pedidosEmenta.clear();
                            Intent intent = new Intent(EmentaDigitalResumo.this, EmentaDigitalSeccao.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("id_country", id_country);
                            startActivity(intent);
                            UIToolkit.toast(EmentaDigitalResumo.this, "Thank you!\nMerci!\nObrigado!");
                            ActivityCompat.finishAfterTransition(EmentaDigitalResumo.this);
                        })
                );
            }

            @Override
            public void onPostError(int errorCode, String errorMessage) {
                // The progress indicator is hidden before the error dialog, and the dialog's
                // message includes the server's error text.
                runOnUiThread(() -> {
                    hideProgress();
                    UIToolkit.showInformationDialog(EmentaDigitalResumo.this,
                            getString(R.string.error),
                            getString(R.string.error_sending_request, errorMessage),
                            getString(R.string.ok),
                            () -> {
                                // Once the error is acknowledged, continue as after a successful send
                                onPostSuccess();
                            });
                });
            }
        });
    }

    /**
     * Sends everything recorded for the current table and seat, with this activity as context and
     * the given listener receiving the start, success and error callbacks.
     */
    private void postOrder(RequestsHandler.OnPostOrderListener listener) {
        RequestsHandler.sendAll(Global.getInstance().mesa,
                Global.getInstance().lugar,
                this,
                listener);
    }


}
