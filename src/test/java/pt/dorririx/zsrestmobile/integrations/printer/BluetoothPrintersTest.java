package pt.dorririx.zsrestmobile.integrations.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;


import com.printer.sdk.PrinterInstance;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowDialog;

import pt.dorririx.zsrestmobile.AppRun;
import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.settings.MainSettingsActivity;
import pt.dorririx.zsrestmobile.helpers.Global;
import pt.dorririx.zsrestmobile.helpers.T9BTPrinterHelper;

/**
 * Printing on the Bluetooth printers, through Settings, Tickets, "Ticket print
 * test" (the app's PrintTest document). The printer is the paired device prefPrintDevice (a MAC):
 * type 1 (ESC/POS through PosPrinter's own RFCOMM socket), 34 Newland N910 BT, 35 iMin Falcon1 and
 * 38 Go Infinity (hardware/BluetoothPrinter and its subclasses) go to Robolectric's Bluetooth
 * socket, whose output is read back; type 15 (T9 SPRT) goes through its SDK's PrinterInstance
 * stand-in, which keeps what it is sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BluetoothPrintersTest.KeptSocket.class)
public class BluetoothPrintersTest {

    private static final String MAC = "00:11:22:33:44:55";
    private static final String QR_DATA = "A:123456789*B:999999990";

    /** Robolectric's Bluetooth socket, keeping what the app writes to it (drained from its sink). */
    @Implements(BluetoothSocket.class)
    public static class KeptSocket extends ShadowBluetoothSocket {
        static final List<KeptSocket> made = new CopyOnWriteArrayList<>();
        /** How many of the next sockets made fail to connect. */
        static int failingConnects;
        private final boolean failsToConnect;
        private final ByteArrayOutputStream received = new ByteArrayOutputStream();

        public KeptSocket() {
            made.add(this);
            failsToConnect = failingConnects > 0;
            if (failsToConnect) failingConnects--;
            Thread reader = new Thread(() -> {
                byte[] buffer = new byte[1024];
                try {
                    for (int n; (n = getOutputStreamSink().read(buffer)) > 0; ) {
                        synchronized (received) {
                            received.write(buffer, 0, n);
                        }
                    }
                } catch (IOException closed) {
                    // the app closed or dropped the stream
                }
            });
            reader.setDaemon(true);
            reader.start();
        }

        @Override
        @Implementation
        protected void connect() throws IOException {
            if (failsToConnect) throw new IOException("no answer");
            super.connect();
        }

        static String text() {
            if (made.isEmpty()) return "";
            KeptSocket last = made.get(made.size() - 1);
            synchronized (last.received) {
                return last.received.toString(StandardCharsets.ISO_8859_1);
            }
        }
    }


    /** The printer type on the paired device MAC, with Bluetooth on or off. */
    private static Application bluetoothPrinter(String type, boolean bluetoothOn) {
        Application app = AppRun.app();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("prefPrintDeviceType", type)
                .putString("prefPrintDevice", MAC)
                .putBoolean(app.getString(R.string.pref_key_print_qr_code), true)
                .commit();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(bluetoothOn);
        shadowOf(adapter.getRemoteDevice(MAC)).setBondState(BluetoothDevice.BOND_BONDED);
        KeptSocket.made.clear();
        return app;
    }

    /** Taps the print test on the type and returns what reached the socket once the job ended with it. */
    private static String printTestOnSocket(String type, String end) {
        bluetoothPrinter(type, true);
        try (ActivityController<MainSettingsActivity> controller =
                     Robolectric.buildActivity(MainSettingsActivity.class).setup()) {
            PosPrinterTest.tapTicketPrintTest(controller);
            AppRun.waitUntil("the ticket on the type " + type + " printer",
                    () -> !Global.getInstance().printing && KeptSocket.text().endsWith(end));
        }
        String ticket = KeptSocket.text();
        assertTrue(ticket, ticket.contains("CLIENTE TESTE\r\n"));
        assertTrue(ticket, ticket.contains("MORADA DE TESTES\r\n"));
        assertTrue(ticket, ticket.contains("110.00") || ticket.contains("110,00"));
        assertTrue(ticket, ticket.contains("ATCUD: ATCUD DE TESTE"));
        assertTrue(ticket, ticket.contains(QR_DATA));
        return ticket;
    }

    @Test
    public void printTestGoesToTheBluetoothPrinterAsEscPos() {
        // PosPrinter's own socket: receipt mode first, the feed, then the cut of prefPaperCutCMD (1B69)
        String ticket = printTestOnSocket("1", " \r\n".repeat(5) + "\u001bi");
        assertEquals('\u001e', ticket.charAt(0));
        assertEquals(1, KeptSocket.made.size());
    }

    @Test
    public void printTestGoesToTheNewlandAndIminBluetoothPrinters() {
        // 34 and 35 are BluetoothPrinter with its ESC/POS QR code (only the bitmap width differs);
        // the printer is reset and put in receipt mode, the ticket ends with the feed of 5 lines
        for (String type : new String[]{"34", "35"}) {
            String ticket = printTestOnSocket(type, "   \r\n".repeat(5));
            assertTrue(type + ": " + ticket, ticket.startsWith("\u001b@\u001bS\u001ba\u0000"));
            // the QR code stored with GS ( k (model 1/2 of escpos-coffee)
            assertTrue(type + ": " + ticket, ticket.contains("\u001d(k"));
        }
    }

    @Test
    public void printTestGoesToTheGoInfinityPrinterWithItsCentredQrCode() {
        String ticket = printTestOnSocket("38", "   \r\n".repeat(5));
        // its own QR code: centred, the T9 barcode commands (model 2, store, print), then left again
        assertTrue(ticket, ticket.contains("\u001ba\u0001\u001d(k\u0004\u00001A2\u0000"));
        assertTrue(ticket, ticket.contains(QR_DATA));
        assertTrue(ticket, ticket.contains("\u001d(k\u0003\u00001Q0\u001ba\u0000"));
    }

    /** The print test on the Newland BT printer (type 34) with the SAM4S QR code method (2). */
    private static String sam4sTicket() {
        Application app = AppRun.app();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(app.getString(R.string.prefKeyQrMethod), "2").commit();
        return printTestOnSocket("34", "   \r\n".repeat(5));
    }

    @Test
    public void theSam4sQrCodeIsPrintedOnceStored() {
        // the data stored (GS ( k 1P0) is followed by the print of the stored symbol (GS ( k 1Q0)
        String ticket = sam4sTicket();
        assertTrue(ticket, ticket.indexOf("\u001d(k\u0003\u00001Q0") > ticket.indexOf(QR_DATA));
    }

    @Test
    public void theSam4sQrModelCommandHasItsOwnLength() {
        // the model command (GS ( k 1A) carries its two parameters, then the size command follows
        String ticket = sam4sTicket();
        assertTrue(ticket, ticket.contains("\u001d(k\u0004\u00001A0\u0000\u001d(k\u0003\u00001C"));
    }

    @Test
    public void printTestGoesToTheT9PrinterSdk() {
        Application app = bluetoothPrinter("15", true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH, true);
        try (ActivityController<MainSettingsActivity> controller =
                     Robolectric.buildActivity(MainSettingsActivity.class).setup()) {
            PosPrinterTest.tapTicketPrintTest(controller);
            AppRun.waitUntil("the ticket on the T9 printer", () -> !Global.getInstance().printing
                    && PrinterInstance.mPrinter != null && String.join("\n", PrinterInstance.mPrinter.sent).contains("CLIENTE TESTE"));
            List<String> sent = PrinterInstance.mPrinter.sent;
            String ticket = String.join("\n", sent);
            assertEquals("open " + MAC, sent.get(0));
            assertTrue(ticket, ticket.contains("bytes: MORADA DE TESTES\r\n"));
            assertTrue(ticket, ticket.contains("ATCUD: ATCUD DE TESTE"));
            assertTrue(ticket, sent.stream().anyMatch(e -> e.startsWith("bytes: ") && e.contains("\u001d(k") && e.contains(QR_DATA)));
            // the last thing sent is the feed before the cut
            assertEquals("bytes: " + " \r\n".repeat(5), sent.get(sent.size() - 1));
        } finally {
            T9BTPrinterHelper.onExit();
        }
    }

    @Test
    public void theNewlandPrinterIsConnectedAgainWhenItsFirstConnectFails() {
        KeptSocket.failingConnects = 1;
        printTestOnSocket("34", "   \r\n".repeat(5));
        // the second attempt connects a new socket, which gets the ticket
        assertEquals(2, KeptSocket.made.size());
    }

    @Test
    public void anUnpairedT9PrinterIsConnectedOnceThePairingEnds() {
        Application app = bluetoothPrinter("15", true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH, true);
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC);
        shadowOf(device).setBondState(BluetoothDevice.BOND_NONE);
        PrinterInstance.mPrinter = null;
        try (ActivityController<MainSettingsActivity> controller =
                     Robolectric.buildActivity(MainSettingsActivity.class).setup()) {
            T9BTPrinterHelper.getInstance(controller.get(), false).connectT9BTPrinter();
            // the user accepts the pairing request
            shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
            app.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
            AppRun.waitUntil("the T9 printer connected", () -> PrinterInstance.mPrinter != null
                    && !Global.getInstance().t9BTPrinterIsConnecting);
            assertEquals("open " + MAC, PrinterInstance.mPrinter.sent.get(0));
        } finally {
            T9BTPrinterHelper.onExit();
        }
    }

    @Test
    public void withBluetoothOffThePrinterErrorIsShown() {
        // PosPrinter.setBtFromString (type 1) and BluetoothPrinter.initialize (type 34) find no socket
        for (String type : new String[]{"1", "34"}) {
            Application app = bluetoothPrinter(type, false);
            try (ActivityController<MainSettingsActivity> controller =
                         Robolectric.buildActivity(MainSettingsActivity.class).setup()) {
                MainSettingsActivity activity = PosPrinterTest.tapTicketPrintTest(controller);
                String error = app.getString(R.string.PrinterError);
                AppRun.waitUntil("the printer error on type " + type, () -> AppRun.visibleText(activity).contains(error));
                assertTrue(AppRun.visibleText(activity).contains(app.getString(R.string.TentarNovamente)));
                assertTrue(KeptSocket.made.isEmpty());
                ShadowDialog.getLatestDialog().dismiss();
            }
        }
    }
}
