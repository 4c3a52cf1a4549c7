/*
 * Shows one section of the digital menu: a background task loads the section's families and
 * products from the local database, then initializeViews builds a horizontal strip of family tags
 * and a flexbox grid of product cards. Tag taps and search text change the shared fields
 * selectedTags and textFilter and call reloadData again, which replaces both lists and rebuilds
 * the adapters. Product taps open a product screen for a result, and a successful result shows a
 * notification. The bottom bar shows the orders and bill buttons based on Global.pedidosEmenta,
 * hasConsumo and readOnlyMode.
 */
package pt.dorririx.zsrestmobile.activities.digitalmenu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import java.text.DecimalFormat;
import java.text.Normalizer;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.EmentaBaseActivity;
import pt.dorririx.zsrestmobile.entidades.EmentaFamilia;
import pt.dorririx.zsrestmobile.entidades.EmentaProduto;
import pt.dorririx.zsrestmobile.entidades.EmentaSeccao;
import pt.dorririx.zsrestmobile.entidades.produto.Produto;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;
import pt.dorririx.zsrestmobile.helpers.Global;
import pt.dorririx.zsrestmobile.helpers.TaskExecutor;

public class DigitalMenuSectionDetail extends EmentaBaseActivity {

    /**
     * Section code read from the launching intent; onCreate finishes the screen when it is zero or
     * below, so every later method can assume a positive code.
     */
    private int codSeccao;
    private String nome_seccao;
    /**
     * Value read from the intent extra "pvp", passed to the family query and forwarded unchanged
     * to the product and order screens.
     */
    private int pvp;

    /**
     * Both lists are replaced on every reloadData run and read afterwards by initializeViews and
     * the layout listener; produtos holds only the products that pass the current tag and text
     * filters.
     */
    private List<EmentaFamilia> familias;
    private List<EmentaProduto> produtos;

    /**
     * Codes of selected family tags; onFamilyClick keeps at most one code in it, and an empty set
     * means no family filter.
     */
    private Set<Integer> selectedTags;
    private  RecyclerView rvFamilias;

    /**
     * Current search text; while non-empty it overrides the tag filter, so products of every
     * family are searched.
     */
    private String textFilter = "";

