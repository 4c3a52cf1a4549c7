// Stand-in for com.felhr.usbserial.UsbSerialDevice (felHR85 UsbSerial, which no registry here
// serves), written from its callers in this app: PosPrinter's USB printer connection
// (createUsbSerialDevice, syncOpen, setBaudRate, setDataBits, setStopBits, setParity,
// setFlowControl, write, syncWrite, syncClose).
package com.felhr.usbserial;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A serial link over a USB device's bulk endpoints. Line settings (baud rate, data bits, stop
 * bits, parity) reach the device only for the CDC ACM class, through its standard SET_LINE_CODING
 * request; for the vendor chips (FTDI, CP210x, PL2303, CH34x) this stand-in does not implement
 * their vendor requests, so the chip keeps its current settings and only the data is sent.
 */
public class UsbSerialDevice {

    /** The USB-serial chip family whose protocol to use. */
    public enum Driver {
        FTDI,
        CDCACM,
        CP2102,
        PL2303,
        CH34x
    }

    private static final int VENDOR_FTDI = 0x0403;
    private static final int VENDOR_SILABS = 0x10C4;
    private static final int VENDOR_PROLIFIC = 0x067B;
    private static final int VENDOR_WCH = 0x1A86;
    private static final int REQUEST_TYPE_CLASS_INTERFACE_OUT = 0x21;
    private static final int SET_LINE_CODING = 0x20;
    private static final int CONTROL_TIMEOUT_MS = 5000;
    private static final int MAX_WRITE_CHUNK = 16 * 1024;

    private final UsbDevice device;
    private final UsbDeviceConnection connection;
    private final Driver driver;

    private UsbInterface dataInterface;
    private UsbInterface controlInterface;
    private UsbEndpoint outEndpoint;
    private ExecutorService writer;

    private int baudRate = 9600;
    private int dataBits = 8;
    private int stopBits = 1;
    private int parity = 0;

    private UsbSerialDevice(UsbDevice device, UsbDeviceConnection connection, Driver driver) {
        this.device = device;
        this.connection = connection;
        this.driver = driver;
    }

    /**
     * Picks the driver from the device: a CDC data interface means CDC ACM, otherwise the
     * vendor id names the chip family. Null when neither applies.
     */
    public static UsbSerialDevice createUsbSerialDevice(UsbDevice device,
            UsbDeviceConnection connection) {
        Driver driver;
        if (findInterface(device, UsbConstants.USB_CLASS_CDC_DATA) != null) {
            driver = Driver.CDCACM;
        } else {
            switch (device.getVendorId()) {
                case VENDOR_FTDI:
                    driver = Driver.FTDI;
                    break;
                case VENDOR_SILABS:
                    driver = Driver.CP2102;
                    break;
                case VENDOR_PROLIFIC:
                    driver = Driver.PL2303;
                    break;
                case VENDOR_WCH:
                    driver = Driver.CH34x;
                    break;
                default:
                    return null;
            }
        }
        return new UsbSerialDevice(device, connection, driver);
    }

    public static UsbSerialDevice createUsbSerialDevice(UsbDevice device,
            UsbDeviceConnection connection, Driver driver) {
        return new UsbSerialDevice(device, connection, driver);
    }

    /** Claims the data interface (and for CDC ACM its control interface); false on failure. */
    public boolean syncOpen() {
        if (connection == null || outEndpoint != null) {
            return false;
        }
        UsbInterface data = driver == Driver.CDCACM
                ? findInterface(device, UsbConstants.USB_CLASS_CDC_DATA)
                : findInterfaceWithBulkOut(device);
        if (data == null) {
            return false;
        }
        UsbEndpoint out = findBulkOut(data);
        if (out == null) {
            return false;
        }
        UsbInterface control = driver == Driver.CDCACM
                ? findInterface(device, UsbConstants.USB_CLASS_COMM) : null;
        if (control != null && !connection.claimInterface(control, true)) {
            return false;
        }
        if (!connection.claimInterface(data, true)) {
            if (control != null) {
                connection.releaseInterface(control);
            }
            return false;
        }
        dataInterface = data;
        controlInterface = control;
        outEndpoint = out;
        writer = Executors.newSingleThreadExecutor();
        applyLineCoding();
        return true;
    }

