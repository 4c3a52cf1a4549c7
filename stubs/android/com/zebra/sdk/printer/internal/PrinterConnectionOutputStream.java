// Stand-in for com.zebra.sdk.printer.internal.PrinterConnectionOutputStream, part of Zebra's Link-OS SDK (not served by any registry), written from the calls of PosPrinter
// (Zebra ZQ220 Plus, line-print mode) and ZebraPrintBuffer (CPCL mode).
package com.zebra.sdk.printer.internal;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

/** An OutputStream that writes to a printer Connection. */
public class PrinterConnectionOutputStream extends OutputStream {

    private final Connection connection;

    public PrinterConnectionOutputStream(Connection connection) {
        this.connection = connection;
    }

    @Override
    public void write(int b) throws IOException {
        write(new byte[] {(byte) b}, 0, 1);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        try {
            connection.write(Arrays.copyOfRange(b, off, off + len));
        } catch (ConnectionException e) {
            throw new IOException(e);
        }
    }
}
