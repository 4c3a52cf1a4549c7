package pt.dorririx.zsrestmobile.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import kotlin.Unit;
import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.settings.MainSettingsActivity;
import pt.dorririx.zsrestmobile.activities.views.ViewPagerPosition;
import pt.dorririx.zsrestmobile.adapters.ProductsListener;
import pt.dorririx.zsrestmobile.api.Api;
import pt.dorririx.zsrestmobile.api.OperatorsComunicator;
import pt.dorririx.zsrestmobile.api.SessionComunicator;
import pt.dorririx.zsrestmobile.api.Sync;
import pt.dorririx.zsrestmobile.common.OnDone;
import pt.dorririx.zsrestmobile.entidades.LicenseInfo;
import pt.dorririx.zsrestmobile.entidades.Operator;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;
import pt.dorririx.zsrestmobile.helpers.ExtensionsKt;
import pt.dorririx.zsrestmobile.helpers.Global;
import pt.dorririx.zsrestmobile.helpers.GlobalCaixa;
import pt.dorririx.zsrestmobile.helpers.Logger;
import pt.dorririx.zsrestmobile.helpers.ServerConnectionChecker;
import pt.dorririx.zsrestmobile.helpers.SyncStocks;
import pt.dorririx.zsrestmobile.helpers.TaskExecutor;
import pt.dorririx.zsrestmobile.helpers.UIToolkit;
import pt.dorririx.zsrestmobile.helpers.UdpEvents;
import pt.dorririx.zsrestmobile.integrations.display.LCDWriter;
import pt.dorririx.zsrestmobile.integrations.freebee.ZicketBalanceDialog;
import pt.dorririx.zsrestmobile.integrations.mpos.mPOS;
import pt.dorririx.zsrestmobile.presentation.screens.main.MainViewModel;

public class MainActivity extends Hilt_MainActivity implements SearchView.OnQueryTextListener, SearchView.OnCloseListener, ServerConnectionChecker.ConnectionListener, ProductsListener {

    public boolean layoutIsLocked = false;

    ProgressDialog pd;
    private MenuItem itemClearConsumo;
    private MenuItem itemTransferir;
    SharedPreferences prefs;

    private MainViewModel mainViewModel;


    public void init() {
        boolean forceSync;

        mPOS.resetConfiguration();

        // The stored URL takes priority over the compiled default, and the default is kept when
        // the preference is missing.
        Api.serverURL = prefs.getString("prefApiURL", Api.serverURL);

        UdpEvents.registerHandler(new UdpEvents.UDPMessageHandler("CaixaStatusChanged", Object.class, (r, u) -> {
            // Only status changes from the server this app is configured to use are acted on. The
            // status is fetched synchronously inside this handler, and errors are logged and
            // swallowed so the handler keeps working.
            if (Api.serverURL.contains(u.ServerAddress)) {
                try {
                    SessionComunicator.TopStatus.Status status = SessionComunicator.getInstance().getStatus(MainActivity.this);
                    if (status != null) {
                        GlobalCaixa.getInstance().setStatus(status);
                    }
                } catch (Exception e) {
                    Logger.e(e);
                }
            }
        }));

        UdpEvents.registerHandler(new UdpEvents.UDPMessageHandler("AvailabilityHasChanged", Object.class, (r, u) -> {
            // Only a flag is set here. Stocks are refreshed later by SyncStocks instead of inside
            // the UDP callback.
            runOnUiThread(() -> {
                SyncStocks.updateASAP = true;
            });
        }));

        forceSync = prefs.getBoolean("forceSync", false);

        // In locked mode (when not locked in ementa), a placeholder operator with code 0 is stored
        // in the session. The only exception is a license with no contribuinte, which forces a
        // sync instead, because the license data is incomplete.
        if (!Global.isAppLockedInEmenta(prefs) && Global.isAppLocked(prefs)) {
            Operator o = new Operator();
            o.setCodigo(0);
            LicenseInfo licInfo = DbAdapter.getInstance(MainActivity.this).getLicenseInSession();
            if (licInfo == null || licInfo.getContribuinte() == null || licInfo.getContribuinte().isEmpty()) {
                forceSync = true;
            } else {
                DbAdapter.getInstance(MainActivity.this).setUserInSession(o, licInfo);
            }
        }

        // Code 0 means no real operator is logged in, whether that comes from an empty session or
        // from the placeholder set above. In that case the operator list is fetched and the login
        // screen opens.
        int userCode = DbAdapter.getInstance(MainActivity.this).getUserInSession().getCodigo();

        if (userCode == 0) {
            //não há nenhum user em sessão na main activity... obter lista de empregados
            final boolean doSync = forceSync;
            new AsyncTask<Void, Void, Void>() {

                ProgressDialog pd;

                @Override
                protected void onPreExecute() {
                    try {

                        pd = new ProgressDialog(MainActivity.this, R.style.AppCompatDialogTheme_NoTitle);
                        pd.setMessage(getString(R.string.fetching_operators) + "...");
                        pd.setIndeterminate(true);
                        pd.setCancelable(true);
                        // Cancelling, from the button or from back or an outside tap, aborts the
                        // fetch and goes straight to connection settings, because without
                        // operators nobody can log in.
                        pd.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), (d, s) -> {
                            cancel(true);
                            configConnection();
                        });
                        pd.setOnCancelListener(d -> {
                            cancel(true);
                            configConnection();
                        });
                        pd.show();
                        // The button exists only after show(), so its color can only be set here.
                        // The try block keeps a failure in this cosmetic step from breaking the
                        // task.
                        pd.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);

                    } catch (Exception e) {
                        Logger.w(e);
                    }
                }

