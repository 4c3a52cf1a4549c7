/*
 * Fills a list or grid with the products of one menu level and draws each product as a tile.
 * loadNivelExt rebuilds the product list from the database and stores the level and the current
 * consumption tree. getView binds each product into a recycled ZsButtonView. That view reads the
 * same level and tree to mark selected entries and to show stock net of what is already picked.
 * Call loadNivelExt before the view is shown; until then the list is empty and nothing is drawn.
 */
package pt.dorririx.zsrestmobile.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.entidades.produto.NiveisMenu;
import pt.dorririx.zsrestmobile.entidades.produto.NiveisMenuExt;
import pt.dorririx.zsrestmobile.entidades.produto.Produto;
import pt.dorririx.zsrestmobile.entidades.produto.ProdutoComplementar;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;
import pt.dorririx.zsrestmobile.helpers.Global;
import pt.dorririx.zsrestmobile.helpers.Logger;

public class MenuProdutosAdapter extends BaseAdapter {
    /**
     * Rebuilt from scratch on each loadNivelExt. Each entry carries the price and the parent level
     * entry it was loaded under.
     */
    private ArrayList<Produto> produtos = new ArrayList<>();
    /**
     * The level last passed to loadNivelExt, used by the tiles to test selection; null before the
     * first load.
     */
    private NiveisMenu currentNivel;
    /**
     * Selection tree searched by getNewConsumoQtd; a null value counts as no consumption.
     */
    private ArrayList<ProdutoComplementar> consumo;
    /**
     * Set once at construction; it turns on the min-max quantity badge on tiles.
     */
    private final boolean menusV2;

    public MenuProdutosAdapter(boolean menusV2) {
        this.menusV2 = menusV2;
    }


    /**
     * Replaces the shown products with those of nivelmenu. The list is swapped for a new one
     * before filling, so products of an earlier level never linger.
     */
    public void loadNivelExt(Context context, NiveisMenu nivelmenu, ArrayList<ProdutoComplementar> consumo) {
        this.produtos = new ArrayList<>();
        this.consumo = consumo;
        this.currentNivel = nivelmenu;

        // Entries whose visible flag is 0 are dropped before sorting, so hidden entries yield no
        // products.
        List<NiveisMenuExt> visibles = new ArrayList<>();
        for (NiveisMenuExt nem : nivelmenu.getProducts()) {
            if (nem.getVisivel() != 0) {
                visibles.add(nem);
            }
        }
        // List.sort is stable, so entries that share a position keep their stored order.
        visibles.sort(java.util.Comparator.comparingInt(NiveisMenuExt::getPosicao));

        for (NiveisMenuExt nextNiveis : visibles) {

            // Fixo values 0, 1 and 4 name a single product by codigo and take the else branch.
            // Value 2 expands a family and 3 a subfamily. Any other value enters this branch but
            // matches neither query, so its empty list adds nothing.
            if (nextNiveis.getFixo() != 0 && nextNiveis.getFixo() != 1 && nextNiveis.getFixo() != 4) {
                ArrayList<Produto> novos = new ArrayList<>();

                if (nextNiveis.getFixo() == 2) {
                    novos = DbAdapter.getInstance(context).getProductsFromFamily(nextNiveis.getCodigo());
                }


                if (nextNiveis.getFixo() == 3) {
                    novos = DbAdapter.getInstance(context).getProductsFromSubFamily(nextNiveis.getCodigo());
                }

                for (Produto produto : novos) {
                    // Each product of the family or subfamily takes the level entry's price over
                    // its own sale price. It is linked back to the entry, which the tile uses for
                    // price visibility and selection.
                    produto.setPrecovenda(nextNiveis.getPreco());
                    produto.setParentMenuExt(nextNiveis);
                    this.produtos.add(produto);
                }
            } else {
                // A codigo with no matching product returns null and is skipped, so that entry
                // gets no tile.
                Produto produto = DbAdapter.getInstance(context).getProduct(nextNiveis.getCodigo());
                if (produto != null) {
                    produto.setPrecovenda(nextNiveis.getPreco());
                    produto.setParentMenuExt(nextNiveis);
                    this.produtos.add(produto);
                }
            }
        }

        this.notifyDataSetChanged();
    }


    // Helper method to get all ProdutoComplementar recursively, including inner lists
    private ArrayList<ProdutoComplementar> getAllComplementaresWithCodigo(int codigo, ArrayList<ProdutoComplementar> consumo) {
        // Flattens the tree level by level within each branch: a list's own items come before the
        // children of each item, e.g. [A with child B, C] gives A, C, B. A null or empty input
        // yields an empty list, which ends the recursion.
        ArrayList<ProdutoComplementar> allComplementares = new ArrayList<>();

        if (consumo != null && !consumo.isEmpty()) {
            allComplementares.addAll(consumo);
            // Recursively add complementares from inner lists
            for (ProdutoComplementar pc : consumo) {
                allComplementares.addAll(getAllComplementaresWithCodigo(codigo, pc.getComplementares()));
            }
        }

        return allComplementares;
    }


