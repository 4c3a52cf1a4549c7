/*
 * Shows one menu product read from the local database, lets the user pick a quantity and, when the
 * product allows it, choose between dose and meia dose, then collects comments and complementary
 * items before a confirm dialog adds the order and closes the screen with RESULT_OK. onCreate
 * reads the intent extras and calls loadProduto. Its background task fills produtoEmenta,
 * pedidoEmenta, productModel and sugeridos, and initializeViews binds them afterwards. The add
 * flow runs onShowSelectDose, then selectOptions, then onShowConfirmAddProduct, then addProduct;
 * each dialog step reuses confirmDialog and stops or restarts the idle timer. Suggested products
 * show in a horizontal list, and a clicked suggestion opens another product screen for a result.
 */
package pt.dorririx.zsrestmobile.activities.digitalmenu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;

import org.zs.scrollablenumberpicker.ScrollableNumberPicker;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.EmentaBaseActivity;
import pt.dorririx.zsrestmobile.entidades.EmentaComment;
import pt.dorririx.zsrestmobile.entidades.EmentaPedido;
import pt.dorririx.zsrestmobile.entidades.EmentaProduto;
import pt.dorririx.zsrestmobile.entidades.produto.Produto;
import pt.dorririx.zsrestmobile.entidades.produto.ProdutoComplementar;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;
import pt.dorririx.zsrestmobile.helpers.ExtensionsKt;
import pt.dorririx.zsrestmobile.helpers.Global;
import pt.dorririx.zsrestmobile.helpers.Logger;
import pt.dorririx.zsrestmobile.helpers.TaskExecutor;

/**
 * Screen state lives in fields shared between the background load, the view binding and the dialog
 * callbacks, so every later step assumes loadProduto has completed with non-null produtoEmenta and
 * productModel.
 */
public class DigitalMenuSelectProductNormal extends EmentaBaseActivity {

    private EmentaProduto produtoEmenta;
    private EmentaPedido pedidoEmenta;
    private Produto productModel;
    /**
     * Starts at 0. initializeViews sets it to 1 through onSelectQty(1) before the add button gets
     * its listener, and afterwards it follows the number picker.
     */
    private int selectedQty = 0;
    /**
     * Copied from the "pvp" extra and passed unchanged to every product lookup here and to each
     * screen opened from this one.
     */
    private int pvp = 0;
    /**
     * Holds whichever dialog was shown last, either the dose choice or the confirmation, so that
     * dismissConfirmDialog can close it before the next one opens.
     */
    private AlertDialog confirmDialog;
    private List<EmentaProduto> sugeridos;

    /**
     * Uses the default locale with at least two fraction digits for every price on this screen;
     * for example, 3.5 shows as "3.50" in an English locale or "3,50" in a Portuguese one.
     */
    private NumberFormat df;

