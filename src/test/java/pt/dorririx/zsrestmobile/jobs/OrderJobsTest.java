package pt.dorririx.zsrestmobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import pt.dorririx.zsrestmobile.AppRun;
import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.LoginActivity;
import pt.dorririx.zsrestmobile.activities.LoginDialog;
import pt.dorririx.zsrestmobile.activities.MainActivity;
import pt.dorririx.zsrestmobile.activities.SelectProdutoOpcoes;
import pt.dorririx.zsrestmobile.activities.SyncData;
import pt.dorririx.zsrestmobile.activities.fragments.ConsumoFragment;
import pt.dorririx.zsrestmobile.activities.fragments.FamiliasFragment;
import pt.dorririx.zsrestmobile.activities.fragments.HomeFragment;
import pt.dorririx.zsrestmobile.activities.selectmesa.SelectMesa;
import pt.dorririx.zsrestmobile.api.Sync;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;
import pt.dorririx.zsrestmobile.helpers.Global;
import zsrest.server.RestaurantServer;

/**
 * J8 (pick a table) and J11 (send the order) from the app's start: the launcher, the operator
 * login (Ana), the full sync, then the table screen the app opens, against the replacement
 * restaurant server. The screen is the default phone one (portrait: the main screen's pager with
 * the families, products and order pages); the tablet layout stops in MainActivity.reloadUI on the
 * pre-AndroidX Droppy menu library (see the report).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderJobsTest {

    private RestaurantServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = RestaurantServer.start(0);
        // The app keeps its database, state and sync loop in process-wide singletons; each test
        // has its own application.
        for (Class<?> c : new Class<?>[]{DbAdapter.class, Global.class, Sync.class}) {
            Field f = c.getDeclaredField("mInstance");
            f.setAccessible(true);
            f.set(null, null);
        }
        app = AppRun.app();
        AppRun.configure(server.address(), 1);
    }

    @After
    public void tearDown() {
        Sync.getInstance().stopSync();
        RestaurantServer.stop();
    }

    /**
     * J8: the table screen the app opens after the login; a tapped table is locked for this
     * terminal on the server and its lines (ordered elsewhere) are shown; going back to the table
     * screen releases the lock; a table locked by another terminal is refused.
     */
    @Test
    public void j8_picksATable_locksIt_readsItsLines_andFreesItOnLeaving() throws Exception {
        // Another terminal has already ordered a coffee at table 2, and holds table 3.
        post("consumo/insertPedido2", "{\"requestId\":\"t2-1\",\"empregado\":3,\"terminal\":2,"
                + "\"target\":{\"mesa\":2,\"lugar\":0},\"produtos\":[{\"produto\":{\"codigo\":1,\"qtd\":1,\"preco\":0.8}}]}");
        post("tables/setTableLock", "{\"mesa\":3,\"lugar\":0,\"terminal\":\"other-device\"}");
        MainActivity main = startLoggedIn();

        pickTable(main, "2");
        waitFor("table 2 open", () -> Global.getInstance().mesa == 2);
        View order = page(main, ConsumoFragment.class, 2);
        waitFor("the table's lines on screen", () -> textIn(order).contains("Café"));
        assertNotNull("table 2 locked for this terminal", server.store().lockHolder(2, 0));

        // Leaving for the table screen gives the table back.
        main.findViewById(R.id.selectTable).performClick();
        waitFor("table 2 unlocked", () -> server.store().lockHolder(2, 0) == null);

        // A table another terminal holds is refused, and the app stays on its table.
        pickTable(main, "3");
        String locked = main.getString(R.string.LockedTable);
        waitFor("the locked-table message", () -> AppRun.visibleText(main).stream().anyMatch(t -> t.startsWith(locked)));
        assertEquals(2, Global.getInstance().mesa);
        assertEquals("other-device", server.store().lockHolder(3, 0));
    }

    /**
     * J11 (with J9's families and products grid): a product added on a table goes out with the
     * send button, through the local requests queue, to the server; with the server down the
     * request stays queued and the app offers to retry, which sends it once the server is back.
     */
    @Test
    public void j11_sendsTheOrder_andKeepsItQueuedWhileTheServerIsDown() throws Exception {
        MainActivity main = startLoggedIn();
        pickTable(main, "1");
        waitFor("table 1 open", () -> Global.getInstance().mesa == 1);

        addProduct(main, "Bebidas", "Café");
        send(main);
        waitFor("the order on the server", () -> server.store().consumo(1, 0).size() == 1);
        JsonObject line = server.store().consumo(1, 0).get(0);
        assertEquals(1, line.get("codigo").getAsInt());
        assertEquals(0.8, line.get("valor").getAsDouble(), 0.001);
        waitFor("the queue emptied", () -> DbAdapter.getInstance(main).getPedidosRequest().isEmpty());

        // With the server down the order stays in the local queue ...
        int port = server.port();
        RestaurantServer.stop();
        addProduct(main, "Bebidas", "Cerveja");
        send(main);
        String tryAgain = main.getString(R.string.try_again);
        waitFor("the send error", () -> AppRun.visibleText(main).stream().anyMatch(t -> t.contains(tryAgain)));
        assertEquals(1, DbAdapter.getInstance(main).getPedidosRequest().size());

        // ... and goes when it is back and the user retries.
        server = RestaurantServer.start(port, Paths.get("stubs/server/data.json"), RestaurantServer.DEFAULT_UDP_PORT);
        View yes = viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.yes));
        assertTrue(yes.performClick());
        waitFor("the queued order on the server", () -> server.store().consumo(1, 0).stream()
                .anyMatch(l -> l.get("codigo").getAsInt() == 3));
        waitFor("the queue emptied", () -> DbAdapter.getInstance(main).getPedidosRequest().isEmpty());
        assertEquals(1, server.store().consumo(1, 0).size());
    }

    /** J9: a product with an option group opens the options screen with that group's options. */
    @Test
    public void j9_aProductWithOptionsShowsThem() {
        MainActivity main = startLoggedIn();
        pickTable(main, "1");
        waitFor("table 1 open", () -> Global.getInstance().mesa == 1);

        tapProduct(main, "Cozinha", "Bitoque");
        Intent[] options = new Intent[1];
        waitFor("the options screen", () -> {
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

    // ------------------------------------------------------------------ the way in

    /** Launcher, login as Ana with her password, the full sync; returns the main screen. */
    private MainActivity startLoggedIn() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        ShadowActivity.IntentForResult toLogin = next(main, LoginActivity.class);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin.intent).setup().get();
        waitFor("the operator cards", () -> AppRun.visibleText(login).contains("Ana"));
        View ana = viewWithText(login.getWindow().getDecorView(), "Ana");
        clickInRow(ana, R.id.card_empregado);

        ShadowActivity.IntentForResult toPassword = next(login, LoginDialog.class);
        LoginDialog password = Robolectric.buildActivity(LoginDialog.class, toPassword.intent).setup().get();
        ((EditText) password.findViewById(R.id.password)).setText("1234");
        password.findViewById(R.id.sign_in_button).performClick();
        returnResult(login, toPassword, password);

        ShadowActivity.IntentForResult toSync = next(login, SyncData.class);
        SyncData sync = Robolectric.buildActivity(SyncData.class, toSync.intent).setup().get();
        waitFor("the full sync", sync::isFinishing);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).contains("lastFullSync"));
        returnResult(login, toSync, sync);
        returnResult(main, toLogin, login);
        return main;
    }

    /** Taps the table with the given name on the table screen the app opened; back to main. */
    private void pickTable(MainActivity main, String name) {
        ShadowActivity.IntentForResult toTables = next(main, SelectMesa.class);
        SelectMesa tables = Robolectric.buildActivity(SelectMesa.class, toTables.intent).setup().get();
        waitFor("table " + name, () -> tableCard(tables, name) != null);
        clickInRow(tableCard(tables, name), R.id.mesaLayout);
        returnResult(main, toTables, tables);
    }

    private static View tableCard(SelectMesa tables, String name) {
        View grid = tables.getWindow().getDecorView().findViewById(R.id.gridMesas);
        return grid == null ? null : viewWithText(grid, name);
    }

    /** Picks the family on the families page, then taps the product on the products page. */
    private void addProduct(MainActivity main, String family, String product) {
        int before = DbAdapter.getInstance(main).getCurrentConsumoToDisplay(false, false).size();
        tapProduct(main, family, product);
        waitFor(product + " in the order", () -> DbAdapter.getInstance(main).getCurrentConsumoToDisplay(false, false).size() > before);
    }

    /** Picks the family on the families page and taps the product on the products page. */
    private void tapProduct(MainActivity main, String family, String product) {
        ListView families = page(main, FamiliasFragment.class, 0).findViewById(R.id.listViewFamilias);
        waitFor("family " + family, () -> viewWithText(families, family) != null);
        for (int i = 0; i < families.getChildCount(); i++) {
            if (viewWithText(families.getChildAt(i), family) != null) {
                families.performItemClick(families.getChildAt(i), families.getFirstVisiblePosition() + i, 0);
            }
        }
        // The app moves to the products page.
        GridView grid = page(main, HomeFragment.class, 1).findViewById(R.id.gridViewProdutos);
        waitFor("product " + product, () -> viewWithText(grid, product) != null);
        clickInRow(viewWithText(grid, product), R.id.button_layout);
    }

    /** Sends the order with the send button of the order page. */
    private void send(MainActivity main) {
        page(main, ConsumoFragment.class, 2).findViewById(R.id.pagamento).performClick();
        idle();
    }

    /**
     * The view of the main screen's pager page of the given type; the page is swiped to when it
     * is not the one shown.
     */
    private static View page(MainActivity main, Class<? extends Fragment> type, int position) {
        waitFor(type.getSimpleName(), () -> {
            if (Global.getInstance().mViewPager.getCurrentItem() != position) {
                Global.getInstance().mViewPager.setCurrentItem(position, false);
            }
            return main.getSupportFragmentManager().getFragments().stream()
                    .anyMatch(f -> type.isInstance(f) && f.isResumed() && f.getView() != null);
        });
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> type.isInstance(f) && f.isResumed()).findFirst().get().requireView();
    }

    /** A request straight to the server, as another terminal makes it. */
    private void post(String method, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + server.address() + "/" + method).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }

    // ------------------------------------------------------------------ helpers

    private static String textIn(View root) {
        StringBuilder out = new StringBuilder();
        if (root instanceof TextView) {
            out.append(((TextView) root).getText()).append('\n');
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                out.append(textIn(g.getChildAt(i)));
            }
        }
        return out.toString();
    }

    private static ShadowActivity.IntentForResult next(Activity from, Class<? extends Activity> expected) {
        // Robolectric keeps every started intent in one list; the ones started for a result are
        // taken off their own list.
        waitFor(expected.getSimpleName(), () -> shadowOf(from).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(expected.getName(), started.intent.getComponent().getClassName());
        return started;
    }

    /** Hands the finished activity's result to the one that started it, as Android does. */
    private static void returnResult(Activity caller, ShadowActivity.IntentForResult started, Activity finished) {
        waitFor(finished.getClass().getSimpleName() + " to finish", finished::isFinishing);
        shadowOf(caller).receiveResult(started.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    /** Taps the view with the given id in the row (or card) that holds the given view. */
    private static void clickInRow(View view, int id) {
        View target = null;
        for (View v = view; v != null && target == null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            target = v.findViewById(id);
        }
        assertNotNull("no view " + id + " around " + view, target);
        assertTrue(target.performClick());
        idle();
    }

    private static View viewWithText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = viewWithText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Like AppRun.waitUntil, but lets the main looper's clock run, so delayed posts, click
     * animations and coroutine delays of the screens run too.
     */
    private static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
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
}
