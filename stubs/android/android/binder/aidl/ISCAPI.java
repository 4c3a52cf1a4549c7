// Stand-in for android.binder.aidl.ISCAPI, the smart card reader service AIDL of the Castles CTOS
// device SDK the tree carries (beside ICLAPI and IMSRAPI; not served by any registry), written from
// CTOS.CtSC's calls. No such service exists on this machine, so asInterface hands back only an
// in-process implementation.
package android.binder.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** Binder contract for the contact smart card (and SLE4442 memory card) reader service. */
public interface ISCAPI extends IInterface {

    abstract class Stub extends Binder implements ISCAPI {
        private static final String DESCRIPTOR = "android.binder.aidl.ISCAPI";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ISCAPI asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ISCAPI) {
                return (ISCAPI) iin;
            }
            // Generated AIDL code wraps a remote binder in a Proxy here; this stub has no Proxy,
            // so a binder from another process gives null.
            return null; // no such service on this machine: only an in-process one is handed back
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    int status(int slot, byte[] status) throws RemoteException;

    int powerOff(int slot) throws RemoteException;

    int enterTIBC(int slot) throws RemoteException;

    int resetEMV(int slot, int voltage, byte[] atr, byte[] atrLenAndType) throws RemoteException;

    int resetISO(int slot, int voltage, byte[] atr, byte[] atrLenAndType) throws RemoteException;

    int warmResetEMV(int slot, int voltage, byte[] atr, byte[] atrLenAndType) throws RemoteException;

    int warmResetISO(int slot, int voltage, byte[] atr, byte[] atrLenAndType) throws RemoteException;

    int commonReset(int slot, int voltage, int emvOption, int coldReset, int dcvv, int isoOption, int ms, byte[] atr, byte[] atrLenAndType) throws RemoteException;

    int sendAPDUEx(int slot, byte[] send, byte[] recv, int[] recvLen) throws RemoteException;

    int sendAPDU(int slot, byte[] send, byte[] recv, byte[] recvLen) throws RemoteException;

    int setPBOC(int pboc) throws RemoteException;

    int SyncICCReset(byte[] rat, int[] ratLen) throws RemoteException;

    int sc44x2ReadMainMemory(int address, byte[] data, int[] dataLen) throws RemoteException;

    int sc44x2WriteMainMemory(int address, byte[] data) throws RemoteException;

    int sc44x2ReadProtectionMemory(byte[] data) throws RemoteException;

    int sc44x2SetProtectionBit(int address) throws RemoteException;

    int sc44x2ReadSecurityMemory(byte[] data) throws RemoteException;

    int sc44x2ChangePSC(byte[] psc) throws RemoteException;

    int sc44x2VerifyPSC(byte[] psc) throws RemoteException;
}
