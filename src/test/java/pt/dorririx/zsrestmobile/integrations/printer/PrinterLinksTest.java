package pt.dorririx.zsrestmobile.integrations.printer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.os.Parcelable;
import android.preference.PreferenceManager;


import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbDeviceConnection;
import org.robolectric.shadows.ShadowUsbManager;

import pt.dorririx.zsrestmobile.AppRun;
import pt.dorririx.zsrestmobile.activities.settings.MainSettingsActivity;
import pt.dorririx.zsrestmobile.helpers.Global;

/**
 * Printing on the printers wired to the terminal: USB (type 0) and the TS A2128 (type 26),
 * which share PosPrinter's USB port code. Settings, Tickets, "Ticket print test" prints the app's
 * PrintTest document. The printer is a USB CDC serial device attached through Robolectric's
 * ShadowUsbManager; the app opens it with the usb-serial stand-in (com.felhr), whose bulk
 * transfers reach the device's connection, recorded here. Serial (type 6) writes to the terminal's
 * /dev/ttyS&lt;n&gt; after running /system/bin/sh busybox stty (GenericUart), and PDF (type 3) has no
 * output in PosPrinter, so neither has a device to read back here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PrinterLinksTest.PrinterConnection.class, PrinterLinksTest.PermissionDialog.class})
public class PrinterLinksTest {

    /** The USB printer's end of the connection: keeps the bytes and the line settings it gets. */
    @Implements(UsbDeviceConnection.class)
    public static class PrinterConnection extends ShadowUsbDeviceConnection {
        static final ByteArrayOutputStream received = new ByteArrayOutputStream();
        static volatile byte[] lineCoding;

        @Implementation
        @Override
        protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int offset, int length, int timeout) {
            synchronized (received) {
                received.write(buffer, offset, length);
            }
            return length;
        }

        @Implementation
        @Override
        protected int controlTransfer(int requestType, int request, int value, int index, byte[] buffer, int length, int timeout) {
            if (request == 0x20) { // CDC SET_LINE_CODING
                lineCoding = Arrays.copyOf(buffer, length);
            }
            return length;
        }

        static byte[] bytes() {
            synchronized (received) {
                return received.toByteArray();
            }
        }
    }

    /** The system's USB permission dialog: keeps the pending intent that the app asks it to answer. */
    @Implements(UsbManager.class)
    public static class PermissionDialog extends ShadowUsbManager {
        static volatile PendingIntent asked;

        @Implementation
        protected void requestPermission(UsbDevice device, PendingIntent pi) {
            asked = pi;
        }
    }

    private static final int VENDOR = 0x0483;
    private static final int PRODUCT = 0x5720;

    /** A receipt printer that shows up as a USB CDC serial port (control + data interfaces). */
    private static UsbDevice cdcPrinter() {
        UsbInterface control = new UsbInterface(0, 0, "control", UsbConstants.USB_CLASS_COMM, 2, 1);
        control.setEndpoints(new Parcelable[]{new UsbEndpoint(0x83, UsbConstants.USB_ENDPOINT_XFER_INT, 8, 16)});
        UsbInterface data = new UsbInterface(1, 0, "data", UsbConstants.USB_CLASS_CDC_DATA, 0, 0);
        data.setEndpoints(new Parcelable[]{
                new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0),
                new UsbEndpoint(0x02, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)});
        UsbConfiguration configuration = new UsbConfiguration(1, "printer", 0x80, 50);
        configuration.setInterfaces(new Parcelable[]{control, data});
        return new UsbDevice.Builder("/dev/bus/usb/001/002", VENDOR, PRODUCT, 2, 0, 0, "Printer maker",
                "Receipt printer", "1.0", new UsbConfiguration[]{configuration}, "P1", false, false, false, false, false)
                .build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "P1";
                    }
                });
    }

    /** Attaches the printer (with or without the app's permission) and selects it as printer of this type. */
    private static void usbPrinter(Application app, String type, boolean permission) {
        shadowOf(app.getSystemService(UsbManager.class)).addOrUpdateUsbDevice(cdcPrinter(), permission);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("prefPrintDeviceType", type)
                .putString("prefPrintDevice", VENDOR + ":" + PRODUCT) // as the settings list stores it
                .putString("prefPrintBaud", "9600")
                .commit();
        synchronized (PrinterConnection.received) {
            PrinterConnection.received.reset();
        }
        PrinterConnection.lineCoding = null;
    }


    /** Waits for the print job to end (the app clears its printing flag) and gives what the printer got. */
    private static String printed() {
        AppRun.waitUntil("the print job to end", () -> !Global.getInstance().printing
                && new String(PrinterConnection.bytes(), StandardCharsets.US_ASCII).contains("ATCUD"));
        return new String(PrinterConnection.bytes(), StandardCharsets.US_ASCII);
    }

    private static void assertTicketWithCut(String text) {
        assertTrue(text, text.contains("CLIENTE TESTE\r\n"));
        assertTrue(text, text.contains("MORADA DE TESTES\r\n"));
        assertTrue(text, text.contains("110.00") || text.contains("110,00"));
        assertTrue(text, text.contains("ATCUD: ATCUD DE TESTE"));
        // the feed (5 blank lines) then the cut command of prefPaperCutCMD (default 1B69) ends it
        assertTrue(text, text.endsWith(" \r\n".repeat(5) + "\u001bi"));
    }

    /** Types 0 (USB) and 26 (TS A2128) take the same USB code in PosPrinter, so they share this test. */
    @Test
    public void printTestGoesToTheUsbPrinterOnBothUsbTypes() {
        Application app = AppRun.app();
        for (String type : new String[]{"0", "26"}) {
            usbPrinter(app, type, true);
            try (ActivityController<MainSettingsActivity> controller =
                         Robolectric.buildActivity(MainSettingsActivity.class).setup()) {
                PosPrinterTest.tapTicketPrintTest(controller);
                String text = printed();
                assertTicketWithCut(text);
                // the receipt-mode byte sent when the port opens, and the baud rate of prefPrintBaud
                assertTrue(type, text.indexOf('\u001e') >= 0);
                assertArrayEquals(type, new byte[]{(byte) 0x80, 0x25, 0, 0}, Arrays.copyOf(PrinterConnection.lineCoding, 4));
            }
        }
    }

    /** Without the USB permission the app asks for it and prints once the user grants it. */
    @Test
    public void aUsbPrinterWithoutPermissionPrintsOnceTheUserGrantsIt() {
        Application app = AppRun.app();
        usbPrinter(app, "0", false);
        try (ActivityController<MainSettingsActivity> controller =
                     Robolectric.buildActivity(MainSettingsActivity.class).setup()) {
            MainSettingsActivity activity = PosPrinterTest.tapTicketPrintTest(controller);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, PrinterConnection.bytes().length);

            // the system's answer to the permission request
            activity.sendBroadcast(new Intent("com.dorririx.posprinter").putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
            assertTicketWithCut(printed());
        }
    }

    /** The system answers through the app's pending intent, filling in that the user granted access. */
    @Test
    public void theUsbPermissionGrantedInTheSystemDialogReachesTheApp() throws Exception {
        Application app = AppRun.app();
        usbPrinter(app, "0", false);
        try (ActivityController<MainSettingsActivity> controller =
                     Robolectric.buildActivity(MainSettingsActivity.class).setup()) {
            PosPrinterTest.tapTicketPrintTest(controller);
            shadowOf(Looper.getMainLooper()).idle();
            PermissionDialog.asked.send(app, 0, new Intent().putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
            assertTicketWithCut(printed());
        }
    }
}
