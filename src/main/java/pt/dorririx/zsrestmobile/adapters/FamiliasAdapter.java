/*
 * Shows the menu families of one zone, taken from DbAdapter, and marks the family whose code
 * matches the selected value. Every notifyDataSetChanged call, including the one from setSelected,
 * reloads the list from the database before the rows redraw.
 */
package pt.dorririx.zsrestmobile.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import pt.dorririx.zsrestmobile.activities.views.FamiliaView;
import pt.dorririx.zsrestmobile.entidades.Familia;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;

public class FamiliasAdapter extends BaseAdapter{

    private final Context mContext;
    /**
     * Zone number; a value of 0 or less gives an empty list without querying.
     */
    private final int mesa;

    /**
     * Compared against each family's code; it starts at 0 until setSelected changes it.
     */
    private int selected;
    private ArrayList<Familia> familias;

    public FamiliasAdapter(Context mContext,int mesa) {
        this.mContext = mContext;
        this.mesa = mesa;
        LoadFamilias();
    }

    public void setSelected(int familia) {
        // Skipping an unchanged value avoids a needless database reload.
        if (this.selected != familia) {
            this.selected = familia;
            this.notifyDataSetChanged();
        }
    }

    public ArrayList<Familia> getFamilias(){
        return this.familias;
    }

    private void LoadFamilias() {
        if(this.mesa >0){
            this.familias = DbAdapter.getInstance(mContext).getFamiliasFromZona(this.mesa);
        }else {this.familias = new ArrayList<>();}
    }

    @Override
    public int getCount() {
        return this.familias.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public Familia getItem(int i) {
        return familias.get(i);
    }

    @Override
    public void notifyDataSetChanged() {
        // Reloading here keeps the list in step with the database for any caller of
        // notifyDataSetChanged.
        this.LoadFamilias();
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View view, ViewGroup container) {

        Familia familia = familias.get(i);

        FamiliaView v;

        if(view == null) {
            v = new FamiliaView(mContext);
        }else {
            // A recycled view is cast to FamiliaView, since every view this adapter returns is
            // one.
            v = (FamiliaView)view;
        }

        v.setFamilia(familia, selected==familia.getCodigo(),container.getContext());
        return v;
    }
}
