/*
 * Binder plumbing that lets one process call twenty-four operations on an object that lives in
 * another process. Each operation takes bytes, ints and byte arrays and returns an int. A caller
 * gets a PedOpt through Stub.asInterface. In the same process that is the Stub subclass itself;
 * otherwise it is a Proxy, which packs the arguments into a Parcel, sends them with a transaction
 * code and unpacks the reply. On the receiving side, Stub.onTransact matches the code, reads the
 * arguments back, calls the concrete method and writes the int result followed by any output
 * arrays. The Proxy's writes, the Stub's reads, the Stub's reply writes and the Proxy's reply
 * reads must keep the same order and types for every method, and both sides must share the codes
 * and the descriptor string.
 */
package com.cydelix.hardware.aidl.ped;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Every method returns an int made by the implementation and passed back unchanged; this layer
 * gives it no meaning. Array parameters are of two kinds. Input arrays have their contents sent.
 * Output arrays have only their length sent, and through a Proxy the implementation's bytes are
 * copied back into the caller's array after the call.
 */
public interface PedOpt extends IInterface {
    /**
     * On the remote path, mode, len, the whole in array and key_index are sent. out is sent only
     * as its length, so its starting contents never reach a remote implementation; on return its
     * bytes are replaced by what the implementation wrote into a fresh array of the same length.
     * len travels as given and is not compared with in.length here.
     */
    int PedGetDes(byte mode, int len, byte[] in, byte[] out, byte key_index) throws RemoteException;

    /**
     * Only pInData is an input array. mac_by_merchant, new_pKsn and ksn_by_result are output
     * arrays, sent as lengths and refilled on return in that order. DataLen is a Java byte, so 200
     * travels as (byte)-56 and arrives as the same bit pattern.
     */
    int PedGetDukptMac(int DupktGroup_index, byte DataLen, byte out_Format, byte[] pInData, byte[] mac_by_merchant, byte[] new_pKsn, byte[] ksn_by_result) throws RemoteException;

    /**
     * pInMsg and pKsnKSN are sent with their contents. pEncryKSN, pOutMsg and new_pKsn are output
     * arrays, each sent as a length and refilled on return. DupktGroup_index and male travel as
     * full ints; the two selectors travel as bytes.
     */
    int PedGetDuktDes(int DupktGroup_index, byte SelDirect, byte SelMode, int male, byte[] pInMsg, byte[] pKsnKSN, byte[] pEncryKSN, byte[] pOutMsg, byte[] new_pKsn) throws RemoteException;

    /**
     * Same wire layout as PedGetDes under its own transaction code: in is input, out is output.
     */
    int PedGetKLKDes(byte mode, int len, byte[] in, byte[] out, byte key_index) throws RemoteException;

    /**
     * Same wire layout as PedGetDes: mode byte, len int, in contents, out length, key_index byte;
     * out is refilled on return.
     */
    int PedGetKLKMac(byte mode, int len, byte[] in, byte[] out, byte key_index) throws RemoteException;

    /**
     * Of the four arrays, only prompt2 is an output array: its contents are not sent and it is
     * refilled on return. prompt, editFlag and defstr are sent in full, and nothing of them comes
     * back.
     */
    int PedGetKLKPin(byte key_type, byte key_index, byte limitlen, byte type, byte[] prompt, byte[] prompt2, byte[] editFlag, byte min_len, byte max_len, byte[] defstr, byte alg_mode) throws RemoteException;

    /**
     * Same layout as PedGetDes; on the remote path the implementation never sees the caller's out
     * contents, only a zero-filled array of the same length.
     */
    int PedGetMac(byte mode, int len, byte[] in, byte[] out, byte key_index) throws RemoteException;

    /**
     * Same wire layout as PedGetKLKPin: prompt2 is the single output array; every other array is
     * input only.
     */
    int PedGetPin(byte key_type, byte key_index, byte limitlen, byte type, byte[] prompt, byte[] prompt2, byte[] editFlag, byte min_len, byte max_len, byte[] defstr, byte alg_mode) throws RemoteException;

    /**
     * randomData is purely an output array. For example, new byte[8] sends only the length 8, and
     * the eight bytes the implementation writes are copied into it on return.
     */
    int PedGetRand(byte[] randomData) throws RemoteException;

    /**
     * Same layout as PedGetDes, with its own transaction code.
     */
    int PedGetSelPalDes(byte mode, int len, byte[] in, byte[] out, byte key_index) throws RemoteException;

    /**
     * Same layout as PedGetDes; the last byte parameter is named keyIndex here but is written and
     * read like key_index elsewhere.
     */
    int PedGetSelPalMac(byte mode, int len, byte[] in, byte[] out, byte keyIndex) throws RemoteException;

    /**
     * Same wire layout as PedGetKLKPin. The second byte is written where the others write
     * key_index, so only its name differs.
     */
    int PedGetSelPalPin(byte key_type, byte dukpt_group_index, byte limitlen, byte type, byte[] prompt, byte[] prompt2, byte[] editFlag, byte min_len, byte max_len, byte[] defstr, byte alg_mode) throws RemoteException;

    /**
     * CV_data is an output array sized by the caller; key_type and key_index are sent as bytes
     * ahead of its length.
     */
    int PedReadKCV(byte key_type, byte key_index, byte[] CV_data) throws RemoteException;

    /**
     * Two ints, pucBDK, bdkLng and pucDukptKsn are all inputs. Only the int result comes back, so
     * neither array is altered by a remote call.
     */
    int PedWriteBdk(int group_bdk_type, int group_algo_flag, byte[] pucBDK, int bdkLng, byte[] pucDukptKsn) throws RemoteException;

    /**
     * pucKey is sent in full and key_len as a separate byte, so this layer does not require the
     * two to agree; no array is written back.
     */
    int PedWriteDesKey(byte DES_area, byte key_idx, byte[] pucKey, byte key_len, byte key_mode) throws RemoteException;

    /**
     * Like PedWriteDesKey without the trailing key_mode byte; only the int result returns.
     */
    int PedWriteDesMKey(byte DES_area, byte key_idx, byte[] pucKey, byte key_len) throws RemoteException;