    /**
     * Sums the selected quantity of every complement in the stored tree whose codigo equals the
     * product's, at any depth. Returns 0 when availability tracking is off, when the product is
     * null, or when its availability type is 1 or less. Example: two matching entries with 1 and 2
     * selected give 3.
     */
    public double getNewConsumoQtd(Produto produto) {
        double qtd = 0;
        if (Global.getInstance().useDisponibilidadeProdutos) {
            if (produto != null) {

                // Get all ProdutoComplementar items, including nested ones
                ArrayList<ProdutoComplementar> allProducts = getAllComplementaresWithCodigo(produto.getCodigo(), consumo);

                // Iterate through the list to compare the 'codigo'
                for (ProdutoComplementar nextConsumo : allProducts) {
                    // Skip if the 'codigo' does not match
                    if (nextConsumo.getCodigo() != produto.getCodigo()) {
                        continue;
                    }
                    if (produto.getTipo_disponibilidade() > 1) {
                        qtd += nextConsumo.getQtdSelected();
                    }
                }
            }
        }
        return qtd;
    }


    @Override
    public int getCount() {
        return produtos.size();
    }

    @Override
    public Produto getItem(int i) {
        return produtos.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable across reloads.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ZsButtonView zsButtonView;
        // A null view means no recycled tile is at hand; a recycled one is reused and fully
        // rebound by setProduto.
        if (view == null) {
            zsButtonView = new ZsButtonView(viewGroup.getContext());

        } else {
            zsButtonView = (ZsButtonView) view;
        }

        // Guards stale positions. An index past the end is clamped to the last product, and with
        // no products the tile is returned unbound.
        if (i < 0 && produtos.isEmpty()) { // vazio
            return zsButtonView;
        }
        if (i >= produtos.size()) {
            i = produtos.size() - 1;
        }
        if (i < 0 || i >= produtos.size()) {
            return zsButtonView;
        }

        Produto produto = produtos.get(i);
        zsButtonView.setProduto(viewGroup.getContext(), produto, currentNivel);
        return zsButtonView;
    }


    private class ZsButtonView extends FrameLayout {
        private TextView desc, preco, stockBadge, descCurta, selectedBadge, qtdRangeBadge;
        private ImageView img, imgBK;

        public ZsButtonView(Context context) {
            super(context);
            InitView(context);
        }

        public ZsButtonView(Context context, AttributeSet attrs) {
            super(context, attrs);
            InitView(context);
        }

