package pt.dorririx.zsrestmobile.integrations.mypos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pt.dorririx.zsrestmobile.integrations.PaymentRun.outcomes;
import static pt.dorririx.zsrestmobile.integrations.PaymentRun.settings;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.freshApp;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.fenlalio.smartsdk.MyPOSAPI;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import pt.dorririx.zsrestmobile.AppRun;
import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.MainActivity;
import pt.dorririx.zsrestmobile.api.Sync;
import pt.dorririx.zsrestmobile.entidades.PaymentType;
import pt.dorririx.zsrestmobile.helpers.PaymentHandler;
import pt.dorririx.zsrestmobile.integrations.PaymentRun;
import zsrest.server.RestaurantServer;

/**
 * myPOS: with the myPOS setting on, a card payment from the main screen goes to the myPOS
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
    private final List<Object[]> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = RestaurantServer.start(0);
        // MainActivity runs against this restaurant server, and freshApp ties the app to it.
        app = freshApp(server);
        // The myPOS payment app on the terminal.
        ComponentName payApp = new ComponentName("com.fenlalio.smartpos", "com.fenlalio.smartpos.PaymentActivity");
        IntentFilter payments = new IntentFilter(MyPOSAPI.ACTION_PAYMENT);
        payments.addCategory(Intent.CATEGORY_DEFAULT);
        // The payment app needs both the activity and its intent filter for ACTION_PAYMENT to
        // resolve to it.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(payApp);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(payApp, payments);
        settings().putBoolean(app.getString(R.string.pref_key_mypos_enabled), true).commit();

        // The main screen is started from the package's launch intent, as a normal launch would
        // start it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    @After
    public void tearDown() {
        // The sync stops before its server goes away.
        Sync.getInstance().stopSync();
        RestaurantServer.stop();
    }

    @Test
    public void approvedPaymentGivesTheListenerTheTransactionId() {
        ShadowActivity.IntentForResult toMyPos = pay(12.50);
        // The amount travels as a double, hence the tolerance.
        assertEquals(12.50, toMyPos.intent.getDoubleExtra("product_amount", 0), 0.001);
        String txId = toMyPos.intent.getStringExtra("foreign_transaction_id");
        assertNotNull(txId);

        // myPOS answers RESULT_OK even on a decline: the outcome is in transaction_approved.
        // Passing the sent intent routes the result back under the request it was started with.
        shadowOf(main).receiveResult(toMyPos.intent, Activity.RESULT_OK, new Intent()
                .putExtra("transaction_approved", true).putExtra("status_text", "APPROVED"));
        AppRun.waitUntil("the listener", () -> !results.isEmpty());

        assertEquals(1, results.size());
        // The listener gets back the same foreign_transaction_id the app sent to myPOS.
        assertArrayEquals(new Object[]{true, true, txId}, results.get(0));
    }

    @Test
    public void declinedPaymentShowsTheTerminalStatusAndFails() {
        ShadowActivity.IntentForResult toMyPos = pay(10.99);
        String txId = toMyPos.intent.getStringExtra("foreign_transaction_id");

        shadowOf(main).receiveResult(toMyPos.intent, Activity.RESULT_OK, new Intent()
                .putExtra("transaction_approved", false).putExtra("status_text", "DECLINED BY ISSUER"));
        AppRun.waitUntil("the error dialog", PaymentRun::dialogShowing);

        assertTrue(AppRun.visibleText(main).contains("DECLINED BY ISSUER"));
        assertEquals(1, results.size());
        // A failed payment still carries the transaction id.
        assertArrayEquals(new Object[]{true, false, txId}, results.get(0));
    }

    /** A card payment from the main screen; returns the intent it sent to the myPOS app. */
    private ShadowActivity.IntentForResult pay(double amount) {
        PaymentHandler.handleCardPaymentForAmount(main, amount, PaymentType.CARTAO_CREDITO.code, outcomes(results));
        // The main screen has already started the login; the payment intent comes after it.
        for (ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult(); started != null;
                started = shadowOf(main).getNextStartedActivityForResult()) {
            if (MyPOSAPI.ACTION_PAYMENT.equals(started.intent.getAction())) {
                assertEquals(PaymentHandler.PAYMENT_REQUEST_CODE, started.requestCode);
                // The listener is not called before the terminal answers.
                assertTrue(results.isEmpty());
                return started;
            }
        }
        // This is reached only when no started intent had the myPOS payment action.
        throw new AssertionError("no payment intent for the myPOS app; listener calls: " + results.size());
    }
}
