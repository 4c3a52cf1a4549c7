/*
 * Start screen of the digital menu. It shows a fading slideshow of cached wallpapers, or a bundled
 * image when none exist, plus the logo and a carousel of language flags. The centred flag sets
 * id_country and the tap-to-start text. Entering runs fetchConsumo, and onConsumoFetched then
 * opens either people selection or section selection. onResume checks the date of the last full
 * sync and may open SyncData. onActivityResult finishes the screen when sync fails or login
 * succeeds. A second back press within two seconds opens a login screen.
 */
package pt.dorririx.zsrestmobile.activities.digitalmenu;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.Pivot;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;
import com.zs.imageslider.Indicators.PagerIndicator;
import com.zs.imageslider.SliderLayout;
import com.zs.imageslider.SliderTypes.BaseSliderView;
import com.zs.imageslider.SliderTypes.DefaultSliderView;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.EmentaBaseActivity;
import pt.dorririx.zsrestmobile.activities.LoginActivity;
import pt.dorririx.zsrestmobile.activities.LoginDialog;
import pt.dorririx.zsrestmobile.activities.SyncData;
import pt.dorririx.zsrestmobile.api.Sync;
import pt.dorririx.zsrestmobile.entidades.EmentaIdioma;
import pt.dorririx.zsrestmobile.entidades.LicenseInfo;
import pt.dorririx.zsrestmobile.entidades.Operator;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;
import pt.dorririx.zsrestmobile.helpers.Global;
import pt.dorririx.zsrestmobile.helpers.Logger;
import pt.dorririx.zsrestmobile.helpers.UIToolkit;

public class DigitalMenuHome extends EmentaBaseActivity {
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult.
     */
    public static final int RESULT_LOGIN = 5000;
    public static final int RESULT_SYNCDATA = 5001;

    /**
     * 0 means no pending first press. After any later press it is reset to 0, so a second press
     * that comes too late only clears it, and the next press shows the toast again.
     */
    long firstBackpress = 0;

    private DiscreteScrollView countryPicker;
    private TextView pressToEnterMenu;
    private SliderLayout imagesSlider;
    private List<EmentaIdioma> idiomas;

    private Map<String, String> tapToStartTranslations;

    private OnBackPressedCallback backCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Locks the app to the current mesa and lugar before the layout is set.
        Global.lockApp(this, Global.getInstance().mesa, Global.getInstance().lugar);
        setContentView(R.layout.activity_digital_menu_home);

        View root = findViewById(R.id.root);
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(
                WindowInsetsCompat.Type.systemBars() |
                    WindowInsetsCompat.Type.displayCutout()
            );

            root.setPadding(insets.left, insets.top, insets.right, insets.bottom);

