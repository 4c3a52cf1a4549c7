// Stand-in for com.zebra.sdk.comm.Connection, part of Zebra's Link-OS SDK (not served by any registry), written from the calls of PosPrinter
// (Zebra ZQ220 Plus, line-print mode) and ZebraPrintBuffer (CPCL mode).
package com.zebra.sdk.comm;

/** A link to a printer. */
public interface Connection {

    /**
     * The SDK's Connection also reads and reports isConnected; this one only writes.
     */
    void open() throws ConnectionException;

    void close() throws ConnectionException;

    void write(byte[] data) throws ConnectionException;
}
