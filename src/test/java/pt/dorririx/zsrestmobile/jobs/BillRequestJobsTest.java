package pt.dorririx.zsrestmobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.next;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.post;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.tapMenu;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.textIn;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.waitFor;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.MainActivity;
import pt.dorririx.zsrestmobile.activities.MostrarConta;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;

/**
 * A bill request cancelled, from the app's start against the replacement restaurant server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BillRequestJobsTest extends JobTestBase {

    /**
     * cancelPedidoConta: the customer asked for table 1's bill on the menu tablet (another
     * terminal) with a loyalty card; when the waiter shows the bill on this terminal again, the
     * app gives the loyalty discounts back and cancels the old request, so the customer asks
     * afresh: the server's table is no longer waiting for its bill, its lines stay, and the bill
     * is shown.
     */
    @Test
    public void showingTheBillAgainCancelsTheCustomersLoyaltyBillRequest() throws Exception {
        MainActivity main = tableWithCoffeeAndBeer();
        // The lines must have reached the server and the screen must take taps before the request
        // is posted beside the app.
        waitFor("the queue emptied", () -> DbAdapter.getInstance(main).getPedidosRequest().isEmpty());
        waitFor("the screen unlocked", () -> !main.layoutIsLocked);
        // Posts what the menu tablet sends: a partial bill request with a loyalty id and coupon,
        // held as table 1's pending request.
        post(server, "consumo/aceitarContaParcial", "{\"conta\":{\"target\":{\"mesa\":1,\"lugar\":0},"
                + "\"cliente\":{\"nome\":\"\",\"contribuinte\":\"\"},\"empregado\":1,\"pagamento\":1,\"pago\":0,"
                + "\"parcial\":1,\"gratificacao\":0,\"loyaltyId\":\"7\",\"loyaltyCupao\":\"C7\"}}");
        // The request must exist first, or the check that it is gone would pass without anything
        // being cancelled.
        assertNotNull(server.store().pedidoConta(1, 0));

        tapMenu(main, R.id.MostrarConta);
        ShadowActivity.IntentForResult toBill = next(main, MostrarConta.class);
        MostrarConta bill = Robolectric.buildActivity(MostrarConta.class, toBill.intent).setup().get();

        // Opening the bill screen alone cancels it, with no further tap.
        waitFor("the request cancelled on the server", () -> server.store().pedidoConta(1, 0) == null);
        assertEquals(2, server.store().consumo(1, 0).size());
        View screen = bill.getWindow().getDecorView();
        waitFor("the bill's lines", () -> textIn(screen).contains("Café") && textIn(screen).contains("Cerveja"));
    }
}
