// Stand-in for com.dorvovan.oaf.apiv3.card.ultralight.UltralightCCardHandler, part of the
// Smart-POS device SDK the tree carries (com.dorvovan; not served by any registry), written from
// DeviceEngine/DeviceEngineImpl and its implementation UltralightCHandlerImpl.
package com.dorvovan.oaf.apiv3.card.ultralight;

/** MIFARE Ultralight C card handler. */
public interface UltralightCCardHandler {

    /** Authenticates with the 16-byte key; 0 on success. */
    int authority(byte[] key);

    byte[] readBlock(byte blockNumber);

    /** 0 on success. */
    int writeBlock(byte blockNumber, byte[] data);

    /** Sends a raw command (length-prefixed) and returns the card's reply. */
    byte[] exchangeCmd(byte[] lengthData);
}
