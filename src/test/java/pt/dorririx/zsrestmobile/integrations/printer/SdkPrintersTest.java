package pt.dorririx.zsrestmobile.integrations.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.pt.Cprinter;


import com.rt.printerlibrary.factory.connect.SerailPortFactory;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.zenvavan.pos.sdk.impl.WeiposImpl;
import pt.dorririx.zsrestmobile.AppRun;
import woyou.aidlservice.jiuiv5.ICallback;
import woyou.aidlservice.jiuiv5.IWoyouService;

/**
 * The terminals' built-in printers, driven as the app reaches them: Settings, Tickets,
 * "Ticket print test" prints the app's PrintTest document on the configured device type. Sunmi
 * terminals (types 4, 21, 36, 39, 40) print through the Sunmi printer service, bound here through
 * Robolectric's bindService with a service that keeps each call; TS7002 (5), WeiPOS (7) and AP02
 * (9) print through their SDK stand-ins, which keep what they are sent. Jaltevex (8) has no test:
 * its SDK needs the terminal's fonts and secure processor (see the report).
 */
@RunWith(RobolectricTestRunner.class)
public class SdkPrintersTest {

    private static final String QR = "A:123456789*B:999999990";


    private static void assertTicket(String ticket) {
        assertTrue(ticket, ticket.contains("CLIENTE TESTE"));
        assertTrue(ticket, ticket.contains("MORADA DE TESTES"));
        assertTrue(ticket, ticket.contains("110.00") || ticket.contains("110,00"));
        assertTrue(ticket, ticket.contains("ATCUD: ATCUD DE TESTE"));
    }

    /** The Sunmi printer service (woyou.aidlservice.jiuiv5) as the terminal binds it; keeps each call. */
    private static final class SunmiPrinterService extends IWoyouService.Stub {
        final List<String> calls = Collections.synchronizedList(new ArrayList<>());

        /** Makes it the service behind the intent that Sunmi's printer library binds. */
        SunmiPrinterService(Application app) {
            Intent bind = new Intent().setPackage("woyou.aidlservice.jiuiv5")
                    .setAction("woyou.aidlservice.jiuiv5.IWoyouService");
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                    new ComponentName("woyou.aidlservice.jiuiv5", "woyou.aidlservice.jiuiv5.PrinterService"), this);
        }

        String all() {
            synchronized (calls) {
                return String.join("\n", calls);
            }
        }

        String last() {
            synchronized (calls) {
                return calls.isEmpty() ? "" : calls.get(calls.size() - 1);
            }
        }