                @Override
                protected Void doInBackground(Void... voids) {

                    Global.getInstance().ops = OperatorsComunicator.getInstance().getAllOperators(MainActivity.this);

                    return null;
                }

                @Override
                protected void onPostExecute(Void v) {

                    try {
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                    } catch (Exception e) {
                    }

                    // A null ops means the fetch failed. The user is sent to connection settings
                    // instead of an empty login screen.
                    if (Global.getInstance().ops == null) {
                        final AlertDialog.Builder ad = new AlertDialog.Builder(MainActivity.this, R.style.AppCompatDialogTheme)
                                .setMessage(R.string.no_employees)
                                .setTitle(R.string.error)
                                .setCancelable(false)
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setPositiveButton(R.string.ok, (d, i) -> configConnection());
                        // Deferred until the activity is resumed, because onPostExecute can run
                        // while the activity is in the background, and showing a dialog then can
                        // fail.
                        ExtensionsKt.launchOnResumed(MainActivity.this, () -> {
                            try {
                                ad.show();
                            } catch (Exception e) {
                            }
                            return kotlin.Unit.INSTANCE;
                        });
                    } else {
                        Intent loginIntent = new Intent(MainActivity.this, LoginActivity.class);
                        // A forced sync always makes the login screen sync data. Otherwise the
                        // flag passed to this activity is forwarded, and it defaults to skipping
                        // the sync.
                        if (doSync) {
                            loginIntent.putExtra("ignoreSyncData", false);
                        } else {
                            loginIntent.putExtra("ignoreSyncData", getIntent().getBooleanExtra("ignoreSyncData", true));
                        }
                        startActivityForResult(loginIntent, 5000);
                    }
                }

            }.executeOnExecutor(TaskExecutor.EXECUTOR, null);
        } else {
            //obter operador
            Operator op = DbAdapter.getInstance(MainActivity.this).getUserInSession();
            Global.getInstance().setEmp(op);
            Global.getInstance().setLicenciamento(DbAdapter.getInstance(MainActivity.this).getLicenseInSession());

            String string = prefs.getString("logotipo", "");
            if (!string.isEmpty()) {
                // Logo and wallpaper are stored in prefs as Base64 text. An empty string means
                // none is set, and the current bitmap is then left untouched.
                byte[] encodeByte = Base64.decode(string, Base64.DEFAULT);
                Global.getInstance().logotipo = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
            }

            string = prefs.getString("wallpaper", "");
            if (!string.isEmpty()) {
                byte[] encodeByte = Base64.decode(string, Base64.DEFAULT);
                Global.getInstance().wallpaper = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
            }

            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            Date date = null;
            string = prefs.getString("lastFullSync", "01-01-1999");
            try {
                date = sdf.parse(string);
            } catch (ParseException e) {
                Logger.e(e);
            }
            // A full sync older than one day forces a logout and a resync. If the stored date
            // cannot be parsed, date stays null and the result depends on how calculateDays treats
            // null, so the default "01-01-1999" is kept in the same dd-MM-yyyy pattern the parser
            // expects.
            if (Global.calculateDays(date, new Date()) > 1) {
                // Background sync is blocked and stopped before the session user is cleared, so it
                // cannot run against an operator that no longer exists.
                Sync.getInstance().setCanStart(false);
                Sync.getInstance().stopSync();
                Operator o = new Operator();
                o.setCodigo(0);
                LicenseInfo licenseInfo = DbAdapter.getInstance(MainActivity.this).getLicenseInSession();
                DbAdapter.getInstance(MainActivity.this).setUserInSession(o, licenseInfo);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("forceSync", true);
                // commit() rather than apply() writes forceSync synchronously, so the recursive
                // init() call below reads true from prefs.
                editor.commit();
                // Recursive re-entry: the session user was just reset to code 0 and forceSync
                // saved as true, so this second pass takes the operator-fetch branch and makes the
                // login screen sync data instead of looping here again.
                init();
            } else {
                onLoginOK();
            }
        }
    }



    //==============================================================================================

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.options_menu_main, menu);

        MenuItem wifiItem = menu.findItem(R.id.wireless_signal);
        MenuItem consultaContaMenu = menu.findItem(R.id.ProcessarConta);
        MenuItem pedirConsumoSuspenso = menu.findItem(R.id.menuPedirSuspensos);
        MenuItem consultaMenu = menu.findItem(R.id.menuPrintConsulta);
        MenuItem mudarEmpregado = menu.findItem(R.id.menuMudarEmpregado);
        MenuItem ementaItem = menu.findItem(R.id.menuEmenta);
        MenuItem deleteAssociacaoCartao = menu.findItem(R.id.menuDeleteAssociacaoCartao);
        itemTransferir = menu.findItem(R.id.menuTransferirConsumo);
        itemClearConsumo = menu.findItem(R.id.menuLimparConsumo);
        MenuItem itemChk = menu.findItem(R.id.checkout_menu);
        MenuItem itemMostrarConta = menu.findItem(R.id.MostrarConta);
        MenuItem menuSaidaCozinha = menu.findItem(R.id.menuSaidaCozinha);

        MenuItem biipPayMenu = menu.findItem(R.id.menu_action_qrcode_biip_pay);
        MenuItem actionSaldoZicket = menu.findItem(R.id.zicket_balance);

        biipPayMenu.setVisible(prefs.getBoolean("biipPay", false));
        actionSaldoZicket.setVisible(prefs.getBoolean("use_zicket", false) && prefs.getBoolean(getString(R.string.pref_key_zicket_balance), false));

        Global.getInstance().setWifiIcon(wifiItem);

        menuSaidaCozinha.setVisible(Global.getInstance().getSistemaMenus() == 1);

        // Table numbers above 2000 represent card-associated tables. The card number is the table
        // number minus 2000, as used in the delete action.
        deleteAssociacaoCartao.setVisible(Global.getInstance().mesa > 2000 && (Global.getInstance().cartoesAssociados == 1 || Global.getInstance().cartoesAssociados == 3));

        boolean defaultCaixaVert = Global.isVertical(this);
        // Counts the forced action items so that, in vertical layout, no more than three are shown
        // before the remaining ones go to the overflow menu. The items counted earlier take
        // priority over the later ones.
        int itensVisiveis = 0;

        // The checkout button is not counted towards the visible action items
        if (prefs.getBoolean("prefEnableContaButton", true) && !defaultCaixaVert) {
            consultaContaMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        } else {
            consultaContaMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        }

        if (prefs.getBoolean("prefEnableMostarContaButton", false)) {
            itemMostrarConta.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            itensVisiveis++;
        } else {
            itemMostrarConta.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        }

        if (prefs.getBoolean("prefEnableEmentaButton", false)) {
            ementaItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            itensVisiveis++;
        } else {
            ementaItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        }

        if (prefs.getBoolean("prefEnableSuspendedButton", false)) {
            pedirConsumoSuspenso.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            itensVisiveis++;
        } else {
            pedirConsumoSuspenso.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        }

        if (prefs.getBoolean("prefEnablePrintConsultaButton", false) && (!defaultCaixaVert || itensVisiveis < 3)) {
            consultaMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            itensVisiveis++;
        } else {
            consultaMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        }

        if (prefs.getBoolean("prefEnableEmpregadoButton", true) && (!defaultCaixaVert || itensVisiveis < 3)) {
            mudarEmpregado.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            itensVisiveis++;
        } else {
            mudarEmpregado.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        }

        if (prefs.getBoolean("prefEnableWifiButton", true) && (!defaultCaixaVert || itensVisiveis < 3)) {
            wifiItem.setVisible(true);
        } else {
            wifiItem.setVisible(false);
        }

        itemClearConsumo.setVisible(false);
        itemTransferir.setVisible(false);

        boolean autorizaConta = (prefs.getInt("autorizaconta", 0) == 1);

        if (defaultCaixaVert) {
            if (itemChk != null) {
                itemChk.setVisible(autorizaConta);
            }
            // In vertical layout, the total button first switches to the consumption list page.
            // Only when it is already on that page does it start checkout.
            Global.getInstance().btTotal.setOnClickListener(v -> {
                if (Global.getInstance().mViewPager != null && Global.getInstance().mViewPager.getCurrentItem() != 2) {
                    Global.getInstance().mViewPager.setCurrentItem(ViewPagerPosition.ListaConsumo.position, true);
                    return;
                }
                processarContaInit(false);
            });
        } else {
            if (itemChk != null) {
                itemChk.setVisible(false);
            }
            Global.getInstance().btTotal = findViewById(R.id.button_checkout_tablet);
            if (Global.getInstance().btTotal != null) {
                // In tablet layout, the listener that may have been set by vertical layout is
                // removed, so this button does not carry over that page-switch behavior.
                Global.getInstance().btTotal.setOnClickListener(null);
            }
        }

        // This visibility is overridden a few lines below by permission 15, so autorizaconta does
        // not decide the final state of this item.
        consultaMenu.setVisible(autorizaConta);

        boolean userCanDoConta = Global.getInstance().empHasPermission(21);
        consultaContaMenu.setVisible(autorizaConta && userCanDoConta);
        consultaMenu.setVisible(Global.getInstance().empHasPermission(15));
        pedirConsumoSuspenso.setVisible(Global.getInstance().empHasPermission(28));
        itemTransferir.setVisible(Global.getInstance().empHasPermission(46));
        itemMostrarConta.setVisible(Global.getInstance().empHasPermission(115));
        ementaItem.setVisible(Global.getInstance().empHasPermission(116));

        Global.getInstance().updateCheckoutTotal(this);

        return super.onCreateOptionsMenu(menu);
    }

    //==============================================================================================

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // While the layout is locked, for example during a sync or in session options, every menu
        // action is ignored.
        if (layoutIsLocked) {
            return false;
        }

        if (item.getItemId() == android.R.id.home) {
            goHome();
        }

        if (item.getItemId() == R.id.zicket_balance) {
            ZicketBalanceDialog.Companion.show(getSupportFragmentManager());
        }

        if (item.getItemId() == R.id.action_settings) {

            if (Global.getInstance().empHasPermission(85)) {
                startActivityForResult(new Intent(this, MainSettingsActivity.class), 5002);
            } else {
                Global.getInstance().messageDialog(this, R.string.no_permission, R.string.error);
            }
        }

        if (item.getItemId() == R.id.syncData) {

            lockLayout();

            Sync.getInstance().setCanStart(false);
            Sync.getInstance().stopSync();
            Intent syncAgentInt = new Intent(this, SyncData.class);
            syncAgentInt.putExtra("syncManual", true);
            startActivityForResult(syncAgentInt, 5000);
        }

        if (item.getItemId() == R.id.MostrarConta) {
            if (Global.getInstance().empHasPermission(115)) {
                if (DbAdapter.getInstance(this).anyConsumoHasPendingQtd(Global.getInstance().mesa, Global.getInstance().lugar)) {
                    Global.getInstance().messageDialog(this, R.string.ErrorPendingQty, R.string.WarningTitle);
                } else {
                    mostrarConta();
                }
            } else {
                Global.getInstance().messageDialog(this, R.string.no_permission, R.string.WarningTitle);
            }
        }

        if (item.getItemId() == R.id.ProcessarConta) {
            if (Global.getInstance().empHasPermission(21)) {
                if (Global.isVertical(this) && Global.getInstance().mViewPager != null && Global.getInstance().mViewPager.getCurrentItem() != 2) {
                    Global.getInstance().mViewPager.setCurrentItem(ViewPagerPosition.ListaConsumo.position, true);
                }
                processarContaInit(false);
            } else {
                Global.getInstance().messageDialog(this, R.string.no_permission, R.string.WarningTitle);
            }
        }

        if (item.getItemId() == R.id.action_sessions) {
            if (Global.getInstance().isOnline()) {
                lockLayout();
                GlobalCaixa.getInstance().showSessionOptions(this, obj -> {
                    unlockLayout();
                }, obj -> {
                    mainViewModel.endDayDojo();
                });
            } else {
                Global.getInstance().messageDialog(this, R.string.netRequired, R.string.error_error);
            }
        }

        if (item.getItemId() == R.id.menuTransferirConsumo) {
            if (Global.getInstance().empHasPermission(46)) {
                transferirConsumo();
            } else {
                Global.getInstance().messageDialog(this, R.string.no_permission, R.string.WarningTitle);
            }
        }

        if (item.getItemId() == R.id.menuPedirSuspensos) {
            if (Global.getInstance().empHasPermission(28)) {
                pedirConsumoSuspenso();
            } else {
                Global.getInstance().messageDialog(this, R.string.no_permission, R.string.WarningTitle);
            }
        }

        if (item.getItemId() == R.id.menuLimparConsumo) {
            clearConsumo();
        }

        if (item.getItemId() == R.id.menuPrintConsulta) {
            printConsulta();
        }

        if (item.getItemId() == R.id.menuMudarEmpregado) {
            mudarEmpregado();
        }

        if (item.getItemId() == R.id.menuDeleteAssociacaoCartao) {
            final int mesaCartao = Global.getInstance().mesa;

            if (mesaCartao > 2000) {
                Global.getInstance().messageDialogYesNo(this, getString(R.string.deleteCartaoAssociadoMessage), getString(R.string.deleteCartaoAssociadoTitle), (dialog, which) -> {
                    // Reads the table again when the user confirms instead of using mesaCartao, so
                    // the current table at that moment is the one used. The card number is that
                    // table number minus 2000.
                    deleteTableCartaoAssociado(Global.getInstance().mesa - 2000);
                }, (dialog, which) -> {
                });
            } else {
                Global.getInstance().messageDialog(MainActivity.this, R.string.not_card, R.string.WarningTitle);
            }
        }

        if (item.getItemId() == R.id.menuEmenta) {
            if (Global.getInstance().empHasPermission(116)) {
                LaunchEmenta();
            } else {
                Global.getInstance().messageDialog(MainActivity.this, R.string.no_permission, R.string.WarningTitle);
            }
        }

        if (item.getItemId() == R.id.menuSaidaCozinha) {
            Global.saidaCozinha(this);
        }

        if (item.getItemId() == R.id.menu_action_qrcode_biip_pay) {
            payWithBiipPay();
        }

        return super.onOptionsItemSelected(item);
    }

    public void goHome() {
        if (Global.getInstance().produtoAdapter != null) {
            Global.getInstance().produtoAdapter.LoadProdutos(0, 0);
        }

        //Quando o user prima home, mudar o nome da barra de titulo
        Global.getInstance().HomeTitle = getString(R.string.title_section2);

        hideNavigationIcon();

        if (Global.getInstance().mViewPager != null) {
            Global.getInstance().mViewPager.setCurrentItem(ViewPagerPosition.GridProdutos.position, true);
        }
        if (!Global.isVertical(this)) {
            View view = findViewById(R.id.listViewSubFamilias);
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    private void payWithBiipPay() {

        if (!prefs.getBoolean("biipPay", false)) {
            Toast.makeText(this, R.string.biip_pay_not_ative, Toast.LENGTH_SHORT).show();
        }

        int mesa = Global.getInstance().mesa;
        // Payment links are offered only for tables 1 to 1000 and for card tables above 2000.
        boolean check = (mesa >= 1 && mesa <= 1000) || mesa > 2000;

        if (!check) {
            Toast.makeText(this, R.string.biip_pay_table_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }

        prePaymentValidations(validated -> {

            if (!validated) {
                return;
            }

            DbAdapter.SerialLoja serialLoja = DbAdapter.getInstance(this).getSerialLoja();
            // The link is built from the store serial, the store, and the table, in that order.
            String result = "https://pay.biip.pt/" + serialLoja.serial + "/" + serialLoja.loja + "/" + mesa;

            int ddp = ExtensionsKt.dpToPx(350, this);
            Bitmap bitmap = ExtensionsKt.toQRCodeBitmap(result, ddp, ddp, 9);

            if (bitmap == null) {
                Toast.makeText(this, "QRCode inválido", Toast.LENGTH_SHORT).show();
                return;
            }

            UIToolkit.showImageviewDialog(this, bitmap, () -> {
                this.onTableProcessed(false);
                return Unit.INSTANCE;
            });
        });
    }

    /**
     * done always receives false when a check fails, which stops the caller. It receives true only
     * after pending new items have been sent, or when there are none to send.
     */
    private void prePaymentValidations(OnDone done) {
        // Valida se ainda há quantidades pendentes
        if (DbAdapter.getInstance(this).anyConsumoHasPendingQtd(Global.getInstance().mesa, Global.getInstance().lugar)) {
            Global.getInstance().messageDialog(this, R.string.ErrorPendingQty, R.string.WarningTitle, done);
            return;
        }

        // Valida se há algum consumo por pagar, se não houver não continua
        if (DbAdapter.getInstance(this).getCurrentConsumoToDisplay(false, false).isEmpty()) {

            final AlertDialog.Builder ad = new AlertDialog.Builder(this, R.style.AppCompatDialogTheme)
                    .setMessage(R.string.SemConsumo)
                    .setTitle(R.string.error)
                    .setCancelable(false)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton(R.string.ok, (d, i) -> {
                        done.done(false);
                        try {
                            d.dismiss();
                        } catch (Exception e){

                        }
                    });

            ExtensionsKt.launchOnResumed(this, () -> {
                try {
                    ad.show();
                } catch (Exception e) {
                }
                return kotlin.Unit.INSTANCE;
            });

            return;
        }

        if (!Global.getInstance().empHasPermission(21)) {
            Global.getInstance().messageDialog(this, R.string.no_permission, R.string.WarningTitle, done);
            return;
        }

        // Payment state from any earlier partial-bill flow is reset before this payment starts.
        Global.getInstance().selectDest = new ArrayList<>();
        Global.getInstance().contaParcialListener = null;

        LCDWriter.clearLCD(this);
        LCDWriter.writeLCDDesc(this, getString(R.string.lcdPagamento));

        // New items are sent to the server before payment, and done(true) runs only after that
        // send completes.
        if (DbAdapter.getInstance(this).hasNewConsumo(Global.getInstance().mesa, Global.getInstance().lugar)) {
            sendNewItems(done, () -> {
                done.done(true);
                return kotlin.Unit.INSTANCE;
            });
            return;
        }

        done.done(true);
        return;
    }

    private void printConsulta() {
        // Valida se ainda há quantidades pendentes
        if (DbAdapter.getInstance(this).anyConsumoHasPendingQtd(Global.getInstance().mesa, Global.getInstance().lugar)) {
            Global.getInstance().messageDialog(this, R.string.ErrorPendingQty, R.string.WarningTitle);
            return;
        }

        // Valida se há algum consumo por pagar, se não houver não continua
        if (DbAdapter.getInstance(this).getCurrentConsumoToDisplay(false, false).isEmpty()) {

            final AlertDialog.Builder ad = new AlertDialog.Builder(this, R.style.AppCompatDialogTheme)
                    .setMessage(R.string.SemConsumo)
                    .setTitle(R.string.error)
                    .setCancelable(false)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton(R.string.ok, (d, i) -> {
                        try {
                            d.dismiss();
                        } catch (Exception e) {

                        }
                    });

            ExtensionsKt.launchOnResumed(this, () -> {
                try {
                    ad.show();
                } catch (Exception e) {
                }
                return kotlin.Unit.INSTANCE;
            });

            return;
        }

        if (DbAdapter.getInstance(this).hasNewConsumo(Global.getInstance().mesa, Global.getInstance().lugar)) {
            // The first callback ignores any error result and does nothing, so printing happens
            // only after the new items have been sent.
            sendNewItems(v -> {
            }, () -> {
                fetchConsumoAndPrint();
                return kotlin.Unit.INSTANCE;
            });
            return;
        }

        fetchConsumoAndPrint();
    }

}
