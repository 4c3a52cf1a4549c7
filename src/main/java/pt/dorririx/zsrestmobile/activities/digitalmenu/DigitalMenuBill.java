/*
 * Runs the customer checkout for the current order as one activity that swaps panels inside a
 * single layout instead of opening new screens. The Screen value in currentScreen decides which
 * panel updateScreen shows and which branch onNext and onExit take, so moving between steps means
 * setting currentScreen and then calling initializeViews, which redraws the panels, the step
 * indicator and the totals. Ordered lines are loaded into orderItems once fetchConsumo calls back
 * onConsumoFetched. updateTotal derives totalSelected, valorDesconto and totalPagar from that list
 * plus valorGratificacao. Optional tip and loyalty steps depend on Global flags, and handlePayment
 * sends the counted lines and the chosen method to acceptBill, whose outcome arrives in
 * onAcceptedBill.
 */
package pt.dorririx.zsrestmobile.activities.digitalmenu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.zs.stepview.StepView;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.EmentaBaseActivity;
import pt.dorririx.zsrestmobile.activities.NumberPickerDialogFragment;
import pt.dorririx.zsrestmobile.activities.digitalmenu.DigitalMenuLoyalty.OnLoyaltyListener;
import pt.dorririx.zsrestmobile.api.FreebeeActionRequest;
import pt.dorririx.zsrestmobile.api.FreebeeResponse;
import pt.dorririx.zsrestmobile.common.ReadByCamera;
import pt.dorririx.zsrestmobile.common.TextWatch;
import pt.dorririx.zsrestmobile.entidades.Comentario;
import pt.dorririx.zsrestmobile.entidades.Complementar;
import pt.dorririx.zsrestmobile.entidades.Consumo;
import pt.dorririx.zsrestmobile.entidades.GrupoOpcoes;
import pt.dorririx.zsrestmobile.entidades.produto.Produto;
import pt.dorririx.zsrestmobile.entidades.produto.ProdutoComplementar;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;
import pt.dorririx.zsrestmobile.helpers.Global;
import pt.dorririx.zsrestmobile.integrations.mbway.MBWayDialogFragment;

/**
 * The fields below are checkout state kept for the life of the activity, and each step reads what
 * earlier steps stored. For example, handlePayment reads the tip, NIF, name and loyalty values
 * gathered before it.
 */
public class DigitalMenuBill extends EmentaBaseActivity {

    /**
     * Items shown and billed. It is replaced by a new list on every reload, and initializeViews
     * treats a null list as a reason to finish the activity.
     */
    private List<BillItem> orderItems;
    private RecyclerView rvOrderItems;
    private LinearLayoutManager layoutManager;
    private BillItemsAdapter adapter;
    private ImageView arrowUp;
    private ImageView arrowDown;
    private NumberFormat nf;
    private NumberFormat df;
    private StepView stepView;
    /**
     * Labels currently set on stepView. Screens find their position with indexOf on the label
     * text, so the label doubles as the step key and the translated labels must differ from each
     * other.
     */
    private List<String> steps;
    /**
     * These defaults are overwritten by translated labels in initializeStepView before the step
     * list is built.
     */
    private String StepConta = "Conta";
    private String StepTip = "Gratificação";
    private String StepLoyalty = "Fidelização";
    private String StepNIF = "Dados Fiscais";
    private String StepPayment = "Pagamento";

    private Screen currentScreen = Screen.FULL_BILL;
    /**
     * totalSelected is the sum of getPreco() times getQtd() over the counted lines. valorDesconto
     * is how far the sum of getValor() falls below that, floored at zero. totalPagar adds
     * valorGratificacao and subtracts the discount. updateTotal recomputes all three.
     */
    private double totalSelected = 0;
    private double totalPagar = 0;
    private double valorGratificacao = 0;
    private double valorDesconto = 0;
    /**
     * Picks which preset tip showTipUI highlights: 0 means none or a custom amount, and 1 to 3 are
     * the three smiley rates.
     */
    private int selectedGratificacao = 0;
    /**
     * Stays 0 until an option is picked on the payment screen. The pickers set 1, 20 or 3, and
     * only 20 sends payment through MBWayDialogFragment.
     */
    private int selectedPaymentMethod = 0;
    /**
     * Passed to DigitalMenuLoyalty.handleLoyalty as the phone number. It is final, so it keeps its
     * initial value.
     */
    private final String selectedLoyaltyPhoneNumber = "";
    /**
     * The loyalty id, cupao, NIF and name are filled on the NIF screen, either from a recognised
     * loyalty client or from the text fields, and are passed to acceptBill.
     */
    private String selectedLoyaltyId = "";
    private String selectedLoyaltyCupao = "";
    private String selectedNIF = "";
    private String selectedName = "";

    /**
     * Last successful loyalty result. It supplies the discount to cancel in onExit, the ecofatura
     * flag read by handlePayment and any extra payment forms read by showPaymentUI. handleLoyalty
     * clears it at the start of every exchange.
     */
    private FreebeeResponse lastLoyaltyResponse;

    /**
     * True while only chosen lines are being paid. It removes the loyalty step, shows check marks
     * in the list and limits updateTotal and handlePayment to selected lines.
     */
    private boolean isPartialBill = false;

    /**
     * One value per panel of the layout. updateScreen maps each value to its container and step,
     * while onNext and onExit map it to the following and previous screen.
     */
    private enum Screen{
        FULL_BILL,
        PARTIAL_BILL,
        SELECT_TIP,
        LOYALTY,
        NIF,
        PAYMENT
    }

    // This class is used to add the checked selected property used for selecting ordered items as part of the partial bill.
    static class BillItem{
        /**
         * New items start unselected, so a partial bill begins with nothing chosen.
         */
        public BillItem(Consumo consumo) {
            this.orderedItem = consumo;
            this.selected = false;
        }

        public Consumo orderedItem;
        public boolean selected;
    }

