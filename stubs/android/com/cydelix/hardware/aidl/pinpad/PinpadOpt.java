// Stand-in for the Cydelix device service AIDL PinpadOpt (com.cydelix.hardware.aidl; not served by
// any registry; the device and its service are absent), written from the calls of
// pos.paylib.keypad.PinpadManage (custom pin-pad layout, pin-block requests) and
// DeviceProvide.getPinPadOpt. Arrays marked out are filled by the service. There is no Proxy
// marshalling: asInterface returns only an in-process object.
package com.cydelix.hardware.aidl.pinpad;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** Binder contract for the terminal's pin pad; 0 (or a non-negative value) means success. */
public interface PinpadOpt extends IInterface {

    abstract class Stub extends Binder implements PinpadOpt {
        private static final String DESCRIPTOR = "com.cydelix.hardware.aidl.pinpad.PinpadOpt";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static PinpadOpt asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof PinpadOpt ? (PinpadOpt) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    /** Sends the 15 key rectangles (left, top, right, bottom each; -1 for an unused slot). */
    int SetCustomLayout(int[] layout) throws RemoteException;

    /** Out: the digit shown on each key (index 0 for the 0 key, 1..9 for keys 1..9). */
    int GetPinKey(byte[] pinKey) throws RemoteException;

    int ServiceSetInputPinCallback(int timeoutS, IInputPinCallback callback) throws RemoteException;

    /** Online pin block under a master/session key; pinBlock is out. */
    int ServiceGetPinBlock(int keySystem, int pinPadType, int mode, byte[] pan, byte[] pinIndex,
            byte[] pinBlock, int minLen, int maxLen, int timeoutS) throws RemoteException;

    /** Online pin block under DUKPT; pinBlock and ksn are out. */
    int ServiceGetDukptPinBlock(int keySystem, int pinPadType, int keyIndex, byte[] pan,
            byte[] pinBlock, byte[] ksn, int minLen, int maxLen, int timeoutS) throws RemoteException;

    /** Offline pin entry for the contact EMV kernel; negative on error. */
    int ServicesCallContactEmvPinblock(int pinPadType, int minLen, int maxLen) throws RemoteException;
}
