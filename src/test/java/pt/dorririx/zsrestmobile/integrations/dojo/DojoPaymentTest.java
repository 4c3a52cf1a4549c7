package pt.dorririx.zsrestmobile.integrations.dojo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static pt.dorririx.zsrestmobile.integrations.PaymentRun.approvedTransactionId;
import static pt.dorririx.zsrestmobile.integrations.PaymentRun.payByCard;
import static pt.dorririx.zsrestmobile.integrations.PaymentRun.settings;

import android.app.Activity;
import android.app.Application;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import pt.dorririx.zsrestmobile.AppRun;
import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.entidades.PaymentType;
import pt.dorririx.zsrestmobile.helpers.PaymentHandler;
import pt.dorririx.zsrestmobile.integrations.dojo.screens.payments.DojoPaymentsActivity;
import pt.dorririx.zsrestmobile.integrations.dojo.screens.payments.DojoPaymentsUIState;
import zsrest.server.DojoServer;

/**
 * Dojo: a card payment with the Dojo setting on goes from PaymentHandler to the Dojo payments
 * screen, which starts a sale on the configured terminal over Dojo's REST API (DojoServer, at the
 * setting dojo_base_url) and polls it until it finishes. Approved: RESULT_OK with the requestId.
 * Declined (cents 99): the screen shows the error, asks the terminal to cancel and returns
 * RESULT_CANCELED.
 */
@RunWith(RobolectricTestRunner.class)
public class DojoPaymentTest {

    /**
     * Port 0 lets the server pick a free port; baseUrl gives the real address.
     */
    private DojoServer dojo;
    private AppCompatActivity bill;
    private ActivityController<DojoPaymentsActivity> controller;
    private final List<Object[]> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Started before the settings, which need its baseUrl.
        dojo = DojoServer.start(0);
        Application app = AppRun.app();
        // The settings must be committed before payByCard, which reads them to choose the Dojo
        // screen.
        settings().putBoolean(app.getString(R.string.pref_key_dojo_payments), true)
                .putString("dojo_base_url", dojo.baseUrl())
                // what the Dojo config screen stores
                .putString(app.getString(R.string.dojo_terminal_id), DojoServer.TERMINAL_ID)
                .putString(app.getString(R.string.dojo_account_name), DojoServer.ACCOUNT)
                .putString(app.getString(R.string.dojo_api_key), DojoServer.API_KEY)
                .commit();
        // A bare activity in the role of the bill screen; it only receives the started intent and
        // its result.
        bill = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Runs even when a test fails midway, so no polling or server outlives its test.
     */
    @After
    public void tearDown() {
        // The screen's polling lives as long as its view model.
        if (controller != null) controller.pause().stop().destroy();
        // stop is static, so one server runs at a time.
        DojoServer.stop();
    }

    /** Pays amount by card as the bill screen does and opens the Dojo screen it starts. */
    private DojoPaymentsActivity pay(double amount) {
        ShadowActivity.IntentForResult started = payByCard(bill, amount, PaymentType.CARTAO_CREDITO.code,
                DojoPaymentsActivity.class, PaymentHandler.DOJO_PAYMENT_REQUEST_CODE, results);
        // setup() runs the screen through resume, which starts the sale.
        controller = Robolectric.buildActivity(DojoPaymentsActivity.class, started.intent).setup();
        return controller.get();
    }

    @Test
    public void approvedSaleReturnsTheRequestId() {
        DojoPaymentsActivity screen = pay(12.50);

        JsonObject sale = dojo.transaction(approvedTransactionId(screen));
        assertEquals("SALE", sale.get("transactionType").getAsString());
        // The amount goes in cents: 12.50 becomes 1250.
        assertEquals("1250", sale.get("amountTotal").getAsString());
        assertEquals("SUCCESSFUL", sale.get("transactionResult").getAsString());
    }

    @Test
    public void resumedScreenFollowsTheSaleItStarted() {
        ShadowActivity.IntentForResult started = payByCard(bill, 7.20, PaymentType.CARTAO_CREDITO.code,
                DojoPaymentsActivity.class, PaymentHandler.DOJO_PAYMENT_REQUEST_CODE, results);
        // Drawn before it resumes (and starts the sale), so the sale is not over before the test
        // can act on it.
        controller = Robolectric.buildActivity(DojoPaymentsActivity.class, started.intent)
                .create().start().postCreate(null).visible().resume();
        DojoPaymentsActivity screen = controller.get();
        // The request id is empty until the terminal accepted the sale, so this waits for the sale
        // to exist.
        AppRun.waitUntil("the sale on the terminal",
                () -> !screen.getViewmodel().getUiState().getValue().getRequestId().isEmpty());
        // The id of the sale this screen started, taken before the pause.
        String sale = dojo.lastRequestId();

        // The screen goes to the background and back (screen off and on) while the sale runs.
        controller.pause().resume();

        // After resuming, the screen follows the sale it started rather than starting a new one.
        assertEquals(sale, approvedTransactionId(screen));
        // No second sale reached the server during the pause and resume.
        assertEquals(sale, dojo.lastRequestId());
    }

    @Test
    public void declinedSaleShowsTheErrorAndCancels() {
        // 10.99 ends in 99 cents, which the server declines.
        DojoPaymentsActivity screen = pay(10.99);

        AppRun.waitUntil("the error on screen", () -> screen.getViewmodel().getUiState().getValue().isError());
        DojoPaymentsUIState state = screen.getViewmodel().getUiState().getValue();
        assertEquals(screen.getString(R.string.error_performing_transaction), state.getMessage());
        assertEquals("DECLINED", dojo.transaction(dojo.lastRequestId()).get("transactionResult").getAsString());
        // The screen stays open while the error shows and closes on its own later.
        assertFalse(screen.isFinishing());

        AppRun.waitUntil("the screen to close", screen::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        // Exactly one cancel request reached the terminal.
        assertEquals(1, dojo.deleteRequests());
    }
}
