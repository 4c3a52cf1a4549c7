// Stand-in for the Cydelix device service AIDL callback IInputPinCallback (not served by any
// registry; the device and its service are absent). Implemented by pos.paylib.keypad.PinpadManage,
// which passes it to PinpadOpt.ServiceSetInputPinCallback to hear key presses and the pin-entry
// result. There is no Proxy marshalling: only an in-process callback is handed back.
package com.cydelix.hardware.aidl.pinpad;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IInputPinCallback extends IInterface {

    abstract class Stub extends Binder implements IInputPinCallback {
        private static final String DESCRIPTOR = "com.cydelix.hardware.aidl.pinpad.IInputPinCallback";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IInputPinCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IInputPinCallback ? (IInputPinCallback) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    /** The pin entry ended with the given result; pinBlock holds the enciphered pin block. */
    void onInputResult(int result, byte[] pinBlock) throws RemoteException;

    /** A key of the pin pad was pressed. */
    void onKeyPress(byte key) throws RemoteException;
}
