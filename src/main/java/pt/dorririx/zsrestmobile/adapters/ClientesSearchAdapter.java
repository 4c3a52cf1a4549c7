/*
 * Lists customer search results, one row per Cliente showing its name, tax number and address in a
 * row inflated from the resource id passed in. Count and item lookups read straight from the
 * supplied list rather than from the ArrayAdapter's own storage.
 */
package pt.dorririx.zsrestmobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.entidades.Cliente;

public class ClientesSearchAdapter extends ArrayAdapter<Cliente> {

    private final int viewResourceId;
    private final ArrayList<Cliente> items;

    public ClientesSearchAdapter(Context context, int textViewResourceId, ArrayList<Cliente> items) {
        // The items are not passed to super, so the base adapter's internal list stays empty.
        // getCount and getItem are overridden to read from the list kept here instead.
        super(context, textViewResourceId);
        this.viewResourceId = textViewResourceId;
        this.items = items;
    }

    @Override
    public Cliente getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is given and inflates only when it is null.
        View v = convertView;
        try {
            if (v == null) {
                LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(viewResourceId, null);
            }

            // An out-of-range position or a null entry skips binding, so the row keeps whatever
            // text it showed before.
            if (items.size() > position) {
                Cliente cliente = items.get(position);
                if (cliente != null) {
                    TextView nomeTextView = v.findViewById(R.id.resultNOME);
                    TextView nifTextView = v.findViewById(R.id.resultNIF);
                    TextView moradaTextView = v.findViewById(R.id.resultMORADA);

                    // Each TextView is checked for null, so a layout lacking one of these ids
                    // still binds the rest.
                    if (nomeTextView != null) {
                        nomeTextView.setText(cliente.nome);
                    }

                    if (nifTextView != null) {
                        nifTextView.setText(cliente.contribuinte);
                    }

                    if (moradaTextView != null) {
                        // A null, blank or whitespace-only address hides its view with GONE, which
                        // removes its space. Its text is also cleared so a recycled row shows no
                        // old address.
                        if (cliente.morada != null && !cliente.morada.trim().isEmpty()) {
                            moradaTextView.setText(cliente.morada);
                            moradaTextView.setVisibility(View.VISIBLE);
                        } else {
                            moradaTextView.setText("");
                            moradaTextView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }
}
