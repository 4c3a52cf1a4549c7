/*
 * Defines a Binder IPC contract for a key-management service and both ends of its transport: a
 * client-side proxy that packs each call into a Parcel, and a service-side stub that unpacks it,
 * calls the local implementation and packs the answer. A client obtains a UTgKit from asInterface.
 * In another process that is a Proxy, which sends one numbered transaction per method and blocks
 * for the reply. On the service side, onTransact switches on the same numbers, builds fresh output
 * holders, calls the abstract method and writes the int result followed by each holder behind a
 * presence flag. Both ends must write and read fields in the same order. A process-wide fallback
 * implementation can answer calls whose transaction the remote side does not handle.
 */
package com.brirara.apiservice.aidl.tgkit;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.brirara.apiservice.aidl.data.BytesValue;
import com.brirara.apiservice.aidl.data.IntValue;
import com.brirara.apiservice.aidl.data.StringValue;

import java.util.List;

/**
 * Every method returns an int status computed by the service. BytesValue, IntValue and StringValue
 * parameters carry no input across the process boundary; they are filled from the reply, so a
 * caller should pass allocated holders and read them after the call.
 */
public interface UTgKit extends IInterface {

   /**
    * The Bundle may be null. The proxy then sends a 0 flag, and the stub passes null to the
    * implementation.
    */
   int init(Bundle config) throws RemoteException;
   /**
    * KRD travels to the service as a byte array. KIRD is filled from the reply and is not sent.
    */
   int identificationRequestMessage(byte[] KRD, BytesValue KIRD) throws RemoteException;
   int authorizeKDH(byte[] KDH) throws RemoteException;
   int keyInjectionRequestMessage(byte[] KRR, BytesValue KM) throws RemoteException;
   int loadKey(byte[] KMR) throws RemoteException;
   int keyVerificationRequestMessage(byte[] KMC, BytesValue KMK) throws RemoteException;
   int checkKDHAck(byte[] KMA) throws RemoteException;
   int release() throws RemoteException;
   int getNumberOfKeys(IntValue number) throws RemoteException;
   /**
    * All three arguments are outputs. The proxy sends nothing beyond the interface token and reads
    * them back in declaration order.
    */
   int getTkbpkInfo(BytesValue bpkSmartID, BytesValue bpkInfo, BytesValue bpkKcv) throws RemoteException;
   int getTkbpkInfoFromKap(StringValue bpkSmartID) throws RemoteException;
   /**
    * Only keyType is sent. bpkSmartID and ctkDecLen come back in that order after the status.
    */
   int prepareCTWithKRD(int keyType, BytesValue bpkSmartID, IntValue ctkDecLen) throws RemoteException;
   /**
    * Both lists are sent, and only the status comes back. A null list arrives as null on the
    * service side, since Parcel writes a length of -1 for it.
    */
   int validateCTWithKDH(List<String> ctkEnc, List<String> ctkDec) throws RemoteException;
   /**
    * The three ints are written in parameter order and read back in the same order by the stub.
    * Reordering them on one end without the other would silently swap values.
    */
   int generateRTWithKRD(int keyType, int keyIndex, int indexMode, BytesValue rtKrdEnc, BytesValue rtKrdRnd) throws RemoteException;
   int loadTR34(byte[] data, Bundle param) throws RemoteException;
   int deriveKeys(BytesValue data) throws RemoteException;
   int getTR34KCV(int keyIndex, int len, BytesValue kcv, BytesValue data) throws RemoteException;
   int getSubCert(byte[] data, BytesValue subCert, IntValue subCertLen) throws RemoteException;

abstract class Stub extends Binder implements UTgKit {
  private static final String DESCRIPTOR = "com.brirara.apiservice.aidl.tgkit.UTgKit";
  
