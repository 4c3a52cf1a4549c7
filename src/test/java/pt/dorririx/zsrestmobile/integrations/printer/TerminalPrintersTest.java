package pt.dorririx.zsrestmobile.integrations.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;


import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.dorvovan.oaf.apiv3.APIProxy;
import com.dorvovan.oaf.apiv3.device.printer.PrinterImpl;
import com.pax.neptunelite.api.NeptuneLiteUser;
import com.pax.neptunelite.api.PaxTerminal;

import CTOS.CtPrint;
import pt.dorririx.zsrestmobile.AppRun;
import pt.sibs.android.hal2.SmartPOS;

/**
 * Printing on the payment terminals' own printers, through PosPrinter as the app reaches it:
 * Settings, Tickets, "Ticket print test" prints the app's PrintTest document on the printer of
 * prefPrintDeviceType. Each terminal's printer is its SDK's stand-in (stubs/android, or the SDK
 * pieces the tree carries), which keeps what it is sent; the myPOS print service is a receiver of
 * the print broadcast, the SIBS HAL2 service a bound AIDL service given to Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
public class TerminalPrintersTest {



    /** The PrintTest document: customer, address, total, ATCUD. */
    private static void assertTestTicket(String ticket) {
        // The totals line is left out here and checked separately below.
        for (String part : Arrays.asList("CLIENTE TESTE", "MORADA DE TESTES", "TESTE/00", "ATCUD: ATCUD DE TESTE")) {
            assertTrue(part + " in " + ticket, ticket.contains(part));
        }
        // Either decimal separator is accepted for the total.
        assertTrue(ticket, ticket.contains("110.00") || ticket.contains("110,00"));
    }

    @Test
    public void printTestGoesToTheMyPosPrintService() {
        // type 10: the commands go as JSON in the "com.fenlalio.action.PRINT" broadcast to the
        // terminal's print service, found as a receiver of that action
        Application app = AppRun.app();
        ComponentName printService = new ComponentName("com.fenlalio.smartpos", "com.fenlalio.smartpos.PrintReceiver");
        // The app finds its print service by querying receivers of this action, so both the
        // receiver and its filter must be registered.
        shadowOf(app.getPackageManager()).addReceiverIfNotPresent(printService);
        shadowOf(app.getPackageManager()).addIntentFilterForReceiver(printService, new IntentFilter("com.fenlalio.action.PRINT"));

        PosPrinterTest.printTestOn("10", () -> shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.fenlalio.action.PRINT".equals(i.getAction())));

        Intent print = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.fenlalio.action.PRINT".equals(i.getAction())).findFirst().get();
        // The broadcast must be addressed explicitly to the receiver that was found.
        assertEquals(printService, print.getComponent());
        String commands = print.getStringExtra("commands");
        assertTestTicket(commands);
        // the document's QR code goes as an image command
        assertTrue(commands, commands.contains("\"type\":\"IMAGE\""));
    }

    @Test
    public void printTestGoesToTheSmartPosPrinterOfSibsAndItos() {
        // types 12 (SIBS Smart POS) and 24 (ITOS CM35) print through the same Smart-POS printer
        // code; 24 only sets the normal font once more when it opens
        List<String> sent = ((PrinterImpl) APIProxy.getDeviceEngine(AppRun.app()).getPrinter()).sent;
        for (String type : Arrays.asList("12", "24")) {
            sent.clear();
            // The wait is on "feed 14" because it is the last command of the job.
            PosPrinterTest.printTestOn(type, () -> sent.contains("feed 14"));

            String ticket = String.join("\n", sent);
            assertTestTicket(ticket);
            assertTrue(ticket, sent.stream().anyMatch(e -> e.startsWith("qr[CENTER") && e.contains("A:123456789*B:999999990")));
            assertTrue(ticket, sent.contains("cut"));
            // the buffer printed, then the paper fed out
            assertEquals(Arrays.asList("print", "feed 14"), sent.subList(sent.size() - 2, sent.size()));
        }
    }

    @Test
    public void printTestGoesToThePaxPrinter() throws Exception {
        // type 14: PAX (Viva Wallet) terminal printer through NeptuneLite's device access layer
        PaxTerminal.Printer pax = (PaxTerminal.Printer) NeptuneLiteUser.getInstance().getDal(AppRun.app()).getPrinter();
        List<String> sent = pax.sent;
        sent.clear();

        PosPrinterTest.printTestOn("14", () -> sent.contains("print"));

        String ticket = String.join("\n", sent);
        assertTestTicket(ticket);
        // the QR code as a bitmap, centred on the 384-dot line
        assertTrue(ticket, sent.stream().anyMatch(e -> e.startsWith("image 252x252")));
        // Nothing may follow the print call.
        assertEquals("print", sent.get(sent.size() - 1));
    }

    @Test
    public void printTestGoesToTheHal2ServiceOfTheCastlesSaturn() {
        // type 23: the receipt lines go as JSON to SIBS's HAL2 SmartPOS service, bound by the app
        Application app = AppRun.app();
        // A thread-safe list, because the service call adds to it while the test thread polls for
        // it.
        List<String> receipts = new CopyOnWriteArrayList<>();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("pt.sibs.android.hal2", "pt.sibs.android.hal2.SmartPOSService"),
                new SmartPOS.Stub() {
                    @Override
                    public void _printReceipt(String receipt) {
                        receipts.add(receipt);
                    }
                });

        PosPrinterTest.printTestOn("23", () -> !receipts.isEmpty());

        // one receipt: text lines (type "0") and the QR code as a centred PNG image line (type "1")
        assertEquals(1, receipts.size());
        StringBuilder text = new StringBuilder();
        int centredImages = 0;
        for (JsonElement element : JsonParser.parseString(receipts.get(0)).getAsJsonArray()) {
            JsonObject line = element.getAsJsonObject();
            if (line.get("type").getAsString().equals("0")) {
                // Left and right columns are joined so a label and its value, such as the total,
                // are matched on one line.
                text.append(line.get("valueLeft").getAsString()).append(line.get("valueRight").getAsString()).append('\n');
            } else if (line.get("alignment").getAsInt() == 1 && line.get("valueRight").getAsString().startsWith("iVBOR")) {
                centredImages++;
            }
        }
        assertTestTicket(text.toString());
        // The only image in the receipt is the document's QR code.
        assertEquals(1, centredImages);
    }

    @Test
    public void printTestGoesToTheCastlesSdkPrinter() {
        // type 41: Castles CTOS SDK printer, pages drawn by CastlesSDKPrinter
        List<String> sent = CtPrint.sent;
        sent.clear();

        PosPrinterTest.printTestOn("41", () -> sent.contains("print"));

        String ticket = String.join("\n", sent);
        assertTestTicket(ticket);
        // Pages are drawn and sent as images, so at least one image entry must appear.
        assertTrue(ticket, sent.stream().anyMatch(e -> e.startsWith("image ")));
        assertEquals("print", sent.get(sent.size() - 1));
    }
}