    /**
     * Request code used for the product screens, matched again in onActivityResult.
     */
    public static final int REQUEST_SELECT_PRODUCT = 5001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_digital_menu_section_detail);
        applyInsetsToBanner();

        initializeBaseViews();

        // Missing extras read as 0 or null, so a launch without a section code ends at the check
        // below.
        codSeccao = getIntent().getIntExtra("cod_seccao", 0);
        pvp = getIntent().getIntExtra("pvp", 0);
        nome_seccao = getIntent().getStringExtra("descricao");

        if (codSeccao <= 0) {
            finish();
            return;
        }
        // selectedTags must exist before reloadData, because the background task reads it.
        selectedTags = new HashSet<>();
        reloadData();
    }

    /**
     * Hides both buttons first, then shows them again only from current state; the bill button can
     * appear only inside the orders-button branch.
     */
    public void updateBottomBarActions() {
        boolean hasConsumo = hasConsumo(true);
        boolean hasConsumoPendente = hasConsumo(false);

        View btnShowPedidos = findViewById(R.id.btnShowPedidos);
        btnShowPedidos.setVisibility(View.GONE);

        View btnFecharConta = findViewById(R.id.btnFecharConta);
        btnFecharConta.setVisibility(View.GONE);

        // Parsed as ((pedidosEmenta non-null and non-empty) or hasConsumo(false)) and not
        // read-only.
        if ((Global.getInstance().pedidosEmenta != null && !Global.getInstance().pedidosEmenta.isEmpty() || hasConsumoPendente) && !readOnlyMode) {
            ImageView pedidosIcon = btnShowPedidos.findViewById(R.id.pedidosIcon);
            TextView pedidosText = btnShowPedidos.findViewById(R.id.pedidosText);

            btnShowPedidos.setVisibility(View.VISIBLE);

            // Green tint when Global.pedidosEmenta has entries, black when only hasConsumo(false)
            // holds.
            if (Global.getInstance().pedidosEmenta != null && !Global.getInstance().pedidosEmenta.isEmpty()) {
                ImageViewCompat.setImageTintList(pedidosIcon, ColorStateList.valueOf(0xFF6ED067));
                pedidosText.setTextColor(0xFF6ED067);
            }
            else {
                ImageViewCompat.setImageTintList(pedidosIcon, ColorStateList.valueOf(0xFF000000));
                pedidosText.setTextColor(0xFF000000);
            }

            if (hasConsumo) {
                ImageView contaIcon = btnFecharConta.findViewById(R.id.contaIcon);
                TextView contaText = btnFecharConta.findViewById(R.id.contaText);

                btnFecharConta.setVisibility(View.VISIBLE);
                // The bill button gets the opposite emphasis: black while pedidosEmenta has
                // entries, the yellow resource colour otherwise.
                if (Global.getInstance().pedidosEmenta != null && !Global.getInstance().pedidosEmenta.isEmpty()) {
                    ImageViewCompat.setImageTintList(contaIcon, ColorStateList.valueOf(0xFF000000));
                    contaText.setTextColor(0xFF000000);
                }
                else {
                    ImageViewCompat.setImageTintList(contaIcon, ColorStateList.valueOf(getResources().getColor(R.color.material_yellow)));
                    contaText.setTextColor(getResources().getColor(R.color.material_yellow));
                }
            }
        }
    }

    /**
     * Filtering runs on TaskExecutor and initializeViews is the completion step, which rebuilds
     * adapters from the new lists; each call builds fresh familias and produtos lists.
     */
    public void reloadData() {
        TaskExecutor.submitTask(() -> {
            final EmentaSeccao seccao = new EmentaSeccao();
            seccao.setCodigo(codSeccao);

            familias = DbAdapter.getInstance(DigitalMenuSectionDetail.this).getEmentaFamiliasFromSeccao(seccao, true, pvp);
            produtos = new ArrayList<>();

            if (familias != null && !familias.isEmpty()) {
                for (final EmentaFamilia familia : familias) {
                    // A family contributes its products when a search is active, when no tag is
                    // selected, or when it is the selected tag. Example: tag 7 selected and empty
                    // search collects only family 7; typing any text then collects all families.
                    if (!textFilter.isEmpty() || selectedTags.isEmpty() || selectedTags.contains(familia.getCodigo())) {
                        produtos.addAll(familia.getProdutos());
                    }
                }
            }

            if (!textFilter.isEmpty() && produtos != null && !produtos.isEmpty()) {
                final List<EmentaProduto> filter = new ArrayList<>();

                for (final EmentaProduto produto : produtos) {
                    // Search the same name that is displayed: the translation, or the product name when there is none
                    String nome = produto.getNomeTraducao(id_country);
                    if (nome == null || nome.isEmpty()) {
                        nome = produto.getProduto();
                    }

                    // Decomposes accents, drops non-ASCII characters and lowercases, so "Café"
                    // becomes "cafe"; the query gets the same treatment, so "CAFE" matches it.
                    final String descricao = Normalizer.normalize(nome, Normalizer.Form.NFD)
                            .replaceAll("[^\\p{ASCII}]", "").toLowerCase();

                    final String localFilter = Normalizer.normalize(textFilter, Normalizer.Form.NFD)
                            .replaceAll("[^\\p{ASCII}]", "").toLowerCase();

                    if (descricao.contains(localFilter)) {
                        filter.add(produto);
                    }
                }

                // Replaces the contents with the matches; no match leaves produtos empty, which
                // hides the products container.
                produtos.clear();
                produtos.addAll(filter);
            }
        }, this::initializeViews);
    }

    /**
     * Runs after every reloadData, so adapters and search listeners are attached again on each
     * reload.
     */
    public void initializeViews() {
        rvFamilias = findViewById(R.id.rvFamilias);

        final TextView sectionName = findViewById(R.id.sectionName);
        sectionName.setText(nome_seccao);

        final View familiasContainer = findViewById(R.id.familiasContainer);

        if (familias != null && !familias.isEmpty()) {
            familiasContainer.setVisibility(View.VISIBLE);

            final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            rvFamilias.setLayoutManager(layoutManager);

            // A new adapter on each reload shows the new selection, because binding reads
            // selectedTags.
            rvFamilias.setAdapter(new FamiliasAdapter(this, clickListener, familias));
        }
        else {
            familiasContainer.setVisibility(View.GONE);
        }

        final View productsContainer = findViewById(R.id.productsContainer);

        if (produtos != null && !produtos.isEmpty()) {
            productsContainer.setVisibility(View.VISIBLE);
        }
        else {
            productsContainer.setVisibility(View.GONE);
        }

        // The products grid is built in this listener, after layout, because it needs the
        // RecyclerView's measured width and height.
        productsContainer.addOnLayoutChangeListener(onLayoutChanged);

        final SearchView searchBar = findViewById(R.id.searchBar);

        if (searchBar != null) {
            // Closing search clears the text and shows the tag strip again; returning false keeps
            // the SearchView's own close behaviour.
            searchBar.setOnCloseListener(() -> {
                rvFamilias.setVisibility(View.VISIBLE);
                textFilter = "";
                reloadData();
                return false;
            });

            // Opening search hides the tag strip and reloads with an empty filter, which lists
            // every family's products.
            searchBar.setOnSearchClickListener(view -> {
                rvFamilias.setVisibility(View.GONE);
                textFilter = "";
                reloadData();
            });

            searchBar.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Submitted text is applied at once; returning false lets the SearchView run
                    // its default submit action.
                    textFilter = query;
                    reloadData();
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Typing only records the text; the list reloads on submit, or at once when
                    // the text becomes empty.
                    textFilter = newText;
                    if (textFilter.isEmpty()) {
                        reloadData();
                    }
                    return false;
                }
            });
        }

        updateBottomBarActions();
    }

    /**
     * Sizes and attaches the products grid once the container has real dimensions, then
     * unregisters itself so it runs once per registration.
     */
    View.OnLayoutChangeListener onLayoutChanged = new View.OnLayoutChangeListener() {

        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (view.getVisibility() == View.VISIBLE) {
                final RecyclerView rvProducts = view.findViewById(R.id.rvProducts);

                int totalItems = produtos.size();
                int rvHeight = rvProducts.getHeight();
                int rvWidth = rvProducts.getWidth();
                int itemSize = getResources().getDimensionPixelSize(R.dimen.section_highlight_width);
                int itemHeight = getResources().getDimensionPixelSize(R.dimen.section_highlight_height);

                // rvHeight / itemHeight counts the card rows that fit and rvWidth / itemSize the
                // cards that fit across; their product is the visible capacity. Example: height
                // 900 with card height 300 and width 1000 with card width 250 gives 3 * 4 = 12.
                int itemsPerRow = rvHeight / itemHeight;
                int itemsPerColumn = rvWidth / itemSize;
                int maxDisplayItems = itemsPerRow * itemsPerColumn;

                final FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(DigitalMenuSectionDetail.this);
                // With capacity 12, twelve or more products flow in columns and eleven or fewer in
                // rows; a zero height or width makes capacity 0, so any count picks COLUMN.
                layoutManager.setFlexDirection(totalItems >= maxDisplayItems ? FlexDirection.COLUMN : FlexDirection.ROW);
                layoutManager.setFlexWrap(FlexWrap.WRAP);
                layoutManager.setJustifyContent(JustifyContent.FLEX_START);
                rvProducts.setLayoutManager(layoutManager);

                // The adapter constructor sorts produtos in place, so this activity's list is
                // reordered too.
                rvProducts.setAdapter(new ProductsAdapter(DigitalMenuSectionDetail.this, clickListener, produtos));
            }

            // Removed even when the container is hidden; the next initializeViews registers it
            // again.
            view.removeOnLayoutChangeListener(this);
        }
    };

    /**
     * Shared by both adapters: tag taps change the filter, product taps open a selection screen.
     */
    DigitalMenuSectionClickListener clickListener = new DigitalMenuSectionClickListener() {

        @Override
        public void onFamilyClick(EmentaFamilia familia) {
            // Tapping the selected tag clears it and tapping another replaces it. Example: from
            // {3}, tapping 3 gives {} and tapping 5 gives {5}.
            if (selectedTags.contains(familia.getCodigo())) {
                selectedTags.remove(familia.getCodigo());
            }
            else {
                selectedTags.clear();
                selectedTags.add(familia.getCodigo());
            }
            reloadData();
        }

        @Override
        public void onProductClick(EmentaProduto produto) {
            // Looks up the full product record by code; when none is found the tap does nothing.
            final Produto produtoSelected = DbAdapter.getInstance(DigitalMenuSectionDetail.this).getProduct(produto.getCod_produto());

            if (produtoSelected != null) {
                // getComposto() equal to 2 picks the menu selection screen; any other value picks
                // the normal one.
                boolean productHasMenu = produtoSelected.getComposto() == 2;
                final Intent selectIntent = new Intent(DigitalMenuSectionDetail.this, productHasMenu ? DigitalMenuSelectProductMenu.class : DigitalMenuSelectProductNormal.class);
                selectIntent.putExtra("id_country", id_country);
                selectIntent.putExtra("id_prod", produto.getCod_produto());
                selectIntent.putExtra("id_fam", produto.getFamilia());
                selectIntent.putExtra("pvp", pvp);
                // Started for a result so onActivityResult can show the "added" notification.
                startActivityForResult(selectIntent, REQUEST_SELECT_PRODUCT);
            }
        }
    };

    public interface DigitalMenuSectionClickListener {
        void onFamilyClick(EmentaFamilia familia);
        void onProductClick(EmentaProduto produto);
    }

    public void onExit(View view) {
        finish();
    }

    public void onShowPedidos(View view) {
        final Intent pedidosIntent = new Intent(this, DigitalMenuOrderSummary.class);
        pedidosIntent.putExtra("id_country", id_country);
        pedidosIntent.putExtra("pvp", pvp);
        startActivity(pedidosIntent);
    }

    public void onFecharConta(View view) {
        // While Global.pedidosEmenta has entries the bill is not opened and a translated message,
        // with built-in fallback text, is shown instead.
        if (Global.getInstance().pedidosEmenta != null && !Global.getInstance().pedidosEmenta.isEmpty()) {
            showMessage(DbAdapter.getInstance(this).getTraducaoGeral(id_country, "pedidospendentes", "Pedidos pendentes"), DbAdapter.getInstance(this).getTraducaoGeral(id_country, "pedidosconfirmar", "Ainda existem pedidos por confirmar."));
            return;
        }
        final Intent billIntent = new Intent(this, DigitalMenuBill.class);
        billIntent.putExtra("id_country", id_country);
        startActivity(billIntent);
    }

    /**
     * Renders family tags from the list given at construction; the selected look is read from the
     * activity's selectedTags at bind time.
     */
    public class FamiliasAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final Context context;
        private final DigitalMenuSectionClickListener mClickListener;
        private final List<EmentaFamilia> familias;

        public FamiliasAdapter(final Context context, final DigitalMenuSectionClickListener mClickListener, final List<EmentaFamilia> familias) {
            this.context = context;
            this.mClickListener = mClickListener;
            this.familias = familias;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
            final View view = LayoutInflater.from(context).inflate(R.layout.digital_menu_tag_item, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof ItemViewHolder) {
                final EmentaFamilia family = getItem(position);
                final String descricao = family.getDescricaoTraducao(id_country);

                ((ItemViewHolder)holder).description.setText((descricao == null || descricao.isEmpty()) ? family.getDescricao() : descricao);
                holder.itemView.setSelected(selectedTags.contains(family.getCodigo()));
            }
        }

        @Override
        public int getItemCount() {
             return familias != null ? familias.size() : 0;
        }

        public EmentaFamilia getItem(final int position) {
            return familias.get(position);
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            public TextView description;

            ItemViewHolder(final View itemView) {
                super(itemView);
                this.description = itemView.findViewById(R.id.description);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(final View view) {
                if (mClickListener != null) {
                    // The family is resolved from the holder's adapter position at tap time, not
                    // captured at bind time.
                    mClickListener.onFamilyClick(getItem(getBindingAdapterPosition()));
                }
            }
        }
    }

    /**
     * Renders product cards with name, price and image, and sorts the list it receives during
     * construction.
     */
    public class ProductsAdapter extends RecyclerView.Adapter<ProductsAdapter.ItemViewHolder> {

        private final Context context;
        private final DigitalMenuSectionClickListener mClickListener;
        private final List<EmentaProduto> products;
        private final NumberFormat df;

        public ProductsAdapter(final Context context, final DigitalMenuSectionClickListener mClickListener, final List<EmentaProduto> products) {
            this.context = context;
            this.mClickListener = mClickListener;
            this.products = products;

            // Default-locale separators with at least two fraction digits, so 3.5 shows as "3,50"
            // in a comma locale and "3.50" in a dot locale.
            df = DecimalFormat.getInstance(Locale.getDefault());
            df.setMinimumFractionDigits(2);

            // OrdenacaoProdutosEmenta picks the order: 0 by product code, 1 by accent-stripped
            // name, 2 by position; any other value keeps the filtered order.
            if (Global.getInstance().OrdenacaoProdutosEmenta == 0) {
                Collections.sort(this.products, Comparator.comparingInt(EmentaProduto::getCod_produto));
            }
            else if (Global.getInstance().OrdenacaoProdutosEmenta == 1) {
                // Compares the base product name, not the translated name shown; case is kept, so
                // "Zebra" sorts before "apple".
                Collections.sort(this.products, (p1, p2) -> {
                    final String p1Descr = Normalizer.normalize(p1.getProduto(), Normalizer.Form.NFD)
                            .replaceAll("[^\\p{ASCII}]", "");
                    final String p2Descr = Normalizer.normalize(p2.getProduto(), Normalizer.Form.NFD)
                            .replaceAll("[^\\p{ASCII}]", "");

                    return p1Descr.compareTo(p2Descr);
                });
            }
            else if (Global.getInstance().OrdenacaoProdutosEmenta == 2) {
                Collections.sort(this.products, Comparator.comparingInt(EmentaProduto::getPosicao));
            }
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
            final View view = LayoutInflater.from(context).inflate(R.layout.digital_menu_highlight_item, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final ItemViewHolder holder, final int position) {
            EmentaProduto item = getItem(position);

            final String descricao = item.getNomeTraducao(id_country);
            holder.description.setText((descricao == null || descricao.isEmpty()) ? item.getProduto() : descricao);

            // The price goes through Global.round with 2 before formatting, and Global's MOEDA
            // string is appended directly after the number.
            final String precoVenda = df.format(Global.round(item.getPrecovenda(), 2));
            holder.price.setText(precoVenda + Global.getInstance().MOEDA);
            // Glide loads the product's stored bitmap into the card's image view.
            Glide.with(context).asBitmap().load(item.getImgBitmap()).into(holder.image);
        }

        @Override
        public int getItemCount() {
            return products != null ? products.size() : 0;
        }

        public EmentaProduto getItem(final int position) {
            return products.get(position);
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            public TextView description, price;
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
                if (mClickListener != null) {
                    mClickListener.onProductClick(getItem(getBindingAdapterPosition()));
                }
            }
        }
    }

    /**
     * Tapping the "added" notification only dismisses it.
     */
    public void addProductNotificationClick(View view) {
        dismissNotification();
    }

    @Override
    protected void idleTime() {
        // On idle, returns to the menu home; CLEAR_TOP removes screens above an existing home
        // instance, and this screen is finished as well.
        final Intent digitalmenuhome = new Intent(DigitalMenuSectionDetail.this, DigitalMenuHome.class);
        digitalmenuhome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(digitalmenuhome);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the bottom bar on return, since the order and bill screens may have changed
        // the state it reads.
        updateBottomBarActions();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the product screens shows the translated "added"
        // notification.
        if (requestCode == REQUEST_SELECT_PRODUCT && resultCode == Activity.RESULT_OK) {
            showNotification(DbAdapter.getInstance(this).getTraducaoGeral(id_country, "adicionado", "O seu pedido foi adicionado"));
        }
    }
}
