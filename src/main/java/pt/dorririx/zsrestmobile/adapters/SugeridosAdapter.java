/*
 * Lists the products suggested for one EmentaProduto. For each row, getView looks up the full
 * product in the local DbAdapter by suggested code and family, passing pvp, and shows it in a
 * SugeridoView. Tapping a row plays a click animation and hides the action bar of the hosting
 * EmentaDigitalOld. It then opens EmentaDigitalProduto with the country, section, product, family
 * and pvp, animating the image and caption as shared elements. notifyDataSetChanged re-reads the
 * suggestion list from the product before redrawing, so a replaced list is picked up.
 */
package pt.dorririx.zsrestmobile.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import java.util.ArrayList;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.oldementa.EmentaDigitalOld;
import pt.dorririx.zsrestmobile.activities.oldementa.EmentaDigitalProduto;
import pt.dorririx.zsrestmobile.activities.views.SugeridoView;
import pt.dorririx.zsrestmobile.entidades.EmentaProduto;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;

public class SugeridosAdapter extends BaseAdapter{

    /**
     * This must be an Activity, because the click handler casts it to Activity to hide the action
     * bar and build the transition.
     */
    private final Context context;
    private ArrayList<EmentaProduto.ProdutoSugerido> sugeridos;
    private final EmentaProduto produto;
    /**
     * id_country, id_seccao and pvp are passed unchanged as extras to the product screen; pvp also
     * goes into each DbAdapter lookup.
     */
    private final String id_country;
    private final int id_seccao;
    private final int pvp;

    public SugeridosAdapter(Context context, EmentaProduto ementaProduto, String id_country, int id_seccao, int pvp) {
        super();
        this.context = context;
        produto = ementaProduto;
        this.id_country = id_country;
        this.id_seccao = id_seccao;
        this.pvp = pvp;
        LoadSugeridos();
    }

    private void LoadSugeridos() {
        // This runs in the constructor and on every notifyDataSetChanged, so the adapter always
        // reads whatever list the product currently holds.
        sugeridos = produto.getSugeridos();
    }

    @Override
    public int getCount() {
        return sugeridos.size();
    }

    @Override
    public EmentaProduto.ProdutoSugerido getItem(int position) {
        return sugeridos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void notifyDataSetChanged() {
        LoadSugeridos();
        super.notifyDataSetChanged();
    }

    @SuppressLint({"InflateParams","ViewHolder"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final EmentaProduto.ProdutoSugerido sugerido = sugeridos.get(position);

        SugeridoView sv;

        if (convertView == null) {
            sv = new SugeridoView(context);
        } else {
            sv = (SugeridoView)convertView;
        }


        // The database is queried each time a row is bound, including when a row scrolls back into
        // view.
        EmentaProduto ementaProduto = DbAdapter.getInstance(context).getEmentaProduto(sugerido.getCod_sugerido(), sugerido.getFam_sugerido(), true, pvp);

        // When the product is not found locally, the row gets no new content and no click handler.
        if (ementaProduto != null) {

            sv.setSugerido(ementaProduto, v -> {

                Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.button_click);
                v.startAnimation(myAnim);

                EmentaDigitalOld.hideEmentaActionBar(((Activity)context));
                Intent intent = new Intent(v.getContext(), EmentaDigitalProduto.class);
                intent.putExtra("id_country", id_country);
                intent.putExtra("id_prod", sugerido.getCod_sugerido());
                intent.putExtra("id_seccao", id_seccao);
                intent.putExtra("id_fam", sugerido.getFam_sugerido());
                intent.putExtra("pvp", pvp);

                // The names "transImagem" and "transProduto" must match those used by the opened
                // screen for the shared-element animation to link the views.
                Pair<View, String> p1 = Pair.create(v.findViewById(R.id.btnSugeridoImg), "transImagem");
                Pair<View, String> p2 = Pair.create(v.findViewById(R.id.btnSugeridoCap), "transProduto");
                ActivityOptionsCompat activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity)context, p1, p2);
                ActivityCompat.startActivity(context, intent, activityOptions.toBundle() );

            });
        }
        return sv;
    }
}
