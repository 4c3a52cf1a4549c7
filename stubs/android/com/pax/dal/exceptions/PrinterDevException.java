// Stand-in for com.pax.dal.exceptions.PrinterDevException, part of PAX's NeptuneLite API (a device
// SDK for PAX terminals, not served by any registry), written from the app's calls: PosPrinter
// catches it around the IPrinter calls.
package com.pax.dal.exceptions;

/** A printer call failed. */
public class PrinterDevException extends Exception {
}
