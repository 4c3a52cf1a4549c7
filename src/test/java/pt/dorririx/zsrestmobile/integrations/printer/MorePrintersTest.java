package pt.dorririx.zsrestmobile.integrations.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Base64;


import com.brirara.apiservice.aidl.UDeviceService;
import com.brirara.apiservice.aidl.pinpad.KAPId;
import com.brirara.apiservice.aidl.printer.OnPrintListener;
import com.brirara.apiservice.aidl.printer.UPrinter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.ByteArrayOutputStream;
import java.io.PipedOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import cpcl.PrinterHelper;
import pt.dorririx.zsrestmobile.AppRun;
import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.settings.MainSettingsActivity;
import pt.dorririx.zsrestmobile.integrations.printer.stone.deeplink.StonePrinter;

/**
 * Printing on the printers of types 27, 28, 29, 31 and 32, as the app reaches them:
 * Settings, Tickets, "Ticket print test" prints the app's PrintTest document on the configured
 * printer. The Zebra ZQ220 Plus (CPCL, 27, and line print, 28) is reached over Bluetooth through
 * the Link-OS stand-in, whose RFCOMM socket is Robolectric's and is read back here; the HPRT HM-Z3
 * (29) through its CPCL SDK stand-in, which keeps what it is sent; the Stone deep link (31) renders
 * the document and hands it to the Stone printer app through the app's StonePrinter screen; the
 * Ingenico DX8000 (32) prints through the terminal's device service (AIDL), bound here to a
 * stand-in service whose printer keeps what it is sent.
 *
 * Not here: Solralio T650c (30) and Newland N910 Pro (33) end in native libraries that only their
 * terminals carry (libPaymentSdk, libescprinter).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MorePrintersTest {

    private static final String MAC = "00:11:22:AA:BB:CC";
    private static final String QR = "A:123456789*B:999999990*C:PT*D:FS*E:N*F:20190812*G:FS CDVF/12345*H:CDF7T5HD12345*I1:PT*I7:0.65*I8:0.15*N:0.15*O:0.80*Q:YhGV*R:9999*S:NU;0.80";
    /**
     * The Serial Port Profile UUID. The socket set up here must be the one the app connects to
     * (same device, same UUID), or the checks would read an unused socket.
     */
    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /** Sets the printer device, then prints the test ticket on the type as PosPrinterTest.printTestOn does. */
    private static Application printTest(String type, String device, BooleanSupplier done) {
        Application app = AppRun.app();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("prefPrintDevice", device).commit();
        PosPrinterTest.printTestOn(type, done);
        return app;
    }

    /** Prints the test ticket on this printer type and waits for the printer error, with its retry. */
    private static void printTestEndsInPrinterError(Application app, String type) {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("prefPrintDeviceType", type).putString("prefPrintDevice", MAC).commit();
        String error = app.getString(R.string.PrinterError);
        try (ActivityController<MainSettingsActivity> controller =
                     Robolectric.buildActivity(MainSettingsActivity.class).setup()) {
            MainSettingsActivity activity = PosPrinterTest.tapTicketPrintTest(controller);
            AppRun.waitUntil("the printer error", () -> AppRun.visibleText(activity).contains(error));
            assertTrue(AppRun.visibleText(activity).contains(app.getString(R.string.TentarNovamente)));
        }
    }


    /** The printer's Bluetooth socket (Robolectric's), recording what is written to it. */
    private static ByteArrayOutputStream bluetoothPrinter() throws Exception {
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        BluetoothSocket socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC)
                .createRfcommSocketToServiceRecord(SERIAL_PORT);
        // Both write forms are overridden so that nothing reaches the unconnected pipe, which
        // would throw IOException on any write.
        shadowOf(socket).setOutputStream(new PipedOutputStream() {
            @Override
            public void write(byte[] b, int off, int len) {
                // The app writes from its print thread while waitUntil polls text() on the test
                // thread, so both sides lock the same stream.
                synchronized (received) {
                    received.write(b, off, len);
                }
            }

            @Override
            public void write(int b) {
                // Single bytes go through the array write so they are recorded too, instead of
                // hitting the unconnected pipe.
                write(new byte[]{(byte) b}, 0, 1);
            }
        });
        return received;
    }

    /** Whether the app closed the printer's Bluetooth socket. */
    private static boolean socketClosed() throws Exception {
        // This asks the same device for the same UUID again, so it reads the socket the app used;
        // after close it reports not connected.
        return !BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC)
                .createRfcommSocketToServiceRecord(SERIAL_PORT).isConnected();
    }

    private static String text(ByteArrayOutputStream received) {
        synchronized (received) {
            // ISO-8859-1 maps each byte to one char, so control bytes and graphic data survive one
            // to one in the string.
            return new String(received.toByteArray(), StandardCharsets.ISO_8859_1);
        }
    }

    @Test
    public void zebraCpclPrintsTheTicketAsOneCpclLabelOverBluetooth() throws Exception {
        AppRun.app();
        ByteArrayOutputStream received = bluetoothPrinter();
        // PRINT is the last CPCL command of the label, so once it arrives the whole job has been
        // written.
        printTest("27", MAC, () -> text(received).endsWith("PRINT\r\n"));

        String cpcl = text(received);
        assertTrue(cpcl, cpcl.startsWith("! U1 setvar \"device.languages\" \"cpcl\"\r\n! 0 203 203 "));
        // The y position of the client line depends on the layout above it, hence \d+; (?s) lets
        // .* cross the CR/LF pairs.
        assertTrue(cpcl, cpcl.matches("(?s).*\r\n! U1 SETBOLD 2\r\nTEXT 0 3 0 \\d+ CLIENTE TESTE\r\n.*"));
        assertTrue(cpcl, cpcl.contains(" MORADA DE TESTES\r\n"));
        assertTrue(cpcl, cpcl.contains("ATCUD: ATCUD DE TESTE"));
        // the QR code (252 dots) as a compressed graphic centred on the 575 dots, then the cut and the label printed
        assertTrue(cpcl, cpcl.contains("\r\nLEFT\r\nCG 32 252 161 "));
        assertTrue(cpcl, cpcl.endsWith("! U1 CUT-AT\r\nPRINT\r\n"));
        // The socket must be closed after a successful job as well as after a failed one.
        assertTrue(socketClosed());
    }

    @Test
    public void zebraLinePrintSendsTheLinesAndTheQrImageOverBluetooth() throws Exception {
        AppRun.app();
        ByteArrayOutputStream received = bluetoothPrinter();
        printTest("28", MAC, () -> text(received).endsWith(" \r\n".repeat(5)));

        String lines = text(received);
        assertTrue(lines, lines.contains("\r\nCLIENTE TESTE\r\nMORADA DE TESTES\r\n"));
        assertTrue(lines, lines.contains("ATCUD: ATCUD DE TESTE"));
        assertTrue(lines, lines.contains("110.00") || lines.contains("110,00"));
        // the QR code as an expanded graphic in a label of its own, then the feed before the cut
        assertTrue(lines, lines.contains("! 0 200 200 ") && lines.contains("\r\nEG "));
        assertTrue(lines, lines.endsWith(" \r\n".repeat(5)));
        assertTrue(socketClosed());
    }

    @Test
    public void anUnreachableZebraPrinterShowsThePrinterError() throws Exception {
        Application app = AppRun.app();
        BluetoothSocket socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC)
                .createRfcommSocketToServiceRecord(SERIAL_PORT);
        // Robolectric's socket fails to connect once closed: a printer switched off
        shadowOf(socket).setConnectException(new java.io.IOException("printer off"));
        socket.close();
        // The connect failure has to reach the screen as PrinterError with its retry, not as a
        // crash or a silent stop.
        printTestEndsInPrinterError(app, "27");
    }

    @Test
    public void aZebraPrinterLostWhilePrintingIsDisconnected() throws Exception {
        Application app = AppRun.app();
        BluetoothSocket socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC)
                .createRfcommSocketToServiceRecord(SERIAL_PORT);
        // the printer connects, then the link drops as the label is sent
        shadowOf(socket).setOutputStream(new PipedOutputStream() {
            @Override
            public void write(byte[] b, int off, int len) throws java.io.IOException {
                // Every write fails, so the link drops on the first bytes of the label after the
                // connect succeeded.
                throw new java.io.IOException("link lost");
            }
        });
        printTestEndsInPrinterError(app, "27");
        // Even when the write fails, the app must close the socket.
        assertTrue(socketClosed());
    }

    @Test
    public void hprtPrintsTheTicketAsCpclTextAndImageLines() {
        // PrinterHelper.sent is static and outlives a test, so it is emptied before this job.
        List<String> sent = PrinterHelper.sent;
        sent.clear();
        printTest("29", MAC, () -> sent.contains("PRINT"));

        // the bold client line, the centred ATCUD, the QR code image, and each area printed
        assertTrue(sent.toString(), sent.stream().anyMatch(e -> e.startsWith("TEXT[font 0,style 1]") && e.endsWith(": CLIENTE TESTE")));
        assertTrue(sent.toString(), sent.stream().anyMatch(e -> e.startsWith("TEXT[font 0,style 0]") && e.endsWith(": MORADA DE TESTES")));
        assertTrue(sent.toString(), sent.stream().anyMatch(e -> e.contains("ATCUD: ATCUD DE TESTE")));
        // indexWhere gives −1 when there is no image, and qr > 0 also requires something before it
        // to look at.
        int qr = indexWhere(sent, e -> e.startsWith("image "));
        assertTrue(sent.toString(), qr > 0 && sent.get(qr - 1).equals("CENTER"));
        assertEquals(sent.toString(), "PRINT", sent.get(sent.size() - 1));
    }

    @Test
    public void stoneDeepLinkRendersTheTicketAndOpensTheStonePrinterApp() {
        // Stone needs no device address. The wait only peeks, so the started intent is still
        // queued for the read below.
        Application app = printTest("31", "", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        // the app's StonePrinter screen gets the document as image strips of 380 dots
        Intent toStone = shadowOf(app).getNextStartedActivity();
        assertEquals(StonePrinter.class.getName(), toStone.getComponent().getClassName());
        String json = toStone.getStringExtra(Intent.EXTRA_TEXT);
        JsonArray strips = JsonParser.parseString(json).getAsJsonArray();
        // Two or more strips: the document is split into several images, not sent as one.
        assertTrue(json.length() > 0 && strips.size() >= 2);
        List<Bitmap> images = new ArrayList<>();
        int height = 0;
        for (JsonElement strip : strips) {
            assertEquals("image", strip.getAsJsonObject().get("type").getAsString());
            // Despite its name, imagePath carries the PNG itself in Base64.
            byte[] png = Base64.decode(strip.getAsJsonObject().get("imagePath").getAsString(), Base64.DEFAULT);
            images.add(BitmapFactory.decodeByteArray(png, 0, png.length));
            assertEquals(380, images.get(images.size() - 1).getWidth());
            height += images.get(images.size() - 1).getHeight();
        }
        // some 60 lines of text, and the document's QR code readable in the ticket drawn
        assertTrue("height " + height, height > 1000);
        // qrCodeIn returns its failure as text, so a missing QR code shows the reader's error in
        // the assertion message.
        assertEquals(QR, qrCodeIn(images, height));

        // which opens the Stone printer app by its deep link with the document, and returns on its answer
        try (ActivityController<StonePrinter> stone = Robolectric.buildActivity(StonePrinter.class, toStone).setup()) {
            Uri link = shadowOf(stone.get()).getNextStartedActivity().getData();
            assertEquals("printer-app", link.getScheme());
            assertEquals("print", link.getHost());
            // The JSON must reach the deep link unchanged.
            assertEquals(json, link.getQueryParameter("PRINTABLE_CONTENT"));
            assertEquals(app.getString(R.string.stone_print_return_scheme), link.getQueryParameter("SCHEME_RETURN"));

            // This stands in for the Stone app calling back on the return scheme; SUCCESS must
            // finish the screen with RESULT_OK.
            stone.newIntent(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(app.getString(R.string.stone_print_return_scheme) + "://print?result=SUCCESS")));
            assertTrue(stone.get().isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(stone.get()).getResultCode());
        }
        // without the Stone printer app on the terminal, the screen says so and closes
        shadowOf(app).checkActivities(true);
        try (ActivityController<StonePrinter> stone = Robolectric.buildActivity(StonePrinter.class, toStone).setup()) {
            assertTrue(stone.get().isFinishing());
            assertEquals("Error starting print activity", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void ingenicoDx8000PrintsThroughTheDeviceServicePrinter() {
        List<String> sent = ingenicoPrinter(0);
        PreferenceManager.getDefaultSharedPreferences(AppRun.app()).edit().putString("prefKeyQrMethod", "1").commit();
        // "print" is recorded before the listener is called, so the wait also needs finished to
        // know the app's callback has run.
        printTest("32", "", () -> sent.contains("print") && DEVICE_SERVICE.printer.finished);

        assertTrue(sent.toString(), sent.contains("text[0] CLIENTE TESTE"));
        assertTrue(sent.toString(), sent.stream().anyMatch(e -> e.startsWith("text[0] ") && e.contains("ATCUD: ATCUD DE TESTE")));
        assertTrue(sent.toString(), sent.contains("qr[1] " + QR));
        // the feed, the cut, then the buffer printed
        assertEquals(sent.toString(), List.of("cut", "feed 1", "print"), sent.subList(sent.size() - 3, sent.size()));
    }

    @Test
    public void anIngenicoPrinterThatFailsToPrintShowsThePrinterError() {
        Application app = AppRun.app();
        // Any non-zero value makes startPrint report onError with it.
        ingenicoPrinter(-1005);
        printTestEndsInPrinterError(app, "32");
        // The print was attempted, so the error shown came from the print result and not from
        // binding.
        assertTrue(DEVICE_SERVICE.printer.sent.contains("print"));
    }

    /**
     * The terminal's device service, bound when the app asks for com.brirara.apiservice. One for
     * the whole run: the app's IngenicoDX8000Helper stays bound to the first it gets, as on the
     * terminal. Its printer starts empty and answers a print with this error (0: printed).
     */
    private static List<String> ingenicoPrinter(int printError) {
        // Binding to this component yields the one shared service below.
        shadowOf(AppRun.app()).setComponentNameAndServiceForBindService(
                new ComponentName("com.brirara.apiservice", "com.brirara.apiservice.DeviceService"), DEVICE_SERVICE);
        // The service lives for the whole run, so its printer state is reset for each test.
        DEVICE_SERVICE.printer.sent.clear();
        DEVICE_SERVICE.printer.finished = false;
        DEVICE_SERVICE.printer.printError = printError;
        return DEVICE_SERVICE.printer.sent;
    }

    private static final DeviceService DEVICE_SERVICE = new DeviceService();

    private static int indexWhere(List<String> list, java.util.function.Predicate<String> p) {
        for (int i = 0; i < list.size(); i++) {
            if (p.test(list.get(i))) return i;
        }
        return -1;
    }

    /** The text of the QR code in the ticket made of these strips, top to bottom. */
    private static String qrCodeIn(List<Bitmap> strips, int height) {
        // 380 is the strip width checked above; the ticket is as tall as all strips together.
        Bitmap ticket = Bitmap.createBitmap(380, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(ticket);
        int top = 0;
        for (Bitmap strip : strips) {
            // Strips are drawn in JSON order, each below the last, to rebuild the ticket.
            canvas.drawBitmap(strip, 0, top, null);
            top += strip.getHeight();
        }
        int[] pixels = new int[380 * height];
        ticket.getPixels(pixels, 0, 380, 0, 0, 380, height);
        try {
            // TRY_HARDER, as the QR code is a small part of a tall image.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(380, height, pixels))),
                    Map.of(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
        } catch (Exception e) {
            // The failure is returned rather than thrown, so assertEquals shows it next to the
            // expected text.
            return "no QR code: " + e;
        }
    }

    /** The DX8000's device service (com.brirara.apiservice) as far as printing goes. */
    private static final class DeviceService extends UDeviceService.Stub {
        final Printer printer = new Printer();

        @Override public String getVersion() { return "stand-in"; }
        @Override public void register(Bundle param, IBinder clientToken) { }
        @Override public void unregister(Bundle param) { }
        @Override public void debugLog(Bundle param) { }
        /**
         * Only the printer is served; every other device handle is null.
         */
        @Override public IBinder getPrinter() { return printer; }
        @Override public IBinder getSystem() { return null; }
        @Override public IBinder getBeeper() { return null; }
        @Override public IBinder getLed(Bundle param) { return null; }
        @Override public IBinder getMagReader() { return null; }
        @Override public IBinder getIndustryMagReader() { return null; }
        @Override public IBinder getICReader(int devType, Bundle param) { return null; }
        @Override public IBinder getRFReader(Bundle param) { return null; }
        @Override public IBinder getFelicaReader(Bundle param) { return null; }
        @Override public IBinder getMifareManager(Bundle param) { return null; }
        @Override public IBinder getPinpad(KAPId kapId, int keySystem, String deviceName) { return null; }
        @Override public IBinder getEMV() { return null; }
        @Override public IBinder getScanner(int cameraId) { return null; }
        @Override public IBinder getExScanner(int scannerType, Bundle param) { return null; }
        @Override public IBinder getInnerScanner() { return null; }
        @Override public IBinder getSerialPort(String deviceName) { return null; }
        @Override public IBinder getDeviceManager() { return null; }
        @Override public IBinder getAlgorithm() { return null; }
        @Override public IBinder getCashBox() { return null; }
        @Override public IBinder getTMS() { return null; }
        @Override public IBinder getDecodeEngine() { return null; }
        @Override public IBinder getDigled() { return null; }
        @Override public IBinder getDock(Bundle param) { return null; }
        @Override public IBinder getEthernet() { return null; }
        @Override public IBinder getFiscal(Bundle param) { return null; }
        @Override public IBinder getOnGuard(Bundle param) { return null; }
        @Override public IBinder getSignPanel(Bundle param) { return null; }
        @Override public IBinder getLKITool() { return null; }
        @Override public IBinder getResetFactory() { return null; }
        @Override public IBinder getSystemStatistics() { return null; }
        @Override public IBinder getVectorPrinter() { return null; }
        @Override public IBinder getParamFile(String moduleName, String fileName) { return null; }
        @Override public IBinder getModule(String moduleName, Bundle param) { return null; }
    }

    /** The device service's printer: keeps what it is sent; startPrint prints it and reports done. */
    private static final class Printer extends UPrinter.Stub {
        /**
         * Synchronized because the app's binder calls add entries while the test thread reads the
         * list.
         */
        final List<String> sent = Collections.synchronizedList(new ArrayList<>());
        /**
         * Volatile, as it is set on the printing thread and polled by waitUntil.
         */
        volatile boolean finished;
        volatile int printError;

        @Override public int getStatus() { return 0; }
        @Override public void setAscScale(int scale) { }
        @Override public void setAscSize(int size) { }
        @Override public void setPrintFormat(int type, int value) { }
        @Override public void setPrnGray(int gray) { }
        @Override public void addText(int align, String text) { sent.add("text[" + align + "] " + text); }
        @Override public void addQrCode(int align, int size, int level, String text) { sent.add("qr[" + align + "] " + text); }
        @Override public void addImage(int align, byte[] image) { sent.add("image[" + align + "] " + image.length + " bytes"); }
        @Override public void feedLine(int lines) { sent.add("feed " + lines); }
        @Override public void cutPaper() { sent.add("cut"); }

        @Override
        public void startPrint(OnPrintListener listener) throws android.os.RemoteException {
            // Recorded before the result, so a failed print still shows "print".
            sent.add("print");
            if (printError == 0) {
                listener.onFinish();
            } else {
                listener.onError(printError);
            }
            // Set only after the listener has returned.
            finished = true;
        }
    }
}
