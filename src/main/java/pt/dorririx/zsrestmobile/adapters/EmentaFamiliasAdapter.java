/*
 * Lists the menu families of one section, loaded once from the local database in the constructor,
 * and shows each family's description translated for the given country id. The integer language is
 * used only for the database query, while the country id string picks the translation shown in
 * each row.
 */
package pt.dorririx.zsrestmobile.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.entidades.EmentaFamilia;
import pt.dorririx.zsrestmobile.entidades.EmentaSeccao;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;

public class EmentaFamiliasAdapter extends BaseAdapter {

    private final EmentaSeccao mSeccao;
    private final String mLanguage;
    private ArrayList<EmentaFamilia> listaFamilias;

    public EmentaFamiliasAdapter(Context context, EmentaSeccao seccao, int language, String id_country) {
        mSeccao = seccao;
        mLanguage = id_country;
        loadFamilias(context, language);
    }

    public ArrayList<EmentaFamilia> getFamilias() {
        return listaFamilias;
    }

    /**
     * Replaces the whole list with what the database returns for mSeccao, passing the false flag
     * through as given. getCount, getItem and getView all read this list without a null check.
     */
    private void loadFamilias(Context context, int language) {
        DbAdapter dbAdapter = DbAdapter.getInstance(context);
        listaFamilias = dbAdapter.getEmentaFamiliasFromSeccao(mSeccao, false, language);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listaFamilias.size();
    }

    @Override
    public EmentaFamilia getItem(int position) {
        return listaFamilias.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EmentaFamilia familia = listaFamilias.get(position);
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.ementa_familia_item, null);
        }
        setView(convertView, familia);
        return convertView;
    }

    /**
     * Public so callers can bind a family into a view they inflated themselves; that view must
     * contain R.id.textoFamilia.
     */
    public void setView(View view, EmentaFamilia familia) {
        TextView textoFamilia = view.findViewById(R.id.textoFamilia);
        textoFamilia.setText(familia.getDescricaoTraducao(mLanguage));
    }

}
