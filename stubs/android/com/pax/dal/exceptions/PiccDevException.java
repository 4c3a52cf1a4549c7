// Stand-in for com.pax.dal.exceptions.PiccDevException, part of PAX's NeptuneLite API (a device SDK for PAX
// terminals, not served by any registry), written from the app's calls: thrown by the reader
// that MagTester or PiccTester drives.
package com.pax.dal.exceptions;

/** Failure reported by the reader. */
public class PiccDevException extends Exception {
}
