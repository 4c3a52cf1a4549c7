/*
 * Lists the sub-accounts of a split bill, one row per SubContaInfo showing its bill number,
 * formatted total and a status icon. A null list is replaced by an empty one, so counts and
 * lookups never meet null. Row taps go to the optional listener with that row's sub-account. When
 * more than one sub-account exists, the one numbered 1 is drawn half transparent, though it stays
 * clickable.
 */
package pt.dorririx.zsrestmobile.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.api.DivisaoContasResponse;
import pt.dorririx.zsrestmobile.helpers.Global;

public class DivisaoContasAdapter extends BaseAdapter
{

    public interface OnSubContaClickListener
    {
        void onSubContaClick(DivisaoContasResponse.SubContaInfo subConta);
    }

    private final ArrayList<DivisaoContasResponse.SubContaInfo> items;
    private final OnSubContaClickListener listener;

    public DivisaoContasAdapter(ArrayList<DivisaoContasResponse.SubContaInfo> items, OnSubContaClickListener listener)
    {
        this.items = (items != null) ? items : new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position serves as the item id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;
        if (view == null)
        {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_divisao_subconta, parent, false);
        }

        DivisaoContasResponse.SubContaInfo subConta = items.get(position);
        boolean contaPrincipalBloqueada = isContaPrincipalBloqueada(subConta);

        TextView tvBillNum = view.findViewById(R.id.tvDivisaoBillNum);
        TextView tvTotal = view.findViewById(R.id.tvDivisaoTotal);
        ImageView imgEstado = view.findViewById(R.id.imgDivisaoEstado);

        tvBillNum.setText(String.valueOf(subConta.getBill()));
        tvTotal.setText(Global.getValorStr(subConta.getTotal()));

        // Yellow marks a sub-account currently being paid; green marks any other.
        if (subConta.isPaying())
        {
            imgEstado.setImageResource(R.drawable.ic_circle_yellow);
        }
        else
        {
            imgEstado.setImageResource(R.drawable.ic_circle_green);
        }

        // Alpha is set on every bind in both cases, so a recycled row never keeps the dimming of
        // its previous sub-account.
        view.setAlpha(contaPrincipalBloqueada ? 0.5f : 1.0f);

        // A new listener on each bind captures this row's subConta. With a null listener, taps do
        // nothing.
        view.setOnClickListener(v ->
        {
            if (listener != null)
            {
                listener.onSubContaClick(subConta);
            }
        });

        return view;
    }

    /**
     * True only for the sub-account with bill 1 while the list holds at least two entries. For
     * example, bills 1, 2 and 3 dim bill 1, while a lone bill 1 stays at full opacity.
     */
    private boolean isContaPrincipalBloqueada(DivisaoContasResponse.SubContaInfo subConta)
    {
        return subConta != null
                && subConta.getBill() == 1
                && getCount() > 1;
    }
}
