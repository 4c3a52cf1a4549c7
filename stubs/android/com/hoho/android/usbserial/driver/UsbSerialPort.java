// Stand-in for com.hoho.android.usbserial.driver.UsbSerialPort (usb-serial-for-android, which no
// registry here serves), written from its callers in this app: the payment SDK's OTGConnection
// (open, setParameters, setRTS, setDTR, getReadEndpoint, read, write, close).
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;

import java.io.IOException;

/** One serial port of a USB device. */
public interface UsbSerialPort {

    /** 8 data bits. */
    int DATABITS_8 = 8;
    /** 1 stop bit. */
    int STOPBITS_1 = 1;
    /** No parity bit. */
    int PARITY_NONE = 0;

    /** Claims the port's interfaces on an opened connection to its device. */
    void open(UsbDeviceConnection connection) throws IOException;

    /** Releases the interfaces and closes the connection. */
    void close() throws IOException;

    /**
     * Reads what the device sends, waiting at most {@code timeout} ms (0 waits without limit).
     *
     * @return the number of bytes read, 0 when nothing arrived in time
     */
    int read(byte[] dest, int timeout) throws IOException;

    /** Writes all of {@code src}, waiting at most {@code timeout} ms (0 without limit). */
    void write(byte[] src, int timeout) throws IOException;

    void setParameters(int baudRate, int dataBits, int stopBits, int parity) throws IOException;

    void setDTR(boolean value) throws IOException;

    void setRTS(boolean value) throws IOException;

    /** The bulk IN endpoint data is read from (valid once open). */
    UsbEndpoint getReadEndpoint();
}
