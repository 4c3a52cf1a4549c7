// Stand-in for com.pax.dal.entity.PiccCardInfo, part of PAX's NeptuneLite API (a device SDK for
// PAX terminals, not served by any registry), written from the app's calls: PiccTester reports
// the serial number of the detected card.
package com.pax.dal.entity;

/** A contactless card found by a detection. */
public class PiccCardInfo {

    private byte[] serialInfo;

    /** The card's serial number (UID). */
    public byte[] getSerialInfo() {
        // Always null here; the SDK's detect fills it.
        return serialInfo;
    }
}
