// Stand-in for com.sunmi.pay.hardware.aidlv2.readcard.ReadCardOptV2, the card-reader interface of
// Sunmi's PayLib (a device SDK for Sunmi payment terminals, not served by any registry), written
// from the app's calls: SunmiP3CardReader gets it from SunmiPayKernel.mReadCardOptV2, arms a scan
// with checkCard and cancels it with cancelCheckCard.
package com.sunmi.pay.hardware.aidlv2.readcard;

import android.os.IInterface;
import android.os.RemoteException;

/** The pay service's card reader. */
public interface ReadCardOptV2 extends IInterface {

    /**
     * Waits up to {@code timeout} seconds for a card of the types OR-ed in {@code cardType}
     * (AidlConstants.CardType values) and reports it to {@code callback}.
     */
    void checkCard(int cardType, CheckCardCallbackV2 callback, int timeout) throws RemoteException;

    /** Stops the scan that checkCard started. */
    void cancelCheckCard() throws RemoteException;
}
