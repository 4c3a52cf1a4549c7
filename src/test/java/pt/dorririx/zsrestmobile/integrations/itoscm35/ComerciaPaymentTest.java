package pt.dorririx.zsrestmobile.integrations.itoscm35;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.preference.PreferenceManager;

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
import org.robolectric.shadows.ShadowDialog;

import pt.dorririx.zsrestmobile.AppRun;
import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.entidades.PaymentType;
import pt.dorririx.zsrestmobile.helpers.PaymentHandler;
import pt.dorririx.zsrestmobile.integrations.Constants;
import zsrest.server.ComerciaServer;

/**
 * J18, Comercia (ITOS CM35): a card payment with the Comercia setting on goes from PaymentHandler to
 * the Comercia screen, which logs in to the terminal service and pays over HTTP (ComerciaServer on
 * the app's fixed base URL, 127.0.0.1:2000). Approved: RESULT_OK with the terminal's ticket id.
 * Declined (cents 99): the error dialog, then RESULT_CANCELED.
 */
@RunWith(RobolectricTestRunner.class)
public class ComerciaPaymentTest {

    private ComerciaServer comercia;
    private AppCompatActivity bill;
    private final List<Boolean> listenerCalls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        comercia = ComerciaServer.start(ComerciaServer.DEFAULT_PORT);
        PreferenceManager.getDefaultSharedPreferences(AppRun.app()).edit()
                .putBoolean(AppRun.app().getString(R.string.pref_key_comercia_payments_enabled), true)
                .commit();
        bill = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        ComerciaServer.stop();
    }

    /** Pays amount by credit card as the bill screen does and opens the Comercia screen it starts. */
    private ComerciaTPVPayments pay(double amount) {
        PaymentHandler.handleCardPaymentForAmount(bill, amount, PaymentType.CARTAO_CREDITO.code,
                new PaymentHandler.OperationListener() {
                    @Override
                    public void onOperationCompleted(boolean isHandled, boolean success, String idFactura, String idTransacao) {
                        listenerCalls.add(isHandled);
                    }

                    @Override
                    public void onUserAction(PaymentHandler.UserAction userAction) {
                    }
                });
        ShadowActivity.IntentForResult started = shadowOf(bill).getNextStartedActivityForResult();
        assertEquals(ComerciaTPVPayments.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(PaymentHandler.COMERCIA_PAYMENT_REQUEST_CODE, started.requestCode);
        return Robolectric.buildActivity(ComerciaTPVPayments.class, started.intent).setup().get();
    }

    @Test
    public void approvedPaymentReturnsTheTerminalTicket() {
        ComerciaTPVPayments screen = pay(12.50);

        AppRun.waitUntil("the Comercia answer", screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        String ticketId = shadowOf(screen).getResultIntent().getStringExtra(Constants.TRANSACTION_ID_KEY);
        JsonObject ticket = comercia.ticket(ticketId);
        assertNotNull("the terminal holds ticket " + ticketId, ticket);
        assertEquals("Payment", ticket.get("Type").getAsString());
        assertEquals("0", ticket.get("Status").getAsString());
        assertEquals("12.50", ticket.get("Amount").getAsString());
        // The result goes back through onActivityResult, not through the listener.
        assertTrue(listenerCalls.isEmpty());
    }

    @Test
    public void declinedPaymentShowsTheErrorAndCancels() {
        ComerciaTPVPayments screen = pay(10.99);

        AppRun.waitUntil("the error dialog", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing();
        });
        assertFalse(screen.isFinishing());
        List<String> text = AppRun.visibleText(screen);
        assertTrue(text.toString(), text.contains(screen.getString(R.string.error_processing_payment)));
        assertTrue(text.toString(), text.stream().anyMatch(t -> t.contains("Declined")));
        assertEquals(1, comercia.sessionTicketCount());

        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_button).performClick();
        AppRun.waitUntil("the screen to close", screen::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }
}
