package pt.dorririx.zsrestmobile.integrations.meowallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static pt.dorririx.zsrestmobile.integrations.PaymentRun.answerDialog;
import static pt.dorririx.zsrestmobile.integrations.PaymentRun.line;
import static pt.dorririx.zsrestmobile.integrations.PaymentRun.payTable;
import static pt.dorririx.zsrestmobile.integrations.PaymentRun.settings;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import pt.dorririx.zsrestmobile.AppRun;
import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.payment.MultiPaymentActivity;
import pt.dorririx.zsrestmobile.entidades.PaymentType;
import pt.dorririx.zsrestmobile.jobs.JobSteps;
import zsrest.server.MeoBroker;
import zsrest.server.MeoWalletServer;

/**
 * MEO Wallet: paying a table's bill by MEO Wallet opens a checkout for the table's total at
 * MeoWalletServer (settings meosandbox = 1, meosandboxurl), shows its QR code and waits on the
 * broker queue (MeoBroker, port 3323) that notifyme names. The customer pays: the notification is
 * verified and the payment reported paid with its invoice. A refused checkout (wrong POS key): the
 * error dialog with the service's reason, and OK reports the failure.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeoWalletPaymentTest {

    private MeoWalletServer meo;
    private MultiPaymentActivity host;
    private final List<Object[]> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        JobSteps.resetAppState();
        // The broker must be on its default port because that is the queue notifyme names. It
        // starts before the app so the app can reach it.
        MeoBroker.start(MeoBroker.DEFAULT_PORT);
        meo = MeoWalletServer.start(0);
        // With meosandbox = 1 the app uses meosandboxurl, which points here at the server on a
        // free port.
        settings().putInt("meosandbox", 1)
                .putString("meosandboxurl", meo.address())
                .putString("prefPOSKey", MeoWalletServer.POS_KEY)
                .commit();
        host = Robolectric.buildActivity(MultiPaymentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        MeoWalletServer.stop();
        MeoBroker.stop();
    }

    /** Puts a steak and a beer on the table and pays its bill by MEO Wallet, as the bill screen does. */
    private void pay(int table) {
        // The two lines, 17.00 and 2.50, make a checkout of 1950 cents with two items.
        payTable(host, PaymentType.MEOWALLET.code, table,
                List.of(line(table, 1, "Bitoque", 2, 17.00), line(table, 2, "Imperial", 1, 2.50)), results);
    }

    @Test
    public void paidByTheCustomerIsVerifiedAndReported() {
        pay(7);
        // Besides the checkout, this waits for the QR dialog itself to be built and showing its
        // text.
        AppRun.waitUntil("the QR code", () -> meo.lastCheckout() != null
                && ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE) != null
                && AppRun.visibleText(host).contains(host.getString(R.string.UseMeoWalletApp)));
        MeoWalletServer.Checkout checkout = meo.lastCheckout();
        assertEquals(1950, checkout.cents);
        assertEquals(2, checkout.items.size());

        // The paid notification reaches the app asynchronously through the broker, hence the wait
        // below.
        meo.customerPays(checkout.invoiceId);
        AppRun.waitUntil("the MEO Wallet result", () -> !results.isEmpty());
        assertEquals(true, results.get(0)[0]);
        assertEquals(true, results.get(0)[1]);
        assertEquals(checkout.invoiceId, results.get(0)[2]);
        assertEquals("COMPLETED", checkout.status);
    }

    @Test
    public void theTipIsChargedWithTheBill() {
        // The 1.50 tip goes in as its own item: 17.00 + 1.50 = 1850 cents over two items.
        payTable(host, PaymentType.MEOWALLET.code, 5, List.of(line(5, 1, "Bitoque", 2, 17.00)), 1.50, results);
        AppRun.waitUntil("the QR code", () -> meo.lastCheckout() != null
                && AppRun.visibleText(host).contains(host.getString(R.string.UseMeoWalletApp)));
        assertEquals(2, meo.lastCheckout().items.size());
        assertEquals(1850, meo.lastCheckout().cents);
    }

    @Test
    public void refusedCheckoutShowsTheReasonAndFails() {
        // With a wrong POS key the service refuses the checkout, so none is counted.
        settings().putString("prefPOSKey", "not-the-key").commit();
        pay(6);
        AppRun.waitUntil("the error dialog", () -> AppRun.visibleText(host).stream()
                .anyMatch(t -> t.contains("Invalid API key")));
        assertEquals(0, meo.checkoutCount());
        assertTrue(results.isEmpty());

        // OK on the error dialog is what reports the failure.
        answerDialog(true);
        AppRun.waitUntil("the failure", () -> !results.isEmpty());
        assertEquals(true, results.get(0)[0]);
        assertEquals(false, results.get(0)[1]);
    }
}
