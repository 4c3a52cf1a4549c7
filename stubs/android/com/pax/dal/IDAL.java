// Stand-in for com.pax.dal.IDAL, the device access layer of PAX's NeptuneLite API (a device SDK
// for PAX terminals, not served by any registry), written from the app's calls: PosPrinter prints
// through getPrinter(), PaxCardReaderCoroutines beeps through getSys().
package com.pax.dal;

/** The terminal's devices. */
public interface IDAL {

    IPrinter getPrinter();

    ISys getSys();
}
