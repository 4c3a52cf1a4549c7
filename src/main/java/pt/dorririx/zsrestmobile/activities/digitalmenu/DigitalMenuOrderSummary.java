/*
 * Shows a touch-screen order summary: the shared Global.getInstance().pedidosEmenta list appears
 * as a pending section, and the table's consumption rows follow as ordered and bill sections.
 * onCreate calls loadPedidos, which rebuilds orderItems in a background task and then, outside
 * approval mode, fetches consumption; onConsumoFetched appends the extra sections and refreshes
 * the RecyclerView. onSendOrder checks stock and availability, then either opens a login screen
 * with DigitalMenuHome.RESULT_LOGIN or calls onActivityResult directly. onActivityResult turns
 * each pending item into a Consumo row, inserts it locally and posts everything through
 * RequestsHandler.sendAll. State shared across these steps is the Global singleton (list, mesa,
 * lugar, AprovacaoEmenta, ForceAprovacaoEmenta) and the ApprovalMode flag, which also changes
 * header text and detail formatting.
 */
package pt.dorririx.zsrestmobile.activities.digitalmenu;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.EmentaBaseActivity;
import pt.dorririx.zsrestmobile.activities.LoginActivity;
import pt.dorririx.zsrestmobile.activities.LoginDialog;
import pt.dorririx.zsrestmobile.activities.views.StickHeaderItemDecoration;
import pt.dorririx.zsrestmobile.entidades.Comentario;
import pt.dorririx.zsrestmobile.entidades.Complementar;
import pt.dorririx.zsrestmobile.entidades.Consumo;
import pt.dorririx.zsrestmobile.entidades.EmentaComment;
import pt.dorririx.zsrestmobile.entidades.EmentaPedido;
import pt.dorririx.zsrestmobile.entidades.EmentaProduto;
import pt.dorririx.zsrestmobile.entidades.GrupoOpcoes;
import pt.dorririx.zsrestmobile.entidades.Operator;
import pt.dorririx.zsrestmobile.entidades.produto.Produto;
import pt.dorririx.zsrestmobile.entidades.produto.ProdutoComplementar;
import pt.dorririx.zsrestmobile.helpers.Alerts;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;
import pt.dorririx.zsrestmobile.helpers.ExtensionsKt;
import pt.dorririx.zsrestmobile.helpers.Global;
import pt.dorririx.zsrestmobile.helpers.Logger;
import pt.dorririx.zsrestmobile.helpers.NumberExtensionsKt;
import pt.dorririx.zsrestmobile.helpers.RequestsHandler;
import pt.dorririx.zsrestmobile.helpers.TaskExecutor;

public class DigitalMenuOrderSummary extends EmentaBaseActivity {

    /**
     * Request code for the product editor opened by onEditItemClick; on RESULT_OK,
     * onActivityResult removes the edited item from the shared list and reloads.
     */
    public static final int REQUEST_SELECT_PRODUCT = 5001;
    /**
     * Created on the first initializeViews call only; later calls swap in the new list and notify
     * instead of building another adapter and decoration.
     */
    private OrderItemsAdapter adapter;
    /**
     * Flat list of header and row entries that drives the adapter; it stays null until the first
     * loadPedidos task completes, and initializeViews finishes the activity if it is still null.
     */
    private List<OrderListItem> orderItems;
    /**
     * Item being edited; set in onEditItemClick and cleared after any REQUEST_SELECT_PRODUCT
     * result, whether OK or not.
     */
    private EmentaPedido editItem;
    /**
     * Set by setApprovalMode and cleared by onExit; while true, loadPedidos skips the consumption
     * fetch, headers show the approval text, details use the multi-line format, and sending goes
     * straight to writing rows.
     */
    private boolean ApprovalMode = false;
    /**
     * Read from the "pvp" intent extra (default 0) and passed to every getEmentaProduto lookup and
     * to the product editor.
     */
    private int pvp = 0;
    /**
     * Pattern "##.###" prints at most three decimals and drops trailing zeros, so 2.0 prints as
     * "2" and 1.25 as "1.25"; used for row quantities and stock shortfalls.
     */
    private NumberFormat nf;


    /**
     * Replaces orderItems with a fresh list on each call, so any ordered or bill rows appended
     * earlier are dropped and must be fetched again.
     */
    public void loadPedidos() {
        showProgress(this);
        TaskExecutor.submitTask(() -> {
            orderItems = new ArrayList<>();
            // The pending header is added only when there is at least one pending item, so an
            // empty shared list yields no pending section at all.
            if (Global.getInstance().pedidosEmenta != null && !Global.getInstance().pedidosEmenta.isEmpty()) {
                orderItems.add(new OrderListItem(OrderListItem.ITEM_TYPE_PENDING_HEADER, null, null));
                for (EmentaPedido item : Global.getInstance().pedidosEmenta) {
                    orderItems.add(new OrderListItem(OrderListItem.ITEM_TYPE_PENDING_ITEM, null, item));
                }
            }
        },
        () -> {
            // Views are refreshed before the fetch so pending items show while consumption loads;
            // in approval mode no fetch is made, so progress is hidden here, otherwise
            // onConsumoFetched hides it.
            initializeViews();
            if (!ApprovalMode) {
                fetchConsumo();
            } else {
                hideProgress();
            }
        });
    }

