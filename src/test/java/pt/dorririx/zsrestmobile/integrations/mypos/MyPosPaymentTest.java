package pt.dorririx.zsrestmobile.integrations.mypos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.preference.PreferenceManager;

import com.fenlalio.smartsdk.MyPOSAPI;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import pt.dorririx.zsrestmobile.AppRun;
import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.MainActivity;
import pt.dorririx.zsrestmobile.api.Sync;
import pt.dorririx.zsrestmobile.entidades.PaymentType;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;
import pt.dorririx.zsrestmobile.helpers.Global;
import pt.dorririx.zsrestmobile.helpers.PaymentHandler;
import zsrest.server.RestaurantServer;

/**
 * J18, myPOS: with the myPOS setting on, a card payment from the main screen goes to the myPOS
 * payment app on the terminal (the test plays it: it takes the payment intent and answers with
 * the activity result MainActivity reads under request 6003). Approved: PaymentHandler's listener
 * gets the payment's foreign transaction id. Declined: the app's error dialog with the terminal's
 * status text, and a failed payment for the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPosPaymentTest {

    private RestaurantServer server;
    private Application app;
    private MainActivity main;
    private final List<String> outcome = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = RestaurantServer.start(0);
        for (Class<?> c : new Class<?>[]{DbAdapter.class, Global.class, Sync.class}) {
            Field f = c.getDeclaredField("mInstance");
            f.setAccessible(true);
            f.set(null, null);
        }
        app = AppRun.app();
        AppRun.configure(server.address(), 1);
        // The myPOS payment app on the terminal.
        ComponentName payApp = new ComponentName("com.fenlalio.smartpos", "com.fenlalio.smartpos.PaymentActivity");
        IntentFilter payments = new IntentFilter(MyPOSAPI.ACTION_PAYMENT);
        payments.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(payApp);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(payApp, payments);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.pref_key_mypos_enabled), true).commit();

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    @After
    public void tearDown() {
        Sync.getInstance().stopSync();
        RestaurantServer.stop();
    }

    @Test
    public void approvedPaymentGivesTheListenerTheTransactionId() {
        ShadowActivity.IntentForResult toMyPos = pay(12.50);
        assertEquals(12.50, toMyPos.intent.getDoubleExtra("product_amount", 0), 0.001);
        String txId = toMyPos.intent.getStringExtra("foreign_transaction_id");
        assertNotNull(txId);

        shadowOf(main).receiveResult(toMyPos.intent, Activity.RESULT_OK, new Intent()
                .putExtra("transaction_approved", true).putExtra("status_text", "APPROVED"));
        AppRun.waitUntil("the listener", () -> !outcome.isEmpty());

        assertEquals(List.of("handled success " + txId), outcome);
    }

    @Test
    public void declinedPaymentShowsTheTerminalStatusAndFails() {
        ShadowActivity.IntentForResult toMyPos = pay(10.99);
        String txId = toMyPos.intent.getStringExtra("foreign_transaction_id");

        shadowOf(main).receiveResult(toMyPos.intent, Activity.RESULT_OK, new Intent()
                .putExtra("transaction_approved", false).putExtra("status_text", "DECLINED BY ISSUER"));
        AppRun.waitUntil("the error dialog", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing();
        });

        assertTrue(AppRun.visibleText(main).contains("DECLINED BY ISSUER"));
        assertEquals(List.of("handled failure " + txId), outcome);
    }

    /** A card payment from the main screen; returns the intent it sent to the myPOS app. */
    private ShadowActivity.IntentForResult pay(double amount) {
        PaymentHandler.handleCardPaymentForAmount(main, amount, PaymentType.CARTAO_CREDITO.code,
                new PaymentHandler.OperationListener() {
                    @Override
                    public void onOperationCompleted(boolean isHandled, boolean success, String idFactura, String idTransacao) {
                        outcome.add((isHandled ? "handled " : "unhandled ") + (success ? "success " : "failure ") + idTransacao);
                    }

                    @Override
                    public void onUserAction(PaymentHandler.UserAction userAction) {
                    }
                });
        // The main screen has already started the login; the payment intent comes after it.
        for (ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult(); started != null;
                started = shadowOf(main).getNextStartedActivityForResult()) {
            if (MyPOSAPI.ACTION_PAYMENT.equals(started.intent.getAction())) {
                assertEquals(PaymentHandler.PAYMENT_REQUEST_CODE, started.requestCode);
                assertTrue(outcome.isEmpty());
                return started;
            }
        }
        throw new AssertionError("no payment intent for the myPOS app; listener: " + outcome);
    }
}
