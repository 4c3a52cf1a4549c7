/*
 * Builds the rows of a table's or card's account: consumption lines, optionally grouped under
 * order headers. The constructor loads everything at once through loadConsumo, which also
 * refreshes the checkout total and product availability. The result is a flat list of ConsumoItem
 * rows in which a header row comes before the lines of its order. getView binds each row into a
 * recycled ConsumoView, which shows or hides fields for header, deleted and normal rows.
 * setCountryId switches the language used for product names and redraws.
 */
package pt.dorririx.zsrestmobile.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.entidades.Consumo;
import pt.dorririx.zsrestmobile.entidades.OrdemPedido;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;
import pt.dorririx.zsrestmobile.helpers.Global;
import pt.dorririx.zsrestmobile.helpers.LocaleManager;
import pt.dorririx.zsrestmobile.helpers.Logger;

public class MostrarContaConsumoAdapter extends BaseAdapter {
    /**
     * A mixed list of header rows and consumption rows in display order; each load replaces it.
     */
    public ArrayList<ConsumoItem> consumoItems = new ArrayList<>();

    /**
     * Maps an order number to its display name, with 0 mapped to the "no order" string. Filled
     * only when orders exist.
     */
    private final HashMap<Integer, String> ordemNames = new HashMap<>();

    /**
     * Empty until setCountryId is called; it is passed to the translation lookup.
     */
    private String countryId = "";
    public MostrarContaConsumoAdapter(AppCompatActivity context, int table, int sessao, boolean deleted) {
        loadConsumo(context, table, sessao, deleted);
    }

    /**
     * A linear scan by name, so two orders with the same description share one header.
     */
    public boolean headerExists(String headerName) {
        for (ConsumoItem item : consumoItems) {
            if (item.isHeader && item.headerName.equals(headerName)) {
                return true;
            }
        }
        return false;
    }



    private void loadConsumo( AppCompatActivity context, int table, int sessao, boolean deleted) {
        try {
            // Numbers above the card threshold stand for a card: if the threshold were 1000, table
            // 1005 would be card 5.
            if (table > Global.minTableNumberCard) { // é um cartão
                int cartao = table - Global.minTableNumberCard;

                // Refreshes the card's minimum-consumption state before the lines are read.
                Global.updateCartaoConsumoMinimo(context, DbAdapter.getInstance(context).getCartao(cartao), table, sessao);

            }
            ArrayList<Consumo> consumos = DbAdapter.getInstance(context).getConsumoToDisplaySemServicos(table, sessao, deleted, true);

            // On each load this also refreshes shared state: the checkout total and, when a
            // product adapter exists, its availability.
            Global.getInstance().updateCheckoutTotal(context);
            if (Global.getInstance().produtoAdapter != null)
                Global.getInstance().produtoAdapter.updateDisponibilidade();
            boolean useOrdemPedidos = DbAdapter.getInstance(context).hasOrdensPedidos();
            if (useOrdemPedidos) {
                // Sorting by order number groups the lines of one order together. The sort is
                // stable, so lines keep their stored order within an order.
                Collections.sort(consumos, java.util.Comparator.comparingInt(Consumo::getOrdempedido));

                // Build a HashMap of orders for easy lookup
                ArrayList<OrdemPedido> ordens = DbAdapter.getInstance(context).getOrdensPedidos();
                ordemNames.put(0,context.getString(R.string.sem_ordem));
                for (OrdemPedido o : ordens) {
                    ordemNames.put(o.getOrdem(), o.getDescricao());
                }
            }

            consumoItems = new ArrayList<>();
            for (Consumo consumo : consumos) {
                // add a header once per ordem pedido group
                if (useOrdemPedidos && ordemNames.containsKey(consumo.getOrdempedido())) {
                    // A line whose order number has no entry gets no header and sits after the
                    // previous group's lines. String.valueOf turns a null description into "null".
                    String ordemName = String.valueOf(ordemNames.get(consumo.getOrdempedido()));
                    if (!headerExists(ordemName))
                        consumoItems.add(new ConsumoItem(ordemName));
                }


                consumoItems.add(new ConsumoItem(consumo));
            }
        } catch (Exception e) {
            Logger.e(e);
        }



        this.notifyDataSetChanged();
    }




    @Override
    public int getCount() {

        if (consumoItems == null || consumoItems.isEmpty()) {
            return 0;
        } else {
            return consumoItems.size();
        }


    }

    @Override
    public ConsumoItem getItem(int i) {
        // An index past the end returns null instead of throwing.
        if (consumoItems == null || consumoItems.isEmpty() || i >= consumoItems.size()) {
            return null;
        } else {
            return consumoItems.get(i);
        }


    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ConsumoView consumoView;
        if (view == null) {
            consumoView = new ConsumoView(viewGroup.getContext());
        } else {
            consumoView = (ConsumoView) view;
        }

        ConsumoItem c = consumoItems.get(i);
        consumoView.setConsumo(c);


        return consumoView;
    }

    /**
     * One row view serves header, deleted and normal rows. Each setConsumo call sets every field's
     * visibility because views are recycled.
     */
    private class ConsumoView extends FrameLayout {
        ConsumoItem consumoItem;

         ConstraintLayout view;

        TextView descricao, tvDesconto, orderName;
        TextView qtd,preco,anulado;

        Context context;

        public ConsumoView(Context context) {
            super(context);
            this.context = context;
            InitView(context);
        }

        public ConsumoView(Context context, final AttributeSet attrs,final int defStyle) {
            super(context, attrs, defStyle);
            this.context = context;
            InitView(context);
        }

