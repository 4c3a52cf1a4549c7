package pt.dorririx.zsrestmobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.semantics.SemanticsPropertyKey;
import androidx.compose.ui.text.AnnotatedString;
import androidx.fragment.app.Fragment;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitor;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import pt.dorririx.zsrestmobile.AppRun;
import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.LoginActivity;
import pt.dorririx.zsrestmobile.activities.LoginDialog;
import pt.dorririx.zsrestmobile.activities.MainActivity;
import pt.dorririx.zsrestmobile.activities.NumberPickerDialogFragment;
import pt.dorririx.zsrestmobile.activities.SyncData;
import pt.dorririx.zsrestmobile.activities.fragments.ConsumoFragment;
import pt.dorririx.zsrestmobile.activities.fragments.FamiliasFragment;
import pt.dorririx.zsrestmobile.activities.fragments.HomeFragment;
import pt.dorririx.zsrestmobile.activities.selectmesa.SelectMesa;
import pt.dorririx.zsrestmobile.activities.settings.MainSettingsActivity;
import pt.dorririx.zsrestmobile.api.Sync;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;
import pt.dorririx.zsrestmobile.helpers.Global;
import pt.dorririx.zsrestmobile.helpers.ServerConnectionChecker;
import pt.dorririx.zsrestmobile.helpers.SyncStocks;
import pt.dorririx.zsrestmobile.helpers.TaskExecutor;
import pt.dorririx.zsrestmobile.helpers.UdpEvents;
import zsrest.server.RestaurantServer;

/**
 * The steps the job tests share, as a user takes them from the app's start: the launcher, the
 * operator login (Ana), the full sync, the table screen, the main screen's pages; and the waits
 * for the app's background work.
 */
public final class JobSteps {

    private JobSteps() {
    }

    /**
     * A fresh app pointed at the server as terminal 1. The app keeps its database, state and sync
     * loop in process-wide singletons; each test has its own application.
     */
    public static Application freshApp(RestaurantServer server) throws Exception {
        resetAppState();
        Application app = AppRun.app();
        AppRun.configure(server.address(), 1);
        return app;
    }

    /**
     * Drops the app's process-wide singletons (database, state such as the error dialog shown,
     * sync loop), which would otherwise carry over from the previous test.
     */
    public static void resetAppState() throws Exception {
        for (Class<?> c : new Class<?>[]{DbAdapter.class, Global.class, Sync.class}) {
            Field f = c.getDeclaredField("mInstance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    // ------------------------------------------------------------------ the way in

    /** Launcher, login as Ana with her password, the full sync; returns the main screen. */
    public static MainActivity startLoggedIn() {
        return launchLoggedIn().get();
    }

    /** Like startLoggedIn, with the main screen's lifecycle controller. */
    public static ActivityController<MainActivity> launchLoggedIn() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, launch).setup();
        MainActivity main = screen.get();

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
        loginChecked(main);
        return screen;
    }

    /**
     * Waits for the login check that the main screen runs once a login is back ("authenticating"),
     * on whose answer it makes its menu and screens again.
     */
    public static void loginChecked(MainActivity main) {
        String checking = main.getString(R.string.autenticar);
        waitFor("the login check", () -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d.isShowing() && viewWithText(d.getWindow().getDecorView(), checking) != null));
    }

    /** Taps the table with the given name on the table screen the app opened; back to main. */
    public static void pickTable(MainActivity main, String name) {
        ShadowActivity.IntentForResult toTables = next(main, SelectMesa.class);
        SelectMesa tables = Robolectric.buildActivity(SelectMesa.class, toTables.intent).setup().get();
        waitFor("table " + name, () -> tableCard(tables, name) != null);
        clickInRow(tableCard(tables, name), R.id.mesaLayout);
        returnResult(main, toTables, tables);
    }

    /**
     * Like pickTable, with the main screen stopped while the table screen covers it and started
     * again after, as Android does (its onResume registers the scanner's receiver).
     */
    public static void pickTable(ActivityController<MainActivity> mainScreen, String name) {
        MainActivity main = mainScreen.get();
        ShadowActivity.IntentForResult toTables = next(main, SelectMesa.class);
        mainScreen.pause().stop();
        SelectMesa tables = Robolectric.buildActivity(SelectMesa.class, toTables.intent).setup().get();
        waitFor("table " + name, () -> tableCard(tables, name) != null);
        clickInRow(tableCard(tables, name), R.id.mesaLayout);
        returnResult(main, toTables, tables);
        mainScreen.restart().resume();
    }

    /** Launcher, login, the full sync, then the table with the given name; returns the main screen. */
    public static MainActivity tableOpen(String table) {
        MainActivity main = startLoggedIn();
        pickTable(main, table);
        waitFor("table " + table + " open", () -> Global.getInstance().mesa == Integer.parseInt(table));
        return main;
    }

    private static View tableCard(SelectMesa tables, String name) {
        View grid = tables.getWindow().getDecorView().findViewById(R.id.gridMesas);
        return grid == null ? null : viewWithText(grid, name);
    }

