// Stand-in for com.solralio.platform.usbserial.driver.CdcAcmSerialDriver of the Solralio payment-
// terminal SDK (its repackaged copy of usb-serial-for-android; no registry serves it). Used by
// platform/connection/USBConnection, which registers it in a ProbeTable for the terminal's
// vendor/product id. The CDC ACM transfers are done by the com.hoho stand-in driver it wraps.
package com.solralio.platform.usbserial.driver;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/** Driver for a USB CDC ACM device: one port. */
public class CdcAcmSerialDriver implements UsbSerialDriver {

    private final UsbDevice mDevice;
    private final UsbSerialPort mPort;

    /** Called through reflection by UsbSerialProber for devices listed in its ProbeTable. */
    public CdcAcmSerialDriver(UsbDevice device) {
        mDevice = device;
        mPort = new CdcAcmSerialPort(
                new com.hoho.android.usbserial.driver.CdcAcmSerialDriver(device).getPorts().get(0));
    }

    @Override
    public UsbDevice getDevice() {
        return mDevice;
    }

    @Override
    public List<UsbSerialPort> getPorts() {
        return Collections.singletonList(mPort);
    }

    private final class CdcAcmSerialPort implements UsbSerialPort {
        private final com.hoho.android.usbserial.driver.UsbSerialPort mDelegate;

        CdcAcmSerialPort(com.hoho.android.usbserial.driver.UsbSerialPort delegate) {
            mDelegate = delegate;
        }

        @Override
        public UsbSerialDriver getDriver() {
            return CdcAcmSerialDriver.this;
        }

        @Override
        public void open(UsbDeviceConnection connection) throws IOException {
            mDelegate.open(connection);
        }

        @Override
        public void close() throws IOException {
            mDelegate.close();
        }

        @Override
        public int read(byte[] dest, int timeoutMillis) throws IOException {
            return mDelegate.read(dest, timeoutMillis);
        }

        @Override
        public int write(byte[] src, int timeoutMillis) throws IOException {
            // The wrapped port writes everything or throws.
            mDelegate.write(src, timeoutMillis);
            return src.length;
        }

        @Override
        public void setParameters(int baudRate, int dataBits, int stopBits, int parity)
                throws IOException {
            mDelegate.setParameters(baudRate, dataBits, stopBits, parity);
        }

        @Override
        public String toString() {
            return "CdcAcmSerialPort[" + mDevice.getDeviceName() + "]";
        }
    }
}
