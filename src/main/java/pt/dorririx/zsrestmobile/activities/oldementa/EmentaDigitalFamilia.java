/*
 * Shows the food families of one menu section, chosen by the "id_seccao" extra and loaded through
 * DbAdapter, as a list under the section image and its translated name. onCreate fits the list and
 * header to the system bar and cutout insets and wires back to hide the shared action bar before
 * the exit transition. It closes the screen at once if the section is not found. Tapping a family
 * opens EmentaDigitalProdutos with country, section, family and "pvp" extras and a shared-element
 * transition. onResume rebuilds the action bar, and idleTime goes back to EmentaDigitalOld.
 */
package pt.dorririx.zsrestmobile.activities.oldementa;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.graphics.Insets;
import androidx.core.util.Pair;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.EmentaBaseActivity;
import pt.dorririx.zsrestmobile.adapters.EmentaFamiliasAdapter;
import pt.dorririx.zsrestmobile.entidades.EmentaFamilia;
import pt.dorririx.zsrestmobile.entidades.EmentaSeccao;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;

public class EmentaDigitalFamilia extends EmentaBaseActivity {
    private EmentaSeccao seccao;
    private EmentaFamiliasAdapter adapter;
    private TextView tDescricao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ementa_digital_familia);
        ListView listView = findViewById(R.id.listaFamilias);
        // Left, right and bottom insets are added to the list's own padding, so each new inset
        // pass replaces the previous one. The top inset goes to the header height instead.
        final int paddingLeft = listView.getPaddingLeft();
        final int paddingRight = listView.getPaddingRight();
        final int paddingBottom = listView.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(listView, (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());

            // Apply the insets paddings to the view.
            listView.setPadding(paddingLeft + insets.left, listView.getPaddingTop(), paddingRight + insets.right, paddingBottom + insets.bottom);

            // The section header grows by the top inset.
            View layout = findViewById(R.id.seccaoheader);
            ViewGroup.LayoutParams params = layout.getLayoutParams();
            // The header height is the top inset plus the section image size, so with a 24px
            // status bar and a 200px image the header becomes 224px and the image stays below the
            // bar.
            params.height = insets.top + getResources().getDimensionPixelSize(R.dimen.seccaoimgsize);
            layout.setLayoutParams(params);
            // Consuming the insets here stops them from being dispatched further down the list's
            // children.
            return WindowInsetsCompat.CONSUMED;
        });
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                EmentaDigitalOld.hideEmentaActionBar(EmentaDigitalFamilia.this);
                finishAfterTransition();
            }
        });
        DbAdapter dbhelper = DbAdapter.getInstance(this);
        // A missing extra gives 0, which is still looked up; on a null section the screen finishes
        // before any view is filled, so later code can use seccao without checks.
        int id = getIntent().getIntExtra("id_seccao", 0);
        seccao = dbhelper.getEmentaSeccao(id, true);
        if (seccao == null) {
            ActivityCompat.finishAfterTransition(EmentaDigitalFamilia.this);
            return;
        }

        ImageView header = findViewById(R.id.imageSeccao);
        header.setImageBitmap(seccao.getImgSeccao());
        // pvp defaults to 0 and is used both by the adapter and forwarded unchanged to the
        // products screen.
        int pvp = getIntent().getIntExtra("pvp", 0);
        adapter = new EmentaFamiliasAdapter(this, seccao, pvp, id_country);
        listView.setAdapter(adapter);

        tDescricao = findViewById(R.id.nomeSeccao);
        tDescricao.setText(seccao.getDescricaoTraducao(id_country) + " ");

        listView.setClickable(true);
        listView.setOnItemClickListener((parent, view, position, id1) -> {
            view.startAnimation(AnimationUtils.loadAnimation(EmentaDigitalFamilia.this, R.anim.button_click));
            EmentaDigitalOld.hideEmentaActionBar(EmentaDigitalFamilia.this);
            // The row position indexes adapter.getFamilias() directly, which relies on the list
            // having no header or footer rows.
            EmentaFamilia familia = adapter.getFamilias().get(position);
            Intent i = new Intent(EmentaDigitalFamilia.this, EmentaDigitalProdutos.class);
            i.putExtra("id_country", id_country);
            i.putExtra("id_seccao", seccao.getCodigo());
            i.putExtra("id_fam", familia.getCodigo());
            i.putExtra("pvp", pvp);
            // The transition names must match those given to the shared views in the products
            // layout. imageHeader is looked up in the whole activity, while textoFamilia comes
            // from the tapped row.
            ActivityOptionsCompat optionsCompat =
                    ActivityOptionsCompat.makeSceneTransitionAnimation(EmentaDigitalFamilia.this,
                            Pair.create(findViewById(R.id.imageHeader), "transImagem"),
                            Pair.create(tDescricao, "transSeccao"),
                            Pair.create(view.findViewById(R.id.textoFamilia), "transFamilia")
                    );
            startActivity(i, optionsCompat.toBundle());
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The bar background is cleared on each resume, then setEmentaActionBar rebinds its
        // buttons and refreshes the checkout count for the current id_country.
        RelativeLayout actionBar = findViewById(R.id.ementaActionbar);
        actionBar.setBackground(null);
        EmentaDigitalOld.setEmentaActionBar(this, id_country, null);
    }

    @Override
    protected void idleTime() {
        Intent i = new Intent(getApplicationContext(), EmentaDigitalOld.class);
        // With CLEAR_TOP, an EmentaDigitalOld already in the task is brought back and every screen
        // above it is finished.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }
}