    /** Picks the family on the families page, then taps the product on the products page. */
    public static void addProduct(MainActivity main, String family, String product) {
        int before = DbAdapter.getInstance(main).getCurrentConsumoToDisplay(false, false).size();
        tapProduct(main, family, product);
        waitFor(product + " in the order", () -> DbAdapter.getInstance(main).getCurrentConsumoToDisplay(false, false).size() > before);
    }

    /** Picks the family on the families page and taps the product on the products page. */
    public static void tapProduct(MainActivity main, String family, String product) {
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
    public static void send(MainActivity main) {
        page(main, ConsumoFragment.class, 2).findViewById(R.id.pagamento).performClick();
        idle();
    }

    /**
     * The view of the main screen's pager page of the given type; the page is swiped to when it
     * is not the one shown.
     */
    public static View page(MainActivity main, Class<? extends Fragment> type, int position) {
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

    /** Selects the item of the main screen's toolbar menu, which must be shown. */
    public static void tapMenu(MainActivity main, int id) {
        idle();
        android.view.MenuItem item = ((Toolbar) main.findViewById(R.id.main_toolbar)).getMenu().findItem(id);
        assertNotNull("menu item " + id, item);
        assertTrue("menu item " + item.getTitle() + " shown", item.isVisible());
        main.onOptionsItemSelected(item);
        idle();
    }

    // ------------------------------------------------------------------ dialogs

    /** The text of the dialog on top, or "" when none shows. */
    public static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? "" : textIn(d.getWindow().getDecorView());
    }

    /** The dialog on top once it shows the text. */
    public static Dialog dialogWith(String text) {
        waitFor("a dialog with " + text, () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && viewWithText(d.getWindow().getDecorView(), text) != null;
        });
        return ShadowDialog.getLatestDialog();
    }

    /** The view with the id in the dialog on top, or null when none shows it. */
    public static View dialogView(int id) {
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d.getWindow().getDecorView().findViewById(id) : null;
    }

