// Stand-in for com.hoho.android.usbserial.driver.UsbSerialProber (usb-serial-for-android, which no
// registry here serves), written from its callers in this app: the payment SDK's OTGConnection
// (getDefaultProber().probeDevice).
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;

/**
 * Finds a driver for a USB device. This stand-in has one driver, for devices of the standard USB
 * CDC ACM class (virtual serial ports); vendor-specific USB-serial chips get no driver.
 */
public class UsbSerialProber {

    /**
     * One shared prober; the library builds a new one per call.
     */
    private static final UsbSerialProber DEFAULT = new UsbSerialProber();

    public static UsbSerialProber getDefaultProber() {
        return DEFAULT;
    }

    /** A driver for {@code device}, or null when it has no CDC data interface. */
    public UsbSerialDriver probeDevice(UsbDevice device) {
        return CdcAcmSerialDriver.isCdcAcm(device) ? new CdcAcmSerialDriver(device) : null;
    }
}