    /**
     * Request code for product screens started from a suggestion; onActivityResult only reacts to
     * results carrying this code.
     */
    public final static int REQUEST_SELECT_PRODUCT = 5001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_digital_menu_select_product_normal);
        applyInsetsToBanner();
        initializeBaseViews();

        df = DecimalFormat.getInstance(java.util.Locale.getDefault());
        df.setMinimumFractionDigits(2);

        // Missing extras read as 0, and the zero check below relies on that.
        int codigo = getIntent().getIntExtra("id_prod", 0);
        int familia = getIntent().getIntExtra("id_fam", 0);
        int pvp = getIntent().getIntExtra("pvp", 0);
        this.pvp = pvp;

        // A zero code or family closes the screen at once with no result set, so the caller
        // receives RESULT_CANCELED.
        if (codigo == 0 || familia == 0) {
            finish();
        } else {
            loadProduto(codigo, familia, pvp);
        }
    }

    /**
     * Does every database lookup through TaskExecutor and passes initializeViews as the second
     * task. If the product is not found, the fields stay unset and initializeViews finishes the
     * activity.
     */
    public void loadProduto(int codigo, int familia, int pvp) {
        TaskExecutor.submitTask(new Runnable() {
            @Override
            public void run() {
                produtoEmenta = DbAdapter.getInstance(DigitalMenuSelectProductNormal.this).getEmentaProduto(codigo, familia, true, pvp);
                if (produtoEmenta != null) {

                    // Assemble pedido
                    pedidoEmenta = new EmentaPedido();
                    // The order takes its code and translated name from the product, its family
                    // from the argument, and its section from a lookup by that family.
                    pedidoEmenta.setCodigo(produtoEmenta.getCod_produto());
                    pedidoEmenta.setDescricao(produtoEmenta.getNomeTraducao(id_country));
                    pedidoEmenta.setFamilia(familia);
                    pedidoEmenta.setSeccao(DbAdapter.getInstance(DigitalMenuSelectProductNormal.this).getSeccaoEmentaFromFamilia(pedidoEmenta.getFamilia()));

                    // This full product record supplies the stock, dose and option rules. When it
                    // is null, initializeViews closes the screen.
                    productModel = DbAdapter.getInstance(DigitalMenuSelectProductNormal.this).getProduct(produtoEmenta.getCod_produto());

                    sugeridos = new ArrayList<>();
                    if (produtoEmenta.getSugeridos() != null && !produtoEmenta.getSugeridos().isEmpty()) {
                        for (EmentaProduto.ProdutoSugerido s : produtoEmenta.getSugeridos()) {
                            // Each suggestion is looked up with the same price level as the main
                            // product; a missing lookup is skipped.
                            EmentaProduto produto = DbAdapter.getInstance(DigitalMenuSelectProductNormal.this).getEmentaProduto(s.getCod_sugerido(), s.getFam_sugerido(), true, pvp);
                            if (produto != null) sugeridos.add(produto);
                        }
                    }

                }
            }
        }, () -> initializeViews());

    }

    /**
     * Binds the loaded data. It requires the layout container, produtoEmenta and productModel, and
     * finishes the activity when any of them is missing.
     */
    public void initializeViews() {
        View container = findViewById(R.id.productLayout);
        if (container != null && produtoEmenta != null && productModel != null) {

            View sugestoesContainer = findViewById(R.id.sugestoesContainer);
            // Suggestions with no matching product were dropped during loading, so an empty list
            // hides the whole suggestions area.
            if (sugeridos != null && !sugeridos.isEmpty()) {

                sugestoesContainer.setVisibility(View.VISIBLE);

                RecyclerView rv = findViewById(R.id.rvSugestoes);
                LinearLayoutManager layoutManager = new LinearLayoutManager(DigitalMenuSelectProductNormal.this, RecyclerView.HORIZONTAL, false);
                rv.setLayoutManager(layoutManager);

                SugestoesAdapter sugestoesAdapter = new SugestoesAdapter(DigitalMenuSelectProductNormal.this, clickListener, sugeridos);
                rv.setAdapter(sugestoesAdapter);
            } else sugestoesContainer.setVisibility(View.GONE);

            ImageView img = container.findViewById(R.id.image);
            if (img != null) Glide.with(this).asBitmap().load(produtoEmenta.getImgBitmap()).into(img);

            TextView txtDescricao = container.findViewById(R.id.description);
            String descricao = produtoEmenta.getNomeTraducao(id_country);
            // Falls back to the product's untranslated name when no translation exists for
            // id_country.
            if (descricao == null || descricao.isEmpty()) txtDescricao.setText(produtoEmenta.getProduto());
            else txtDescricao.setText(descricao);

            container.findViewById(R.id.productCard).setOnClickListener(v -> clickListener.onDetailClick(produtoEmenta));

            Button btnAdd = findViewById(R.id.buttonAddProd);
            // In read-only mode, INVISIBLE hides the add button and the quantity picker but keeps
            // their layout space.
            btnAdd.setVisibility(readOnlyMode ? View.INVISIBLE : View.VISIBLE);

            ScrollableNumberPicker snp = findViewById(R.id.qtySelect);
            snp.setVisibility(readOnlyMode ? View.INVISIBLE : View.VISIBLE);
            // Picker changes and the initial call below both go through onSelectQty, which keeps
            // selectedQty and the price labels in step.
            snp.setListener(s -> clickListener.onSelectQty(s));
            clickListener.onSelectQty(1);

            Button btnExit = findViewById(R.id.buttonCancel);
            if (btnExit != null) btnExit.setOnClickListener(this::onExit);

            if (btnAdd != null) btnAdd.setOnClickListener(this::onShowSelectDose);

        } else finish();
    }

    /**
     * Explicit cancel path, marking the result as cancelled before closing.
     */
    public void onExit(View view) {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Any exception from dismiss is only logged. The idle timer restarts even when no dialog was
     * open, because the cancel buttons of both dialogs end here.
     */
    public void dismissConfirmDialog(View view) {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            try {
                confirmDialog.dismiss();
            } catch (Exception ex) {
                Logger.w(ex);
            }
        }
        restartIdleTimer();
    }

    /**
     * Clears comments and complementary items first so choices from an earlier attempt do not
     * carry over. The comment picker runs first; its result then feeds the complementary picker,
     * which also gets selectedQty, and only after both does the confirm dialog open. Cancelling
     * either picker just restarts the idle timer.
     */
    public void selectOptions(View view) {
        dismissConfirmDialog(view);
        stopIdleTimer();
        pedidoEmenta.setComments(new ArrayList<>());
        pedidoEmenta.setComplementares(new ArrayList<>());
        if (productModel != null) productModel.SelectCommentsEmenta(DigitalMenuSelectProductNormal.this, id_country, new Global.OnAddCommentListener() {
            @Override
            public void OnAddComment(ArrayList<EmentaComment> comments) {
                pedidoEmenta.setComments(comments);
                productModel.SelectComplementaresEmenta(DigitalMenuSelectProductNormal.this, null, id_country, selectedQty, new Produto.OnComplementaresEmentaSelectListener() {
                    @Override
                    public void onComplementaresSelected(ArrayList<ProdutoComplementar> produtoComplementares) {
                        pedidoEmenta.setComplementares(produtoComplementares);
                        onShowConfirmAddProduct(view);
                    }

                    @Override
                    public void onCancel() {
                        restartIdleTimer();
                    }
                });
            }

            @Override
            public void onCancel() {
                restartIdleTimer();
            }
        });
    }

    /**
     * Builds the confirmation from the current order state. Its confirm button goes to addProduct
     * and its cancel button only dismisses, leaving the order data in place.
     */
    public void onShowConfirmAddProduct(View view) {
        dismissConfirmDialog(view);
        stopIdleTimer();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.digital_menu_add_confirm, null);

        Button buttonNext = dialogView.findViewById(R.id.buttonNext);
        Button buttonCancel = dialogView.findViewById(R.id.buttonCancel);

        buttonNext.setText(getTraducaoGeral("confirmadd", "Confirmar"));
        buttonCancel.setText(getTraducaoGeral("cancel", "Cancelar"));

        buttonNext.setOnClickListener(this::addProduct);
        buttonCancel.setOnClickListener(this::dismissConfirmDialog);

        TextView l = dialogView.findViewById(R.id.add_product_confirm);
        l.setText(getTraducaoGeral("confirmaddtitle", "Adicionar ao pedido?"));

        TextView lProduct = dialogView.findViewById(R.id.add_product_confirm_name);
        TextView lDesc = dialogView.findViewById(R.id.add_product_confirm_description);
        String productDescricao = produtoEmenta.getNomeTraducao(id_country);
        // If the menu translation is missing, this falls back to the product record's description,
        // not the menu product's name.
        if (productDescricao == null || productDescricao.isEmpty()) productDescricao = productModel.getDescricao();
        if (pedidoEmenta.isMeiaDose()) productDescricao = "(1/2) " + productDescricao;
        // The half-dose prefix is applied before the quantity. For example, with quantity 3, meia
        // dose and the name "Sopa", the label reads "3 x (1/2) Sopa".
        if (selectedQty > 1) productDescricao = selectedQty + " x " + productDescricao;
        lProduct.setText(productDescricao);

        // Joins comment texts first and then complementary item texts, with " | " between entries;
        // with none of either, the line is empty.
        StringBuilder desc = new StringBuilder();

        if (pedidoEmenta.getComments() != null && !pedidoEmenta.getComments().isEmpty()) {
            for (EmentaComment c : pedidoEmenta.getComments()) {
                if (desc.length() > 0) desc.append(" | ");
                desc.append(c.getDescricaoTraducao());
            }
        }

        if (pedidoEmenta.getComplementares() != null && !pedidoEmenta.getComplementares().isEmpty()) {
            for (ProdutoComplementar c : pedidoEmenta.getComplementares()) {
                if (desc.length() > 0) desc.append(" | ");
                desc.append(c.getDescricaoTraducao(id_country));
            }
        }
        lDesc.setText(desc.toString());

        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AppCompatDialogTheme);
        alertDialogBuilder.setView(dialogView);
        alertDialogBuilder.setCancelable(true);
        // If showing the dialog fails, the error is logged and confirmDialog keeps its previous
        // value.
        ExtensionsKt.launchOnResumed(this, () -> {
            try {
                confirmDialog = alertDialogBuilder.show();
            } catch (Exception e) {
                Logger.e(e);
            }
            return Unit.INSTANCE;
        });

    }

    /**
     * Records the meia dose choice on the order before continuing the same option flow as a full
     * dose.
     */
    public void onMeiaDoseSelected(View view) {
        pedidoEmenta.setMeiaDose(true);
        selectOptions(view);
    }

    public void onDoseSelected(View view) {
        pedidoEmenta.setMeiaDose(false);
        selectOptions(view);
    }

    /**
     * Checks stock for the selected quantity first, and an unavailable product only shows a
     * warning. A product with getMeiadose() equal to 1 gets a dose choice dialog; any other
     * product goes straight to selectOptions as a full dose, since meia dose stays at whatever the
     * order last held.
     */
    public void onShowSelectDose(View view) {
        if (!Global.isProductAvailable(DigitalMenuSelectProductNormal.this, productModel, selectedQty)) {
            Global.getInstance().messageDialog(DigitalMenuSelectProductNormal.this, R.string.ProdutoEsgotado, R.string.WarningTitle);
            return;
        }

        if (productModel.getMeiadose() == 1) {
            stopIdleTimer();

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View dialogView = inflater.inflate(R.layout.digital_menu_select_dose, null);

            TextView cancelButton = dialogView.findViewById(R.id.buttonCancel);
            TextView title = dialogView.findViewById(R.id.select_dose_product_name);
            TextView doseDesc = dialogView.findViewById(R.id.doseDesc);
            TextView meiadoseDesc = dialogView.findViewById(R.id.meiaDoseDesc);
            TextView dosePrice = dialogView.findViewById(R.id.dosePrice);
            TextView meiadosePrice = dialogView.findViewById(R.id.meiaDosePrice);

            cancelButton.setOnClickListener(this::dismissConfirmDialog);
            cancelButton.setText(getTraducaoGeral("cancel", "Cancelar"));
            String name = produtoEmenta.getNomeTraducao(id_country);
            // The same "qty x name" prefix as the confirm dialog, used only when more than one is
            // selected.
            if (selectedQty > 1) name = selectedQty + " x " + name;
            title.setText(name);

            // The general translation is tried first. Only when it comes back empty does the
            // product's own dose or meia dose description replace it.
            String dosedesc = DbAdapter.getInstance(DigitalMenuSelectProductNormal.this).getTraducaoGeral(id_country, "dose", getString(R.string.dose));
            String halfdosedesc = DbAdapter.getInstance(DigitalMenuSelectProductNormal.this).getTraducaoGeral(id_country, "meiadose", getString(R.string.meiaDose));

            if (dosedesc.isEmpty() && productModel.getDosedesc() != null && !productModel.getDosedesc().isEmpty())
                dosedesc = productModel.getDosedesc();
            if (halfdosedesc.isEmpty() && productModel.getMeiadosedesc() != null && !productModel.getMeiadosedesc().isEmpty())
                halfdosedesc = productModel.getMeiadosedesc();

            meiadoseDesc.setText(halfdosedesc);
            doseDesc.setText(dosedesc);
            // Prices scale with quantity and are rounded to two places before formatting. For
            // example, getPrecomeia() of 2.25 with quantity 2 gives 4.5, shown as "4.50" followed
            // by MOEDA.
            meiadosePrice.setText(df.format(Global.round(produtoEmenta.getPrecomeia() * selectedQty, 2)) + Global.getInstance().MOEDA);
            dosePrice.setText(df.format(Global.round(produtoEmenta.getPrecovenda() * selectedQty, 2)) + Global.getInstance().MOEDA);

            final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AppCompatDialogTheme);
            alertDialogBuilder.setView(dialogView);
            alertDialogBuilder.setCancelable(true);
            ExtensionsKt.launchOnResumed(this, () -> {  // show the dialog once the activity is resumed
                try {
                    confirmDialog = alertDialogBuilder.show();
                } catch (Exception e) {
                    Logger.e(e);
                }
                return Unit.INSTANCE;
            });

        } else selectOptions(view);
    }

    /**
     * The "(1/2) " prefix goes onto the stored description only here, at commit time. The confirm
     * dialog adds its own prefix only to its label, so the name is not marked twice. The order is
     * added with selectedQty before RESULT_OK is returned.
     */
    public void addProduct(View view) {
        dismissConfirmDialog(view);
        if (pedidoEmenta.isMeiaDose()) pedidoEmenta.setDescricao("(1/2) " + pedidoEmenta.getDescricao());
        Global.getInstance().addPedidoEmenta(DigitalMenuSelectProductNormal.this, id_country, pedidoEmenta, selectedQty);
        setResult(RESULT_OK);
        finish();
    }

    public void addProductNotificationClick(View view) {
        dismissNotification();
    }

    /**
     * Callbacks shared by the main card, the quantity picker and the suggestion list adapter.
     */
    public interface DigitalMenuSelectProductClickListener {
        void onHighlightClick(EmentaProduto produtoEmenta);
        void onDetailClick(EmentaProduto produtoEmenta);
        void onSelectQty(int qty);
    }

    DigitalMenuSelectProductClickListener clickListener = new DigitalMenuSelectProductClickListener() {

        @Override
        public void onHighlightClick(EmentaProduto produtoEmenta) {
            Produto p = DbAdapter.getInstance(DigitalMenuSelectProductNormal.this).getProduct(produtoEmenta.getCod_produto());
            if (p != null) {
                final boolean isMenu = (p.getComposto() == 2);

                Intent intent;
                if (isMenu)
                    intent = new Intent(DigitalMenuSelectProductNormal.this, DigitalMenuSelectProductMenu.class);
                else
                    intent = new Intent(DigitalMenuSelectProductNormal.this, DigitalMenuSelectProductNormal.class);

                intent.putExtra("id_country", id_country);
                intent.putExtra("id_prod", produtoEmenta.getCod_produto());
                intent.putExtra("id_fam", produtoEmenta.getFamilia());
                intent.putExtra("pvp", pvp);
                startActivityForResult(intent, REQUEST_SELECT_PRODUCT);
            }
        }

        @Override
        public void onDetailClick(EmentaProduto produtoEmenta) {
            Intent intent = new Intent(DigitalMenuSelectProductNormal.this, DigitalMenuProductDetail.class);
            intent.putExtra("id_country", id_country);
            intent.putExtra("id_prod", produtoEmenta.getCod_produto());
            intent.putExtra("id_fam", produtoEmenta.getFamilia());
            intent.putExtra("pvp", pvp);
            startActivity(intent);
        }

        @Override
        public void onSelectQty(int qty) {
            selectedQty = qty;

            TextView meiaDose = findViewById(R.id.meiadosePrice);
            TextView dose = findViewById(R.id.dosePrice);
            TextView txtdose = findViewById(R.id.doseDesc);
            TextView txtmeia = findViewById(R.id.meiadoseDesc);

            String dosedesc = DbAdapter.getInstance(DigitalMenuSelectProductNormal.this).getTraducaoGeral(id_country, "dose", getString(R.string.dose));
            String halfdose = DbAdapter.getInstance(DigitalMenuSelectProductNormal.this).getTraducaoGeral(id_country, "meiadose", getString(R.string.meiaDose));

            // Same fallback rule as the dose dialog: the product's own description is used only
            // when the translation is empty.
            if (dosedesc.isEmpty() && productModel.getDosedesc() != null && !productModel.getDosedesc().isEmpty())
                dosedesc = productModel.getDosedesc();
            if (halfdose.isEmpty() && productModel.getMeiadosedesc() != null && !productModel.getMeiadosedesc().isEmpty())
                halfdose = productModel.getMeiadosedesc();

            txtdose.setText(dosedesc);
            txtmeia.setText(halfdose);

            dose.setText(df.format(Global.round(produtoEmenta.getPrecovenda() * qty, 2)) + Global.getInstance().MOEDA);
            if (productModel.getMeiadose() == 1) {
                meiaDose.setText(df.format(Global.round(produtoEmenta.getPrecomeia() * qty, 2)) + Global.getInstance().MOEDA);
                txtdose.setVisibility(View.VISIBLE);
                findViewById(R.id.meiadoseInfo).setVisibility(View.VISIBLE);
            } else {
                txtdose.setVisibility(View.GONE);
                findViewById(R.id.meiadoseInfo).setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void idleTime() {
        Intent i = new Intent(this, DigitalMenuHome.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_PRODUCT && resultCode == RESULT_OK) {
            showNotification(DbAdapter.getInstance(this).getTraducaoGeral(id_country, "adicionado", "O seu pedido foi adicionado"));
        }
    }

    /**
     * Suggested Products Adapter
     */

    public class SugestoesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * View type 0 is the single leading header and type 1 is a product card, so adapter
         * positions run one ahead of list indexes.
         */
        private static final int HEADER_TYPE = 0;
        private static final int ITEM_TYPE = 1;

        private final List<EmentaProduto> products;
        private final DigitalMenuSelectProductClickListener mClickListener;
        private final Context context;

        // data is passed into the constructor
        public SugestoesAdapter(Context context, DigitalMenuSelectProductClickListener listener, List<EmentaProduto> products) {
            this.context = context;
            this.mClickListener = listener;
            this.products = products;
        }

        // inflates the row layout from xml when needed
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Headers and items use different layouts, and onBindViewHolder fills only item
            // holders.
            if (viewType == HEADER_TYPE) {
                View header = LayoutInflater.from(context).inflate(R.layout.digital_menu_rv_horiz_header, parent, false);
                return new HeaderViewHolder(header);
            } else {
                View view = LayoutInflater.from(context).inflate(R.layout.digital_menu_highlight_item, parent, false);
                return new ItemViewHolder(view);
            }
        }

        // binds the data to the TextView in each row
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder rholder, int position) {

            // set values
            if (rholder instanceof ItemViewHolder) {
                // Uses the same translation-or-name fallback as the main product and shows the
                // unscaled full-dose price.
                EmentaProduto product = getItem(position);

                // gen values
                String desc = product.getNomeTraducao(id_country);
                if (desc == null || desc.isEmpty())
                    desc = product.getProduto();

                ItemViewHolder holder = (ItemViewHolder) rholder;
                holder.description.setText(desc);
                holder.price.setText(df.format(Global.round(product.getPrecovenda(), 2)) + Global.getInstance().MOEDA);
                Glide.with(context).asBitmap().load(product.getImgBitmap()).into(holder.image);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 is always the header, whatever the list holds.
            if (position == 0) return HEADER_TYPE;
            return ITEM_TYPE;
        }

        // total number of rows
        @Override
        public int getItemCount() {
            // A null list gives no rows at all, not even the header; three products give four
            // rows.
            return products != null ? products.size() + 1 : 0; // +1 for header
        }

        public EmentaProduto getItem(int id) {
            // Shifts the adapter position down by one to skip the header; for example, position 1
            // maps to list index 0.
            return products.get(id - 1);
        }

        public static class HeaderViewHolder extends RecyclerView.ViewHolder {

            HeaderViewHolder(View itemView) {
                super(itemView);
            }
        }

        // stores and recycles views as they are scrolled off screen
        public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public TextView description;
            public TextView price;
            public ImageView image;

            ItemViewHolder(final View itemView) {
                super(itemView);
                description = itemView.findViewById(R.id.description);
                price = itemView.findViewById(R.id.price);
                image = itemView.findViewById(R.id.image);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // Uses the position the holder is bound to now, shifted by getItem, and reports
                // the click as a highlight click so the right product screen opens.
                if (mClickListener != null) mClickListener.onHighlightClick(getItem(getBindingAdapterPosition()));
            }
        }
    }

}