    /**
     * Every parameter is an input; the reply holds only the int result. ipekLen travels
     * independently of pIpek_data.length.
     */
    int PedWriteDukptIpek(int ucGroupIdx, int group_ipek_type, byte[] pIpek_data, int ipekLen, byte[] pKsnKSN) throws RemoteException;

    /**
     * key_data is an input. key_cv is an output array: it is sent as a length placed between
     * def_key_no and blktype and is refilled on return.
     */
    int PedWriteKLKDesKey(byte key_type, byte key_no, byte[] key_data, byte def_key_type, byte def_key_no, byte[] key_cv, byte blktype) throws RemoteException;

    /**
     * Same layout as PedWriteKLKDesKey: key_data is input, key_cv is output.
     */
    int PedWriteKLKMacKey(byte key_type, byte key_no, byte[] key_data, byte def_key_type, byte def_key_no, byte[] key_cv, byte blktype) throws RemoteException;

    /**
     * Same layout as PedWriteKLKDesKey under its own transaction code.
     */
    int PedWriteKLKPinKey(byte key_type, byte key_no, byte[] key_data, byte def_key_type, byte def_key_no, byte[] key_cv, byte blktype) throws RemoteException;

    /**
     * Two bytes, pucKey contents, key_len and key_mode are sent; nothing besides the result
     * returns.
     */
    int PedWriteMacKey(byte MAC_area, byte key_idx, byte[] pucKey, byte key_len, byte key_mode) throws RemoteException;

    /**
     * Like PedWriteMacKey without key_mode.
     */
    int PedWriteMacMKey(byte MAC_area, byte key_idx, byte[] pucKey, byte key_len) throws RemoteException;

    /**
     * Same layout as PedWriteMacKey: all inputs, result only.
     */
    int PedWritePinKey(byte PIN_area, byte key_idx, byte[] pucKey, byte key_len, byte key_mode) throws RemoteException;

    /**
     * Same layout as PedWriteMacMKey: area byte, index byte, key array, length byte.
     */
    int PedWritePinMKey(byte PIN_area, byte key_idx, byte[] pucKey, byte key_len) throws RemoteException;

    /**
     * Receiving side. A concrete subclass implements the twenty-four methods and is handed to
     * other processes as an IBinder. Remote calls arrive in onTransact, which decodes them and
     * calls those methods on a thread from the process's Binder pool.
     */
    public abstract static class Stub extends Binder implements PedOpt {
        /**
         * Interface token. The same text is written by every Proxy call, checked by
         * enforceInterface in each dispatch case, registered by the constructor and returned for
         * INTERFACE_TRANSACTION, so any change must be made in all of those places together.
         */
        private static final String DESCRIPTOR = "com.cydelix.hardware.aidl.ped.PedOpt";
        /**
         * Transaction codes 1 to 24, one per method, starting at Binder's first call code. Proxy
         * sends these same constants and onTransact matches them, so two builds with different
         * numbers would dispatch calls to the wrong methods.
         */
        static final int TRANSACTION_PedGetDes = 14;
        static final int TRANSACTION_PedGetDukptMac = 23;
        static final int TRANSACTION_PedGetDuktDes = 24;
        static final int TRANSACTION_PedGetKLKDes = 17;
        static final int TRANSACTION_PedGetKLKMac = 16;
        static final int TRANSACTION_PedGetKLKPin = 15;
        static final int TRANSACTION_PedGetMac = 13;
        static final int TRANSACTION_PedGetPin = 12;
        static final int TRANSACTION_PedGetRand = 1;
        static final int TRANSACTION_PedGetSelPalDes = 20;
        static final int TRANSACTION_PedGetSelPalMac = 19;
        static final int TRANSACTION_PedGetSelPalPin = 18;
        static final int TRANSACTION_PedReadKCV = 8;
        static final int TRANSACTION_PedWriteBdk = 22;
        static final int TRANSACTION_PedWriteDesKey = 7;
        static final int TRANSACTION_PedWriteDesMKey = 4;
        static final int TRANSACTION_PedWriteDukptIpek = 21;
        static final int TRANSACTION_PedWriteKLKDesKey = 11;
        static final int TRANSACTION_PedWriteKLKMacKey = 10;
        static final int TRANSACTION_PedWriteKLKPinKey = 9;
        static final int TRANSACTION_PedWriteMacKey = 6;
        static final int TRANSACTION_PedWriteMacMKey = 3;
        static final int TRANSACTION_PedWritePinKey = 5;
        static final int TRANSACTION_PedWritePinMKey = 2;

        /**
         * Registering this object under the descriptor lets queryLocalInterface in asInterface
         * find it when the IBinder belongs to the same process.
         */
        public Stub() {
            this.attachInterface(this, "com.cydelix.hardware.aidl.ped.PedOpt");
        }

