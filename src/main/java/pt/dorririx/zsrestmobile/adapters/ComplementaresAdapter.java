/*
 * Shows a product's complementary options in a RecyclerView and edits their selected quantities in
 * place on the ProdutoComplementar objects. Each item's qtd value picks its row: 1 or 3 give a row
 * with minus and plus buttons, any other value gives a row toggled by tapping. Both row kinds show
 * the translated description for the country code, falling back to the plain description, along
 * with the rounded selected quantity. Every change calls notifyDataSetChanged, so all rows rebind
 * from the updated objects.
 */
package pt.dorririx.zsrestmobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.entidades.produto.Produto;
import pt.dorririx.zsrestmobile.entidades.produto.ProdutoComplementar;

public class ComplementaresAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Produto.OnComplementarActionListener {

    private final List<ProdutoComplementar> complementares;
    private final Context context;
    private final String id_country;
    /**
     * Quantity applied to an option when it is selected by tap, except for options whose qtd is 2.
     */
    private double originalQtd;

    /**
     * View type ids returned by getItemViewType and used by onCreateViewHolder to pick the layout.
     */
    private final static int TYPE_QTY = 1000;
    private final static  int TYPE_SELECT = 1001;

    public ComplementaresAdapter(Context context, String id_country, double originalQtd, List<ProdutoComplementar> complementares) {
        this.context = context;
        this.id_country = id_country;
        this.complementares = complementares;
        this.originalQtd = originalQtd;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = this.context;
        View view;

        // Any view type other than TYPE_QTY gets the select layout.
        if (viewType == TYPE_QTY) {
            view = LayoutInflater.from(context).inflate(R.layout.digital_menu_complementar_qty_item, parent, false);
            return new QtyItemViewHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.digital_menu_complementar_select_item, parent, false);
            return new SelectItemViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        ProdutoComplementar complementar = getItem(position);
        // Only qtd values 1 and 3 use the stepper row; 0, 2 and every other value use the select
        // row.
        if (complementar.getQtd() == 1 || complementar.getQtd() == 3) {
            return TYPE_QTY;
        }
        return TYPE_SELECT;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ProdutoComplementar complementar = getItem(position);

        if (holder instanceof QtyItemViewHolder) {
            QtyItemViewHolder vh = (QtyItemViewHolder) holder;
            TextView description = vh.description;
            View btMinus = vh.btnMinus;
            View btPlus = vh.btnPlus;
            View container = vh.container;
            TextView qty = vh.qty;

            String name= complementar.getDescricaoTraducao(id_country);
            // A null or empty translation falls back to the default description.
            description.setText((name == null || name.isEmpty() ? complementar.getDescricao() : name));
            description.setSelected(false);

            // The container is highlighted whenever a quantity above zero is chosen.
            container.setSelected(complementar.getQtdSelected() > 0);

            if (complementar.getQtdSelected() > 0) {
                // The quantity is shown rounded to a whole number; for example, 2.5 shows as 3.
                qty.setText(String.valueOf(Math.round(complementar.getQtdSelected())));
                qty.setVisibility(View.VISIBLE);
            } else {
                qty.setText("");
                // INVISIBLE rather than GONE keeps the view's space, so the row does not shift
                // when a quantity appears.
                qty.setVisibility(View.INVISIBLE);
            }

            // Listeners are reassigned on every bind because a recycled holder would otherwise
            // still act on the previous item's complementar.
            btMinus.setOnClickListener(v -> onMinusQty(complementar));

            btPlus.setOnClickListener(v -> onPlusQty(complementar));
        } else {
            SelectItemViewHolder vh = (SelectItemViewHolder) holder;
            TextView description = vh.description;
            View container = vh.container;
            TextView qty = vh.qty;

            String name= complementar.getDescricaoTraducao(id_country);
            description.setText((name == null || name.isEmpty() ? complementar.getDescricao() : name));

            if (complementar.getQtdSelected() > 0) {
                qty.setText(String.valueOf(Math.round(complementar.getQtdSelected())));
                qty.setVisibility(View.VISIBLE);
            } else {
                qty.setText("");
                qty.setVisibility(View.INVISIBLE);
            }

            // Select rows are highlighted from the isSelected flag, not from the quantity.
            container.setSelected(complementar.isSelected());

            container.setOnClickListener(v -> onSelect(complementar));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return complementares != null ? complementares.size() : 0;
    }

    public ProdutoComplementar getItem(int position) {
        return complementares.get(position);
    }

    @Override
    public void onMinusQty(ProdutoComplementar complementar) {
        // Decrements only while the quantity is above zero; at zero a tap changes nothing.
        if (complementar.getQtdSelected() > 0)
            complementar.setQtdSelected(complementar.getQtdSelected() - 1);

        notifyDataSetChanged();
    }

    @Override
    public void onPlusQty(ProdutoComplementar complementar) {
        // Increments while the quantity is below max_qtd, and when qtd is 0 or 2 the maximum is
        // not checked. For example, with max_qtd 3 and qtd 1, taps go 0 to 1 to 2 to 3, and
        // further taps leave it at 3.
        if (complementar.getQtdSelected() < complementar.getMax_qtd() || complementar.getQtd() == 0 || complementar.getQtd() == 2) {
            complementar.setQtdSelected(complementar.getQtdSelected() + 1);
        }

        notifyDataSetChanged();
    }

    @Override
    public void onSelect(ProdutoComplementar complementar) {
        // The quantity is set before the flag flips. With originalQtd 2 and qtd 0, a first tap
        // leaves the option selected with quantity 2; a second tap unselects it and the reset
        // below sets it to 0. With qtd 2 the quantity comes from fixed_qtd instead.
        double copyOfQtd = originalQtd;

        if (complementar.getQtd() == 2) {
            copyOfQtd = complementar.getFixed_qtd();
        }

        complementar.setQtdSelected(copyOfQtd);
        complementar.setSelected(!complementar.isSelected());

        if (!complementar.isSelected()) complementar.setQtdSelected(0);

        notifyDataSetChanged();
    }

    /**
     * Holder for stepper rows, caching the container, description, quantity and both buttons.
     */
    public static class QtyItemViewHolder extends RecyclerView.ViewHolder {
        public TextView description;
        public View btnMinus;
        public View btnPlus;
        public View container;
        public TextView qty;


        QtyItemViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            description = itemView.findViewById(R.id.description);
            qty = itemView.findViewById(R.id.selectedQty);
            btnMinus = itemView.findViewById(R.id.btMinus);
            btnPlus = itemView.findViewById(R.id.btPlus);
        }
    }

    /**
     * Holder for tap-to-select rows; it has no buttons because the container takes the click.
     */
    public static class SelectItemViewHolder extends RecyclerView.ViewHolder {
        public TextView description;
        public View container;
        public TextView qty;


        SelectItemViewHolder(View itemView) {
            super(itemView);
            description = itemView.findViewById(R.id.description);
            qty = itemView.findViewById(R.id.selectedQty);
            container = itemView.findViewById(R.id.container);
        }
    }
}
