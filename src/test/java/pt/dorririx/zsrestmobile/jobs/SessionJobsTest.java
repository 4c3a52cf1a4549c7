package pt.dorririx.zsrestmobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.clickInRow;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.idle;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.loginChecked;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.next;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.pickTable;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.returnResult;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.startLoggedIn;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.tapMenu;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.viewWithText;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.waitFor;

import android.app.Application;
import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import pt.dorririx.zsrestmobile.AppRun;
import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.ExportImportDB;
import pt.dorririx.zsrestmobile.activities.LoginActivity;
import pt.dorririx.zsrestmobile.activities.LoginDialog;
import pt.dorririx.zsrestmobile.activities.MainActivity;
import pt.dorririx.zsrestmobile.activities.NumberPickerDialogFragment;
import pt.dorririx.zsrestmobile.activities.selectmesa.SelectMesa;
import pt.dorririx.zsrestmobile.activities.settings.MainSettingsActivity;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;
import pt.dorririx.zsrestmobile.helpers.Global;
import zsrest.server.RestaurantServer;

/**
 * Changing the operator, logging the terminal out, the cash day and session, and exporting and
 * importing the local database from the app's start (launcher, login as Ana, full sync) against the
 * replacement restaurant server; the main screen's menu items are taken from the menu the
 * activity inflated into its toolbar.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SessionJobsTest extends JobTestBase {

    /**
     * "Change operator" gives the table back, goes to the operator login, and Carla's login
     * puts her in session: her permissions rule the menu (she lacks 85, so the settings are refused
     * with the app's no-permission message).
     */
    @Test
    public void changesTheOperator() {
        MainActivity main = startLoggedIn();
        pickTable(main, "2");
        waitFor("table 2 locked", () -> server.store().lockHolder(2, 0) != null);

        tapMenu(main, R.id.menuMudarEmpregado);
        ShadowActivity.IntentForResult toLogin = next(main, LoginActivity.class);
        assertNull("the table is given back", server.store().lockHolder(2, 0));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin.intent).setup().get();
        logIn(login, "Carla", "4321");
        returnResult(main, toLogin, login);
        loginChecked(main);

        waitFor("Carla in session", () -> Global.getInstance().getEmpID() == 3);
        assertEquals(3, DbAdapter.getInstance(main).getUserInSession().getCodigo());
        tapMenu(main, R.id.action_settings);
        String refused = main.getString(R.string.no_permission);
        waitFor("the no-permission message", () -> AppRun.visibleText(main).contains(refused));
    }

    /**
     * Logging the terminal out (Settings, Server, a new terminal number): the operator is
     * taken off duty and the terminal released on the server, and the app goes back to the login.
     */
    @Test
    public void logsTheTerminalOut() {
        MainActivity main = startLoggedIn();
        next(main, SelectMesa.class);
        assertTrue(server.store().onDuty(1));
        assertNotNull(server.store().terminalDevice(1));

        tapMenu(main, R.id.action_settings);
        ShadowActivity.IntentForResult toSettings = next(main, MainSettingsActivity.class);
        MainSettingsActivity settings = Robolectric.buildActivity(MainSettingsActivity.class, toSettings.intent).setup().get();
        PreferenceFragmentCompat sections = shown(settings);
        sections.findPreference("settings_mpos_server").performClick();
        idle();
        shown(settings).findPreference("prefTerminal").performClick();
        idle();
        Dialog dialog = ((DialogFragment) settings.getSupportFragmentManager()
                .findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG")).requireDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText("2");
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();

        returnResult(main, toSettings, settings);
        assertFalse(server.store().onDuty(1));
        assertNull(server.store().terminalDevice(1));
        assertEquals(0, DbAdapter.getInstance(main).getUserInSession().getCodigo());
        assertEquals("2", PreferenceManager.getDefaultSharedPreferences(main).getString("prefTerminal", ""));
        next(main, LoginActivity.class);
    }

    /**
     * From a closed day, the session options open the day, open a session with the balance
     * typed in, print it on the server's printer, close it, and close the day; the day and
     * session tickets print on the terminal's network printer. Closing the day is not offered
     * while a session is open.
     */
    @Test
    public void opensAndClosesTheDayAndTheSession() throws Exception {
        RestaurantServer.stop();
        Application app = startServer(data -> data.getAsJsonObject("caixa").addProperty("diaAberto", false));

        try (NetworkPrinter printer = new NetworkPrinter(app)) {
            MainActivity main = startLoggedIn();
            assertEquals(0, server.store().cashStatus(1));

            View options = sessionOptions(main);
            tap(options, R.id.open_day);
            waitFor("the day open", () -> server.store().cashStatus(1) == 1);
            // The app offers to open a session once the day's ticket is printed.
            tapInDialog(main, main.getString(R.string.open_session_question), main.getString(R.string.yes));
            NumberPickerDialogFragment picker = shownPicker(main);
            View keys = picker.requireDialog().getWindow().getDecorView();
            keys.findViewById(R.id.btn_2).performClick();
            keys.findViewById(R.id.btn_0).performClick();
            keys.findViewById(R.id.ok).performClick();
            waitFor("the session open", () -> server.store().cashStatus(1) == 4);
            waitFor("the buttons follow", () -> options.findViewById(R.id.close_session).isEnabled());
            assertFalse("no closing the day with a session open", options.findViewById(R.id.close_day).isEnabled());

            tap(options, R.id.printSession);
            waitFor("the session report on the server's printer", () -> server.store().serverPrints().stream()
                    .anyMatch(p -> p.get("tipo").getAsString().equals("sessao")));

            tap(options, R.id.close_session);
            waitFor("the session closed", () -> server.store().cashStatus(1) == 5);
            String closedBy = main.getString(R.string.FechadoPorN);
            waitFor("the session's closing ticket", () -> printer.documents.stream()
                    .anyMatch(d -> d.contains(closedBy) && d.contains("Ana")));

            waitFor("the buttons follow", () -> options.findViewById(R.id.close_day).isEnabled());
            tap(options, R.id.close_day);
            tapInDialog(main, main.getString(R.string.close_day_confirmation2), main.getString(R.string.yes));
            waitFor("the day closed", () -> server.store().cashStatus(1) == 3);
            waitFor("the buttons follow", () -> !options.findViewById(R.id.open_session).isEnabled());
            assertFalse(options.findViewById(R.id.open_day).isEnabled());
        }
    }

    /**
     * The export writes a copy of the local database to the backups folder; a family lost
     * afterwards comes back when that copy is imported from the list.
     */
    @Test
    public void exportsAndImportsTheDatabase() {
        MainActivity main = startLoggedIn();
        DbAdapter db = DbAdapter.getInstance(main);
        assertNotNull(db.getFamilia(1));

        // Nothing in the built app starts this screen (the legacy settings that did are out of the
        // build), so it is opened as that screen's "Export database" did.
        ExportImportDB backups = Robolectric.buildActivity(ExportImportDB.class).setup().get();
        backups.findViewById(R.id.btnExport).performClick();
        idle();
        File[] copies = new File(Environment.getExternalStorageDirectory(), "ZSRestApp").listFiles();
        assertEquals(1, copies.length);
        assertTrue(copies[0].getName(), copies[0].getName().startsWith("zsrestapp_") && copies[0].length() > 0);

        try (SQLiteDatabase exported = SQLiteDatabase.openDatabase(copies[0].getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor families = exported.rawQuery("select descricao from familias where codigo = 1", null)) {
            assertTrue("the copy holds the synced families", families.moveToFirst());
        }

        db.clearFamilias();
        assertNull(db.getFamilia(1));

        android.widget.ListView list = backups.findViewById(R.id.FileList);
        waitFor("the backup listed", () -> list.getChildCount() == 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        idle();
        tapInDialog(backups, backups.getString(R.string.ImportMsg), backups.getString(R.string.ok));
        String restart = backups.getString(R.string.pref_restartAppMsg);
        waitFor("the restart question", () -> AppRun.visibleText(backups).contains(restart));
        assertNotNull("the family is back", DbAdapter.getInstance(main).getFamilia(1));
    }

    /** The export copies the database as it is now, with the latest change in it. */
    @Test
    public void exportHoldsTheLatestChange() {
        MainActivity main = startLoggedIn();
        DbAdapter.getInstance(main).clearFamilias();

        ExportImportDB backups = Robolectric.buildActivity(ExportImportDB.class).setup().get();
        backups.findViewById(R.id.btnExport).performClick();
        idle();
        File[] copies = new File(Environment.getExternalStorageDirectory(), "ZSRestApp").listFiles();
        try (SQLiteDatabase exported = SQLiteDatabase.openDatabase(copies[0].getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor families = exported.rawQuery("select descricao from familias where codigo = 1", null)) {
            assertFalse("the families removed after the sync are gone from the copy", families.moveToFirst());
        }
    }

    // ------------------------------------------------------------------ steps of these jobs

    /** Taps the operator's card and types the password. */
    private static void logIn(LoginActivity login, String operator, String password) {
        waitFor("the operator cards", () -> AppRun.visibleText(login).contains(operator));
        clickInRow(viewWithText(login.getWindow().getDecorView(), operator), R.id.card_empregado);
        ShadowActivity.IntentForResult toPassword = next(login, LoginDialog.class);
        LoginDialog dialog = Robolectric.buildActivity(LoginDialog.class, toPassword.intent).setup().get();
        ((EditText) dialog.findViewById(R.id.password)).setText(password);
        dialog.findViewById(R.id.sign_in_button).performClick();
        returnResult(login, toPassword, dialog);
    }

    private static PreferenceFragmentCompat shown(MainSettingsActivity settings) {
        idle();
        return (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The session options dialog, opened from the main menu. */
    private static View sessionOptions(MainActivity main) {
        tapMenu(main, R.id.action_sessions);
        View[] options = new View[1];
        waitFor("the session options", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            options[0] = d != null && d.isShowing() ? d.findViewById(R.id.open_day) : null;
            return options[0] != null;
        });
        return options[0].getRootView();
    }

    private static void tap(View root, int id) {
        View button = root.findViewById(id);
        assertTrue("enabled: " + root.getResources().getResourceEntryName(id), button.isEnabled());
        assertTrue(button.performClick());
        idle();
    }

    /** Waits for the dialog showing the message and taps its button with the given text. */
    private static void tapInDialog(android.app.Activity activity, String message, String button) {
        Dialog[] shown = new Dialog[1];
        waitFor("'" + message + "'", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            shown[0] = d;
            return d != null && d.isShowing() && AppRun.visibleText(activity).stream().anyMatch(t -> t.contains(message));
        });
        View b = viewWithText(shown[0].getWindow().getDecorView(), button);
        assertTrue(b instanceof Button);
        assertTrue(b.performClick());
        idle();
    }

    private static NumberPickerDialogFragment shownPicker(MainActivity main) {
        NumberPickerDialogFragment[] picker = new NumberPickerDialogFragment[1];
        waitFor("the number picker", () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof NumberPickerDialogFragment && f.isResumed()) {
                    picker[0] = (NumberPickerDialogFragment) f;
                }
            }
            return picker[0] != null;
        });
        return picker[0];
    }
}