  /**
   * These codes identify each method on the wire and must be equal on proxy and stub. For example,
   * a loadKey call is sent with code 5, and onTransact routes code 5 to its loadKey case.
   * Renumbering breaks clients built against the old numbers.
   */
  static final int TRANSACTION_init = 1;
	static final int TRANSACTION_identificationRequestMessage = 2;
	static final int TRANSACTION_authorizeKDH = 3;
	static final int TRANSACTION_keyInjectionRequestMessage = 4;
	static final int TRANSACTION_loadKey = 5;
	static final int TRANSACTION_keyVerificationRequestMessage = 6;
	static final int TRANSACTION_checkKDHAck = 7;
	static final int TRANSACTION_release = 8;
	static final int TRANSACTION_getNumberOfKeys = 9;
	static final int TRANSACTION_getTkbpkInfo = 10;
	static final int TRANSACTION_getTkbpkInfoFromKap = 11;
	static final int TRANSACTION_prepareCTWithKRD = 12;
	static final int TRANSACTION_validateCTWithKDH = 13;
	static final int TRANSACTION_generateRTWithKRD = 14;
	static final int TRANSACTION_loadTR34 = 15;
	static final int TRANSACTION_deriveKeys = 16;
	static final int TRANSACTION_getTR34KCV = 17;
	static final int TRANSACTION_getSubCert = 18;

  /**
   * Registering this object under the interface descriptor lets queryLocalInterface in asInterface
   * hand this same object back to callers in the service's own process, with no parceling.
   */
  public Stub() {
    attachInterface((IInterface)this, "com.brirara.apiservice.aidl.tgkit.UTgKit");
  }
  
  /**
   * Returns null for a null binder. Returns the local Stub itself when the binder lives in this
   * process and implements UTgKit. Otherwise it wraps the binder in a new Proxy, so each call here
   * with a remote binder creates a fresh Proxy.
   */
  public static UTgKit asInterface(IBinder obj) {
    if (obj == null)
      return null; 
    IInterface iInterface = obj.queryLocalInterface("com.brirara.apiservice.aidl.tgkit.UTgKit");
    if (iInterface != null && iInterface instanceof UTgKit)
      return (UTgKit)iInterface; 
    return new Proxy(obj);
  }
  
  /**
   * The Stub is itself the Binder, so it is handed to the framework as-is.
   */
  public IBinder asBinder() {
    return (IBinder)this;
  }
  
  /**
   * Client-side half. Every method follows one template: write the token, write inputs, transact,
   * optionally delegate to the default implementation, read the exception, read the result, then
   * read each output holder.
   */
  private static class Proxy implements UTgKit {
  	/**
  	 * Static, and so shared by all Proxy instances in the process. It is set at most once through
  	 * setDefaultImpl and is consulted only when transact returns false.
  	 */
  	public static UTgKit sDefaultImpl;
		/**
		 * The remote binder every call is sent through. asBinder hands it out so the proxy can be
		 * passed on or compared.
		 */
		private IBinder mRemote;
    
    Proxy(IBinder iBinder) {
      this.mRemote = iBinder;
    }
    
    public IBinder asBinder() {
      return this.mRemote;
    }
    
    public String getInterfaceDescriptor() {
      return "com.brirara.apiservice.aidl.tgkit.UTgKit";
    }

		/* Proxy implements */

