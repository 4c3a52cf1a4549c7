/*
 * Tests the SelectMesa table picker against a local database seeded with three zones and an
 * operator allowed to see only two of them. A JDK HttpServer on loopback answers every request
 * with an empty JSON object, and Api.serverURL points the app at it. The database adapter
 * singleton is cleared by reflection before seeding. The tests poll the main looper until each
 * zone's page fragment has built its grid of tables. They then check the tab order, the labels and
 * their order, and the result intent sent back when a table is tapped.
 */
package pt.dorririx.zsrestmobile.activities.selectmesa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.api.Api;
import pt.dorririx.zsrestmobile.entidades.Mesa;
import pt.dorririx.zsrestmobile.entidades.Operator;
import pt.dorririx.zsrestmobile.entidades.Zona;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;
import pt.dorririx.zsrestmobile.helpers.Global;

/**
 * The table picker shows the zones and tables the last sync stored in the local database, one tab
 * per zone the operator may see, and returns the tapped table to its caller. The restaurant server
 * answers with no zones, so the stored ones stay on screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelectMesaTest {

    private HttpServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // Binds to loopback on a free port. A backlog of 0 leaves the queue size to the system
        // default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets status 200 with the body "{}". The length passed to sendResponseHeaders
        // is the exact byte count, so the response has a fixed Content-Length.
        server.createContext("/", exchange -> {
            byte[] out = "{}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        // Api.serverURL is static and takes host:port with no scheme, the same form the other
        // tests store in prefApiURL.
        Api.serverURL = "127.0.0.1:" + server.getAddress().getPort();
        context = RuntimeEnvironment.getApplication();

        // The adapter is a process-wide singleton; each test has its own application and database.
        Field instance = DbAdapter.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // Clearing mInstance makes the next getInstance(context) build a new adapter on this
        // test's application. Otherwise it would reuse one tied to an earlier test's context.
        instance.set(null, null);

        // Global is a process-wide instance, so its operator and mesa are set afresh for each
        // test. The operator may see zones 1 and 2.
        Global.getInstance().setEmp(operatorSeeing(1, 2));
        Global.getInstance().mesa = 0;

        // Zone 3 has tables but the operator may not see it.
        ArrayList<Zona> zonas = new ArrayList<>();
        // Zones are inserted in the order 2, 1, 3 and Sala's tables as 3, 1, 2, so the expected
        // order on screen comes from sorting, not from insertion.
        zonas.add(zona(2, "Esplanada", 20, 21));
        zonas.add(zona(1, "Sala", 3, 1, 2));
        zonas.add(zona(3, "Privado", 30));
        // insertZonasWithClear stores the list in the test's local database. This is what the
        // picker reads, since the server sends no zones.
        DbAdapter.getInstance(context).insertZonasWithClear(zonas);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void showsOneTabPerVisibleZoneWithItsTables() {
        try (ActivityController<SelectMesa> controller = Robolectric.buildActivity(SelectMesa.class).setup()) {
            SelectMesa activity = controller.get();
            TabLayout tabs = activity.findViewById(R.id.sliding_tabs);

            // Two tabs means zone 3 was left out. Three labels on page 0 means Sala's grid has
            // been built.
            waitFor(() -> tabs.getTabCount() == 2 && tableLabels(activity, 0).size() == 3);

            // zones in code order
            assertEquals("Sala", tabs.getTabAt(0).getText().toString());
            // Sala, with code 1, comes before Esplanada, with code 2, although Esplanada was
            // inserted first.
            assertEquals("Esplanada", tabs.getTabAt(1).getText().toString());
            // tables in number order, labelled by name, else by number
            assertEquals(Arrays.asList("1", "Janela 2", "3"), tableLabels(activity, 0));

            // Page 1's fragment may not exist until its tab is selected, so its labels are polled
            // for again.
            tabs.getTabAt(1).select();
            waitFor(() -> tableLabels(activity, 1).size() == 2);
            assertEquals(Arrays.asList("20", "21"), tableLabels(activity, 1));
        }
    }

    @Test
    public void tappingATableReturnsItToTheCaller() {
        // isFirstTime and transfer are put on the launching intent so the test can check that the
        // result intent carries them back.
        Intent intent = new Intent(context, SelectMesa.class).putExtra("isFirstTime", true).putExtra("transfer", true);
        try (ActivityController<SelectMesa> controller = Robolectric.buildActivity(SelectMesa.class, intent).setup()) {
            SelectMesa activity = controller.get();
            waitFor(() -> tableLabels(activity, 0).size() == 3);

            RecyclerView grid = grid(activity, 0);
            // Child 1 is table 2 ("Janela 2"), since the grid shows 1, Janela 2, 3.
            grid.getChildAt(1).performClick();
            // the selection is reported once the click animation ends
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            waitFor(activity::isFinishing);

            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            Intent result = shadowOf(activity).getResultIntent();
            // Tapping table 2 returns mesa 2, and lugar comes back as 0.
            assertEquals(2, result.getIntExtra("mesa", 0));
            assertEquals(0, result.getIntExtra("lugar", -1));
            assertTrue(result.getBooleanExtra("isFirstTime", false));
            assertTrue(result.getBooleanExtra("transfer", false));
        }
    }

    /**
     * Builds an operator whose visible zones are exactly the given codes, one EmpZonas per code.
     */
    private static Operator operatorSeeing(int... zonas) {
        Operator op = new Operator();
        ArrayList<Operator.EmpZonas> visiveis = new ArrayList<>();
        for (int codigo : zonas) {
            Operator.EmpZonas z = new Operator.EmpZonas();
            z.setZona(codigo);
            visiveis.add(z);
        }
        op.setZonas(visiveis);
        return op;
    }

    /**
     * Every table gets 4 seats. Only table 2 gets a name, so the other labels fall back to the
     * number. Table 3 gets estado 2 and the rest get 0.
     */
    private static Zona zona(int codigo, String descricao, int... mesas) {
        Zona zona = new Zona();
        zona.setCodigo(codigo);
        zona.setDescricao(descricao);
        ArrayList<Mesa> lista = new ArrayList<>();
        for (int numero : mesas) {
            Mesa mesa = new Mesa();
            mesa.setNumeroobjecto(numero);
            mesa.setZona(codigo);
            mesa.setLugares(4);
            mesa.setNome(numero == 2 ? "Janela 2" : "");
            mesa.setEstado(numero == 3 ? 2 : 0);
            lista.add(mesa);
        }
        zona.setMesas(lista);
        return zona;
    }

    private static RecyclerView grid(SelectMesa activity, int page) {
        // Pages are looked up by the tag f plus the page index. The helper returns null while that
        // fragment or its view does not exist yet, and callers keep polling.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("f" + page);
        if (fragment == null || fragment.getView() == null) {
            return null;
        }
        return fragment.getView().findViewById(R.id.gridMesas);
    }

    private static List<String> tableLabels(SelectMesa activity, int page) {
        List<String> labels = new ArrayList<>();
        RecyclerView grid = grid(activity, page);
        if (grid == null) {
            return labels;
        }
        // Only the grid's current child views are read, so the labels list the tables laid out so
        // far.
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView label = grid.getChildAt(i).findViewById(R.id.numMesa);
            assertNotNull(label);
            labels.add(label.getText().toString());
        }
        return labels;
    }

    /** Runs the main looper until the condition holds; the zones load on a background thread. */
    private static void waitFor(BooleanSupplier condition) {
        // Each pass drains the main looper, checks the condition, then sleeps 20 ms so the
        // background zone load can progress, for up to 10 seconds.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        // After the deadline the condition is checked one last time, and the test fails with this
        // message if it still does not hold.
        assertTrue("condition not reached", condition.getAsBoolean());
    }
}
