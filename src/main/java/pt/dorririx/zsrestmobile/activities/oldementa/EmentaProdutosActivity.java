/*
 * Shows the menu products of one family, or the suggestions for one product, as swipeable pages
 * with one fragment per product. onCreate reads the selection from intent extras into fields. It
 * then starts a background thread that shows a loading layout, builds the adapter (whose
 * constructor queries DbAdapter), and switches back to the UI thread to install the real layout,
 * pager, page transformer and previous/next/close buttons. The adapter reads familia, cod_produto,
 * cod_sugerido and id_country from the activity, so these must be assigned before the thread
 * starts. idleTime sends the user back to EmentaDigitalOld.
 */
package pt.dorririx.zsrestmobile.activities.oldementa;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Objects;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.EmentaBaseActivity;
import pt.dorririx.zsrestmobile.activities.fragments.ProdutoEmentaFragment;
import pt.dorririx.zsrestmobile.activities.views.ViewPagerEx;
import pt.dorririx.zsrestmobile.entidades.EmentaProduto;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;

public class EmentaProdutosActivity extends EmentaBaseActivity {

    /**
     * Filled from intent extras in onCreate; an absent int extra gives 0 and an absent
     * listSugeridos gives false.
     */
    int familia, cod_produto, fam_sugerido, cod_sugerido;
    boolean listSugeridos;
    ViewPagerEx pager;
    ProdutosEmentaPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        familia = getIntent().getIntExtra("familia", 0);
        cod_produto = getIntent().getIntExtra("produto", 0);
        fam_sugerido = getIntent().getIntExtra("fam_sugerido", 0);
        cod_sugerido = getIntent().getIntExtra("cod_sugerido", 0);
        listSugeridos = getIntent().getBooleanExtra("listSugeridos", false);
        id_country = getIntent().getStringExtra("id_country");

        // Database loading runs off the UI thread, while every setContentView and view lookup is
        // posted back with runOnUiThread because views may only be touched on the UI thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setContentView(R.layout.activity_ementa_produtos_loading);
                    }
                });
                // The constructor calls loadProdutos synchronously, so all DbAdapter queries
                // happen here on the background thread, between the loading layout and the final
                // layout.
                pagerAdapter = new ProdutosEmentaPagerAdapter(getSupportFragmentManager(), listSugeridos);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setContentView(R.layout.activity_ementa_produtos);

                        pager = findViewById(R.id.ementaProdutosPager);
                        pager.setAdapter(pagerAdapter);
                        // Opens on the page of the requested product without animation; if no
                        // product matched, defaultIndex stays 0 and the first page is shown.
                        pager.setCurrentItem(pagerAdapter.getDefaultFragmentIndex(), false);
                        pager.setPageTransformer(true, new DepthPageTransformer());

                        ImageButton responsePrevious = findViewById(R.id.previous);
                        responsePrevious.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Stops at the first page instead of asking the pager for index
                                // -1.
                                if (pager.getCurrentItem() > 0) {
                                    pager.setCurrentItem(pager.getCurrentItem() - 1, true);
                                }
                            }
                        });
                        ImageButton responseNext = findViewById(R.id.next);
                        responseNext.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Stops at the last page; with no pages, getCount() - 1 is -1, so
                                // the pager never moves.
                                if (pager.getCurrentItem() < Objects.requireNonNull(pager.getAdapter()).getCount() - 1) {
                                    pager.setCurrentItem(pager.getCurrentItem() + 1, true);
                                }
                            }
                        });

                        ImageButton close = (ImageButton) findViewById(R.id.close);
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                    }
                });
            }
        });
        thread.start();
    }

    @Override
    protected void idleTime() {
        // Called by the base class on inactivity; CLEAR_TOP finishes any activities above an
        // existing EmentaDigitalOld instead of stacking a new copy on top.
        Intent i = new Intent(getApplicationContext(), EmentaDigitalOld.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    /**
     * Holds a fixed list of product fragments that is built once in the constructor; position maps
     * directly to list index.
     */
    public class ProdutosEmentaPagerAdapter extends FragmentPagerAdapter {
        private int defaultIndex;

        ProdutosEmentaPagerAdapter(FragmentManager fm, boolean listSugeridos) {
            super(fm);
            loadProdutos(listSugeridos);
        }

        int getDefaultFragmentIndex() {
            return defaultIndex;
        }

        @Override
        public Fragment getItem(int position) {
            if (fragments != null) {
                return fragments.get(position);
            } else {
                return null;
            }
        }

        @Override
        public int getCount() {
            if (fragments != null) {
                return fragments.size();
            } else {
                return 0;
            }
        }

        /**
         * Field initializers run after super(fm) and before the rest of the constructor body, so
         * the list exists when loadProdutos fills it.
         */
        private ArrayList<ProdutoEmentaFragment> fragments = new ArrayList<>();

        private void loadProdutos(boolean listSugeridos) {

            if (!listSugeridos) {
                // Every product of the family becomes a page. If the codes are 5, 7, 9 and
                // cod_produto is 7, defaultIndex becomes 1; with duplicate codes, the last match
                // wins.
                for (EmentaProduto p : DbAdapter.getInstance(EmentaProdutosActivity.this).getEmentaProdutosFromFamilia(familia, true, 0)) {
                    ProdutoEmentaFragment fragment = new ProdutoEmentaFragment(p, pager, true,id_country);
                    fragments.add(fragment);

                    if (p.getCod_produto() == cod_produto) {
                        defaultIndex = fragments.size() - 1;
                    }

                }
            } else {
                // In suggestion mode, the main product is loaded first and each suggestion is then
                // looked up by its own code and family. Suggestions not found are skipped, so
                // indices count only found ones; a missing main product yields no pages.
                EmentaProduto principal = DbAdapter.getInstance(EmentaProdutosActivity.this).getEmentaProduto(cod_produto, familia, true, 0);
                if (principal != null) {
                    for (EmentaProduto.ProdutoSugerido p : principal.getSugeridos()) {
                        EmentaProduto p_sugerido = DbAdapter.getInstance(EmentaProdutosActivity.this).getEmentaProduto(p.getCod_sugerido(), p.getFam_sugerido(), true, 0);
                        if (p_sugerido != null) {
                            ProdutoEmentaFragment fragment = new ProdutoEmentaFragment(p_sugerido, pager, false,id_country);
                            fragments.add(fragment);

                            // Here the start page is chosen by cod_sugerido rather than
                            // cod_produto.
                            if (p_sugerido.getCod_produto() == cod_sugerido) {
                                defaultIndex = fragments.size() - 1;
                            }

                        }
                    }
                }
            }

        }
    }

    /**
     * ViewPager passes each page's position relative to the centered page in page widths: 0 is
     * centered, -1 one page to the left, and 1 one page to the right.
     */
    public class DepthPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.75f;

        @Override
        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);
            } else if (position <= 0) { // [-1,0]
                // Use the default slide transition when moving to the left page
                view.setAlpha(1);
                // Resets translation and scale because a page that was shrunk while in the (0,1]
                // range would otherwise keep those values.
                view.setTranslationX(0);
                view.setScaleX(1);
                view.setScaleY(1);
            } else if (position <= 1) { // (0,1]
                // Fade the page out.
                view.setAlpha(1 - position);

                // Counteract the default slide transition
                view.setTranslationX(pageWidth * -position);

                // Scale the page down (between MIN_SCALE and 1)
                float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
                // For position 0.5: alpha is 0.5, translation is half a page width to the left (so
                // the page stays in place), and scale is 0.75 + 0.25 * 0.5 = 0.875.
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }

}