        /**
         * Binds one product into the tile. Every visual property is set on each call because tiles
         * are recycled across products.
         */
        public void setProduto(Context context, Produto produto, NiveisMenu currentNivel) {

            // Prefers the short description; a null or empty one falls back to the full
            // description.
            if (produto.getDescricaocurta() == null || produto.getDescricaocurta().isEmpty()) {
                desc.setText(produto.getDescricao());
            } else {
                desc.setText(produto.getDescricaocurta());
            }
            NumberFormat formatter = DecimalFormat.getInstance(Locale.getDefault());
            formatter.setMinimumFractionDigits(2);
            // The price is rounded to cents and formatted in the default locale with at least two
            // decimals, e.g. 2.5 becomes "2.50" or "2,50", followed by the currency symbol.
            double precoCalc = Global.round(produto.getPrecovenda(), 2);

            NiveisMenuExt ext = produto.getParentMenuExt();
            boolean showPreco = false;
            // A product with no parent level entry shows its price; otherwise the entry's
            // price-visible flag decides.
            if (ext == null || ext.getPrecoVisivel() != 0) {
                showPreco = true;
            }

            // INVISIBLE rather than GONE keeps the layout steady. A price of zero or below stays
            // hidden even when showing it is allowed.
            preco.setVisibility(showPreco && precoCalc > 0 ? VISIBLE : INVISIBLE);
            if (showPreco) {
                preco.setText(formatter.format(precoCalc) + Global.getInstance().MOEDA);
            }
            // Reset to the defaults before the picture branch, so colours from a previously bound
            // product do not carry over.
            imgBK.setBackgroundColor(Color.WHITE);
            descCurta.setTextColor(Color.BLACK);
            // When the product has no parent entry, a new empty entry is tested instead, so
            // isExtSelected is not handed null.
            boolean isSelected = currentNivel != null && currentNivel.isExtSelected(ext != null ? ext : new NiveisMenuExt());
            if (isSelected) {
                // A selected quantity above 1 is shown as a number, e.g. 3 shows "3"; a quantity
                // of 0 or 1 shows a check mark.
                int selected = (ext != null && ext.selectedQtd > 1) ? ext.selectedQtd : 0;
                selectedBadge.setText(selected > 1 ? String.valueOf(selected) : "\u2713"); // ✓
                selectedBadge.setVisibility(VISIBLE);
            } else {
                selectedBadge.setVisibility(GONE);
            }

            // Ranged extras selection only applies to menus v2.
            if (menusV2 && ext != null && ext.getQtdMaxima() > 1) {
                int minSelect = Math.max(1, ext.getQtdMinima());
                int maxSelect = ext.getQtdMaxima();
                qtdRangeBadge.setText(minSelect + "-" + maxSelect);
                qtdRangeBadge.setVisibility(VISIBLE);
            } else {
                qtdRangeBadge.setVisibility(GONE);
            }

            // Hidden first, so a recycled tile shows no stale badge when tracking is off or the
            // type is 0.
            stockBadge.setVisibility(GONE);
            if (Global.getInstance().useDisponibilidadeProdutos) {
                // Type 1 shows a red X; types above 1 show the remaining stock.
                if (produto.getTipo_disponibilidade() == 1) {
                    stockBadge.setBackgroundResource(R.drawable.badge_red);
                    stockBadge.setText("X");
                    stockBadge.setVisibility(VISIBLE);
                } else if (produto.getTipo_disponibilidade() > 1) {
                    double consumoQtd = produto.getExistencia();

                    // The colour follows raw stock, while the text subtracts what is already
                    // picked: stock 5 with 2 selected shows a green "3".
                    if (consumoQtd <= 0)
                        stockBadge.setBackgroundResource(R.drawable.badge_red);
                    else
                        stockBadge.setBackgroundResource(R.drawable.badge_green);

                    stockBadge.setText(fmt(produto.getExistencia() - getNewConsumoQtd(produto)));
                    stockBadge.setVisibility(VISIBLE);
                }
            }

            File f = produto.getPictureFile();
            // With a picture file, the image is loaded through Glide and the short description is
            // hidden. Exceptions thrown while starting the load are logged, and the tile is left
            // without a picture.
            if (f.exists()) {
                // Cleared first so a recycled tile does not keep the previous product's picture
                // while the new one loads.
                img.setImageBitmap(null);
                try {
                    Glide.with(context)
                            .asBitmap()
                            .load(produto.getPictureFile())
                            .into(img);
                } catch (Exception e) {
                    Logger.e(e);
                }
                descCurta.setVisibility(INVISIBLE);
            } else {
                img.setImageBitmap(null);
                descCurta.setVisibility(VISIBLE);
                descCurta.setText(produto.getDescricaocurta());


                // A null colour is stored back on the product as "0", and "0" maps to black. Any
                // other value is applied only when it has at least six characters; otherwise the
                // white default set above stays.
                String backgroundColor = produto.getFundo();
                if (backgroundColor == null)
                    produto.setFundo("0");

                if (produto.getFundo().equals("0"))
                    backgroundColor = "#000000";
                if (backgroundColor.length() >= 6) {
                    imgBK.setBackgroundColor(Color.parseColor(backgroundColor));
                }

                // Same rule as the background: null is stored as "0", "0" means black, and shorter
                // values keep the black default.
                String textColor = produto.getLetra();
                if (textColor == null)
                    produto.setLetra("0");
                if (produto.getLetra().equals("0"))
                    textColor = "#000000";

                if (textColor.length() >= 6) {
                    descCurta.setTextColor(Color.parseColor(textColor));
                }


            }
        }

        /**
         * Whole numbers print without decimals, e.g. 3.0 gives "3"; others use Double's text, e.g.
         * 2.5 gives "2.5".
         */
        private String fmt(double d) {
            if (d == (int) d) {
                return String.format(Locale.getDefault(), "%d", (int) d);
            } else {
                return String.format("%s", d);
            }
        }

        /**
         * Inflates the tile layout into this frame once per view and caches the child views that
         * setProduto fills.
         */
        public void InitView(Context context) {
            View root = View.inflate(context, R.layout.menu_produto, null);
            this.addView(root);

            desc = root.findViewById(R.id.descProduto);
            stockBadge = root.findViewById(R.id.stockBadge);
            descCurta = root.findViewById(R.id.descCurta);
            preco = root.findViewById(R.id.precoProduto);
            img = root.findViewById(R.id.imgProduto);
            imgBK = root.findViewById(R.id.imgFixedBK);
            selectedBadge = root.findViewById(R.id.selectedBadge);
            qtdRangeBadge = root.findViewById(R.id.qtdRangeBadge);
        }

    }

}
