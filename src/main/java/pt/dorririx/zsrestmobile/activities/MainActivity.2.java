package pt.dorririx.zsrestmobile.activities;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.appbar.MaterialToolbar;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.digitalmenu.DigitalMenuHome;
import pt.dorririx.zsrestmobile.activities.oldementa.EmentaDigitalOld;
import pt.dorririx.zsrestmobile.activities.views.ViewPagerPosition;
import pt.dorririx.zsrestmobile.adapters.FamiliasAdapter;
import pt.dorririx.zsrestmobile.adapters.ProductsListener;
import pt.dorririx.zsrestmobile.api.Api;
import pt.dorririx.zsrestmobile.api.Sync;
import pt.dorririx.zsrestmobile.entidades.LicenseInfo;
import pt.dorririx.zsrestmobile.entidades.Operator;
import pt.dorririx.zsrestmobile.entidades.PaymentType;
import pt.dorririx.zsrestmobile.entidades.TipoPagamento;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;
import pt.dorririx.zsrestmobile.helpers.DialogType;
import pt.dorririx.zsrestmobile.helpers.ExtensionsKt;
import pt.dorririx.zsrestmobile.helpers.Global;
import pt.dorririx.zsrestmobile.helpers.IPConfigDialogKt;
import pt.dorririx.zsrestmobile.helpers.Logger;
import pt.dorririx.zsrestmobile.helpers.ServerConnectionChecker;
import pt.dorririx.zsrestmobile.helpers.SyncStocks;
import pt.dorririx.zsrestmobile.helpers.T9BTPrinterHelper;
import pt.dorririx.zsrestmobile.helpers.UIToolkit;
import pt.dorririx.zsrestmobile.helpers.UdpEvents;
import pt.dorririx.zsrestmobile.helpers.WifiReceiver;
import pt.dorririx.zsrestmobile.integrations.display.LCDWriter;

/**
 * Main screen of the app. Its setup runs from doPostPermission, after permission request 6002
 * returns, not from a lifecycle callback.
 */
public class MainActivity extends Hilt_MainActivity implements SearchView.OnQueryTextListener, SearchView.OnCloseListener, ServerConnectionChecker.ConnectionListener, ProductsListener {

    public class BarcodeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                Bundle extras = intent.getExtras();

                String action = intent.getAction();
                if (action == null)
                    return;