    @Override
    public void onConsumoFetched() {
        // Appends to the list loadPedidos built, never replacing it, so the pending section stays
        // on top.
        if (hasConsumo(false)) {
            List<Consumo> consumos = DbAdapter.getInstance(this).getCurrentConsumoToDisplay(false, false);
            if (!consumos.isEmpty()) {
                // Ascending sort by pre-confirmation id puts rows with id 0 or less ahead of
                // positive ids, so the ordered section precedes the bill section; ids [3, 0, 2]
                // give ORDERED_HEADER, row 0, BILL_HEADER, rows 2 and 3.
                Collections.sort(consumos, Comparator.comparingInt(Consumo::getId_preconfirmacao));
                boolean ordered = false;
                boolean bill = false;
                for (Consumo consumo : consumos) {
                    // Rows whose description starts with "@" are never listed.
                    if (!consumo.getDescricao().startsWith("@")) {
                        if (consumo.getId_preconfirmacao() > 0) {
                            // Each section header is added only before its first row, tracked by
                            // the bill and ordered flags.
                            if (!bill)
                                orderItems.add(new OrderListItem(OrderListItem.ITEM_TYPE_BILL_HEADER, null, null));
                            orderItems.add(new OrderListItem(OrderListItem.ITEM_TYPE_BILL_ITEM, consumo, null));
                            bill = true;
                        } else {
                            if (!ordered)
                                orderItems.add(new OrderListItem(OrderListItem.ITEM_TYPE_ORDERED_HEADER, null, null));
                            orderItems.add(new OrderListItem(OrderListItem.ITEM_TYPE_ORDERED_ITEM, consumo, null));
                            ordered = true;
                        }
                    }
                }
            }
        }
        // Called even when there is no consumption, so the adapter always sees the final list and
        // progress is always hidden.
        initializeViews();
        hideProgress();
    }

    public void initializeViews() {
        // Guards against being called before loadPedidos has produced a list; the activity closes
        // rather than showing nothing.
        if (orderItems == null) {
            finish();
            return;
        }
        if (adapter == null) {
            RecyclerView rvOrderItems = findViewById(R.id.rvOrderItems);
            rvOrderItems.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            adapter = new OrderItemsAdapter(this, clickListener, orderItems);
            rvOrderItems.setAdapter(adapter);
            // The adapter doubles as the StickyHeaderInterface, so the decoration asks it which
            // rows are headers and how to bind them.
            rvOrderItems.addItemDecoration(new StickHeaderItemDecoration(adapter));
        } else {
            adapter.setItems(orderItems);
            adapter.notifyDataSetChanged();
        }

        View nextButton = findViewById(R.id.buttonNext);
        // The send button is shown only while the shared list has items, since there is nothing to
        // send otherwise.
        if (Global.getInstance().pedidosEmenta != null && !Global.getInstance().pedidosEmenta.isEmpty()) {
            nextButton.setVisibility(View.VISIBLE);
        } else {
            nextButton.setVisibility(View.GONE);
        }

        // Listeners are re-attached on every call; setting them again just replaces the previous
        // ones.
        findViewById(R.id.buttonBack).setOnClickListener(this::onExit);
        nextButton.setOnClickListener(this::onSendOrder);

        hideKeyboard();
    }

    /**
     * Sums a per-product people value over pending items plus the table's existing consumption
     * rows, counting half portions as half; a pending full portion with 2 and a half portion with
     * 3 add 2 + 1.5 = 3.5.
     */
    public double DosePeopleCount()  {

        double nDosespessoas = 0;

        for (EmentaPedido item : Global.getInstance().pedidosEmenta) {
            // Looks up by code and family; items with no record add nothing.
            EmentaProduto record = DbAdapter.getInstance(this).getEmentaProduto(item.getCodigo(), item.getFamilia(), false, pvp);
            if (record != null) {
                nDosespessoas += item.isMeiaDose() ? (record.getPessoas() / 2f) : record.getPessoas();
            }
        }
        // Consumption rows carry no family, so the family is taken from the first product in
        // getAllEmentaProdutos with the same code, and then the full record is looked up.
        ArrayList<Consumo> alConsumo = DbAdapter.getInstance(this).getConsumoToDisplaySemServicos(Global.getInstance().mesa, Global.getInstance().lugar, false, false);
        if (!alConsumo.isEmpty()) {
            ArrayList<EmentaProduto> allProds = DbAdapter.getInstance(this).getAllEmentaProdutos();
            for (Consumo item : alConsumo) {
                EmentaProduto record = null;
                for (EmentaProduto prod : allProds) {
                    if (prod.getCod_produto() == item.getCodigo()) {
                        record = DbAdapter.getInstance(this).getEmentaProduto(item.getCodigo(), prod.getFamilia(), false, pvp);
                        break;
                    }
                }
                if (record != null) {
                    // Half portions are recognised by the "(1/2)" prefix that onActivityResult
                    // writes into the description of half-portion rows.
                    nDosespessoas += item.getDescricao().startsWith("(1/2)") ? (record.getPessoas() / 2f) : record.getPessoas();
                }
            }
        }

        return nDosespessoas;

    }


    /**
     * Marks the screen for validation and reloads; because ApprovalMode is now true, loadPedidos
     * skips the consumption fetch and shows only pending items.
     */
    public void setApprovalMode() {
        ApprovalMode = true;
        hideKeyboard();
        hideWaiterButton();
        loadPedidos();
    }


