package pt.dorririx.zsrestmobile.integrations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import pt.dorririx.zsrestmobile.AppRun;
import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.entidades.Consumo;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;
import pt.dorririx.zsrestmobile.helpers.Global;
import pt.dorririx.zsrestmobile.helpers.PaymentHandler;

/**
 * The steps the payment tests share: the app's settings, a network, paying through
 * PaymentHandler as the bill screen does (each outcome the listener gets is kept as {isHandled,
 * success, idTransacao}), a table's bill, and the dialogs and results of the payment screens.
 */
public final class PaymentRun {

    /**
     * Only static helpers; the class is never instantiated.
     */
    private PaymentRun() {
    }

    /** An editor of the app's settings (commit it). */
    public static SharedPreferences.Editor settings() {
        // Changes stay in the editor until the caller commits them; they are not saved otherwise.
        return PreferenceManager.getDefaultSharedPreferences(AppRun.app()).edit();
    }

    /** The device is on a network with internet (the app's clients check before every call). */
    public static void onNetwork() {
        // The active network is given INTERNET capability so that connectivity checks pass under
        // Robolectric. Without this, a client that checks before every call would give up before
        // contacting the server.
        ConnectivityManager connectivity = AppRun.app().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    /** A listener that adds each outcome to results as {isHandled, success, idTransacao}. */
    public static PaymentHandler.OperationListener outcomes(List<Object[]> results) {
        // Each outcome is stored as {isHandled, success, idTransacao}; idFactura is dropped. Tests
        // read index 1 for success and index 2 for the transaction id.
        return new PaymentHandler.OperationListener() {
            @Override
            public void onOperationCompleted(boolean isHandled, boolean success, String idFactura, String idTransacao) {
                results.add(new Object[]{isHandled, success, idTransacao});
            }

            // User actions are ignored; only completed operations are recorded.
            @Override
            public void onUserAction(PaymentHandler.UserAction userAction) {
            }
        };
    }

    /**
     * Pays amount by card (of the given payment type) as the bill screen does; returns what it
     * started for the result expected under requestCode.
     */
    public static ShadowActivity.IntentForResult payByCard(AppCompatActivity bill, double amount, int paymentType,
                                                           int requestCode, List<Object[]> results) {
        // The bill activity is only the host of startActivityForResult. The payment screen is
        // started, not run, so the caller has to build it from the returned intent.
        PaymentHandler.handleCardPaymentForAmount(bill, amount, paymentType, outcomes(results));
        ShadowActivity.IntentForResult started = shadowOf(bill).getNextStartedActivityForResult();
        // Fails if no screen was started, for example when the chosen provider's settings are not
        // on.
        assertNotNull("a payment screen was started", started);
        // The request code tells which provider the handler chose. Each provider returns to the
        // bill under its own code.
        assertEquals(requestCode, started.requestCode);
        // The result goes back through the bill's onActivityResult, not through the listener.
        assertTrue(results.isEmpty());
        return started;
    }

    /** Like payByCard, checking that the started screen is the given one. */
    public static ShadowActivity.IntentForResult payByCard(AppCompatActivity bill, double amount, int paymentType,
                                                           Class<? extends Activity> screen, int requestCode,
                                                           List<Object[]> results) {
        // The class check comes after the request-code check, so a wrong provider is reported by
        // its code first.
        ShadowActivity.IntentForResult started = payByCard(bill, amount, paymentType, requestCode, results);
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        return started;
    }

    /** One line of a table's bill. */
    public static Consumo line(int table, int codigo, String descricao, double qtd, double valor) {
        // Seat, discount and order position are always zero; only the table, product and amounts
        // vary.
        Consumo c = new Consumo();
        c.setMesa(table);
        c.setLugar(0);
        c.setCodigo(codigo);
        c.setDescricao(descricao);
        c.setQtd(qtd);
        // The unit price comes from the line total, for example 1.60 for 2 units gives 0.80. A qtd
        // of zero makes the price Infinity, or NaN when valor is also zero.
        c.setPreco(valor / qtd);
        c.setDesconto(0);
        c.setOrdempedido(0);
        c.setValor(valor);
        return c;
    }

    /** Puts the lines on the table and pays its bill by the given type, as the bill screen does. */
    public static void payTable(AppCompatActivity host, int paymentType, int table, List<Consumo> lines,
                                List<Object[]> results) {
        // A zero tip.
        payTable(host, paymentType, table, lines, 0, results);
    }

    /** As above, with a tip given on the bill. */
    public static void payTable(AppCompatActivity host, int paymentType, int table, List<Consumo> lines,
                                double tip, List<Object[]> results) {
        // handlePayment is given no table, so the table and seat are set on Global before it runs.
        Global.getInstance().mesa = table;
        Global.getInstance().lugar = 0;
        // The lines must be in the local database before handlePayment, which pays what is stored
        // there.
        DbAdapter.getInstance(AppRun.app()).insertConsumoListFromAPI(new ArrayList<>(lines));
        PaymentHandler.handlePayment(host, true, false, paymentType, tip, null, outcomes(results));
    }

    /** The screen closed with RESULT_OK; returns the transaction id it gave back. */
    public static String approvedTransactionId(Activity screen) {
        // The result is read only after the screen is finishing; checked earlier, it would still
        // be the default. Returns null if the screen gave no transaction id.
        AppRun.waitUntil("the screen to close", screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        return shadowOf(screen).getResultIntent().getStringExtra(Constants.TRANSACTION_ID_KEY);
    }

    /** Confirms the error dialog on top; the screen then closes with RESULT_CANCELED. */
    public static void confirmAndCancelled(Activity screen) {
        // The error dialog must be on top. The screen keeps its result pending until the dialog is
        // confirmed.
        answerDialog(true);
        AppRun.waitUntil("the screen to close", screen::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }

    /**
     * Only the latest dialog counts; an older dialog still showing under it is not seen.
     */
    public static boolean dialogShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    /** Taps the confirm (or cancel) button of the dialog on top: the app's own or a plain alert. */
    public static void answerDialog(boolean positive) {
        // A dialog must be showing. If the latest one is neither the app's own dialog nor an
        // AlertDialog, the cast below throws.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View button = dialog.findViewById(positive ? R.id.dialog_confirm_button : R.id.dialog_cancel_button);
        // A plain AlertDialog has none of the app's button ids, so it falls back to the standard
        // positive or negative button.
        if (button == null) {
            button = ((AlertDialog) dialog).getButton(positive ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE);
        }
        button.performClick();
    }
}
