// Stand-in for com.solralio.platform.usbserial.driver.ProbeTable of the Solralio payment-terminal
// SDK (its repackaged copy of usb-serial-for-android; no registry serves it). Used by
// platform/connection/USBConnection (addProduct) and read by UsbSerialProber.
package com.solralio.platform.usbserial.driver;

import android.util.Pair;

import java.util.HashMap;
import java.util.Map;

/** Maps USB (vendor id, product id) pairs to the driver class that serves them. */
public class ProbeTable {

    private final Map<Pair<Integer, Integer>, Class<? extends UsbSerialDriver>> mProbeTable =
            new HashMap<>();

    public ProbeTable addProduct(int vendorId, int productId,
            Class<? extends UsbSerialDriver> driverClass) {
        mProbeTable.put(Pair.create(vendorId, productId), driverClass);
        return this;
    }

    /** The driver class registered for the pair, or null. */
    Class<? extends UsbSerialDriver> findDriver(int vendorId, int productId) {
        return mProbeTable.get(Pair.create(vendorId, productId));
    }
}