        /**
         * Turns an IBinder received from elsewhere into a PedOpt. A null binder gives null, a
         * same-process Stub is returned as itself, and anything else is wrapped in a new Proxy on
         * each call.
         */
        public static PedOpt asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.cydelix.hardware.aidl.ped.PedOpt");
                // The local case skips parcels entirely, so arrays are passed by reference. The
                // implementation then sees the starting contents of output arrays and can change
                // input arrays. In the remote case, output arrays start zeroed and input arrays
                // are fresh copies.
                return (iin != null && iin instanceof PedOpt) ? (PedOpt) iin : new Proxy(obj);
            }
        }

        /**
         * A Stub is its own Binder, so the object given to other processes is this instance.
         */
        public IBinder asBinder() {
            return this;
        }

        /**
         * Dispatch for incoming calls. Each case checks the token, reads arguments in the order
         * Proxy wrote them, calls the implementation, writes a no-exception header, the int result
         * and then any output arrays, and returns true to mark the code as handled.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_PedGetRand: {
                    // Throws if the parcel's token differs from the descriptor, so a parcel built
                    // for another interface is rejected before any argument is read.
                    data.enforceInterface("com.cydelix.hardware.aidl.ped.PedOpt");
                    // Output array: only a length arrives. A negative length, which Proxy writes
                    // for a null array, gives null. Otherwise a zero-filled array of that length
                    // is allocated for the implementation to fill; 8 gives new byte[8].
                    int _len0 = data.readInt();
                    byte[] _arg0;
                    if (_len0 < 0) {
                        _arg0 = null;
                    } else {
                        _arg0 = new byte[_len0];
                    }

                    int _result = this.PedGetRand(_arg0);
                    // writeNoException must come before the result, because Proxy's readException
                    // consumes this header before reading the int.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    // The array goes after the result with its length prefix. It is the same array
                    // allocated above, so its length always equals the one the Proxy sent, and the
                    // Proxy's in-place read finds matching sizes.
                    reply.writeByteArray(_arg0);
                    return true;
                }
                case TRANSACTION_PedWritePinMKey: {
                    data.enforceInterface("com.cydelix.hardware.aidl.ped.PedOpt");
                    // Java evaluates arguments left to right, so the readByte and createByteArray
                    // calls run in parameter order, matching Proxy's writes; reordering parameters
                    // on one side only would mix up the fields. createByteArray gives null when
                    // Proxy wrote a null array.
                    int _result = this.PedWritePinMKey(data.readByte(), data.readByte(), data.createByteArray(), data.readByte());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_PedWriteMacMKey: {
                    data.enforceInterface("com.cydelix.hardware.aidl.ped.PedOpt");
                    // Same layout as the PedWritePinMKey case; only the code and the target method
                    // differ.
                    int _result = this.PedWriteMacMKey(data.readByte(), data.readByte(), data.createByteArray(), data.readByte());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_PedWriteDesMKey: {
                    data.enforceInterface("com.cydelix.hardware.aidl.ped.PedOpt");
                    // Same layout as the PedWritePinMKey case, dispatched to PedWriteDesMKey.
                    int _result = this.PedWriteDesMKey(data.readByte(), data.readByte(), data.createByteArray(), data.readByte());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_PedWritePinKey: {
                    data.enforceInterface("com.cydelix.hardware.aidl.ped.PedOpt");
                    // Five values in parameter order: two bytes, the key array, then the key_len
                    // and key_mode bytes. The reply carries only the result.
                    int _result = this.PedWritePinKey(data.readByte(), data.readByte(), data.createByteArray(), data.readByte(), data.readByte());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_PedWriteMacKey: {
                    data.enforceInterface("com.cydelix.hardware.aidl.ped.PedOpt");
                    // Same layout as the PedWritePinKey case.
                    int _result = this.PedWriteMacKey(data.readByte(), data.readByte(), data.createByteArray(), data.readByte(), data.readByte());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_PedWriteDesKey: {
                    data.enforceInterface("com.cydelix.hardware.aidl.ped.PedOpt");
                    // Same layout as the PedWritePinKey case, dispatched to PedWriteDesKey.
                    int _result = this.PedWriteDesKey(data.readByte(), data.readByte(), data.createByteArray(), data.readByte(), data.readByte());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_PedReadKCV: {
                    data.enforceInterface("com.cydelix.hardware.aidl.ped.PedOpt");
                    // key_type and key_index come first, then the CV_data length placeholder, in
                    // the order Proxy writes them.
                    byte _arg0 = data.readByte();
                    byte _arg1 = data.readByte();
                    int _len2 = data.readInt();
                    byte[] _arg2;
                    if (_len2 < 0) {
                        _arg2 = null;
                    } else {
                        _arg2 = new byte[_len2];
                    }

                    int _result = this.PedReadKCV(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    // Only CV_data is returned. It was allocated here at the requested length, so
                    // the caller's copy-back sees the same size.
                    reply.writeByteArray(_arg2);
                    return true;
                }
                // The three KLK write cases share one layout: two bytes, key_data contents, two
                // bytes, the key_cv length, then blktype. The length placeholder sits mid-stream,
                // so _len5 must be read before blktype, or blktype would take the first byte of
                // that length.
                case TRANSACTION_PedWriteKLKPinKey: {
                    data.enforceInterface("com.cydelix.hardware.aidl.ped.PedOpt");
                    byte _arg0 = data.readByte();
                    byte _arg1 = data.readByte();
                    byte[] _arg2 = data.createByteArray();
                    byte _arg3 = data.readByte();
                    byte _arg4 = data.readByte();
                    int _len5 = data.readInt();
                    byte[] _arg5;
                    if (_len5 < 0) {
                        _arg5 = null;
                    } else {
                        _arg5 = new byte[_len5];
                    }

                    byte _arg6 = data.readByte();
                    // _arg2 is a fresh copy of key_data, so any change the implementation makes to
                    // it stays in this process.
                    int _result = this.PedWriteKLKPinKey(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    // key_cv is the only array returned to the caller.
                    reply.writeByteArray(_arg5);
                    return true;
                }
                // Same layout as the PedWriteKLKPinKey case.
                case TRANSACTION_PedWriteKLKMacKey: {
                    data.enforceInterface("com.cydelix.hardware.aidl.ped.PedOpt");
                    byte _arg0 = data.readByte();
                    byte _arg1 = data.readByte();
                    byte[] _arg2 = data.createByteArray();
                    byte _arg3 = data.readByte();
                    byte _arg4 = data.readByte();
                    int _len5 = data.readInt();
                    byte[] _arg5;
                    if (_len5 < 0) {
                        _arg5 = null;
                    } else {
                        _arg5 = new byte[_len5];
                    }

                    byte _arg6 = data.readByte();
                    int _result = this.PedWriteKLKMacKey(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg5);
                    return true;
                }
                // Same layout as the PedWriteKLKPinKey case, dispatched to PedWriteKLKDesKey.
                case TRANSACTION_PedWriteKLKDesKey: {
                    data.enforceInterface("com.cydelix.hardware.aidl.ped.PedOpt");
                    byte _arg0 = data.readByte();
                    byte _arg1 = data.readByte();
                    byte[] _arg2 = data.createByteArray();
                    byte _arg3 = data.readByte();
                    byte _arg4 = data.readByte();
                    int _len5 = data.readInt();
                    byte[] _arg5;
                    if (_len5 < 0) {
                        _arg5 = null;
                    } else {
                        _arg5 = new byte[_len5];
                    }

                    byte _arg6 = data.readByte();
                    int _result = this.PedWriteKLKDesKey(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg5);
                    return true;
                }
                // Layout shared by the three PIN-style cases: four bytes, prompt contents, the
                // prompt2 length, editFlag contents, min_len, max_len, defstr contents and
                // alg_mode last.
                case TRANSACTION_PedGetPin: {
                    data.enforceInterface("com.cydelix.hardware.aidl.ped.PedOpt");
                    byte _arg0 = data.readByte();
                    byte _arg1 = data.readByte();
                    byte _arg2 = data.readByte();
                    byte _arg3 = data.readByte();
                    byte[] _arg4 = data.createByteArray();
                    int _len5 = data.readInt();
                    byte[] _arg5;
                    if (_len5 < 0) {
                        _arg5 = null;
                    } else {
                        _arg5 = new byte[_len5];
                    }

                    // editFlag follows the prompt2 placeholder rather than prompt, matching the
                    // Proxy's write sequence.
                    byte[] _arg6 = data.createByteArray();
                    byte _arg7 = data.readByte();
                    byte _arg8 = data.readByte();
                    byte[] _arg9 = data.createByteArray();
                    byte _arg10 = data.readByte();
                    int _result = this.PedGetPin(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7, _arg8, _arg9, _arg10);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    // prompt2 is the only array written back; prompt, editFlag and defstr are not
                    // returned.
                    reply.writeByteArray(_arg5);
                    return true;
                }
                // Layout shared by the six cases with PedGetMac's signature: mode byte, len int,
                // in contents, out length, key_index byte.
                case TRANSACTION_PedGetMac: {
                    data.enforceInterface("com.cydelix.hardware.aidl.ped.PedOpt");
                    byte _arg0 = data.readByte();
                    // len is read as a full int, so unlike the byte fields it keeps values above
                    // 127, such as 256.
                    int _arg1 = data.readInt();
                    byte[] _arg2 = data.createByteArray();
                    int _len3 = data.readInt();
                    byte[] _arg3;
                    if (_len3 < 0) {
                        _arg3 = null;
                    } else {
                        _arg3 = new byte[_len3];
                    }

                    byte _arg4 = data.readByte();
                    int _result = this.PedGetMac(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    // out follows the result. If Proxy sent -1, _arg3 is null and writeByteArray
                    // records a null array.
                    reply.writeByteArray(_arg3);
                    return true;
                }
                // Same layout as the PedGetMac case.
                case TRANSACTION_PedGetDes: {
                    data.enforceInterface("com.cydelix.hardware.aidl.ped.PedOpt");
                    byte _arg0 = data.readByte();
                    int _arg1 = data.readInt();
                    byte[] _arg2 = data.createByteArray();
                    int _len3 = data.readInt();
                    byte[] _arg3;
                    if (_len3 < 0) {
                        _arg3 = null;
                    } else {
                        _arg3 = new byte[_len3];
                    }

                    byte _arg4 = data.readByte();
                    int _result = this.PedGetDes(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg3);
                    return true;
                }
                // Same layout as the PedGetPin case, dispatched to PedGetKLKPin.
                case TRANSACTION_PedGetKLKPin: {
                    data.enforceInterface("com.cydelix.hardware.aidl.ped.PedOpt");
                    byte _arg0 = data.readByte();
                    byte _arg1 = data.readByte();
                    byte _arg2 = data.readByte();
                    byte _arg3 = data.readByte();
                    byte[] _arg4 = data.createByteArray();
                    int _len5 = data.readInt();
                    byte[] _arg5;
                    if (_len5 < 0) {
                        _arg5 = null;
                    } else {
                        _arg5 = new byte[_len5];
                    }

                    byte[] _arg6 = data.createByteArray();
                    byte _arg7 = data.readByte();
                    byte _arg8 = data.readByte();
                    byte[] _arg9 = data.createByteArray();
                    byte _arg10 = data.readByte();
                    int _result = this.PedGetKLKPin(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7, _arg8, _arg9, _arg10);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg5);
                    return true;
                }
                // Same layout as the PedGetMac case.
                case TRANSACTION_PedGetKLKMac: {
                    data.enforceInterface("com.cydelix.hardware.aidl.ped.PedOpt");
                    byte _arg0 = data.readByte();
                    int _arg1 = data.readInt();
                    byte[] _arg2 = data.createByteArray();
                    int _len3 = data.readInt();
                    byte[] _arg3;
                    if (_len3 < 0) {
                        _arg3 = null;
                    } else {
                        _arg3 = new byte[_len3];
                    }

                    byte _arg4 = data.readByte();
                    int _result = this.PedGetKLKMac(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg3);
                    return true;
                }
                // Same layout as the PedGetMac case, dispatched to PedGetKLKDes.
                case TRANSACTION_PedGetKLKDes: {
                    data.enforceInterface("com.cydelix.hardware.aidl.ped.PedOpt");
                    byte _arg0 = data.readByte();
                    int _arg1 = data.readInt();
                    byte[] _arg2 = data.createByteArray();
                    int _len3 = data.readInt();
                    byte[] _arg3;
                    if (_len3 < 0) {
                        _arg3 = null;
                    } else {
                        _arg3 = new byte[_len3];
                    }

                    byte _arg4 = data.readByte();
                    int _result = this.PedGetKLKDes(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg3);
                    return true;
                }
                // Same layout as the PedGetPin case; the second byte feeds the dukpt_group_index
                // parameter.
                case TRANSACTION_PedGetSelPalPin: {
                    data.enforceInterface("com.cydelix.hardware.aidl.ped.PedOpt");
                    byte _arg0 = data.readByte();
                    byte _arg1 = data.readByte();
                    byte _arg2 = data.readByte();
                    byte _arg3 = data.readByte();
                    byte[] _arg4 = data.createByteArray();
                    int _len5 = data.readInt();
                    byte[] _arg5;
                    if (_len5 < 0) {
                        _arg5 = null;
                    } else {
                        _arg5 = new byte[_len5];
                    }

                    byte[] _arg6 = data.createByteArray();
                    byte _arg7 = data.readByte();
                    byte _arg8 = data.readByte();
                    byte[] _arg9 = data.createByteArray();
                    byte _arg10 = data.readByte();
                    int _result = this.PedGetSelPalPin(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7, _arg8, _arg9, _arg10);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg5);
                    return true;
                }
                // Same layout as the PedGetMac case.
                case TRANSACTION_PedGetSelPalMac: {
                    data.enforceInterface("com.cydelix.hardware.aidl.ped.PedOpt");
                    byte _arg0 = data.readByte();
                    int _arg1 = data.readInt();
                    byte[] _arg2 = data.createByteArray();
                    int _len3 = data.readInt();
                    byte[] _arg3;
                    if (_len3 < 0) {
                        _arg3 = null;
                    } else {
                        _arg3 = new byte[_len3];
                    }

                    byte _arg4 = data.readByte();
                    int _result = this.PedGetSelPalMac(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg3);
                    return true;
                }
                // Same layout as the PedGetMac case, dispatched to PedGetSelPalDes.
                case TRANSACTION_PedGetSelPalDes: {
                    data.enforceInterface("com.cydelix.hardware.aidl.ped.PedOpt");
                    byte _arg0 = data.readByte();
                    int _arg1 = data.readInt();
                    byte[] _arg2 = data.createByteArray();
                    int _len3 = data.readInt();
                    byte[] _arg3;
                    if (_len3 < 0) {
                        _arg3 = null;
                    } else {
                        _arg3 = new byte[_len3];
                    }

                    byte _arg4 = data.readByte();
                    int _result = this.PedGetSelPalDes(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg3);
                    return true;
                }
                // This case and PedWriteBdk carry only inputs: two ints, an array, an int and a
                // second array, in that order. The reply holds just the result.
                case TRANSACTION_PedWriteDukptIpek: {
                    data.enforceInterface("com.cydelix.hardware.aidl.ped.PedOpt");
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    byte[] _arg2 = data.createByteArray();
                    int _arg3 = data.readInt();
                    byte[] _arg4 = data.createByteArray();
                    int _result = this.PedWriteDukptIpek(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Same layout as the PedWriteDukptIpek case.
                case TRANSACTION_PedWriteBdk: {
                    data.enforceInterface("com.cydelix.hardware.aidl.ped.PedOpt");
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    byte[] _arg2 = data.createByteArray();
                    int _arg3 = data.readInt();
                    byte[] _arg4 = data.createByteArray();
                    int _result = this.PedWriteBdk(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // After the index int, two bytes and pInData, three output placeholders follow:
                // mac_by_merchant, new_pKsn, ksn_by_result. Each is decoded separately, so any one
                // can be null while the others are allocated.
                case TRANSACTION_PedGetDukptMac: {
                    data.enforceInterface("com.cydelix.hardware.aidl.ped.PedOpt");
                    int _arg0 = data.readInt();
                    byte _arg1 = data.readByte();
                    byte _arg2 = data.readByte();
                    byte[] _arg3 = data.createByteArray();
                    int _len4 = data.readInt();
                    byte[] _arg4;
                    if (_len4 < 0) {
                        _arg4 = null;
                    } else {
                        _arg4 = new byte[_len4];
                    }

                    int _len5 = data.readInt();
                    byte[] _arg5;
                    if (_len5 < 0) {
                        _arg5 = null;
                    } else {
                        _arg5 = new byte[_len5];
                    }

                    int _len6 = data.readInt();
                    byte[] _arg6;
                    if (_len6 < 0) {
                        _arg6 = null;
                    } else {
                        _arg6 = new byte[_len6];
                    }

                    // The implementation receives three separate fresh buffers and writes its
                    // outputs into them; their sizes were chosen by the caller.
                    int _result = this.PedGetDukptMac(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    // Output arrays are written back in the order the Proxy reads them. Swapping
                    // two would copy data into the wrong caller array.
                    reply.writeByteArray(_arg4);
                    reply.writeByteArray(_arg5);
                    reply.writeByteArray(_arg6);
                    return true;
                }
                // Two input arrays, pInMsg then pKsnKSN, come before the three output placeholders
                // pEncryKSN, pOutMsg and new_pKsn.
                case TRANSACTION_PedGetDuktDes: {
                    data.enforceInterface("com.cydelix.hardware.aidl.ped.PedOpt");
                    int _arg0 = data.readInt();
                    byte _arg1 = data.readByte();
                    byte _arg2 = data.readByte();
                    // male is read as an int between the two selector bytes and pInMsg, matching
                    // Proxy.
                    int _arg3 = data.readInt();
                    byte[] _arg4 = data.createByteArray();
                    byte[] _arg5 = data.createByteArray();
                    int _len6 = data.readInt();
                    byte[] _arg6;
                    if (_len6 < 0) {
                        _arg6 = null;
                    } else {
                        _arg6 = new byte[_len6];
                    }

                    int _len7 = data.readInt();
                    byte[] _arg7;
                    if (_len7 < 0) {
                        _arg7 = null;
                    } else {
                        _arg7 = new byte[_len7];
                    }

                    int _len8 = data.readInt();
                    byte[] _arg8;
                    if (_len8 < 0) {
                        _arg8 = null;
                    } else {
                        _arg8 = new byte[_len8];
                    }

                    // Nine arguments, the most of any method; the last three are the buffers
                    // allocated just above.
                    int _result = this.PedGetDuktDes(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7, _arg8);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    // Returned in the order pEncryKSN, pOutMsg, new_pKsn, which is the order Proxy
                    // reads them.
                    reply.writeByteArray(_arg6);
                    reply.writeByteArray(_arg7);
                    reply.writeByteArray(_arg8);
                    return true;
                }
                // INTERFACE_TRANSACTION: answer with the descriptor
                case INTERFACE_TRANSACTION:
                    // No enforceInterface check is made for this code; the reply is just the
                    // descriptor string.
                    reply.writeString("com.cydelix.hardware.aidl.ped.PedOpt");
                    return true;
                default:
                    // Codes not listed above go to Binder's own handling, which covers framework
                    // codes and returns false for unknown ones.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements PedOpt {
            /**
             * The remote Binder that every call goes through; set once by the constructor.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            /**
             * Returns the wrapped remote binder, not this object, so passing the proxy on hands
             * over the original connection.
             */
            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Gives the same descriptor string the Stub registers and returns for
             * INTERFACE_TRANSACTION.
             */
            public String getInterfaceDescriptor() {
                return "com.cydelix.hardware.aidl.ped.PedOpt";
            }

            /**
             * Only the length of randomData is sent; the reply fills it in place.
             */
            public int PedGetRand(byte[] randomData) throws RemoteException {
                // Parcels come from a shared pool and must be handed back with recycle after use,
                // which the finally block does on every path.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.cydelix.hardware.aidl.ped.PedOpt");
                    // A null array is encoded as length -1, which the Stub turns back into null;
                    // otherwise only the length is sent.
                    if (randomData == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(randomData.length);
                    }

                    // Flags 0 makes this a two-way call: the thread blocks until the remote
                    // onTransact has written the reply. A dead remote process shows up here as a
                    // RemoteException.
                    this.mRemote.transact(Stub.TRANSACTION_PedGetRand, _data, _reply, 0);
                    // Rethrows an exception the remote side recorded in place of a result; on
                    // success it consumes the header written by writeNoException.
                    _reply.readException();
                    _result = _reply.readInt();
                    // Copies the returned bytes into randomData in place. The Stub returns an
                    // array of the length sent, so, for example, a 16-byte request gets 16 bytes
                    // back.
                    _reply.readByteArray(randomData);
                } finally {
                    // Recycling happens in finally, so the parcels return to the pool even when
                    // transact or a read throws.
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Sends the two bytes, the whole pucKey array and key_len. Nothing is read back except
             * the result, so pucKey is never changed by a remote call.
             */
            public int PedWritePinMKey(byte PIN_area, byte key_idx, byte[] pucKey, byte key_len) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.cydelix.hardware.aidl.ped.PedOpt");
                    // This write order defines the wire format and must match the reads in the
                    // TRANSACTION_PedWritePinMKey case of onTransact.
                    _data.writeByte(PIN_area);
                    _data.writeByte(key_idx);
                    _data.writeByteArray(pucKey);
                    _data.writeByte(key_len);
                    this.mRemote.transact(Stub.TRANSACTION_PedWritePinMKey, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Same message layout as PedWritePinMKey under its own transaction code.
             */
            public int PedWriteMacMKey(byte MAC_area, byte key_idx, byte[] pucKey, byte key_len) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.cydelix.hardware.aidl.ped.PedOpt");
                    _data.writeByte(MAC_area);
                    _data.writeByte(key_idx);
                    _data.writeByteArray(pucKey);
                    _data.writeByte(key_len);
                    this.mRemote.transact(Stub.TRANSACTION_PedWriteMacMKey, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Same message layout as PedWritePinMKey, sent with TRANSACTION_PedWriteDesMKey.
             */
            public int PedWriteDesMKey(byte DES_area, byte key_idx, byte[] pucKey, byte key_len) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.cydelix.hardware.aidl.ped.PedOpt");
                    _data.writeByte(DES_area);
                    _data.writeByte(key_idx);
                    _data.writeByteArray(pucKey);
                    _data.writeByte(key_len);
                    this.mRemote.transact(Stub.TRANSACTION_PedWriteDesMKey, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Like PedWritePinMKey plus a trailing key_mode byte, which the Stub reads fifth.
             */
            public int PedWritePinKey(byte PIN_area, byte key_idx, byte[] pucKey, byte key_len, byte key_mode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.cydelix.hardware.aidl.ped.PedOpt");
                    _data.writeByte(PIN_area);
                    _data.writeByte(key_idx);
                    _data.writeByteArray(pucKey);
                    _data.writeByte(key_len);
                    _data.writeByte(key_mode);
                    this.mRemote.transact(Stub.TRANSACTION_PedWritePinKey, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Same five-value layout as PedWritePinKey.
             */
            public int PedWriteMacKey(byte MAC_area, byte key_idx, byte[] pucKey, byte key_len, byte key_mode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.cydelix.hardware.aidl.ped.PedOpt");
                    _data.writeByte(MAC_area);
                    _data.writeByte(key_idx);
                    _data.writeByteArray(pucKey);
                    _data.writeByte(key_len);
                    _data.writeByte(key_mode);
                    this.mRemote.transact(Stub.TRANSACTION_PedWriteMacKey, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Same five-value layout as PedWritePinKey, sent with TRANSACTION_PedWriteDesKey.
             */
            public int PedWriteDesKey(byte DES_area, byte key_idx, byte[] pucKey, byte key_len, byte key_mode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.cydelix.hardware.aidl.ped.PedOpt");
                    _data.writeByte(DES_area);
                    _data.writeByte(key_idx);
                    _data.writeByteArray(pucKey);
                    _data.writeByte(key_len);
                    _data.writeByte(key_mode);
                    this.mRemote.transact(Stub.TRANSACTION_PedWriteDesKey, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Sends the two bytes and then the CV_data length; after the call the returned bytes
             * overwrite CV_data.
             */
            public int PedReadKCV(byte key_type, byte key_index, byte[] CV_data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.cydelix.hardware.aidl.ped.PedOpt");
                    _data.writeByte(key_type);
                    _data.writeByte(key_index);
                    if (CV_data == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(CV_data.length);
                    }

                    this.mRemote.transact(Stub.TRANSACTION_PedReadKCV, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    // CV_data's previous contents never left this process; they are simply
                    // replaced here.
                    _reply.readByteArray(CV_data);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * key_data is sent in full. key_cv is sent only as a length and is refilled after the
             * call.
             */
            public int PedWriteKLKPinKey(byte key_type, byte key_no, byte[] key_data, byte def_key_type, byte def_key_no, byte[] key_cv, byte blktype) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.cydelix.hardware.aidl.ped.PedOpt");
                    _data.writeByte(key_type);
                    _data.writeByte(key_no);
                    _data.writeByteArray(key_data);
                    _data.writeByte(def_key_type);
                    _data.writeByte(def_key_no);
                    // The key_cv placeholder sits between def_key_no and blktype in the stream,
                    // mirroring the Stub's reads.
                    if (key_cv == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(key_cv.length);
                    }

                    _data.writeByte(blktype);
                    this.mRemote.transact(Stub.TRANSACTION_PedWriteKLKPinKey, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    // Refills key_cv from the reply; key_data is not read back.
                    _reply.readByteArray(key_cv);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Same sequence as PedWriteKLKPinKey under its own transaction code.
             */
            public int PedWriteKLKMacKey(byte key_type, byte key_no, byte[] key_data, byte def_key_type, byte def_key_no, byte[] key_cv, byte blktype) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.cydelix.hardware.aidl.ped.PedOpt");
                    _data.writeByte(key_type);
                    _data.writeByte(key_no);
                    _data.writeByteArray(key_data);
                    _data.writeByte(def_key_type);
                    _data.writeByte(def_key_no);
                    if (key_cv == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(key_cv.length);
                    }

                    _data.writeByte(blktype);
                    this.mRemote.transact(Stub.TRANSACTION_PedWriteKLKMacKey, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    _reply.readByteArray(key_cv);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Same sequence as PedWriteKLKPinKey, sent with TRANSACTION_PedWriteKLKDesKey.
             */
            public int PedWriteKLKDesKey(byte key_type, byte key_no, byte[] key_data, byte def_key_type, byte def_key_no, byte[] key_cv, byte blktype) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.cydelix.hardware.aidl.ped.PedOpt");
                    _data.writeByte(key_type);
                    _data.writeByte(key_no);
                    _data.writeByteArray(key_data);
                    _data.writeByte(def_key_type);
                    _data.writeByte(def_key_no);
                    if (key_cv == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(key_cv.length);
                    }

                    _data.writeByte(blktype);
                    this.mRemote.transact(Stub.TRANSACTION_PedWriteKLKDesKey, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    _reply.readByteArray(key_cv);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Writes four bytes, prompt, the prompt2 length, editFlag, two bytes, defstr and
             * alg_mode in that order; only prompt2 is filled in from the reply.
             */
            public int PedGetPin(byte key_type, byte key_index, byte limitlen, byte type, byte[] prompt, byte[] prompt2, byte[] editFlag, byte min_len, byte max_len, byte[] defstr, byte alg_mode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.cydelix.hardware.aidl.ped.PedOpt");
                    _data.writeByte(key_type);
                    _data.writeByte(key_index);
                    _data.writeByte(limitlen);
                    _data.writeByte(type);
                    _data.writeByteArray(prompt);
                    // prompt2 is treated as an output buffer: its length is sent but its bytes are
                    // not.
                    if (prompt2 == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(prompt2.length);
                    }

                    _data.writeByteArray(editFlag);
                    _data.writeByte(min_len);
                    _data.writeByte(max_len);
                    _data.writeByteArray(defstr);
                    _data.writeByte(alg_mode);
                    this.mRemote.transact(Stub.TRANSACTION_PedGetPin, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    // Copies the implementation's bytes into prompt2, replacing whatever it held
                    // before the call.
                    _reply.readByteArray(prompt2);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Writes mode, len, in, the out length and key_index in that order; out is overwritten
             * from the reply.
             */
            public int PedGetMac(byte mode, int len, byte[] in, byte[] out, byte key_index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.cydelix.hardware.aidl.ped.PedOpt");
                    _data.writeByte(mode);
                    // len goes as a separate int and does not depend on in.length.
                    _data.writeInt(len);
                    _data.writeByteArray(in);
                    if (out == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(out.length);
                    }

                    _data.writeByte(key_index);
                    this.mRemote.transact(Stub.TRANSACTION_PedGetMac, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    // The reply's array was allocated by the Stub at out.length, so the copy fills
                    // out exactly.
                    _reply.readByteArray(out);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Same sequence as PedGetMac, sent with TRANSACTION_PedGetDes.
             */
            public int PedGetDes(byte mode, int len, byte[] in, byte[] out, byte key_index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.cydelix.hardware.aidl.ped.PedOpt");
                    _data.writeByte(mode);
                    _data.writeInt(len);
                    _data.writeByteArray(in);
                    if (out == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(out.length);
                    }

                    _data.writeByte(key_index);
                    this.mRemote.transact(Stub.TRANSACTION_PedGetDes, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    _reply.readByteArray(out);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Same sequence as PedGetPin under its own code; only prompt2 returns.
             */
            public int PedGetKLKPin(byte key_type, byte key_index, byte limitlen, byte type, byte[] prompt, byte[] prompt2, byte[] editFlag, byte min_len, byte max_len, byte[] defstr, byte alg_mode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.cydelix.hardware.aidl.ped.PedOpt");
                    _data.writeByte(key_type);
                    _data.writeByte(key_index);
                    _data.writeByte(limitlen);
                    _data.writeByte(type);
                    _data.writeByteArray(prompt);
                    if (prompt2 == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(prompt2.length);
                    }

                    _data.writeByteArray(editFlag);
                    _data.writeByte(min_len);
                    _data.writeByte(max_len);
                    _data.writeByteArray(defstr);
                    _data.writeByte(alg_mode);
                    this.mRemote.transact(Stub.TRANSACTION_PedGetKLKPin, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    _reply.readByteArray(prompt2);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Same sequence as PedGetMac under its own code.
             */
            public int PedGetKLKMac(byte mode, int len, byte[] in, byte[] out, byte key_index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.cydelix.hardware.aidl.ped.PedOpt");
                    _data.writeByte(mode);
                    _data.writeInt(len);
                    _data.writeByteArray(in);
                    if (out == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(out.length);
                    }

                    _data.writeByte(key_index);
                    this.mRemote.transact(Stub.TRANSACTION_PedGetKLKMac, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    _reply.readByteArray(out);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Same sequence as PedGetMac, sent with TRANSACTION_PedGetKLKDes.
             */
            public int PedGetKLKDes(byte mode, int len, byte[] in, byte[] out, byte key_index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.cydelix.hardware.aidl.ped.PedOpt");
                    _data.writeByte(mode);
                    _data.writeInt(len);
                    _data.writeByteArray(in);
                    if (out == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(out.length);
                    }

                    _data.writeByte(key_index);
                    this.mRemote.transact(Stub.TRANSACTION_PedGetKLKDes, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    _reply.readByteArray(out);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Same sequence as PedGetPin; dukpt_group_index is written in the slot the Stub reads
             * second.
             */
            public int PedGetSelPalPin(byte key_type, byte dukpt_group_index, byte limitlen, byte type, byte[] prompt, byte[] prompt2, byte[] editFlag, byte min_len, byte max_len, byte[] defstr, byte alg_mode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.cydelix.hardware.aidl.ped.PedOpt");
                    _data.writeByte(key_type);
                    _data.writeByte(dukpt_group_index);
                    _data.writeByte(limitlen);
                    _data.writeByte(type);
                    _data.writeByteArray(prompt);
                    if (prompt2 == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(prompt2.length);
                    }

                    _data.writeByteArray(editFlag);
                    _data.writeByte(min_len);
                    _data.writeByte(max_len);
                    _data.writeByteArray(defstr);
                    _data.writeByte(alg_mode);
                    this.mRemote.transact(Stub.TRANSACTION_PedGetSelPalPin, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    _reply.readByteArray(prompt2);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Same sequence as PedGetMac under its own code.
             */
            public int PedGetSelPalMac(byte mode, int len, byte[] in, byte[] out, byte keyIndex) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.cydelix.hardware.aidl.ped.PedOpt");
                    _data.writeByte(mode);
                    _data.writeInt(len);
                    _data.writeByteArray(in);
                    if (out == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(out.length);
                    }

                    _data.writeByte(keyIndex);
                    this.mRemote.transact(Stub.TRANSACTION_PedGetSelPalMac, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    _reply.readByteArray(out);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Same sequence as PedGetMac, sent with TRANSACTION_PedGetSelPalDes.
             */
            public int PedGetSelPalDes(byte mode, int len, byte[] in, byte[] out, byte key_index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.cydelix.hardware.aidl.ped.PedOpt");
                    _data.writeByte(mode);
                    _data.writeInt(len);
                    _data.writeByteArray(in);
                    if (out == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(out.length);
                    }

                    _data.writeByte(key_index);
                    this.mRemote.transact(Stub.TRANSACTION_PedGetSelPalDes, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    _reply.readByteArray(out);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * The three ints and both arrays are inputs. The reply carries only the result, so
             * pIpek_data and pKsnKSN are unchanged after the call.
             */
            public int PedWriteDukptIpek(int ucGroupIdx, int group_ipek_type, byte[] pIpek_data, int ipekLen, byte[] pKsnKSN) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.cydelix.hardware.aidl.ped.PedOpt");
                    _data.writeInt(ucGroupIdx);
                    _data.writeInt(group_ipek_type);
                    _data.writeByteArray(pIpek_data);
                    // ipekLen is written between the two arrays, matching the Stub's read of an
                    // int between its two createByteArray calls.
                    _data.writeInt(ipekLen);
                    _data.writeByteArray(pKsnKSN);
                    this.mRemote.transact(Stub.TRANSACTION_PedWriteDukptIpek, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Same layout as PedWriteDukptIpek: int, int, pucBDK, bdkLng, pucDukptKsn; all are
             * inputs.
             */
            public int PedWriteBdk(int group_bdk_type, int group_algo_flag, byte[] pucBDK, int bdkLng, byte[] pucDukptKsn) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.cydelix.hardware.aidl.ped.PedOpt");
                    _data.writeInt(group_bdk_type);
                    _data.writeInt(group_algo_flag);
                    _data.writeByteArray(pucBDK);
                    _data.writeInt(bdkLng);
                    _data.writeByteArray(pucDukptKsn);
                    this.mRemote.transact(Stub.TRANSACTION_PedWriteBdk, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Writes the index int, two bytes and pInData, then three length placeholders. After
             * the call, the three output arrays are refilled in the same order.
             */
            public int PedGetDukptMac(int DupktGroup_index, byte DataLen, byte out_Format, byte[] pInData, byte[] mac_by_merchant, byte[] new_pKsn, byte[] ksn_by_result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.cydelix.hardware.aidl.ped.PedOpt");
                    _data.writeInt(DupktGroup_index);
                    _data.writeByte(DataLen);
                    _data.writeByte(out_Format);
                    _data.writeByteArray(pInData);
                    // Each of the three placeholders is encoded separately, -1 for null, in the
                    // order the Stub reads them.
                    if (mac_by_merchant == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(mac_by_merchant.length);
                    }

                    if (new_pKsn == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(new_pKsn.length);
                    }

                    if (ksn_by_result == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(ksn_by_result.length);
                    }

                    this.mRemote.transact(Stub.TRANSACTION_PedGetDukptMac, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    // Reads back in the order the Stub wrote them: mac_by_merchant, new_pKsn,
                    // ksn_by_result.
                    _reply.readByteArray(mac_by_merchant);
                    _reply.readByteArray(new_pKsn);
                    _reply.readByteArray(ksn_by_result);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * pInMsg and pKsnKSN are sent with their contents. pEncryKSN, pOutMsg and new_pKsn are
             * sent as lengths and overwritten from the reply.
             */
            public int PedGetDuktDes(int DupktGroup_index, byte SelDirect, byte SelMode, int male, byte[] pInMsg, byte[] pKsnKSN, byte[] pEncryKSN, byte[] pOutMsg, byte[] new_pKsn) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.cydelix.hardware.aidl.ped.PedOpt");
                    _data.writeInt(DupktGroup_index);
                    _data.writeByte(SelDirect);
                    _data.writeByte(SelMode);
                    // male is a full int written between the selector bytes and pInMsg.
                    _data.writeInt(male);
                    _data.writeByteArray(pInMsg);
                    _data.writeByteArray(pKsnKSN);
                    // The three output placeholders follow both input arrays, in the order the
                    // Stub allocates _arg6, _arg7 and _arg8.
                    if (pEncryKSN == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(pEncryKSN.length);
                    }

                    if (pOutMsg == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(pOutMsg.length);
                    }

                    if (new_pKsn == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(new_pKsn.length);
                    }

                    this.mRemote.transact(Stub.TRANSACTION_PedGetDuktDes, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    // The reads match the Stub's writes of _arg6, _arg7 and _arg8; changing the
                    // order would copy bytes into the wrong caller array.
                    _reply.readByteArray(pEncryKSN);
                    _reply.readByteArray(pOutMsg);
                    _reply.readByteArray(new_pKsn);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }
        }
    }
}
