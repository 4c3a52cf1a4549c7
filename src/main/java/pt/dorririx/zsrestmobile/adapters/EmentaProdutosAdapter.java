/*
 * Lists the products of one menu family as rows. When the adapter is not read-only, each row's add
 * button builds an order line and passes it to Global.addPedidoEmenta. The constructor loads the
 * products once from DbAdapter, swaps in names translated for the chosen country, sorts them by
 * the global ordering setting, and drops products that have no product record or have composto 2.
 * Global flags decide the row layout and which widgets are filled. An add runs as a chain of
 * callbacks: dose choice first, then, when AprovacaoEmenta is 1, optional group options and
 * complementares, with cancel paths re-enabling the button.
 */
package pt.dorririx.zsrestmobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.text.Normalizer;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import kotlin.Unit;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.entidades.EmentaComment;
import pt.dorririx.zsrestmobile.entidades.EmentaFamilia;
import pt.dorririx.zsrestmobile.entidades.EmentaPedido;
import pt.dorririx.zsrestmobile.entidades.EmentaProduto;
import pt.dorririx.zsrestmobile.entidades.produto.NiveisMenu;
import pt.dorririx.zsrestmobile.entidades.produto.Produto;
import pt.dorririx.zsrestmobile.entidades.produto.ProdutoComplementar;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;
import pt.dorririx.zsrestmobile.helpers.ExtensionsKt;
import pt.dorririx.zsrestmobile.helpers.Global;
import pt.dorririx.zsrestmobile.helpers.UIToolkit;

public class EmentaProdutosAdapter extends BaseAdapter {

    /**
     * Serves as the Context for database access and inflation, and SelectDose also uses it for its
     * layout inflater and as the owner passed to launchOnResumed.
     */
    private final FragmentActivity mContext;
    private final EmentaFamilia familia;
    private final boolean readOnly;
    /**
     * Price-level value that is only passed through to the DbAdapter product query.
     */
    private final int pvp;
    /**
     * Country code used for name translations, translated labels and toast text; setLanguage can
     * replace it after construction.
     */
    private String id_country;

    private ArrayList<EmentaProduto> produtos;

    public EmentaProdutosAdapter(FragmentActivity mContext, EmentaFamilia familia, String id_countryy, boolean readOnly, int pvp) {
        this.mContext = mContext;
        this.familia = familia;
        this.id_country = id_countryy;
        this.readOnly = readOnly;
        this.pvp = pvp;
        LoadProdutos();
    }


    /**
     * Only the country changes and the rows redraw; the product list is not reloaded, so the names
     * and order set in LoadProdutos stay as they were.
     */
    public void setLanguage(String id_country) {
        this.id_country = id_country;
        notifyDataSetChanged();

    }

    /**
     * Returns the adapter's own list rather than a copy, so changes made by the caller alter what
     * the rows show.
     */
    public ArrayList<EmentaProduto> getProdutos() {
        return produtos;
    }

