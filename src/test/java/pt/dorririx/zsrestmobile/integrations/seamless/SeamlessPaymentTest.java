/*
 * Each test starts its own SeamlessServer, points the app's seamless settings at it, sets an
 * operator and builds MultiPaymentActivity as the host; the test then pays a table through
 * PaymentRun.payTable. The server keeps each invoice, and the test plays the customer through
 * customerPays. The activity's answer lands in results, where the tests read the first two flags
 * and the invoice reference. setUp runs before each test and tearDown stops the server after it.
 */
package pt.dorririx.zsrestmobile.integrations.seamless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static pt.dorririx.zsrestmobile.integrations.PaymentRun.line;
import static pt.dorririx.zsrestmobile.integrations.PaymentRun.payTable;
import static pt.dorririx.zsrestmobile.integrations.PaymentRun.settings;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import pt.dorririx.zsrestmobile.AppRun;
import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.payment.MultiPaymentActivity;
import pt.dorririx.zsrestmobile.entidades.Consumo;
import pt.dorririx.zsrestmobile.entidades.Operator;
import pt.dorririx.zsrestmobile.entidades.PaymentType;
import pt.dorririx.zsrestmobile.helpers.Global;
import pt.dorririx.zsrestmobile.jobs.JobSteps;
import zsrest.server.SeamlessServer;

/**
 * Seamless (SEQR): paying a table's bill by Seamless sends the invoice over SOAP to
 * SeamlessServer (settings seamlessdemo = 1, seamlessdemourl, seamlessqrurl, seamlessterminal,
 * seamlesspass), shows its QR code and polls the invoice status. The customer pays: the payment is
 * reported paid with the invoice reference. Refused (cents 99): the error message with the
 * service's description, the invoice is cancelled and the payment reported failed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SeamlessPaymentTest {

    private SeamlessServer seqr;
    private MultiPaymentActivity host;
    private final List<Object[]> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Reset first, so state left by an earlier test cannot reach this one's payment.
        JobSteps.resetAppState();
        seqr = SeamlessServer.start(0);
        // The URLs come from the server just started, so the settings follow wherever it listens.
        settings().putInt("seamlessdemo", 1)
                .putString("seamlessdemourl", seqr.serviceUrl())
                .putString("seamlessqrurl", seqr.chartUrl())
                .putString("seamlessterminal", SeamlessServer.TERMINAL)
                .putString("seamlesspass", SeamlessServer.PASSWORD)
                .commit();
        Operator ana = new Operator(1);
        ana.setNome_empregado("Ana");
        Global.getInstance().setEmp(ana);
        host = Robolectric.buildActivity(MultiPaymentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        SeamlessServer.stop();
    }

    /** Puts the lines on the table and pays its bill by Seamless, as the bill screen does. */
    private void pay(int table, double... values) {
        // Lines are numbered from 1 with quantity 1; pay(8, 12.00, 4.50) puts "Prato 1" at 12.00
        // and "Prato 2" at 4.50 on table 8.
        List<Consumo> lines = new ArrayList<>();
        for (int i = 0; i < values.length; i++) {
            lines.add(line(table, i + 1, "Prato " + (i + 1), 1, values[i]));
        }
        payTable(host, PaymentType.SEAMLESS.code, table, lines, results);
        // Both conditions are needed: the invoice can exist on the server before the QR prompt is
        // on screen.
        AppRun.waitUntil("the QR code", () -> seqr.lastInvoice() != null
                && AppRun.visibleText(host).contains(host.getString(R.string.UseSEQRApp)));
    }

    @Test
    public void paidWithTheSeqrAppIsReported() {
        pay(8, 12.00, 4.50);
        SeamlessServer.Invoice invoice = seqr.lastInvoice();
        // 12.00 + 4.50 = 16.50, sent as 1650 cents in two rows, one per line.
        assertEquals(1650, invoice.cents);
        assertEquals(2, invoice.rows);

        seqr.customerPays(invoice.reference);
        AppRun.waitUntil("the Seamless result", () -> !results.isEmpty());
        assertEquals(true, results.get(0)[0]);
        assertEquals(true, results.get(0)[1]);
        assertEquals(invoice.reference, results.get(0)[2]);
        assertEquals("PAID", invoice.status);
    }

    @Test
    public void theTipIsChargedWithTheBill() {
        // The 1.50 tip is passed to payTable apart from the bill's one line.
        payTable(host, PaymentType.SEAMLESS.code, 10, List.of(line(10, 1, "Prato 1", 1, 12.00)), 1.50, results);
        AppRun.waitUntil("the QR code", () -> seqr.lastInvoice() != null
                && AppRun.visibleText(host).contains(host.getString(R.string.UseSEQRApp)));
        SeamlessServer.Invoice invoice = seqr.lastInvoice();
        seqr.customerPays(invoice.reference);
        AppRun.waitUntil("the Seamless result", () -> !results.isEmpty());
        // The tip makes a second row: 12.00 + 1.50 = 13.50, or 1350 cents.
        assertEquals(2, invoice.rows);
        assertEquals(1350, invoice.cents);
    }

    @Test
    public void refusedPaymentShowsTheErrorAndCancelsTheInvoice() {
        // 10.99 ends in 99 cents, so the server refuses it even though customerPays is called just
        // as in the paid case.
        pay(9, 10.99);
        SeamlessServer.Invoice invoice = seqr.lastInvoice();

        seqr.customerPays(invoice.reference);
        // The wait covers both the result and the server seeing the cancel, since either can come
        // first.
        AppRun.waitUntil("the failure", () -> !results.isEmpty() && "CANCELED".equals(invoice.status));
        assertEquals(true, results.get(0)[0]);
        // The second flag is false here, where the paid case has true.
        assertEquals(false, results.get(0)[1]);
        List<String> text = AppRun.visibleText(host);
        assertTrue(text.toString(), text.stream().anyMatch(t -> t.contains("Payment refused")));
    }
}
