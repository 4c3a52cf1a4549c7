package pt.dorririx.zsrestmobile.integrations.freebee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static pt.dorririx.zsrestmobile.integrations.PaymentRun.line;

import android.app.Dialog;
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
import pt.dorririx.zsrestmobile.activities.payment.MultiPaymentActivity;
import pt.dorririx.zsrestmobile.api.ConsumoComunicator;
import pt.dorririx.zsrestmobile.api.FreebeeResponse;
import pt.dorririx.zsrestmobile.entidades.Consumo;
import pt.dorririx.zsrestmobile.entidades.Operator;
import pt.dorririx.zsrestmobile.helpers.Global;
import pt.dorririx.zsrestmobile.helpers.ServerConnectionChecker;
import pt.dorririx.zsrestmobile.jobs.JobSteps;
import zsrest.server.RestaurantServer;

/**
 * Freebee loyalty (through the restaurant server's yunit/* calls, RestaurantServer): before a
 * table's bill is paid, Freebee.initProcess asks the server for the loyalty form; the member card
 * typed and "Validar" bring the member's discount, which the app applies to the table's lines on
 * the server. An unknown card brings the form back; "Não usar" then ends without a discount.
 */
@RunWith(RobolectricTestRunner.class)
public class FreebeeLoyaltyTest {

    private RestaurantServer server;
    private MultiPaymentActivity host;
    private final List<Object[]> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = RestaurantServer.start(0);
        // The app is pointed at this server before anything talks to it.
        JobSteps.freshApp(server);
        // The operator with id 1, the same one passed to insertPedido2 below.
        Global.getInstance().setEmp(new Operator(1));
        Global.getInstance().mesa = 4;
        Global.getInstance().lugar = 0;
        // Two coffees on table 4, sent as the order screen sends them.
        ArrayList<Consumo> order = new ArrayList<>(List.of(line(0, 1, "Café", 2, 1.60)));
        // Null would mean the order did not reach the server.
        assertNotNull(ConsumoComunicator.getInstance().insertPedido2(AppRun.app(), 1, 1L, order, 4, 0));
        // Two coffees at 1.60 in all, the total before any discount.
        assertEquals(1.60, server.store().total(4, 0), 0.001);
        // The host only gives Freebee an activity for its dialogs.
        host = Robolectric.buildActivity(MultiPaymentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        RestaurantServer.stop();
    }

    /** Starts the loyalty step of the payment of table 4 and waits for the server's form. */
    private Dialog start() {
        // The app's ping of the server (every 5 s) has to see it up before loyalty is offered.
        AppRun.waitUntil("the server connection", ServerConnectionChecker::isConnected);
        // Each result is kept as {response, success}; the other callback values are not recorded.
        Freebee.initProcess(host, false, null, null, false, "",
                (response, success, aborted, consumoParcial, offline) -> results.add(new Object[]{response, success}));
        return nextForm(null);
    }

    private static Dialog nextForm(Dialog previous) {
        // The form is recognised by its "cartao" field, so other dialogs shown meanwhile are
        // skipped.
        AppRun.waitUntil("the loyalty form", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // Compared by identity with previous, so a form shown again counts only when it is a
            // new dialog.
            return d != previous && d != null && d.isShowing() && d.getWindow().getDecorView().findViewWithTag("cartao") != null;
        });
        return ShadowDialog.getLatestDialog();
    }

    private static void answer(Dialog form, String card, String action) {
        // Fields and buttons are found by tag; the form's tags are "cartao", "validar" and
        // "nao_usar".
        View root = form.getWindow().getDecorView();
        ((EditText) root.findViewWithTag("cartao")).setText(card);
        root.findViewWithTag(action).performClick();
    }

    @Test
    public void memberCardAppliesTheDiscountOnTheServer() {
        answer(start(), "1001", "validar");

        AppRun.waitUntil("the loyalty result", () -> !results.isEmpty());
        assertEquals(true, results.get(0)[1]);
        assertEquals("FIEL10", ((FreebeeResponse) results.get(0)[0]).cupao);
        // The member's discount on the server: 1.60 less 10% is 1.44.
        assertEquals(1.44, server.store().total(4, 0), 0.001);
    }

    @Test
    public void unknownCardAsksAgainAndNotUsingEndsWithoutDiscount() {
        Dialog form = start();
        answer(form, "9999", "validar");
        // An unknown card brings a new form; the old one is passed so it is not taken for the new
        // one.
        Dialog again = nextForm(form);
        // The card field is left empty, since not using loyalty needs no card.
        answer(again, "", "nao_usar");

        AppRun.waitUntil("the loyalty result", () -> !results.isEmpty());
        assertEquals(false, results.get(0)[1]);
        // The code the server gives for the unknown card, and not that of the final decline.
        assertEquals("003", ((FreebeeResponse) results.get(0)[0]).codigo);
        // The total is still 1.60: no discount was applied.
        assertEquals(1.60, server.store().total(4, 0), 0.001);
    }
}