                if (action.equals("action_barcode_broadcast")) {
                    if (extras != null && extras.containsKey("key_barcode_string")) {
                        String barcode_string = extras.getString("key_barcode_string");
                        processReadBardcode(barcode_string);
                    }
                }
            }
        }
    }

    private GridView gridViewProdutos;
    public SearchView searchView;
    private final WifiReceiver wifiReceiver = new WifiReceiver();
    private BroadcastReceiver barcodeReceiver;
    SharedPreferences prefs;
    private Intent barcodeScannerIntentService;

    private MaterialToolbar toolbar;
    private boolean deniedBTConnection = false;

    /**
     * Order matters. Global.mainRef and the families adapter are set before the layout is
     * inflated. The fast-mode flag is read before the insets listener, which captures it. Init
     * only starts after the server URL is put into Api.serverURL.
     */
    public void doPostPermission() {
        Global.getInstance().mainRef = this;
        Global.getInstance().familiasAdapter = new FamiliasAdapter(this, 0);
        setContentView(R.layout.activity_main_new);

        boolean isFastModeEnabled = prefs.getBoolean(
                getString(R.string.pref_key_fast_pay_mode),
                getResources().getBoolean(R.bool.default_pref_fast_pay_mode)
        );

        View appBar = findViewById(R.id.appbar);
        View mainLayout = findViewById(R.id.mainLayout);

        if (mainLayout != null) {
            GridView gridView = findViewById(R.id.gridViewProdutos);
            View actionScroll = findViewById(R.id.actionScroll);

            // Insets are split across views: side insets pad mainLayout, the top inset pads the
            // app bar, and the bottom inset goes to the grid and the action scroll. Each call
            // replaces the earlier padding or margin rather than adding to it, so repeated inset
            // passes do not stack up.
            ViewCompat.setOnApplyWindowInsetsListener(mainLayout, (v, windowInsets) -> {
                Insets insets = windowInsets.getInsets(
                        WindowInsetsCompat.Type.systemBars()
                                | WindowInsetsCompat.Type.displayCutout()
                );

                mainLayout.setPadding(
                        insets.left,
                        mainLayout.getPaddingTop(),
                        insets.right,
                        mainLayout.getPaddingBottom()
                );

                // appBar is used without a null check. This relies on R.id.appbar existing in
                // every layout that has R.id.mainLayout.
                appBar.setPadding(
                        appBar.getPaddingLeft(),
                        insets.top,
                        appBar.getPaddingRight(),
                        appBar.getPaddingBottom()
                );

                if (gridView != null && actionScroll != null) {
                    // In fast mode the bottom sheet sits at the bottom, so the grid gets no bottom
                    // inset padding. Otherwise it is padded by insets.bottom, for example 48 px
                    // for a 48 px navigation bar.
                    gridView.setPadding(
                            gridView.getPaddingLeft(),
                            gridView.getPaddingTop(),
                            gridView.getPaddingRight(),
                            isFastModeEnabled ? 0 : insets.bottom
                    );

                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) actionScroll.getLayoutParams();
                    params.setMargins(
                            params.leftMargin,
                            params.topMargin,
                            params.rightMargin,
                            insets.bottom
                    );
                    actionScroll.setLayoutParams(params);
                }

                // The insets are returned unconsumed, so child views still receive them.
                return windowInsets;
            });

            // Forces an inset pass now, since the listener is attached after the view may already
            // have been laid out.
            ViewCompat.requestApplyInsets(mainLayout);
        }

        boolean isAutoOpenEnabled = prefs.getBoolean(
                getString(R.string.pref_key_fast_pay_mode_auto_open),
                getResources().getBoolean(R.bool.default_pref_fast_pay_mode_auto_open)
        );

        toggleFastMode(isFastModeEnabled, isAutoOpenEnabled);
        // Registered after the first toggleFastMode call, so later preference changes go through
        // sharedPrefsChangeListener.
        prefs.registerOnSharedPreferenceChangeListener(sharedPrefsChangeListener);

        Global.getInstance().HomeTitle = this.getString(R.string.title_section2);
        toolbar = findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);

        hideNavigationIcon();
        searchView = findViewById(R.id.searchView);

        if (searchView != null) {
            searchView.setOnQueryTextListener(this);
            searchView.setOnCloseListener(this);
            EditText txtSearch = ((EditText) searchView.findViewById(androidx.appcompat.R.id.search_src_text));
            if (txtSearch != null) {
                txtSearch.setBackgroundColor(Color.TRANSPARENT);
            }
            View v = searchView.findViewById(androidx.appcompat.R.id.search_plate);

            if (v != null) v.setBackgroundColor(Color.TRANSPARENT);

            ImageView searchCloseBtn = (ImageView) searchView.findViewById(androidx.appcompat.R.id.search_close_btn);
            if (searchCloseBtn != null) {
                searchCloseBtn.setColorFilter(ContextCompat.getColor(this, R.color.black), PorterDuff.Mode.SRC_IN);
            }

            // When a search view is present, a back press dismisses the iconified search first.
            // Only a second press asks to confirm exit.
            this.getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    unlockLayout();

                    // The check is isIconified, not its negation, so this branch runs when the
                    // search is already collapsed.
                    if (searchView != null && searchView.isIconified()) {
                        searchView.setIconified(true);
                        return;
                    }

                    UIToolkit.showDialog(
                            MainActivity.this,
                            DialogType.QUESTION,
                            R.string.confirm_exit_title,
                            R.string.confirm_exit_message,
                            R.string.yes,
                            R.string.no,
                            0,
                            MainActivity.this::finish
                    );
                }
            });

        } else {
            // Layout without a search view: back first returns the pager to the product grid, and
            // only from there asks to confirm exit.
            this.getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    unlockLayout();

                    if (Global.getInstance().mViewPager != null &&
                            Global.getInstance().mViewPager.getCurrentItem() != ViewPagerPosition.GridProdutos.position) {

                        Global.getInstance().mViewPager.setCurrentItem(ViewPagerPosition.GridProdutos.position, true);
                        return;
                    }

                    UIToolkit.showDialog(
                            MainActivity.this,
                            DialogType.QUESTION,
                            R.string.confirm_exit_title,
                            R.string.confirm_exit_message,
                            R.string.yes,
                            R.string.no,
                            0,
                            MainActivity.this::finish
                    );
                }
            });
        }

        Global.getInstance().loadVariableSettings(this);
        //start Init
        Api.serverURL = prefs.getString("prefApiURL", Api.serverURL);
        // The server URL and terminal number are both needed. If either one is missing, discovery
        // and terminal selection run instead of normal init.
        if (prefs.getString("prefApiURL", "").isEmpty() || prefs.getString("prefTerminal", "").isEmpty()) {
            configConnection();
        } else {
            preInit();
        }

        LCDWriter.clearLCD(this);

        //register barcode reader
        try {
            // The barcode service is started only if the implicit intent resolves to an explicit
            // one. Any failure here leaves both scanner fields null, so later code must check for
            // null.
            barcodeScannerIntentService = convertImplicitIntentToExplicit(new Intent("com.hyipc.core.service.barcode.BarcodeService2D"), this);
            if (barcodeScannerIntentService != null) {
                // A TONE=100 extra is passed with the KEY_ACTION key when the service is started.
                barcodeScannerIntentService.putExtra("KEY_ACTION", "TONE=100");
                startService(barcodeScannerIntentService);
            }

            barcodeReceiver = new BarcodeReceiver();
        } catch (Exception ignored) {
            barcodeScannerIntentService = null;
            barcodeReceiver = null;
        }
        // CONNECTIVITY_ACTION is registered on every call. Calling this method twice registers
        // wifiReceiver twice.
        registerReceiver(wifiReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        setMainReady(true);
    }

    /**
     * Shows the theme's up arrow, if the theme defines one. Pressing it reloads the root product
     * list, restores the home title, hides the arrow and clears the search.
     */
    public void showBackNavigationIcon() {

        if (toolbar != null) {
            TypedValue outValue = new TypedValue();
            if (getTheme().resolveAttribute(androidx.appcompat.R.attr.homeAsUpIndicator, outValue, true)) {
                toolbar.setNavigationIcon(outValue.resourceId);
            }

            toolbar.setNavigationOnClickListener(view -> {
                Global.getInstance().produtoAdapter.LoadProdutos(0, 0);

                Global.getInstance().HomeTitle = getString(R.string.title_section2);
                toolbar.setTitle(Global.getInstance().HomeTitle);
                toolbar.setNavigationIcon(null);

                // Uses searchView without a null check, so this path assumes the layout that has a
                // search view.
                searchView.setQuery("", false); // reset search
            });
        }
    }

    public void hideNavigationIcon() {
        if (toolbar != null) {
            toolbar.setNavigationIcon(null);
            toolbar.setTitle(Global.getInstance().HomeTitle);
        }
    }

    /**
     * In fast mode the payment bottom sheet is shown. Setting bottomSheetUpdater to null when fast
     * mode is off tells other code that no sheet exists.
     */
    private void toggleFastMode(boolean fastMode, boolean autoOpen) {
        CoordinatorLayout coordinatorLayout = findViewById(R.id.coordinatorLayout);

        if (fastMode) {
            coordinatorLayout.setVisibility(View.VISIBLE);

            List<TipoPagamento> tps = DbAdapter.getInstance(this).getTiposPagamentoFastMode();

            // If the database has no fast-mode payment types, cash is used, plus debit card when
            // the operator has permission 80. This only works if the returned list can be changed.
            if (tps.isEmpty()) {
                tps.add(new TipoPagamento(PaymentType.DINHEIRO.code, MainActivity.this.getString(R.string.PagDinheiro)));
                if (Global.getInstance().empHasPermission(80)) {
                    tps.add(new TipoPagamento(PaymentType.CARTAO_DEBITO.code, MainActivity.this.getString(R.string.debit_card)));
                }
            }

            // The two callbacks switch the pager to the product grid and to the consumption list.
            // Both do nothing while no pager exists.
            BottomSheetManager.init(this, autoOpen, coordinatorLayout, tps, () -> {
                if (Global.getInstance().mViewPager != null) {
                    Global.getInstance().mViewPager.setCurrentItem(ViewPagerPosition.GridProdutos.position, true);
                }
                return Unit.INSTANCE;
            }, () -> {
                if (Global.getInstance().mViewPager != null) {
                    Global.getInstance().mViewPager.setCurrentItem(ViewPagerPosition.ListaConsumo.position, true);
                }
                return Unit.INSTANCE;
            });
        } else {
            coordinatorLayout.setVisibility(View.GONE);
            Global.getInstance().bottomSheetUpdater = null;
        }
    }

    public boolean hasFeature(String feature) {
        return getPackageManager().hasSystemFeature(feature);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request 6002 triggers the full setup. For request 220 (Bluetooth), a single denial marks
        // the connection as denied and stops.
        if (requestCode == 6002) {
            doPostPermission();
        } else if (requestCode == 220) {

            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    deniedBTConnection = true;
                    return;
                }
            }
            deniedBTConnection = false;//all granted

            // Reconnects the Bluetooth printer only when printer device type "15" is configured.
            if (prefs.getString("prefPrintDeviceType", "").equals("15")) {
                T9BTPrinterHelper.getInstance(this, false).connectT9BTPrinter();
            }
        }
    }

    /**
     * Shows a list of servers found over UDP while announcements arrive. Every exit path
     * unregisters the handler so that old announcements do not update a closed dialog.
     */
    private void configConnection() {
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>((Context) this, android.R.layout.select_dialog_singlechoice);
        adapter.setNotifyOnChange(true);

        // Announces arrive off the UI thread, so the list must be safe to iterate while new
        // entries are added.
        final List<ServerAnnounce> serverAnnounces = Collections.synchronizedList(new CopyOnWriteArrayList<>());

        final UdpEvents.UDPMessageHandler serverAnnounceHandler = new UdpEvents.UDPMessageHandler("ServerAnnounce", ServerAnnounce.class, (obj, msg) -> {
            ServerAnnounce message = (ServerAnnounce) obj;
            message.ServerAddress = msg.ServerAddress;
            Logger.log("ServerAnnounce", "Received announce frame from server '" + message.ServerAddress + "'");

            boolean alreadyIn = false;
            for (ServerAnnounce serverAnnounce : serverAnnounces) {
                // An address and HTTP port pair counts as one server, even if it announces again
                // or with a different post or cash register.
                if (serverAnnounce.ServerAddress.equals(message.ServerAddress) && serverAnnounce.HttpPort == message.HttpPort) {
                    alreadyIn = true;
                    break;
                }
            }

            if (!alreadyIn) {
                // The backing list is updated before the adapter row is queued on the UI thread.
                // This keeps index "which" in the click handler lined up with serverAnnounces.
                serverAnnounces.add(message);
                runOnUiThread(() -> adapter.add(message.ServerAddress + ":" + message.HttpPort + "\n(" + MainActivity.this.getString(R.string.prompt_posto) + ": "+ message.Posto+ " - "+ MainActivity.this.getString(R.string.caixa)+": " + message.Caixa + ")"));
            }
        });

        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this, R.style.AppCompatDialogTheme)
        .setIcon(R.drawable.ic_server)
        .setTitle(R.string.detect_servers)
        .setCancelable(false)
        .setNegativeButton(R.string.cancel, (dialog, which) -> {
            UdpEvents.unregisterHandler(serverAnnounceHandler);
            try {
                dialog.dismiss();//close dialog explecetly
            } catch (Exception ignored) {
            }
            // Cancelling discovery closes the activity, because without a server the app cannot
            // run.
            finish();

        })
        .setPositiveButton(R.string.manual_config, (dialog, which) -> {
            UdpEvents.unregisterHandler(serverAnnounceHandler);
            configConnectionManual();
            try {
                dialog.dismiss();//close dialog explecetly
            } catch (Exception ignored) {
            }
        })
        .setAdapter(adapter, (dialog, which) -> {
            UdpEvents.unregisterHandler(serverAnnounceHandler);
            ServerAnnounce selected = serverAnnounces.get(which);
            String url = selected.ServerAddress + ":" + selected.HttpPort;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("prefApiURL", url);
            // commit() rather than apply() writes the URL to storage before terminal selection and
            // login read it. forceSync asks for a full sync on the new server.
            editor.putBoolean("forceSync", true);
            editor.commit();

            selectTerminal();
        });

        // Shows the dialog only once the activity is resumed, which avoids showing it on an
        // activity that is not in the foreground. The handler is still registered straight away,
        // so announces received earlier are listed when the dialog opens.
        ExtensionsKt.launchOnResumed(this, () -> {
            try {
                builderSingle.show();
            } catch (Exception ignored) {
            }
            return Unit.INSTANCE;
        });

        UdpEvents.registerHandler(serverAnnounceHandler);
    }

    private void selectTerminal() {
        NumberPickerDialogFragment.Companion.show(this, getString(R.string.SelectTerminal), 0, 1, "", false, false, (value) -> {
            int terminal = (int) value;
            // Valid terminals are 1 to 9. Zero, negative numbers and 10 or more show an error with
            // the choice to pick again or rediscover servers.
            if (terminal <= 0 || terminal >= 10) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.AppCompatDialogTheme)
                        .setMessage(R.string.TerminalInvalid)
                        .setTitle(R.string.error)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setCancelable(false)
                        .setNeutralButton(R.string.SelectTerminal, (dialog1, which) -> {
                            try {
                                dialog1.dismiss();
                            } catch (Exception ignored) {
                            }
                            selectTerminal();
                        })
                        .setPositiveButton(R.string.reconfigure, (dialog12, which) -> {
                            try {
                                dialog12.dismiss();
                            } catch (Exception ignored) {
                            }
                            configConnection();
                        });

                ExtensionsKt.launchOnResumed(this, () -> {
                    try {
                        dialog.show();
                    } catch (Exception ignored) {
                    }
                    return Unit.INSTANCE;
                });
                return;
            }

            // The terminal is saved only after the login check succeeds. A placeholder operator
            // with code 0 then keeps the current license in session until a real login.
            Global.checkLogin(terminal, this, (success, message, errCode) -> {
                if (success) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("prefTerminal", String.valueOf(terminal));
                    editor.putBoolean("forceSync", true);
                    editor.apply();

                    Operator tmpUsr = new Operator();
                    tmpUsr.setCodigo(0);

                    LicenseInfo licSession = DbAdapter.getInstance(this).getLicenseInSession();
                    DbAdapter.getInstance(this).setUserInSession(tmpUsr, licSession);

                    this.init();
                    return;
                }

                // Error code 3 lets the user pick another terminal. Any other error's neutral
                // button closes the app.
                int neutralBtnMessageResId = errCode == 3 ? R.string.SelectTerminal : R.string.ok;

                AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.AppCompatDialogTheme)
                        .setMessage(message)
                        .setTitle(R.string.error)
                        .setCancelable(false)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setNeutralButton(neutralBtnMessageResId, (dialog1, which) -> {
                            try {
                                dialog1.dismiss();
                            } catch (Exception ignored) {
                            }
                            if (errCode == 3) {
                                selectTerminal();
                            } else {
                                finish();
                            }
                        })
                        .setPositiveButton(R.string.reconfigure, (dialog12, which) -> {
                            configConnection();
                            try {
                                dialog12.dismiss();
                            } catch (Exception ignored) {
                            }
                        });

                ExtensionsKt.launchOnResumed(this, () -> {
                    try {
                        dialog.show();
                    } catch (Exception ignored) {
                    }
                    return Unit.INSTANCE;
                });
            });
        });
    }

    private void configConnectionManual() {
        IPConfigDialogKt.showIPManualConfigDialog(this, prefs, () -> {
            selectTerminal();
            return Unit.INSTANCE;
        }, () -> {
            configConnection();
            return Unit.INSTANCE;
        });
    }

    /**
     * Restores a device that is locked to the digital menu. This needs an operator with a non-zero
     * code, a license with a non-empty taxpayer number, and a locked table. Lugar may be 0. If any
     * of these is missing, normal init runs.
     */
    public void preInit() {
        Api.serverURL = prefs.getString("prefApiURL", Api.serverURL);

        if (Global.isAppLockedInEmenta(prefs)) {
            Operator userInSession = DbAdapter.getInstance(this).getUserInSession();

            if (userInSession != null && userInSession.getCodigo() != 0) {
                LicenseInfo licenseInSession = DbAdapter.getInstance(this).getLicenseInSession();
                if (licenseInSession != null && licenseInSession.getContribuinte() != null && !licenseInSession.getContribuinte().isEmpty()) {

                    int mesa = prefs.getInt("lockedMesa", 0);
                    int lugar = prefs.getInt("lockedLugar", 0);

                    if (mesa != 0) {
                        Global.getInstance().setEmp(userInSession);
                        DbAdapter.getInstance(this).setUserInSession(userInSession, licenseInSession);
                        Global.getInstance().setLicenciamento(licenseInSession);
                        Global.getInstance().setMesa(mesa);
                        Global.getInstance().lugar = lugar;
                        reloadUI();

                        // Sync starts and the menu opens only after the table's consumption has
                        // been fetched, so the menu opens with that consumption already loaded.
                        Global.fetchConsumo(
                                mesa,
                                lugar,
                                this,
                                true,
                                () -> {
                                    Sync.getInstance().setCanStart(true);
                                    Sync.getInstance().startSync(this);
                                    SyncStocks.StartSync(this);

                                    LaunchEmenta();
                                });

                        return;
                    }
                }
            }
        }

        init();
    }

    /**
     * Locks the layout before opening the menu chosen by prefLayoutEmenta: 0 is the old menu and 1
     * is the new one. Any other number leaves the layout locked with no menu opened. A value that
     * is not a number throws.
     */
    private void LaunchEmenta() {
        lockLayout();

        Class<?> ementaActivity = null;
        int versaoEmenta = Integer.parseInt(prefs.getString("prefLayoutEmenta", "0"));

        switch (versaoEmenta) {
            case 0:
                ementaActivity = EmentaDigitalOld.class;
                break;
            case 1:
                ementaActivity = DigitalMenuHome.class;
                break;
        }

        if (ementaActivity != null) {
            Intent intent = new Intent(this, ementaActivity);
            // Started for result with request code 5006.
            startActivityForResult(intent, 5006);
        }
    }
}
