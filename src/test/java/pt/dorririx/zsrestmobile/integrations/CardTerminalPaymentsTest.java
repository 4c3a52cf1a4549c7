/*
 * Runs each card terminal the same way. enable turns on that terminal's preference, and installApp
 * or installLauncher registers the other app in Robolectric's package manager so the screen finds
 * it. pay has the bill pay by credit card through PaymentRun.payByCard and returns the intent it
 * started, after checking the request code. The test builds the terminal screen from that intent
 * and reads the request the screen sent out as a URI, extras, a JSON or Base64 extra, or a
 * broadcast request. It then feeds back a reply with newIntent, receiveResult, a direct
 * SibsSmartPOS call or a broadcast. Every sale uses 12.50 when approved and 10.99 when declined,
 * apart from the recovered BraveNo sale at 9.80.
 */
package pt.dorririx.zsrestmobile.integrations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pt.dorririx.zsrestmobile.integrations.PaymentRun.answerDialog;
import static pt.dorririx.zsrestmobile.integrations.PaymentRun.approvedTransactionId;
import static pt.dorririx.zsrestmobile.integrations.PaymentRun.confirmAndCancelled;
import static pt.dorririx.zsrestmobile.integrations.PaymentRun.payByCard;
import static pt.dorririx.zsrestmobile.integrations.PaymentRun.settings;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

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
import pt.dorririx.zsrestmobile.integrations.alticepay.AlticePayActivity;
import pt.dorririx.zsrestmobile.integrations.braveno.BraveNoActivity;
import pt.dorririx.zsrestmobile.integrations.mpos.mPOS;
import pt.dorririx.zsrestmobile.integrations.sibssmartpos.SibsSmartPOS;
import pt.dorririx.zsrestmobile.integrations.stonepayments.StonePaymentsActivity;
import pt.dorririx.zsrestmobile.integrations.sumup.SumUpPaymentsActivity;
import pt.dorririx.zsrestmobile.integrations.torvemex.Torvemex;
import pt.dorririx.zsrestmobile.integrations.vivawallet.VivaWallet;
import pt.dorririx.zsrestmobile.integrations.wordline.WordlinePaymentActivity;
import sibs.pedsdkandroidlib.framework.payment.PaymentListener;
import sibs.pedsdkandroidlib.framework.payment.PaymentListenerHandler;
import sibs.pedsdkandroidlib.framework.services.communication.model.Device;

/**
 * Card payments through terminal apps and SDKs: PaymentHandler sends a card payment to the
 * first terminal whose setting is on; that terminal's screen hands it to the other app (the test
 * plays that app: it reads the request the screen sent and answers it the way the screen reads
 * its reply; for Teya/BraveNo through the ePOS library's request intents and answer broadcasts)
 * or to the SDK's stand-in (SumUp: approves, or declines an amount whose cents are 99).
 * Approved: RESULT_OK to the bill with the terminal's transaction id under
 * "PAYMENT_TRANSACTION_ID_KEY", as MainActivity reads it. Declined: the screen's error, then
 * RESULT_CANCELED.
 */
@RunWith(RobolectricTestRunner.class)
public class CardTerminalPaymentsTest {

    private Application app;
    /**
     * A plain AppCompatActivity plays the bill: it starts the payments and gets the SIBS replies.
     */
    private AppCompatActivity bill;
    /**
     * Passed to payByCard on every payment, and shared by all the tests in one instance.
     */
    private final List<Object[]> results = new ArrayList<>();

