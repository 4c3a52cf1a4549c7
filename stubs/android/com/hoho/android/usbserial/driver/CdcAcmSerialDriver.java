// Stand-in driver of com.hoho.android.usbserial (usb-serial-for-android, which no registry here
// serves) for USB CDC ACM devices, written from the calls the payment SDK's OTGConnection makes
// on UsbSerialDriver/UsbSerialPort; the requests are the standard ones of the USB CDC class.
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.os.SystemClock;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/** Driver for a USB CDC ACM device: one port, on its CDC data interface. */
public class CdcAcmSerialDriver implements UsbSerialDriver {

    private static final int REQUEST_TYPE_CLASS_INTERFACE_OUT = 0x21;
    private static final int SET_LINE_CODING = 0x20;
    private static final int SET_CONTROL_LINE_STATE = 0x22;
    private static final int CONTROL_TIMEOUT_MS = 5000;
    private static final int MAX_WRITE_CHUNK = 16 * 1024;

    private final UsbDevice device;
    private final UsbSerialPort port;

    public CdcAcmSerialDriver(UsbDevice device) {
        this.device = device;
        this.port = new CdcAcmSerialPort();
    }

    /** Whether {@code device} has a CDC data interface with bulk IN and OUT endpoints. */
    static boolean isCdcAcm(UsbDevice device) {
        return findDataInterface(device) != null;
    }

