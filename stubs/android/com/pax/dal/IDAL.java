// Stand-in for com.pax.dal.IDAL, the device access layer of PAX's NeptuneLite API (a device SDK
// for PAX terminals, not served by any registry), written from the app's calls: PosPrinter prints
// through getPrinter(), PaxCardReaderCoroutines beeps through getSys(), MagTester and PiccTester
// read cards through getMag() and getPicc().
package com.pax.dal;

import com.pax.dal.entity.EPiccType;

/** The terminal's devices. */
public interface IDAL {

    IPrinter getPrinter();

    ISys getSys();

    IMag getMag();

    IPicc getPicc(EPiccType type);
}