    private void LoadProdutos() {

        // The trailing true and pvp are handed to the query as given.
        ArrayList<EmentaProduto> EmProds = DbAdapter.getInstance(mContext).getEmentaProdutosFromFamilia(this.familia.getCodigo(), true, pvp);

        for (EmentaProduto e : EmProds) {
            String txtProd = e.getNomeTraducao(this.id_country);

            // A missing or blank translation keeps the database name. Otherwise the stored name is
            // replaced, and the later sort and the row text both use the translated name.
            if (txtProd != null && !txtProd.trim().isEmpty()) {
                e.setProduto(e.getNomeTraducao(this.id_country));
            }
        }


        // OrdenacaoProdutosEmenta picks the order: 0 sorts by product code, 1 by name, 2 by
        // position. Any other value keeps the order returned by the query.
        if(Global.getInstance().OrdenacaoProdutosEmenta==0){
            Collections.sort(EmProds, Comparator.comparingInt(EmentaProduto::getCod_produto));
        }

        if(Global.getInstance().OrdenacaoProdutosEmenta==1){

            Collections.sort(EmProds, (p1, p2) -> {

                // NFD splits an accented letter into a base letter plus a combining mark, and the
                // regex removes every non-ASCII char. So "Água" becomes "Agua" and sorts before
                // "Bacalhau" instead of after every plain ASCII name. The compare stays
                // case-sensitive, so an uppercase initial sorts before any lowercase one.
                String s1 = Normalizer.normalize(p1.getProduto(), Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
                String s2 = Normalizer.normalize(p2.getProduto(), Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");

                return s1.compareTo(s2);
            });
        }
        if(Global.getInstance().OrdenacaoProdutosEmenta==2){
            Collections.sort(EmProds, Comparator.comparingInt(EmentaProduto::getPosicao));
        }

        // Filtering after sorting keeps the chosen order; a product stays only when getProduct
        // finds it and its composto is not 2.
        produtos = new ArrayList<>();
        //Exclui produtos inexistentes ou com composto igual a 2
        for(int i = 0;i< EmProds.size(); i++){

            Produto p = DbAdapter.getInstance(mContext).getProduct(EmProds.get(i).getCod_produto());
            if (p != null && p.getComposto()!=2) {
                produtos.add(EmProds.get(i));
            }
        }


    }

    @Override
    public int getCount() {
        return this.produtos.size();
    }

    @Override
    public long getItemId(int i) {
        // The id is just the row position.
        return i;
    }

    @Override
    public EmentaProduto getItem(int i) {

        return produtos.get(i);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {


        EmentaProduto produto = produtos.get(i);

        // Only a freshly inflated view picks its layout from ImagensProdutosEmenta; a recycled
        // view keeps the layout it was first inflated with.
        if (view == null) {

            if(Global.getInstance().ImagensProdutosEmenta) {
                view = View.inflate(mContext, R.layout.ementa_produto_item, null);
                // In the image layout the info icon appears only in read-only mode.
                view.findViewById(R.id.info_image).setVisibility(readOnly ? View.VISIBLE : View.GONE);
            }else{
                view = View.inflate(mContext, R.layout.ementa_produto_item_list, null);
            }

        }

        setView(view, produto);

        return view;
    }

    /**
     * Fills one row from a product. The image is set only in the image layout, while the half-dose
     * price and the add button are handled only in the list layout.
     */
    public void setView(View view, EmentaProduto produto){


        if(Global.getInstance().ImagensProdutosEmenta) {

            ImageView iv = view.findViewById(R.id.imageProduto);

            if (produto.getImgBitmap() != null) {
                iv.setImageBitmap(produto.getImgBitmap());
            } else {
                // A product without a bitmap gets the blank placeholder, so a recycled row does
                // not keep another product's image.
                iv.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.menu_item_blank));
            }

        }
        String txt = produto.getProduto() + " ";

        //Formatador de números
        NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());
        // With the device locale and at least two decimals, a price of 3.5 shows as "3.50" or
        // "3,50", followed by the MOEDA text.
        nf.setMinimumFractionDigits(2);

        ((TextView) view.findViewById(R.id.textoProd)).setText(txt);

        // A price of zero or less clears the text, so a recycled row does not show a stale value.
        if (produto.getPrecovenda() > 0) {
            String precoTX = nf.format(Global.round(produto.getPrecovenda(), 2))+" "+Global.getInstance().MOEDA+" ";

            ((TextView) view.findViewById(R.id.PrecoDose)).setText(precoTX);
        } else {
            ((TextView) view.findViewById(R.id.PrecoDose)).setText("");
        }
        if(!Global.getInstance().ImagensProdutosEmenta) {
            if (produto.getPrecomeia() > 0) {
                String precoTX = nf.format(Global.round(produto.getPrecomeia(), 2)) + " " + Global.getInstance().MOEDA + " ";

                ((TextView) view.findViewById(R.id.PrecoMeiaDose)).setText(precoTX);
            } else {
                ((TextView) view.findViewById(R.id.PrecoMeiaDose)).setText("");
            }
        }
        if (this.readOnly && !Global.getInstance().ImagensProdutosEmenta) {
            view.findViewById(R.id.addButton).setVisibility(View.GONE);
        }else if(!this.readOnly && !Global.getInstance().ImagensProdutosEmenta){
            // The listener is set again on every bind, so the lambda captures the product now
            // shown in this row.
            view.findViewById(R.id.addButton).setOnClickListener((v) -> {
                // Disabling the button stops a second tap from starting a duplicate order while
                // the dialogs are open; the cancel and completion paths below enable it again.
                v.setEnabled(false);
                Animation a = AnimationUtils.loadAnimation(v.getContext(), R.anim.button_click);
                v.startAnimation(a);

                EmentaPedido pedido = new EmentaPedido();

                pedido.setFamilia(produto.getFamilia());
                // The family comes from the product, but the section comes from the family this
                // adapter shows.
                pedido.setSeccao(familia.getSeccao());
                pedido.setCodigo(produto.getCod_produto());
                // The description uses the translation, falling back to the name shown in the row
                // when none exists.
                String desc = produto.getNomeTraducao(this.id_country);
                pedido.setDescricao(desc != null && !desc.trim().isEmpty() ? desc : produto.getProduto());

                Produto p = DbAdapter.getInstance(mContext).getProduct(produto.getCod_produto());

                // A missing product gives 0, which makes SelectDose skip its dialog and report a
                // full dose. This way p is never read there when it is null.
                int meiaDose = p != null ? p.getMeiadose() : 0;

                SelectDose(mContext, new Global.OnDoseChoiceListener() {
                    @Override
                    public void onDoseChoice(boolean isMeiaDose) {
                        pedido.setMeiaDose(isMeiaDose);

                        if (isMeiaDose) {
                            // The prefix is added before any add happens, so both the stored
                            // description and the toast show it, e.g. "(1/2) Sopa".
                            pedido.setDescricao("(1/2) "+pedido.getDescricao());
                        }

                        // With AprovacaoEmenta 0 the line is added at once with quantity 1, with
                        // no comments or complementares.
                        if (Global.getInstance().AprovacaoEmenta == 0) {

                            Global.getInstance().addPedidoEmenta(mContext, id_country, pedido, 1);
                            UIToolkit.toast(mContext,DbAdapter.getInstance(mContext).getTraducaoGeral(id_country,"adicionado",mContext.getString(R.string.Adicionado))+": "+pedido.getDescricao());

                        }
                        // With AprovacaoEmenta 1 the line is added only when the complementares
                        // step finishes; any other value adds nothing.
                        if(Global.getInstance().AprovacaoEmenta==1) {

                            // Group options are asked first only for a found product with a
                            // nonzero cozinha and a grupo above 0; the comments chosen there are
                            // stored before complementares are picked.
                            if (p != null ? p.getCozinha() != 0 && p.getGrupo() > 0 : false) {
                                pedido.SelectGroupOptions(mContext, id_country, p.getGrupo(), new Global.OnAddCommentListener() {

                                    @Override
                                    public void OnAddComment(ArrayList<EmentaComment> comentarios) {
                                        pedido.setComments(comentarios);


                                        pedido.SelectComplementares(mContext, id_country, new Produto.OnComplementaresSelectListener() {

                                            @Override
                                            public void onComplementaresSelected(double precoParcela, ArrayList<ProdutoComplementar> complementares, ArrayList<NiveisMenu> niveis, int qtdSelected, double precoAdicionado, boolean readyToAdd) {

                                                // Only the complementares list is stored; the price,
                                                // level and count arguments of the callback are not
                                                // used here.
                                                pedido.setComplementares(complementares);

                                                Global.getInstance().addPedidoEmenta(mContext, id_country, pedido, 1);
                                                UIToolkit.toast(mContext,DbAdapter.getInstance(mContext).getTraducaoGeral(id_country,"adicionado",mContext.getString(R.string.Adicionado))+": "+pedido.getDescricao());
                                                v.setEnabled(true);
                                            }

                                            @Override
                                            public void onCancel() {
                                                v.setEnabled(true);

                                            }
                                        });
                                    }

                                    @Override
                                    public void onCancel() {

                                        v.setEnabled(true);
                                    }
                                });
                            } else {
                                // Selecionar Complementares
                                pedido.SelectComplementares(mContext, id_country, new Produto.OnComplementaresSelectListener() {
                                    @Override
                                    public void onComplementaresSelected(double precoParcela, ArrayList<ProdutoComplementar> complementares, ArrayList<NiveisMenu> niveis, int qtdSelected, double precoAdicionado, boolean readyToAdd) {

                                        pedido.setComplementares(complementares);

                                        Global.getInstance().addPedidoEmenta(mContext, id_country, pedido, 1);
                                        UIToolkit.toast(mContext,DbAdapter.getInstance(mContext).getTraducaoGeral(id_country,"adicionado",mContext.getString(R.string.Adicionado))+": "+pedido.getDescricao());
                                        v.setEnabled(true);
                                    }

                                    @Override
                                    public void onCancel() {
                                        v.setEnabled(true);
                                    }
                                });
                            }

                        }
                        // This runs as soon as the dose choice has been handled and any later
                        // dialog has been opened, before that dialog closes.
                        v.setEnabled(true);
                    }

                    @Override
                    public void onCancel() {
                        v.setEnabled(true);
                    }
                }, meiaDose, p);
            });
        }
    }

