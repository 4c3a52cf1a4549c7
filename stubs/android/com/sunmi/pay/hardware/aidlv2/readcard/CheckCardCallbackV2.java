// Stand-in for com.sunmi.pay.hardware.aidlv2.readcard.CheckCardCallbackV2, the card-scan callback
// of Sunmi's PayLib (a device SDK for Sunmi payment terminals, not served by any registry),
// written from the app's calls: CheckCardCallbackV2Wrapper extends Stub and overrides these
// methods, and SunmiP3CardReader hands it to ReadCardOptV2.checkCard.
package com.sunmi.pay.hardware.aidlv2.readcard;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** What the pay service reports about a card scan. */
public interface CheckCardCallbackV2 extends IInterface {

    /** A magnetic-stripe card was swiped: tracks in TRACK1, TRACK2, TRACK3. */
    void findMagCard(Bundle info) throws RemoteException;

    /** A chip card was inserted, with its ATR. */
    void findICCard(String atr) throws RemoteException;

    /** A contactless card was found, with its UUID. */
    void findRFCard(String uuid) throws RemoteException;

    void onError(int code, String message) throws RemoteException;

    /** A chip card was inserted: details in the bundle. */
    void findICCardEx(Bundle info) throws RemoteException;

    /** A contactless card was found: its "uuid" and details in the bundle. */
    void findRFCardEx(Bundle info) throws RemoteException;

    /** The scan failed: "code" and "message" in the bundle. */
    void onErrorEx(Bundle info) throws RemoteException;

    /** Local implementation of the callback, handed to the pay service. */
    abstract class Stub extends Binder implements CheckCardCallbackV2 {

        /**
         * Unlike an AIDL-generated Stub, this one has no onTransact, so calls over Binder never
         * reach these methods.
         */
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
