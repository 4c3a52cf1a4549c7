/*
 * Downloads the server's configuration and catalogue data into the local database and preferences
 * while showing progress, either at once or after the user picks what to sync. SyncAll starts a
 * background thread that calls the Sync* steps in a fixed order, configuration first. Each step
 * reports through stepSync, which adds to a shared counter and posts a message to a main-looper
 * Handler that turns it into a percentage of MAX_SYNC_STEPS. The volatile step, range and speed
 * strings are written by the sync thread, the menu worker threads and the Api progress listener,
 * and renderSyncProgress draws them on the UI thread. setThreadHandler must run before the thread
 * starts, because stepSync and finishSync post through mHandler; the finish message records the
 * sync date and closes the activity with RESULT_OK after a pause.
 */
package pt.dorririx.zsrestmobile.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.zs.circleloadingview.AnimatedCircleLoadingView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.api.Api;
import pt.dorririx.zsrestmobile.api.CardsComunicator;
import pt.dorririx.zsrestmobile.api.ConfigsComunicator;
import pt.dorririx.zsrestmobile.api.EmentaComunicator;
import pt.dorririx.zsrestmobile.api.FamiliesComunicator;
import pt.dorririx.zsrestmobile.api.GroupOptionsComunicator;
import pt.dorririx.zsrestmobile.api.LicenseComunicator;
import pt.dorririx.zsrestmobile.api.MbwayConfig;
import pt.dorririx.zsrestmobile.api.MbwaySpg;
import pt.dorririx.zsrestmobile.api.MotivosQuebraComunicator;
import pt.dorririx.zsrestmobile.api.OperatorsComunicator;
import pt.dorririx.zsrestmobile.api.ProductsComunicator;
import pt.dorririx.zsrestmobile.api.QuestionarioComunicator;
import pt.dorririx.zsrestmobile.api.ServerVersion;
import pt.dorririx.zsrestmobile.api.SessionComunicator;
import pt.dorririx.zsrestmobile.api.TablesComunicator;
import pt.dorririx.zsrestmobile.api.TiposPagamentoComunicator;
import pt.dorririx.zsrestmobile.entidades.Cartao;
import pt.dorririx.zsrestmobile.entidades.Configs;
import pt.dorririx.zsrestmobile.entidades.EmentaEmenta;
import pt.dorririx.zsrestmobile.entidades.EmentaFamilia;
import pt.dorririx.zsrestmobile.entidades.EmentaIdioma;
import pt.dorririx.zsrestmobile.entidades.EmentaProduto;
import pt.dorririx.zsrestmobile.entidades.EmentaRegra;
import pt.dorririx.zsrestmobile.entidades.EmentaSeccao;
import pt.dorririx.zsrestmobile.entidades.Familia;
import pt.dorririx.zsrestmobile.entidades.GrupoOpcoes;
import pt.dorririx.zsrestmobile.entidades.LicenseInfo;
import pt.dorririx.zsrestmobile.entidades.MotivoQuebra;
import pt.dorririx.zsrestmobile.entidades.Operator;
import pt.dorririx.zsrestmobile.entidades.OrdemPedido;
import pt.dorririx.zsrestmobile.entidades.Questionario;
import pt.dorririx.zsrestmobile.entidades.TipoPagamento;
import pt.dorririx.zsrestmobile.entidades.Zona;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;
import pt.dorririx.zsrestmobile.helpers.Global;
import pt.dorririx.zsrestmobile.helpers.GlobalCaixa;
import pt.dorririx.zsrestmobile.helpers.Logger;

/**
 * Activity that runs the full data sync. The three checkboxes decide whether products (with
 * families and option groups), tables with cards, and menus are fetched; the configs, order,
 * break-reason, license, payment-type and questionnaire steps always run.
 */
public class SyncData extends LanguagePackActivity {


    /**
     * Denominator for the percentage. The steps add 23 units to progress (two per single step,
     * three for tables), so the bar reaches 23*100/24 = 95% during the sync and shows 100% only
     * when finishSync sends 24.
     */
    private static final int MAX_SYNC_STEPS = 24;

    TextView statusMessage;
    TextView statusProgress;
    TextView sync_progress;
    /**
     * Worker thread running the whole sync sequence; SyncAll creates a new one on each call.
     */
    Thread sync;

    /**
     * Main-looper handler built by setThreadHandler; stepSync and finishSync post to it from the
     * sync thread so that the views are only touched on the UI thread.
     */
    Handler mHandler;

    ProgressBar pb;

    /**
     * Found in SyncAll before the thread starts; the handler sets its percent on every message, so
     * it must be assigned by then.
     */
    AnimatedCircleLoadingView anim;

    /**
     * Set when the sync thread begins and read by the handler's finish branch to show the total
     * elapsed time.
     */
    private long syncStartTime;

