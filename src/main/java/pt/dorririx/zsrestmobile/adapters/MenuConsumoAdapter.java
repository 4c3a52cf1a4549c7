/*
 * Lists the products already picked for a menu, with price, quantity and extras, and highlights
 * the selected entry. The selected row shows edit-complementares, edit-comments and delete
 * buttons. Their clicks go to a ConsumoActionListener with -1 as the first argument, then the row
 * position and the item. The list passed in is used directly and, when SistemaMenus is 1, sorted
 * in place by ordempedido, so the caller's list is reordered too.
 */
package pt.dorririx.zsrestmobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.entidades.Comentario;
import pt.dorririx.zsrestmobile.entidades.produto.ProdutoComplementar;
import pt.dorririx.zsrestmobile.entidades.produto.ProdutoExtensionsKt;
import pt.dorririx.zsrestmobile.helpers.Global;

public class MenuConsumoAdapter extends BaseAdapter {

    private final ArrayList<ProdutoComplementar> consumo;
    /**
     * Optional; rows drawn while it is null get no click handlers.
     */
    private ConsumoActionListener listener;

    /**
     * Uses the device locale; the constructor sets at least two decimals.
     */
    NumberFormat df = DecimalFormat.getInstance(Locale.getDefault());

    public MenuConsumoAdapter(ArrayList<ProdutoComplementar> consumo) {

        if (Global.getInstance().getSistemaMenus() == 1) {
            Collections.sort(consumo, Comparator.comparingInt(ProdutoComplementar::getOrdempedido));
        }

        this.consumo = consumo;

        df.setMinimumFractionDigits(2);
    }

    public void setListener(ConsumoActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Returns the first item whose selected flag is set, or null when none is, so selection state
     * lives on the items themselves.
     */
    public ProdutoComplementar getSelected() {

        for (ProdutoComplementar p : consumo) {
            if (p.isSelected())
                return p;
        }
        return null;
    }

    @Override
    public int getCount() {
        return consumo.size();
    }

    @Override
    public Object getItem(int i) {
        return consumo.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup container) {

        ProdutoComplementar p = consumo.get(i);

        if (view == null) {
            LayoutInflater mInflater = (LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = mInflater.inflate(R.layout.menu_list_item, null);
        }

        TextView tvDescricao = view.findViewById(R.id.lblListItem);
        TextView tvPreco = view.findViewById(R.id.lblListItemPrice);
        TextView tvExtras = view.findViewById(R.id.lblListExtras);
        View llActions = view.findViewById(R.id.llActions);
        View btnComplementares = view.findViewById(R.id.btnComplementares);
        View btnMudarObs = view.findViewById(R.id.btnMudarObs);
        View btnDelete = view.findViewById(R.id.btnDelete);

        // Hidden on every bind and shown again only when there are extras, so a recycled row never
        // keeps another item's extras.
        tvExtras.setVisibility(View.GONE);

        // The highlight and the action bar both follow the item's own selected flag.
        if (p.isSelected()) {
            view.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.selected_blue));
            llActions.setVisibility(View.VISIBLE);
        } else {
            view.setBackgroundColor(ContextCompat.getColor(container.getContext(), android.R.color.transparent));
            llActions.setVisibility(View.GONE);
        }

        if (listener != null) {

            btnComplementares.setOnClickListener((v) -> {
                listener.onEditComplements(-1, i, p);
            });
            btnMudarObs.setOnClickListener((v) -> {
                listener.onEditComments(-1, i, p);
            });
            btnDelete.setOnClickListener((v) -> {
                listener.onDelete(-1, i, p);
            });

        }

        String precoTX;
        String extraTX;


        tvDescricao.setText(p.getDescricao());

        // A valcomplementos of 1 is passed as true when totalling the complementares.
        double totalOpcoes = ProdutoExtensionsKt.getPrecoTotalComplementares(p.getComplementares(), p.getValcomplementos() == 1);


        // The shown price is the base price plus the complementares: 8.0 + 1.5 gives 9.5, shown as
        // "9.50" or "9,50" by locale, then the MOEDA text.
        precoTX = df.format(Global.round(p.getPreco() + totalOpcoes, 2)) + " " + Global.getInstance().MOEDA;
        tvPreco.setText(precoTX);

        String desc = p.getDescricao();

        // The quantity prefix appears only above one and is cast to int, so 2.0 shows "2x Sopa"
        // and 1 shows just the name.
        tvDescricao.setText(p.getQtdSelected() > 1 ? (int) p.getQtdSelected() + "x " + desc : desc);

        StringBuilder extras = new StringBuilder();

        if (p.getComentarios() != null) {
            for (Comentario comentario : p.getComentarios()) {
                if (extras.length() > 0)
                    extras.append("\n");
                // Each comment gets its own line, indented by two spaces.
                extras.append("  ");
                extras.append(comentario.getObs());
            }
        }

        if (p.getComplementares() != null) {

            // The complementares text starts on a new line only when comments came before it.
            if (extras.length() > 0)
                extras.append("\n");

            extras.append(ProdutoExtensionsKt.getComentariosComplementares(p.getComplementares(), 1, p.getValcomplementos() == 1));
        }

        if (extras.length() > 0) {
            extraTX = extras.toString();
            tvExtras.setText(extraTX);
            tvExtras.setVisibility(View.VISIBLE);
        }

        return view;
    }
}