    @Before
    public void setUp() {
        app = AppRun.app();
        // Built new for each test, so no started intents are left over from an earlier test.
        bill = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    // ------------------------------------------------------------------ Viva Wallet (another app)

    @Test
    public void vivaWallet_approvedSaleReturnsTheVivaTransaction() {
        VivaSale sale = startVivaSale(12.50);
        // 12.50 goes out as whole cents, as the string "1250".
        assertEquals("1250", sale.request.getQueryParameter("amount"));

        // The reply reaches the running screen with newIntent, as when the other app opens the
        // callback URI.
        sale.screen.newIntent(vivaReply(sale.request, "success", "VW-4711"));
        // No receipt is set to print, so the cashier acknowledges the payment first.
        AppRun.waitUntil("the payment-done alert", PaymentRun::dialogShowing);
        assertTrue(AppRun.visibleText(sale.screen.get()).contains(app.getString(R.string.payment_ok)));
        // Confirming the alert is what lets the screen finish with the approval.
        answerDialog(true);

        assertApproved(sale.screen.get(), "VW-4711");
    }

    @Test
    public void vivaWallet_declinedSaleCancels() {
        VivaSale sale = startVivaSale(10.99);

        // A failed status with no transaction id closes the screen straight away, with no error
        // dialog in between.
        sale.screen.newIntent(vivaReply(sale.request, "fail", null));

        AppRun.waitUntil("the screen to close", sale.screen.get()::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(sale.screen.get()).getResultCode());
    }

    /**
     * Keeps the controller and not just the activity, because newIntent is called on the
     * controller.
     */
    private static final class VivaSale {
        ActivityController<VivaWallet> screen;
        Uri request;
    }

    private VivaSale startVivaSale(double amount) {
        enable(R.string.pref_key_viva_wallet);
        // Both receipt options are off, and that is the case in which the payment-done alert
        // appears.
        settings()
                .putBoolean(app.getString(R.string.pref_key_vivawallet_isMerchantReceiptEnabled), false)
                .putBoolean(app.getString(R.string.pref_key_vivawallet_isCustomerReceiptEnabled), false)
                .commit();
        ShadowActivity.IntentForResult started = pay(amount, PaymentHandler.VIVAWALLET_PAYMENT_REQUEST_CODE);
        VivaSale sale = new VivaSale();
        // setup() runs the screen through its start, and that is when it launches the other app.
        sale.screen = Robolectric.buildActivity(VivaWallet.class, started.intent).setup();
        // The request travels in the data URI of the activity the screen started.
        Intent toViva = shadowOf(sale.screen.get()).getNextStartedActivity();
        sale.request = toViva.getData();
        assertEquals("vivapayclient", sale.request.getScheme());
        assertEquals("sale", sale.request.getQueryParameter("action"));
        return sale;
    }

    /** The Viva app's answer: it opens the callback URI the request named. */
    private static Intent vivaReply(Uri request, String status, String transactionId) {
        // The reply is built on the request's callback URI. It echoes action, clientTransactionId
        // and amount from the request, and adds transactionId only when one is given.
        Uri.Builder reply = Uri.parse(request.getQueryParameter("callback")).buildUpon()
                .appendQueryParameter("status", status)
                .appendQueryParameter("action", request.getQueryParameter("action"))
                .appendQueryParameter("clientTransactionId", request.getQueryParameter("clientTransactionId"))
                .appendQueryParameter("amount", request.getQueryParameter("amount"));
        if (transactionId != null) {
            reply.appendQueryParameter("transactionId", transactionId);
        }
        return new Intent(Intent.ACTION_VIEW, reply.build());
    }

    // ------------------------------------------------------------------ SumUp (SDK stand-in)

    @Test
    public void sumUp_cardReaderApprovesThePayment() {
        SumUpPaymentsActivity screen = startSumUp(12.50);

        // The SDK signs the merchant in, then takes the payment on its reader.
        String txCode = approvedTransactionId(screen);
        // The SDK makes the transaction code, so the test only checks that a non-empty one came
        // back.
        assertNotNull(txCode);
        assertFalse(txCode.isEmpty());
    }

    @Test
    public void sumUp_declinedPaymentShowsTheErrorAndCancels() {
        // The 99 cents of 10.99 is what sends this payment down the decline path.
        SumUpPaymentsActivity screen = startSumUp(10.99);

        AppRun.waitUntil("the error dialog", PaymentRun::dialogShowing);
        String failed = app.getString(R.string.error_transaction_failed);
        // The error string only has to be contained in some visible text, because the dialog may
        // wrap it in more wording.
        assertTrue(AppRun.visibleText(screen).stream().anyMatch(t -> t.contains(failed)));
        confirmAndCancelled(screen);
    }

    private SumUpPaymentsActivity startSumUp(double amount) {
        // Both the availability flag and the SumUp setting are set before paying.
        settings().putBoolean("sumupPaymentsAvailable", true).commit();
        enable(R.string.pref_key_sumup_payments);
        ShadowActivity.IntentForResult started = pay(amount, PaymentHandler.SUMUP_PAYMENTS_REQUEST_CODE);
        // The class name shows that PaymentHandler sent the payment to SumUpPaymentsActivity and
        // not to another terminal.
        assertEquals(SumUpPaymentsActivity.class.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(SumUpPaymentsActivity.class, started.intent).setup().get();
    }

    // ------------------------------------------------------------------ Stone (another app, deep links)

    @Test
    public void stone_approvedPaymentReturnsTheAtk() throws Exception {
        ActivityController<StonePaymentsActivity> screen = startStone(12.50);
        // The screen starts a deep link and not an activity for result, so the request is read
        // from the data of the started intent.
        Uri request = shadowOf(screen.get()).getNextStartedActivity().getData();
        assertEquals("1250", request.getQueryParameter("amount"));
        // A credit card payment type becomes transaction_type CREDIT.
        assertEquals("CREDIT", request.getQueryParameter("transaction_type"));

        // code=0 approves the payment, and its atk becomes the transaction id.
        screen.newIntent(stoneReply(request, "code=0&atk=ATK-88"));

        assertApproved(screen.get(), "ATK-88");
    }

    @Test
    public void stone_declinedPaymentShowsTheErrorAndCancels() throws Exception {
        ActivityController<StonePaymentsActivity> screen = startStone(10.99);
        Uri request = shadowOf(screen.get()).getNextStartedActivity().getData();

        // A non-zero code with a message shows that message in the error dialog.
        screen.newIntent(stoneReply(request, "code=1&message=Recusada"));

        AppRun.waitUntil("the error dialog", PaymentRun::dialogShowing);
        assertTrue(AppRun.visibleText(screen.get()).stream().anyMatch(t -> t.contains("Recusada")));
        confirmAndCancelled(screen.get());
    }

    private ActivityController<StonePaymentsActivity> startStone(double amount) throws Exception {
        // Matches the ACTION_VIEW link with the payment-app scheme that the screen starts, so the
        // intent resolves to an installed activity.
        IntentFilter payments = new IntentFilter(Intent.ACTION_VIEW);
        payments.addCategory(Intent.CATEGORY_DEFAULT);
        payments.addDataScheme("payment-app");
        installApp("br.com.stone.posandroid.paymentapp", "PaymentActivity", payments);
        enable(R.string.pref_key_stone_payments_enabled);
        ShadowActivity.IntentForResult started = pay(amount, PaymentHandler.STONE_PAYMENT_REQUEST_CODE);
        return Robolectric.buildActivity(StonePaymentsActivity.class, started.intent).setup();
    }

    /** The Stone app's answer: it opens the return scheme the request named. */
    private static Intent stoneReply(Uri request, String query) {
        // The reply goes to whatever return_scheme the request gave, at host pay-response, with
        // the given query string.
        return new Intent(Intent.ACTION_VIEW,
                Uri.parse(request.getQueryParameter("return_scheme") + "://pay-response?" + query));
    }

    // ------------------------------------------------------------------ Worldline (another app, intent)

    @Test
    public void worldline_approvedPaymentReturnsTheReference() throws Exception {
        WordlinePaymentActivity screen = startWorldline(12.50);
        // Worldline is started for a result, so its reply comes back through receiveResult.
        ShadowActivity.IntentForResult toWorldline = shadowOf(screen).getNextStartedActivityForResult();
        // The request is JSON in the WPI_REQUEST extra, and its requestedAmount is in whole cents:
        // 12.50 becomes 1250.
        JsonObject request = JsonParser.parseString(toWorldline.intent.getStringExtra("WPI_REQUEST")).getAsJsonObject();
        assertEquals(1250, request.get("requestedAmount").getAsInt());

        // The reply echoes the request's reference, and its paymentSolutionReference becomes the
        // transaction id.
        shadowOf(screen).receiveResult(toWorldline.intent, Activity.RESULT_OK, new Intent().putExtra("WPI_RESPONSE",
                "{\"result\":\"WPI_RESULT_SUCCESS\",\"paymentSolutionReference\":\"WL-2024\",\"reference\":\""
                        + request.get("reference").getAsString() + "\"}"));

        assertApproved(screen, "WL-2024");
    }

    @Test
    public void worldline_refusedPaymentShowsTheReasonAndCancels() throws Exception {
        WordlinePaymentActivity screen = startWorldline(10.99);
        ShadowActivity.IntentForResult toWorldline = shadowOf(screen).getNextStartedActivityForResult();

        // The activity result is RESULT_OK here too. The refusal is carried in the JSON result and
        // errorCondition, which maps to wpi_err_host_refusal.
        shadowOf(screen).receiveResult(toWorldline.intent, Activity.RESULT_OK, new Intent().putExtra("WPI_RESPONSE",
                "{\"result\":\"WPI_RESULT_FAILURE\",\"errorCondition\":\"WPI_ERR_COND_HOST_REFUSAL\"}"));

        AppRun.waitUntil("the error dialog", PaymentRun::dialogShowing);
        assertTrue(AppRun.visibleText(screen).contains(app.getString(R.string.wpi_err_host_refusal)));
        confirmAndCancelled(screen);
    }

    private WordlinePaymentActivity startWorldline(double amount) throws Exception {
        // Registers an activity for the PROCESS_TRANSACTION action that the screen sends its
        // request to.
        installApp("eu.softpos.softposwrapper.wl", "PaymentActivity",
                new IntentFilter("com.worldline.payment.action.PROCESS_TRANSACTION"));
        settings().putBoolean("wordlinePaymentsAvailable", true).commit();
        enable(R.string.pref_key_wordline_payments);
        ShadowActivity.IntentForResult started = pay(amount, PaymentHandler.WORDLINE_PAYMENTS_REQUEST_CODE);
        return Robolectric.buildActivity(WordlinePaymentActivity.class, started.intent).setup().get();
    }

    // ------------------------------------------------------------------ Torvemex (another app, intent)

    @Test
    public void torvemex_approvedPaymentReturnsTheTransaction() throws Exception {
        Torvemex screen = startTorvemex(12.50);
        ShadowActivity.IntentForResult toTorvemex = shadowOf(screen).getNextStartedActivityForResult();
        // If nothing was started, the failure message lists what the screen shows.
        assertNotNull("the Torvemex app started; shown: " + AppRun.visibleText(screen), toTorvemex);
        // The amount goes as a long in cents in TREQ_AMOUNT: 12.50 becomes 1250.
        assertEquals(1250L, toTorvemex.intent.getLongExtra("TREQ_AMOUNT", 0));

        // The test pairs result code 2000 and status 1 with code 1001 with an approval. The
        // decline test uses 2001 and status 2 with code 2002.
        shadowOf(screen).receiveResult(toTorvemex.intent, 2000, torvemexReply(toTorvemex.intent, 1, 1001, "TVX-31"));

        assertApproved(screen, "TVX-31");
    }

    @Test
    public void torvemex_declinedPaymentShowsTheStatusAndCancels() throws Exception {
        Torvemex screen = startTorvemex(10.99);
        ShadowActivity.IntentForResult toTorvemex = shadowOf(screen).getNextStartedActivityForResult();

        shadowOf(screen).receiveResult(toTorvemex.intent, 2001, torvemexReply(toTorvemex.intent, 2, 2002, ""));

        AppRun.waitUntil("the status dialog", PaymentRun::dialogShowing);
        String declined = app.getString(R.string.torvemex_status_declined);
        assertTrue(AppRun.visibleText(screen).stream().anyMatch(t -> t.contains(declined)));
        confirmAndCancelled(screen);
    }

    private Torvemex startTorvemex(double amount) throws Exception {
        // The filter needs the START action, the default category, the torvemex scheme and the
        // payment host to match the intent the screen sends.
        IntentFilter start = new IntentFilter("com.torvemex.payment.START");
        start.addCategory(Intent.CATEGORY_DEFAULT);
        start.addDataScheme("torvemex");
        start.addDataAuthority("payment", null);
        installApp("com.torvemex.hotels", "PaymentActivity", start);
        enable(R.string.pref_key_torvemex_enabled);
        ShadowActivity.IntentForResult started = pay(amount, PaymentHandler.TORVEMEX_PAYMENT_REQUEST_CODE);
        return Robolectric.buildActivity(Torvemex.class, started.intent).setup().get();
    }

    /** The Torvemex app's answer, in the extras its SDK reads back. */
    private static Intent torvemexReply(Intent request, int status, int code, String transactionId) {
        // The reply echoes the reference and amount from the request's TREQ_ extras, under the
        // TRSP_ keys.
        return new Intent("com.torvemex.payment.RESULT_START")
                .putExtra("TRSP_REFERENCE", request.getStringExtra("TREQ_REFERENCE"))
                .putExtra("TRSP_AMOUNT", request.getLongExtra("TREQ_AMOUNT", 0))
                .putExtra("TRSP_TRANSACTION_IDENTIFIER", transactionId)
                .putExtra("TRSP_RESULT_STATUS", status)
                .putExtra("TRSP_RESULT_CODE", code)
                .putExtra("TRSP_PAYMENT_TYPE", "CHARGE");
    }

    // ------------------------------------------------------------------ Altice Pay (another app, intent)

    @Test
    public void alticePay_approvedPaymentReturnsTheTransaction() throws Exception {
        AlticePayActivity screen = startAltice(12.50);
        ShadowActivity.IntentForResult toAltice = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("cloud.phos.alticepay.TRANSACTION", toAltice.intent.getAction());
        // This app gets the amount as text with two decimals, "12.50", not as cents.
        assertEquals("12.50", toAltice.intent.getStringExtra("AMOUNT"));

        // RESULT_KEY true with TRANSACTION_KEY approves the payment, and PHOS-77 becomes the
        // transaction id.
        shadowOf(screen).receiveResult(toAltice.intent, Activity.RESULT_OK,
                new Intent().putExtra("RESULT_KEY", true).putExtra("TRANSACTION_KEY", "PHOS-77"));

        assertApproved(screen, "PHOS-77");
    }

    @Test
    public void alticePay_refusedPaymentShowsTheErrorAndCancels() throws Exception {
        AlticePayActivity screen = startAltice(10.99);
        ShadowActivity.IntentForResult toAltice = shadowOf(screen).getNextStartedActivityForResult();

        // RESULT_KEY false, with no transaction, shows operation_canceled.
        shadowOf(screen).receiveResult(toAltice.intent, Activity.RESULT_OK, new Intent().putExtra("RESULT_KEY", false));

        AppRun.waitUntil("the error dialog", PaymentRun::dialogShowing);
        assertTrue(AppRun.visibleText(screen).contains(app.getString(R.string.operation_canceled)));
        confirmAndCancelled(screen);
    }

    private AlticePayActivity startAltice(double amount) throws Exception {
        // The launcher entry passes the installed check, and the TRANSACTION filter is then added
        // to the same MainActivity component.
        installLauncher("cloud.phos.alticepay");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(
                new ComponentName("cloud.phos.alticepay", "cloud.phos.alticepay.MainActivity"),
                new IntentFilter("cloud.phos.alticepay.TRANSACTION"));
        enable(R.string.pref_key_altice_pay_enabled);
        ShadowActivity.IntentForResult started = pay(amount, PaymentHandler.ALTICE_PAYMENT_REQUEST_CODE);
        AlticePayActivity screen = Robolectric.buildActivity(AlticePayActivity.class, started.intent).setup().get();
        // The screen starts the app after setup has returned. Peek does not take the intent, so
        // the test can still read it afterwards.
        AppRun.waitUntil("the payment app started", () -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        return screen;
    }

    // ------------------------------------------------------------------ SIBS Smart POS (another app)

    @Test
    public void sibsSmartPos_approvedPaymentReportsTheSibsTransaction() throws Exception {
        ShadowActivity.IntentForResult toSibs = startSibs(12.50);
        // The request key is spelled "ammount" as it stands, and it holds the cents as a string.
        assertEquals("1250", sibsRequest(toSibs).get("ammount").getAsString());

        // Collects what the OnSibsResponse callback reports, so the test can wait for it and
        // compare it.
        List<String> outcome = new ArrayList<>();
        // The bill hands the SIBS app's reply to SibsSmartPOS (MainActivity, request 20197).
        SibsSmartPOS.processSibsSmartPOSResponse(bill, sibsReply(toSibs, "APPR", "1250", "SIBS-5"), 12.50, sibsOutcome(outcome));
        AppRun.waitUntil("the result dialog", PaymentRun::dialogShowing);
        assertTrue(AppRun.visibleText(bill).contains(app.getString(R.string.payment_ok)));
        answerDialog(true);

        AppRun.waitUntil("the outcome", () -> !outcome.isEmpty());
        // Approval reports the CALLIN_TRANSACTION_ID from the reply.
        assertEquals(List.of("success SIBS-5"), outcome);
    }

    @Test
    public void sibsSmartPos_declinedPaymentReportsAFailure() throws Exception {
        ShadowActivity.IntentForResult toSibs = startSibs(10.99);

        List<String> outcome = new ArrayList<>();
        // A "Declined" status with 1099 cents reports failure, with no reference.
        SibsSmartPOS.processSibsSmartPOSResponse(bill, sibsReply(toSibs, "Declined", "1099", ""), 10.99, sibsOutcome(outcome));
        AppRun.waitUntil("the result dialog", PaymentRun::dialogShowing);
        assertTrue(AppRun.visibleText(bill).contains(app.getString(R.string.payment_refused)));
        answerDialog(true);

        AppRun.waitUntil("the outcome", () -> !outcome.isEmpty());
        assertEquals(List.of("failure"), outcome);
    }

    private ShadowActivity.IntentForResult startSibs(double amount) throws Exception {
        // SIBS is found by its launcher activity, and the intent the bill starts names that
        // package directly.
        installLauncher("pt.sibs.android.mpos.sibsPagamentosPrd.DorvoVan");
        enable(R.string.pref_key_sibs_smart_pos_enabled);
        ShadowActivity.IntentForResult toSibs = pay(amount, PaymentHandler.PAYMENT_SIBS_SMART_POS_REQUEST_CODE);
        assertEquals("pt.sibs.android.mpos.sibsPagamentosPrd.DorvoVan", toSibs.intent.getComponent().getPackageName());
        return toSibs;
    }

    private static JsonObject sibsRequest(ShadowActivity.IntentForResult toSibs) {
        // The request JSON is Base64 text under BASE64REFERENCE in the DATA_MPOS bundle.
        String base64 = toSibs.intent.getBundleExtra("DATA_MPOS").getString("BASE64REFERENCE");
        return JsonParser.parseString(new String(android.util.Base64.decode(base64, android.util.Base64.DEFAULT)))
                .getAsJsonObject();
    }

    /** The SIBS app's answer to the request: status, amount in cents, its transaction id. */
    private static Intent sibsReply(ShadowActivity.IntentForResult toSibs, String status, String cents, String transactionId) {
        // The reply carries back the request's own reference as CALL_IN_REF.
        return new Intent()
                .putExtra("CALL_IN_STATUS", status)
                .putExtra("CALL_IN_AMOUNT", cents)
                .putExtra("CALL_IN_REF", sibsRequest(toSibs).get("reference").getAsString())
                .putExtra("CALLIN_TRANSACTION_ID", transactionId);
    }

    private static SibsSmartPOS.OnSibsResponse sibsOutcome(List<String> outcome) {
        return new SibsSmartPOS.OnSibsResponse() {
            @Override
            public void success(String sibsReference) {
                outcome.add("success " + sibsReference);
            }

            @Override
            public void failure() {
                outcome.add("failure");
            }
        };
    }

    // ------------------------------------------------------------------ SIBS mPOS SDK (device choice)

    @Test
    public void sibsSdk_listenerKeepingTheDefaultDeviceFilterEndsTheChoice() {
        // The listener overrides nothing, so the handler's default device filter is used. The call
        // runs on a daemon thread, so a call that never returns cannot keep the JVM alive, and the
        // test passes once that thread has ended.
        PaymentListenerHandler handler = PaymentListenerHandler.create(new PaymentListener() { });
        ArrayList<Device> devices = new ArrayList<>(List.of(
                Device.create("PED A", "PED A", "00:11:22:33:44:55", true),
                Device.create("PED B", "PED B", "00:11:22:33:44:66", true)));
        Thread discovery = new Thread(() -> handler.onDeviceFilter(devices, null));
        discovery.setDaemon(true);
        discovery.start();

        AppRun.waitUntil("the device choice to end", () -> !discovery.isAlive());
    }

    @Test
    public void mpos_picksTheFirstReaderOffered() {
        PaymentListenerHandler handler = PaymentListenerHandler.create(new mPOS(app));
        // -2 is what stays if no answer is written, so it cannot be mistaken for index 0.
        int[] chosen = {-2};
        // onDeviceSelection returns the index of the chosen reader, and mPOS is expected to choose
        // the first one.
        Thread discovery = new Thread(() -> chosen[0] = handler.onDeviceSelection(List.of("PED A", "PED B"), null));
        discovery.setDaemon(true);
        discovery.start();

        AppRun.waitUntil("the reader choice", () -> !discovery.isAlive());
        assertEquals(0, chosen[0]);
    }

    // ------------------------------------------------------------------ Teya/BraveNo (another app, through the ePOS library)

    @Test
    public void braveNo_approvedSaleReturnsTheSaleId() throws Exception {
        BraveNoActivity screen = startBraveNo(12.50);
        // Each library request is read from the intents the application started.
        Intent sale = nextBraveNoRequest("SalePayment");
        // The amount is the double written as text: 12.50 becomes "12.5".
        assertEquals("12.5", sale.getStringExtra("amount"));
        assertEquals("EUR", sale.getStringExtra("currency"));

        // SalePaymentApproved carries the sale_id, which becomes the transaction id.
        braveNoAnswers(new Intent().putExtra("response", "SalePaymentApproved").putExtra("sale_id", "TEYA-901"));

        assertApproved(screen, "TEYA-901");
    }

    @Test
    public void braveNo_declinedSaleShowsTheReasonAndCancels() throws Exception {
        BraveNoActivity screen = startBraveNo(10.99);
        nextBraveNoRequest("SalePayment");

        // SalePaymentFailed with reason DECLINED shows the op_declined text.
        braveNoAnswers(new Intent().putExtra("response", "SalePaymentFailed").putExtra("reason", "DECLINED"));

        AppRun.waitUntil("the error dialog", PaymentRun::dialogShowing);
        String declined = app.getString(R.string.op_declined);
        assertTrue(AppRun.visibleText(screen).stream().anyMatch(t -> t.contains(declined)));
        confirmAndCancelled(screen);
    }

    @Test
    public void braveNo_saleAfterARecoveredOneIsSent() throws Exception {
        // Left by an earlier payment screen that was recreated and handled the stored answer.
        settings().putBoolean("result_handled", true).commit();

        // Even with result_handled left true, a new sale is sent, 9.80 as "9.8", and the screen
        // stays open.
        BraveNoActivity screen = startBraveNo(9.80);
        assertEquals("9.8", nextBraveNoRequest("SalePayment").getStringExtra("amount"));
        assertFalse(screen.isFinishing());
    }

    /** Starts the payment; the payment app answers its configuration request with the euro. */
    private BraveNoActivity startBraveNo(double amount) throws Exception {
        // Registers an activity for the library's REQUEST action, so its request intents resolve.
        IntentFilter requests = new IntentFilter("co.braveno.epos.action.REQUEST");
        requests.addCategory(Intent.CATEGORY_DEFAULT);
        installApp("com.teya.terminal", "EposRequestActivity", requests);
        enable(R.string.pref_key_teya_braveno_enabled);
        ShadowActivity.IntentForResult started = pay(amount, PaymentHandler.BRAVENO_PAYMENT_REQUEST_CODE);
        BraveNoActivity screen = Robolectric.buildActivity(BraveNoActivity.class, started.intent).setup().get();
        // The configuration request comes before the sale, and the euro answer to it lets the sale
        // request be sent.
        nextBraveNoRequest("PayAppConfig");
        braveNoAnswers(new Intent().putExtra("response", "PayAppConfig").putExtra("currencies", new String[]{"EUR"}));
        return screen;
    }

    /** The next request the payment app received, of the given kind. */
    private Intent nextBraveNoRequest(String kind) {
        // A one-element array lets the lambda hand the found intent back.
        Intent[] request = new Intent[1];
        AppRun.waitUntil("the " + kind + " request", () -> {
            // Takes started intents from the application one by one until one has the REQUEST
            // action. Intents taken this way are used up, including the ones skipped.
            for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
                if ("co.braveno.epos.action.REQUEST".equals(i.getAction())) {
                    request[0] = i;
                    return true;
                }
            }
            return false;
        });
        // The request kind is in the "request" extra, and reply_package names this app so answers
        // come back to it.
        assertEquals(kind, request[0].getStringExtra("request"));
        assertEquals(app.getPackageName(), request[0].getStringExtra("reply_package"));
        return request[0];
    }

    /** The payment app's answer, broadcast back to the app. */
    private void braveNoAnswers(Intent answer) {
        // The answer is broadcast with the RESPONSE action to this package only. Idling the main
        // looper then runs the receiver before the method returns.
        app.sendBroadcast(answer.setAction("co.braveno.epos.action.RESPONSE").setPackage(app.getPackageName()));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    // ------------------------------------------------------------------ shared

    private void enable(int prefKey) {
        // commit() writes the setting at once, before pay reads it.
        settings().putBoolean(app.getString(prefKey), true).commit();
    }

    /** Pays amount by credit card as the bill does; returns the terminal screen it started. */
    private ShadowActivity.IntentForResult pay(double amount, int expectedRequestCode) {
        // Always pays with the credit card type. The results list is shared by every payment in
        // the test.
        return payByCard(bill, amount, PaymentType.CARTAO_CREDITO.code, expectedRequestCode, results);
    }

    /** The other app, installed on the device with an activity that takes filter. */
    private void installApp(String packageName, String activity, IntentFilter filter) throws Exception {
        // The activity's class name is the package name, a dot and the activity name. Adding the
        // filter needs the component to exist first.
        ComponentName component = new ComponentName(packageName, packageName + "." + activity);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    /** An app with a launcher activity (how the app checks that a payment app is installed). */
    private void installLauncher(String packageName) throws Exception {
        // An ACTION_MAIN and LAUNCHER filter makes the package look installed as a launchable app.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        installApp(packageName, "MainActivity", launcher);
    }

    private static void assertApproved(Activity screen, String transactionId) {
        // Compares the expected id with the one PaymentRun.approvedTransactionId reads from the
        // screen.
        assertEquals(transactionId, approvedTransactionId(screen));
    }
}
