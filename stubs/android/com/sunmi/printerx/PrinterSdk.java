// Stand-in for com.sunmi.printerx.PrinterSdk, the entry point of Sunmi's printerx SDK (not served
// by any registry), written from SunmiD3MiniLCD's calls: getInstance().getPrinter(context,
// listener), the printer's lcdApi(), destroy().
package com.sunmi.printerx;

import android.content.Context;

import com.sunmi.printerx.api.LcdApi;

import java.util.Collections;
import java.util.List;

/** Finds the device's printers. */
public class PrinterSdk {

    private static PrinterSdk instance;

    private Printer defaultPrinter;

    private PrinterSdk() {
    }

    public static synchronized PrinterSdk getInstance() {
        if (instance == null) {
            instance = new PrinterSdk();
        }
        return instance;
    }

    /** Tells the listener the default printer, then every printer found. */
    public void getPrinter(Context context, PrinterListen listener) {
        if (defaultPrinter == null) {
            defaultPrinter = new Printer();
        }
        listener.onDefPrinter(defaultPrinter);
        listener.onPrinters(Collections.singletonList(defaultPrinter));
    }

    /** Releases the printers. */
    public void destroy() {
        defaultPrinter = null;
    }

    /** Told which printers the device has. */
    public interface PrinterListen {
        void onDefPrinter(Printer printer);

        void onPrinters(List<Printer> printers);
    }

    /** A printer and the devices attached to it. */
    public static class Printer {

        private final LcdApi lcdApi = new LcdApi();

        public LcdApi lcdApi() {
            return lcdApi;
        }
    }
}