    public void onSendOrder(View v) {
        // Counts one unit per pending item and groups by product code in first-seen order; codes
        // [10, 12, 10] give {10: 2.0, 12: 1.0}.
        Map<Integer, Double> prods = new LinkedHashMap<>();

        for (EmentaPedido item : Global.getInstance().pedidosEmenta) {
            Double qty = prods.get(item.getCodigo());
            if (qty == null)
                qty = 0d;
            prods.put(item.getCodigo(), ++qty);
        }
        Global.getInstance().showingError = false;
        // The first product that fails a check shows a message and returns, so nothing is sent;
        // products not found by getProduct are skipped.
        for (Map.Entry<Integer, Double> entry : prods.entrySet()) {
            int codigoProduto = entry.getKey();
            double qty = entry.getValue();
            Produto produto = DbAdapter.getInstance(this).getProduct(codigoProduto);
            if (produto == null)
                continue;
            double stk = DbAdapter.getInstance(this).getExistenciaProduto(produto);

            // With useDisponibilidadeProdutos on, a product is blocked if isProdutoEsgotado is
            // true, if its tipo_disponibilidade is above 1 and stock is below the quantity, or if
            // tipo_disponibilidade is 1.
            if (Global.getInstance().useDisponibilidadeProdutos && DbAdapter.getInstance(this).isProdutoEsgotado(produto.getCodigo())) {
                Global.getInstance().messageDialog(this, produto.getDescricao() + " " + DbAdapter.getInstance(this).getTraducaoGeral(id_country, "esgotado", getString(R.string.esgotado)) + "!", R.string.WarningTitle);
                return;
            } else if (Global.getInstance().useDisponibilidadeProdutos && produto.getTipo_disponibilidade() > 1 && stk < qty) {
                // The message shows the shortfall as |stk - qty|; stock 1 against 3 requested
                // prints "2".
                Global.getInstance().messageDialog(this, nf.format(Math.abs(stk - qty)) + " '" + produto.getDescricao() + "' " + DbAdapter.getInstance(this).getTraducaoGeral(id_country, "esgotado", getString(R.string.esgotado)) + "!", R.string.WarningTitle);
                return;
            } else
            if (Global.getInstance().useDisponibilidadeProdutos && produto.getTipo_disponibilidade() ==1) {
                Global.getInstance().messageDialog(this, produto.getDescricao() + " " + DbAdapter.getInstance(this).getTraducaoGeral(id_country, "esgotado", getString(R.string.esgotado)) + "!", R.string.WarningTitle);
                return;
            } else
            if (!Global.getInstance().useDisponibilidadeProdutos && Global.getInstance().VenderSemStock == 1 && DbAdapter.getInstance(this).isProdutoEsgotado(produto.getCodigo())) {
                Global.getInstance().messageDialog(this, produto.getDescricao() + " " + DbAdapter.getInstance(this).getTraducaoGeral(id_country, "esgotado", getString(R.string.esgotado)) + "!", R.string.WarningTitle);
                return;
            } else
            if (!Global.getInstance().useDisponibilidadeProdutos && Global.getInstance().VenderSemStock == 1 && produto.getStocks() == 1 && produto.getVendersemstock() == 0 && stk < qty) {
                Global.getInstance().messageDialog(this, nf.format(Math.abs(stk - qty)) + " '" + produto.getDescricao() + "' " + DbAdapter.getInstance(this).getTraducaoGeral(id_country, "esgotado", getString(R.string.esgotado)) + "!", R.string.WarningTitle);
                return;
            }
        }

        // In approval mode no further login is requested; the direct onActivityResult call takes
        // its row-writing branch because ApprovalMode is true.
        if (ApprovalMode) {
            Global.getInstance().ForceAprovacaoEmenta = false;
            onActivityResult(DigitalMenuHome.RESULT_LOGIN, RESULT_OK, null);
        } else {
            Operator currentOperator = DbAdapter.getInstance(this).getUserInSession();
            // With AprovacaoEmenta 0, a login always comes first: the full LoginActivity if no
            // operator is in session (null or codigo 0), otherwise the LoginDialog for the session
            // operator.
            if (Global.getInstance().AprovacaoEmenta == 0) {
                Intent intent;
                if (currentOperator == null || currentOperator.getCodigo() == 0) {
                    intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("ignoreSyncData", true);
                    startActivityForResult(intent, DigitalMenuHome.RESULT_LOGIN);
                } else {
                    Global.getInstance().setEmp(currentOperator);
                    intent = new Intent(this, LoginDialog.class);
                    startActivityForResult(intent, DigitalMenuHome.RESULT_LOGIN);
                }
                overridePendingTransition(R.anim.down_top, R.anim.up_top);
            }
            // With AprovacaoEmenta 1, approval is forced only when both counts are positive and
            // there are fewer people than doses; 2 people against 3.5 forces it, while a people
            // count of 0 never does.
            if (Global.getInstance().AprovacaoEmenta == 1) {
                int nPessoas = Global.getInstance().pessoas;
                double totalDoses = DosePeopleCount() ;
                if ((nPessoas > 0) && (totalDoses > 0) && (nPessoas < totalDoses)) {
                    if (Global.getInstance().getEmp() != null) {
                        // The message with table number and employee name is sent only when an
                        // employee is set.
                        sendMessage(this, "Ementa Digital\r\n\r\n" + "Quantidade de produtos superior ao número de pessoas.\r\nÉ necessário aprovação do empregado!\r\n\r\n" + "Mesa: " + Global.getInstance().mesa + "\r\nEmpregado: " + Global.getInstance().getEmp().getNome_empregado());
                    }

                    Global.getInstance().ForceAprovacaoEmenta = true;
                    Intent intent;
                    if (currentOperator == null || currentOperator.getCodigo() == 0) {
                        intent = new Intent(this, LoginActivity.class);
                        intent.putExtra("ignoreSyncData", true);
                        startActivityForResult(intent, DigitalMenuHome.RESULT_LOGIN);
                    } else {
                        Global.getInstance().setEmp(currentOperator);
                        intent = new Intent(this, LoginDialog.class);
                        startActivityForResult(intent, DigitalMenuHome.RESULT_LOGIN);
                    }
                    overridePendingTransition(R.anim.down_top, R.anim.up_top);
                } else {
                    // No approval needed: ForceAprovacaoEmenta false makes onActivityResult skip
                    // its login branch and write the rows straight away.
                    Global.getInstance().ForceAprovacaoEmenta = false;
                    onActivityResult(DigitalMenuHome.RESULT_LOGIN, RESULT_OK, null);
                }
            }
        }
    }

