package pt.dorririx.zsrestmobile.integrations.printer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import androidx.preference.PreferenceFragmentCompat;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import pt.dorririx.zsrestmobile.AppRun;
import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.MainActivity;
import pt.dorririx.zsrestmobile.activities.selectmesa.SelectMesa;
import pt.dorririx.zsrestmobile.activities.settings.MainSettingsActivity;
import pt.dorririx.zsrestmobile.activities.settings.SettingsJobTest;
import pt.dorririx.zsrestmobile.helpers.Global;
import pt.dorririx.zsrestmobile.integrations.vivawallet.PosApiHelper;
import pt.dorririx.zsrestmobile.jobs.JobSteps;
import zsrest.server.RestaurantServer;

/**
 * Printing through PosPrinter as the app reaches it: Settings, Tickets, the print test
 * prints the app's PrintTest document on the configured printer. The network printer (type 2,
 * ESC/POS to prefTCPPrintDevice "host:port", both chosen on the Tickets screen) is a loopback
 * socket opened here; the Cydelix CS30
 * (type 22) prints through its SDK helper's stand-in, which keeps what it is sent; the server
 * printer (type 11) sends the lines to the restaurant server's stand-in (consumo/printText).
 */
@RunWith(RobolectricTestRunner.class)
public class PosPrinterTest {

    /** Points the app's printer settings at a network printer on this port. */
    private static void tcpPrinterAt(Application app, int port) {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("prefPrintDeviceType", "2")
                .putString("prefTCPPrintDevice", "127.0.0.1:" + port)
                .commit();
    }

    /** Opens Settings, the Tickets section, and taps its print test (the printer tests' shared step). */
    static MainSettingsActivity tapTicketPrintTest(ActivityController<MainSettingsActivity> controller) {
        MainSettingsActivity activity = controller.get();
        PreferenceFragmentCompat sections = (PreferenceFragmentCompat)
                activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        sections.findPreference("settings_ticket").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PreferenceFragmentCompat tickets = (PreferenceFragmentCompat)
                activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        tickets.findPreference("prefPrintTestTaloes").performClick();
        return activity;
    }

    /** Sets the printer type (QR code on), taps the print test, waits until printed holds and the job ends with no printer error. */
    static void printTestOn(String type, BooleanSupplier printed) {
        Application app = AppRun.app();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("prefPrintDeviceType", type)
                .putBoolean(app.getString(R.string.pref_key_print_qr_code), true)
                .commit();
        try (ActivityController<MainSettingsActivity> controller =
                     Robolectric.buildActivity(MainSettingsActivity.class).setup()) {
            MainSettingsActivity activity = tapTicketPrintTest(controller);
            AppRun.waitUntil("the ticket on printer type " + type, printed);
            AppRun.waitUntil("the print job to end", () -> !Global.getInstance().printing);
            assertFalse(AppRun.visibleText(activity).contains(app.getString(R.string.PrinterError)));
        }
    }

    /** Accepts one connection on the printer's socket; its bytes are set once it closes (none on failure). */
    private static AtomicReference<byte[]> receivedOn(ServerSocket printer) throws IOException {
        printer.setSoTimeout(20_000);
        AtomicReference<byte[]> received = new AtomicReference<>();
        new Thread(() -> {
            try (Socket s = printer.accept(); InputStream in = s.getInputStream()) {
                received.set(in.readAllBytes());
            } catch (Exception e) {
                received.set(new byte[0]);
            }
        }).start();
        return received;
    }

    private static int indexOf(byte[] data, byte[] part) {
        for (int i = 0; i + part.length <= data.length; i++) {
            if (Arrays.equals(Arrays.copyOfRange(data, i, i + part.length), part)) return i;
        }
        return -1;
    }

