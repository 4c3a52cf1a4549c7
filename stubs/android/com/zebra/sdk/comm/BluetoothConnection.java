// Stand-in for com.zebra.sdk.comm.BluetoothConnection, part of Zebra's Link-OS SDK (not served by any registry), written from the calls of PosPrinter
// (Zebra ZQ220 Plus, line-print mode) and ZebraPrintBuffer (CPCL mode).
// It keeps what it is sent, so that a run shows the ticket the app composed.
package com.zebra.sdk.comm;

import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** A Bluetooth link to the printer with the given MAC address. */
public class BluetoothConnection implements Connection {

    private static final String TAG = "BluetoothConnection";

    /** What the printer was sent, one entry per call, in order. */
    public final List<String> sent = new ArrayList<>();

    private final String macAddress;
    private boolean open = false;

    public BluetoothConnection(String macAddress) {
        this.macAddress = macAddress;
    }

    @Override
    public void open() throws ConnectionException {
        if (macAddress == null || macAddress.isEmpty()) {
            throw new ConnectionException("No printer address");
        }
        open = true;
        keep("open " + macAddress);
    }

    @Override
    public void close() {
        open = false;
        keep("close");
    }

    @Override
    public void write(byte[] data) throws ConnectionException {
        if (!open) {
            throw new ConnectionException("Connection is not open");
        }
        keep("bytes: " + new String(data, StandardCharsets.ISO_8859_1));
    }

    private void keep(String entry) {
        sent.add(entry);
        Log.i(TAG, entry);
    }
}
