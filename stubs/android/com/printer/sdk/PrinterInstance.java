// Stand-in for com.printer.sdk.PrinterInstance, the connection of the SPRT/T9 Bluetooth printer
// SDK the tree carries (com.printer.sdk; not served by any registry), written from the calls of
// T9BTPrinterHelper (getPrinterInstance, openConnection, closeConnection, status codes 101/102/103
// to its Handler) and PosPrinter (TYPE_T9_BT_SPRT: mPrinter.sendBytesData, setPrinter, printBarCode,
// printImage). It keeps what it is sent, so that a run shows the ticket the app composed.
package com.printer.sdk;

import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** A printer reached over Bluetooth; mPrinter is the one connected, null when none is. */
public class PrinterInstance {

    private static final String TAG = "PrinterInstance";

    /** Status codes sent to the handler. */
    public static final int CONNECT_SUCCESS = 101;
    public static final int CONNECT_FAILED = 102;
    public static final int CONNECT_CLOSED = 103;

    /** setPrinter command: alignment (0 left, 1 center, 2 right). */
    public static final int COMMAND_ALIGN = 13;

    /** The connected printer, or null. */
    public static PrinterInstance mPrinter;

    /** What the printer was sent, one entry per call, in order. */
    public final List<String> sent = new ArrayList<>();

    private final BluetoothDevice device;
    private final Handler handler;

    private PrinterInstance(BluetoothDevice device, Handler handler) {
        this.device = device;
        this.handler = handler;
    }

    public static PrinterInstance getPrinterInstance(BluetoothDevice device, Handler handler) {
        return new PrinterInstance(device, handler);
    }

    /** Connects to the printer; tells the handler CONNECT_SUCCESS or CONNECT_FAILED. */
    public boolean openConnection() {
        // Any non-null device counts as connected here, and no Bluetooth link is opened. The SDK
        // connects to the printer itself.
        boolean ok = device != null;
        if (ok) {
            mPrinter = this;
            keep("open " + device.getAddress());
        }
        handler.obtainMessage(ok ? CONNECT_SUCCESS : CONNECT_FAILED).sendToTarget();
        return ok;
    }

    public void closeConnection() {
        if (mPrinter == this) {
            mPrinter = null;
        }
        keep("close");
        handler.obtainMessage(CONNECT_CLOSED).sendToTarget();
    }

    /** Sends raw printer commands/text. */
    public int sendBytesData(byte[] data) {
        keep("bytes: " + new String(data, StandardCharsets.ISO_8859_1));
        return data.length;
    }

    /** Sets a printer parameter, e.g. COMMAND_ALIGN. */
    public boolean setPrinter(int command, int value) {
        keep(command == COMMAND_ALIGN ? "align " + value : "set " + command + "=" + value);
        return true;
    }

    public int printBarCode(Barcode barcode) {
        keep(barcode.toString());
        return 0;
    }

    public int printImage(Bitmap bitmap, PrinterConstants.PAlign align, int left, int threshold) {
        keep("image[" + align + ",left " + left + "]: " + bitmap.getWidth() + "x" + bitmap.getHeight());
        return 0;
    }

    private void keep(String entry) {
        sent.add(entry);
        Log.i(TAG, entry);
    }
}
