// Stand-in for com.solralio.platform.usbserial.driver.UsbSerialDriver of the Solralio payment-
// terminal SDK (its repackaged copy of usb-serial-for-android; no registry serves it). Used by
// platform/connection/USBConnection (getPorts, getDevice).
package com.solralio.platform.usbserial.driver;

import android.hardware.usb.UsbDevice;

import java.util.List;

/** A driver bound to one USB device, exposing its serial ports. */
public interface UsbSerialDriver {

    UsbDevice getDevice();

    List<UsbSerialPort> getPorts();
}
