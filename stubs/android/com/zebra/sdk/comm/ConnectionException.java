// Stand-in for com.zebra.sdk.comm.ConnectionException, part of Zebra's Link-OS SDK (not served by any registry), written from the calls of PosPrinter
// (Zebra ZQ220 Plus, line-print mode) and ZebraPrintBuffer (CPCL mode).
package com.zebra.sdk.comm;

/** A connection to the printer failed. */
public class ConnectionException extends Exception {

    public ConnectionException(String message) {
        super(message);
    }
}
