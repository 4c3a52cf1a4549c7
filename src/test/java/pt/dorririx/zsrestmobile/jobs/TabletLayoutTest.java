package pt.dorririx.zsrestmobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.clickInRow;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.idle;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.next;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.returnResult;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.startLoggedIn;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.textIn;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.viewWithText;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.waitFor;

import android.app.Instrumentation;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.MainActivity;
import pt.dorririx.zsrestmobile.activities.selectmesa.SelectMesa;
import pt.dorririx.zsrestmobile.activities.views.HorizontalListView;
import pt.dorririx.zsrestmobile.api.Sync;
import pt.dorririx.zsrestmobile.helpers.Global;
import zsrest.server.RestaurantServer;

/**
 * The main screen's tablet layout (landscape: Global.isVertical is false, so MainActivity.reloadUI
 * wires the families strip, the products grid and the order list side by side, with the order
 * menu of the Droppy library on its button) from the app's start, against the replacement
 * restaurant server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
public class TabletLayoutTest {

    private RestaurantServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = RestaurantServer.start(0);
        JobSteps.freshApp(server);
    }

    @After
    public void tearDown() {
        // Sync comes from a process-wide getInstance, so its syncing would otherwise run on into
        // the next test.
        Sync.getInstance().stopSync();
        // The main screen is destroyed too, so its stock polling (SyncStocks) ends with this test.
        if (main != null) {
            // Paused and stopped before it is destroyed, the order in which Android calls them.
            Instrumentation android = InstrumentationRegistry.getInstrumentation();
            android.callActivityOnPause(main);
            android.callActivityOnStop(main);
            android.callActivityOnDestroy(main);
        }
        RestaurantServer.stop();
    }

    /**
     * On a tablet: a product picked from the families strip and the products grid goes
     * into the order list and out with the send button; the order menu opens from its button and
     * its "clear" item cancels the table's lines on the server.
     */
    @Test
    public void tabletMainScreen_addsAndSendsAProduct_andClearsTheOrderFromItsMenu() {
        main = startLoggedIn();
        // The views found below are wired side by side only when this is false; portrait would
        // give the phone layout.
        assertFalse(Global.isVertical(main));
        pickTable(main, "1");
        waitFor("table 1 open", () -> Global.getInstance().mesa == 1);

        HorizontalListView families = main.findViewById(R.id.listViewFamilias);
        waitFor("family Bebidas", () -> viewWithText(families, "Bebidas") != null);
        for (int i = 0; i < families.getChildCount(); i++) {
            if (viewWithText(families.getChildAt(i), "Bebidas") != null) {
                // Passes the child index as the item position, which holds only while the strip is
                // scrolled to its start.
                families.performItemClick(families.getChildAt(i), i, 0);
            }
        }
        View grid = main.findViewById(R.id.gridViewProdutos);
        waitFor("product Café", () -> viewWithText(grid, "Café") != null);
        clickInRow(viewWithText(grid, "Café"), R.id.button_layout);
        View order = main.findViewById(R.id.recycler_consumo);
        waitFor("Café in the order list", () -> textIn(order).contains("Café"));

        main.findViewById(R.id.CheckoutBtn).performClick();
        // Waits for exactly one line, so a duplicated send keeps this from being met.
        waitFor("the order on the server", () -> server.store().consumo(1, 0).size() == 1);
        assertEquals(1, server.store().consumo(1, 0).get(0).get("codigo").getAsInt());

        // The order menu (Droppy) opens over the screen from its button.
        ViewGroup screen = (ViewGroup) main.getWindow().getDecorView();
        assertTrue(main.findViewById(R.id.menu_consumo).performClick());
        // Lets the menu's pending layout and show run before its items are searched.
        idle();
        View clear = viewWithText(screen, "Limpar consumo");
        assertNotNull("the order menu's items: " + textIn(screen), clear);
        // The found text is not what takes the click; the click goes to its nearest clickable
        // ancestor.
        while (!clear.isClickable()) {
            clear = (View) clear.getParent();
        }
        clear.performClick();
        waitFor("the table's lines cancelled on the server", () -> server.store().consumo(1, 0).isEmpty());
    }

    /**
     * JobSteps.pickTable, but the finished table screen is destroyed as Android destroys it: its
     * view model's zone polling (SelectMesaViewModel.syncZoneAtPosition, every 3 s on the IO
     * dispatcher) would otherwise go on into the next tests, and each poll sets the process-wide
     * Api.serverURL from this test's preferences (Api.getInstance(context)).
     */
    private static void pickTable(MainActivity main, String name) {
        ShadowActivity.IntentForResult toTables = next(main, SelectMesa.class);
        ActivityController<SelectMesa> controller = Robolectric.buildActivity(SelectMesa.class, toTables.intent).setup();
        SelectMesa tables = controller.get();
        waitFor("table " + name, () -> viewWithText(tables.getWindow().getDecorView().findViewById(R.id.gridMesas), name) != null);
        clickInRow(viewWithText(tables.getWindow().getDecorView().findViewById(R.id.gridMesas), name), R.id.mesaLayout);
        returnResult(main, toTables, tables);
        // Destroyed only once its result is back in main, which ends the zone polling named above.
        controller.pause().stop().destroy();
    }
}
