/*
 * Defines a Binder interface for a PIN service that can release or take over the touch screen,
 * return its state and encrypt a PIN, together with both ends of the IPC call. A client calls
 * Stub.asInterface on an IBinder and gets either the local implementation or a PinServiceProxy.
 * The proxy writes the interface token and arguments into a Parcel and calls transact with a
 * numeric code. On the serving side, Stub.onTransact checks the token, reads the arguments in the
 * same order, calls the abstract method and writes the result back.
 */
package com.evretec.aidl.pinservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface PinServiceListener extends IInterface {

	public boolean releaseTouchScreen() throws RemoteException;

	public boolean takeoverTouchScreen(byte[] touchScreenState, int usrCpu, byte nonTouchScreenModel) 
			throws RemoteException;

	public byte[] getTouchScreenState() throws RemoteException;

	public String encryptPIN(int delayTime, int keyIndexNo, int pinLimit, byte[] panBlock, String ascCardNo)
			throws RemoteException;

	public static abstract class Stub extends Binder implements PinServiceListener {

		/**
		 * Written as the interface token by every proxy call and checked by enforceInterface on
		 * the serving side, so both ends must use the same string.
		 */
		private static final String DESCRIPTOR = "com.evretec.aidl.pinservice.PinServiceListener";
		/**
		 * Proxy and Stub both use these codes; changing a number breaks clients built against the
		 * old value.
		 */
		static final int TRANSACTION_releaseTouchScreen = 1;
		static final int TRANSACTION_takeoverTouchScreen = 2;
		static final int TRANSACTION_getTouchScreenState = 3;
		static final int TRANSACTION_encryptPIN = 4;

		public Stub() {
			super();
			// Registering this object under DESCRIPTOR lets queryLocalInterface return it directly
			// when the caller is in the same process.
			attachInterface(this, DESCRIPTOR);
		}

		public static PinServiceListener asInterface(IBinder binder) {
			if (null == binder)
				return null;

			// A non-null local interface means the caller shares the process, so calls skip
			// marshalling; otherwise calls are wrapped in a proxy that goes through transact.
			IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);

			if (iInterface != null && iInterface instanceof PinServiceListener) {
				return (PinServiceListener) iInterface;
			} else {
				return new PinServiceListener.Stub.PinServiceProxy(binder);
			}
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			// Binder's built-in descriptor query, answered with the interface name only.
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_releaseTouchScreen: {
				// Throws if the parcel's token is not DESCRIPTOR, so a parcel built for another
				// interface is never decoded here.
				data.enforceInterface(DESCRIPTOR);
				boolean result = releaseTouchScreen();
				reply.writeNoException();
				// Booleans travel as an int; the proxy reads any nonzero value as true.
				reply.writeInt(result ? 1 : 0);
				return true;
			}
			case TRANSACTION_takeoverTouchScreen: {
				data.enforceInterface(DESCRIPTOR);
				// Reads must follow the proxy's write order exactly (byte array, int, byte); any
				// mismatch shifts every later value.
				byte[] touchScreenState = data.createByteArray();
				int usrCpu = data.readInt();
				byte nonTouchScreenModel = data.readByte();
				boolean result = takeoverTouchScreen(touchScreenState, usrCpu, nonTouchScreenModel);
				reply.writeNoException();
				reply.writeInt(result ? 1 : 0);
				return true;
			}
			case TRANSACTION_getTouchScreenState: {
				data.enforceInterface(DESCRIPTOR);
				byte[] result = getTouchScreenState();
				reply.writeNoException();
				reply.writeByteArray(result);
				return true;
			}
			case TRANSACTION_encryptPIN: {
				data.enforceInterface(DESCRIPTOR);
				// Order int, int, int, byte array, string mirrors PinServiceProxy.encryptPIN.
				int delayTime = data.readInt();
				int keyIndexNo = data.readInt();
				int pinLimit = data.readInt();
				byte[] panBlock = data.createByteArray();
				String ascCardNo = data.readString();
				String result = encryptPIN(delayTime, keyIndexNo, pinLimit, panBlock, ascCardNo);
				reply.writeNoException();
				reply.writeString(result);
				return true;
			}

			default:
				// Unknown codes go to Binder's default handling.
				return super.onTransact(code, data, reply, flags);
			}
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		private static class PinServiceProxy implements PinServiceListener {
			private IBinder remote;

			PinServiceProxy(IBinder binder) {
				this.remote = binder;
			}

			public IBinder asBinder() {
				return remote;
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			public boolean releaseTouchScreen() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(TRANSACTION_releaseTouchScreen, data, reply, 0);
					// Rethrows an exception the serving side wrote in place of writeNoException;
					// it has to be read before the result because it comes first in the reply.
					reply.readException();
					int result = reply.readInt();
					return (result != 0);
				} finally {
					// Both parcels come from Parcel.obtain's pool and are returned in finally,
					// even when transact or readException throws.
					reply.recycle();
					data.recycle();
				}
			}

			public boolean takeoverTouchScreen(byte[] touchScreenState, int usrCpu, byte nonTouchScreenModel)
					throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeByteArray(touchScreenState);
					data.writeInt(usrCpu);
					data.writeByte(nonTouchScreenModel);
					remote.transact(TRANSACTION_takeoverTouchScreen, data, reply, 0);
					reply.readException();
					int result = reply.readInt();
					return (result != 0);
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public byte[] getTouchScreenState() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(TRANSACTION_getTouchScreenState, data, reply, 0);
					reply.readException();
					byte[] result = reply.createByteArray();
					return result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public String encryptPIN(int delayTime, int keyIndexNo, int pinLimit, byte[] panBlock, String ascCardNo)
					throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(delayTime);
					data.writeInt(keyIndexNo);
					data.writeInt(pinLimit);
					data.writeByteArray(panBlock);
					data.writeString(ascCardNo);
					remote.transact(TRANSACTION_encryptPIN, data, reply, 0);
					reply.readException();
					String result = reply.readString();
					return result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}

}
