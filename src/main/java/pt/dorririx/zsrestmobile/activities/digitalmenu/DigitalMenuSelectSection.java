/*
 * Shows the digital menu's main screen: a horizontal strip of highlighted products, a grid of menu
 * sections, and bottom-bar buttons for orders and the bill. loadData runs the database reads in
 * the lambda handed to TaskExecutor. It resolves the menu rule, loads that rule's sections and
 * prices, and collects unique highlighted products. initializeViews is passed as the follow-up
 * callback that fills both lists from those shared fields. The section grid's layout manager is
 * chosen only after the container's first layout, because it needs measured sizes. Both adapters
 * send taps to the shared clickListener, which opens product or section screens with id_country
 * and the rule's pvp.
 */
package pt.dorririx.zsrestmobile.activities.digitalmenu;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.EmentaBaseActivity;
import pt.dorririx.zsrestmobile.entidades.EmentaFamilia;
import pt.dorririx.zsrestmobile.entidades.EmentaProduto;
import pt.dorririx.zsrestmobile.entidades.EmentaRegra;
import pt.dorririx.zsrestmobile.entidades.EmentaSeccao;
import pt.dorririx.zsrestmobile.entidades.produto.Produto;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;
import pt.dorririx.zsrestmobile.helpers.Global;
import pt.dorririx.zsrestmobile.helpers.TaskExecutor;

public class DigitalMenuSelectSection extends EmentaBaseActivity {
    /**
     * Request code used only for product screens opened from a highlight; onActivityResult matches
     * it to show the "added" notification.
     */
    public static final int REQUEST_SELECT_PRODUCT = 5001;

    private List<EmentaSeccao> categorias;
    private List<EmentaProduto> highlights;
    /**
     * Starts as an empty rule so the pvp reads in click handlers and onShowPedidos have an object
     * before loadData replaces it.
     */
    private EmentaRegra regra = new EmentaRegra();


