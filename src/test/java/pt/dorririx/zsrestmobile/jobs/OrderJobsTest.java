package pt.dorririx.zsrestmobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.addProduct;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.page;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.pickTable;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.post;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.send;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.tableOpen;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.tapProduct;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.textIn;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.viewWithText;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.waitFor;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;

import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import pt.dorririx.zsrestmobile.AppRun;
import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.MainActivity;
import pt.dorririx.zsrestmobile.activities.SelectProdutoOpcoes;
import pt.dorririx.zsrestmobile.activities.fragments.ConsumoFragment;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;
import pt.dorririx.zsrestmobile.helpers.Global;
import zsrest.server.RestaurantServer;

/**
 * Picking a table and sending the order from the app's start: the launcher, the operator
 * login (Ana), the full sync, then the table screen the app opens, against the replacement
 * restaurant server. The screen is the default phone one (portrait: the main screen's pager with
 * the families, products and order pages); the tablet layout is TabletLayoutTest's.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderJobsTest extends JobTestBase {

    /**
     * The table screen the app opens after the login; a tapped table is locked for this
     * terminal on the server and its lines (ordered elsewhere) are shown; going back to the table
     * screen releases the lock; a table locked by another terminal is refused.
     */
    @Test
    public void picksATable_locksIt_readsItsLines_andFreesItOnLeaving() throws Exception {
        // Another terminal has already ordered a coffee at table 2, and holds table 3.
        post(server, "consumo/insertPedido2", "{\"requestId\":\"t2-1\",\"empregado\":3,\"terminal\":2,"
                + "\"target\":{\"mesa\":2,\"lugar\":0},\"produtos\":[{\"produto\":{\"codigo\":1,\"qtd\":1,\"preco\":0.8}}]}");
        // The lock names a terminal that is not this app's, so this app's pick of table 3 must be
        // refused.
        post(server, "tables/setTableLock", "{\"mesa\":3,\"lugar\":0,\"terminal\":\"other-device\"}");
        MainActivity main = tableOpen("2");
        // Page 2 of the main screen's pager is the order page.
        View order = page(main, ConsumoFragment.class, 2);
        waitFor("the table's lines on screen", () -> textIn(order).contains("Café"));
        assertNotNull("table 2 locked for this terminal", server.store().lockHolder(2, 0));

        // Leaving for the table screen gives the table back.
        main.findViewById(R.id.selectTable).performClick();
        // The release is awaited rather than checked at once.
        waitFor("table 2 unlocked", () -> server.store().lockHolder(2, 0) == null);

        // A table another terminal holds is refused, and the app stays on its table.
        pickTable(main, "3");
        String locked = main.getString(R.string.LockedTable);
        waitFor("the locked-table message", () -> AppRun.visibleText(main).stream().anyMatch(t -> t.startsWith(locked)));
        // The refusal leaves the app on table 2.
        assertEquals(2, Global.getInstance().mesa);
        // The refused pick leaves the other terminal's lock as it was.
        assertEquals("other-device", server.store().lockHolder(3, 0));
    }

    /**
     * The order (with the families and products grid): a product added on a table goes out with the
     * send button, through the local requests queue, to the server; with the server down the
     * request stays queued and the app offers to retry, which sends it once the server is back.
     */
    @Test
    public void sendsTheOrder_andKeepsItQueuedWhileTheServerIsDown() throws Exception {
        MainActivity main = tableOpen("1");

        addProduct(main, "Bebidas", "Café");
        send(main);
        waitFor("the order on the server", () -> server.store().consumo(1, 0).size() == 1);
        JsonObject line = server.store().consumo(1, 0).get(0);
        assertEquals(1, line.get("codigo").getAsInt());
        // The coffee is product 1 at 0.8, as in the other terminal's order above.
        assertEquals(0.8, line.get("valor").getAsDouble(), 0.001);
        // An empty queue once the line is on the server means the sent request left the local
        // queue.
        waitFor("the queue emptied", () -> DbAdapter.getInstance(main).getPedidosRequest().isEmpty());

        // With the server down the order stays in the local queue ...
        int port = server.port();
        RestaurantServer.stop();
        addProduct(main, "Bebidas", "Cerveja");
        send(main);
        String tryAgain = main.getString(R.string.try_again);
        waitFor("the send error", () -> AppRun.visibleText(main).stream().anyMatch(t -> t.contains(tryAgain)));
        // Only the beer's request is queued; the coffee's left before the stop.
        assertEquals(1, DbAdapter.getInstance(main).getPedidosRequest().size());

        // ... and goes when it is back and the user retries.
        server = RestaurantServer.start(port, Paths.get("stubs/server/data.json"), RestaurantServer.DEFAULT_UDP_PORT);
        // The user answers yes to the retry question; a connection the app kept from before the
        // restart can fail that resend (the app does not retry by itself), and the question comes
        // back, as on a device.
        waitFor("the queued order on the server", () -> {
            // The latest dialog can be an old one already dismissed, hence the isShowing check
            // before looking for its yes button.
            android.app.Dialog asked = ShadowDialog.getLatestDialog();
            View yes = asked != null && asked.isShowing() ? viewWithText(asked.getWindow().getDecorView(), main.getString(R.string.yes)) : null;
            if (yes != null) {
                assertTrue(yes.performClick());
            }
            // Product 3 is the beer.
            return server.store().consumo(1, 0).stream().anyMatch(l -> l.get("codigo").getAsInt() == 3);
        });
        waitFor("the queue emptied", () -> DbAdapter.getInstance(main).getPedidosRequest().isEmpty());
        // The restarted server starts again from the data file, so the coffee is gone and the beer
        // is the only line; a resend stored twice would make this 2.
        assertEquals(1, server.store().consumo(1, 0).size());
    }

    /** A product with an option group opens the options screen with that group's options. */
    @Test
    public void aProductWithOptionsShowsThem() {
        MainActivity main = tableOpen("1");

        tapProduct(main, "Cozinha", "Bitoque");
        // A one-element array, so the lambda can hand back the intent it found.
        Intent[] options = new Intent[1];
        waitFor("the options screen", () -> {
            // Every started activity is drained, because others may have been started before the
            // options screen.
            for (Intent i = shadowOf(main).getNextStartedActivity(); i != null; i = shadowOf(main).getNextStartedActivity()) {
                if (SelectProdutoOpcoes.class.getName().equals(i.getComponent().getClassName())) {
                    options[0] = i;
                    return true;
                }
            }
            return false;
        });
        SelectProdutoOpcoes screen = Robolectric.buildActivity(SelectProdutoOpcoes.class, options[0]).setup().get();
        waitFor("the options", () -> AppRun.visibleText(screen).containsAll(List.of("Mal passado", "Médio", "Bem passado")));
    }
}