    /**
     * Asks between full and half dose only when meiaDose is 1 and the product has a half-dose
     * price above 0. Otherwise it reports a full dose at once without showing anything.
     */
    private void SelectDose(Context context, Global.OnDoseChoiceListener listener, int meiaDose, Produto produto) {
        // The meiaDose test runs first, so produto is read only when meiaDose is 1.
        if (meiaDose == 1 && produto.getPrecomeia()>0) {


            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatDialogTheme);
            // Not cancelable, so only the back icon or one of the two buttons closes the dialog.
            builder.setCancelable(false);
            String doseName = DbAdapter.getInstance(mContext).getTraducaoGeral(id_country, "dose", context.getString(R.string.dose));
            String meiaDoseName = DbAdapter.getInstance(mContext).getTraducaoGeral(id_country, "meiadose", context.getString(R.string.meiaDose));

            // A non-empty product-specific label replaces the translated generic one; the same
            // rule applies to the half-dose label below.
            doseName = produto.getDosedesc() != null && !produto.getDosedesc().isEmpty()
                    ? produto.getDosedesc() : doseName;

            meiaDoseName = produto.getMeiadosedesc() != null && !produto.getMeiadosedesc().isEmpty()
                    ? produto.getMeiadosedesc() : meiaDoseName;

            LayoutInflater inflater = mContext.getLayoutInflater();

            View dialogView = inflater.inflate(R.layout.ementa_select_dose, null);

            builder.setView(dialogView);

            TextView tv = dialogView.findViewById(R.id.text);

            Button btnDose = dialogView.findViewById(R.id.dialogButtonDose);

            Button btnMeiaDose = dialogView.findViewById(R.id.dialogButtonMeiaDose);


            tv.setText(DbAdapter.getInstance(mContext).getTraducaoGeral(id_country, "pergDose", context.getString(R.string.MeiaDoseOption)));

            btnDose.setText(doseName);
            btnMeiaDose.setText(meiaDoseName);

            AlertDialog dialog = builder.create();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            // The back icon dismisses the dialog and reports a cancel.
            dialogView.findViewById(R.id.iv_go_back).setOnClickListener((v) -> {
                dialog.dismiss();
                listener.onCancel();
            });

            btnDose.setOnClickListener((v) -> {

                // Any error from dismiss is ignored, so the choice is still reported.
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }
                if (listener != null) {
                    listener.onDoseChoice(false);
                }
            });


            btnMeiaDose.setOnClickListener((v) -> {

                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }
                if (listener != null) {
                    listener.onDoseChoice(true);
                }
            });

            // Showing the dialog is handed to launchOnResumed with the activity, and any exception
            // from show is ignored.
            ExtensionsKt.launchOnResumed(mContext, () -> {

                try {
                    dialog.show();
                } catch (Exception e) {
                }
                return Unit.INSTANCE;
            });
        } else {
            if (listener != null) {
                listener.onDoseChoice(false);
            }
        }
    }
}
