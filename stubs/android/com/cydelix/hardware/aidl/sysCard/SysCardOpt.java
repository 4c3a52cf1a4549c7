// Stand-in for com.cydelix.hardware.aidl.sysCard.SysCardOpt, the card reader AIDL of the Cydelix
// device service SDK the tree carries (com.cydelix.hardware.aidl; not served by any registry),
// written from the calls of NextekCardReader (magnetic stripe and contactless reading) and
// DeviceProvide.getSysCardOpt. Arrays marked out are filled by the service.
package com.cydelix.hardware.aidl.sysCard;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** Binder contract for the terminal's magnetic stripe and contactless readers; 0 means success. */
public interface SysCardOpt extends IInterface {

    abstract class Stub extends Binder implements SysCardOpt {
        private static final String DESCRIPTOR = "com.cydelix.hardware.aidl.sysCard.SysCardOpt";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static SysCardOpt asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof SysCardOpt) {
                return (SysCardOpt) iin;
            }
            return null; // no such service on this machine: only an in-process one is handed back
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    int sysMcrOpen() throws RemoteException;

    int sysMcrCheck() throws RemoteException;

    int sysMcrRead(byte keyIndex, byte mode, byte[] track1, byte[] track2, byte[] track3) throws RemoteException;

    int sysPiccOpen() throws RemoteException;

    int sysPiccPolling(byte[] cardType, byte[] uid, byte[] uidLen, byte[] ats, byte[] atsLen, byte[] sak) throws RemoteException;
}