    /**
     * Parts of the progress line. They are volatile because the sync thread, the menu worker
     * threads and the Api progress listener write them while renderSyncProgress reads them.
     */
    private volatile String currentSyncStep = "";
    private volatile String currentSyncRange = "";
    private volatile String currentSyncSpeed = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sync_data);
        // A touch outside the window does not close the activity while it syncs.
        setFinishOnTouchOutside(false);

        final Intent intent = getIntent();
        statusMessage = findViewById(R.id.login_status_message);
        statusProgress = findViewById(R.id.login_status_progress);
        pb = findViewById(R.id.loginProgress);
        sync_progress = findViewById(R.id.sync_progress_text);

        statusMessage.setText(getString(R.string.SyncLoading)+ "...");

        // Without the syncManual extra the sync starts at once with all three groups checked. With
        // it the checkbox panel is shown and the sync waits for the sync button.
        if(!intent.getBooleanExtra("syncManual",false)) {
            findViewById(R.id.prog).setVisibility(View.VISIBLE);
            findViewById(R.id.manualSync).setVisibility(View.INVISIBLE);
            ((CheckBox) findViewById(R.id.syncProdutos)).setChecked(true);
            ((CheckBox) findViewById(R.id.syncTables)).setChecked(true);
            ((CheckBox) findViewById(R.id.sync_ementa)).setChecked(true);
            // Starts the background sync right away; the checkboxes were all checked just above,
            // so every optional step fetches data.
            SyncAll();
        } else {
            findViewById(R.id.prog).setVisibility(View.INVISIBLE);
            ((CheckBox) findViewById(R.id.syncProdutos)).setChecked(true);
            ((CheckBox) findViewById(R.id.syncTables)).setChecked(true);
            ((CheckBox) findViewById(R.id.sync_ementa)).setChecked(true);
            findViewById(R.id.manualSync).setVisibility(View.VISIBLE);
            // Hides the choice panel before starting, so the checkbox states the Sync* steps read
            // on the worker thread can no longer change.
            findViewById(R.id.btsync).setOnClickListener(v -> {
                findViewById(R.id.prog).setVisibility(View.VISIBLE);
                findViewById(R.id.manualSync).setVisibility(View.INVISIBLE);
                SyncAll();
            });
            findViewById(R.id.btcancel).setOnClickListener(v -> {
                // Cancel closes with RESULT_OK without syncing anything.
                setResult(RESULT_OK);
                finish();
            });
        }

        // Back presses are consumed and ignored, so the activity closes only through cancel, the
        // failure path in SyncAll or the delayed close after finishing.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Do nothing
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    /**
     * Fetches products in pages of ten (1-10, then 11-20, and so on) until a page comes back null
     * or empty. With the products box unchecked nothing is fetched, but the step still adds its
     * two progress units.
     */
    private void SyncProducts() {
        long t0 = System.currentTimeMillis();
        currentSyncStep = getString(R.string.syncProdutos);
        stepSync(currentSyncStep, 0, 1);
        final int range = 10;
        if (((CheckBox) findViewById(R.id.syncProdutos)).isChecked()) {
            // Empties the products cache directory before refetching; its result is ignored,
            // including false when the directory does not exist.
            deleteDir(new java.io.File(getCacheDir(), "products"));
            ArrayList products;
            int start = 1;
            int end = range;
            boolean firstBatch = true;
            while (true) {
                // Range shown after the step name, e.g. "(11 - 20)" on the second pass.
                currentSyncRange = "(" + start + " - " + end + ")";
                renderSyncProgress();
                Logger.log("SyncData", "Requesting products from " + start + " to " + end);
                products = ProductsComunicator.getInstance().getProducts(this, start, end);
                if (products == null || products.isEmpty())
                    break;

                Logger.log("SyncData", "Received " + products.size() + " products. Inserting...");
                // The table is cleared here, after the first page has arrived, rather than before
                // the loop, so the stored products stay if the very first request returns nothing.
                if (firstBatch) {
                    DbAdapter.getInstance(this).clearProdutos();
                    firstBatch = false;
                }
                DbAdapter.getInstance(this).insertProdutos(products);

                start += range;
                end += range;
            }
            Logger.log("SyncData", "No more products or error.");
        }
        // Operation 1 marks the processing half of the step; it keeps the last download speed on
        // screen.
        stepSync(currentSyncStep, 1, 1);
        long t1 = System.currentTimeMillis();
        Logger.log("SyncData", "Total Products Sync Time: " + (t1 - t0) + "ms");
    }


    /**
     * Always runs. The table is cleared and refilled only when the fetch returns a list: null
     * leaves the stored rows alone, while an empty list leaves the table empty.
     */
    private void SyncOrdensPedidos() {
        currentSyncStep = getString(R.string.syncOrdensPedidos);
        stepSync(currentSyncStep, 0, 1);
        ArrayList<OrdemPedido> ordens = ProductsComunicator.getInstance().getOrdensPedido(this);
        stepSync(currentSyncStep, 1, 1);
        if (ordens != null) {
            DbAdapter.getInstance(this).clearOrdensPedidos();
            DbAdapter.getInstance(this).insertOrdensPedidos(ordens);
        }
    }

    /**
     * Always runs and follows the same rule: null keeps the stored reasons, and any list, even an
     * empty one, replaces them.
     */
    private void SyncMotivosQuebra() {
        currentSyncStep = getString(R.string.syncMotivosQuebra);
        stepSync(currentSyncStep, 0, 1);
        ArrayList<MotivoQuebra> motivos = MotivosQuebraComunicator.getInstance().getAllMotivos(this);
        stepSync(currentSyncStep, 1, 1);
        if (motivos != null) {
            DbAdapter.getInstance(this).clearMotivos();
            DbAdapter.getInstance(this).insertMotivosQuebra(motivos);
        }
    }

    /**
     * Tied to the products checkbox. When it is unchecked, families stays null and the stored
     * families are left as they are.
     */
    private void SyncFamilies() {
        currentSyncStep = getString(R.string.syncFamilias);
        stepSync(currentSyncStep, 0, 1);
        ArrayList<Familia> families = null;
        if (((CheckBox) findViewById(R.id.syncProdutos)).isChecked()) {
            families = FamiliesComunicator.getInstance().getAllFamilies(this);
        }
        stepSync(currentSyncStep, 1, 1);
        if (families != null) {
            DbAdapter.getInstance(this).clearFamilias();
            DbAdapter.getInstance(this).insertFamilias(families);
        }
    }

    /**
     * Zones and cards are fetched only when the tables box is checked. Progress gets 2 at the
     * start and 1 at the end, three units, one more than the other steps. Each list is written
     * only when its fetch returns non-null.
     */
    private void SyncTables() {
        currentSyncStep = getString(R.string.syncTables);
        stepSync(currentSyncStep, 0, 2);
        ArrayList<Zona> zonas = null;
        ArrayList<Cartao> cartoes = null;
        if (((CheckBox) findViewById(R.id.syncTables)).isChecked()) {
            // SyncConfigs runs earlier in SyncAll and may reset this preference to the resource
            // default, so the value read here follows the freshly synced configuration.
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            boolean useMapaMesas = sharedPreferences.getBoolean(getString(R.string.pref_key_use_mapa_mesas),
                    getResources().getBoolean(R.bool.default_pref_enable_mapa_mesas));
            zonas = TablesComunicator.getInstance().getAllZonas(this, useMapaMesas);
        }
        if (zonas != null) {
            // Zones use a combined clear-and-insert call; cards below use an explicit clear
            // followed by an insert.
            DbAdapter.getInstance(this).insertZonasWithClear(zonas);
        }
        if (((CheckBox) findViewById(R.id.syncTables)).isChecked()) {
            cartoes = CardsComunicator.getInstance().getAllCards(this);
        }
        if (cartoes != null) {
            DbAdapter.getInstance(this).clearCartoes();
            DbAdapter.getInstance(this).insertCartoes(cartoes);
        }
        stepSync(currentSyncStep, 1, 1);
    }

    /**
     * Also tied to the products checkbox. A null result, from an unchecked box or from the fetch,
     * leaves the stored groups unchanged.
     */
    private void SyncGroupOptions() {
        currentSyncStep = getString(R.string.syncGroups);
        stepSync(currentSyncStep, 0, 1);
        ArrayList<GrupoOpcoes> grupoOpcoes = null;
        if (((CheckBox) findViewById(R.id.syncProdutos)).isChecked()) {
            grupoOpcoes = GroupOptionsComunicator.getInstance().getAllOptions(this);
        }
        stepSync(currentSyncStep, 1, 1);
        if (grupoOpcoes != null) {
            DbAdapter.getInstance(this).clearGrupos();
            DbAdapter.getInstance(this).insertGrupos(grupoOpcoes);
        }
    }

    /**
     * Falls back to an empty LicenseInfo when the server returns nothing, so the session operator
     * and Global still receive an object and isMyPOS can be called without a null check.
     */
    private void SyncLicenseData() {
        currentSyncStep = getString(R.string.sync_license);
        stepSync(currentSyncStep, 0, 1);
        LicenseInfo licenseInfo = LicenseComunicator.getInstance().getLicenseData(this);
        stepSync(currentSyncStep, 1, 1);
        if (licenseInfo == null) {
            licenseInfo = new LicenseInfo();
        }
        // The license is attached to the operator currently in session; with no session operator,
        // only the preference and Global are updated.
        Operator userInSession = DbAdapter.getInstance(this).getUserInSession();

        if (userInSession != null) {
            DbAdapter.getInstance(this).setUserInSession(userInSession, licenseInfo);
        }
        // A value of 0 turns the pref_key_mypos_enabled preference off with a synchronous commit;
        // any other value leaves the preference as it was.
        if (licenseInfo.isMyPOS() == 0) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(
                    getString(R.string.pref_key_mypos_enabled),
                    false).commit();
        }
        Global.getInstance().setLicenciamento(licenseInfo);
    }

    /**
     * Deletes a file or a directory tree depth-first, children before the directory itself, since
     * File.delete fails on a non-empty directory. Returns false for null, for a path that is
     * neither a file nor a directory, and as soon as any child fails, leaving the remaining
     * entries in place.
     */
    private static boolean deleteDir(File dir) {
        if (dir != null) {
            if (dir.isDirectory()) {
                // list() can return null on an I/O error; the directory's own delete is still
                // attempted.
                String[] children = dir.list();
                if (children != null) {
                    for (String child : children) {
                        boolean success = deleteDir(new File(dir, child));
                        if (!success) {
                            return false;
                        }
                    }
                }
                return dir.delete();
            } else if (dir.isFile()) {
                return dir.delete();
            }
        }
        return false;
    }

    /**
     * Writes each wallpaper in the list to cacheDir/wallpapers as wallpaper_1, wallpaper_2 and so
     * on. The first entry is base64 image data already; each later entry is passed to
     * ConfigsComunicator.getWallpaper, whose base64 result is decoded. The counter advances even
     * for null or empty entries, so a file's number matches its 1-based position in the list.
     */
    private static void saveWallpapersToCache(Context context, ArrayList<String> wallpapers) {
        try {
            File dir = new File(context.getCacheDir(), "wallpapers");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            int i = 1;
            for (String wp : wallpapers) {
                if (wp != null && !wp.isEmpty()) {
                    if (i > 1) {
                        wp = ConfigsComunicator.getInstance().getWallpaper(context, wp);
                    }
                    if (wp != null && !wp.isEmpty()) {
                        // Each image has its own try, so one bad entry is logged and skipped
                        // without stopping the rest.
                        try {
                            byte[] encodeByte = Base64.decode(wp, Base64.DEFAULT);
                            Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
                            File file = new File(dir, "wallpaper_" + i);
                            FileOutputStream out = new FileOutputStream(file);
                            // The decoded bitmap is re-encoded as PNG rather than the raw bytes
                            // being written; PNG is lossless, so the quality value of 100 has no
                            // effect.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                            out.flush();
                            out.close();
                        } catch (Exception e) {
                            Logger.w(e);
                        }
                    }
                }
                ++i;
            }
        } catch (Exception e) {
            Logger.w(e);
        }
    }


    /**
     * Persists a Configs object into the default SharedPreferences through one editor, and mirrors
     * most values into the Global singleton so running code can use them without reloading
     * preferences. A null configs does nothing. The editor is committed before the wallpaper cache
     * is rebuilt on the calling thread, which can involve ConfigsComunicator calls.
     */
    public static void setConfigs(Context activity, Configs configs) {
        if (configs != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
            SharedPreferences.Editor editor = prefs.edit();

            // Keys that depend on the flag list are removed first, so a key the server no longer
            // enables does not survive from an earlier sync. A later put for the same key in this
            // editor overrides the remove.
            editor.remove("recargakiPayguru");
            editor.remove("biipPay");
            editor.remove("sumupPaymentsAvailable");
            editor.remove("wordlinePaymentsAvailable");
            editor.remove("epayPaymentsAvailable");
            editor.remove("menusV2");

            List<Integer> flags = configs.getFlags();
            if (flags != null) {
                for (Integer flag : flags) {
                    // Each recognised flag code turns on one key, and other codes are ignored. For
                    // sumupPaymentsAvailable and wordlinePaymentsAvailable the puts further down
                    // replace what this loop set, because the editor keeps the last put for each
                    // key.
                    if (flag == 151) {
                        editor.putBoolean("recargakiPayguru", true);
                    } else if (flag == 159) {
                        editor.putBoolean("sumupPaymentsAvailable", true);
                    } else if (flag == 161) {
                        editor.putBoolean("wordlinePaymentsAvailable", true);
                    } else if (flag == 174) {
                        editor.putBoolean("epayPaymentsAvailable", true);
                    }
                }
            }
            editor.putBoolean("biipPay", configs.isBiipPay());
            editor.putBoolean("menusV2", configs.useMenusV2());
            editor.putBoolean("sumupPaymentsAvailable", configs.sumUpPaymentsAvailable());
            // When that payment kind is unavailable, the user's own choice under its preference
            // key is removed, so it reverts to its default.
            if (!configs.sumUpPaymentsAvailable()) {
                editor.remove(activity.getString(pt.dorririx.zsrestmobile.R.string.pref_key_sumup_payments));
            }
            editor.putBoolean("wordlinePaymentsAvailable", configs.wordlinePaymentsAvailable());
            if (!configs.wordlinePaymentsAvailable()) {
                editor.remove(activity.getString(pt.dorririx.zsrestmobile.R.string.pref_key_wordline_payments));
            }
            // With table drawing off, the map-of-tables preference is forced back to the resource
            // default instead of keeping the user's choice.
            editor.putBoolean(activity.getString(pt.dorririx.zsrestmobile.R.string.pref_key_desenho_mesas_mobile_interface), configs.isDesenhoMesas());
            if (!configs.isDesenhoMesas())
                editor.putBoolean(activity.getString(pt.dorririx.zsrestmobile.R.string.pref_key_use_mapa_mesas), activity.getResources().getBoolean(pt.dorririx.zsrestmobile.R.bool.default_pref_enable_mapa_mesas));
            // The regex matches a literal backslash, n, backslash, r sequence in the text, not
            // real control characters. Two words separated by those four typed characters become
            // two lines joined by CR LF.
            editor.putString("ticketPrefTitle", configs.getTitulo().replaceAll("\\\\n\\\\r", "\r\n"));
            editor.putString("ticketPrefHeader", configs.getCabecalho().replaceAll("\\\\n\\\\r", "\r\n"));
            editor.putString("ticketPrefFooter", configs.getRodape().replaceAll("\\\\n\\\\r", "\r\n"));

            editor.putInt("numposto", configs.getPosto());
            Global.getInstance().Posto = (configs.getPosto());
            editor.putInt("vendabalcao", configs.getVendabalcao());

            // Logo, wallpaper and banner follow one pattern: non-empty base64 is decoded into a
            // Global bitmap and the raw string is kept in preferences. Empty text or any exception
            // clears both, so the stored string and the Global bitmap are reset together.
            try {
                if (configs.getLogotipo() != null && !configs.getLogotipo().isEmpty()) {
                    Logger.log("log", "Got Logotipo");
                    byte[] encodeByte = Base64.decode(configs.getLogotipo(), Base64.DEFAULT);
                    Global.getInstance().logotipo = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
                    editor.putString("logotipo", configs.getLogotipo());
                } else {
                    Global.getInstance().logotipo = null;
                    editor.putString("logotipo", null);
                }
            } catch (Exception e) {
                Global.getInstance().logotipo = null;
                editor.putString("logotipo", null);
            }

            try {
                if (configs.getWallpaper() != null && !configs.getWallpaper().isEmpty()) {
                    Logger.log("log", "Got Wallpaper");
                    byte[] encodeByte = Base64.decode(configs.getWallpaper(), Base64.DEFAULT);
                    Global.getInstance().wallpaper = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
                    editor.putString("wallpaper", configs.getWallpaper());
                } else {
                    Global.getInstance().wallpaper = null;
                    editor.putString("wallpaper", null);
                }
            } catch (Exception e) {
                Global.getInstance().wallpaper = null;
                editor.putString("wallpaper", null);
            }
            try {
                if (configs.getBanner() != null && !configs.getBanner().isEmpty()) {
                    Logger.log("log", "Got Banner");
                    byte[] encodeByte = Base64.decode(configs.getBanner(), Base64.DEFAULT);
                    Global.getInstance().banner = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
                    editor.putString("banner", configs.getBanner());
                } else {
                    Global.getInstance().banner = null;
                    editor.putString("banner", null);
                }
            } catch (Exception e) {
                Global.getInstance().banner = null;
                editor.putString("banner", null);
            }

            editor.putInt("meowallet", configs.getMeowallet());
            editor.putInt("meosandbox", configs.getMeosandbox());
            editor.putInt("autorizaconta", configs.getAutorizaconta());
            editor.putInt("seamless", configs.getSeamless());
            editor.putInt("seamlessdemo", configs.getSeamlessdemo());
            editor.putString("seamlessterminal", configs.getSeamlessterminal());
            editor.putString("seamlesspass", configs.getSeamlesspass());
            editor.putString("seamlessid", configs.getSeamlessid());

            editor.putString("prefMoedaSymbol", configs.getMoeda());
            Global.getInstance().MOEDA = (configs.getMoeda());
            editor.putString("prefMoedaExt", configs.getMoedaext());
            Global.getInstance().MOEDAEXT = (configs.getMoedaext());
            // Several integer settings become booleans by comparison with 1 (here, and for
            // useprecos, useDisponibilidadeProdutos and usefreebee), so only exactly 1 counts as
            // on.
            editor.putBoolean("prefNacional", configs.getPortugal() == 1);
            Global.getInstance().isNacional = configs.getPortugal() == 1;
            editor.putInt("precosazero", configs.getPrecosazero());
            Global.getInstance().PrecosZero = (configs.getPrecosazero());
            editor.putFloat("precovariavel", configs.getPrecovariavel());
            Global.getInstance().PrecoVariavel = (configs.getPrecovariavel());


            editor.putString("versaoservidor", configs.getVersaoservidor());
            ServerVersion.set(configs.getVersaoservidor());


            editor.putString("nifptkey", configs.getNifptkey());
            Global.getInstance().KeyNifPT = (configs.getNifptkey());
            editor.putString("ApiNIF", configs.getApinif());
            editor.putString("ApiLogin", configs.getApilogin());
            editor.putString("ApiPass", configs.getApipass());
            editor.putInt("pessoasMesa", configs.getPessoasMesa());
            Global.getInstance().pessoasMesa = (configs.getPessoasMesa());
            editor.putInt("OrdenacaoProdutos", configs.getOrdenacaoProdutos());
            Global.getInstance().OrdenacaoProdutos = (configs.getOrdenacaoProdutos());
            editor.putInt("validarmesa", configs.getValidarmesa());
            Global.getInstance().ValidarMesa = (configs.getValidarmesa());
            editor.putInt("bloquearmesas", configs.getBloquearmesa());
            Global.getInstance().BloquearMesas = (configs.getBloquearmesa());
            editor.putInt("aprovacaoementa", configs.getAprovacaoementa());
            Global.getInstance().AprovacaoEmenta = (configs.getAprovacaoementa());

            if (configs.getDbhost().contains("127.0.0.1") || configs.getDbhost().contains("0.0.0.0")) {
                try {
                    URI uri = new URI("http://" + Api.serverURL + "/");
                    configs.setDbhost(configs.getDbhost().replace("127.0.0.1", uri.getHost()).replace("0.0.0.0", uri.getHost()));
                } catch (Exception e) {
                    Logger.w(e);
                }
            }

            editor.putString("dbhost", configs.getDbhost());
            editor.putString("dbuser", configs.getDbuser());
            editor.putString("dbpwd", configs.getDbpwd());
            editor.putInt("usesessoes", configs.getUsesessoes());
            Global.getInstance().UseSessions = (configs.getUsesessoes());
            editor.putInt("validarsessao", configs.getValidarsessao());
            Global.getInstance().ValidarSessao = (configs.getValidarsessao());
            editor.putString("horalimite", configs.getHoralimite());
            Global.getInstance().HoraLimite = (configs.getHoralimite());
            editor.putInt("useprecos", configs.getUseprecos());
            Global.getInstance().showPrecoProdutos = (configs.getUseprecos() == 1);

            editor.putString("countryCode", configs.getCountryCode());
            Global.getInstance().countryCode = (configs.getCountryCode());

            editor.putString("zonasPosto", configs.getZonasPosto());
            Global.getInstance().setZonasPosto(configs.getZonasPosto());

            editor.putInt("brokerPort", configs.getBrokerPort());
            Global.getInstance().brokerPort = (configs.getBrokerPort());

            editor.putInt("armazem", configs.getArmazem());
            Global.getInstance().armazem = (configs.getArmazem());

            editor.putInt("imprimirmenus", configs.getImprimirmenus());
            Global.getInstance().imprimirmenus = (configs.getImprimirmenus());

            editor.putInt("tipogravacao", configs.getTipogravacao());
            Global.getInstance().TipoGravacaoCartoes = (configs.getTipogravacao());

            editor.putInt("vendersemstock", configs.getVendersemstock());
            Global.getInstance().VenderSemStock = (configs.getVendersemstock());

            editor.putInt("useDisponibilidadeProdutos", configs.getUseDisponibilidadeProdutos());
            Global.getInstance().useDisponibilidadeProdutos = (configs.getUseDisponibilidadeProdutos() == 1);

            editor.putInt("cartoesAssociados", configs.getCartoesassociados());
            Global.getInstance().cartoesAssociados = (configs.getCartoesassociados());

            editor.putInt("use_gorjeta", configs.getUse_gorjeta());
            Global.getInstance().useGorjeta = configs.getUse_gorjeta();

            editor.putInt("gorjeta_pouco", configs.getGorjeta_pouco());
            Global.getInstance().gorjetaTaxaPouco = configs.getGorjeta_pouco();

            editor.putInt("gorjeta_satisfeito", configs.getGorjeta_satisfeito());
            Global.getInstance().gorjetaTaxaSatisfeito = configs.getGorjeta_satisfeito();

            editor.putInt("gorjeta_muito", configs.getGorjeta_muito());
            Global.getInstance().gorjetaTaxaMuito = configs.getGorjeta_muito();

            editor.putFloat("gorjeta_iva", configs.getGorjeta_iva());
            Global.getInstance().gorjetaIva = configs.getGorjeta_iva();

            editor.putInt("gorjeta_contabilizar", configs.getGorjeta_contabilizar());
            Global.getInstance().gorjetaContabilizar = configs.getGorjeta_contabilizar();

            editor.putInt("use_freebee", configs.getUsefreebee());
            Global.getInstance().useFreebee = (configs.getUsefreebee() == 1);

            // When this feature is off, pref_key_zicket_balance is forced to false, so that
            // setting cannot stay on without it.
            boolean zicket = configs.getUseZicket();
            editor.putBoolean("use_zicket", zicket);
            Global.getInstance().useZicket = zicket;
            if (!zicket)
                editor.putBoolean(activity.getString(pt.dorririx.zsrestmobile.R.string.pref_key_zicket_balance), false);

            editor.putInt("permiteanulacoes", configs.getPermiteanulacoes());
            Global.getInstance().permiteanulacoes = configs.getPermiteanulacoes();

            editor.putInt("activarcartoes", configs.getActivarcartoes());
            Global.getInstance().activarcartoes = configs.getActivarcartoes();

            editor.putInt("sistemaMenus", configs.getSistemaMenus());
            Global.getInstance().setSistemaMenus(configs.getSistemaMenus());

            editor.putBoolean("GorjetaCM", configs.isGorjetaCM());
            editor.putInt("MBWay", configs.getMbway());
            editor.putInt("MBWayTpa", configs.getMbwaytpa());

            // Configuração MB Way (DPG): JSON em base64; se a leitura falhar, as preferências MB Way são limpas.
            try {
                String configStr = new String(Base64.decode(configs.getDpg(), Base64.DEFAULT));
                MbwayConfig mbwayData = new Gson().fromJson(configStr, MbwayConfig.class);

                // Gson returns null for empty JSON input, and that disables both modes. A parsed
                // config without an spg section leaves all six keys as they were.
                if (mbwayData == null) {
                    editor.putBoolean("MBWayUseLusopay", false);
                    editor.putBoolean("MBWaySPGEnabled", false);
                    editor.putBoolean("MBWayLusopayStaging", false);
                    editor.putString("MBWayLusopayGUID", "");
                    editor.putString("MBWaySPGBearer", "");
                    editor.putString("MBWaySPGClientId", "");
                } else {
                    MbwaySpg spgData = mbwayData.getSpg();
                    if (spgData != null) {
                        // Boolean.TRUE.equals treats a missing lusopay value as false. Exactly one
                        // of MBWayUseLusopay and MBWaySPGEnabled ends up true. In the first mode
                        // the client id is stored as the GUID; in the second it is stored with the
                        // bearer, and staging is forced off.
                        boolean useLusopay = Boolean.TRUE.equals(spgData.getLusopay());
                        editor.putBoolean("MBWayUseLusopay", useLusopay);
                        editor.putBoolean("MBWaySPGEnabled", !useLusopay);
                        if (useLusopay) {
                            editor.putBoolean("MBWayLusopayStaging", Boolean.TRUE.equals(spgData.getLusopayStaging()));
                            editor.putString("MBWayLusopayGUID", spgData.getClientId());
                        } else {
                            editor.putString("MBWaySPGBearer", spgData.getBearer());
                            editor.putString("MBWaySPGClientId", spgData.getClientId());
                            editor.putBoolean("MBWayLusopayStaging", false);
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure, such as base64 or JSON that cannot be parsed, resets every one of
                // the six keys so no partial configuration remains.
                Logger.e(e);
                editor.putBoolean("MBWaySPGEnabled", false);
                editor.putBoolean("MBWayUseLusopay", false);
                editor.putBoolean("MBWayLusopayStaging", false);
                editor.putString("MBWayLusopayGUID", "");
                editor.putString("MBWaySPGBearer", "");
                editor.putString("MBWaySPGClientId", "");
            }

            // commit writes synchronously, so the preferences are on disk before the wallpaper
            // work starts and before SyncAll moves on to the next step.
            editor.commit();

            // The wallpaper cache is wiped and rebuilt on every call, so files from an earlier
            // configuration never remain.
            deleteDir(new File(activity.getCacheDir(), "wallpapers"));
            //If getWallpapers is null, create a new ArrayList
            if (configs.getWallpapers() == null) {
                // A null list is replaced so the insert below always has a list to work on.
                configs.setWallpapers(new ArrayList<>());
            }
            // Inserting the single wallpaper at index 0 mutates the configs object. That wallpaper
            // becomes wallpaper_1 and the list's own entries follow from wallpaper_2, even when
            // the single wallpaper is empty and therefore skipped.
            configs.getWallpapers().add(0, configs.getWallpaper());
            saveWallpapersToCache(activity, configs.getWallpapers());
        }
    }

    /**
     * Runs first in SyncAll. A null result from the server makes setConfigs do nothing, so the
     * previous preferences stay.
     */
    private void SyncConfigs() {
        currentSyncStep = getString(R.string.sync_configs);
        stepSync(currentSyncStep, 0, 1);
        Configs configs = ConfigsComunicator.getInstance().getConfigs(this);
        stepSync(currentSyncStep, 1, 1);
        setConfigs(this, configs);
    }

    /**
     * Menus are fetched only when the menu box is checked. When it is, ementas is never null
     * afterwards, so the menu table is always cleared and rebuilt. With no menus on the server,
     * one default menu with code 0 and name "Principal" is built from getEmenta() without a code;
     * otherwise each menu gets its sections from getEmenta(code).
     */
    private void SyncEmenta() {
        currentSyncStep = getString(R.string.sync_ementa);
        stepSync(currentSyncStep, 0, 1);

        EmentaComunicator ementaComunicator = new EmentaComunicator(this);
        ArrayList<EmentaRegra> regras = null;
        ArrayList<EmentaEmenta> ementas = null;
        ArrayList<EmentaIdioma> idiomas = null;

        if (((CheckBox) findViewById(R.id.sync_ementa)).isChecked()) {
            regras = ementaComunicator.getRegras();
            ementas = ementaComunicator.getEmentas();
            if (ementas == null || ementas.isEmpty()) {
                ementas = new ArrayList<>();
                EmentaEmenta ementa = new EmentaEmenta();
                ementa.setCodigo(0);
                ementa.setNome("Principal");
                ementa.setSync(0);
                ementa.setSeccoes(ementaComunicator.getEmenta());
                ementas.add(ementa);
            } else {
                for (EmentaEmenta ementa : ementas) {
                    ementa.setSeccoes(ementaComunicator.getEmenta(ementa.getCodigo()));
                }
            }
            idiomas = ementaComunicator.getIdiomas();
        }
        stepSync(currentSyncStep, 1, 1);

        //Limpar tabela de ementas
        if (ementas != null) {
            DbAdapter.getInstance(this).clearEmenta();
        }

        if (regras != null) {
            DbAdapter.getInstance(this).insertEmentaRegras(regras);
        }

        if (ementas != null) {
            // Eight worker threads fetch the full product details in parallel. The pool is created
            // even when there is nothing to fetch, and it is shut down at the end either way.
            ExecutorService executor = Executors.newFixedThreadPool(8);

            List<EmentaProduto> p = new ArrayList<>();

            // Sections are written menu by menu, while the product stubs of every family in every
            // section of all menus go into one list. A product listed in two places is therefore
            // fetched and inserted twice.
            for (EmentaEmenta ementa : ementas) {
                if (ementa.getSeccoes() == null || ementa.getSeccoes().isEmpty()) continue;
                DbAdapter.getInstance(this).insertEmentaSeccao(ementa.getSeccoes());

                for (EmentaSeccao seccao : ementa.getSeccoes()) {
                    for (EmentaFamilia familia : seccao.getFamilias()) {
                        p.addAll(familia.getProdutos());
                    }
                }
            }

            if (!p.isEmpty()) {
                final int total = p.size();
                // The latch counts one per product and is counted down in finally, so a task that
                // throws still releases the wait. The counter drives the range text, e.g.
                // "(37/120)".
                final CountDownLatch latch = new CountDownLatch(total);
                final AtomicInteger counter = new AtomicInteger(0);

                for (EmentaProduto ep : p) {
                    executor.submit(() -> {
                        try {
                            EmentaProduto eprod = ementaComunicator.getProduto(ep.getCod_produto(), ep.getFamilia());

                            if (eprod != null) {
                                // The position comes from the section listing, not from the detail
                                // fetch, so the product keeps its place in the menu.
                                eprod.setPosicao(ep.getPosicao());
                                // Inserts are serialised on the object DbAdapter.getInstance
                                // returns, because up to eight tasks can finish at once. The
                                // network fetches themselves run without the lock.
                                synchronized (DbAdapter.getInstance(this)) {
                                    DbAdapter.getInstance(this).insertEmentaProduto(eprod);
                                }
                            }
                        } finally {
                            int n = counter.incrementAndGet();
                            currentSyncRange = String.format(Locale.US, "(%d/%d)", n, total);
                            renderSyncProgress();
                            latch.countDown();
                        }
                    });
                }

                try {
                    latch.await(); // Espera que todos os produtos de todas as ementas terminem
                } catch (InterruptedException e) {
                    // On interruption the wait ends early; shutdown does not cancel tasks already
                    // submitted, so they keep running.
                    Logger.w(e);
                }
            }
            executor.shutdown();
        }

        if (idiomas != null) {
            DbAdapter.getInstance(this).insertIdiomas(idiomas);
        }
    }
    /**
     * Always runs. No clear happens in this step; a null list skips the insert, and what
     * insertPagamentos does with existing rows depends on DbAdapter.
     */
    private void SyncTiposPagamento() {

        currentSyncStep = getString(R.string.sync_tipos_pagamento);
        stepSync(currentSyncStep, 0, 1);

        TiposPagamentoComunicator tiposPagamentoComunicator = TiposPagamentoComunicator.getInstance();
        ArrayList<TipoPagamento> tiposPagamentos = tiposPagamentoComunicator.getAllPagamentos(this);

        stepSync(currentSyncStep, 1, 1);
        if (tiposPagamentos != null) {
            DbAdapter.getInstance(this).insertPagamentos(tiposPagamentos);
        }
    }

    /**
     * Always runs; a null questionnaire leaves the stored one untouched.
     */
    private void SyncQuestionario() {
        currentSyncStep = getString(R.string.sync_questionario);
        stepSync(currentSyncStep, 0, 1);

        Questionario questionario = new QuestionarioComunicator(this).getQuestionario();

        stepSync(currentSyncStep, 1, 1);
        if (questionario != null) {
            DbAdapter.getInstance(this).insertQuestionario(questionario);
        }
    }

    /**
     * Swaps the content for the circular progress view, builds the handler, registers the download
     * listener and launches the worker thread. On that thread the steps run strictly in sequence.
     * Configs come first because SyncTables reads a preference that setConfigs may reset; the
     * session status is fetched last, just before finishSync.
     */
    public void SyncAll() {
        findViewById(R.id.sync_image).setVisibility(View.GONE);
        findViewById(R.id.content).setVisibility(View.GONE);
        anim = findViewById(R.id.circle_loading_view);
        anim.startDeterminate();
        // Must run before the thread starts, because the first stepSync calls
        // mHandler.obtainMessage straight away.
        setThreadHandler();
        // The listener receives bytes loaded and a speed, and the speed is multiplied by 1024
        // before formatting. A speed of 2048 shows as "2.00 MB/s", and 1536 bytes loaded as "1.50
        // KB".
        Api.setProgressListener((name, loaded, speed) -> {
            currentSyncSpeed = formatBytes(loaded, "") + " - " + formatBytes(speed * 1024.0, "/s");
            renderSyncProgress();
        });
        sync = new Thread(() -> {
            syncStartTime = System.currentTimeMillis();
            try {
                // Reset so that a sync started again in this activity begins from 0%.
                progress = 0;
                // An exception from startEmp ends the sync before ClearAllConsumo removes any
                // local data.
                OperatorsComunicator.getInstance().startEmp(this, Global.getInstance().getEmpID());
                DbAdapter.getInstance(this).ClearAllConsumo();
                SyncConfigs();
                SyncProducts();
                SyncOrdensPedidos();
                SyncFamilies();
                SyncMotivosQuebra();
                SyncTables();
                SyncGroupOptions();
                SyncLicenseData();
                SyncEmenta();
                SyncTiposPagamento();
                SyncQuestionario();
                // The status is fetched with the application context and stored in GlobalCaixa. An
                // exception here, as in any step, takes the failure path, and the finish message
                // is never sent.
                SessionComunicator.TopStatus.Status tstatus = SessionComunicator.getInstance()
                        .getStatus(getApplicationContext());
                GlobalCaixa.getInstance().setStatus(tstatus);
                long elapsed = System.currentTimeMillis() - syncStartTime;
                Logger.log("SyncData", "GRAND TOTAL Sync Time: " + elapsed + "ms");
                finishSync();
            } catch (Exception e) {
                Logger.w(e);
                // A failed manual sync closes like its cancel button; any other sync reports
                // that it did not finish.
                runOnUiThread(() -> {
                    if (getIntent().getBooleanExtra("syncManual", false)) setResult(RESULT_OK);
                    finish();
                });
            }
        });
        sync.start();
    }

   /**
    * Handler on the main looper that turns each message into UI state. progress is scaled by
    * integer division against MAX_SYNC_STEPS: 12 becomes 12*100/24 = 50%. Operation 0 shows the
    * loading text and download icon; any other value shows the processing text and icon.
    */
   public void setThreadHandler() {
       mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {

                Bundle data = msg.getData();
                int fin = data.getInt("progress");
                fin = (fin * 100) / MAX_SYNC_STEPS;
                String status = data.getString("status", "");

                boolean finish = data.getBoolean("finish", false);

                int operation = data.getInt("operation");

                if (operation == 0)
                    statusMessage.setText(" " + getString(R.string.SyncLoading) + " " + status + "...");
                else
                    statusMessage.setText(" " + getString(R.string.SyncProcessing) + " " + status + "...");
                statusProgress.setText(fin + "%");
                pb.setProgress(fin);
                anim.setPercent(fin);
                if (operation == 0)
                    statusMessage.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_download, 0, 0, 0);
                else
                    statusMessage.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_processing, 0, 0, 0);
                // Only finishSync's message takes this branch. It replaces the step text, saves
                // the sync date and schedules the close.
                if (finish) {
                    statusMessage.setText(" " + getString(R.string.SyncFinished));
                    long total = System.currentTimeMillis() - syncStartTime;
                    sync_progress.setText(" " + getString(R.string.SyncFinished) + "\n" +
                            getString(R.string.SyncTotalTime, formatDuration(total)));
                    statusProgress.setText("100%");
                    statusMessage.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check, 0, 0, 0);

                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(SyncData.this);
                    // lastFullSync is stored as dd-MM-yyyy text formatted with the device locale.
                    String today = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
                    SharedPreferences.Editor ed = sp.edit();
                    ed.putString("lastFullSync", today);
                    ed.putBoolean("forceSync", false);
                    ed.commit();
                    // forceSync is set false both in the editor above and by this second commit,
                    // so it ends up false either way.
                    PreferenceManager.getDefaultSharedPreferences(SyncData.this)
                            .edit().putBoolean("forceSync", false).commit();

                    // Pequena pausa para o utilizador ver o resultado, depois fecha
                    new Thread(() -> {
                        // The pause runs on its own thread so the UI thread stays free to draw the
                        // finished state; an interruption only shortens the wait.
                        try { Thread.sleep(4000); } catch (InterruptedException ignored) {}
                        runOnUiThread(() -> { setResult(RESULT_OK); finish(); });
                    }).start();
                }
            }
        };
   }

    /**
     * Divides by 1024 until the value is below 1024 or GB is reached, then prints two decimals
     * with Locale.US so the separator is a dot. 1536 gives "1.50 KB" and 5 gives "5.00 B"; larger
     * values stay in GB, e.g. 2048 GB prints "2048.00 GB".
     */
    private static String formatBytes(double bytes, String suffix) {
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        while (bytes >= 1024.0 && unit < units.length - 1) {
            bytes /= 1024.0;
            unit++;
        }
        return String.format(java.util.Locale.US, "%.2f %s%s", bytes, units[unit], suffix);
    }

    /**
     * Counts whole seconds only, dropping the milliseconds, and omits leading units that are zero.
     * 3725000 ms gives "1h 2m 5s", 65000 gives "1m 5s", and 999 gives "0s".
     */
    private String formatDuration(long millis) {
        long s = millis / 1000;
        long h = s / 3600;
        long m = (s % 3600) / 60;
        long sec = s % 60;
        if (h > 0) return h + "h " + m + "m " + sec + "s";
        if (m > 0) return m + "m " + sec + "s";
        return sec + "s";
    }

    /**
     * Copies the three volatile parts on the calling thread, so the posted UI update shows one
     * snapshot even if other threads change them before it runs. Empty parts are left out: step X
     * with range "(1 - 10)" and speed S shows "X (1 - 10)" on one line and S on the next.
     */
    private void renderSyncProgress() {
        final String s = currentSyncStep;
        final String r = currentSyncRange;
        final String p = currentSyncSpeed;
        runOnUiThread(() -> {
            StringBuilder sb = new StringBuilder(s);
            if (!r.isEmpty()) sb.append(' ').append(r);
            if (!p.isEmpty()) sb.append('\n').append(p);
            sync_progress.setText(sb.toString());
        });
    }

    /**
     * Running total of step units. It is written only on the sync thread and passed to the handler
     * inside each message, so the handler never reads this field.
     */
    int progress = 0;

    /**
     * Called at the start (operation 0) and end (operation 1) of each step. It always clears the
     * range but clears the speed only at a start, so the last download figures stay visible while
     * processing. A steps value of 0 or less leaves progress unchanged.
     */
    public void stepSync(String status, int operation, int steps) {
        currentSyncStep = status;
        currentSyncRange = "";
        if (operation == 0) currentSyncSpeed = "";
        renderSyncProgress();
        if (steps > 0) progress += steps;
        Message msg = mHandler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putInt("progress", progress);
        bundle.putInt("operation", operation);
        bundle.putString("status", status);
        bundle.putBoolean("finish", false);

        msg.setData(bundle);

        mHandler.sendMessage(msg);
    }

    /**
     * Sends progress equal to MAX_SYNC_STEPS so the bar shows 100%. The message has no operation
     * entry, so getInt yields 0 and the handler first sets the loading text and icon, which the
     * finish branch then replaces.
     */
    public void finishSync() {
        Message msg = mHandler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putInt("progress", MAX_SYNC_STEPS);
        bundle.putString("status", "");
        bundle.putBoolean("finish", true);

        msg.setData(bundle);

        mHandler.sendMessage(msg);
    }
}
