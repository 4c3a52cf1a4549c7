// Stand-in for the com.dorvovan external-device SDK interface CommInterface, not served by any
// registry; the device is absent. The byte channel to an external device (pin pad, number keyboard,
// electronic signature pad): ExternalComm and ElectronicSignComm send and receive their frames
// through it, and NumberKeyboardImpl implements it over the terminal's serial port (Ddi.ddi_com_*).
package com.dorvovan.external;

public interface CommInterface {

    /** Opens the channel; 0 on success. */
    int commOpen();

    /** Writes length bytes of data; negative on error. */
    int commWrite(byte[] data, int length);

    /** Reads up to length bytes into buffer; the count read, 0 when nothing came, negative on error. */
    int commRead(byte[] buffer, int length);

    /** Drops whatever is waiting to be read. */
    void commClearBuffer();

    void commClose();
}