    private static UsbInterface findDataInterface(UsbDevice device) {
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface intf = device.getInterface(i);
            if (intf.getInterfaceClass() == UsbConstants.USB_CLASS_CDC_DATA
                    && findBulk(intf, UsbConstants.USB_DIR_IN) != null
                    && findBulk(intf, UsbConstants.USB_DIR_OUT) != null) {
                return intf;
            }
        }
        return null;
    }

    private static UsbInterface findControlInterface(UsbDevice device) {
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface intf = device.getInterface(i);
            if (intf.getInterfaceClass() == UsbConstants.USB_CLASS_COMM) {
                return intf;
            }
        }
        return null;
    }

    private static UsbEndpoint findBulk(UsbInterface intf, int direction) {
        for (int i = 0; i < intf.getEndpointCount(); i++) {
            UsbEndpoint ep = intf.getEndpoint(i);
            if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK
                    && ep.getDirection() == direction) {
                return ep;
            }
        }
        return null;
    }

    @Override
    public UsbDevice getDevice() {
        return device;
    }

    @Override
    public List<UsbSerialPort> getPorts() {
        return Collections.singletonList(port);
    }

    private final class CdcAcmSerialPort implements UsbSerialPort {
        private UsbDeviceConnection connection;
        private UsbInterface controlInterface;
        private UsbInterface dataInterface;
        private UsbEndpoint readEndpoint;
        private UsbEndpoint writeEndpoint;
        private boolean dtr;
        private boolean rts;

        @Override
        public void open(UsbDeviceConnection connection) throws IOException {
            if (this.connection != null) {
                throw new IOException("Already open");
            }
            if (connection == null) {
                throw new IllegalArgumentException("Connection is null");
            }
            UsbInterface data = findDataInterface(device);
            if (data == null) {
                throw new IOException("No CDC data interface");
            }
            UsbInterface control = findControlInterface(device);
            if (control != null && !connection.claimInterface(control, true)) {
                throw new IOException("Could not claim control interface");
            }
            if (!connection.claimInterface(data, true)) {
                if (control != null) {
                    connection.releaseInterface(control);
                }
                throw new IOException("Could not claim data interface");
            }
            this.connection = connection;
            controlInterface = control;
            dataInterface = data;
            readEndpoint = findBulk(data, UsbConstants.USB_DIR_IN);
            writeEndpoint = findBulk(data, UsbConstants.USB_DIR_OUT);
        }

        @Override
        public void close() throws IOException {
            UsbDeviceConnection c = connection;
            if (c == null) {
                throw new IOException("Already closed");
            }
            connection = null;
            c.releaseInterface(dataInterface);
            if (controlInterface != null) {
                c.releaseInterface(controlInterface);
            }
            c.close();
        }

        @Override
        public int read(byte[] dest, int timeout) throws IOException {
            UsbDeviceConnection c = requireOpen();
            long start = SystemClock.elapsedRealtime();
            int n = c.bulkTransfer(readEndpoint, dest, dest.length, timeout);
            if (n >= 0) {
                return n;
            }
            // bulkTransfer gives -1 both on timeout and on failure: a failure returns early.
            if (timeout != 0 && SystemClock.elapsedRealtime() - start >= timeout) {
                return 0;
            }
            throw new IOException("USB read failed");
        }

        @Override
        public void write(byte[] src, int timeout) throws IOException {
            UsbDeviceConnection c = requireOpen();
            long deadline = timeout == 0 ? 0 : SystemClock.elapsedRealtime() + timeout;
            int offset = 0;
            while (offset < src.length) {
                int remainingTime = 0;
                if (deadline != 0) {
                    remainingTime = (int) (deadline - SystemClock.elapsedRealtime());
                    if (remainingTime <= 0) {
                        throw new IOException("USB write timed out after " + offset + " bytes");
                    }
                }
                int length = Math.min(src.length - offset, MAX_WRITE_CHUNK);
                int n = c.bulkTransfer(writeEndpoint, src, offset, length, remainingTime);
                if (n <= 0) {
                    throw new IOException("USB write failed after " + offset + " bytes");
                }
                offset += n;
            }
        }

        /** Sends SET_LINE_CODING: baud rate, stop bits, parity and data bits. */
        @Override
        public void setParameters(int baudRate, int dataBits, int stopBits, int parity)
                throws IOException {
            if (baudRate <= 0) {
                throw new IllegalArgumentException("Invalid baud rate " + baudRate);
            }
            if (dataBits < 5 || dataBits > 8) {
                throw new UnsupportedOperationException("Unsupported data bits " + dataBits);
            }
            int charFormat;
            if (stopBits == STOPBITS_1) {
                charFormat = 0;
            } else if (stopBits == 2) {
                charFormat = 2;
            } else {
                // Stop bits of 3 (one and a half) are rejected in this stub, unlike
                // usb-serial-for-android, whose CDC ACM driver takes its STOPBITS_1_5 (3) and
                // sends char format 1.
                throw new UnsupportedOperationException("Unsupported stop bits " + stopBits);
            }
            if (parity < 0 || parity > 4) {
                throw new UnsupportedOperationException("Unsupported parity " + parity);
            }
            byte[] lineCoding = {
                    (byte) baudRate, (byte) (baudRate >> 8), (byte) (baudRate >> 16),
                    (byte) (baudRate >> 24), (byte) charFormat, (byte) parity, (byte) dataBits};
            sendControl(SET_LINE_CODING, 0, lineCoding);
        }

        @Override
        public void setDTR(boolean value) throws IOException {
            dtr = value;
            sendControlLineState();
        }

        @Override
        public void setRTS(boolean value) throws IOException {
            rts = value;
            sendControlLineState();
        }

        private void sendControlLineState() throws IOException {
            sendControl(SET_CONTROL_LINE_STATE, (dtr ? 0x1 : 0) | (rts ? 0x2 : 0), null);
        }

        private void sendControl(int request, int value, byte[] data) throws IOException {
            UsbDeviceConnection c = requireOpen();
            int index = controlInterface != null ? controlInterface.getId() : dataInterface.getId();
            int length = data == null ? 0 : data.length;
            int result = c.controlTransfer(REQUEST_TYPE_CLASS_INTERFACE_OUT, request, value, index,
                    data, length, CONTROL_TIMEOUT_MS);
            if (result < 0) {
                throw new IOException("USB control request 0x" + Integer.toHexString(request)
                        + " failed");
            }
        }

        @Override
        public UsbEndpoint getReadEndpoint() {
            return readEndpoint;
        }

        private UsbDeviceConnection requireOpen() throws IOException {
            UsbDeviceConnection c = connection;
            if (c == null) {
                throw new IOException("Port not open");
            }
            return c;
        }
    }
}