    public void setBaudRate(int baudRate) {
        this.baudRate = baudRate;
        applyLineCoding();
    }

    public void setDataBits(int dataBits) {
        this.dataBits = dataBits;
        applyLineCoding();
    }

    /** 1, 2, or 3 for one and a half stop bits. */
    public void setStopBits(int stopBits) {
        this.stopBits = stopBits;
        applyLineCoding();
    }

    /** 0 none, 1 odd, 2 even, 3 mark, 4 space. */
    public void setParity(int parity) {
        this.parity = parity;
        applyLineCoding();
    }

    /**
     * Only "no flow control" (0) is possible here: CDC ACM has no flow-control request, and the
     * vendor requests are not implemented.
     */
    public void setFlowControl(int flowControl) {
        if (flowControl != 0) {
            throw new UnsupportedOperationException("Flow control " + flowControl
                    + " is not supported");
        }
    }

    /** Queues {@code buffer} to be sent in the background, in call order. */
    public void write(byte[] buffer) {
        ExecutorService w = writer;
        if (w == null) {
            return;
        }
        final byte[] copy = buffer.clone();
        w.execute(() -> syncWrite(copy, 0));
    }

    /**
     * Sends {@code buffer} now, waiting at most {@code timeout} ms per transfer (0 without
     * limit).
     *
     * @return the number of bytes sent, or -1 when the device is not open or a transfer failed
     */
    public int syncWrite(byte[] buffer, int timeout) {
        UsbEndpoint out = outEndpoint;
        if (out == null) {
            return -1;
        }
        int offset = 0;
        while (offset < buffer.length) {
            int length = Math.min(buffer.length - offset, MAX_WRITE_CHUNK);
            int n = connection.bulkTransfer(out, buffer, offset, length, timeout);
            if (n <= 0) {
                return -1;
            }
            offset += n;
        }
        return offset;
    }

    /** Stops the background writer, releases the interfaces and closes the connection. */
    public void syncClose() {
        if (writer != null) {
            writer.shutdown();
            writer = null;
        }
        if (outEndpoint != null) {
            connection.releaseInterface(dataInterface);
            if (controlInterface != null) {
                connection.releaseInterface(controlInterface);
            }
            outEndpoint = null;
        }
        if (connection != null) {
            connection.close();
        }
    }

    /** Sends the line settings to a CDC ACM device (SET_LINE_CODING); no-op for other chips. */
    private void applyLineCoding() {
        if (driver != Driver.CDCACM || outEndpoint == null) {
            return;
        }
        int charFormat = stopBits == 2 ? 2 : (stopBits == 3 ? 1 : 0);
        byte[] lineCoding = {
                (byte) baudRate, (byte) (baudRate >> 8), (byte) (baudRate >> 16),
                (byte) (baudRate >> 24), (byte) charFormat, (byte) parity, (byte) dataBits};
        int index = controlInterface != null ? controlInterface.getId() : dataInterface.getId();
        connection.controlTransfer(REQUEST_TYPE_CLASS_INTERFACE_OUT, SET_LINE_CODING, 0, index,
                lineCoding, lineCoding.length, CONTROL_TIMEOUT_MS);
    }

    private static UsbInterface findInterface(UsbDevice device, int interfaceClass) {
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface intf = device.getInterface(i);
            if (intf.getInterfaceClass() == interfaceClass) {
                return intf;
            }
        }
        return null;
    }

    private static UsbInterface findInterfaceWithBulkOut(UsbDevice device) {
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface intf = device.getInterface(i);
            if (findBulkOut(intf) != null) {
                return intf;
            }
        }
        return null;
    }

    private static UsbEndpoint findBulkOut(UsbInterface intf) {
        for (int i = 0; i < intf.getEndpointCount(); i++) {
            UsbEndpoint ep = intf.getEndpoint(i);
            if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK
                    && ep.getDirection() == UsbConstants.USB_DIR_OUT) {
                return ep;
            }
        }
        return null;
    }
}
