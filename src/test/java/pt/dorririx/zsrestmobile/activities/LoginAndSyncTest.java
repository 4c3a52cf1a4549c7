/*
 * Drives a whole login against a local RestaurantServer: setUp starts MainActivity, takes the
 * login screen it launches and waits for the operator cards, and signIn opens a card's LoginDialog
 * and submits a password. Robolectric does not hand activity results back by itself, so the main
 * test passes each RESULT_OK on by hand, from the dialog to the login, from the sync screen to the
 * login and from the login to the main screen. Each hand-off is followed by a wait for the next
 * screen to be started.
 */
package pt.dorririx.zsrestmobile.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pt.dorririx.zsrestmobile.AppRun;
import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.selectmesa.SelectMesa;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;
import pt.dorririx.zsrestmobile.jobs.JobSteps;
import zsrest.server.RestaurantServer;

/**
 * Logging in from the launcher: an operator picks their card, gives the password, the terminal logs
 * in on the restaurant server, the full sync stores the catalogue, and the app goes on to the table
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginAndSyncTest {

    private RestaurantServer server;
    private MainActivity main;
    private Intent loginIntent;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and the server's address is then passed to
        // AppRun.configure.
        server = RestaurantServer.start(0);
        AppRun.app();
        AppRun.configure(server.address(), 1);
        // MainActivity launches the login screen on its own, so the test reads that intent from
        // its shadow instead of building one.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRun.waitUntil("the login screen", () -> AppRun.nextStarted(main) != null);
        loginIntent = shadowOf(main).getNextStartedActivity();
        // The login screen is built from the intent MainActivity started, so it gets the same
        // extras as in the app.
        login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        // The cards arrive after the screen is set up, so signIn can only tap one once its name is
        // part of the visible text.
        AppRun.waitUntil("the operator cards", () -> AppRun.visibleText(login).contains("Ana"));
    }

    @After
    public void tearDown() throws Exception {
        // Job steps are settled before the server stops, so work begun by the test still has a
        // server to reach.
        JobSteps.settle();
        RestaurantServer.stop();
    }

    /** Taps the operator's card and types the password in the dialog it opens. */
    private LoginDialog signIn(String operator, String password) {
        // The card is found by the text it shows, and tapping it starts LoginDialog from the login
        // screen.
        AppRun.tap(login.getWindow().getDecorView(), operator);
        Intent dialogIntent = shadowOf(login).getNextStartedActivity();
        LoginDialog dialog = Robolectric.buildActivity(LoginDialog.class, dialogIntent).setup().get();
        ((EditText) dialog.findViewById(R.id.password)).setText(password);
        // The click is what validates the password, so the text must be set before it.
        dialog.findViewById(R.id.sign_in_button).performClick();
        return dialog;
    }

    @Test
    public void operatorLogsInAndTheFullSyncLeadsToTheTables() {
        LoginDialog dialog = signIn("Ana", "1234");
        // A password the dialog accepts closes it with RESULT_OK, and that result is what the
        // login screen waits for.
        assertTrue(dialog.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());

        // The dialog's OK runs the terminal login on the server, then the full sync.
        shadowOf(login).receiveResult(new Intent(login, LoginDialog.class), Activity.RESULT_OK, null);
        // The terminal login and sync start in the background, so the test waits for the login
        // screen to start its next activity.
        AppRun.waitUntil("the sync screen", () -> AppRun.nextStarted(login) != null);
        Intent syncIntent = shadowOf(login).getNextStartedActivity();
        assertEquals(SyncData.class.getName(), syncIntent.getComponent().getClassName());
        // The operator who signed in is now the session user stored by DbAdapter.
        assertEquals("Ana", DbAdapter.getInstance(login).getUserInSession().getNome_empregado());

        SyncData sync = Robolectric.buildActivity(SyncData.class, syncIntent).setup().get();
        AppRun.waitUntil("the sync to end", sync::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(sync).getResultCode());
        // An empty default means a missing "lastFullSync" entry fails the check.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(sync).getString("lastFullSync", "").isEmpty());
        // Product family 1 must now hold the synced catalogue entry.
        assertTrue(DbAdapter.getInstance(sync).getProductsFromFamily(1).stream().anyMatch(p -> "Café".equals(p.getDescricao())));

        shadowOf(login).receiveResult(syncIntent, Activity.RESULT_OK, null);
        // The login screen closes once it has the sync screen's OK.
        assertTrue(login.isFinishing());
        shadowOf(main).receiveResult(loginIntent, Activity.RESULT_OK, null);
        // Only an intent that names SelectMesa passes, so any other activity MainActivity starts
        // does not end the wait.
        AppRun.waitUntil("the table screen", () -> {
            Intent next = AppRun.nextStarted(main);
            return next != null && SelectMesa.class.getName().equals(next.getComponent().getClassName());
        });
    }

    @Test
    public void aWrongPasswordIsRefused() {
        LoginDialog dialog = signIn("Carla", "1111");
        // A refused password keeps the dialog open and puts the error on the password field.
        assertFalse(dialog.isFinishing());
        assertEquals(dialog.getString(R.string.error_invalid_login),
                ((EditText) dialog.findViewById(R.id.password)).getError().toString());
    }
}