    public void onExit(View v) {
        ApprovalMode = false;
        finish();
    }


    /**
     * Holds the remove-confirmation dialog currently shown, so a new one can dismiss it first.
     */
    private AlertDialog confirmDialog;

    /**
     * Safe to call with a null view or no dialog; dismissal errors are ignored and the idle timer
     * restarts in every case.
     */
    public void dismissConfirmDialog(View v) {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            try {
                confirmDialog.dismiss();
            } catch (Exception ignored) {
            }
        }
        restartIdleTimer();
    }

    /**
     * The idle timer stays stopped while the dialog is up; confirming removes the item from the
     * shared list and reloads the summary.
     */
    public void showConfirmRemoveDialog(EmentaPedido item) {

        stopIdleTimer();
        dismissConfirmDialog(null);

        LayoutInflater inflater;
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.digital_menu_remove_confirm, null);
        TextView name = layout.findViewById(R.id.remove_product_confirm_name);
        name.setText(item.getDescricao());

        TextView description = layout.findViewById(R.id.remove_product_confirm_description);
        description.setText("");

        Button buttonCancel = layout.findViewById(R.id.buttonCancel);
        buttonCancel.setOnClickListener(this::dismissConfirmDialog);
        Button buttonNext = layout.findViewById(R.id.buttonNext);
        buttonNext.setOnClickListener((v) -> {
            dismissConfirmDialog(v);
            Global.getInstance().pedidosEmenta.remove(item);
            loadPedidos();
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatDialogTheme);
        builder.setView(layout);
        builder.setCancelable(true);

        // Showing is deferred through launchOnResumed; a failure to show is logged instead of
        // propagating.
        ExtensionsKt.launchOnResumed(this, () -> {
            try {
                confirmDialog = builder.show();
            } catch (Exception e) {
                Logger.e(e);
            }
            return Unit.INSTANCE;
        });
    }

    @Override
    protected void idleTime() {

        // On idle timeout the screen returns to DigitalMenuHome, clearing activities above it, and
        // this one finishes.
        Intent startIntent = new Intent(this, DigitalMenuHome.class);
        startIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(startIntent);
        finish();
    }

    /**
     * Builds a multi-line tree of complements: lines after the first start on a new line with an
     * indent of 2 spaces plus 2 per level, nested levels get a "+ " prefix, and quantities appear
     * only above 1; children A and B (B with child C) give "A\n  B\n    + C".
     */
    public String getSummaryDetailsApprove(ArrayList<ProdutoComplementar> ProdutoComplementar, int level) {
        StringBuilder sDetail = new StringBuilder();


        String spacer = "  ";
        for (int i = 0; i < level; i++) {
            spacer = spacer.concat("  ");
        }

        // An empty list returns an empty string.
        for (ProdutoComplementar child : ProdutoComplementar) {

            if (sDetail.length() > 0)
                sDetail.append("\n").append(spacer);


            if (level > 0)
                sDetail.append("+ ");

            if (child.getQtdSelected() > 1) {
                sDetail.append(Global.fmt(child.getQtdSelected())).append(" ");
            }

            sDetail.append(child.getDescricaoTraducao(id_country));

            // Comments go on their own line after the item, comma-separated inside brackets.
            if (child.getComentarios() != null && !child.getComentarios().isEmpty()) {

                if (sDetail.length() > 0)
                    sDetail.append("\n").append(spacer);

                StringBuilder sComments = new StringBuilder();
                for (final Comentario opcao : child.getComentarios()) {
                    if (sComments.length() > 0) {
                        sComments.append(", ");
                    }
                    sComments.append(opcao.getObs());
                }
                sDetail.append("  [").append(sComments).append("]");
            }

            if (child.getComplementares() != null && !child.getComplementares().isEmpty()) {

                // Recurses one level deeper; the child block follows on a new line with two extra
                // spaces before its first line.
                String _childs = getSummaryDetailsApprove(child.getComplementares(), level + 1);

                if (sDetail.length() > 0)
                    sDetail.append("\n").append(spacer);

                if (!_childs.isEmpty()) {
                    sDetail.append("  ").append(_childs);
                }
            }

        }

        return sDetail.toString();
    }

    /**
     * Flattens the complement tree into one comma-separated line, ignoring quantities; A with
     * comments x and y and a child B gives "A (x | y), B".
     */
    public String getSummaryDetailsSimple(ArrayList<ProdutoComplementar> ProdutoComplementar) {
        StringBuilder sDetail = new StringBuilder();

        for (ProdutoComplementar child : ProdutoComplementar) {

            if (sDetail.length() > 0)
                sDetail.append(", ");

            sDetail.append(child.getDescricaoTraducao(id_country));

            if (child.getComentarios() != null && !child.getComentarios().isEmpty()) {
                StringBuilder sComments = new StringBuilder();
                for (final Comentario opcao : child.getComentarios()) {
                    if (sComments.length() > 0) {
                        sComments.append(" | ");
                    }
                    sComments.append(opcao.getObs());
                }
                // Wraps the joined comments as " (x | y)" right after the item name.
                sComments.insert(0, " (").append(")");
                sDetail.append(sComments);
            }

            if (child.getComplementares() != null && !child.getComplementares().isEmpty()) {

                String _childs = getSummaryDetailsSimple(child.getComplementares());
                if (sDetail.length() > 0)
                    sDetail.append(", ");

                sDetail.append(_childs);
            }

        }

        return sDetail.toString();
    }

    /**
     * Adds getValor over the whole complement tree; null or empty gives 0, and 1.0 with nested 0.5
     * and 0.25 gives 1.75.
     */
    private double calcComplementaresTotal(ArrayList<Complementar> complementares) {
        double total = 0;
        if (complementares != null) {
            for (Complementar complementar : complementares) {
                total += complementar.getValor();
                if (complementar.getComplementares() != null && !complementar.getComplementares().isEmpty()) {
                    total += calcComplementaresTotal(complementar.getComplementares());
                }
            }
        }
        return total;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reached from real login results and from the direct calls in onSendOrder; progress is
        // hidden before either branch.
        if (requestCode == DigitalMenuHome.RESULT_LOGIN) { //LOGIN REQUEST CODE
            hideProgress();
            if (resultCode == RESULT_OK) {
                // && binds tighter than ||, so this reads: not in approval mode and
                // (AprovacaoEmenta is 0, or it is 1 with approval forced), which is the case where
                // an operator has just logged in.
                if (!ApprovalMode && (Global.getInstance().AprovacaoEmenta == 0 || Global.getInstance().AprovacaoEmenta == 1 && Global.getInstance().ForceAprovacaoEmenta)) {
                    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
                    // A missing or non-numeric "prefTerminal" value falls back to terminal 1.
                    int id_terminal = NumberExtensionsKt.toIntOrDefault(sharedPref.getString("prefTerminal", "1"), 1);
                    Global.checkLogin(id_terminal, this, (success, message, errorCode) -> {
                        if (!success) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatDialogTheme)
                                    .setMessage(message)
                                    .setTitle(R.string.error)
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
                                } catch (Exception e) {
                                    Logger.e(e);
                                }
                                return Unit.INSTANCE;
                            });
                        } else {

                            // After a good check, AprovacaoEmenta 0 calls lockApp and 1 returns to
                            // DigitalMenuHome; if items are still pending, approval mode then
                            // shows them for validation.
                            if (Global.getInstance().AprovacaoEmenta == 0) {
                                Global.lockApp(this, 0);
                            }

                            if (Global.getInstance().AprovacaoEmenta == 1) {
                                Intent startIntent = new Intent(this, DigitalMenuHome.class);
                                startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startIntent.putExtra("id_country", id_country);
                                startActivity(startIntent);

                                finish();
                            }

                            if (Global.getInstance().pedidosEmenta != null && !Global.getInstance().pedidosEmenta.isEmpty()) {

                                hideKeyboard();
                                setApprovalMode();
                            }
                        }
                    });
                } else {

                    // Writing branch: each pending item becomes one new Consumo row for the
                    // current table and seat; items without a menu record are skipped.
                    if ((ApprovalMode || Global.getInstance().AprovacaoEmenta == 1) && Global.getInstance().pedidosEmenta != null && !Global.getInstance().pedidosEmenta.isEmpty()) {
                        for (EmentaPedido item : Global.getInstance().pedidosEmenta) {
                            EmentaProduto record = DbAdapter.getInstance(this).getEmentaProduto(item.getCodigo(), false, pvp);
                            if (record == null)
                                continue;

                            Consumo cons = new Consumo();
                            cons.setCodigo(item.getCodigo());
                            cons.setAnulado(0);
                            cons.setNovo(1);
                            cons.setMesa(Global.getInstance().mesa);
                            cons.setLugar(Global.getInstance().lugar);
                            // Half portions get the "(1/2) " description prefix, the half price
                            // and a quantity of -1; full portions get the sale price and a
                            // quantity of 1.
                            if (item.isMeiaDose()) {
                                cons.setDescricao("(1/2) " + record.getDescricao());
                                cons.setPreco(record.getPrecomeia());
                                cons.setQtd(-1);
                            } else {
                                cons.setDescricao(record.getDescricao());
                                cons.setPreco(record.getPrecovenda());
                                cons.setQtd(1);
                            }
                            cons.setDesconto(0);
                            // Value starts at the unit price and has no discount; menu items add
                            // their complement totals later.
                            cons.setValor(cons.getPreco());
                            cons.setComentarios(new ArrayList<>());
                            if (item.getComments() != null) {
                                for (EmentaComment comment : item.getComments()) {
                                    Comentario _Cit = new Comentario();
                                    _Cit.setObs(comment.getDescricao());
                                    _Cit.setMesa(cons.getMesa());
                                    _Cit.setLugar(cons.getLugar());
                                    // Each comment is copied onto a Comentario carrying the row's
                                    // table, seat and new flag.
                                    _Cit.setNovo(cons.isNovo());
                                    cons.getComentarios().add(_Cit);
                                }
                            }
                            // The last argument tells complementaresToConsumo whether the item is
                            // a menu (niveismenu set).
                            if (item.getComplementares() != null) {
                                cons.setComplementares(
                                        Produto.complementaresToConsumo(
                                                cons,
                                                item.getComplementares(),
                                                cons.getMesa(),
                                                cons.getLugar(),
                                                item.getNiveismenu() != null
                                        )
                                );
                            }
                            if (item.getNiveismenu() != null) {
                                // For menu items only, the complement tree total is added to the
                                // price; a price of 10 with complements 1.5 and nested 0.5 gives a
                                // value of 12.
                                cons.setValor(cons.getValor() + calcComplementaresTotal(cons.getComplementares()));
                                cons.setNiveismenu(item.getNiveismenu());
                            }
                            DbAdapter.getInstance(this).insertConsumo(cons, Alerts.ON);
                        }

                        // Posting starts once, after every row has been inserted locally.
                        postOrderWithCallback();

                    }
                }
            }
        }
        if (requestCode == REQUEST_SELECT_PRODUCT) {
            if (resultCode == RESULT_OK) {
                // On success, the edited original is removed from the shared list; whatever the
                // result, editItem is cleared and the list is reloaded.
                if (editItem != null && Global.getInstance().pedidosEmenta != null) {
                    Global.getInstance().pedidosEmenta.remove(editItem);
                }
            }
            editItem = null;
            loadPedidos();
        }
    }

    /**
     * One entry of the summary list: header types carry no payload, pending rows carry
     * pendingItem, and ordered and bill rows carry orderedItem; the type constants are also the
     * RecyclerView view types.
     */
    static class OrderListItem {

        public static final int ITEM_TYPE_PENDING_HEADER = 0;
        public static final int ITEM_TYPE_PENDING_ITEM = 1;
        public static final int ITEM_TYPE_ORDERED_HEADER = 2;
        public static final int ITEM_TYPE_ORDERED_ITEM = 3;
        public static final int ITEM_TYPE_BILL_HEADER = 4;
        public static final int ITEM_TYPE_BILL_ITEM = 5;
        public int ItemType;
        public Consumo orderedItem;
        public EmentaPedido pendingItem;

        public OrderListItem(int itemType, Consumo orderedItem, EmentaPedido pendingItem) {
            ItemType = itemType;
            this.orderedItem = orderedItem;
            this.pendingItem = pendingItem;
        }

        /**
         * Returns the layout resource for the three header types and 0 for rows; the sticky header
         * decoration uses it through the adapter.
         */
        public int getHeaderLayout() {
            return switch (this.ItemType) {
                case OrderListItem.ITEM_TYPE_PENDING_HEADER -> R.layout.digital_menu_pending_rv_header;
                case OrderListItem.ITEM_TYPE_ORDERED_HEADER -> R.layout.digital_menu_ordered_rv_header;
                case OrderListItem.ITEM_TYPE_BILL_HEADER -> R.layout.digital_menu_bill_rv_header;
                default -> 0;
            };
        }

    }

    public class OrderItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickHeaderItemDecoration.StickyHeaderInterface {
        /**
         * Header texts are resolved once, when the adapter is built, from translation keys with
         * fixed fallbacks.
         */
        String preparingString = getTraducaoGeral("preparacao", "Em preparação");
        String pendingString = getTraducaoGeral("pedidosrealizar", "Pedidos por realizar");
        String approvalString = getTraducaoGeral("validarpedido", "Validar pedido");
        String billString = getTraducaoGeral("billwait", "Aguardar conta");
        private final DigitalMenuPendingOrderClickListener mClickListener;
        private final Context context;
        private List<OrderListItem> items;

        public OrderItemsAdapter(Context context, DigitalMenuPendingOrderClickListener listener, List<OrderListItem> items) {
            this.context = context;
            mClickListener = listener;
            this.items = items;
        }

        public void setItems(List<OrderListItem> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Ordered and bill rows share one layout and holder; an unknown type gets an empty
            // placeholder view.
            return switch (viewType) {
                case OrderListItem.ITEM_TYPE_PENDING_HEADER -> {
                    View layoutMenu = LayoutInflater.from(context).inflate(R.layout.digital_menu_pending_rv_header, parent, false);
                    yield new HeaderViewHolder(layoutMenu);
                }
                case OrderListItem.ITEM_TYPE_PENDING_ITEM -> {
                    View layoutMenu = LayoutInflater.from(context).inflate(R.layout.digital_menu_pending_rv_item, parent, false);
                    yield new PendingItemViewHolder(layoutMenu);
                }
                case OrderListItem.ITEM_TYPE_ORDERED_HEADER -> {
                    View layoutMenu = LayoutInflater.from(context).inflate(R.layout.digital_menu_ordered_rv_header, parent, false);
                    yield new HeaderViewHolder(layoutMenu);
                }
                case OrderListItem.ITEM_TYPE_ORDERED_ITEM, OrderListItem.ITEM_TYPE_BILL_ITEM -> {
                    View layoutMenu = LayoutInflater.from(context).inflate(R.layout.digital_menu_ordered_rv_item, parent, false);
                    yield new OrderedItemViewHolder(layoutMenu);
                }
                case OrderListItem.ITEM_TYPE_BILL_HEADER -> {
                    View layoutMenu = LayoutInflater.from(context).inflate(R.layout.digital_menu_bill_rv_header, parent, false);
                    yield new HeaderViewHolder(layoutMenu);
                }
                default -> new HeaderViewHolder(new View(context));
            };
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
            final OrderListItem item = getItem(position);

            if (item.ItemType == OrderListItem.ITEM_TYPE_ORDERED_HEADER
                    || item.ItemType == OrderListItem.ITEM_TYPE_PENDING_HEADER
                    || item.ItemType == OrderListItem.ITEM_TYPE_BILL_HEADER
            ) {

                // Each header TextView is looked up and set only if the inflated layout contains
                // that id, so one binding serves all three header kinds.
                TextView hdrInProgress = holder.itemView.findViewById(R.id.ordersInProgress);
                if (hdrInProgress != null) {
                    hdrInProgress.setText(preparingString);
                }
                TextView hdrPending = holder.itemView.findViewById(R.id.pendingOrders);
                if (hdrPending != null) {
                    if (ApprovalMode)
                        hdrPending.setText(approvalString);
                    else
                        hdrPending.setText(pendingString);
                }

                TextView hdrBill = holder.itemView.findViewById(R.id.billOrders);
                if (hdrBill != null) {
                    hdrBill.setText(billString);
                }

            }

            if (holder instanceof PendingItemViewHolder && item.ItemType == OrderListItem.ITEM_TYPE_PENDING_ITEM) {
                ((TextView) holder.itemView.findViewById(R.id.qtd)).setText("1");
                final String descricaoApresentar = DbAdapter.getInstance(context).getTraducaoProduto(item.pendingItem.getCodigo(), id_country, item.pendingItem.getDescricao());
                ((PendingItemViewHolder) holder).description.setText(descricaoApresentar);

                StringBuilder sDetail = new StringBuilder();
                if (item.pendingItem.getComments() != null && !item.pendingItem.getComments().isEmpty()) {
                    sDetail.append("[");
                    for (EmentaComment comment : item.pendingItem.getComments()) {
                        if (sDetail.length() > 0) {
                            sDetail.append(", ");
                        }
                        String traducao = DbAdapter.getInstance(context).getComentarioTraducao(comment.getGrupo(), comment.getCodigo(), id_country, comment.getDescricao());
                        sDetail.append(traducao);
                    }
                    sDetail.append("]");
                }

                // Complement details go on a new line after the comments; the multi-line tree is
                // used in approval mode and the single-line form otherwise.
                if (item.pendingItem.getComplementares() != null && !item.pendingItem.getComplementares().isEmpty()) {
                    if (sDetail.length() > 0) {
                        sDetail.append("\n");
                    }
                    if (ApprovalMode) {
                        sDetail.append(getSummaryDetailsApprove(item.pendingItem.getComplementares(), 0));
                    } else {
                        sDetail.append(getSummaryDetailsSimple(item.pendingItem.getComplementares()));
                    }
                }

                final TextView txtDetail = ((PendingItemViewHolder) holder).detail;
                // The detail view is hidden when there is nothing to show, so recycled holders do
                // not keep old text.
                if (sDetail.length() > 0) {
                    txtDetail.setText(sDetail);
                    txtDetail.setVisibility(View.VISIBLE);
                } else {
                    txtDetail.setVisibility(View.GONE);
                }

                // Edit and delete taps pass the row's pending item to clickListener.
                holder.itemView.findViewById(R.id.pendingItemEdit).setOnClickListener(v -> {
                    mClickListener.onEditItemClick(item.pendingItem);
                });
                holder.itemView.findViewById(R.id.pendingItemDelete).setOnClickListener(v -> {
                    mClickListener.onRemoveItemClick(item.pendingItem);
                });
            }

            if (holder instanceof OrderedItemViewHolder && (item.ItemType == OrderListItem.ITEM_TYPE_ORDERED_ITEM || item.ItemType == OrderListItem.ITEM_TYPE_BILL_ITEM)) {
                final OrderedItemViewHolder itemView = (OrderedItemViewHolder) holder;
                // Quantities go through nf, so a half-portion row written with -1 shows "-1".
                itemView.qtd.setText(nf.format(item.orderedItem.getQtd()));
                final String descricaoApresentar = DbAdapter.getInstance(context).getTraducaoProduto(item.orderedItem.getCodigo(), id_country, item.orderedItem.getDescricao());
                // The complement translation is looked up with the product translation as its
                // fallback, so a missing complement entry keeps the product text.
                final String descricaoApresentarTraduzida = DbAdapter.getInstance(context).getTraducaoComplementar(item.orderedItem.getCodigo(), id_country, descricaoApresentar);
                itemView.description.setText(descricaoApresentarTraduzida);

                StringBuilder sDetail = new StringBuilder();

                // Each stored comment is matched against the option descriptions of the product's
                // group; on a match the option's translation replaces it, and if several options
                // match, the last one wins.
                if (item.orderedItem.getComentarios() != null && !item.orderedItem.getComentarios().isEmpty()) {
                    Produto pro = DbAdapter.getInstance(DigitalMenuOrderSummary.this).getProduct(item.orderedItem.getCodigo());
                    GrupoOpcoes opcoes = null;
                    if (pro != null) {
                        opcoes = DbAdapter.getInstance(DigitalMenuOrderSummary.this).getGrupo(pro.getGrupo());
                    }

                    for (final Comentario opcao : item.orderedItem.getComentarios()) {
                        if (sDetail.length() > 0) {
                            sDetail.append(" | ");
                        }
                        String comment = opcao.getObs();
                        if (opcoes != null) {
                            for (GrupoOpcoes.Opcao crtOpcao : opcoes.getOpcoes()) {
                                if (crtOpcao.getDescricao().equals(comment)) {
                                    comment = crtOpcao.getDescricaoTraducao(id_country);
                                }
                            }
                        }
                        sDetail.append(comment);
                    }
                }

                if (item.orderedItem.getComplementares() != null && !item.orderedItem.getComplementares().isEmpty()) {
                    ArrayList<ProdutoComplementar> comps = null;
                    Produto pro = DbAdapter.getInstance(DigitalMenuOrderSummary.this).getProduct(item.orderedItem.getCodigo());
                    if (pro != null) {
                        comps = DbAdapter.getInstance(DigitalMenuOrderSummary.this).getProdutosComplementares(pro);
                    }
                    for (Complementar opcao : item.orderedItem.getComplementares()) {
                        if (sDetail.length() > 0) {
                            sDetail.append(" | ");
                        }


                        // Each complement starts from its product translation and is replaced by
                        // the translation of a complementary product with the same code, the last
                        // match winning.
                        String sObs = DbAdapter.getInstance(context).getTraducaoProduto(opcao.getCodigo(), id_country, opcao.getDescricao());
                        if (comps != null) {
                            for (ProdutoComplementar crtComp : comps) {
                                if (crtComp.getCodigo() == opcao.getCodigo()) {
                                    sObs = crtComp.getDescricaoTraducao(id_country);
                                }
                            }
                        }
                        sDetail.append(sObs);
                    }
                }

                final TextView txtDetail = ((OrderedItemViewHolder) holder).detail;
                if (sDetail.length() > 0) {
                    txtDetail.setText(sDetail.toString());
                    txtDetail.setVisibility(View.VISIBLE);
                } else {
                    txtDetail.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int getItemCount() {
            // Null-safe so the adapter can report 0 rows before a list is set.
            return items != null ? items.size() : 0;
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position).ItemType;
        }

        public OrderListItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public boolean isHeader(int itemPosition) {
            return items.get(itemPosition).ItemType == OrderListItem.ITEM_TYPE_PENDING_HEADER
                    || items.get(itemPosition).ItemType == OrderListItem.ITEM_TYPE_ORDERED_HEADER
                    || items.get(itemPosition).ItemType == OrderListItem.ITEM_TYPE_BILL_HEADER;
        }

        @Override
        public int getHeaderLayout(int headerPosition) {
            return getItem(headerPosition).getHeaderLayout();
        }

        /**
         * Walks back from the given position to the nearest header; with [H, P, P, H2, O],
         * position 4 returns 3, and if no header is found it returns 0.
         */
        @Override
        public int getHeaderPositionForItem(int currentPosition) {
            int position = currentPosition;
            do {
                if (isHeader(position)) {
                    return position;
                }
            } while (--position >= 0);
            return 0;
        }

        @Override
        public void bindHeaderData(View header, int headerPosition) {
            TextView hdrInProgress = header.findViewById(R.id.ordersInProgress);
            if (hdrInProgress != null) {
                hdrInProgress.setText(preparingString);
            }
            TextView hdrPending = header.findViewById(R.id.pendingOrders);
            if (hdrPending != null) {

                if (ApprovalMode)
                    hdrPending.setText(approvalString);
                else
                    hdrPending.setText(pendingString);

            }
            TextView hdrBill = header.findViewById(R.id.billOrders);
            if (hdrBill != null) {
                hdrBill.setText(billString);
            }

        }

        public static class HeaderViewHolder extends RecyclerView.ViewHolder {
            HeaderViewHolder(View itemView) {
                super(itemView);
            }
        }

        /**
         * Caches the three text views of an ordered or bill row.
         */
        public static class OrderedItemViewHolder extends RecyclerView.ViewHolder {
            public TextView qtd;
            public TextView description;
            public TextView detail;

            OrderedItemViewHolder(View layout) {
                super(layout);
                qtd = layout.findViewById(R.id.qtd);
                description = layout.findViewById(R.id.description);
                detail = layout.findViewById(R.id.detail);
            }
        }

        /**
         * Caches the pending row's text views; edit and delete buttons are looked up on each bind.
         */
        public static class PendingItemViewHolder extends RecyclerView.ViewHolder {
            public TextView qtd;
            public TextView description;
            public TextView detail;

            PendingItemViewHolder(View layout) {
                super(layout);
                qtd = layout.findViewById(R.id.qtd);
                description = layout.findViewById(R.id.description);
                detail = layout.findViewById(R.id.detail);
            }
        }
    }

    /**
     * Routes row actions: delete opens the confirmation dialog, and edit opens the product editor
     * with REQUEST_SELECT_PRODUCT.
     */
    DigitalMenuPendingOrderClickListener clickListener = new DigitalMenuPendingOrderClickListener() {
        @Override
        public void onRemoveItemClick(EmentaPedido item) {
            showConfirmRemoveDialog(item);
        }

        @Override
        public void onEditItemClick(EmentaPedido item) {
            editItem = item;
            Produto produto = DbAdapter.getInstance(DigitalMenuOrderSummary.this).getProduct(item.getCodigo());
            if (produto != null) {
                // Products with composto 2 open the menu editor and all others open the normal
                // editor; the item's product, family, country and pvp are passed along. If the
                // product is not found, nothing opens but editItem stays set.
                boolean produtoComposto = (produto.getComposto() == 2);
                Intent intent = new Intent(DigitalMenuOrderSummary.this, produtoComposto ? DigitalMenuSelectProductMenu.class : DigitalMenuSelectProductNormal.class);
                intent.putExtra("id_country", id_country);
                intent.putExtra("id_prod", item.getCodigo());
                intent.putExtra("id_fam", item.getFamilia());
                intent.putExtra("pvp", pvp);
                startActivityForResult(intent, REQUEST_SELECT_PRODUCT);
            }
        }
    };

    public interface DigitalMenuPendingOrderClickListener {
        void onRemoveItemClick(EmentaPedido item);

        void onEditItemClick(EmentaPedido item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_digital_menu_order_summary);
        applyInsetsToBanner();
        initializeBaseViews();
        // pvp and nf are set before loadPedidos because later lookups and the formatting of row
        // quantities depend on them.
        pvp = getIntent().getIntExtra("pvp", 0);
        nf = new DecimalFormat("##.###");
        NumberFormat fnf = NumberFormat.getInstance(Locale.getDefault());
        fnf.setMinimumFractionDigits(2);
        loadPedidos();
    }

    /**
     * Each callback switches to the UI thread with runOnUiThread before touching views; on success
     * it refetches current consumption, then clears the shared list and returns to
     * DigitalMenuHome, and on error it hides progress and shows the message.
     */
    private void postOrderWithCallback() {
        postOrder(new RequestsHandler.OnPostOrderListener() {
            @Override
            public void onPostStart() {
                runOnUiThread(() -> showProgress(DigitalMenuOrderSummary.this));
            }

            @Override
            public void onPostSuccess() {
                runOnUiThread(() -> Global.fetchCurrentConsumo(DigitalMenuOrderSummary.this, true, () -> {
                    hideProgress();
                    Global.getInstance().pedidosEmenta.clear();
                    Intent startIntent = new Intent(DigitalMenuOrderSummary.this, DigitalMenuHome.class);
                    startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startIntent.putExtra("id_country", id_country);
                    startActivity(startIntent);
                }));
            }

            @Override
            public void onPostError(int errorCode, String errorMessage) {
                runOnUiThread(() -> {
                    hideProgress();
                    Toast.makeText(DigitalMenuOrderSummary.this, errorMessage, Toast.LENGTH_LONG).show();
                });
            }
        });
    }

    /**
     * Sends everything for the current Global table and seat, not just the rows written here.
     */
    public void postOrder(final RequestsHandler.OnPostOrderListener listener) {
        RequestsHandler.sendAll(Global.getInstance().mesa, Global.getInstance().lugar, this, listener);
    }
}