    public DigitalMenuBill() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_digital_menu_bill);
        this.applyInsetsToBanner();

        initializeBaseViews();

        initializeStepView();

        // nf prints quantities without trailing zeros, so 2.0 becomes "2" and 1.5 becomes "1.5".
        // df prints money in the device locale with at least two decimals, so 3.5 becomes "3.50"
        // or "3,50".
        nf = new DecimalFormat("##.###");
        df = DecimalFormat.getInstance(Locale.getDefault());
        df.setMinimumFractionDigits(2);

        loadPedidos();
    }

    /**
     * Rebuilds the step list from the current Global flags and isPartialBill, so it has to run
     * again whenever the partial mode changes. updateScreen calls it on both bill screens. For
     * example, with tips and loyalty both on, a full bill gets five steps and a partial bill gets
     * four, without loyalty.
     */
    public void initializeStepView(){
        StepTip = DbAdapter.getInstance(this).getTraducaoGeral(id_country, "gratificacao", StepTip);
        StepConta = DbAdapter.getInstance(this).getTraducaoGeral(id_country, "conta", StepConta);
        StepLoyalty = DbAdapter.getInstance(this).getTraducaoGeral(id_country, "fidelizacao", StepLoyalty);
        StepNIF = DbAdapter.getInstance(this).getTraducaoGeral(id_country, "dadosfiscais", StepNIF);
        StepPayment = DbAdapter.getInstance(this).getTraducaoGeral(id_country, "pagamento", StepPayment);

        stepView = findViewById(R.id.checkoutStepView);

        // The anonymous subclass's initializer runs immediately and reads the outer fields, so the
        // labels added are the ones translated just above.
        steps = new ArrayList<String>() {{
            add(StepConta);
            if(Global.getInstance().useGorjeta == 1) {
                add(StepTip);
            }
            // Loyalty is left out of partial bills, which matches the branches in onNext and
            // onExit that skip LOYALTY when isPartialBill is set.
            if(Global.getInstance().useFreebee && !isPartialBill) {
                add(StepLoyalty);
            }
            add(StepNIF);
            add(StepPayment);
        }};

        stepView.setSteps(steps);
    }

    /**
     * Only starts the inherited fetch. The list is filled later, in onConsumoFetched.
     */
    public void loadPedidos() {
        fetchConsumo();
    }

    @Override
    public void onConsumoFetched() {
        // The list is empty rather than null, so initializeViews builds the adapter instead of
        // finishing the activity.
        orderItems = new ArrayList<BillItem>();
        this.initializeViews();
        showProgress(this);

        if(hasConsumo(true)){
            List<Consumo> consumos = DbAdapter.getInstance(DigitalMenuBill.this).getCurrentConsumoToDisplay(false, false);
            if ((consumos != null) && !consumos.isEmpty()) {
                for (Consumo c : consumos) {
                    // Lines whose description starts with "@" or whose getId_preconfirmacao is
                    // nonzero are left off the bill. The same filter is repeated after the refetch
                    // below and in afterFetchConsumoInNifView.
                    if(!c.getDescricao().startsWith("@") && (c.getId_preconfirmacao() == 0 )){
                        orderItems.add(new BillItem(c));
                    }
                }

            }

            if (orderItems.size() > 0){
                // Cancelar os descontos na cloud antes de refrescar a conta!
                FreebeeResponse desconto = new FreebeeResponse();
                // The cancellation request gets one line per item with a positive discount, keyed
                // by the item id as text.
                desconto.desconto = new FreebeeResponse.Desconto();
                desconto.desconto.linha = new ArrayList<>();

                for (BillItem itm : orderItems) {
                    FreebeeResponse.Desconto.LinhaDesconto linhaDesconto = new FreebeeResponse.Desconto.LinhaDesconto();
                    linhaDesconto.posicao = String.valueOf(itm.orderedItem.getId());
                    // A line's discount is getPreco() times getQtd() minus getValor(), floored at
                    // zero. Price 4, quantity 3 and value 10 give 2. Value 12 would give -2, which
                    // becomes 0, and the line is not added.
                    double desconto_valor = (itm.orderedItem.getPreco() * itm.orderedItem.getQtd() - itm.orderedItem.getValor());
                    if (desconto_valor < 0) desconto_valor = 0;
                    linhaDesconto.valor = String.valueOf(desconto_valor);
                    if (desconto_valor > 0){
                        desconto.desconto.linha.add(linhaDesconto);
                    }
                }

                // The refetch is nested inside the cancellation callback, so the order is read
                // again only after the cancellation call returns.
                DigitalMenuLoyalty.loyalty_anula_descontos(DigitalMenuBill.this, desconto, () -> {
                    Global.fetchCurrentConsumo(DigitalMenuBill.this, true, () -> {
                        // Reload in case something changed
                        orderItems = new ArrayList<BillItem>();

                        List<Consumo> _consumos = DbAdapter.getInstance(DigitalMenuBill.this).getCurrentConsumoToDisplay(false, false);
                        if ((_consumos != null) && !_consumos.isEmpty()) {
                            for (Consumo c : _consumos) {
                                if(!c.getDescricao().startsWith("@") && (c.getId_preconfirmacao() == 0)){
                                    orderItems.add(new BillItem(c));
                                }
                            }

                        }

                        initializeViews();
                        hideProgress();
                    });
                });
            } else {
                initializeViews();
                hideProgress();
            }
        } else {
            this.initializeViews();
            hideProgress();
        }
    }

    /**
     * The redraw used after every state change. It binds the list, letting updateScreen choose the
     * panel and updateTotal recompute the money. The adapter and scroll listener are created only
     * once. Later calls hand the adapter the new list reference, because every reload replaces
     * orderItems with a fresh list.
     */
    public void initializeViews(){
        if (orderItems != null) {
            if (adapter == null) {
                rvOrderItems = findViewById(R.id.rvOrderItems);
                arrowUp = findViewById(R.id.arrow_up);
                arrowDown = findViewById(R.id.arrow_down);
                layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                rvOrderItems.setLayoutManager(layoutManager);
                adapter = new BillItemsAdapter(this, orderItems);
                rvOrderItems.setAdapter(adapter);
                // The arrows are refreshed on every scroll, so they follow the first and last
                // fully visible rows.
                rvOrderItems.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        updateScrollArrows();
                    }

                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) { updateScrollArrows(); }
                });

            } else {
                adapter.setItems(orderItems);
                adapter.notifyDataSetChanged();
            }

            updateScreen();
            updateTotal();
        } else {
            // Nothing was loaded, so the checkout closes.
            finish();
        }
    }

    /**
     * Shows one content container for currentScreen, wires the three bottom buttons and moves the
     * step indicator. It also restores the primary buttons and hides the custom buttons on every
     * call, so the buttons built by showLoyaltyForm disappear once any screen is redrawn.
     */
    public void updateScreen(){
        View loyaltyContainer =  findViewById(R.id.loyaltyContainer);
        View nifContainer = findViewById(R.id.nifContainer);
        View paymentContainer = findViewById(R.id.paymentsContainer);
        View tipContainer = findViewById(R.id.tipContainer);
        View productListContainer = findViewById(R.id.productList);
        Button partialBillButton = findViewById(R.id.buttonPartialBill);

        TextView billTitle = findViewById(R.id.billTitle);
        TextView billDescription = findViewById(R.id.billDescription);
        TextView customLabel = findViewById(R.id.customLabel);
        TextInputLayout inputLayoutName = findViewById(R.id.nameInput);
        TextInputLayout inputLayoutNif = findViewById(R.id.nifInput);
        TextInputEditText editTextNif = findViewById(R.id.nifEditText);

        // Each tap on the end icon flips the NIF field between numeric and text input. Any input
        // type other than plain numeric, including the one set by the layout, becomes numeric on
        // the first tap.
        inputLayoutNif.setEndIconOnClickListener(view -> {
            if (editTextNif.getInputType() == InputType.TYPE_CLASS_NUMBER){
                editTextNif.setInputType(InputType.TYPE_CLASS_TEXT);
            } else {
                editTextNif.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
        });

        findViewById(R.id.customButtons).setVisibility(View.GONE);
        findViewById(R.id.primaryButtons).setVisibility(View.VISIBLE);
        findViewById(R.id.buttonBack).setOnClickListener(this::onExit);
        findViewById(R.id.buttonPartialBill).setOnClickListener(this::onPartialBill);
        findViewById(R.id.buttonNext).setOnClickListener(this::onNext);

        // Both bill screens rebuild the step list first, because isPartialBill may have just
        // changed and it decides whether the loyalty step exists.
        if (this.currentScreen == Screen.PARTIAL_BILL) {
            initializeStepView();
            // Setup the items view
            billTitle.setText(DbAdapter.getInstance(this).getTraducaoGeral(id_country, "divisaoconta", "Divisão de conta"));
            billDescription.setText(DbAdapter.getInstance(this).getTraducaoGeral(id_country, "escolhaprodutos", "Escolha que produtos pretende pagar"));
            billDescription.setVisibility(View.VISIBLE);
            partialBillButton.setVisibility(View.INVISIBLE);
            tipContainer.setVisibility(View.GONE);
            productListContainer.setVisibility(View.VISIBLE);
            loyaltyContainer.setVisibility(View.GONE);
            nifContainer.setVisibility(View.GONE);
            paymentContainer.setVisibility(View.GONE);

            updateScrollArrows();

            stepView.go(steps.indexOf(StepConta), true);
        }


        if (this.currentScreen == Screen.FULL_BILL) {
            initializeStepView();
            billTitle.setText(DbAdapter.getInstance(this).getTraducaoGeral(id_country, "aceitarconta", "A sua conta"));
            billDescription.setText("");
            billDescription.setVisibility(View.GONE);
            partialBillButton.setVisibility(View.GONE);
            // Splitting is offered only when there are at least two lines to choose between.
            if(orderItems != null && orderItems.size() > 1){
                partialBillButton.setVisibility(View.VISIBLE);
            }

            tipContainer.setVisibility(View.GONE);
            productListContainer.setVisibility(View.VISIBLE);
            loyaltyContainer.setVisibility(View.GONE);
            nifContainer.setVisibility(View.GONE);
            paymentContainer.setVisibility(View.GONE);

            updateScrollArrows();

            stepView.go(steps.indexOf(StepConta), true);
        }

        // The tip, loyalty, NIF and payment screens reuse the step list built on the bill screens
        // and locate their step by its label.
        if (this.currentScreen == Screen.SELECT_TIP) {
            billTitle.setText(StepTip);
            customLabel.setText(DbAdapter.getInstance(this).getTraducaoGeral(id_country, "customgratificacao", "Personalize o valor"));
            billDescription.setText("");
            billDescription.setVisibility(View.GONE);
            partialBillButton.setVisibility(View.INVISIBLE);
            tipContainer.setVisibility(View.VISIBLE);
            productListContainer.setVisibility(View.GONE);
            loyaltyContainer.setVisibility(View.GONE);
            nifContainer.setVisibility(View.GONE);
            paymentContainer.setVisibility(View.GONE);

            stepView.go(steps.indexOf(StepTip), true);
        }

        if (this.currentScreen == Screen.LOYALTY) {
            billTitle.setText(DbAdapter.getInstance(this).getTraducaoGeral(id_country, "fidelizacao", "Fidelização"));
            billDescription.setText(DbAdapter.getInstance(this).getTraducaoGeral(id_country, "introphone", "Número de telemóvel"));
            billDescription.setVisibility(View.VISIBLE);
            partialBillButton.setVisibility(View.INVISIBLE);
            tipContainer.setVisibility(View.GONE);
            productListContainer.setVisibility(View.GONE);
            loyaltyContainer.setVisibility(View.VISIBLE);
            nifContainer.setVisibility(View.GONE);
            paymentContainer.setVisibility(View.GONE);

            stepView.go(steps.indexOf(StepLoyalty), true);
        }

        if (this.currentScreen == Screen.NIF) {
            inputLayoutName.setHint(DbAdapter.getInstance(this).getTraducaoGeral(id_country, "hintname", "Nome"));
            inputLayoutNif.setHint(DbAdapter.getInstance(this).getTraducaoGeral(id_country, "hintnif", "Número de contribuinte"));
            billTitle.setText(DbAdapter.getInstance(this).getTraducaoGeral(id_country, "dadosfiscais","Dados Fiscais"));
            billDescription.setText(DbAdapter.getInstance(this).getTraducaoGeral(id_country, "introdadosfiscais","Introduza os seus dados para factura"));
            billDescription.setVisibility(View.VISIBLE);
            partialBillButton.setVisibility(View.INVISIBLE);
            tipContainer.setVisibility(View.GONE);
            productListContainer.setVisibility(View.GONE);
            loyaltyContainer.setVisibility(View.GONE);
            nifContainer.setVisibility(View.VISIBLE);
            // The watcher keeps selectedNIF equal to the field text, so handlePayment can use the
            // NIF without reading the view.
            editTextNif.addTextChangedListener(new TextWatch() {
                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable != null) {
                        selectedNIF = editable.toString();
                    } else {
                        selectedNIF = "";
                    }
                }
            });

            TextInputEditText nameEditText = findViewById(R.id.nameEditText);

            paymentContainer.setVisibility(View.GONE);
            stepView.go(steps.indexOf(StepNIF), true);
        }

        if (this.currentScreen == Screen.PAYMENT) {
            billTitle.setText(DbAdapter.getInstance(this).getTraducaoGeral(id_country, "pagamento","Pagamento"));
            billDescription.setText(DbAdapter.getInstance(this).getTraducaoGeral(id_country, "escolhapagamento","Escolha o meio de pagamento"));
            billDescription.setVisibility(View.VISIBLE);
            partialBillButton.setVisibility(View.INVISIBLE);
            tipContainer.setVisibility(View.GONE);
            productListContainer.setVisibility(View.GONE);
            loyaltyContainer.setVisibility(View.GONE);
            nifContainer.setVisibility(View.GONE);
            paymentContainer.setVisibility(View.VISIBLE);

            stepView.go(steps.indexOf(StepPayment), true);
        }
    }

    /**
     * Scrolls up one row from the first fully visible row. When no row is fully visible, the
     * layout manager returns RecyclerView.NO_POSITION (-1), and the curIndex > 0 test skips that
     * case as well as the top row.
     */
    public void scrollUp(View view){
        if (rvOrderItems != null) {
            int curIndex = layoutManager.findFirstCompletelyVisibleItemPosition();
            if (curIndex > 0) {
                rvOrderItems.smoothScrollToPosition(curIndex - 1);
            }
        }
    }

    /**
     * Scrolls down one row past the last fully visible row. If no row is fully visible, the index
     * is -1 and the list scrolls to row 0.
     */
    public void scrollDown(View vew){
        if (rvOrderItems != null){
            int curIndex = layoutManager.findLastCompletelyVisibleItemPosition();
            if (curIndex < orderItems.size() - 1)
                rvOrderItems.smoothScrollToPosition(curIndex + 1);
        }
    }

    /**
     * The down arrow hides only when the last row is fully visible. The up arrow shows only when
     * the first row is not fully visible and the last row is. For example, with 10 rows and rows 6
     * to 9 visible, up shows and down hides. With rows 3 to 6 visible, up hides and down shows.
     */
    public void updateScrollArrows(){
        if(layoutManager != null && arrowDown != null && arrowUp != null){
            int firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            int lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
            arrowUp.setVisibility(((firstVisiblePosition == 0) || (lastVisiblePosition < orderItems.size() - 1)) ? View.GONE : View.VISIBLE);
            arrowDown.setVisibility((lastVisiblePosition == orderItems.size() - 1) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Lines whose description starts with "@" are skipped, and a partial bill counts only selected
     * lines. Example: one counted line with getPreco() 5, getQtd() 2 and getValor() 8, plus a tip
     * of 1, gives totalSelected 10, valorDesconto 10 - 8 = 2 and totalPagar 10 + 1 - 2 = 9.
     */
    public void updateTotal(){
        totalSelected = 0;
        valorDesconto = 0;

        for(BillItem itm : orderItems){
            // Dont account for items not ordered
            if (!itm.orderedItem.getDescricao().startsWith("@")) {
                if (!isPartialBill || itm.selected){
                    totalSelected += itm.orderedItem.getPreco() * itm.orderedItem.getQtd();
                    valorDesconto += itm.orderedItem.getValor();
                }
            }
        }

        // The sum of getValor() is turned into the discount here, so valorDesconto holds the net
        // total only until this line runs.
        valorDesconto = totalSelected - valorDesconto;
        if (valorDesconto < 0) valorDesconto = 0;

        totalPagar = totalSelected + valorGratificacao - valorDesconto;

        TextView totalSelectedPayment = findViewById(R.id.paymentTotalSelected);
        TextView totalSelectedText = findViewById(R.id.billTotalSelected);
        Button buttonNext = findViewById(R.id.buttonNext);

        if ((totalSelectedPayment != null) && (totalSelectedText != null) && (buttonNext != null)){

            TextView capBillTotal = findViewById(R.id.capBillTotal);
            TextView capBillTotalPagar = findViewById(R.id.capBillTotalPagar);
            TextView capBillDescontos = findViewById(R.id.capBillDescontos);
            TextView capBillGratificacao = findViewById(R.id.capBillGratificacao);

            capBillTotal.setText(DbAdapter.getInstance(this).getTraducaoGeral(id_country, "totPedido","Total Pedido"));
            capBillTotalPagar.setText(DbAdapter.getInstance(this).getTraducaoGeral(id_country, "total","Total"));
            capBillDescontos.setText(DbAdapter.getInstance(this).getTraducaoGeral(id_country, "descontos","Descontos"));
            capBillGratificacao.setText(DbAdapter.getInstance(this).getTraducaoGeral(id_country, "gratificacao","Gratificação"));

            totalSelectedPayment.setText(df.format(Global.round(totalSelected, 2)) + Global.getInstance().MOEDA);
            totalSelectedText.setText(df.format(Global.round(totalSelected, 2)) + Global.getInstance().MOEDA);
            // Next stays hidden while nothing is counted, so an empty partial selection cannot
            // advance. On the payment screen, Next waits for a payment method instead.
            buttonNext.setVisibility(totalSelected > 0 ? View.VISIBLE : View.INVISIBLE);

            if (this.currentScreen == Screen.PAYMENT){
                buttonNext.setVisibility(selectedPaymentMethod > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        }

        // Rebinding every row redraws the check marks after the adapter toggles a selection.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * Enters split mode with every countable line deselected. initializeViews then rebuilds the
     * steps without loyalty, and updateTotal returns 0, which hides Next until a line is tapped.
     */
    public void onPartialBill(View view){
        this.currentScreen = Screen.PARTIAL_BILL;
        this.isPartialBill = true;

        for (BillItem item : orderItems){
            if (!item.orderedItem.getDescricao().startsWith("@")) {
                item.selected = false;
            }
        }

        this.initializeViews();
    }

    /**
     * Runs the loyalty exchange for the LOYALTY screen. On success it stores the response and
     * moves to the NIF screen with it. On error it shows a message and then steps back, and on
     * cancel it steps back at once. A form request is drawn by showLoyaltyForm using this same
     * listener. When the loyalty feature is off, it goes straight to NIF.
     */
    public void handleLoyalty(){
        lastLoyaltyResponse = null;
        if (Global.getInstance().useFreebee){
            stopIdleTimer();
            DigitalMenuLoyalty.handleLoyalty(this, this.selectedLoyaltyPhoneNumber, null, new DigitalMenuLoyalty.OnLoyaltyListener() {
                @Override
                public void onSuccess(FreebeeResponse response) {
                    lastLoyaltyResponse = response;
                    showNifUI(response);
                }

                @Override
                public void onError(FreebeeResponse response) {
                    showMessage("",
                            DbAdapter.getInstance(DigitalMenuBill.this).getTraducaoGeral(id_country, "error","Ocorreu um erro ao executar a operação.\nPor favor chame um funcionário."),
                            () -> onExit(null));
                }

                @Override
                public void onCancel() {
                    onExit(null);
                }

                @Override
                public void onShowLoader(boolean loading) {
                    if (loading){
                        showProgress(DigitalMenuBill.this);
                    } else
                        hideProgress();
                }

                @Override
                public void onShowForm(FreebeeResponse response) {
                    hideKeyboard();
                    // The listener passes itself along, so the form's button actions end up in
                    // these same callbacks.
                    showLoyaltyForm(response, this);
                }
            });
        } else {
            showNifUI(null);
        }
    }

    /**
     * Builds a form from the response's ecra description. Each campo becomes a checkbox or a text
     * input tagged with campo.nome, and each botao becomes a button tagged with its accao. A tap
     * collects every input into a FreebeeActionRequest and sends it through
     * DigitalMenuLoyalty.loyalty_pedido_accao.
     */
    private void showLoyaltyForm(FreebeeResponse response, OnLoyaltyListener handler){
        if(response != null) {
            ViewGroup formContainer = findViewById(R.id.loyaltyFormContainer);
            LinearLayout actionButtons = findViewById(R.id.customButtons);
            View btnPrimary = findViewById(R.id.primaryButtons);

            TextView billTitle = findViewById(R.id.billTitle);
            TextView billDescription = findViewById(R.id.billDescription);

            btnPrimary.setVisibility(View.GONE);
            formContainer.setVisibility(View.VISIBLE);
            formContainer.removeAllViews();

            // All buttons of the form share this request object, and each tap overwrites accao and
            // campos before sending.
            FreebeeActionRequest requestAction = new FreebeeActionRequest();
            requestAction.nome = response.nome;
            requestAction.id_yloyalty = response.id_yloyalty;

            // A form with no fields or no buttons cannot be answered, so it is reported as an
            // error instead of being drawn.
            if (response.ecra.campos.campo == null || response.ecra.botoes.botao == null || response.ecra.campos.campo.isEmpty() || response.ecra.botoes.botao.isEmpty()) {
                handler.onError(response);
                return;
            }

            // Title
            billTitle.setText(response.ecra.header.caption);
            billDescription.setText("");

            // Add the fields to the container
            for (FreebeeResponse.Ecra.Campos.Campo campo : response.ecra.campos.campo) {
                if(campo.tipo.equals("checkbox")){
                    CheckBox checkbox = new AppCompatCheckBox(DigitalMenuBill.this);
                    checkbox.setTag(campo.nome);
                    checkbox.setText(campo.label);
                    checkbox.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.bill_subtitle_textsize));
                    checkbox.setTypeface(Typeface.create("sans-serif-thin", Typeface.NORMAL));
                    if(campo.default_value != null){
                        // A default_value of "1" checks the box, and any other non-null value
                        // leaves it unchecked.
                        checkbox.setChecked(campo.default_value.equals("1"));
                    }

                    formContainer.addView(checkbox);
                } else {
                    // Only readonly equal to "1" locks the field. Its text is still shown, but it
                    // cannot be focused, edited or long-pressed.
                    boolean editable = true;
                    if (campo.readonly != null && campo.readonly.equals("1"))
                        editable = false;

                    // Inflated without a parent and then tagged. The click handler expects the
                    // TextInputLayout to be child 0 of this LinearLayout.
                    LinearLayout linearLayout = (LinearLayout) (getLayoutInflater().inflate(R.layout.loyalty_textinput, null));
                    linearLayout.setTag(campo.nome);
                    TextInputLayout textInputLayout = (TextInputLayout) (linearLayout.getChildAt(0));
                    textInputLayout.setHint(campo.label);

                    EditText editText = textInputLayout.getEditText();
                    if(editText != null) {
                        editText.setSingleLine(true);
                        // A tipo matching none of these values keeps the input type from the
                        // inflated layout.
                        if (campo.tipo.equals("texto")) {
                            editText.setInputType(InputType.TYPE_CLASS_TEXT);
                        }
                        if (campo.tipo.equals("decimal") || campo.tipo.equals("moeda")) {
                            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                        }
                        if (campo.tipo.equals("numerico")) {
                            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                        }
                        if (campo.tipo.equals("alfanumerico")) {
                            editText.setInputType(InputType.TYPE_CLASS_TEXT);
                        }

                        if(campo.default_value != null){
                            editText.setText(campo.default_value);
                        }

                        editText.setLongClickable(editable);
                        editText.setFocusable(editable);
                        editText.setFocusableInTouchMode(editable);
                        editText.setCursorVisible(editable);

                        // The row is added only when the layout provides an EditText, which the
                        // click handler reads back later.
                        formContainer.addView(linearLayout);
                    }
                }
            }

            actionButtons.removeAllViews();

            // Create the action buttons
            Collections.sort(response.ecra.botoes.botao, (botao1, botao2) -> botao1.icone.compareTo(botao2.icone));

            for (FreebeeResponse.Ecra.Botoes.Botao btn_action : response.ecra.botoes.botao) {
                int buttonStyleId = R.style.MaterialSmokeButton;

                // icon-cancelar and icon-ok get the cancel and OK styles, and every other icone
                // keeps the smoke style.
                switch(btn_action.icone){
                    case "icon-cancelar": buttonStyleId = R.style.MaterialCancelButton; break;
                    case "icon-ok": buttonStyleId = R.style.MaterialOkButton; break;
                }

                AppCompatButton btn = new AppCompatButton(new ContextThemeWrapper(this, buttonStyleId));
                btn.setText(btn_action.texto);
                btn.setTag(btn_action.accao);
                btn.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
                btn.setMinWidth(getResources().getDimensionPixelSize(R.dimen.bottom_back_button_width));
                btn.setHeight(getResources().getDimensionPixelSize(R.dimen.bottom_back_button_height));
                btn.setSingleLine(false);
                btn.setMaxLines(2);
                btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.bottom_bottom_bar_textsize));
                btn.setOnClickListener(v -> {
                    requestAction.accao = (String) btn.getTag();
                    requestAction.campos = new ArrayList<>();

                    // A CheckBox is not a LinearLayout, so each child matches at most one of the
                    // two branches. Text rows send their typed text, and checkboxes send "1" or
                    // "0".
                    for (int i = 0; i < formContainer.getChildCount(); i++) {
                        View view = formContainer.getChildAt(i);

                        if (view instanceof LinearLayout) {
                            FreebeeActionRequest.Campo campo = new FreebeeActionRequest.Campo();

                            campo.nome = (String) view.getTag();
                            campo.valor = ((TextInputLayout) ((LinearLayout) view).getChildAt(0)).getEditText().getText().toString();
                            requestAction.campos.add(campo);
                        }

                        if (view instanceof CheckBox) {
                            FreebeeActionRequest.Campo campo = new FreebeeActionRequest.Campo();

                            campo.nome = (String) view.getTag();
                            campo.valor = ((CheckBox) view).isChecked() ? "1" : "0";
                            requestAction.campos.add(campo);
                        }

                    }

                    // When the form has a usar_ecofatura field, the listener is wrapped so that a
                    // successful answer records that choice in response.cliente.ecofatura,
                    // creating the response or client if either is missing. handlePayment later
                    // passes the value to acceptBill. A checked box sends "1", which gives 1, and
                    // any other value gives 0. The other four callbacks are forwarded unchanged.
                    OnLoyaltyListener listener = handler;
                    FreebeeActionRequest.Campo ecofaturaField = null;
                    for (FreebeeActionRequest.Campo _field : requestAction.campos) {
                        if ("usar_ecofatura".equals(_field.nome)) {
                            ecofaturaField = _field;
                            break;
                        }
                    }

                    // -1 marks a form with no such field, and in that case the original handler is
                    // used as is.
                    int ecofatura = -1;

                    if (ecofaturaField != null){
                        ecofatura = "1".equals(ecofaturaField.valor) ? 1 : 0;
                    }

                    if (ecofatura != -1){
                        // Copied to an effectively final local so the anonymous listener can
                        // capture it.
                        int finalEcofatura = ecofatura;
                        listener = new OnLoyaltyListener() {
                            @Override
                            public void onSuccess(FreebeeResponse response) {
                                if (response == null) response = new FreebeeResponse();
                                if (response.cliente == null) response.cliente = new FreebeeResponse.Cliente();

                                response.cliente.ecofatura = finalEcofatura;

                                handler.onSuccess(response);
                            }

                            @Override
                            public void onError(FreebeeResponse response) {
                                handler.onError(response);
                            }

                            @Override
                            public void onCancel() {
                                handler.onCancel();
                            }

                            @Override
                            public void onShowLoader(boolean loading) {
                                handler.onShowLoader(loading);
                            }

                            @Override
                            public void onShowForm(FreebeeResponse response) {
                                handler.onShowForm(response);
                            }
                        };
                    }

                    DigitalMenuLoyalty.loyalty_pedido_accao(this, requestAction, listener);
                });

                actionButtons.addView(btn);
            }
            actionButtons.setVisibility(View.VISIBLE);
        } else {
            // A missing response is reported through the error callback with null.
            handler.onError(null);
        }
    }

    /**
     * Moves forward from currentScreen. A bill screen goes to tips when they are enabled.
     * Otherwise a full bill goes to loyalty when that feature is on, and to NIF when it is not.
     * Tips go to loyalty only for a full bill. NIF goes to payment, and payment submits. LOYALTY
     * falls to the default branch, since leaving it happens in the handleLoyalty callbacks.
     */
    public void onNext(View view){
        hideKeyboard();

        switch (this.currentScreen){
            case FULL_BILL:
                if (Global.getInstance().useGorjeta  == 1) {
                    showTipUI();
                } else {
                    if(Global.getInstance().useFreebee) {
                        showLoyaltyUI();
                    } else {
                        showNifUI(null);
                    }
                }
                break;

            case PARTIAL_BILL:
                if (Global.getInstance().useGorjeta == 1) {
                    showTipUI();
                } else {
                    showNifUI(null);
                }
                break;

            case SELECT_TIP:
                if(Global.getInstance().useFreebee && !this.isPartialBill) {
                    showLoyaltyUI();
                } else {
                    showNifUI(null);
                }
                break;

            case NIF:
                showPaymentUI();
                break;

            case PAYMENT:
                handlePayment();
                break;

            default:
                break;
        }

    }

    /**
     * Steps back one screen. Before that, it cancels any discount recorded in lastLoyaltyResponse
     * and refetches the order. FULL_BILL closes the activity and returns before the redraw. The
     * other screens choose their predecessor using the same feature checks as onNext.
     */
    public void onExit(View view){
        hideKeyboard();

        // Needs to cancel global discounts before proceeding!
        DigitalMenuLoyalty.loyalty_anula_descontos(this, this.lastLoyaltyResponse, () -> {
            showProgress(this);

            Global.fetchCurrentConsumo(this, true, () -> {
                hideProgress();

                switch (this.currentScreen){
                    case FULL_BILL:
                        finish();
                        return;

                    case PARTIAL_BILL:
                        // Leaving a partial bill returns to the full bill, so the flag is cleared
                        // before showBillUI picks the screen.
                        this.isPartialBill = false;
                        showBillUI();
                        break;

                    case SELECT_TIP:
                    case LOYALTY:
                        showBillUI();
                        break;

                    case NIF:
                        if(Global.getInstance().useFreebee && !this.isPartialBill) {
                            showLoyaltyUI();
                        } else {
                            if(Global.getInstance().useGorjeta  == 1) {
                                showTipUI();
                            } else {
                                showBillUI();
                            }
                        }
                        break;

                    case PAYMENT:
                        // Back from payment, the NIF screen reloads without a loyalty client, so
                        // its fields show the name and NIF already held.
                        showNifUI(null);
                        break;

                    default:
                        break;
                }

                // The typed name is saved in selectedName before the redraw, so it survives the
                // screen change.
                TextInputEditText nameEditText = findViewById(R.id.nameEditText);
                if (nameEditText.getText() != null) {
                    selectedName = nameEditText.getText().toString();
                }

                this.initializeViews();
            });
        });
    }

    @Override
    protected void idleTime(){
        Intent intent = new Intent(DigitalMenuBill.this, DigitalMenuHome.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * showBillUI calls this, so going back to the bill drops both the tip amount and its preset
     * highlight.
     */
    public void resetUserData(){
        // Clears the tip chosen by the user.
        this.valorGratificacao = 0;
        this.selectedGratificacao = 0;
    }

    @Override
    public void onAcceptedBill(boolean success, boolean paymentWithTerminal){
        if(success) {
            String mensagem = DbAdapter.getInstance(DigitalMenuBill.this).getTraducaoGeral(id_country, "pedidoenviado", "Aguarde pelo funcionário.");

            showMessage(
                    paymentWithTerminal ? DbAdapter.getInstance(DigitalMenuBill.this).getTraducaoGeral(id_country, "pagamentoefectuado", "O pagamento foi processado com sucesso.") : mensagem,
                    DbAdapter.getInstance(DigitalMenuBill.this).getTraducaoGeral(id_country, "enquantoespera", "Enquanto espera..."),
                    DbAdapter.getInstance(DigitalMenuBill.this).getTraducaoGeral(id_country, "deixeopiniao", "Deixe-nos a sua opinião"),
                    () -> {
                        Intent intent = new Intent(DigitalMenuBill.this, DigitalMenuFeedback.class);
                        intent.putExtra("id_country", id_country);
                        startActivity(intent);
                    });
        } else {
            showMessage("",
                    DbAdapter.getInstance(DigitalMenuBill.this).getTraducaoGeral(id_country, "error","Ocorreu um erro ao executar a operação.\nPor favor chame um funcionário."));

        }
    }

    /**
     * Submits only after a method is chosen. It collects the same lines updateTotal counts, so the
     * items sent match totalPagar. An empty selection is reported as a failed bill. Method 20
     * first runs MBWayDialogFragment for totalPagar and submits only on success, with flag 1 and
     * the returned card text. Every other method submits at once with flag 0 and an empty string.
     */
    public void handlePayment(){
        if(selectedPaymentMethod > 0) {
            this.hideKeyboard();

            ArrayList<Consumo> consumo = new ArrayList<>();

            for (BillItem billItem : orderItems) {
                if (!billItem.orderedItem.getDescricao().startsWith("@")) {
                    if (!isPartialBill || billItem.selected) {
                        consumo.add(billItem.orderedItem);
                    }
                }
            }

            if (consumo.isEmpty()) {
                onAcceptedBill(false, false);
                return;
            }

            // The name field has no text watcher, so its value is read here, unlike the NIF, which
            // the watcher keeps up to date.
            TextInputEditText nameEditText = findViewById(R.id.nameEditText);
            if (nameEditText.getText() != null) {
                selectedName = nameEditText.getText().toString();
            }

            // Without a loyalty client, the ecofatura value sent is 0.
            int ecofatura = (lastLoyaltyResponse != null && lastLoyaltyResponse.cliente != null)
                    ? lastLoyaltyResponse.cliente.ecofatura : 0;

            if(selectedPaymentMethod == 20) {
                stopIdleTimer();
                boolean useFreebee = Global.getInstance().useFreebee;
                MBWayDialogFragment.Companion.show(totalPagar, "", this.getSupportFragmentManager(), (success, cartoesFidelização) -> {
                    if (success) {
                        acceptBill(selectedName, selectedNIF, selectedPaymentMethod, 1, totalPagar, valorGratificacao, selectedLoyaltyId, selectedLoyaltyCupao, consumo, "", cartoesFidelização, ecofatura);
                    } else {
                        onAcceptedBill(false, false);
                    }
                });
            } else {
                acceptBill(selectedName, selectedNIF, selectedPaymentMethod, 0, totalPagar, valorGratificacao, selectedLoyaltyId, selectedLoyaltyCupao, consumo, "", "", ecofatura);
            }
        }
    }

    /**
     * Only resets the tip and chooses the bill screen. Callers redraw afterwards with
     * initializeViews.
     */
    public void showBillUI(){
        resetUserData();

        if(this.isPartialBill){
            this.currentScreen = Screen.PARTIAL_BILL;
        } else {
            this.currentScreen = Screen.FULL_BILL;
        }
    }

    /**
     * Draws the loyalty panel before starting the exchange, so its container is already visible
     * when a form or message arrives.
     */
    public void showLoyaltyUI(){
        this.currentScreen = Screen.LOYALTY;
        initializeViews();
        handleLoyalty();
    }

    /**
     * For a full bill, rebuilds orderItems from the freshly fetched order, while a partial bill
     * keeps its current list so the selection survives. It then redraws, copies a recognised
     * loyalty client's id, cupao, name and NIF into the selection state, and fills both text
     * fields from that state.
     */
    public void afterFetchConsumoInNifView(FreebeeResponse existingUser){
        if(hasConsumo(true)){
            if (!this.isPartialBill) {
                orderItems = new ArrayList<BillItem>();

                List<Consumo> consumos = DbAdapter.getInstance(DigitalMenuBill.this).getCurrentConsumoToDisplay(false, false);
                if (!consumos.isEmpty()) {
                    for (Consumo c : consumos) {
                        if (!c.getDescricao().startsWith("@") && (c.getId_preconfirmacao() == 0)) {
                            orderItems.add(new BillItem(c));
                        }
                    }
                }
            }
        }

        initializeViews();

        if(existingUser != null){
            // Only a positive id_yloyalty counts as a recognised client. Otherwise the values
            // typed earlier are kept.
            if(existingUser.id_yloyalty > 0) {
                selectedLoyaltyId = String.valueOf(existingUser.id_yloyalty);
                selectedLoyaltyCupao = existingUser.cupao;
                selectedName = existingUser.cliente.nome;
                selectedNIF = existingUser.cliente.nif;
            }
        }

        TextInputEditText nifEditText = findViewById(R.id.nifEditText);
        TextInputEditText nameEditText = findViewById(R.id.nameEditText);
        // Setting the NIF text triggers the watcher registered by the redraw above, which writes
        // the same value back to selectedNIF.
        nifEditText.setText(selectedNIF);
        nameEditText.setText(selectedName);
    }

    /**
     * A full bill refetches the order before showing the fields. A partial bill skips the fetch
     * and continues with the current list.
     */
    public void showNifUI(FreebeeResponse existingUser){
        this.currentScreen = Screen.NIF;
        showProgress(this);

        if(!this.isPartialBill){
            Global.fetchCurrentConsumo(this, true, () -> {
                hideProgress();
                afterFetchConsumoInNifView(existingUser);
            });
        } else {
            hideProgress();
            afterFetchConsumoInNifView(existingUser);
        }
    }

    /**
     * Shows the payment summary and waits for a method. If the last loyalty response names extra
     * payment forms, the first form's codigo becomes the method, and the bill is submitted at once
     * when that form covers the whole amount. Otherwise the three option views set the method when
     * tapped.
     */
    public void showPaymentUI(){
        this.currentScreen = Screen.PAYMENT;
        this.initializeViews();
        selectedPaymentMethod = 0;

        TextView paymentTotalSelected = findViewById(R.id.paymentTotalSelected);
        TextView valorGratificacao = findViewById(R.id.valorGratificacao);
        TextView valorDesconto = findViewById(R.id.valorDesconto);
        TextView totalPagar = findViewById(R.id.totalPagar);

        paymentTotalSelected.setText(Global.getValorStr(totalSelected));
        valorGratificacao.setText(Global.getValorStr(this.valorGratificacao));
        valorDesconto.setText(Global.getValorStr(this.valorDesconto));
        totalPagar.setText(Global.getValorStr(this.totalPagar));

        View moneySelection = findViewById(R.id.money_payment_selection);
        View mbwaySelection = findViewById(R.id.mbway_payment_selection);
        View cardSelection = findViewById(R.id.card_payment_selection);

        View moneyCheck = findViewById(R.id.money_checked_badge);
        View mbwayCheck = findViewById(R.id.mbway_checked_badge);
        View cardCheck = findViewById(R.id.card_checked_badge);

        mbwayCheck.setVisibility(View.INVISIBLE);
        moneyCheck.setVisibility(View.INVISIBLE);
        cardCheck.setVisibility(View.INVISIBLE);

        mbwaySelection.setSelected(false);
        moneySelection.setSelected(false);
        cardSelection.setSelected(false);

        if((lastLoyaltyResponse != null) &&
                (lastLoyaltyResponse.formasPagamentoAdicionais != null) &&
                (lastLoyaltyResponse.formasPagamentoAdicionais.forma != null) &&
                (!lastLoyaltyResponse.formasPagamentoAdicionais.forma.isEmpty())) {
            this.hideKeyboard();
            // codigo must parse as an int and valor as a double, or the parse throws
            // NumberFormatException.
            selectedPaymentMethod = Integer.parseInt(lastLoyaltyResponse.formasPagamentoAdicionais.forma.get(0).codigo);

            // A single form must cover totalPagar. A valor of "12.00" against a totalPagar of 15
            // fails because 12 < 15, and any response with two or more forms fails as well. In
            // both cases the customer is sent back a step after the message.
            if((Double.parseDouble(lastLoyaltyResponse.formasPagamentoAdicionais.forma.get(0).valor) < this.totalPagar) ||
                (lastLoyaltyResponse.formasPagamentoAdicionais.forma.size() > 1)){
                showMessage("", getString(R.string.cannot_close_multiple_payments), () -> { onExit(null);});
                return;
            }

            mbwaySelection.setSelected(false);
            cardSelection.setSelected(false);
            moneySelection.setSelected(false);

            mbwaySelection.setVisibility(View.INVISIBLE);
            moneySelection.setVisibility(View.INVISIBLE);
            cardSelection.setVisibility(View.INVISIBLE);

            cardCheck.setVisibility(View.INVISIBLE);
            mbwayCheck.setVisibility(View.INVISIBLE);
            moneyCheck.setVisibility(View.INVISIBLE);

            // The method is already fixed, so the choices are hidden. onNext, now on PAYMENT,
            // submits straight away through handlePayment.
            updateTotal();
            onNext(null);
        } else {
            // Each option stores its code, marks itself as the only one selected and calls
            // updateTotal. On this screen, updateTotal shows Next once a method is set.
            moneySelection.setOnClickListener(view -> {
                this.hideKeyboard();
                selectedPaymentMethod = 1;

                mbwaySelection.setSelected(false);
                cardSelection.setSelected(false);
                moneySelection.setSelected(true);

                cardCheck.setVisibility(View.INVISIBLE);
                mbwayCheck.setVisibility(View.INVISIBLE);
                moneyCheck.setVisibility(View.VISIBLE);

                updateTotal();
            });

            mbwaySelection.setOnClickListener(view -> {
                this.hideKeyboard();
                selectedPaymentMethod = 20;

                mbwaySelection.setSelected(true);
                cardSelection.setSelected(false);
                moneySelection.setSelected(false);

                cardCheck.setVisibility(View.INVISIBLE);
                mbwayCheck.setVisibility(View.VISIBLE);
                moneyCheck.setVisibility(View.INVISIBLE);

                updateTotal();
            });

            cardSelection.setOnClickListener(view -> {
                this.hideKeyboard();
                selectedPaymentMethod = 3;

                mbwaySelection.setSelected(false);
                cardSelection.setSelected(true);
                moneySelection.setSelected(false);

                cardCheck.setVisibility(View.VISIBLE);
                mbwayCheck.setVisibility(View.INVISIBLE);
                moneyCheck.setVisibility(View.INVISIBLE);

                updateTotal();
            });
        }
    }

    /**
     * Percentages apply to totalSelected, the total before discounts. A rate of 10 on 25.00 gives
     * 2.5.
     */
    private double getTipValueForPercent(int percent){
        return (((double)percent) * totalSelected) / 100.0;
    }

    /**
     * The total is updated first, so showTipUI redraws with the new amount and highlight.
     * showTipUI then ends in initializeViews, which refreshes everything else.
     */
    private void setTipValue(double value){
        valorGratificacao = value;
        updateTotal();
        showTipUI();
    }

    /**
     * Draws the tip panel from the Global rates and the current selection, and binds the three
     * presets and the custom amount picker. Every choice passes through setTipValue, which calls
     * this method again to repaint.
     */
    private void showTipUI(){
        this.currentScreen = Screen.SELECT_TIP;

        View smilePoucoSatisfeitoContainer = findViewById(R.id.smilePoucoSatisfeitoContainer);
        View smileSatisfeitoContainer = findViewById(R.id.smileSatisfeitoContainer);
        View smileMuitoSatisfeitoContainer = findViewById(R.id.smileMuitoSatisfeitoContainer);

        ImageView smilePoucoSatisfeitoImg = findViewById(R.id.smilePoucoSatisfeitoImage);
        ImageView smileSatisfeitoImg = findViewById(R.id.smileSatisfeitoImage);
        ImageView smileMuitoSatisfeitoImg = findViewById(R.id.smileMuitoSatisfeitoImage);

        TextView smilePoucoSatisfeitoValor = findViewById(R.id.smilePoucoSatisfeitoValor);
        TextView smileSatisfeitoValor = findViewById(R.id.smileSatisfeitoValor);
        TextView smileMuitoSatisfeitoValor = findViewById(R.id.smileMuitoSatisfeitoValor);

        TextView smilePoucoSatisfeitoTaxa = findViewById(R.id.smilePoucoSatisfeitoTaxa);
        TextView smileSatisfeitoTaxa= findViewById(R.id.smileSatisfeitoTaxa);
        TextView smileMuitoSatisfeitoTaxa = findViewById(R.id.smileMuitoSatisfeitoTaxa);

        TextView customGorjetaText = findViewById(R.id.customValue);

        smilePoucoSatisfeitoTaxa.setText(Global.getInstance().gorjetaTaxaPouco + "%");
        smileSatisfeitoTaxa.setText(Global.getInstance().gorjetaTaxaSatisfeito + "%");
        smileMuitoSatisfeitoTaxa.setText(Global.getInstance().gorjetaTaxaMuito + "%");

        smilePoucoSatisfeitoValor.setText(Global.getValorStr(getTipValueForPercent(Global.getInstance().gorjetaTaxaPouco)));
        smileSatisfeitoValor.setText(Global.getValorStr(getTipValueForPercent(Global.getInstance().gorjetaTaxaSatisfeito)));
        smileMuitoSatisfeitoValor.setText(Global.getValorStr(getTipValueForPercent(Global.getInstance().gorjetaTaxaMuito)));

        int disabledGrey = getResources().getColor(R.color.disabled_grey);
        int noSelectionColor = getResources().getColor(R.color.material_grey);
        int greenColor = getResources().getColor(R.color.material_green);
        int yellowColor = getResources().getColor(R.color.material_yellow);
        int redColor = getResources().getColor(R.color.material_red);

        // With no preset chosen, all labels are grey. Once a preset is chosen it takes its colour,
        // and the other two fade to 0.2 alpha.
        switch(this.selectedGratificacao){
            case 0:
                // No selection
                smilePoucoSatisfeitoImg.setAlpha(1.0f);
                smilePoucoSatisfeitoValor.setTextColor(disabledGrey);
                smilePoucoSatisfeitoTaxa.setTextColor(disabledGrey);
                smileSatisfeitoImg.setAlpha(1.0f);
                smileSatisfeitoValor.setTextColor(disabledGrey);
                smileSatisfeitoTaxa.setTextColor(disabledGrey);
                smileMuitoSatisfeitoImg.setAlpha(1.0f);
                smileMuitoSatisfeitoValor.setTextColor(disabledGrey);
                smileMuitoSatisfeitoTaxa.setTextColor(disabledGrey);
                break;

            case 1:
                // Pouco satisfeito
                smilePoucoSatisfeitoImg.setAlpha(1.0f);
                smilePoucoSatisfeitoValor.setTextColor(redColor);
                smilePoucoSatisfeitoTaxa.setTextColor(redColor);
                smileSatisfeitoImg.setAlpha(0.2f);
                smileSatisfeitoValor.setTextColor(noSelectionColor);
                smileSatisfeitoTaxa.setTextColor(noSelectionColor);
                smileMuitoSatisfeitoImg.setAlpha(0.2f);
                smileMuitoSatisfeitoValor.setTextColor(noSelectionColor);
                smileMuitoSatisfeitoTaxa.setTextColor(noSelectionColor);
                break;

            case 2:
                // Satisfeito
                smilePoucoSatisfeitoImg.setAlpha(0.2f);
                smilePoucoSatisfeitoValor.setTextColor(noSelectionColor);
                smilePoucoSatisfeitoTaxa.setTextColor(noSelectionColor);
                smileSatisfeitoImg.setAlpha(1.0f);
                smileSatisfeitoValor.setTextColor(yellowColor);
                smileSatisfeitoTaxa.setTextColor(yellowColor);
                smileMuitoSatisfeitoImg.setAlpha(0.2f);
                smileMuitoSatisfeitoValor.setTextColor(noSelectionColor);
                smileMuitoSatisfeitoTaxa.setTextColor(noSelectionColor);
                break;

            case 3:
                // Muito Satisfeito
                smilePoucoSatisfeitoImg.setAlpha(0.2f);
                smilePoucoSatisfeitoValor.setTextColor(noSelectionColor);
                smilePoucoSatisfeitoTaxa.setTextColor(noSelectionColor);
                smileSatisfeitoImg.setAlpha(0.2f);
                smileSatisfeitoValor.setTextColor(noSelectionColor);
                smileSatisfeitoTaxa.setTextColor(noSelectionColor);
                smileMuitoSatisfeitoImg.setAlpha(1.0f);
                smileMuitoSatisfeitoValor.setTextColor(greenColor);
                smileMuitoSatisfeitoTaxa.setTextColor(greenColor);
                break;
        }

        smilePoucoSatisfeitoContainer.setOnClickListener(view -> {
            this.selectedGratificacao = 1;
            setTipValue(getTipValueForPercent(Global.getInstance().gorjetaTaxaPouco));
        });

        smileSatisfeitoContainer.setOnClickListener(view -> {
            this.selectedGratificacao = 2;
            setTipValue(getTipValueForPercent(Global.getInstance().gorjetaTaxaSatisfeito));
        });

        smileMuitoSatisfeitoContainer.setOnClickListener(view -> {
            this.selectedGratificacao = 3;
            setTipValue(getTipValueForPercent(Global.getInstance().gorjetaTaxaMuito));
        });

        // A custom amount clears the preset highlight by setting selectedGratificacao to 0. A
        // negative value is rejected with a message and is not stored.
        customGorjetaText.setOnClickListener(view -> {
            String caption = DbAdapter.getInstance(DigitalMenuBill.this).getTraducaoGeral(id_country, "gratificacao", this.getString(R.string.gratificacao));
            NumberPickerDialogFragment.Companion.show(
                    DigitalMenuBill.this,
                    caption,
                    valorGratificacao,
                    0,
                    Global.getInstance().MOEDA,
                    false,
                    true,
                    true,
                    false,
                    2,
                    ReadByCamera.NO_READ,
                    null,
                    (v) -> {
                        if (v >= 0){
                            selectedGratificacao = 0;
                            setTipValue(v);
                        } else {
                            showMessage(getString(R.string.InvalidValueTitle), getString(R.string.InvalidValueMsg));
                        }
                    });
        });

        // The custom field shows any positive tip, including one set through a preset.
        if (valorGratificacao > 0){
            customGorjetaText.setText(Global.getValorStr(valorGratificacao));
        } else {
            customGorjetaText.setText("");
        }

        initializeViews();
    }

    /**
     * Draws each BillItem as a row. It is an inner class, so it reads isPartialBill, nf, df and
     * id_country from the activity directly.
     */
    public class BillItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<BillItem> items;
        private final Context context;

        public BillItemsAdapter(Context context, List<BillItem> items) {
            this.context = context;
            this.items = items;
        }

        /**
         * Only swaps the reference. The caller has to notify the change, as initializeViews does.
         */
        public void setItems(List<BillItem> items){
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.digital_menu_bill_rv_item, parent, false);
            return new BillItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            BillItem item = getItem(position);
            BillItemViewHolder realHolder = (BillItemViewHolder) holder;
            ImageView selectedView = realHolder.select;
            // The check mark column appears only in split mode. An unselected row gets an empty
            // drawable so that a recycled row loses its old mark.
            if (isPartialBill){
                selectedView.setVisibility(View.VISIBLE);
                if (item.selected){
                    selectedView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.baseline_check_black_36, null));
                } else {
                    selectedView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.empty_divider, null));
                }
            } else {
                selectedView.setVisibility(View.GONE);
            }
            realHolder.qtd.setText(nf.format(item.orderedItem.getQtd()));
            // The product translation is looked up first and passed as the fallback text for the
            // complement translation lookup.
            realHolder.description.setText(DbAdapter.getInstance(context).getTraducaoComplementar(item.orderedItem.getCodigo(), id_country, DbAdapter.getInstance(context).getTraducaoProduto(item.orderedItem.getCodigo(), id_country, item.orderedItem.getDescricao())));

            StringBuilder detail = new StringBuilder();
            // Each comment's obs text is replaced by the translated description of the option in
            // the product's group whose description is exactly that text. If several options
            // match, the last one wins. When there is no product or group, the raw text is used.
            if ((item.orderedItem.getComentarios() != null) && !item.orderedItem.getComentarios().isEmpty()) {
                Produto prod = DbAdapter.getInstance(DigitalMenuBill.this).getProduct(item.orderedItem.getCodigo());
                GrupoOpcoes grupoOpcoes = null;
                if (prod != null) {
                    grupoOpcoes = DbAdapter.getInstance(DigitalMenuBill.this).getGrupo(prod.getGrupo());
                }

                for (Comentario c : item.orderedItem.getComentarios()) {
                    if (detail.length() > 0) detail.append(" | ");

                    String opcaoTraducao = c.getObs();
                    if (grupoOpcoes != null) {
                        for (GrupoOpcoes.Opcao opcao : grupoOpcoes.getOpcoes()) {
                            if (opcao.getDescricao().equals(opcaoTraducao)) {
                                opcaoTraducao = opcao.getDescricaoTraducao(id_country);
                            }
                        }
                    }

                    detail.append(opcaoTraducao);
                }
            }

            if ((item.orderedItem.getComplementares() != null) && !item.orderedItem.getComplementares().isEmpty()) {
                Produto prod = DbAdapter.getInstance(DigitalMenuBill.this).getProduct(item.orderedItem.getCodigo());
                List<ProdutoComplementar> produtosComplementares = null;
                if (prod != null) {
                    produtosComplementares = DbAdapter.getInstance(DigitalMenuBill.this).getProdutosComplementares(prod);
                }

                // Each complement starts with its product translation. If a ProdutoComplementar of
                // the same product has an equal codigo, compared with ==, that entry's translation
                // replaces it, and the last match wins.
                for (Complementar c : item.orderedItem.getComplementares()) {
                    if (detail.length() > 0) detail.append(" | ");

                    String complementTraducao = DbAdapter.getInstance(context).getTraducaoProduto(c.getCodigo(), id_country, c.getDescricao());

                    if (produtosComplementares != null) {
                        for (ProdutoComplementar pc : produtosComplementares) {
                            if (pc.getCodigo() == c.getCodigo()) {
                                complementTraducao = pc.getDescricaoTraducao(id_country);
                            }
                        }
                    }

                    detail.append(complementTraducao);
                }
            }

            // Visibility is set in both branches because a recycled row keeps the state of the
            // item it showed before.
            if (detail.length() > 0) {
                realHolder.detail.setText(detail.toString());
                realHolder.detail.setVisibility(View.VISIBLE);
            } else {
                realHolder.detail.setVisibility(View.GONE);
            }

            // The row shows getValor(), which is the gross price times quantity minus the line
            // discount computed in onConsumoFetched.
            realHolder.price.setText(df.format(Global.round(item.orderedItem.getValor(), 2)) + Global.getInstance().MOEDA);

            // Taps toggle the selection only in split mode. updateTotal then recounts and rebinds
            // every row, which redraws the mark.
            holder.itemView.setOnClickListener(view -> {
                if (isPartialBill){
                    item.selected = !item.selected;
                    updateTotal();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reports no rows while no list is set.
            if(this.items != null) return this.items.size();
            return 0;
        }

        public BillItem getItem(int position) { return this.items.get(position); }

        /**
         * Looks up the row's views once per inflated layout, so binding reuses them instead of
         * searching again.
         */
        public static class BillItemViewHolder extends RecyclerView.ViewHolder {
            public ImageView select;
            public TextView qtd;
            public TextView description;
            public TextView detail;
            public TextView price;

            BillItemViewHolder(View itemView) {
                super(itemView);
                select = itemView.findViewById(R.id.selected);
                qtd = itemView.findViewById(R.id.qtd);
                description = itemView.findViewById(R.id.description);
                detail = itemView.findViewById(R.id.detail);
                price = itemView.findViewById(R.id.price);
            }
        }
    }
}
