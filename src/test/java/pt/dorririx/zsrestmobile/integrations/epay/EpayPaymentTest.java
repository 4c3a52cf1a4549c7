/*
 * Robolectric tests that send a card payment from a plain host activity through PaymentHandler
 * into EpayEuronetActivity, with an EpayServer started fresh for each test and stopped after it.
 * setUp writes the settings that turn epay on and point it at that server, marks the device online
 * and builds the host activity. Each test calls pay, which captures the intent PaymentHandler
 * starts and launches the epay screen from it. The test then checks what the server recorded, or
 * the error dialog and the cancelled result.
 */
package pt.dorririx.zsrestmobile.integrations.epay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pt.dorririx.zsrestmobile.integrations.PaymentRun.approvedTransactionId;
import static pt.dorririx.zsrestmobile.integrations.PaymentRun.confirmAndCancelled;
import static pt.dorririx.zsrestmobile.integrations.PaymentRun.onNetwork;
import static pt.dorririx.zsrestmobile.integrations.PaymentRun.payByCard;
import static pt.dorririx.zsrestmobile.integrations.PaymentRun.settings;

import android.app.Application;
import android.net.ConnectivityManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import pt.dorririx.zsrestmobile.AppRun;
import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.entidades.PaymentType;
import pt.dorririx.zsrestmobile.helpers.PaymentHandler;
import pt.dorririx.zsrestmobile.integrations.PaymentRun;
import zsrest.server.EpayServer;

/**
 * epay (Euronet): a card payment with epay available and chosen goes from PaymentHandler to
 * the epay screen, which pays over epay's web service (EpayServer, at the setting epay_base_url)
 * with the user, password and terminal from the settings. Approved: RESULT_OK with the retrieval
 * reference number. Refused (cents 99): the error dialog with the refusal, then RESULT_CANCELED.
 */
@RunWith(RobolectricTestRunner.class)
public class EpayPaymentTest {

    private EpayServer epay;
    private AppCompatActivity bill;
    private final List<Object[]> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 leaves the port to the server, so the URL written into the settings comes from
        // baseUrl() and is not fixed.
        epay = EpayServer.start(0);
        Application app = AppRun.app();
        settings().putBoolean("epayPaymentsAvailable", true)
                .putBoolean(app.getString(R.string.pref_use_epay_europay), true)
                .putString("epay_base_url", epay.baseUrl())
                .putString(app.getString(R.string.pref_key_epay_user), EpayServer.USER)
                .putString(app.getString(R.string.pref_key_epay_pass), EpayServer.PASSWORD)
                .putString(app.getString(R.string.pref_key_epay_terminal_id), EpayServer.TERMINAL_ID)
                .commit();
        // Online by default; the offline test overrides the active network's capabilities after
        // this call.
        onNetwork();
        // setup() takes the host through create, start and resume, so it can start the epay screen
        // for a result.
        bill = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        EpayServer.stop();
    }

    /** Pays amount by card as the bill screen does and opens the epay screen it starts. */
    private EpayEuronetActivity pay(double amount) {
        ShadowActivity.IntentForResult started = payByCard(bill, amount, PaymentType.CARTAO_CREDITO.code,
                EpayEuronetActivity.class, PaymentHandler.EPAY_PAYMENTS_REQUEST_CODE, results);
        // Building the screen from the captured intent gives it the extras PaymentHandler put in,
        // amount included.
        return Robolectric.buildActivity(EpayEuronetActivity.class, started.intent).setup().get();
    }

    @Test
    public void approvedPaymentReturnsTheReference() {
        EpayEuronetActivity screen = pay(12.50);

        // The retrieval reference number returned to the caller is the only link to the server's
        // record, which is looked up by it.
        String rrn = approvedTransactionId(screen);
        String transId = epay.paymentTransId(rrn);
        assertNotNull("epay holds a payment with rrn " + rrn, transId);
        JsonObject reply = epay.reply(transId);
        assertEquals("00", reply.get("rc").getAsString());
        // 12.50 is sent in cents: 12.50 × 100 = 1250; rc "00" marks the approval.
        assertEquals(1250, reply.get("amount").getAsInt());
    }

    @Test
    public void refusedPaymentShowsTheRefusalAndCancels() {
        // 10.99 is 1099 cents, ending in 99, which the server refuses.
        EpayEuronetActivity screen = pay(10.99);

        AppRun.waitUntil("the error dialog", PaymentRun::dialogShowing);
        // While the refusal dialog shows, the screen stays open; it ends only once the dialog is
        // confirmed in confirmAndCancelled.
        assertFalse(screen.isFinishing());
        List<String> text = AppRun.visibleText(screen);
        assertTrue(text.toString(), text.stream().anyMatch(t -> t.contains(screen.getString(R.string.epay_05))
                && t.contains("Do not honor")));
        // A single operation on the server: the refusal is not retried.
        assertEquals(1, epay.operationCount());

        confirmAndCancelled(screen);
    }

    /** With no network the payment fails before reaching epay: the error says so, then RESULT_CANCELED. */
    @Test
    public void offlinePaymentShowsNoNetworkAndCancels() {
        ConnectivityManager connectivity = AppRun.app().getSystemService(ConnectivityManager.class);
        // Empty capabilities on the active network leave the app seeing no usable connection,
        // though a network still exists.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        EpayEuronetActivity screen = pay(12.50);

        AppRun.waitUntil("the error dialog", PaymentRun::dialogShowing);
        List<String> text = AppRun.visibleText(screen);
        assertTrue(text.toString(), text.stream().anyMatch(t -> t.startsWith("No network available")));
        // Zero operations shows the network check happens before any request reaches epay.
        assertEquals(0, epay.operationCount());
        confirmAndCancelled(screen);
    }
}
