package pt.dorririx.zsrestmobile.integrations.paytef;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pt.dorririx.zsrestmobile.integrations.PaymentRun.answerDialog;
import static pt.dorririx.zsrestmobile.integrations.PaymentRun.payByCard;
import static pt.dorririx.zsrestmobile.integrations.PaymentRun.settings;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.waitFor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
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
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import pt.dorririx.zsrestmobile.AppRun;
import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.entidades.PaymentType;
import pt.dorririx.zsrestmobile.helpers.PaymentHandler;
import pt.dorririx.zsrestmobile.integrations.Constants;
import zsrest.server.PaytefServer;

/**
 * Paytef: a card payment with the Paytef setting on goes from PaymentHandler to the Paytef
 * screen, which starts the sale over HTTP (PaytefServer on port 8887 of pref_key_paytef_ip), waits
 * for the Paytef app's broadcast (sent here, as the device would, to the receiver the app named in
 * executeOptions) and then polls the outcome. Approved: RESULT_OK with reference_operationNumber.
 * Refused (cents 99): the error dialog with the terminal's text, then RESULT_CANCELED.
 * The waits use JobSteps.waitFor, which moves the main looper's clock on a little each round.
 */
@RunWith(RobolectricTestRunner.class)
public class PaytefPaymentTest {

    private PaytefServer paytef;
    private Application app;
    private AppCompatActivity bill;
    private final List<Object[]> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Paytef is reached on its fixed port 8887 at pref_key_paytef_ip, so the server cannot use
        // a free port.
        paytef = PaytefServer.start(PaytefServer.DEFAULT_PORT);
        app = AppRun.app();
        settings().putBoolean(app.getString(R.string.pref_key_paytef_enabled), true)
                .putString(app.getString(R.string.pref_key_paytef_ip), "127.0.0.1")
                .commit();
        bill = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The Paytef screen spins its logo for as long as it is open (it restarts the animation on
        // every end). Robolectric's frames advance the clock by themselves, so idling the main
        // looper would run that loop forever: frames wait for the clock instead, which waitFor
        // moves on (frames run, while the endless animation can never keep the looper busy).
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        PaytefServer.stop();
    }

    /**
     * Pays amount by card as the bill screen does, opens the Paytef screen it starts, waits for the
     * sale to reach the terminal and sends the Paytef app's end-of-operation broadcast.
     */
    private Paytef payAndFinishOnTerminal(double amount, long expectedCents) {
        ShadowActivity.IntentForResult started = payByCard(bill, amount, PaymentType.CARTAO_DEBITO.code,
                Paytef.class, PaymentHandler.PAYTEF_PAYMENT_REQUEST_CODE, results);
        // The reference the app gave the sale is how the sale is looked up on the server.
        String reference = started.intent.getStringExtra(Paytef.KEY_PAYTEF_TRANSACTION_ID);
        Paytef screen = Robolectric.buildActivity(Paytef.class, started.intent).setup().get();

        // The sale starts asynchronously over HTTP, so it may not be on the server yet.
        waitFor("the sale on the terminal", () -> paytef.transaction(reference) != null);
        JsonObject sale = paytef.transaction(reference);
        // 12.50 is sent as 1250 cents.
        assertEquals(expectedCents, sale.get("requestedAmount").getAsLong());

        JsonObject options = sale.getAsJsonObject("executeOptions");
        // The broadcast goes explicitly to the receiver the app named and carries back the
        // userData the app sent with the sale.
        Intent broadcast = new Intent(PaytefServer.BROADCAST_ACTION)
                .setClassName(options.get("receiverPackage").getAsString(), options.get("receiverClass").getAsString())
                .putExtra("event_user_data", options.get("userData").getAsString());
        app.sendBroadcast(broadcast);
        return screen;
    }

    @Test
    public void approvedSaleReturnsTheOperation() {
        Paytef screen = payAndFinishOnTerminal(12.50, 1250);

        // The screen finishes only after polling the outcome, which waitFor lets run by moving the
        // clock on.
        waitFor("the Paytef answer", screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        String reference = paytef.lastReference();
        JsonObject result = paytef.transaction(reference).getAsJsonObject("result");
        assertTrue(result.get("approved").getAsBoolean());
        // The transaction id is the reference, "_" and the operation number: reference R with
        // operation 42 gives "R_42".
        assertEquals(reference + "_" + result.get("paytefOperationNumber").getAsLong(),
                shadowOf(screen).getResultIntent().getStringExtra(Constants.TRANSACTION_ID_KEY));
    }

    @Test
    public void recreatedScreenStillGetsTheAnswer() {
        ShadowActivity.IntentForResult started = payByCard(bill, 8.40, PaymentType.CARTAO_DEBITO.code,
                Paytef.class, PaymentHandler.PAYTEF_PAYMENT_REQUEST_CODE, results);
        String reference = started.intent.getStringExtra(Paytef.KEY_PAYTEF_TRANSACTION_ID);
        ActivityController<Paytef> controller = Robolectric.buildActivity(Paytef.class, started.intent).setup();
        waitFor("the sale on the terminal", () -> paytef.transaction(reference) != null);

        // The screen is recreated (a rotation) while the customer pays on the terminal.
        Bundle saved = new Bundle();
        // Full teardown with saved state, as on a rotation. The broadcast is sent only after the
        // new screen exists, so that screen must pick up the sale.
        controller.pause().stop().saveInstanceState(saved).destroy();
        Paytef screen = Robolectric.buildActivity(Paytef.class, started.intent).setup(saved).get();
        JsonObject options = paytef.transaction(reference).getAsJsonObject("executeOptions");
        app.sendBroadcast(new Intent(PaytefServer.BROADCAST_ACTION)
                .setClassName(options.get("receiverPackage").getAsString(), options.get("receiverClass").getAsString())
                .putExtra("event_user_data", options.get("userData").getAsString()));

        waitFor("the Paytef answer", screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The recreated screen starts no new sale; the last reference is still the first one.
        assertEquals(reference, paytef.lastReference());
    }

    @Test
    public void refusedSaleShowsTheTerminalTextAndCancels() {
        // Cents 99: the terminal refuses.
        Paytef screen = payAndFinishOnTerminal(10.99, 1099);

        waitFor("the error dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        // The screen stays open until the error dialog is answered.
        assertFalse(screen.isFinishing());
        List<String> text = AppRun.visibleText(screen);
        assertTrue(text.toString(), text.contains(screen.getString(R.string.error)));
        assertTrue(text.toString(), text.contains("DENEGADA"));

        // OK on the error dialog closes the screen with RESULT_CANCELED.
        answerDialog(true);
        waitFor("the screen to close", screen::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }
}