    /**
     * From the app's start (launcher, login as Ana, full sync), the main menu's Settings, Tickets:
     * the user picks the printer type TCP/IP from its list and types the printer's address in its
     * field, then taps the print test; the document reaches the printer as ESC/POS.
     */
    @Test
    public void printTestGoesToTheNetworkPrinterSetUpInSettings() throws Exception {
        RestaurantServer server = RestaurantServer.start(0);
        try (ServerSocket printer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Application app = JobSteps.freshApp(server);
            AtomicReference<byte[]> received = receivedOn(printer);

            MainActivity main = JobSteps.startLoggedIn();
            JobSteps.next(main, SelectMesa.class);
            MainSettingsActivity settings = JobSteps.openSettings(main);
            SettingsJobTest.shown(settings).findPreference("settings_ticket").performClick();
            PreferenceFragmentCompat tickets = SettingsJobTest.shown(settings);

            tickets.findPreference("prefPrintDeviceType").performClick();
            JobSteps.tapInDialog("TCP/IP");
            tickets.findPreference("prefTCPPrintDevice").performClick();
            JobSteps.idle();
            AlertDialog addressDialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) addressDialog.findViewById(android.R.id.edit)).setText("127.0.0.1:" + printer.getLocalPort());
            assertTrue(addressDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
            JobSteps.idle();
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
            assertEquals("2", prefs.getString("prefPrintDeviceType", null));
            assertEquals("127.0.0.1:" + printer.getLocalPort(), prefs.getString("prefTCPPrintDevice", null));

            tickets.findPreference("prefPrintTestTaloes").performClick();
            JobSteps.waitFor("the printer connection to close", () -> received.get() != null);

            byte[] bytes = received.get();
            String text = new String(bytes, StandardCharsets.US_ASCII);
            // the port is opened with the receipt mode byte, the document follows as ASCII lines
            assertEquals(0x1E, bytes[0]);
            assertTrue(text, text.contains("CLIENTE TESTE\r\n"));
            assertTrue(text, text.contains("MORADA DE TESTES\r\n"));
            assertTrue(text, text.contains("110.00") || text.contains("110,00"));
            assertTrue(text, text.contains("ATCUD: ATCUD DE TESTE"));
            assertTrue(text, text.contains("TESTE/00"));
            // then the feed (5 blank lines) and the cut command of prefPaperCutCMD (default 1B69)
            byte[] feedAndCut = (" \r\n".repeat(5) + "\u001bi").getBytes(StandardCharsets.US_ASCII);
            assertTrue(text, indexOf(bytes, feedAndCut) > 0);
            assertArrayEquals(new byte[]{0x1B, 0x69}, Arrays.copyOfRange(bytes, bytes.length - 2, bytes.length));
            // the client's name is a bold title (ESC E 1); the QR code is centred (ESC a 1) before its GS ( k commands
            assertTrue(text, text.contains("\u001bE\u0001CLIENTE TESTE"));
            int centred = text.indexOf("\u001ba\u0001");
            assertTrue(text, centred >= 0 && centred < text.indexOf("\u001d(k"));
        } finally {
            JobSteps.settle();
            RestaurantServer.stop();
            JobSteps.resetAppState();
        }
    }

    @Test
    public void anUnreachablePrinterShowsThePrinterErrorWithRetry() throws Exception {
        Application app = AppRun.app();
        int closedPort;
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = s.getLocalPort();
        }
        tcpPrinterAt(app, closedPort);

        try (ActivityController<MainSettingsActivity> controller =
                     Robolectric.buildActivity(MainSettingsActivity.class).setup()) {
            MainSettingsActivity activity = tapTicketPrintTest(controller);
            String error = app.getString(R.string.PrinterError);
            AppRun.waitUntil("the printer error", () -> AppRun.visibleText(activity).contains(error));

            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            assertNotNull(dialog);
            assertTrue(AppRun.visibleText(activity).containsAll(Arrays.asList(
                    app.getString(R.string.PrinterErrorTitle), app.getString(R.string.TentarNovamente))));
        }
    }

    @Test
    public void aQrCodePrintedAsImageReachesTheNetworkPrinterAsARasterImage() throws Exception {
        Application app = AppRun.app();
        try (ServerSocket printer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            tcpPrinterAt(app, printer.getLocalPort());
            PreferenceManager.getDefaultSharedPreferences(app).edit()
                    .putString(app.getString(R.string.prefKeyQrMethod), "3").commit();
            AtomicReference<byte[]> received = receivedOn(printer);
            printTestOn("2", () -> received.get() != null);

            // centred, GS v 0 (raster image, normal mode), its width in bytes and height in dots, then its rows
            byte[] bytes = received.get();
            int image = indexOf(bytes, new byte[]{0x1B, 0x61, 0x01, 0x1D, 0x76, 0x30, 0x00});
            assertTrue(new String(bytes, StandardCharsets.US_ASCII), image >= 0);
            int rowBytes = (bytes[image + 7] & 0xFF) + 256 * (bytes[image + 8] & 0xFF);
            int rows = (bytes[image + 9] & 0xFF) + 256 * (bytes[image + 10] & 0xFF);
            assertTrue(rowBytes > 0 && rows > 0 && image + 11 + rowBytes * rows < bytes.length);
        }
    }

    @Test
    public void printTestGoesToTheCydelixSdkPrinter() {
        Application app = AppRun.app();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("prefPrintDeviceType", "22")
                .putBoolean(app.getString(R.string.pref_key_print_qr_code), true)
                .commit();
        List<String> sent = PosApiHelper.getInstance().sent;
        sent.clear();

        try (ActivityController<MainSettingsActivity> controller =
                     Robolectric.buildActivity(MainSettingsActivity.class).setup()) {
            tapTicketPrintTest(controller);
            AppRun.waitUntil("the ticket printed", () -> sent.contains("print"));
        }

        String ticket = String.join("\n", sent);
        assertTrue(ticket, ticket.contains("CLIENTE TESTE"));
        assertTrue(ticket, ticket.contains("MORADA DE TESTES"));
        assertTrue(ticket, ticket.contains("110.00") || ticket.contains("110,00"));
        assertTrue(ticket, ticket.contains("ATCUD: ATCUD DE TESTE"));
        // the QR code of the document, centred, then the buffer printed
        assertTrue(ticket, sent.stream().anyMatch(e -> e.startsWith("qr[QR_CODE") && e.contains("A:123456789*B:999999990")));
        assertEquals("print", sent.get(sent.size() - 1));
    }

    @Test
    public void printTestOnTheServerPrinterReachesTheRestaurantServer() throws Exception {
        RestaurantServer server = RestaurantServer.start(0);
        try {
            Application app = AppRun.app();
            AppRun.configure(server.address(), 1);
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("prefPrintDeviceType", "11").commit();

            try (ActivityController<MainSettingsActivity> controller =
                         Robolectric.buildActivity(MainSettingsActivity.class).setup()) {
                tapTicketPrintTest(controller);
                AppRun.waitUntil("the document on the server", () -> !server.store().serverPrints().isEmpty());
            }

            String lines = server.store().serverPrints().get(0).get("linhas").toString();
            assertTrue(lines, lines.contains("CLIENTE TESTE"));
            assertTrue(lines, lines.contains("MORADA DE TESTES"));
            assertTrue(lines, lines.contains("TESTE/00"));
        } finally {
            RestaurantServer.stop();
        }
    }
}
