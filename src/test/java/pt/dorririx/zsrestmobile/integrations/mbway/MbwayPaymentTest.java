package pt.dorririx.zsrestmobile.integrations.mbway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pt.dorririx.zsrestmobile.integrations.PaymentRun.answerDialog;
import static pt.dorririx.zsrestmobile.integrations.PaymentRun.dialogShowing;
import static pt.dorririx.zsrestmobile.integrations.PaymentRun.onNetwork;
import static pt.dorririx.zsrestmobile.integrations.PaymentRun.outcomes;
import static pt.dorririx.zsrestmobile.integrations.PaymentRun.settings;

import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import pt.dorririx.zsrestmobile.AppRun;
import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.payment.MultiPaymentActivity;
import pt.dorririx.zsrestmobile.entidades.Consumo;
import pt.dorririx.zsrestmobile.entidades.PaymentType;
import pt.dorririx.zsrestmobile.helpers.PaymentHandler;
import pt.dorririx.zsrestmobile.jobs.JobSteps;
import zsrest.server.LusopayServer;
import zsrest.server.MbwayServer;

/**
 * MB WAY through the POS API (the default MB WAY type): paying a bill by MB WAY opens the MB
 * WAY dialog from PaymentHandler; the phone number typed and OK send the charge to MbwayServer
 * (pref_ZS_API_URL), which the customer answers at once. Paid: the listener gets the payment's
 * token. Refused by the customer (cents 99): the error dialog, and "no" reports the failure.
 * With MBWaySPGEnabled on, the payment goes through the SIBS gateway interface (v2.3) of the same
 * API and is paid when the gateway reports Success. With MBWayUseLusopay on, the same dialog pays through Lusopay (LusopayServer: the SOAP request,
 * then the REST status), and a payment the customer declines shows "payment refused".
 */
@RunWith(RobolectricTestRunner.class)
public class MbwayPaymentTest {

    private MbwayServer mbway;
    private MultiPaymentActivity host;
    private final List<Object[]> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        JobSteps.resetAppState();
        // Port 0 takes any free port; the app finds it through pref_ZS_API_URL, set from
        // mbway.address().
        mbway = MbwayServer.start(0);
        settings().putString("pref_ZS_API_URL", mbway.address())
                .putString("ApiNIF", MbwayServer.NIF)
                .putString("ApiLogin", MbwayServer.LOGIN)
                .putString("ApiPass", MbwayServer.PASSWORD)
                .commit();
        onNetwork();
        host = Robolectric.buildActivity(MultiPaymentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        MbwayServer.stop();
        LusopayServer.stop();
    }

    /** Turns Lusopay on (before the dialog reads it) and points the app at its stand-in. */
    private LusopayServer useLusopay() throws Exception {
        // Lusopay also runs on a free port; its SOAP and REST URLs reach the app only through the
        // settings below.
        LusopayServer lusopay = LusopayServer.start(0);
        // This overwrites the ApiNIF written in setUp with Lusopay's NIF.
        settings().putBoolean("MBWayUseLusopay", true)
                .putString("MBWayLusopayGUID", LusopayServer.GUID)
                .putString("ApiNIF", LusopayServer.NIF)
                .putString("pref_LUSOPAY_SOAP_URL", lusopay.soapUrl())
                .putString("pref_LUSOPAY_REST_URL", lusopay.restUrl())
                .commit();
        return lusopay;
    }

    /** Pays a one-line bill of amount by MB WAY and confirms the customer's phone number. */
    private void pay(double amount, String phone) {
        View view = openDialog(amount).requireView();
        ((EditText) view.findViewById(R.id.telemovel)).setText(phone);
        view.findViewById(R.id.mbway_ok_button).performClick();
    }

    /** Pays a one-line bill of amount by MB WAY; returns the MB WAY dialog it opens. */
    private MBWayDialogFragment openDialog(double amount) {
        Consumo line = new Consumo();
        line.setValor(amount);
        ArrayList<Consumo> bill = new ArrayList<>();
        bill.add(line);
        // The listener's calls land in results: element [1] is whether the payment went through
        // and [2] its token.
        PaymentHandler.handlePayment(host, true, true, PaymentType.MBWAY.code, 0, bill, outcomes(results));
        // The dialog is added as a fragment, so the main looper has to run before it can be found
        // by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        MBWayDialogFragment dialog = (MBWayDialogFragment) host.getSupportFragmentManager()
                .findFragmentByTag(MBWayDialogFragment.TAG);
        assertNotNull("the MB WAY dialog is shown", dialog);
        return dialog;
    }

