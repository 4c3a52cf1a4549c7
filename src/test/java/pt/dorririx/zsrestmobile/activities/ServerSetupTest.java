/*
 * Tests the first-run setup that MainActivity drives when no server is configured. Each test
 * starts a RestaurantServer from the stub data on free ports and points the app's UDP listener at
 * this test's own announce port. A helper then drives the launcher's server list and the terminal
 * number picker. The tests check three outcomes: a free terminal is saved and the login opens; a
 * terminal already held by another device is refused and not saved; and an unreachable configured
 * server leads to the no-employees message with no next screen.
 */
package pt.dorririx.zsrestmobile.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.io.OutputStream;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import pt.dorririx.zsrestmobile.AppRun;
import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.helpers.Global;
import pt.dorririx.zsrestmobile.helpers.UdpEvents;
import zsrest.server.RestaurantServer;

/**
 * From the launcher: with nothing configured the app lists the servers that announce themselves
 * over UDP, and the terminal picked is checked by the server's auth/login before it is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerSetupTest {

    private RestaurantServer server;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // The app listens for announces on Global.brokerPort; a free port of this test's own keeps
        // it apart from other runs on the machine.
        int udpPort;
        // Port 0 lets the OS choose a free UDP port. The socket is closed at the end of the block
        // so that the server can bind the same port.
        try (DatagramSocket probe = new DatagramSocket(0)) {
            udpPort = probe.getLocalPort();
        }
        // HTTP port 0 also takes a free port, which server.port() reports later. The third
        // argument is the UDP port the server announces on, the same one the app is set to listen
        // on below.
        server = RestaurantServer.start(0, Paths.get("stubs/server/data.json"), udpPort);
        // AppRun.app() hands the server connection check to this test's application, so these are
        // that application's default preferences.
        prefs = PreferenceManager.getDefaultSharedPreferences(AppRun.app());
        // The port goes into Global before UdpEvents.initialize runs, so whatever that setup reads
        // from Global is this test's port.
        Global.getInstance().brokerPort = udpPort;
        UdpEvents.initialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // The server is stopped through a static call, so no running server is left for the next
        // test.
        RestaurantServer.stop();
    }

    /** Starts the launcher, picks the announced server and types the terminal in the number picker. */
    private MainActivity pickServerAndTerminal(int terminalButton) {
        // setup() runs the launcher through create, start and resume. With nothing configured it
        // shows a dialog that fills with announced servers.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRun.waitUntil("the server announce", () -> {
            // Polls the latest dialog until its list has at least one entry, which means an
            // announce from this test's server has arrived.
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            return dialog != null && dialog.getListView() != null && dialog.getListView().getCount() > 0;
        });
        ListView servers = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The first entry must begin with the loopback address and this server's HTTP port.
        // startsWith allows extra text after the address.
        assertTrue(servers.getItemAtPosition(0).toString().startsWith("127.0.0.1:" + server.port()));
        servers.performItemClick(servers.getChildAt(0), 0, 0);
        // The number picker appears only after the server click has been handled, so it is polled
        // for. picker returns null until its view exists.
        AppRun.waitUntil("the terminal picker", () -> picker(main) != null);
        // terminalButton is a digit key of the picker, such as R.id.btn_1 for terminal 1. ok then
        // submits the number.
        picker(main).requireView().findViewById(terminalButton).performClick();
        picker(main).requireView().findViewById(R.id.ok).performClick();
        return main;
    }

    /**
     * Returns the first NumberPickerDialogFragment whose view has been created, or null, so
     * waitUntil can poll for it.
     */
    private static DialogFragment picker(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NumberPickerDialogFragment && f.getView() != null) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    @Test
    public void announcedServerAndTerminalAreKeptAndTheLoginOpens() {
        MainActivity main = pickServerAndTerminal(R.id.btn_1);
        AppRun.waitUntil("the login screen", () -> AppRun.nextStarted(main) != null);
        assertEquals(LoginActivity.class.getName(), AppRun.nextStarted(main).getComponent().getClassName());
        assertEquals("127.0.0.1:" + server.port(), prefs.getString("prefApiURL", ""));
        assertEquals("1", prefs.getString("prefTerminal", ""));
    }

    @Test
    public void aTerminalHeldByAnotherDeviceIsRefused() throws Exception {
        // A second device takes terminal 2 first by posting its own deviceid to auth/login, and
        // the 200 confirms the server accepted it.
        HttpURLConnection other = (HttpURLConnection) new URL("http://" + server.address() + "/auth/login").openConnection();
        other.setRequestMethod("POST");
        other.setDoOutput(true);
        try (OutputStream out = other.getOutputStream()) {
            out.write("{\"terminal\":2,\"deviceid\":\"another-tablet\"}".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, other.getResponseCode());

        MainActivity main = pickServerAndTerminal(R.id.btn_2);
        AppRun.waitUntil("the refusal", () -> AppRun.visibleText(main).stream().anyMatch(t -> t.contains("já está a ser utilizado")));
        // After the refusal the terminal preference is still absent and no activity has been
        // started.
        assertNull(prefs.getString("prefTerminal", null));
        assertNull(AppRun.nextStarted(main));
    }

    @Test
    public void anUnreachableServerSaysThereAreNoOperators() throws Exception {
        int closedPort;
        // Opening and then closing a ServerSocket on port 0 leaves a port number with nothing
        // listening on it.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // configure stores an address and a terminal, so the launcher skips the server list and
        // goes straight to that address.
        AppRun.configure("127.0.0.1:" + closedPort, 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The expected message is read from the app's resources rather than written here, so it
        // follows the app's current wording.
        String noOperators = main.getString(R.string.no_employees);
        AppRun.waitUntil("the error", () -> AppRun.visibleText(main).contains(noOperators));
        assertNull(AppRun.nextStarted(main));
    }
}
