// Stand-in for com.solralio.platform.usbserial.driver.UsbSerialPort of the Solralio payment-
// terminal SDK (its repackaged copy of usb-serial-for-android; no registry serves it). Used by
// platform/connection/USBConnection (getDriver, open, setParameters, read, write, close).
package com.solralio.platform.usbserial.driver;

import android.hardware.usb.UsbDeviceConnection;

import java.io.IOException;

/** One serial port of a USB device. */
public interface UsbSerialPort {

    /** The driver this port belongs to. */
    UsbSerialDriver getDriver();

    /** Claims the port's interfaces on an opened connection to its device. */
    void open(UsbDeviceConnection connection) throws IOException;

    /** Releases the interfaces and closes the connection. */
    void close() throws IOException;

    /**
     * Reads what the device sends, waiting at most {@code timeoutMillis} ms (0 without limit).
     *
     * @return the number of bytes read, 0 when nothing arrived in time
     */
    int read(byte[] dest, int timeoutMillis) throws IOException;

    /**
     * Writes all of {@code src}, waiting at most {@code timeoutMillis} ms (0 without limit).
     *
     * @return the number of bytes written
     */
    int write(byte[] src, int timeoutMillis) throws IOException;

    void setParameters(int baudRate, int dataBits, int stopBits, int parity) throws IOException;
}