		@Override
		public int init(Bundle config) throws RemoteException {
			// Parcels come from a pool and are returned in the finally block, so they are recycled
			// even when transact or readException throws.
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			try {
				// The stub's enforceInterface checks this token first. A mismatch there throws
				// instead of running the method.
				_data.writeInterfaceToken("com.brirara.apiservice.aidl.tgkit.UTgKit");
				// The 1/0 marker precedes the Bundle so the stub knows whether to read one.
				// Without it, a null Bundle could not be told apart from whatever field came next.
				if (config != null) {
					_data.writeInt(1);
					config.writeToParcel(_data, 0);
				} else {
					_data.writeInt(0);
				}
				// Flags 0 makes the call synchronous: the thread waits until onTransact on the
				// service has filled _reply.
				boolean _status = this.mRemote.transact(Stub.TRANSACTION_init, _data, _reply, 0);
				// A false status means the remote side did not handle the code. Only then, and
				// only if a default was registered, the call is answered locally with the original
				// arguments instead of reading the reply.
				if (!_status && Stub.getDefaultImpl() != null)
					return Stub.getDefaultImpl().init(config);
				// Rethrows an exception the service recorded in the reply. On success it consumes
				// the no-exception marker written by writeNoException, so the next read is the
				// result.
				_reply.readException();
				return _reply.readInt();
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}

		@Override
		public int identificationRequestMessage(byte[] KRD, BytesValue KIRD) throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			try {
				_data.writeInterfaceToken("com.brirara.apiservice.aidl.tgkit.UTgKit");
				// A null array is written as length -1 and recreated as null by createByteArray on
				// the service side.
				_data.writeByteArray(KRD);
				boolean _status = this.mRemote.transact(Stub.TRANSACTION_identificationRequestMessage, _data, _reply,
						0);
				if (!_status && Stub.getDefaultImpl() != null)
					return Stub.getDefaultImpl().identificationRequestMessage(KRD, KIRD);
				_reply.readException();
				int _result = _reply.readInt();
				// The stub's case writes flag 1 before KIRD, so on a normal reply
				// KIRD.readFromParcel runs, and a null KIRD would throw a NullPointerException
				// here.
				if (_reply.readInt() != 0)
					KIRD.readFromParcel(_reply);
				return _result;
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}

		@Override
		public int authorizeKDH(byte[] KDH) throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			try {
				_data.writeInterfaceToken("com.brirara.apiservice.aidl.tgkit.UTgKit");
				_data.writeByteArray(KDH);
				boolean _status = this.mRemote.transact(Stub.TRANSACTION_authorizeKDH, _data, _reply, 0);
				if (!_status && Stub.getDefaultImpl() != null)
					return Stub.getDefaultImpl().authorizeKDH(KDH);
				_reply.readException();
				return _reply.readInt();
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}

		@Override
		public int keyInjectionRequestMessage(byte[] KRR, BytesValue KM) throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			try {
				_data.writeInterfaceToken("com.brirara.apiservice.aidl.tgkit.UTgKit");
				_data.writeByteArray(KRR);
				boolean _status = this.mRemote.transact(Stub.TRANSACTION_keyInjectionRequestMessage, _data, _reply, 0);
				if (!_status && Stub.getDefaultImpl() != null)
					return Stub.getDefaultImpl().keyInjectionRequestMessage(KRR, KM);
				_reply.readException();
				int _result = _reply.readInt();
				// Same layout as identificationRequestMessage: status, flag, then KM.
				if (_reply.readInt() != 0)
					KM.readFromParcel(_reply);
				return _result;
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}

		@Override
		public int loadKey(byte[] KMR) throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			try {
				_data.writeInterfaceToken("com.brirara.apiservice.aidl.tgkit.UTgKit");
				_data.writeByteArray(KMR);
				boolean _status = this.mRemote.transact(Stub.TRANSACTION_loadKey, _data, _reply, 0);
				if (!_status && Stub.getDefaultImpl() != null)
					return Stub.getDefaultImpl().loadKey(KMR);
				_reply.readException();
				return _reply.readInt();
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}

		@Override
		public int keyVerificationRequestMessage(byte[] KMC, BytesValue KMK) throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			try {
				_data.writeInterfaceToken("com.brirara.apiservice.aidl.tgkit.UTgKit");
				_data.writeByteArray(KMC);
				boolean _status = this.mRemote.transact(Stub.TRANSACTION_keyVerificationRequestMessage, _data, _reply,
						0);
				if (!_status && Stub.getDefaultImpl() != null)
					return Stub.getDefaultImpl().keyVerificationRequestMessage(KMC, KMK);
				_reply.readException();
				int _result = _reply.readInt();
				if (_reply.readInt() != 0)
					KMK.readFromParcel(_reply);
				return _result;
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}

		@Override
		public int checkKDHAck(byte[] KMA) throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			try {
				_data.writeInterfaceToken("com.brirara.apiservice.aidl.tgkit.UTgKit");
				_data.writeByteArray(KMA);
				boolean _status = this.mRemote.transact(Stub.TRANSACTION_checkKDHAck, _data, _reply, 0);
				if (!_status && Stub.getDefaultImpl() != null)
					return Stub.getDefaultImpl().checkKDHAck(KMA);
				_reply.readException();
				return _reply.readInt();
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}

		@Override
		public int release() throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			try {
				_data.writeInterfaceToken("com.brirara.apiservice.aidl.tgkit.UTgKit");
				// Only the interface token is sent, since release takes no arguments.
				boolean _status = this.mRemote.transact(Stub.TRANSACTION_release, _data, _reply, 0);
				if (!_status && Stub.getDefaultImpl() != null)
					return Stub.getDefaultImpl().release();
				_reply.readException();
				return _reply.readInt();
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}

		@Override
		public int getNumberOfKeys(IntValue number) throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			try {
				_data.writeInterfaceToken("com.brirara.apiservice.aidl.tgkit.UTgKit");
				// No input is sent. number is a pure output, so any value it holds before the call
				// is never seen by the service.
				boolean _status = this.mRemote.transact(Stub.TRANSACTION_getNumberOfKeys, _data, _reply, 0);
				if (!_status && Stub.getDefaultImpl() != null)
					return Stub.getDefaultImpl().getNumberOfKeys(number);
				_reply.readException();
				int _result = _reply.readInt();
				if (_reply.readInt() != 0)
					number.readFromParcel(_reply);
				return _result;
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}

		@Override
		public int getTkbpkInfo(BytesValue bpkSmartID, BytesValue bpkInfo, BytesValue bpkKcv) throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			try {
				_data.writeInterfaceToken("com.brirara.apiservice.aidl.tgkit.UTgKit");
				boolean _status = this.mRemote.transact(Stub.TRANSACTION_getTkbpkInfo, _data, _reply, 0);
				if (!_status && Stub.getDefaultImpl() != null)
					return Stub.getDefaultImpl().getTkbpkInfo(bpkSmartID, bpkInfo, bpkKcv);
				_reply.readException();
				int _result = _reply.readInt();
				// Reply order is the status, then flag and bpkSmartID, flag and bpkInfo, flag and
				// bpkKcv, matching the writes in the stub's getTkbpkInfo case. Reading in another
				// order would feed one holder's bytes into the next.
				if (_reply.readInt() != 0)
					bpkSmartID.readFromParcel(_reply);
				if (_reply.readInt() != 0)
					bpkInfo.readFromParcel(_reply);
				if (_reply.readInt() != 0)
					bpkKcv.readFromParcel(_reply);
				return _result;
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}

		@Override
		public int getTkbpkInfoFromKap(StringValue bpkSmartID) throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			try {
				_data.writeInterfaceToken("com.brirara.apiservice.aidl.tgkit.UTgKit");
				boolean _status = this.mRemote.transact(Stub.TRANSACTION_getTkbpkInfoFromKap, _data, _reply, 0);
				if (!_status && Stub.getDefaultImpl() != null)
					return Stub.getDefaultImpl().getTkbpkInfoFromKap(bpkSmartID);
				_reply.readException();
				int _result = _reply.readInt();
				// The holder here is a StringValue, filled from the reply like the byte holders.
				if (_reply.readInt() != 0)
					bpkSmartID.readFromParcel(_reply);
				return _result;
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}

		@Override
		public int prepareCTWithKRD(int keyType, BytesValue bpkSmartID, IntValue ctkDecLen) throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			try {
				_data.writeInterfaceToken("com.brirara.apiservice.aidl.tgkit.UTgKit");
				// keyType is the only input. The two holders that follow it in the signature are
				// outputs.
				_data.writeInt(keyType);
				boolean _status = this.mRemote.transact(Stub.TRANSACTION_prepareCTWithKRD, _data, _reply, 0);
				if (!_status && Stub.getDefaultImpl() != null)
					return Stub.getDefaultImpl().prepareCTWithKRD(keyType, bpkSmartID, ctkDecLen);
				_reply.readException();
				int _result = _reply.readInt();
				if (_reply.readInt() != 0)
					bpkSmartID.readFromParcel(_reply);
				if (_reply.readInt() != 0)
					ctkDecLen.readFromParcel(_reply);
				return _result;
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}

		@Override
		public int validateCTWithKDH(List<String> ctkEnc, List<String> ctkDec) throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			try {
				_data.writeInterfaceToken("com.brirara.apiservice.aidl.tgkit.UTgKit");
				// ctkEnc is written before ctkDec, and the stub creates its lists in that same
				// order.
				_data.writeStringList(ctkEnc);
				_data.writeStringList(ctkDec);
				boolean _status = this.mRemote.transact(Stub.TRANSACTION_validateCTWithKDH, _data, _reply, 0);
				if (!_status && Stub.getDefaultImpl() != null)
					return Stub.getDefaultImpl().validateCTWithKDH(ctkEnc, ctkDec);
				_reply.readException();
				return _reply.readInt();
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}

		@Override
		public int generateRTWithKRD(int keyType, int length, int mode, BytesValue rtKrdEnc, BytesValue rtKrdRnd)
				throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			try {
				_data.writeInterfaceToken("com.brirara.apiservice.aidl.tgkit.UTgKit");
				// Written as keyType, length, mode. The stub reads them as its first, second and
				// third int and passes them on in that order.
				_data.writeInt(keyType);
				_data.writeInt(length);
				_data.writeInt(mode);
				boolean _status = this.mRemote.transact(Stub.TRANSACTION_generateRTWithKRD, _data, _reply, 0);
				if (!_status && Stub.getDefaultImpl() != null)
					return Stub.getDefaultImpl().generateRTWithKRD(keyType, length, mode, rtKrdEnc, rtKrdRnd);
				_reply.readException();
				int _result = _reply.readInt();
				if (_reply.readInt() != 0)
					rtKrdEnc.readFromParcel(_reply);
				if (_reply.readInt() != 0)
					rtKrdRnd.readFromParcel(_reply);
				return _result;
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}

		@Override
		public int loadTR34(byte[] data, Bundle param) throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			try {
				_data.writeInterfaceToken("com.brirara.apiservice.aidl.tgkit.UTgKit");
				// The byte array goes first and the flagged Bundle second, mirroring the reads in
				// the stub's loadTR34 case.
				_data.writeByteArray(data);
				if (param != null) {
					_data.writeInt(1);
					param.writeToParcel(_data, 0);
				} else {
					_data.writeInt(0);
				}
				boolean _status = this.mRemote.transact(Stub.TRANSACTION_loadTR34, _data, _reply, 0);
				if (!_status && Stub.getDefaultImpl() != null)
					return Stub.getDefaultImpl().loadTR34(data, param);
				_reply.readException();
				return _reply.readInt();
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}

		@Override
		public int deriveKeys(BytesValue data) throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			try {
				_data.writeInterfaceToken("com.brirara.apiservice.aidl.tgkit.UTgKit");
				// The current contents of data are not sent. The holder is only filled from the
				// reply.
				boolean _status = this.mRemote.transact(Stub.TRANSACTION_deriveKeys, _data, _reply, 0);
				if (!_status && Stub.getDefaultImpl() != null)
					return Stub.getDefaultImpl().deriveKeys(data);
				_reply.readException();
				int _result = _reply.readInt();
				if (_reply.readInt() != 0) {
					data.readFromParcel(_reply);
				}
				return _result;
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}

		@Override
		public int getTR34KCV(int keyIndex, int len, BytesValue kcv, BytesValue data) throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			try {
				_data.writeInterfaceToken("com.brirara.apiservice.aidl.tgkit.UTgKit");
				// keyIndex and len are sent in that order. kcv and data are returned in that order
				// after the status.
				_data.writeInt(keyIndex);
				_data.writeInt(len);
				boolean _status = this.mRemote.transact(Stub.TRANSACTION_getTR34KCV, _data, _reply, 0);
				if (!_status && Stub.getDefaultImpl() != null)
					return Stub.getDefaultImpl().getTR34KCV(keyIndex, len, kcv, data);
				_reply.readException();
				int _result = _reply.readInt();
				if (_reply.readInt() != 0) {
					kcv.readFromParcel(_reply);
				}
				if (_reply.readInt() != 0) {
					data.readFromParcel(_reply);
				}
				return _result;
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}

		@Override
		public int getSubCert(byte[] data, BytesValue subCert, IntValue subCertLen) throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			try {
				_data.writeInterfaceToken("com.brirara.apiservice.aidl.tgkit.UTgKit");
				// data is the only input. subCert and subCertLen are read back after the status,
				// subCert first.
				_data.writeByteArray(data);
				boolean _status = this.mRemote.transact(Stub.TRANSACTION_getSubCert, _data, _reply, 0);
				if (!_status && Stub.getDefaultImpl() != null)
					return Stub.getDefaultImpl().getSubCert(data, subCert, subCertLen);
				_reply.readException();
				int _result = _reply.readInt();
				if (_reply.readInt() != 0) {
					subCert.readFromParcel(_reply);
				}
				if (_reply.readInt() != 0) {
					subCertLen.readFromParcel(_reply);
				}
				return _result;
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}
  }
  
