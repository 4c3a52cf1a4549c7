/*
 * Supplies the product buttons for an Android grid. Products are loaded from the local database in
 * pages of 30 for a family/subfamily, or all at once for a text search, and each load prices them
 * for the current zone. Each load runs its query in TaskExecutor's first lambda, and the second
 * lambda then copies the results into the list and refreshes stock quantities for the badges.
 * LoadProdutos and LoadMoreProducts share the paging state (familia, subfamilia, offset,
 * hasMoreItems, search). Each row is a ZsButtonView; tapping it locks the layout, validates the
 * product, adds it as a consumption, reloads the consumption list and can echo the line to an
 * external display.
 */
package pt.dorririx.zsrestmobile.adapters;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.MainActivity;
import pt.dorririx.zsrestmobile.common.OnDone;
import pt.dorririx.zsrestmobile.entidades.Cartao;
import pt.dorririx.zsrestmobile.entidades.Consumo;
import pt.dorririx.zsrestmobile.entidades.Mesa;
import pt.dorririx.zsrestmobile.entidades.Zona;
import pt.dorririx.zsrestmobile.entidades.produto.Produto;
import pt.dorririx.zsrestmobile.helpers.Alerts;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;
import pt.dorririx.zsrestmobile.helpers.DoubleExtensionsKt;
import pt.dorririx.zsrestmobile.helpers.Global;
import pt.dorririx.zsrestmobile.helpers.Logger;
import pt.dorririx.zsrestmobile.helpers.TaskExecutor;
import pt.dorririx.zsrestmobile.integrations.display.ExternalDisplayModel;
import pt.dorririx.zsrestmobile.integrations.display.LCDWriter;

public class ProdutosAdapter extends BaseAdapter {
    private final MainActivity context;
    private ArrayList<Produto> produtos;
    /**
     * Maps product code to the available quantity, filled by updateDisponibilidade and read by
     * setProduto for the stock badge; it is final, so refreshes clear and refill it in place.
     */
    private final LinkedHashMap<Integer, Double> disponibilidade;

    private final ProductsListener productsListener;
    /**
     * Page size. hasMoreItems stays true only when a page returns exactly this many rows, e.g. 30
     * rows means another page may exist, while 12 rows ends paging.
     */
    private final int LIMIT = 30;
    private int familia = -1;
    private int subfamilia = -1;
    private int offset = 0;
    private boolean hasMoreItems = false;
    private boolean isFastMode = false;
    private String search = null;
    /**
     * Passed to every paged getProducts call; parsed from the string preference "prefFamSequence",
     * so a non-numeric stored value makes parseInt throw.
     */
    private int sequenciaFamilia;

    public ProdutosAdapter(MainActivity context, ProductsListener productsListener) {
        this.context = context;
        produtos = new ArrayList<>();
        this.productsListener = productsListener;
        // The family sequence must be read before the first page query below uses it.
        refreshSequenciaFamilia();
        // Created before the first load because that load's completion calls
        // updateDisponibilidade, which writes into this map.
        disponibilidade = new LinkedHashMap<>();
        LoadProdutos(0, 0);
    }

    /**
     * Fast mode changes what the badge shows (total consumed count instead of stock);
     * notifyDataSetChanged redraws the visible buttons with the new mode.
     */
    public void updateFastMode(boolean isFastMode) {
        this.isFastMode = isFastMode;
        notifyDataSetChanged();
    }

