// Stand-in for com.rt.printerlibrary.factory.printer.ThermalPrinterFactory, part of the Rongta printer library (not served by any registry), written
// from PosPrinter's calls (TYPE_AP02: serial-port thermal printer).
package com.rt.printerlibrary.factory.printer;

import com.rt.printerlibrary.printer.RTPrinter;

/** Makes thermal (ESC/POS) printers. */
public class ThermalPrinterFactory {

    public RTPrinter create() {
        return new RTPrinter();
    }
}