        @Override public void printerInit(ICallback c) { calls.add("init"); }
        @Override public void sendRAWData(byte[] data, ICallback c) { calls.add("raw:" + new String(data, StandardCharsets.ISO_8859_1)); }
        @Override public void printQRCode(String data, int size, int level, ICallback c) { calls.add("qr:" + data); }
        @Override public void printBitmap(Bitmap bitmap, ICallback c) { calls.add("bitmap"); }
        @Override public void setAlignment(int alignment, ICallback c) { calls.add("align:" + alignment); }
        @Override public void printTextWithFont(String text, String face, float size, ICallback c) { calls.add("text" + (int) size + ":" + text); }
        @Override public void lineWrap(int n, ICallback c) { calls.add("feed:" + n); }
        @Override public void cutPaper(ICallback c) { calls.add("cut"); }
        @Override public void openDrawer(ICallback c) { calls.add("drawer"); }
        @Override public void exitPrinterBuffer(boolean commit) { calls.add("commit:" + commit); }
        @Override public void sendLCDCommand(int flag) { calls.add("lcd:" + flag); }
        @Override public void sendLCDDoubleString(String top, String bottom, ICallback c) { calls.add("lcd:" + top + "|" + bottom); }
        @Override public void sendLCDBitmap(Bitmap bitmap, ICallback c) { calls.add("lcd:bitmap"); }
    }

    @Test
    public void sunmiPrintsRawEscPosThroughItsPrinterService() {
        SunmiPrinterService sunmi = new SunmiPrinterService(AppRun.app());
        PosPrinterTest.printTestOn("4", () -> sunmi.last().equals("raw:\u001bi"));

        String ticket = sunmi.all();
        assertEquals("init", sunmi.calls.get(0));
        assertTicket(ticket);
        assertTrue(ticket, ticket.contains("qr:" + QR));
        // the feed lines, then the cut command of prefPaperCutCMD; the port is unbound after it
        assertTrue(ticket, ticket.endsWith("raw:" + " \n".repeat(5) + "\nraw:\u001bi"));
        assertFalse(shadowOf(AppRun.app()).getUnboundServiceConnections().isEmpty());
    }

    /** The printer-service path of SunmiV2SPrinter with the given text size; the service is committed at the end. */
    private static String printTestOnSunmiService(String type) {
        SunmiPrinterService sunmi = new SunmiPrinterService(AppRun.app());
        PosPrinterTest.printTestOn(type, () -> sunmi.calls.contains("commit:true"));
        String ticket = sunmi.all();
        assertTicket(ticket);
        assertTrue(ticket, ticket.contains("align:1\nqr:" + QR));
        assertTrue(ticket, ticket.endsWith("cut\nfeed:3\ncommit:true"));
        return ticket;
    }

    @Test
    public void sunmiV2sPrintsTextInItsFontThroughThePrinterService() {
        String ticket = printTestOnSunmiService("21");
        // type 21 centres with the printer's alignment, in the 24-point font
        assertTrue(ticket, ticket.contains("align:1\nraw:\u001bE\u0000\nraw:\u001b-\u0000\ntext24:ATCUD: ATCUD DE TESTE\n\nalign:0"));
        assertTrue(ticket, ticket.contains("text24:CLIENTE TESTE\n"));
    }

    @Test
    public void sunmiV3MixAndD3MiniPrintInTheLargerFont() {
        // types 36 and 39 take the same SunmiV3MixPrinter
        for (String type : new String[]{"36", "39"}) {
            String ticket = printTestOnSunmiService(type);
            assertTrue(ticket, ticket.contains("text30:CLIENTE TESTE\n"));
        }
    }

    @Test
    public void sunmiP2ProPrintsEachLineThroughThePrinterService() {
        String ticket = printTestOnSunmiService("40");
        assertTrue(ticket, ticket.contains("text24:CLIENTE TESTE\n"));
    }

    @Test
    public void ts7002PrintsTextLinesOnItsPrinter() {
        List<String> sent = Cprinter.sent;
        sent.clear();
        PosPrinterTest.printTestOn("5", () -> sent.contains("close"));

        String ticket = String.join("\n", sent);
        assertEquals("open", sent.get(0));
        assertTicket(ticket);
        assertTrue(ticket, ticket.contains("bold 1\ntext: CLIENTE TESTE\nbold 0"));
        // the lines before the cut are line feeds (TS7002 has no cut), then the printer is closed
        assertTrue(ticket, ticket.endsWith("LF\n".repeat(5) + "close"));
    }

    @Test
    public void weiposPrintsTextAndQrCodeThenSubmits() {
        List<String> sent = WeiposImpl.KeptLatticePrinter.sent;
        sent.clear();
        PosPrinterTest.printTestOn("7", () -> sent.contains("submit"));

        String ticket = String.join("\n", sent);
        assertTicket(ticket);
        assertTrue(ticket, ticket.contains("text[MEDIUM,BOLD]: CLIENTE TESTE\n"));
        assertTrue(ticket, ticket.contains("qr[CENTER,size 6]: " + QR));
        assertEquals("submit", sent.get(sent.size() - 1));
    }

    @Test
    public void ap02WritesEscPosToItsSerialPrinter() {
        List<String> sent = SerailPortFactory.SerialPortInterface.sent;
        sent.clear();
        PosPrinterTest.printTestOn("9", () -> sent.contains("close"));

        String ticket = String.join("\n", sent);
        assertEquals("open /dev/ttyS1@115200", sent.get(0));
        assertTicket(ticket);
        assertTrue(ticket, ticket.contains("bytes: CLIENTE TESTE\n"));
        assertTrue(ticket, ticket.contains(QR));
        // the feed lines, the cut command of prefPaperCutCMD, then the port is closed
        assertTrue(ticket, ticket.endsWith("bytes: " + " \n".repeat(5) + "\nbytes: \u001bi\nclose"));
    }
}
