// Stand-in for com.cydelix.hardware.aidl.system.SysBaseOpt, the basic system AIDL of the Cydelix
// device service SDK the tree carries (com.cydelix.hardware.aidl; not served by any registry),
// written from the calls of NextekCardReader (beep on a card read) and DeviceProvide.getBasicOpt.
package com.cydelix.hardware.aidl.system;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** Binder contract for the terminal's basic functions. */
public interface SysBaseOpt extends IInterface {

    abstract class Stub extends Binder implements SysBaseOpt {
        private static final String DESCRIPTOR = "com.cydelix.hardware.aidl.system.SysBaseOpt";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static SysBaseOpt asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof SysBaseOpt) {
                return (SysBaseOpt) iin;
            }
            return null; // no such service on this machine: only an in-process one is handed back
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    int SpBeep() throws RemoteException;
}
