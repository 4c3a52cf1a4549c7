/*
 * Binder interface with three remote calls: open, sendValue and setOnInitListener. Stub is the
 * service side: onTransact maps each transaction code to the matching abstract method. Proxy is
 * the client side: it writes the interface token and arguments into a Parcel, transacts, then
 * reads back any exception and the result. asInterface returns the local object when caller and
 * service share a process, and a Proxy otherwise. Both sides must agree on the codes and on the
 * order of writes and reads.
 */
package cn.zenvavan.service.bluetoothbox;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IBluetoothBox extends IInterface {

	public static abstract class Stub extends Binder implements IBluetoothBox {
		/**
		 * Written as the interface token by Proxy and checked by enforceInterface, so it must be
		 * identical on both sides.
		 */
		private static final String DESCRIPTOR = "cn.zenvavan.service.bluetoothbox.IBluetoothBox";

		/** Construct the stub and attach it to the interface. */
		public Stub() {
			// Attaching lets queryLocalInterface find this stub in-process, so asInterface can
			// skip the Proxy.
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an IBluetoothBox interface, generating a
		 * proxy if needed.
		 */
		public static IBluetoothBox asInterface(IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof IBluetoothBox))) {
				return ((IBluetoothBox) iin);
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			// Each case checks the token, reads the arguments in the order Proxy wrote them, calls
			// the implementation, then writes no-exception followed by any result; unknown codes
			// fall through to Binder.
			switch (code) {
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_open: {
				data.enforceInterface(DESCRIPTOR);
				int result = this.open();
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			}
			case TRANSACTION_sendValue: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0;
				_arg0 = data.readString();
				int result = this.sendValue(_arg0);
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			}
			case TRANSACTION_setOnInitListener: {
				data.enforceInterface(DESCRIPTOR);
				IInitConnectCallback _arg0;
				// A null listener arrives as a null binder, and asInterface turns that into null
				// for the implementation.
				_arg0 = IInitConnectCallback.Stub.asInterface(data.readStrongBinder());
				this.setOnInitListener(_arg0);
				reply.writeNoException();
				return true;
			}
			}
			return super.onTransact(code, data, reply, flags);
		}

		/**
		 * The codes are FIRST_CALL_TRANSACTION plus 0, 1 and 2, since setOnInitListener is
		 * sendValue plus 1; both sides must use the same numbers.
		 */
		static final int TRANSACTION_open = (IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_sendValue = (IBinder.FIRST_CALL_TRANSACTION + 1);
		static final int TRANSACTION_setOnInitListener = (Stub.TRANSACTION_sendValue + 1);

		/**
		 * Proxy用于给使用者调用接口的动作,stub用于接受Proxy发送过来的请求来处理操作
		 */
		private static class Proxy implements IBluetoothBox {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			@Override
			public int open() throws RemoteException {
				// Parcels come from a pool and are recycled in finally, even when transact or
				// readException throws.
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_open, _data, _reply, 0);
					// readException rethrows an exception written by the service before the int is
					// read, matching writeNoException then writeInt in onTransact.
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public int sendValue(String text) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(text);
					mRemote.transact(Stub.TRANSACTION_sendValue, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public void setOnInitListener(IInitConnectCallback listener) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// A null listener is sent as a null binder rather than skipped, so the service
					// can clear its listener.
					_data.writeStrongBinder((((listener != null)) ? (listener.asBinder()) : (null)));
					mRemote.transact(Stub.TRANSACTION_setOnInitListener, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		};
	}

	public void setOnInitListener(IInitConnectCallback listener) throws RemoteException;

	public int sendValue(String text) throws RemoteException;

	public int open() throws RemoteException;

}