    /** Waits for the error dialog (the one with a "no" button); returns the texts on screen. */
    private List<String> errorDialogText() {
        // The MB WAY dialog is a dialog too, so dialogShowing alone could match it; the "no"
        // button marks the error dialog.
        AppRun.waitUntil("the error dialog", () -> dialogShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel_button) != null);
        return AppRun.visibleText(host);
    }

    /** Answers "no" on the error dialog; the listener then gets a failure. */
    private void answerNoAndFail() {
        answerDialog(false);
        AppRun.waitUntil("the failure", () -> !results.isEmpty());
        // Only the first listener call is checked; false in [1] means the payment failed.
        assertEquals(false, results.get(0)[1]);
    }

    @Test
    public void paidPaymentReturnsItsToken() {
        pay(12.50, "912345678");

        AppRun.waitUntil("the MB WAY result", () -> !results.isEmpty());
        assertEquals(true, results.get(0)[0]);
        assertEquals(true, results.get(0)[1]);
        MbwayServer.Payment payment = mbway.payment((String) results.get(0)[2]);
        assertNotNull("the token names a payment", payment);
        assertEquals("paid", payment.state);
        assertEquals(1250, payment.cents);
        // 12.50 becomes 1250 cents, and the phone gets the 351 prefix and '#': 912345678 becomes
        // "351#912345678".
        assertEquals("351#912345678", payment.phone);
    }

    @Test
    public void backOnTheDialogReportsTheCancel() {
        Dialog dialog = openDialog(12.50).requireDialog();
        // A back press needs both key down and key up; the dialog acts on the key up.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        AppRun.waitUntil("the cancel", () -> !results.isEmpty());
        assertEquals(true, results.get(0)[0]);
        assertEquals(false, results.get(0)[1]);
        // Backing out before OK sends no charge to the server.
        assertEquals(0, mbway.paymentCount());
    }

    @Test
    public void refusedPaymentShowsTheErrorAndFails() {
        // Cents 99: the customer refuses at once.
        pay(10.99, "912345678");

        List<String> text = errorDialogText();
        assertTrue(text.toString(), text.stream().anyMatch(t -> t.contains("Recusado pelo cliente")));
        // This is the id of the only payment this test made.
        assertEquals("refused", mbway.payment("MBW00000001").state);
        // Nothing reaches the listener until the error dialog is answered.
        assertTrue(results.isEmpty());

        answerNoAndFail();
        assertEquals(true, results.get(0)[0]);
    }

    @Test
    public void spgPaymentReturnsItsToken() {
        // This is written after setUp and before paying, so the payment reads it.
        settings().putBoolean("MBWaySPGEnabled", true).commit();
        pay(21.40, "961112223");

        AppRun.waitUntil("the MB WAY result", () -> !results.isEmpty());
        assertEquals(true, results.get(0)[1]);
        MbwayServer.Payment payment = mbway.payment((String) results.get(0)[2]);
        assertNotNull("the token names a payment", payment);
        assertTrue("an SPG payment", payment.spg);
        assertEquals(2140, payment.cents);
    }

    @Test
    public void lusopayPaymentReturnsItsToken() throws Exception {
        LusopayServer lusopay = useLusopay();
        pay(8.00, "936543210");

        AppRun.waitUntil("the MB WAY result", () -> !results.isEmpty());
        assertEquals(true, results.get(0)[1]);
        LusopayServer.Payment payment = lusopay.payment((String) results.get(0)[2]);
        assertNotNull("the token names a Lusopay payment", payment);
        assertEquals("Success", payment.status);
        assertEquals(800, payment.cents);
        assertEquals("936543210", payment.phone);
        // 8.00 becomes 800 cents, and the phone goes to Lusopay without a prefix. The MB WAY
        // server sees no payment at all.
        assertEquals(0, mbway.paymentCount());
    }

    @Test
    public void lusopayDeclinedPaymentShowsTheRefusal() throws Exception {
        LusopayServer lusopay = useLusopay();
        pay(5.99, "936543210");

        List<String> text = errorDialogText();
        assertTrue(text.toString(), text.stream().anyMatch(t -> t.contains(host.getString(R.string.payment_refused))));
        assertEquals("Declined", lusopay.lastPayment().status);

        answerNoAndFail();
    }
}
