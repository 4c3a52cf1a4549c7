package pt.dorririx.zsrestmobile.integrations.itoscm35;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static pt.dorririx.zsrestmobile.integrations.PaymentRun.approvedTransactionId;
import static pt.dorririx.zsrestmobile.integrations.PaymentRun.confirmAndCancelled;
import static pt.dorririx.zsrestmobile.integrations.PaymentRun.payByCard;
import static pt.dorririx.zsrestmobile.integrations.PaymentRun.settings;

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

import pt.dorririx.zsrestmobile.AppRun;
import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.entidades.PaymentType;
import pt.dorririx.zsrestmobile.helpers.PaymentHandler;
import pt.dorririx.zsrestmobile.integrations.PaymentRun;
import zsrest.server.ComerciaServer;

/**
 * Comercia (ITOS CM35): a card payment with the Comercia setting on goes from PaymentHandler to
 * the Comercia screen, which logs in to the terminal service and pays over HTTP (ComerciaServer on
 * the app's fixed base URL, 127.0.0.1:2000). Approved: RESULT_OK with the terminal's ticket id.
 * Declined (cents 99): the error dialog, then RESULT_CANCELED.
 */
@RunWith(RobolectricTestRunner.class)
public class ComerciaPaymentTest {

    private ComerciaServer comercia;
    private AppCompatActivity bill;
    private final List<Object[]> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The server takes its fixed default port because the Comercia screen calls a fixed base
        // URL; a free port picked at random would not be reached.
        comercia = ComerciaServer.start(ComerciaServer.DEFAULT_PORT);
        // PaymentHandler sends card payments to the Comercia screen only with this setting on, so
        // it has to be written before paying.
        settings().putBoolean(AppRun.app().getString(R.string.pref_key_comercia_payments_enabled), true).commit();
        bill = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        ComerciaServer.stop();
    }

    /** Pays amount by credit card as the bill screen does and opens the Comercia screen it starts. */
    private ComerciaTPVPayments pay(double amount) {
        // The bill screen only starts the Comercia screen for result; the test builds that screen
        // itself from the started intent.
        ShadowActivity.IntentForResult started = payByCard(bill, amount, PaymentType.CARTAO_CREDITO.code,
                ComerciaTPVPayments.class, PaymentHandler.COMERCIA_PAYMENT_REQUEST_CODE, results);
        return Robolectric.buildActivity(ComerciaTPVPayments.class, started.intent).setup().get();
    }

    @Test
    public void approvedPaymentReturnsTheTerminalTicket() {
        ComerciaTPVPayments screen = pay(12.50);

        String ticketId = approvedTransactionId(screen);
        JsonObject ticket = comercia.ticket(ticketId);
        assertNotNull("the terminal holds ticket " + ticketId, ticket);
        assertEquals("Payment", ticket.get("Type").getAsString());
        assertEquals("0", ticket.get("Status").getAsString());
        // The terminal keeps the amount as a two-decimal string: 12.50 is stored as "12.50".
        assertEquals("12.50", ticket.get("Amount").getAsString());
        // The result goes back through onActivityResult, not through the listener.
        assertTrue(results.isEmpty());
    }

    @Test
    public void declinedPaymentShowsTheErrorAndCancels() {
        // Cents 99 is the amount the terminal declines.
        ComerciaTPVPayments screen = pay(10.99);

        AppRun.waitUntil("the error dialog", PaymentRun::dialogShowing);
        // The screen stays open while the error dialog shows and cancels only once it is
        // confirmed.
        assertFalse(screen.isFinishing());
        List<String> text = AppRun.visibleText(screen);
        assertTrue(text.toString(), text.contains(screen.getString(R.string.error_processing_payment)));
        assertTrue(text.toString(), text.stream().anyMatch(t -> t.contains("Declined")));
        // The declined attempt still leaves exactly one ticket in the terminal session.
        assertEquals(1, comercia.sessionTicketCount());

        confirmAndCancelled(screen);
    }
}