    /**
     * Attached to the categories container in initializeViews, and it removes itself after its
     * first callback, so the grid is configured once.
     */
    View.OnLayoutChangeListener onLayoutChanged = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (view.getVisibility() == View.VISIBLE) {
                RecyclerView rvCategorias = findViewById(R.id.rvCategorias);
                rvCategorias.setHasFixedSize(true);
                // Only reached when the container is visible, which initializeViews sets only for
                // a non-null, non-empty categorias list.
                int amount = categorias.size();
                int h = rvCategorias.getHeight();
                int w = rvCategorias.getWidth();
                int wClass = getResources().getDimensionPixelSize(R.dimen.section_category_width);
                int hClass = getResources().getDimensionPixelSize(R.dimen.section_category_height);
                // Counts how many cells fit in the measured list, e.g. a 900px tall, 1200px wide
                // list with 300px by 300px cells fits 3 by 4, so 12 on screen.
                int maxByColumns = h / hClass;
                int maxByRows = w / wClass;
                int maxToDisplay = maxByColumns * maxByRows;
                // When sections reach or exceed that capacity (12 or more in the example), items
                // flow top to bottom and wrap into new columns; otherwise they flow left to right
                // and wrap into new rows.
                boolean horizontal = amount >= maxToDisplay;
                FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(DigitalMenuSelectSection.this);
                flexboxLayoutManager.setFlexDirection(horizontal ? FlexDirection.COLUMN : FlexDirection.ROW);
                flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
                flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
                rvCategorias.setLayoutManager(flexboxLayoutManager);
                rvCategorias.setAdapter(new CategoriasAdapter(DigitalMenuSelectSection.this, clickListener, categorias));
            }
            // Removal happens even when the container was not visible, so later size changes never
            // rebuild the grid or its adapter.
            view.removeOnLayoutChangeListener(this);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_digital_menu_select_section);
        applyInsetsToBanner();
        initializeBaseViews();
        // Called before the data loads so the buttons reflect Global's order state straight away;
        // initializeViews calls it again afterwards.
        updateBottomBarActions();
        loadData();
    }

    public void loadData() {
        // The fields regra, categorias and highlights are written in this lambda and read by
        // initializeViews, so views must not be filled before this work completes.
        TaskExecutor.submitTask(() -> {
            // The chosen rule's menu and pvp decide which sections and which prices getSeccoes
            // returns.
            regra = Global.getEmentaRegra(DigitalMenuSelectSection.this, DbAdapter.getInstance(this).getEmentasRegras());
            categorias = DbAdapter.getInstance(DigitalMenuSelectSection.this).getSeccoes(regra.getEmenta(), regra.getPvp());
            highlights = extractHighlights(categorias);
        }, this::initializeViews);
    }

    public void initializeViews() {
        View sugestoesContainer = findViewById(R.id.sugestoesContainer);
        // Hides the suggestions strip entirely when no product is flagged as a highlight.
        if (highlights == null || highlights.isEmpty()) {
            sugestoesContainer.setVisibility(View.GONE);
        } else {
            sugestoesContainer.setVisibility(View.VISIBLE);
            TextView sugestoesLabel = findViewById(R.id.sugestoesLabel);
            sugestoesLabel.setText(getTraducaoGeral("sugestoes", "Sugestões"));

            RecyclerView rvSugestoes = findViewById(R.id.rvSugestoes);
            rvSugestoes.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            rvSugestoes.setAdapter(new SugestoesAdapter(this, clickListener, highlights));
        }

        View categoriasContainer = findViewById(R.id.categoriasContainer);
        if (categorias == null || categorias.isEmpty()) {
            categoriasContainer.setVisibility(View.GONE);
        } else {
            TextView categoriasLabel = findViewById(R.id.categoriasLabel);
            categoriasLabel.setText(getTraducaoGeral("categorias", "Categorias"));
            categoriasContainer.setVisibility(View.VISIBLE);
        }
        // Only the listener is attached here; the grid's layout manager and adapter are set in
        // onLayoutChanged once the container has real width and height.
        categoriasContainer.addOnLayoutChangeListener(onLayoutChanged);
        updateBottomBarActions();
    }

    public void updateBottomBarActions() {
        // The two base-class flags differ by argument: the first decides whether the bill button
        // can appear, the second can show the orders button even with no pending orders.
        boolean hasConsumo = hasConsumo(true);
        boolean needViewOrders = hasConsumo(false);

        View btnShowPedidos = findViewById(R.id.btnShowPedidos);
        // Both buttons start hidden and are re-shown below, so repeated calls from onResume and
        // initializeViews never leave a stale button visible.
        btnShowPedidos.setVisibility(View.GONE);
        View btnFecharConta = findViewById(R.id.btnFecharConta);
        btnFecharConta.setVisibility(View.GONE);
        // The orders button needs pending menu orders in Global or needViewOrders, and never
        // appears in readOnlyMode; the bill button sits inside this branch, so it follows the same
        // conditions.
        if (((Global.getInstance().pedidosEmenta != null && !Global.getInstance().pedidosEmenta.isEmpty()) || needViewOrders) && !readOnlyMode) {
            ImageView pedidosIcon = btnShowPedidos.findViewById(R.id.pedidosIcon);
            TextView pedidosText = btnShowPedidos.findViewById(R.id.pedidosText);
            btnShowPedidos.setVisibility(View.VISIBLE);
            // no pending orders
            if (Global.getInstance().pedidosEmenta == null || Global.getInstance().pedidosEmenta.isEmpty()) {
                ImageViewCompat.setImageTintList(pedidosIcon, ColorStateList.valueOf(Color.BLACK));
                pedidosText.setTextColor(Color.BLACK);
            }
            // pending orders to confirm
            else {
                // A green tint marks orders still waiting for confirmation.
                ImageViewCompat.setImageTintList(pedidosIcon, ColorStateList.valueOf(0xff6ED067));
                pedidosText.setTextColor(0xff6ED067);
            }
            if (hasConsumo) {
                ImageView contaIcon = btnFecharConta.findViewById(R.id.contaIcon);
                TextView contaText = btnFecharConta.findViewById(R.id.contaText);
                btnFecharConta.setVisibility(View.VISIBLE);

                // pending orders to confirm
                if (Global.getInstance().pedidosEmenta != null && !Global.getInstance().pedidosEmenta.isEmpty()) {
                    ImageViewCompat.setImageTintList(contaIcon, ColorStateList.valueOf(Color.BLACK));
                    contaText.setTextColor(Color.BLACK);
                }
                // no pending orders
                else {
                    ImageViewCompat.setImageTintList(contaIcon, ColorStateList.valueOf(getResources().getColor(R.color.material_yellow)));
                    contaText.setTextColor(getResources().getColor(R.color.material_yellow));
                }
            }
        }
    }

    /**
     * Walks sections, then families, then products in order and keeps each product whose highlight
     * flag is 1, skipping any whose cod_produto is already kept. A product listed in several
     * families appears once, at its first position; e.g. A(1), B(0), A(1), C(1) gives [A, C].
     */
    public List<EmentaProduto> extractHighlights(List<EmentaSeccao> seccoes) {
        List<EmentaProduto> highlights = new ArrayList<>();
        for (EmentaSeccao seccao : seccoes) {
            for (EmentaFamilia familia : seccao.getFamilias()) {
                List<EmentaProduto> produtos = familia.getProdutos();
                iterateProdutos:
                for (EmentaProduto ementaProduto : produtos) {
                    if (ementaProduto.getHighlight() == 1) {
                        for (EmentaProduto cmp : highlights) {
                            if (cmp.getCod_produto() == ementaProduto.getCod_produto()) {
                                // The labelled continue moves on to the next product rather than
                                // only ending the comparison loop.
                                continue iterateProdutos;
                            }
                        }
                        highlights.add(ementaProduto);
                    }
                }
            }
        }
        return highlights;
    }

    public void onExit(View v) {
        finish();
    }

    public void onShowPedidos(View v) {
        Intent intent = new Intent(DigitalMenuSelectSection.this, DigitalMenuOrderSummary.class);
        intent.putExtra("id_country", id_country);
        // The order summary receives the rule's pvp so its prices match those loaded on this
        // screen.
        intent.putExtra("pvp", regra.getPvp());
        startActivity(intent);
    }

    public void onFecharConta(View v) {
        // The bill screen opens only when Global holds no pending menu orders; otherwise a
        // translated warning is shown and nothing starts.
        if (Global.getInstance().pedidosEmenta != null && !Global.getInstance().pedidosEmenta.isEmpty()) {
            showMessage(DbAdapter.getInstance(DigitalMenuSelectSection.this).getTraducaoGeral(id_country, "pedidospendentes", "Pedidos pendentes"),
                    DbAdapter.getInstance(DigitalMenuSelectSection.this).getTraducaoGeral(id_country, "pedidosconfirmar", "Ainda existem pedidos por confirmar."));
        } else {
            Intent intent = new Intent(DigitalMenuSelectSection.this, DigitalMenuBill.class);
            intent.putExtra("id_country", id_country);
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads Global's pending orders each time the screen returns to the foreground.
        updateBottomBarActions();
    }

    public void addProductNotificationClick(View v) {
        // Tapping the "added" notification simply dismisses it.
        dismissNotification();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only product picks started from highlights use this request code, and only RESULT_OK
        // shows the translated "added" notification.
        if (requestCode == REQUEST_SELECT_PRODUCT) {
            // Make sure the request was successful
            if (resultCode == RESULT_OK) {
                showNotification(DbAdapter.getInstance(DigitalMenuSelectSection.this).getTraducaoGeral(id_country, "adicionado", "O seu pedido foi adicionado"));
            }
        }
    }

    // Define o Listener
    DigitalMenuSectionClickListener clickListener = new DigitalMenuSectionClickListener() {

        @Override
        public void onHighlightClick(EmentaProduto highlight) {
            // A highlight whose product is not found in the database is ignored, so the tap does
            // nothing.
            Produto prod = DbAdapter.getInstance(DigitalMenuSelectSection.this).getProduct(highlight.getCod_produto());
            if (prod != null) {
                // A composto value of 2 routes to the menu-product screen; every other value uses
                // the normal product screen.
                boolean menu = prod.getComposto() == 2;
                Intent intent = new Intent(DigitalMenuSelectSection.this,
                        menu ? DigitalMenuSelectProductMenu.class : DigitalMenuSelectProductNormal.class);
                intent.putExtra("id_country", id_country);
                intent.putExtra("id_prod", highlight.getCod_produto());
                intent.putExtra("id_fam", highlight.getFamilia());
                intent.putExtra("pvp", regra.getPvp());
                startActivityForResult(intent, REQUEST_SELECT_PRODUCT);
            }
        }

        @Override
        public void onCategoryClick(EmentaSeccao seccao) {
            // Section taps open the detail screen without expecting a result, unlike highlight
            // taps.
            Intent intent = new Intent(DigitalMenuSelectSection.this, DigitalMenuSectionDetail.class);
            intent.putExtra("id_country", id_country);
            intent.putExtra("cod_seccao", seccao.getCodigo());
            intent.putExtra("descricao", seccao.getDescricaoTraducao(id_country));
            intent.putExtra("pvp", regra.getPvp());
            startActivity(intent);
        }
    };

    public interface DigitalMenuSectionClickListener {
        void onHighlightClick(EmentaProduto highlight);

        void onCategoryClick(EmentaSeccao categoria);
    }

    /**
     * Position 0 is a header, so adapter position p shows products[p - 1]; e.g. 3 products give 4
     * rows and position 1 shows products[0].
     */
    public class SugestoesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final static int HEADER_TYPE = 0;
        private final static int ITEM_TYPE = 1;

        private final DigitalMenuSectionClickListener mClickListener;
        private final Context context;
        private final List<EmentaProduto> products;

        /**
         * Formats prices in the default locale with at least two decimals, e.g. 3.5 becomes "3,50"
         * in a comma-decimal locale, then Global's MOEDA is appended.
         */
        private final NumberFormat df;

        SugestoesAdapter(Context context, DigitalMenuSectionClickListener clickListener, List<EmentaProduto> products) {
            this.context = context;
            this.mClickListener = clickListener;
            this.products = products;
            df = DecimalFormat.getInstance(Locale.getDefault());
            df.setMinimumFractionDigits(2);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = this.context;
            if (viewType == HEADER_TYPE) {
                View view = LayoutInflater.from(context).inflate(R.layout.digital_menu_rv_horiz_header, parent, false);
                return new HeaderViewHolder(view);
            } else {
                View view = LayoutInflater.from(context).inflate(R.layout.digital_menu_highlight_item, parent, false);
                return new ItemViewHolder(view);
            }
        }

// binds the list items to a view
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ItemViewHolder) {
                EmentaProduto highlight = getItem(position);
                String traducao = highlight.getNomeTraducao(id_country);
                // Falls back to the product's base name when there is no translation for
                // id_country.
                if (traducao == null || traducao.isEmpty()) {
                    traducao = highlight.getProduto();
                }
                ((ItemViewHolder) holder).description.setText(traducao);
                ((ItemViewHolder) holder).price.setText(df.format(Global.round(highlight.getPrecovenda(), 2)) + Global.getInstance().MOEDA);
                // Any exception from loading the image is swallowed, so one bad image leaves the
                // item without a picture instead of breaking the bind.
                try {
                    Glide.with(context).asBitmap().load(highlight.getImgBitmap()).into(((ItemViewHolder) holder).image);
                } catch (Exception ex) {
                    // ignored
                }
            }
        }

        // total number of rows
        @Override
        public int getItemCount() {
            // A null list yields zero rows, not even the header.
            if (products != null)
                return products.size() + 1; // +1 must have ItemHeader
            return 0;
        }

        /**
         * Subtracts one to skip the header row; callers must pass item positions only, never 0.
         */
        public EmentaProduto getItem(int position) {
            return products.get(position - 1);
        }

        @Override
        public int getItemViewType(int position) {
            // Only position 0 is the header; every other position is a product item.
            if (position == 0)
                return HEADER_TYPE;
            return ITEM_TYPE;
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
                if (mClickListener != null)
                    mClickListener.onHighlightClick(getItem(getBindingAdapterPosition()));
            }
        }

        /**
         * Carries no bound data; onBindViewHolder skips it through the instanceof check.
         */
        static class HeaderViewHolder extends RecyclerView.ViewHolder {
            HeaderViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * One row per section with no header, so adapter positions map directly onto seccoes indices.
     */
    public class CategoriasAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final DigitalMenuSectionClickListener mClickListener;
        private final Context context;
        private final List<EmentaSeccao> seccoes;
        NumberFormat df;

        CategoriasAdapter(Context context, DigitalMenuSectionClickListener clickListener, List<EmentaSeccao> seccoes) {
            this.context = context;
            this.mClickListener = clickListener;
            this.seccoes = seccoes;
            df = DecimalFormat.getInstance(Locale.getDefault());
            df.setMinimumFractionDigits(2);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = this.context;
            View view = LayoutInflater.from(context).inflate(R.layout.digital_menu_category_item, parent, false);
            return new ItemViewHolder(view);
        }

// binds the list items to a view
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ItemViewHolder) {
                EmentaSeccao seccao = getItem(position);
                String traducao = seccao.getDescricaoTraducao(id_country);
                // Falls back to the section's base description when there is no translation for
                // id_country.
                if (traducao == null || traducao.isEmpty()) {
                    traducao = seccao.getDescricao();
                }
                ((ItemViewHolder) holder).description.setText(traducao);
                try {
                    // Image failures are swallowed here as in SugestoesAdapter, leaving the cell
                    // without a picture.
                    Glide.with(context).asBitmap().load(seccao.getImgSeccao()).into(((ItemViewHolder) holder).image);
                } catch (Exception ex) {
                    // ignored
                }
            }
        }

        // total number of rows
        @Override
        public int getItemCount() {
            // A null list yields zero rows.
            if (seccoes != null)
                return seccoes.size();
            return 0;
        }

        public EmentaSeccao getItem(int position) {
            return seccoes.get(position);
        }

        // stores and recycles views as they are scrolled off screen
        public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public TextView description;
            public ImageView image;

            ItemViewHolder(final View itemView) {
                super(itemView);
                description = itemView.findViewById(R.id.description);
                image = itemView.findViewById(R.id.image);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                if (mClickListener != null)
                    mClickListener.onCategoryClick(getItem(getBindingAdapterPosition()));
            }
        }
    }

    @Override
    protected void idleTime() {
        Intent intent = new Intent(DigitalMenuSelectSection.this, DigitalMenuHome.class);
        // CLEAR_TOP makes an existing home screen in the task come forward with the activities
        // above it removed, and finish also closes this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
