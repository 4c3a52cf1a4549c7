/*
 * Opening screen of the digital menu: it locks the app to the current table and seat and shows the
 * logo, wallpaper and restaurant name. It then adds one flag button per language from DbAdapter,
 * and a tapped flag opens EmentaDigitalSeccao in that language. Its static setEmentaActionBar and
 * hideEmentaActionBar helpers are shared by the other menu screens. They bind the back and
 * checkout buttons and keep the checkout view in Global for count updates. A quick double back
 * press opens a login, and an OK result for request 5000 leads to Global.lockApp with 0 and
 * finishes the menu. Regaining connection refetches consumption when menu approval is on.
 */
package pt.dorririx.zsrestmobile.activities.oldementa;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.ArrayList;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.EmentaBaseActivity;
import pt.dorririx.zsrestmobile.activities.LoginActivity;
import pt.dorririx.zsrestmobile.activities.LoginDialog;
import pt.dorririx.zsrestmobile.entidades.EmentaIdioma;
import pt.dorririx.zsrestmobile.entidades.LicenseInfo;
import pt.dorririx.zsrestmobile.entidades.Operator;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;
import pt.dorririx.zsrestmobile.helpers.Global;
import pt.dorririx.zsrestmobile.helpers.UIToolkit;

public class EmentaDigitalOld extends EmentaBaseActivity {
    /**
     * Time of the first back press in milliseconds; 0 means no press is pending.
     */
    long firstBackpress = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Global.lockApp(this, Global.getInstance().mesa, Global.getInstance().lugar);
        setContentView(R.layout.activity_ementa_digital_new);
        RelativeLayout root = findViewById(R.id.root);
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            root.setPadding(insets.left, insets.top, insets.right, insets.bottom);
            return WindowInsetsCompat.CONSUMED;
        });

        // A second back press within 2 seconds opens the login to leave the menu.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (firstBackpress == 0L) {
                    firstBackpress = System.currentTimeMillis();
                    UIToolkit.toast(EmentaDigitalOld.this, "Tap again to exit!\nAppuyez de nouveau pour quitter!\nPressione outra vez para sair!");
                } else {
                    // With a first press at 10,000ms, a press at 11,500ms gives 1,500 and opens
                    // the login. A press at 13,000ms gives 3,000, which only resets the counter,
                    // so two more presses are needed.
                    long lastTouch = System.currentTimeMillis() - firstBackpress;
                    if (lastTouch > 2000) {
                        firstBackpress = 0;
                    } else {
                        Operator user = DbAdapter.getInstance(EmentaDigitalOld.this).getUserInSession();
                        // With no session user, or one with code 0, the full LoginActivity opens
                        // without syncing data; otherwise the session user becomes Global's emp
                        // and a LoginDialog is shown. Both results come back to onActivityResult
                        // under 5000.
                        if (user == null || user.getCodigo() == 0) {
                            Intent i = new Intent(EmentaDigitalOld.this, LoginActivity.class);
                            i.putExtra("ignoreSyncData", true);
                            EmentaDigitalOld.this.startActivityForResult(i, 5000);
                            return;
                        } else {
                            Global.getInstance().setEmp(user);
                            Intent i = new Intent(EmentaDigitalOld.this, LoginDialog.class);
                            EmentaDigitalOld.this.startActivityForResult(i, 5000);
                        }
                    }
                }
            }
        });

        // The logo and wallpaper are stored as Base64 in the preferences; an empty value leaves
        // the Global bitmap as it was. BitmapFactory returns null for bytes that are not an image,
        // which falls through to the built-in drawables below.
        String sLogo = prefs.getString("logotipo", "");
        if (!sLogo.isEmpty()) {
            byte[] decodedString = Base64.decode(sLogo, Base64.DEFAULT);
            Global.getInstance().logotipo = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        }

        String sWallpaper = prefs.getString("wallpaper", "");
        if (!sWallpaper.isEmpty()) {
            byte[] decodedString = Base64.decode(sWallpaper, Base64.DEFAULT);
            Global.getInstance().wallpaper = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        }

        LinearLayoutCompat countrylayout = findViewById(R.id.countryscroll).findViewById(R.id.btnIdiomas);
        ArrayList<EmentaIdioma> idiomas = DbAdapter.getInstance(this).getIdiomas();
        ImageView logo = findViewById(R.id.restLogo);
        if (Global.getInstance().logotipo != null) {
            logo.setImageBitmap(Global.getInstance().logotipo);
            logo.setVisibility(View.VISIBLE);
        } else {
            logo.setImageResource(R.drawable.ic_zsrest);
            logo.setVisibility(View.VISIBLE);
        }
        if (Global.getInstance().wallpaper != null) {
            root.setBackground(new BitmapDrawable(getResources(), Global.getInstance().wallpaper));
        } else {
            root.setBackground(ContextCompat.getDrawable(this, R.drawable.bgementa_new));
        }

        LicenseInfo license = DbAdapter.getInstance(this).getLicenseInSession();

        TextView restname = findViewById(R.id.restName);
        restname.setText(license.getDesignacao());
        if (idiomas != null && !idiomas.isEmpty()) {
            // The first language becomes id_country before any flag is tapped.
            int countryPos = 0;
            id_country = idiomas.get(countryPos).getId();
            for (final EmentaIdioma idioma : idiomas) {
                // Inflating with a null parent ignores the layout params of the flag layout's
                // root; the view gets default params from addView.
                @SuppressLint("InflateParams") LinearLayoutCompat flaglayout = (LinearLayoutCompat) LayoutInflater.from(this).inflate(R.layout.flag_layout, null);
                flaglayout.setBackgroundResource(R.drawable.button_transparent);
                // Blocking descendant focus lets the whole flag layout take focus and clicks
                // instead of its inner views.
                flaglayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                ((ImageView) flaglayout.findViewById(R.id.countryflag)).setImageBitmap(idioma.getFlagBitmap());
                TextView id = flaglayout.findViewById(R.id.countryid);
                id.setTag("countryName");
                id.setText(idioma.getId());
                flaglayout.setOnClickListener(view -> {
                    Animation anim = AnimationUtils.loadAnimation(EmentaDigitalOld.this, R.anim.btadd_click);
                    anim.setAnimationListener(new Animation.AnimationListener() {
                        public void onAnimationStart(Animation animation) {
                        }

                        public void onAnimationRepeat(Animation animation) {
                        }

                        // The language is loaded only when the click animation ends, so the press
                        // feedback plays out first.
                        public void onAnimationEnd(Animation arg0) {
                            loadLanguage(idioma.getId());
                        }
                    });
                    view.startAnimation(anim);
                });
                countrylayout.addView(flaglayout);
            }
        }
    }

    /**
     * Called when the action bar fade-in has finished, letting a screen run work once the bar is
     * shown.
     */
    public interface OnActionCompletedListener {
        void onActionCompleted();
    }

    /**
     * The caller's layout must contain actionBar_back, actionBar_checkout with txtCountEmenta, and
     * ementaActionbar. Checkout picks the current price rule through Global.getEmentaRegra, passes
     * its pvp and id_country to EmentaDigitalResumo, and hides the bar first.
     */
    public static void setEmentaActionBar(Activity caller, String id_country, OnActionCompletedListener listener){
        ImageButton btnBack = caller.findViewById(R.id.actionBar_back);
        btnBack.setOnClickListener(view -> {
            view.startAnimation(AnimationUtils.loadAnimation(caller, R.anim.button_click));
            hideEmentaActionBar(caller);
            ActivityCompat.finishAfterTransition(caller);
        });
        Global.getInstance().ementa_checkout = caller.findViewById(R.id.actionBar_checkout);
        // The count badge is raised above its siblings and the button redrawn so the number draws
        // on top of the checkout icon.
        Global.getInstance().ementa_checkout.findViewById(R.id.txtCountEmenta).bringToFront();
        Global.getInstance().ementa_checkout.invalidate();
        Global.getInstance().ementa_checkout.setOnClickListener(view -> {
            view.startAnimation(AnimationUtils.loadAnimation(caller, R.anim.button_click));
            hideEmentaActionBar(caller);
            int pvp = Global.getEmentaRegra(caller, DbAdapter.getInstance(caller).getEmentasRegras()).getPvp();
            Intent i = new Intent(caller, EmentaDigitalResumo.class);
            i.putExtra("id_country", id_country);
            i.putExtra("pvp", pvp);
            caller.startActivity(i);
        });

        Global.getInstance().updateEmentaCheckout(caller, id_country);
        final RelativeLayout bar = caller.findViewById(R.id.ementaActionbar);
        // The fade-in waits 250ms and then runs for 250ms, and the bar is made visible only when
        // the animation starts.
        Animation anim = AnimationUtils.loadAnimation(caller, android.R.anim.fade_in);
        anim.setStartOffset(250);
        anim.setDuration(250);
        anim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                bar.setVisibility(View.VISIBLE);
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation arg0) {
                if (listener != null) {
                    listener.onActionCompleted();
                }
            }
        });
        bar.startAnimation(anim);
    }

    /**
     * The bar is looked up by id, so screens without it are skipped; INVISIBLE keeps its space in
     * the layout.
     */
    public static void hideEmentaActionBar(Activity caller) {
        final RelativeLayout bar = caller.findViewById(R.id.ementaActionbar);
        if (bar != null) {
            if (bar.getVisibility() == View.VISIBLE) {
                bar.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onConnectionStatusChanged(boolean isConnected) {
        super.onConnectionStatusChanged(isConnected);
        // Only when connected and not read-only, and with AprovacaoEmenta set to 1, is the table
        // and seat consumption fetched, with the spinner shown until the callback runs. In every
        // other case the spinner is hidden.
        if (isConnected && !readOnlyMode) {
            if (Global.getInstance().AprovacaoEmenta == 1) {
                showProgress(this);
                Global.fetchConsumo(Global.getInstance().mesa, Global.getInstance().lugar, this, true, (() -> {
                    hideProgress();
                }));
            }
        } else {
            hideProgress();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The chosen language is kept in this screen's id_country as well as sent to the sections
     * screen.
     */
    public void loadLanguage(String id_country) {
        this.id_country = id_country;
        Intent i = new Intent(this, EmentaDigitalSeccao.class);
        i.putExtra("id_country", id_country);
        startActivity(i);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 5000:
                if (resultCode == RESULT_OK) {
                    // Other result codes, such as a cancelled login, leave the menu open and
                    // locked.
                    Global.lockApp(this, 0);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Idle timeout does nothing here, since this is the screen the other menu screens return to
     * when idle.
     */
    @Override
    protected void idleTime() {
    }
}
