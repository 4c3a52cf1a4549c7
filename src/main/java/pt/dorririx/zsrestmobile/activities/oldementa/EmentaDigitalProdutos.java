/*
 * Shows the products of one menu family inside one section, and opens a product's detail screen on
 * tap. onCreate reads the section, family and price-level extras and loads both records through
 * DbAdapter; if either is missing, the screen closes at once. The product adapter is built on a
 * worker thread after a short pause. A main-looper Handler then attaches it and fades the list in,
 * so the progress view covers the wait. The back button, item taps and the idle timeout all hide
 * or leave the menu action bar, in step with the other menu screens.
 */
package pt.dorririx.zsrestmobile.activities.oldementa;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.EmentaBaseActivity;
import pt.dorririx.zsrestmobile.adapters.EmentaProdutosAdapter;
import pt.dorririx.zsrestmobile.entidades.EmentaFamilia;
import pt.dorririx.zsrestmobile.entidades.EmentaProduto;
import pt.dorririx.zsrestmobile.entidades.EmentaSeccao;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;
import pt.dorririx.zsrestmobile.helpers.Global;

public class EmentaDigitalProdutos extends EmentaBaseActivity {
    private Handler mHandler;
    private FrameLayout progressContainer;
    private EmentaProdutosAdapter adapter;
    private EmentaFamilia familia;
    private EmentaSeccao seccao;
    private int pvp = 0;
    private AbsListView lista;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ementa_digital_produtos);
        pvp = getIntent().getIntExtra("pvp", 0);
        seccao = DbAdapter.getInstance(this).getEmentaSeccao(getIntent().getIntExtra("id_seccao", 0), true);
        familia = DbAdapter.getInstance(this).getEmentaFamilia(getIntent().getIntExtra("id_fam", 0));
        if (familia != null && seccao != null) {
            final ImageView seccaoImg = findViewById(R.id.imageSeccao);
            seccaoImg.setImageBitmap(seccao.getImgSeccao());
            final TextView nomeSeccao = findViewById(R.id.nomeSeccao);
            final TextView nomeFamilia = findViewById(R.id.nomeFamilia);

            // The global flag picks one of two list views in the layout. With product images the
            // dose header is hidden; otherwise the header shows the family's translated half-dose
            // and dose column titles.
            if (Global.getInstance().ImagensProdutosEmenta) {
                findViewById(R.id.doseHeaderContainer).setVisibility(View.GONE);
                lista = findViewById(R.id.listaProdutos);
            } else {
                findViewById(R.id.doseHeaderContainer).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.headerMeiaDose)).setText(familia.getMeiaDoseDescTraducao(id_country));
                ((TextView) findViewById(R.id.headerDose)).setText(familia.getDoseDescTraducao(id_country));
                lista = findViewById(R.id.listaProdutosListview);
            }

            // Insets are added to the list's own padding, so each new dispatch of insets replaces
            // the last one.
            final int paddingLeft = lista.getPaddingLeft();
            final int paddingRight = lista.getPaddingRight();
            final int paddingBottom = lista.getPaddingBottom();
            // Both the list and the header are sized from the root's insets, and returning
            // CONSUMED keeps the children from receiving those insets.
            ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.root), (v, windowInsets) -> {
                final Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                lista.setPadding(paddingLeft + insets.left,
                        lista.getPaddingTop(),
                        paddingRight + insets.right,
                        paddingBottom + insets.bottom);

                RelativeLayout ll = findViewById(R.id.header);
                ViewGroup.LayoutParams params = ll.getLayoutParams();
                // The header grows by the top inset so its image area keeps its full dimension
                // below the status bar. With a 24 px top inset and a 200 px seccaoimgsize it
                // becomes 224 px.
                params.height = insets.top + getResources().getDimensionPixelSize(R.dimen.seccaoimgsize);
                ll.setLayoutParams(params);
                return WindowInsetsCompat.CONSUMED;
            });


            getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    EmentaDigitalOld.hideEmentaActionBar(EmentaDigitalProdutos.this);
                    finishAfterTransition();
                }
            });

            // The adapter is set on the list only inside the Handler, so taps can arrive only
            // after the worker thread has assigned it, and position indexes the adapter's product
            // list. The family id is reread from the launching intent, and the price level is
            // passed on so the detail screen works with the same one.
            lista.setOnItemClickListener((parent, view, position, id) -> {
                view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.button_click));
                EmentaDigitalOld.hideEmentaActionBar(this);
                EmentaProduto produto = adapter.getProdutos().get(position);

                final Intent intent = new Intent(EmentaDigitalProdutos.this, EmentaDigitalProduto.class);
                intent.putExtra("id_country", id_country);
                intent.putExtra("id_prod", produto.getCod_produto());
                intent.putExtra("id_seccao", seccao.getCodigo());
                intent.putExtra("id_fam", getIntent().getIntExtra("id_fam", 0));
                intent.putExtra("pvp", pvp);
                startActivity(intent, ActivityOptionsCompat.makeBasic().toBundle());
            });

            nomeFamilia.setText(familia.getDescricaoTraducao(id_country) + " ");
            nomeSeccao.setText(seccao.getDescricaoTraducao(id_country) + " ");
            progressContainer = findViewById(R.id.progresscontainer);
            // The progress view stays visible and the list invisible until the Handler swaps them.
            progressContainer.setVisibility(View.VISIBLE);
            lista.setVisibility(View.INVISIBLE);
            // Bound to the main looper, so the adapter is attached and the views are changed on
            // the UI thread. The message carries no data; it only signals that the adapter field
            // is ready.
            mHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    adapter.setLanguage(id_country);
                    lista.setAdapter(adapter);
                    progressContainer.setVisibility(View.INVISIBLE);
                    lista.setVisibility(View.VISIBLE);
                    final Animation anim = AnimationUtils.loadAnimation(EmentaDigitalProdutos.this, android.R.anim.fade_in);
                    anim.setDuration(1000);
                    lista.startAnimation(anim);
                }
            };

            // Builds the adapter off the UI thread after a 300 ms pause, and an interrupt only
            // cuts the pause short. The adapter field is written here and read by the Handler
            // after sendEmptyMessage.
            new Thread(() -> {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                }
                adapter = new EmentaProdutosAdapter(this, familia, id_country, readOnlyMode, pvp);
                mHandler.sendEmptyMessage(0);
            }).start();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the action bar's background, then lets the shared menu helper set the bar up for
        // the current country.
        findViewById(R.id.ementaActionbar).setBackground(null);
        EmentaDigitalOld.setEmentaActionBar(this, id_country, null);
    }

    @Override
    protected void idleTime() {
        final Intent intent = new Intent(getApplicationContext(), EmentaDigitalOld.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

}