        public ConsumoView(Context context, final AttributeSet attrs) {
            super(context, attrs);
            this.context = context;
            InitView(context);
        }

        public void InitView(Context context) {
            view = (ConstraintLayout) View.inflate(context, R.layout.item_consumo_mostrar_conta, null);
            this.addView(view);

            descricao = view.findViewById(R.id.consumoDetailDesc);
            tvDesconto = view.findViewById(R.id.tvDesconto);
            orderName = view.findViewById(R.id.consumoOrdemName);
            preco = view.findViewById(R.id.consumoDetailPreco);
            qtd =view.findViewById(R.id.consumoDetailQtd);
            anulado =view.findViewById(R.id.anulado);

        }


        /**
         * Whole quantities print without decimals, e.g. 2.0 gives "2"; fractional ones use
         * Double's text, e.g. 1.5 gives "1.5".
         */
        private String fmt(double d) {
            if(d == (int) d)
                return String.format("%d",(int) d);
            else
                return String.format("%s",d);
        }
        public void setConsumo(ConsumoItem item) {

            this.consumoItem = item;

            // Header rows show only the order name and return early.
            if (consumoItem.isHeader) {
                orderName.setText(consumoItem.headerName);
                orderName.setVisibility(VISIBLE);
                qtd.setVisibility(GONE);
                descricao.setVisibility(GONE);
                preco.setVisibility(GONE);
                anulado.setVisibility(GONE);
                tvDesconto.setVisibility(GONE);
                this.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
                return;
            } else {
                this.orderName.setVisibility(GONE);
                this.orderName.setText("");
            }

            // Deleted lines show only the cancelled label and return before the quantity, price
            // and description are set.
            if (consumoItem.consumo != null && consumoItem.consumo.getDeleted() == 1) {
                this.setBackgroundResource(R.drawable.deleted_line);
                this.qtd.setVisibility(GONE);
                this.descricao.setVisibility(GONE);
                this.preco.setVisibility(GONE);
                this.anulado.setVisibility(VISIBLE);
                this.tvDesconto.setVisibility(GONE);
                this.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
                return;
            } else {
                this.setBackgroundColor(Color.WHITE);
                this.anulado.setVisibility(GONE);
                this.qtd.setVisibility(VISIBLE);
                this.descricao.setVisibility(VISIBLE);
                this.preco.setVisibility(VISIBLE);
            }

            Consumo consumo = consumoItem.consumo;

            // Quantities are rounded to three decimals. A negative quantity is shown as its
            // absolute value (-2 shows "2"), and zero is shown blank.
            if(consumo.getQtd() < 0){
                this.qtd.setText(fmt(Global.round(consumo.getQtd()*-1,3)));
            } else if (consumo.getQtd() == 0) {
                this.qtd.setText("");
            } else {
                this.qtd.setText(fmt(Global.round(consumo.getQtd(),3)));
            }


            // Exactly two decimals in the default locale; the price stays blank when product
            // prices are switched off.
            NumberFormat formatter = DecimalFormat.getInstance(Locale.getDefault());
            formatter.setMinimumFractionDigits(2);
            formatter.setMaximumFractionDigits(2);
            if(Global.getInstance().showPrecoProdutos) {
                this.preco.setText(formatter.format(Global.round(consumo.getValor(),2)) + Global.getInstance().MOEDA);
            } else {
                this.preco.setText("");
            }

            // The discount line is shown only for a positive discount rate; its text is set
            // further down.
            if (consumo.getDesconto() > 0) {
                tvDesconto.setVisibility(VISIBLE);
            } else {
                tvDesconto.setVisibility(GONE);
            }
            this.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));

            // Looks up a translation for countryId, passing the stored description along. A null
            // or empty result falls back to the stored description and the app's own discount
            // label.
            String prodTrad = DbAdapter.getInstance(context).getTraducaoProduto(consumo.getCodigo(), countryId, consumo.getDescricao());

            if (prodTrad != null && !prodTrad.isEmpty()) {
                this.descricao.setText(prodTrad);
                if (consumo.getDesconto() > 0) {
                    String descontoString = LocaleManager.getStringForCountryCode(R.string.desconto, countryId, context);
                    // The discount amount is the undiscounted total minus the charged value. Price
                    // 10, quantity 2 and value 18 give 2, shown as "<label>: 2.00<currency>
                    // (10.00%)" when the rate is 10.
                    double desc = (consumo.getPreco() * consumo.getQtd()) - consumo.getValor();
                    String descFormatted = formatter.format(desc) + Global.getInstance().MOEDA;
                    String values = " (" + formatter.format(consumo.getDesconto()) +"%)";

                    this.tvDesconto.setText(descontoString + ": " + descFormatted + values);
                }
            } else {
                this.descricao.setText(consumo.getDescricao());

                if (consumo.getDesconto() > 0) {
                    double desc = (consumo.getPreco() * consumo.getQtd()) - consumo.getValor();
                    String descFormatted = formatter.format(desc) + Global.getInstance().MOEDA;
                    String values = " (" + formatter.format(consumo.getDesconto()) +"%)";
                    this.tvDesconto.setText(context.getString(R.string.desconto) + ": " + descFormatted + values);
                }
            }



        }
    }

    /**
     * Changes only the language of names and labels; rows are redrawn, not reloaded.
     */
    public void setCountryId(String countryId) {
        this.countryId = countryId;
        this.notifyDataSetChanged();
    }
}