    public void refreshSequenciaFamilia() {
        sequenciaFamilia = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("prefFamSequence", "0"));
    }

    /**
     * When showStocks is on, the background lambda queries stock only for products with stocks ==
     * 1 or tipo_disponibilidade > 0 into a fresh map, and the second lambda swaps it into the
     * shared map and redraws. When showStocks is off it only redraws.
     */
    public void updateDisponibilidade() {
        if (Global.getInstance().showStocks) {
            try {
                final LinkedHashMap<Integer, Double> novaDisponibilidade = new LinkedHashMap<>();
                TaskExecutor.submitTask(() -> {
                    try {
                        if (produtos != null && !produtos.isEmpty()) {
                            // Iterates a copy so that loads clearing or appending to produtos do
                            // not disturb this loop.
                            ArrayList<Produto> copiaprodutos = new ArrayList<>(produtos);
                            for (Produto produto : copiaprodutos) {
                                if (produto.getStocks() == 1 || produto.getTipo_disponibilidade() > 0) {
                                    novaDisponibilidade.put(produto.getCodigo(), DbAdapter.getInstance(context).getExistenciaProduto(produto));
                                }
                            }
                        }

                    } catch (Exception s) {
                        Logger.e(s);
                    }
                }, () -> {
                    // Products not queried this time drop out of the map, so setProduto finds no
                    // quantity for them.
                    disponibilidade.clear();
                    disponibilidade.putAll(novaDisponibilidade);
                    notifyDataSetChanged();
                });
            } catch (Exception e) {
                Logger.e(e);
            }
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Picks the zone from Global.mesa: below 1000 it is a table and its zone is used; below
     * minTableNumberCard the first zone of zonasPosto is used; above it the value is a card, e.g.
     * mesa = minTableNumberCard + 5 reads card 5. Mesa equal to minTableNumberCard, or a missing
     * table or card, leaves zone 0.
     */
    private void updatePrecosZona(ArrayList<Produto> produtos) {
        int zona = 0;

        if (Global.getInstance().mesa < 1000) {
            Mesa mesa = DbAdapter.getInstance(context).getMesaFromCodigo(Global.getInstance().mesa);
            if (mesa != null) {
                zona = mesa.getZona();
            }
        }


        else if (Global.getInstance().mesa < Global.minTableNumberCard) {
            if (Global.getInstance().zonasPosto.length > 0) {
                zona = Global.getInstance().zonasPosto[0];
            }
        }

        else if (Global.getInstance().mesa > Global.minTableNumberCard) {
            Cartao c = DbAdapter.getInstance(context).getCartao(Global.getInstance().mesa - Global.minTableNumberCard);
            if (c != null) {
                zona = c.getZona();
            }
        }

        Zona zonaAtual = DbAdapter.getInstance(context).getZona(zona, false);

        // Without a zone the zone price falls back to the sale price and the extra zone price is
        // left untouched.
        if(zonaAtual == null) {
            for(Produto p : produtos){
                p.setPrecoDaZona(p.getPrecovenda());
            }
            return;
        }

        for(Produto p : produtos){
            p.setPrecoExtraZona(p.getPrecoExtraForZona(context, zonaAtual, false));
            p.setPrecoDaZona(p.getPrecoForZona(zonaAtual, false));
        }
    }

    /**
     * Ignored during a search and after a short page. The query runs on a copy of the current list
     * so zone prices are computed over the combined list, but only the new page is appended to
     * produtos afterwards.
     */
    public void LoadMoreProducts() {
        if (search != null || !hasMoreItems) {
            return;
        }

        try {
            // The copy is shallow, so updatePrecosZona also updates the same Produto objects
            // already shown.
            final ArrayList<Produto> todosProdutos = produtos == null ? new ArrayList<>() : new ArrayList<>(produtos);
            final ArrayList<Produto> novosProdutos = new ArrayList<>();
            TaskExecutor.uniqueTask(() -> {
                List<Produto> maisprodutos = DbAdapter.getInstance(context).getProducts(familia, subfamilia, sequenciaFamilia, LIMIT, offset);
                // Example: offset 30 and a full page of 30 gives hasMoreItems true and offset 60;
                // a page of 7 gives false and offset 37.
                hasMoreItems = maisprodutos.size() == LIMIT;
                offset += maisprodutos.size();
                novosProdutos.addAll(maisprodutos);
                todosProdutos.addAll(maisprodutos);
                updatePrecosZona(todosProdutos);
            }, () -> {
                if (produtos == null) {
                    produtos = new ArrayList<>();
                }
                produtos.addAll(novosProdutos);
                notifyDataSetChanged();
                // Stock is refreshed after the list grows so the new products get badge values.
                updateDisponibilidade();
            });
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    /**
     * Resets paging and search state, clears the list, marks the family and subfamily as selected
     * in the shared adapters, redraws the empty grid and fetches the first page.
     */
    public void LoadProdutos(int familia, int subfamilia) {
        try {
            search = null;
            this.familia = familia;
            this.subfamilia = subfamilia;
            offset = 0;
            // Must be true and search null before calling LoadMoreProducts, or it would return
            // without loading.
            hasMoreItems = true;
            if (produtos != null && !produtos.isEmpty()) {
                produtos.clear();
            }
            if (Global.getInstance().familiasAdapter != null) {
                Global.getInstance().familiasAdapter.setSelected(this.familia);
            }
            if (Global.getInstance().subfamiliasAdapter != null) {
                Global.getInstance().subfamiliasAdapter.setSelected(this.subfamilia);
            }
            notifyDataSetChanged();

            LoadMoreProducts();
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    /**
     * Search mode: setting search stops LoadMoreProducts from paging, and all matches are fetched
     * in one query that replaces the produtos reference. Family and subfamily selection are reset
     * to 0 once the query finishes.
     */
    public void LoadProdutos(String query) {
        try {
            search = query;
            familia = -1;
            subfamilia = -1;
            if (produtos != null && !produtos.isEmpty()) {
                produtos.clear();
                notifyDataSetChanged();
            }
            TaskExecutor.uniqueTask(() -> {
                produtos = DbAdapter.getInstance(context).getProducts(query);
                updatePrecosZona(produtos);
            }, () -> {
                if (Global.getInstance().familiasAdapter != null) {
                    Global.getInstance().familiasAdapter.setSelected(0);
                }
                if (Global.getInstance().subfamiliasAdapter != null) {
                    Global.getInstance().subfamiliasAdapter.setSelected(0);
                }
                notifyDataSetChanged();
                updateDisponibilidade();
            });
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    @Override
    public int getCount() {
        return produtos.size();
    }

    @Override
    public Produto getItem(int position) {
        return produtos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ZsButtonView buttonView;

        // Recycled views are reused as ZsButtonView; every visual property is reset in setProduto
        // for that reason.
        if (convertView == null) {
            buttonView = new ZsButtonView(this.context);
        } else {
            buttonView = (ZsButtonView) convertView;
        }

        // A position past the end is clamped to the last item, e.g. size 5 and position 7 shows
        // item 4. With an empty list the view is returned without binding.
        if (position >= 0 && !produtos.isEmpty()) {
            if (position >= (produtos.size())) {
                position = produtos.size() - 1;
            }
        }

        if (position >= 0 && position < produtos.size()) {
            buttonView.setProduto(produtos.get(position));
        }
        return buttonView;
    }

    /**
     * One product button inflated from item_produto. prod holds the last bound product, and the
     * click handler adds that one.
     */
    private class ZsButtonView extends FrameLayout {

        private Produto prod;
        private TextView desc, preco, descCurta, stockBadge;
        private ImageView img, imgBK;

        /**
         * Whole values print without decimals, e.g. 3.0 gives "3", while 2.5 gives "2.5" through
         * the default, locale-independent double text.
         */
        private String fmt(double d) {
            if (d == (int) d)
                return String.format(Locale.getDefault(), "%d", (int) d);
            else
                return String.format("%s", d);
        }

        public ZsButtonView(MainActivity context, AttributeSet attrs) {
            super(context, attrs);
            InitView(context);
        }

        public ZsButtonView(MainActivity context) {
            super(context);
            InitView(context);
        }

        public void setProduto(Produto p) {
            this.prod = p;
            // se tem descrição curta, fica só com essa
            if (p.getDescricaocurta() != null && !p.getDescricaocurta().isEmpty()) {
                desc.setText(p.getDescricaocurta());
            } else {
                desc.setText(p.getDescricao());
            }
            // Locale number format with at least two decimals, e.g. 2.5 becomes "2.50" in an
            // English locale, followed by the currency symbol.
            NumberFormat df = DecimalFormat.getInstance(Locale.getDefault());
            df.setMinimumFractionDigits(2);

            double precoZona = Global.round(p.getPrecoDaZona(), 2);
            preco.setVisibility(VISIBLE);

            // The price text is still set below, but hidden when the zone price equals the
            // variable-price marker or prices are switched off.
            if(precoZona == Global.getInstance().PrecoVariavel){
                preco.setVisibility(INVISIBLE);
            }
            if(!Global.getInstance().showPrecoProdutos){
                preco.setVisibility(INVISIBLE);
            }

            preco.setText(df.format(precoZona) + Global.getInstance().MOEDA);

            // Colours and badge visibility are reset first because the view may still carry the
            // previous product's settings.
            imgBK.setBackgroundColor(0xFFFFFFFF);
            descCurta.setTextColor(0xFF000000);

            stockBadge.setVisibility(GONE);

            // Stock badge mode: with useDisponibilidadeProdutos the availability type decides the
            // badge, otherwise only products with stocks > 0 show the cached quantity.
            if (Global.getInstance().showStocks && !isFastMode) {

                Double disp;
                if (Global.getInstance().useDisponibilidadeProdutos) {
                    // Uses the quantity cached by updateDisponibilidade for this product code.
                    disp = DoubleExtensionsKt.round(disponibilidade.get(p.getCodigo()), 2);

                    // Type 1 shows a red "X". Types above 1 show the quantity, red at zero or
                    // below and green otherwise, e.g. 0 gives red "0" and 4.5 gives green "4.5".
                    if (p.getTipo_disponibilidade() > 0){
                        if(p.getTipo_disponibilidade() == 1){
                            stockBadge.setBackgroundResource(R.drawable.badge_red);
                            stockBadge.setText("X");
                            stockBadge.setVisibility(VISIBLE);
                        } else if (p.getTipo_disponibilidade() > 1){
                            if (disp <= 0d) {
                                stockBadge.setBackgroundResource(R.drawable.badge_red);
                            } else {
                                stockBadge.setBackgroundResource(R.drawable.badge_green);
                            }
                            stockBadge.setText(fmt(disp));

                            stockBadge.setVisibility(VISIBLE);
                        }

                    }

                } else {
                    if (p.getStocks() > 0) {
                        disp = DoubleExtensionsKt.round(disponibilidade.get(p.getCodigo()), 2);
                        if (disp <= 0d) {
                            stockBadge.setBackgroundResource(R.drawable.badge_red);
                        } else {
                            stockBadge.setBackgroundResource(R.drawable.badge_green);
                        }

                        stockBadge.setText(fmt(disp));

                        stockBadge.setVisibility(VISIBLE);
                    }
                }
            } else {
                // With stocks hidden or in fast mode, the badge counts this product's consumptions
                // on the current table and seat. Fast mode uses the total count in large bold
                // text, otherwise the pending count in normal text. The badge appears only for a
                // positive count.
                double val = 0.0d;
                if (isFastMode) {
                    stockBadge.setBackgroundResource(R.drawable.badge_dark_blue);
                    final int textSizeBig = context.getResources().getDimensionPixelSize(R.dimen.stock_badge_text_size_bigger);
                    stockBadge.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeBig);
                    stockBadge.setTypeface(stockBadge.getTypeface(), Typeface.BOLD);

                    val = DbAdapter.getInstance(context)
                            .getProductCountFromConsumo(p.getCodigo(), Global.getInstance().mesa, Global.getInstance().lugar);
                } else {
                    final float textSizeSmall = context.getResources().getDimension(R.dimen.stock_badge_text_size);
                    stockBadge.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeSmall);
                    stockBadge.setTypeface(stockBadge.getTypeface(), Typeface.NORMAL);

                    val = DbAdapter.getInstance(context)
                            .getPendingProductCountFromConsumo(p.getCodigo(), Global.getInstance().mesa, Global.getInstance().lugar);

                    if (val != 0.0d) {
                        stockBadge.setBackgroundResource(R.drawable.badge_dark_blue);
                    }
                }

                if (val <= 0d) {
                    stockBadge.setVisibility(GONE);
                } else {
                    // Rounded to two decimals, then shown as an integer when whole.
                    String valText = DoubleExtensionsKt.asDoubleOrIntString(DoubleExtensionsKt.round(val, 2));
                    stockBadge.setText(valText);
                    stockBadge.setVisibility(VISIBLE);
                }
            }

            // Clears the image first so a recycled button does not show the previous picture while
            // Glide loads or when there is no file.
            img.setImageBitmap(null);

            if (prod.getPictureFile().exists()) {
                // Glide is not called once the activity is destroyed.
                if (!context.isDestroyed()) {
                    try {
                        Glide.with(context).asBitmap().load(prod.getPictureFile()).into(img);
                    } catch (Exception e) {
                        Logger.e(e);
                    }
                }

                descCurta.setVisibility(INVISIBLE);
            } else {
                descCurta.setVisibility(VISIBLE);
                descCurta.setText(p.getDescricaocurta());
                String fundo = p.getFundo();
                // A null fundo is stored as "0" on the product so the next check maps it to black.
                // Values shorter than 6 characters keep the white background, and Color.parseColor
                // throws on malformed colours.
                if (fundo == null) {
                    p.setFundo("0");
                }

                if (p.getFundo().equals("0")) {
                    fundo = "#000000";
                }

                if (fundo.length() >= 6) {
                    imgBK.setBackgroundColor(Color.parseColor(fundo));
                }

                // Same handling as fundo, applied to the text colour.
                String letra = p.getLetra();
                if (letra == null) {
                    p.setLetra("0");
                }

                if (p.getLetra().equals("0")) {
                    letra = "#000000";
                }

                if (letra.length() >= 6) {
                    descCurta.setTextColor(Color.parseColor(letra));
                }
            }
        }

        /**
         * Checks run in order: restricted product on a restricted card, availability, and bill
         * already requested without permission 99. Each failure shows a dialog and ends the call,
         * otherwise toConsumo builds the consumption and the rest continues in its callback. The
         * click handler unlocks the layout in onDone.
         */
        private void addProduct(OnDone onDone) {
            // Values above minTableNumberCard are cards; the card code is mesa minus
            // minTableNumberCard.
            if(prod.getRestricted()==1 && Global.getInstance().mesa>Global.minTableNumberCard){
                int iCodCart = Global.getInstance().mesa - Global.minTableNumberCard;
                Cartao cartao = DbAdapter.getInstance(context).getCartao(iCodCart);

                if(cartao != null && cartao.isRestricted()==1){
                    Global.getInstance().messageDialog(context, R.string.this_product_cant_be_sell_to_minors, R.string.WarningTitle);
                    onDone.done(false);
                    return;
                }
            }

            //verifica disponibilidade
            if (!Global.isProductAvailable(context, prod, 0)) {
                Global.getInstance().messageDialog(context, R.string.ProdutoEsgotado, R.string.WarningTitle, logical -> onDone.done(false));
                return;
            }

            if (DbAdapter.getInstance(context).mesaHasContaPedida(Global.getInstance().mesa) && !Global.getInstance().empHasPermission(99)) {
                Global.getInstance().messageDialog(context, R.string.no_permission, R.string.error, onDone);
                return;
            }

            prod.toConsumo(context, Global.getInstance().mesa, Global.getInstance().lugar, 0.0,  false, false, null, null, new Produto.OnConsumoBuiltListener() {
                @Override
                public void onConsumoBuilt(Consumo consumo) {
                    // A zero-value consumption is refused when PrecosZero is 0, unless the
                    // description starts with "@".
                    if (consumo.getValor() == 0.0 && Global.getInstance().PrecosZero == 0 && !prod.getDescricao().startsWith("@")) {
                        Global.getInstance().messageDialog(context, R.string.precoZero, R.string.WarningTitle, logical -> onDone.done(false));
                        return;
                    }

                    if (!Global.validCardCredit(context, consumo.getValor(), Global.getInstance().mesa)) {
                        Global.getInstance().messageDialog(context, R.string.CardCreditLimitReached, R.string.WarningTitle, logical -> onDone.done(false));
                        return;
                    }
                    // Only the new consumption stays selected, and only in the non-vertical
                    // layout.
                    DbAdapter.getInstance(context).unselectAllConsumo();

                    if (!Global.isVertical(context)) {
                        consumo.setSelected(1);
                    }

                    final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
                    // When grouping is enabled (default true), a similar consumption exists and
                    // the product is not a menu, the listener receives the existing consumption,
                    // its position and the new quantity instead of an insert. If the position is
                    // not found, nothing is added.
                    if (sharedPref.getBoolean("prefGroupConsumo", true) && DbAdapter.getInstance(context).hasSimilarConsumption(consumo) && !prod.isMenu()) {
                        int lastIndex = DbAdapter.getInstance(context).getConsumptionPosition(consumo);
                        if (lastIndex >= 0) {
                            // lastIndex indexes the display list, so getConsumptionPosition and
                            // getConsumoToDisplaySemServicos must use the same ordering.
                            Consumo oldConsumo = DbAdapter.getInstance(context).getConsumoToDisplaySemServicos(consumo.getMesa(), consumo.getLugar(), false, false).get(lastIndex);
                            productsListener.onClickExistentConsumption(oldConsumo, lastIndex, consumo.getQtd());
                        }
                    } else {
                        DbAdapter.getInstance(context).insertConsumo(consumo, Alerts.ON);
                    }

                    // Reloads the list and scrolls to its end so the added line is visible.
                    context.consumoListAdapter.reload();
                    try {
                        if (context.recyclerConsumo != null) {
                            context.recyclerConsumo.smoothScrollToPosition(context.consumoListAdapter.getItemCount());
                        }
                    } catch (Exception e) {
                        Logger.w(e);
                    }

                    final String modelCode = sharedPref.getString("prefScreenModel", ExternalDisplayModel.Off.getModelCode());
                    final ExternalDisplayModel model = ExternalDisplayModel.Companion.fromCode(modelCode);

                    if (model != ExternalDisplayModel.Off) {
                        String cons = (new DecimalFormat("##.###")).format(consumo.getQtd()) + " " + consumo.getDescricao();
                        double p = Global.round(consumo.getPreco(), 2);

                        // Example: 20 characters per line and price 3.5 give 20 - 3 - 2 = 15, so
                        // the line is the description padded or cut to 15, a space and "3.50".
                        // When spaces is not positive, the fixed 10+10 layout above is kept.
                        int spaces = model.getCharsPerLine(sharedPref) - Double.toString(p).length() - 2;

                        String data = String.format(Locale.getDefault(), "%-10.10s%10.2f", cons, p);
                        if (spaces > 0) {
                            data = String.format("%-" + spaces + "." + spaces + "s %.2f", cons, p);
                        }

                        LCDWriter.writeLCDDesc(context, data, false);
                    }
                    onDone.done(true);
                }

                @Override
                public void onCancel() {
                    onDone.done(false);
                }
            });
        }

        /**
         * Inflates item_produto, caches its child views and wires the button's click handler.
         */
        public void InitView(MainActivity context) {
            View view = inflate(context, R.layout.item_produto, null);
            addView(view);

            View button = findViewById(R.id.button_layout);
            stockBadge = findViewById(R.id.stockBadge);

            desc = findViewById(R.id.descProduto);
            descCurta = findViewById(R.id.descCurta);
            preco = findViewById(R.id.precoProduto);
            img = findViewById(R.id.imgProduto);
            imgBK = findViewById(R.id.imgFixedBK);

            button.setOnClickListener(v -> {
                // The layout lock blocks further taps until addProduct reports back, whatever the
                // result, through the callback that unlocks it.
                if (context.layoutIsLocked) {
                    return;
                }
                context.lockLayout();
                Animation buttonClick = AnimationUtils.loadAnimation(context, R.anim.button_click);

                buttonClick.setAnimationListener(new AnimationListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The product is added only after the click animation ends.
                        addProduct((res) -> context.unlockLayout());
                    }

                });
                v.startAnimation(buttonClick);
            });
        }
    }
}
