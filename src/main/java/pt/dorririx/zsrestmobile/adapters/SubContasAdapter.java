/*
 * Lists sub-account numbers in a dialog, each row showing the number and a status circle taken
 * from a parallel status list at the same position. Tapping a row closes the dialog when it is
 * showing and passes that number to the listener.
 */
package pt.dorririx.zsrestmobile.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.helpers.Global;

public class SubContasAdapter extends BaseAdapter {
    private final ArrayList<Integer> mItems;
    private Global.OnSubContaSelectedListener listener;
    private AlertDialog subcontas;
    /**
     * Parallel to mItems: 0 shows green and 1 shows red; any other value leaves whatever image the
     * inflated or recycled row already had.
     */
    private final ArrayList<Integer> status;

    public SubContasAdapter(ArrayList<Integer> items,ArrayList<Integer> status, Global.OnSubContaSelectedListener listener, AlertDialog subcontas) {
        mItems = items;
        this.listener = listener;
        this.subcontas = subcontas;
        this.status = status;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.subconta, parent, false);
        }

        TextView numero = view.findViewById(R.id.numSubconta);
        ImageView estadoImage = view.findViewById(R.id.imgEstado);
        numero.setText(String.valueOf(mItems.get(position)));

        if (status.get(position) == 0) {
            estadoImage.setImageResource(R.drawable.ic_circle_green);
        }
        if (status.get(position) == 1) {
            estadoImage.setImageResource(R.drawable.ic_circle_red);
        }

        // The listener is rebound on every call because a recycled row must report its current
        // position's number.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failing dismiss is ignored so the selection still reaches the listener.
                if (subcontas != null && subcontas.isShowing()) {
                    try {
                        subcontas.dismiss();
                    } catch (Exception ignored) {
                    }
                }
                listener.OnSubContaSelected(mItems.get(position));
            }
        });

        return view;
    }
}
