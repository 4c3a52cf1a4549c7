// Stand-in for com.zebra.sdk.comm.BluetoothConnection, part of Zebra's Link-OS SDK (not served by any registry), written from the calls of PosPrinter
// (Zebra ZQ220 Plus, line-print mode) and ZebraPrintBuffer (CPCL mode).
// As the SDK's does, it opens an RFCOMM (serial port profile) socket to the printer's MAC address
// and writes what it is sent to that socket; it also keeps it, so that a run shows the ticket the
// app composed.
package com.zebra.sdk.comm;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** A Bluetooth link to the printer with the given MAC address. */
public class BluetoothConnection implements Connection {

    private static final String TAG = "BluetoothConnection";
    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /** What the printer was sent, one entry per call, in order. */
    public final List<String> sent = new ArrayList<>();

    private final String macAddress;
    private BluetoothSocket socket;

    public BluetoothConnection(String macAddress) {
        this.macAddress = macAddress;
    }

    @Override
    public void open() throws ConnectionException {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || macAddress == null || !BluetoothAdapter.checkBluetoothAddress(macAddress)) {
            throw new ConnectionException("No printer at address " + macAddress);
        }
        try {
            socket = adapter.getRemoteDevice(macAddress).createRfcommSocketToServiceRecord(SERIAL_PORT);
            socket.connect();
        } catch (Exception e) {
            socket = null;
            throw new ConnectionException("Could not connect to " + macAddress + ": " + e.getMessage());
        }
        keep("open " + macAddress);
    }

    @Override
    public void close() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        }
        socket = null;
        keep("close");
    }

    @Override
    public void write(byte[] data) throws ConnectionException {
        if (socket == null) {
            throw new ConnectionException("Connection is not open");
        }
        try {
            socket.getOutputStream().write(data);
        } catch (Exception e) {
            throw new ConnectionException("Write failed: " + e.getMessage());
        }
        keep("bytes: " + new String(data, StandardCharsets.ISO_8859_1));
    }

    private void keep(String entry) {
        sent.add(entry);
        Log.i(TAG, entry);
    }
}