  /**
   * Accepts only the first non-null implementation and returns true for it. Later calls, or a null
   * argument, leave the existing value and return false, so the fallback cannot be replaced once
   * set.
   */
  public static boolean setDefaultImpl(UTgKit impl) {
    if (Proxy.sDefaultImpl == null && impl != null) {
      Proxy.sDefaultImpl = impl;
      return true;
    } 
    return false;
  }
  
  /**
   * Read by every Proxy method after a failed transact. Stays null until setDefaultImpl succeeds.
   */
  public static UTgKit getDefaultImpl() {
    return Proxy.sDefaultImpl;
  }
  
  /**
   * Service-side dispatcher that runs on a Binder thread for each incoming call. It returns true
   * once it has written a reply for a known code.
   */
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    // INTERFACE_TRANSACTION is the framework's descriptor query. It skips the switch and goes to
    // the descriptor write at the end.
    if (code != INTERFACE_TRANSACTION)
      switch (code) {
        default:
          // Unknown codes are passed to Binder's onTransact, which returns false for codes it does
          // not know. That false is what makes a Proxy fall back to its default implementation.
          return super.onTransact(code, data, reply, flags);
        case TRANSACTION_getSubCert: {
          // Checks the token written by writeInterfaceToken and throws SecurityException on a
          // mismatch, before any argument is read.
          data.enforceInterface("com.brirara.apiservice.aidl.tgkit.UTgKit");
          int _result;
          byte[] _arg0 = data.createByteArray();
          // Output holders are created fresh here because the proxy never sends their contents.
          // The implementation fills them in place.
          BytesValue _arg1 = new BytesValue();
          IntValue _arg2 = new IntValue();
          _result = getSubCert(_arg0, _arg1, _arg2);
          reply.writeNoException();
          reply.writeInt(_result);
          // A 1 flag precedes each holder, so the proxy's readInt check passes and its
          // readFromParcel runs. The 1 passed to writeToParcel is
          // Parcelable.PARCELABLE_WRITE_RETURN_VALUE.
          reply.writeInt(1);
          _arg1.writeToParcel(reply, 1);
          reply.writeInt(1);
          _arg2.writeToParcel(reply, 1);
          return true;
        }
        case TRANSACTION_getTR34KCV: {
          data.enforceInterface("com.brirara.apiservice.aidl.tgkit.UTgKit");
          int _result;
          // Reads keyIndex then len, the order the proxy wrote them.
          int _arg0 = data.readInt();
          int _arg1 = data.readInt();
          BytesValue _arg2 = new BytesValue();
          BytesValue _arg3 = new BytesValue();
          _result = getTR34KCV(_arg0, _arg1, _arg2, _arg3);
          reply.writeNoException();
          reply.writeInt(_result);
          reply.writeInt(1);
          _arg2.writeToParcel(reply, 1);
          reply.writeInt(1);
          _arg3.writeToParcel(reply, 1);
          return true;
        }
        case TRANSACTION_deriveKeys: {
          data.enforceInterface("com.brirara.apiservice.aidl.tgkit.UTgKit");
          int _result;
          BytesValue _arg0 = new BytesValue();
          // deriveKeys gets an empty holder, so any content in the client's own holder is not
          // available to the implementation.
          _result = deriveKeys(_arg0);
          reply.writeNoException();
          reply.writeInt(_result);
          reply.writeInt(1);
          _arg0.writeToParcel(reply, 1);
          return true;
        }
        case TRANSACTION_loadTR34: {
          data.enforceInterface("com.brirara.apiservice.aidl.tgkit.UTgKit");
          int _result;
          byte[] _arg0 = data.createByteArray();
          // Stays null unless the proxy's presence flag is nonzero, matching the 1/0 marker
          // written before the Bundle.
          Bundle _arg1 = null;
          if (data.readInt() != 0) {
            _arg1 = Bundle.CREATOR.createFromParcel(data);
          }
          _result = loadTR34(_arg0, _arg1);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_generateRTWithKRD: {
          data.enforceInterface("com.brirara.apiservice.aidl.tgkit.UTgKit");
          int _result;
          int _arg0 = data.readInt();
          int _arg1 = data.readInt();
          int _arg2 = data.readInt();
          BytesValue _arg3 = new BytesValue();
          BytesValue _arg4 = new BytesValue();
          _result = generateRTWithKRD(_arg0, _arg1, _arg2, _arg3, _arg4);
          reply.writeNoException();
          reply.writeInt(_result);
          reply.writeInt(1);
          _arg3.writeToParcel(reply, 1);
          reply.writeInt(1);
          _arg4.writeToParcel(reply, 1);
          return true;
        }
        case TRANSACTION_validateCTWithKDH: {
          data.enforceInterface("com.brirara.apiservice.aidl.tgkit.UTgKit");
          int _result;
          // A list the proxy wrote as null comes back as null here, so the implementation may
          // receive null lists.
          List<String> _arg0 = data.createStringArrayList();
          List<String> _arg1 = data.createStringArrayList();
          _result = validateCTWithKDH(_arg0, _arg1);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_prepareCTWithKRD: {
          data.enforceInterface("com.brirara.apiservice.aidl.tgkit.UTgKit");
          int _result;
          int _arg0 = data.readInt();
          BytesValue _arg1 = new BytesValue();
          IntValue _arg2 = new IntValue();
          _result = prepareCTWithKRD(_arg0, _arg1, _arg2);
          reply.writeNoException();
          reply.writeInt(_result);
          reply.writeInt(1);
          _arg1.writeToParcel(reply, 1);
          reply.writeInt(1);
          _arg2.writeToParcel(reply, 1);

          return true;
        }
        case TRANSACTION_getTkbpkInfoFromKap: {
          data.enforceInterface("com.brirara.apiservice.aidl.tgkit.UTgKit");
          int _result;
          StringValue _arg0 = new StringValue();
          _result = getTkbpkInfoFromKap(_arg0);
          reply.writeNoException();
          reply.writeInt(_result);
          reply.writeInt(1);
          _arg0.writeToParcel(reply, 1);
          return true;
        }
        case TRANSACTION_getTkbpkInfo: {
          data.enforceInterface("com.brirara.apiservice.aidl.tgkit.UTgKit");
          int _result;
          BytesValue _arg0 = new BytesValue();
          BytesValue _arg1 = new BytesValue();
          BytesValue _arg2 = new BytesValue();
          _result = getTkbpkInfo(_arg0, _arg1, _arg2);
          reply.writeNoException();
          reply.writeInt(_result);
          reply.writeInt(1);
          _arg0.writeToParcel(reply, 1);
          reply.writeInt(1);
          _arg1.writeToParcel(reply, 1);
          reply.writeInt(1);
          _arg2.writeToParcel(reply, 1);
          return true;
        }
        case TRANSACTION_getNumberOfKeys: {
          data.enforceInterface("com.brirara.apiservice.aidl.tgkit.UTgKit");
          int _result;
          IntValue _arg0 = new IntValue();
          _result = getNumberOfKeys(_arg0);
          reply.writeNoException();
          reply.writeInt(_result);
          reply.writeInt(1);
          _arg0.writeToParcel(reply, 1);
          return true;
        }
        case TRANSACTION_release: {
          data.enforceInterface("com.brirara.apiservice.aidl.tgkit.UTgKit");
          // There are no arguments to read, so only the token is checked.
          int _result = release();
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_checkKDHAck: {
          data.enforceInterface("com.brirara.apiservice.aidl.tgkit.UTgKit");
          int _result;
          byte[] _arg0 = data.createByteArray();
          _result = checkKDHAck(_arg0);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_keyVerificationRequestMessage: {
          data.enforceInterface("com.brirara.apiservice.aidl.tgkit.UTgKit");
          int _result;
          byte[] _arg0 = data.createByteArray();
          BytesValue _arg1 = new BytesValue();
          _result = keyVerificationRequestMessage(_arg0, _arg1);
          reply.writeNoException();
          reply.writeInt(_result);
          reply.writeInt(1);
          _arg1.writeToParcel(reply, 1);
          return true;
        }
        case TRANSACTION_loadKey: {
          data.enforceInterface("com.brirara.apiservice.aidl.tgkit.UTgKit");
          int _result;
          byte[] _arg0 = data.createByteArray();
          _result = loadKey(_arg0);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_keyInjectionRequestMessage: {
          data.enforceInterface("com.brirara.apiservice.aidl.tgkit.UTgKit");
          int result;
          byte[] _arg0 = data.createByteArray();
          BytesValue _arg1 = new BytesValue();
          result = keyInjectionRequestMessage(_arg0, _arg1);
          reply.writeNoException();
          reply.writeInt(result);
          reply.writeInt(1);
          _arg1.writeToParcel(reply, 1);
          return true;
        }
        case TRANSACTION_authorizeKDH: {
          data.enforceInterface("com.brirara.apiservice.aidl.tgkit.UTgKit");
          // The array is read inline and passed straight to the implementation, and only the
          // status goes back.
          int result = authorizeKDH(data.createByteArray());
          reply.writeNoException();
          reply.writeInt(result);
          return true;
        }
        case TRANSACTION_identificationRequestMessage: {
          data.enforceInterface("com.brirara.apiservice.aidl.tgkit.UTgKit");
		int _result;
          byte[] _arg0 = data.createByteArray();
          BytesValue _arg1 = new BytesValue();
          _result = identificationRequestMessage(_arg0, _arg1);
          reply.writeNoException();
          reply.writeInt(_result);
          reply.writeInt(1);
          _arg1.writeToParcel(reply, 1);
          return true;
        }
        case TRANSACTION_init: {
			data.enforceInterface("com.brirara.apiservice.aidl.tgkit.UTgKit");
			Bundle config = null;
			if (data.readInt() != 0)
				config = Bundle.CREATOR.createFromParcel(data);
			// init receives null when the client passed no Bundle.
			int i = init(config);
			reply.writeNoException();
			reply.writeInt(i);
			return true;
        }
    } 
    // Reached only for INTERFACE_TRANSACTION. The reply carries the descriptor string so the
    // caller can learn which interface this binder implements.
    reply.writeString("com.brirara.apiservice.aidl.tgkit.UTgKit");
    return true;
  }
  }

/**
 * No-op implementation: every method returns 0 without touching its output holders, and asBinder
 * returns null, so it holds no connection. If registered through setDefaultImpl, a Proxy call
 * whose transact returns false would return 0 with its holders left as they were.
 */
class Default implements UTgKit {
  @Override
  public IBinder asBinder() {
    return null;
  }

  @Override
  public int authorizeKDH(byte[] KDH) throws RemoteException {
    return 0;
  }

  @Override
  public int checkKDHAck(byte[] KMA) throws RemoteException {
    return 0;
  }

  @Override
  public int deriveKeys(BytesValue data) throws RemoteException {
    return 0;
  }

  @Override
  public int generateRTWithKRD(int keyType, int keyIndex, int indexMode, BytesValue rtKrdEnc, BytesValue rtKrdRnd) throws RemoteException {
    return 0;
  }

  @Override
  public int getNumberOfKeys(IntValue number) throws RemoteException {
    return 0;
  }

  @Override
  public int getSubCert(byte[] data, BytesValue subCert, IntValue subCertLen) throws RemoteException {
    return 0;
  }

  @Override
  public int getTR34KCV(int keyIndex, int len, BytesValue kcv, BytesValue data) throws RemoteException {
    return 0;
  }

  @Override
  public int getTkbpkInfo(BytesValue bpkSmartID, BytesValue bpkInfo, BytesValue bpkKcv) throws RemoteException {
    return 0;
  }

  @Override
  public int getTkbpkInfoFromKap(StringValue bpkSmartID) throws RemoteException {
    return 0;
  }

  @Override
  public int identificationRequestMessage(byte[] KRD, BytesValue KIRD) throws RemoteException {
    return 0;
  }

  @Override
  public int init(Bundle config) throws RemoteException {
    return 0;
  }

  @Override
  public int keyInjectionRequestMessage(byte[] KRR, BytesValue KM) throws RemoteException {
    return 0;
  }

  @Override
  public int keyVerificationRequestMessage(byte[] KMC, BytesValue KMK) throws RemoteException {
    return 0;
  }

  @Override
  public int loadKey(byte[] KMR) throws RemoteException {
    return 0;
  }

  @Override
  public int loadTR34(byte[] data, Bundle param) throws RemoteException {
    return 0;
  }

  @Override
  public int prepareCTWithKRD(int keyType, BytesValue bpkSmartID, IntValue ctkDecLen) throws RemoteException {
    return 0;
  }

  @Override
  public int release() throws RemoteException {
    return 0;
  }

  @Override
  public int validateCTWithKDH(List<String> ctkEnc, List<String> ctkDec) throws RemoteException {
    return 0;
  }
}
}