            return WindowInsetsCompat.CONSUMED; // This consumes the insets to prevent further dispatch
        });


        imagesSlider = findViewById(R.id.slider);
        pressToEnterMenu = findViewById(R.id.pressToEnter);
        countryPicker = findViewById(R.id.countryPicker);

        File cacheDir = new File(getCacheDir(), "wallpapers");
        // Only files whose names start with wallpaper_ are used; listFiles returns null when the
        // directory does not exist.
        File[] files = cacheDir.listFiles((dir, name) -> name.startsWith("wallpaper_"));

        boolean hasImgSlider = false;
        if(files != null) {
            for (File file : files) {
                DefaultSliderView sliderView = new DefaultSliderView(this);
                sliderView.image(file);

                sliderView.setScaleType(BaseSliderView.ScaleType.CenterCrop);
                imagesSlider.addSlider(sliderView);

                hasImgSlider = true;
            }
        }

        // The fallback covers both a missing directory and one with no matching files.
        if(!hasImgSlider) {
            DefaultSliderView sliderView = new DefaultSliderView(this);
            sliderView.image(R.drawable.bgementa_new);

            sliderView.setScaleType(BaseSliderView.ScaleType.CenterCrop);
            imagesSlider.addSlider(sliderView);
        }

        imagesSlider.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
        imagesSlider.setPresetTransformer(SliderLayout.Transformer.Fade);
        imagesSlider.setDuration(15000);

        if(Global.getInstance().logotipo != null){
            try{
                ImageView logoImageView = findViewById(R.id.logo);
                Glide
                    .with(this)
                    .asBitmap()
                    .load(Global.getInstance().logotipo)
                    .into(logoImageView);

            } catch (Exception e){
                Logger.e(e);
            }
        }

        idiomas = DbAdapter.getInstance(this).getIdiomas();
        tapToStartTranslations = new HashMap<>();
        // Holds one tap-to-start text per language id, with a Portuguese default when no
        // translation is stored.
        for(EmentaIdioma idioma : idiomas) {
            tapToStartTranslations.put(idioma.getId(), DbAdapter.getInstance(this).getTraducaoGeral(idioma.getId(), "taptostart", "Carregue para ver o menu"));
        }

        if(idiomas == null || idiomas.isEmpty()) {
            id_country = "PT";
            countryPicker.setVisibility(View.INVISIBLE);
        } else {
            // The first language is selected before the swap. Moving it to the middle lets the
            // carousel open on it with neighbours on both sides. For example, with 5 languages
            // [A,B,C,D,E], middle is (5-1)/2 = 2, the list becomes [C,B,A,D,E], and
            // scrollToPosition(2) centres A. With 2 or fewer languages, middle stays 0 and nothing
            // is swapped.
            setCountry(idiomas.get(0).getId());

            int middle = 0;

            if(idiomas.size() > 2) {
                middle = (idiomas.size() - 1) / 2;
                Collections.swap(idiomas, 0, middle);
            }

            countryPicker.setItemTransitionTimeMillis(50);
            countryPicker.setAdapter(new FlagAdapter(idiomas));
            countryPicker.setSlideOnFling(true);
            countryPicker.setItemTransformer(new ScaleTransformer.Builder()
                .setMaxScale(1.2f)
                .setMinScale(0.8f)
                .setPivotX(Pivot.X.CENTER)
                .setPivotY(Pivot.Y.CENTER)
                .build());

            // The adapter holds this same list object, so adapter positions index the swapped
            // order correctly.
            countryPicker.addOnItemChangedListener((viewHolder, adapterPosition) -> setCountry(idiomas.get(adapterPosition).getId()));

            countryPicker.addScrollStateChangeListener(new DiscreteScrollView.ScrollStateChangeListener<RecyclerView.ViewHolder>() {
                @Override
                public void onScrollStart(@NonNull RecyclerView.ViewHolder currentItemHolder, int adapterPosition) {
                }

                @Override
                public void onScrollEnd(@NonNull RecyclerView.ViewHolder currentItemHolder, int adapterPosition) {
                    // Rebinding every flag after a scroll refreshes each item's alpha and the
                    // position its click listener captured.
                    if(countryPicker != null && countryPicker.getAdapter() != null)
                        countryPicker.getAdapter().notifyDataSetChanged();
                }

                @Override
                public void onScroll(float scrollPosition, int currentPosition, int newPosition, @Nullable RecyclerView.ViewHolder currentHolder, @Nullable RecyclerView.ViewHolder newCurrent) {
                }
            });

            countryPicker.scrollToPosition(middle);
        }

        getOnBackPressedDispatcher().addCallback(this, backCallback = new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {
                if (firstBackpress == 0) {
                    firstBackpress = System.currentTimeMillis();
                    UIToolkit.toast(DigitalMenuHome.this, "Tap again to exit!\nAppuyez de nouveau pour quitter!\nPressione outra vez para sair!");
                    return;
                } else if ((System.currentTimeMillis() - firstBackpress) <= 2000) {
                    // Disabling the callback lets later back presses use default handling while
                    // login is open; it is re-enabled when login does not return RESULT_OK.
                    setEnabled(false);

                    Operator emp = DbAdapter.getInstance(DigitalMenuHome.this).getUserInSession();

                    Intent intent;
                    // A session user with a non-zero code gets the short LoginDialog. Otherwise
                    // the full LoginActivity opens and is told to skip its data sync.
                    if (emp != null && emp.getCodigo() != 0) {

                        Global.getInstance().setEmp(emp);

                        intent = new Intent(DigitalMenuHome.this, LoginDialog.class);
                        startActivityForResult(intent, RESULT_LOGIN);
                    } else {
                        intent = new Intent(DigitalMenuHome.this, LoginActivity.class);
                        intent.putExtra("ignoreSyncData", true);
                        startActivityForResult(intent, RESULT_LOGIN);
                    }

                    overridePendingTransition(R.anim.down_top, R.anim.up_top);
                }
                firstBackpress = 0;
            }
        });
    }

    public void setCountry(String id_country) {
        this.id_country = id_country;
        // A language missing from the map sets null text.
        pressToEnterMenu.setText(tapToStartTranslations.get(id_country));
    }

    public void onTapEnter(View v) {
        showProgress(this);
        fetchConsumo();
    }

    @Override
    public void onConsumoFetched() {
        hideProgress();
        Intent intent = new Intent(this, DigitalMenuSelectSection.class);

        // People selection opens only when there are no pedidosEmenta, no consumo and the screen
        // is not read-only. Any one of these leads to section selection instead.
        if ((Global.getInstance().pedidosEmenta == null || Global.getInstance().pedidosEmenta.isEmpty()) && !hasConsumo(false) && !readOnlyMode) {
            intent = new Intent(this, DigitalMenuSelectPeople.class);
        }

        intent.putExtra("id_country", id_country);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if(imagesSlider != null)
            imagesSlider.startAutoCycle();

        // Home stops the idle timer, and its own idleTime does nothing, so this screen never
        // leaves on its own.
        stopIdleTimer();
        checkSyncData();
    }

    private void checkSyncData() {
        Operator emp = DbAdapter.getInstance(this).getUserInSession();
        Global.getInstance().setEmp(emp);
        Global.getInstance().setLicenciamento(DbAdapter.getInstance(this).getLicenseInSession());

        // The default date makes a device that has never synced count as stale. The format must
        // match however lastFullSync is written elsewhere, or parsing fails and lastFullSync stays
        // null.
        SimpleDateFormat sdftime = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String lastSync =  prefs.getString("lastFullSync", "01-01-1999");
        Date lastFullSync = null;
        try {
            lastFullSync = sdftime.parse(lastSync);
        } catch (ParseException e) {
        }

        long diffDays = Global.calculateDays(lastFullSync, new Date());

        // Sync is forced when Global.calculateDays reports more than one day since the last full
        // sync. Background sync is stopped first.
        if (diffDays > 1) {
            Sync.getInstance().setCanStart(false);
            Sync.getInstance().stopSync();

            // The session user is replaced by an operator with code 0 while the current licence is
            // kept. commit writes forceSync synchronously before SyncData starts.
            Operator operator = new Operator();
            operator.setCodigo(0);
            LicenseInfo licensing = DbAdapter.getInstance(this).getLicenseInSession();

            DbAdapter.getInstance(this).setUserInSession(operator, licensing);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("forceSync", true);
            editor.commit();
            Intent intent = new Intent(DigitalMenuHome.this, SyncData.class);
            startActivityForResult(intent, RESULT_SYNCDATA);
        } else {
            // Reuses the result path with RESULT_OK, which for RESULT_SYNCDATA does nothing, so
            // the screen stays open.
            onActivityResult(RESULT_SYNCDATA, Activity.RESULT_OK, getIntent());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful login unlocks the table with lockApp(this, 0) and closes the home screen.
        // Any other result re-arms the back callback.
        if (requestCode == RESULT_LOGIN) {
            if (resultCode == Activity.RESULT_OK) {
                Global.lockApp(this, 0);
                finish();
            } else if (backCallback != null) {
                backCallback.setEnabled(true);
            }
        } else if (requestCode == RESULT_SYNCDATA) {
            // A sync that does not report RESULT_OK also unlocks and closes the screen, so the
            // menu is not used with stale data.
            if (resultCode != Activity.RESULT_OK) {
                Global.lockApp(this, 0);
                finish();
            }
        }
    }

    @Override
    protected void onStop() {
        // The slideshow stops here and restarts in onResume.
        if(imagesSlider != null)
            imagesSlider.stopAutoCycle();

        super.onStop();

        hideProgress();
    }

    @Override
    protected void idleTime() {
    }

    public class FlagAdapter extends RecyclerView.Adapter<FlagAdapter.ViewHolder> {
        private final List<EmentaIdioma> data;

        public FlagAdapter(List<EmentaIdioma> data) {
            this.data = data;
        }

        /**
         * Only the flag image is shown; the id text is hidden when the layout has one.
         */
        static class ViewHolder extends RecyclerView.ViewHolder {
            private final ImageView image;

            public ViewHolder(View view) {
                super(view);

                image = view.findViewById(R.id.countryflag);

                TextView id = view.findViewById(R.id.countryid);

                if(id != null)
                    id.setVisibility(View.GONE);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.flag_layout, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            Glide
                .with(holder.itemView.getContext())
                .load(data.get(position).getFlagBitmap())
                .into(holder.image);

            // The position is captured at bind time and kept correct by the rebind on scroll end.
            // Tapping a side flag scrolls to it, and tapping the centred flag enters the menu.
            int adapterPosition = holder.getBindingAdapterPosition();

            holder.itemView.setOnClickListener(view -> {
                if (countryPicker.getCurrentItem() != adapterPosition) {
                    countryPicker.smoothScrollToPosition(adapterPosition);
                } else {
                    onTapEnter(view);
                }
            });

            // Flags other than the centred one are dimmed to 40% opacity.
            if (countryPicker.getCurrentItem() != adapterPosition) {
                holder.itemView.setAlpha(0.4f);
            } else {
                holder.itemView.setAlpha(1f);
            }
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }
}