    /** Waits for the shown dialog to hold the text, then taps it (a list item, button or row). */
    public static void tapInDialog(String text) {
        await("'" + text + "' in a dialog", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && viewWithText(d.getWindow().getDecorView(), text) != null;
        });
        View v = viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) p.getParent();
                int pos = list.getPositionForView(p);
                list.performItemClick(p, pos, list.getItemIdAtPosition(pos));
                idle();
                return;
            }
            if (p.hasOnClickListeners()) {
                p.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("nothing to tap around '" + text + "'");
    }

    /**
     * Ends what the app keeps running after a test (the sync loop, the stock and table polling,
     * the connection check, the screens' UDP handlers) and lets what the last steps started on its
     * worker threads finish and reach the main thread while the test's application still stands:
     * Robolectric runs the main looper at the next test's start, before that test's application is
     * there.
     */
    public static void settle() throws Exception {
        Sync.getInstance().stopSync();
        SyncStocks.StopSync();
        ServerConnectionChecker.stop();
        UdpEvents.unregisterHandler(".*");
        ActivityLifecycleMonitor screens = ActivityLifecycleMonitorRegistry.getInstance();
        for (Stage stage : Stage.values()) {
            if (stage == Stage.DESTROYED) continue;
            for (Activity screen : screens.getActivitiesInStage(stage)) {
                if (screen instanceof ComponentActivity) {
                    ((ComponentActivity) screen).getViewModelStore().clear();
                }
            }
        }
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 10_000;
        for (int quiet = 0; quiet < 5 && System.currentTimeMillis() < end; Thread.sleep(50)) {
            TaskExecutor.EXECUTOR.submit(() -> { }).get(10, TimeUnit.SECONDS);
            ShadowLooper main = shadowOf(Looper.getMainLooper());
            quiet = main.isIdle() && tasks.getActiveCount() == 0 ? quiet + 1 : 0;
            main.idle();
        }
    }

    /** waitFor, telling on a timeout what the app shows (the last dialog). */
    public static void await(String what, BooleanSupplier condition) {
        try {
            waitFor(what, condition);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; dialog shown: [" + dialogText().replace('\n', '|') + "]", e);
        }
    }

    /** Types the number on the number pad dialog the app shows and taps its OK. */
    public static void enterNumber(MainActivity main, String number) {
        NumberPickerDialogFragment[] pad = new NumberPickerDialogFragment[1];
        waitFor("the number pad", () -> {
            pad[0] = (NumberPickerDialogFragment) main.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof NumberPickerDialogFragment && f.isResumed() && ((NumberPickerDialogFragment) f).getDialog() != null
                            && ((NumberPickerDialogFragment) f).getDialog().isShowing())
                    .findFirst().orElse(null);
            return pad[0] != null;
        });
        View root = pad[0].getDialog().getWindow().getDecorView();
        int[] digits = {R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6, R.id.btn_7, R.id.btn_8, R.id.btn_9};
        for (char c : number.toCharArray()) {
            assertTrue(root.findViewById(digits[c - '0']).performClick());
        }
        assertTrue(root.findViewById(R.id.ok).performClick());
        idle();
        waitFor("the number pad closed", () -> !pad[0].isAdded() || pad[0].getDialog() == null || !pad[0].getDialog().isShowing());
    }

    // ------------------------------------------------------------------ Compose screens

    /** Taps the clickable Compose node showing the text (the top-most one on screen). */
    public static void composeClick(Activity screen, String text) {
        await("'" + text + "' on " + screen.getClass().getSimpleName(),
                () -> composeNode(screen, text, SemanticsActions.INSTANCE.getOnClick()) != null);
        composeNode(screen, text, SemanticsActions.INSTANCE.getOnClick()).getConfig()
                .get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
        idle();
    }

    /** Types the value into the top-most Compose text field on screen. */
    public static void composeType(Activity screen, String value) {
        await("a text field", () -> composeNode(screen, null, SemanticsActions.INSTANCE.getSetText()) != null);
        SemanticsNode field = composeNode(screen, null, SemanticsActions.INSTANCE.getSetText());
        field.getConfig().get(SemanticsActions.INSTANCE.getSetText()).getAction()
                .invoke(new AnnotatedString(value, List.of(), List.of()));
        idle();
    }

    /** True when a Compose node on screen (or in its dialogs) shows the text. */
    public static boolean composeShows(Activity screen, String text) {
        return composeNode(screen, text, null) != null;
    }

    /**
     * The enabled Compose node with the action (any node when null) and the text (when given), in
     * the screen or its dialogs.
     */
    public static SemanticsNode composeNode(Activity screen, String text, SemanticsPropertyKey<?> action) {
        List<View> windows = new ArrayList<>();
        windows.add(screen.getWindow().getDecorView());
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) windows.add(d.getWindow().getDecorView());
        }
        SemanticsNode best = null;
        for (View window : windows) {
            List<ViewRootForTest> roots = new ArrayList<>();
            composeRoots(window, roots);
            for (ViewRootForTest root : roots) {
                for (SemanticsNode node : SemanticsOwnerKt.getAllSemanticsNodes(root.getSemanticsOwner(), true, true)) {
                    SemanticsConfiguration c = node.getConfig();
                    if (action != null && !c.contains(action) || c.contains(SemanticsProperties.INSTANCE.getDisabled())) continue;
                    if (text != null) {
                        List<AnnotatedString> shown = c.contains(SemanticsProperties.INSTANCE.getText())
                                ? c.get(SemanticsProperties.INSTANCE.getText()) : List.of();
                        if (shown.stream().noneMatch(t -> t.getText().equals(text))) continue;
                    }
                    if (best == null || node.getBoundsInRoot().getTop() < best.getBoundsInRoot().getTop()) best = node;
                }
            }
        }
        return best;
    }

    private static void composeRoots(View v, List<ViewRootForTest> out) {
        if (v instanceof ViewRootForTest) out.add((ViewRootForTest) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) composeRoots(((ViewGroup) v).getChildAt(i), out);
        }
    }

    // ------------------------------------------------------------------ another terminal

    /** A request straight to the server, as another terminal makes it. */
    public static void post(RestaurantServer server, String method, String body) throws Exception {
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

    public static String textIn(View root) {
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

    /** The main menu's settings item opens the settings screen; returns it, set up. */
    public static MainSettingsActivity openSettings(MainActivity main) {
        tapMenu(main, R.id.action_settings);
        ShadowActivity.IntentForResult toSettings = next(main, MainSettingsActivity.class);
        return Robolectric.buildActivity(MainSettingsActivity.class, toSettings.intent).setup().get();
    }

    public static ShadowActivity.IntentForResult next(Activity from, Class<? extends Activity> expected) {
        // Robolectric keeps every started intent in one list; the ones started for a result are
        // taken off their own list.
        waitFor(expected.getSimpleName(), () -> shadowOf(from).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(expected.getName(), started.intent.getComponent().getClassName());
        return started;
    }

    /** Hands the finished activity's result to the one that started it, as Android does. */
    public static void returnResult(Activity caller, ShadowActivity.IntentForResult started, Activity finished) {
        waitFor(finished.getClass().getSimpleName() + " to finish", finished::isFinishing);
        shadowOf(caller).receiveResult(started.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    /** Taps the view with the given id in the row (or card) that holds the given view. */
    public static void clickInRow(View view, int id) {
        View target = null;
        for (View v = view; v != null && target == null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            target = v.findViewById(id);
        }
        assertNotNull("no view " + id + " around " + view, target);
        assertTrue(target.performClick());
        idle();
    }

    public static View viewWithText(View root, String text) {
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

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Like AppRun.waitUntil, but lets the main looper's clock run, so delayed posts, click
     * animations and coroutine delays of the screens run too.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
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
