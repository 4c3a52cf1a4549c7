/*
 * Feeds sub-family rows to a list or grid widget and marks one of them as selected.
 * loadSubFamilias swaps in the sub-families of a Familia, or an empty list when given null.
 * setSelected stores a sub-family code. getView draws each row through a SubFamiliaView and
 * highlights the row whose code equals the stored one. Both mutators call notifyDataSetChanged so
 * the widget redraws.
 */
package pt.dorririx.zsrestmobile.adapters;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import pt.dorririx.zsrestmobile.activities.views.SubFamiliaView;
import pt.dorririx.zsrestmobile.entidades.Familia;

public class SubFamiliasAdapter extends BaseAdapter {

    private ArrayList<Familia.SubFamilia> subfamilias;
    /**
     * Holds a sub-family code, not a list position, and stays 0 until setSelected is called.
     */
    private int selected;


    public SubFamiliasAdapter(){
        // Starting from an empty list lets getCount return 0 instead of failing on a null list
        // before the first real load.
        loadSubFamilias(null);
    }

    public void setSelected(int codigo){
        selected = codigo;
        notifyDataSetChanged();
    }

    public void loadSubFamilias(Familia familia) {
        if(familia!=null){
            subfamilias = familia.getSubfamilias();
        }
        else{
            subfamilias = new ArrayList<>();
        }
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return subfamilias.size();
    }

    @Override
    public Familia.SubFamilia getItem(int position) {
        return subfamilias.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id stops matching the same sub-family after
        // loadSubFamilias swaps the list.
        return position;
    }

    @SuppressLint("ViewHolder")
    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup viewGroup) {

        Familia.SubFamilia familia = subfamilias.get(position);

        SubFamiliaView sfv;

        if (convertView == null) {
            sfv = new SubFamiliaView(viewGroup.getContext());
        } else {
            // The cast relies on every recycled view handed back here being a SubFamiliaView made
            // by this adapter.
            sfv = (SubFamiliaView)convertView;
        }
        // For example, after setSelected(12) only the row whose getCodigo() is 12 is drawn as
        // selected.
        sfv.setSubFamilia(viewGroup.getContext(), familia.getDescricao(), selected == familia.getCodigo());
        return sfv;
    }
}
