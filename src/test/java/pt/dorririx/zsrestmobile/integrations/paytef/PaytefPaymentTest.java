package pt.dorririx.zsrestmobile.integrations.paytef;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import pt.dorririx.zsrestmobile.AppRun;
import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.entidades.PaymentType;
import pt.dorririx.zsrestmobile.helpers.PaymentHandler;
import pt.dorririx.zsrestmobile.integrations.Constants;
import zsrest.server.PaytefServer;

/**
 * J18, Paytef: a card payment with the Paytef setting on goes from PaymentHandler to the Paytef
 * screen, which starts the sale over HTTP (PaytefServer on port 8887 of pref_key_paytef_ip), waits
 * for the Paytef app's broadcast (sent here, as the device would, to the receiver the app named in
 * executeOptions) and then polls the outcome. Approved: RESULT_OK with reference_operationNumber.
 * Refused (cents 99): the error dialog with the terminal's text, then RESULT_CANCELED.
 */
@RunWith(RobolectricTestRunner.class)
public class PaytefPaymentTest {

    private PaytefServer paytef;
    private Application app;
    private AppCompatActivity bill;

    @Before
    public void setUp() throws Exception {
        paytef = PaytefServer.start(PaytefServer.DEFAULT_PORT);
        app = AppRun.app();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.pref_key_paytef_enabled), true)
                .putString(app.getString(R.string.pref_key_paytef_ip), "127.0.0.1")
                .commit();
        bill = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The Paytef screen spins its logo for as long as it is open (it restarts the animation on
        // every end). Robolectric's frames advance the clock by themselves, so idling the main
        // looper would run that loop forever: frames wait for the clock instead, which waitUntil
        // below moves on.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        PaytefServer.stop();
    }

    /**
     * Like AppRun.waitUntil, but moves the main looper's clock on a little each round, so that
     * frames run (the window's layout holds back other messages until its frame has run) while
     * the endless logo animation can never keep the looper busy for good.
     */
    private static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        fail("timed out waiting for " + what);
    }

    /**
     * Pays amount by card as the bill screen does, opens the Paytef screen it starts, waits for the
     * sale to reach the terminal and sends the Paytef app's end-of-operation broadcast.
     */
    private Paytef payAndFinishOnTerminal(double amount, long expectedCents) {
        PaymentHandler.handleCardPaymentForAmount(bill, amount, PaymentType.CARTAO_DEBITO.code,
                new PaymentHandler.OperationListener() {
                    @Override
                    public void onOperationCompleted(boolean isHandled, boolean success, String idFactura, String idTransacao) {
                    }

                    @Override
                    public void onUserAction(PaymentHandler.UserAction userAction) {
                    }
                });
        ShadowActivity.IntentForResult started = shadowOf(bill).getNextStartedActivityForResult();
        assertEquals(Paytef.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(PaymentHandler.PAYTEF_PAYMENT_REQUEST_CODE, started.requestCode);
        String reference = started.intent.getStringExtra(Paytef.KEY_PAYTEF_TRANSACTION_ID);
        Paytef screen = Robolectric.buildActivity(Paytef.class, started.intent).setup().get();

        waitUntil("the sale on the terminal", () -> paytef.transaction(reference) != null);
        JsonObject sale = paytef.transaction(reference);
        assertEquals(expectedCents, sale.get("requestedAmount").getAsLong());

        JsonObject options = sale.getAsJsonObject("executeOptions");
        Intent broadcast = new Intent(PaytefServer.BROADCAST_ACTION)
                .setClassName(options.get("receiverPackage").getAsString(), options.get("receiverClass").getAsString())
                .putExtra("event_user_data", options.get("userData").getAsString());
        app.sendBroadcast(broadcast);
        return screen;
    }

    @Test
    public void approvedSaleReturnsTheOperation() {
        Paytef screen = payAndFinishOnTerminal(12.50, 1250);

        waitUntil("the Paytef answer", screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        String reference = paytef.lastReference();
        JsonObject result = paytef.transaction(reference).getAsJsonObject("result");
        assertTrue(result.get("approved").getAsBoolean());
        assertEquals(reference + "_" + result.get("paytefOperationNumber").getAsLong(),
                shadowOf(screen).getResultIntent().getStringExtra(Constants.TRANSACTION_ID_KEY));
    }

    @Test
    public void refusedSaleShowsTheTerminalTextAndCancels() {
        Paytef screen = payAndFinishOnTerminal(10.99, 1099);

        waitUntil("the error dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(screen.isFinishing());
        List<String> text = AppRun.visibleText(screen);
        assertTrue(text.toString(), text.contains(screen.getString(R.string.error)));
        assertTrue(text.toString(), text.contains("DENEGADA"));

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the screen to close", screen::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }
}
