// Stand-in for com.hoho.android.usbserial.driver.UsbSerialDriver (usb-serial-for-android, which no
// registry here serves), written from its callers in this app: the payment SDK's OTGConnection
// (getDevice, getPorts).
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;

import java.util.List;

/** A driver bound to one USB device, exposing its serial ports. */
public interface UsbSerialDriver {

    UsbDevice getDevice();

    List<UsbSerialPort> getPorts();
}
