/*
 * Carries four int-returning calls across a Binder boundary, where every array argument acts as an
 * output buffer: only its length crosses, never its contents. Proxy writes each array's length (-1
 * for null) in argument order. Stub reads those lengths, allocates zero-filled arrays of the same
 * sizes, runs the implementation on them, and replies with the result followed by each array.
 * Proxy then copies the reply into the caller's own arrays, so callers must pass buffers sized for
 * the data they expect. Both sides share the descriptor and transaction codes and must keep the
 * same field order.
 */
package android.binder.aidl;

import android.os.IBinder;

public interface IMSRAPI extends android.os.IInterface
{
	abstract class Stub extends android.os.Binder implements android.binder.aidl.IMSRAPI
    {
		/**
		 * Interface token that Proxy writes before each call and Stub checks; both sides must
		 * agree or enforceInterface rejects the call.
		 */
		private static final java.lang.String DESCRIPTOR = "android.binder.aidl.IMSRAPI";
		/**
		 * Codes are offsets from FIRST_CALL_TRANSACTION, and Stub and Proxy dispatch on the same
		 * constants, so renumbering one side alone routes calls to the wrong method.
		 */
		static final int TRANSACTION_read = (IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_getLastErr = (IBinder.FIRST_CALL_TRANSACTION + 1);
		static final int TRANSACTION_dualRead = (IBinder.FIRST_CALL_TRANSACTION + 2);
		static final int TRANSACTION_dualGetLastErrEx = (IBinder.FIRST_CALL_TRANSACTION + 3);
		
		public Stub()
        {
			// Registering this object under the descriptor lets asInterface in the same process
			// find it through queryLocalInterface and skip the Proxy.
			this.attachInterface(this, DESCRIPTOR);
        }
        
		public static android.binder.aidl.IMSRAPI asInterface(android.os.IBinder obj)
        {
			if ((obj==null)) {
				return null;
			}
			// A non-null result means the binder lives in this process, so calls go straight to
			// the implementation with no marshalling; otherwise a Proxy wraps the remote binder.
			android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin!=null)&&(iin instanceof android.binder.aidl.IMSRAPI))) {
				return ((android.binder.aidl.IMSRAPI)iin);
			}
			return new android.binder.aidl.IMSRAPI.Stub.Proxy(obj);
		}
		
		@Override
		public android.os.IBinder asBinder()
		{
			return this;
		}
		
		@Override
		public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
		{
			switch (code)
			{
				// Answers the framework's descriptor query without any token check.
				case INTERFACE_TRANSACTION: {
					reply.writeString(DESCRIPTOR);
					return true;
				}
				case TRANSACTION_read: {
					// Rejects parcels whose leading token is not DESCRIPTOR, throwing
					// SecurityException before any length is read.
					data.enforceInterface(DESCRIPTOR);
					int attrc0 = data.readInt();
					// Only lengths arrive. A negative count, the Proxy's null marker -1, yields
					// null, while a count of 16 gives a zero-filled new byte[16] for read to fill.
					byte[] attrv0 = (attrc0<0) ? null : new byte[attrc0];

					int attrc1 = data.readInt();
					byte[] attrv1 = (attrc1<0) ? null : new byte[attrc1];

					int attrc2 = data.readInt();
					byte[] attrv2 = (attrc2<0) ? null : new byte[attrc2];
					
					int attrc3 = data.readInt();
					int[] attrv3 = (attrc3<0) ? null : new int[attrc3];

					int _result = read(attrv0, attrv1, attrv2, attrv3);
					
					// Order is fixed: exception status, then the int result, then each array in
					// argument order, matching the reads in Proxy.read.
					reply.writeNoException();
					reply.writeInt(_result);
					
					// writeByteArray writes -1 for a null array; otherwise it writes the length
					// followed by the bytes.
					reply.writeByteArray(attrv0);
					reply.writeByteArray(attrv1);
					reply.writeByteArray(attrv2);
					reply.writeIntArray(attrv3);
					
					return true;
				}
				case TRANSACTION_getLastErr: {
					data.enforceInterface(DESCRIPTOR);
					
					int attrc0 = data.readInt();
					byte[] attrv0 = (attrc0<0) ? null : new byte[attrc0];
					
					// The single caller-sized buffer and the return value travel back the same way
					// as in read.
					int _result = getLastErr(attrv0);
					
					reply.writeNoException();
					reply.writeInt(_result);
					
					reply.writeByteArray(attrv0);
					
					return true;
				}
				case TRANSACTION_dualRead: {
					data.enforceInterface(DESCRIPTOR);
					
					int attrc0 = data.readInt();
					// Six byte buffers and then one int buffer are read in the order
					// Proxy.dualRead writes their lengths; a difference in count or order would
					// shift every later length.
					byte[] attrv0 = (attrc0<0) ? null : new byte[attrc0];

					int attrc1 = data.readInt();
					byte[] attrv1 = (attrc1<0) ? null : new byte[attrc1];

					int attrc2 = data.readInt();
					byte[] attrv2 = (attrc2<0) ? null : new byte[attrc2];
					
					int attrc3 = data.readInt();
					byte[] attrv3 = (attrc3<0) ? null : new byte[attrc3];

					int attrc4 = data.readInt();
					byte[] attrv4 = (attrc4<0) ? null : new byte[attrc4];

					int attrc5 = data.readInt();
					byte[] attrv5 = (attrc5<0) ? null : new byte[attrc5];
					
					int attrc6 = data.readInt();
					int[] attrv6 = (attrc6<0) ? null : new int[attrc6];

					int _result = dualRead(attrv0, attrv1, attrv2, attrv3, attrv4, attrv5, attrv6);
					
					reply.writeNoException();
					reply.writeInt(_result);
					
					reply.writeByteArray(attrv0);
					reply.writeByteArray(attrv1);
					reply.writeByteArray(attrv2);
					reply.writeByteArray(attrv3);
					reply.writeByteArray(attrv4);
					reply.writeByteArray(attrv5);
					reply.writeIntArray(attrv6);
					
					return true;
				}
				case TRANSACTION_dualGetLastErrEx: {
					data.enforceInterface(DESCRIPTOR);
					
					int attrc0 = data.readInt();
					byte[] attrv0 = (attrc0<0) ? null : new byte[attrc0];
					
					int _result = dualGetLastErrEx(attrv0);
					
					reply.writeNoException();
					reply.writeInt(_result);
					
					reply.writeByteArray(attrv0);
					
					return true;
				}
			}
			
			// Any other code is left to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}
		
		/**
		 * Client side used when the binder is in another process; it holds no state beyond the
		 * remote binder.
		 */
		private static class Proxy implements android.binder.aidl.IMSRAPI
		{
			private android.os.IBinder mRemote;
			Proxy(android.os.IBinder remote)
			{
				mRemote = remote;
			}
			
			@Override
			public android.os.IBinder asBinder()
			{
				return mRemote;
			}
			
			public java.lang.String getInterfaceDescriptor()
			{
				return DESCRIPTOR;
			}
			
			@Override
			public int read(byte[] buf0, byte[] buf1, byte[] buf2, int[] attrv3) throws android.os.RemoteException
			{
				// Both parcels come from a shared pool and are returned in the finally block, even
				// when transact or readException throws.
				android.os.Parcel data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				
				final int _result;
				
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					
					// Sends only the buffer's length, or -1 for null, so the remote side knows
					// what size to allocate; the contents of buf0 are not transmitted.
					if(null == buf0)
						data.writeInt(-1);
					else
						data.writeInt(buf0.length);
					
					if(null == buf1)
						data.writeInt(-1);
					else
						data.writeInt(buf1.length);
					
					if(null == buf2)
						data.writeInt(-1);
					else
						data.writeInt(buf2.length);
					
					if(null == attrv3)
						data.writeInt(-1);
					else
						data.writeInt(attrv3.length);
					
					// Flag 0 makes this a blocking call that waits for the reply.
					mRemote.transact(android.binder.aidl.IMSRAPI.Stub.TRANSACTION_read, data, _reply, 0);
					
					// Rethrows any exception the Stub reported, before the result is read, so the
					// caller's arrays stay untouched on failure.
					_reply.readException();
					_result = _reply.readInt();
					
					// readByteArray copies into the caller's array in place and throws a
					// RuntimeException if the returned length differs from buf0.length.
					_reply.readByteArray(buf0);
					_reply.readByteArray(buf1);
					_reply.readByteArray(buf2);
					_reply.readIntArray(attrv3);
				}
				finally {
					_reply.recycle();
					data.recycle();
				}
				
				return _result;
			}
			
			@Override
			public int getLastErr(byte[] buf) throws android.os.RemoteException
			{
				android.os.Parcel data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				
				final int _result;
				
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					
					// Same length-only protocol as read, with one buffer.
					if(null == buf)
						data.writeInt(-1);
					else
						data.writeInt(buf.length);
					
					mRemote.transact(android.binder.aidl.IMSRAPI.Stub.TRANSACTION_getLastErr, data, _reply, 0);
					
					_reply.readException();
					_result = _reply.readInt();
					
					_reply.readByteArray(buf);
				}
				finally {
					_reply.recycle();
					data.recycle();
				}
				
				return _result;
			}
			
			@Override
			public int dualRead(byte[] buf0, byte[] buf1, byte[] buf2, byte[] buf3, byte[] buf4, byte[] buf5, int[] attrv6) throws android.os.RemoteException
			{
				android.os.Parcel data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				
				final int _result;
				
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					
					if(null == buf0)
						data.writeInt(-1);
					else
						data.writeInt(buf0.length);
					
					if(null == buf1)
						data.writeInt(-1);
					else
						data.writeInt(buf1.length);
					
					if(null == buf2)
						data.writeInt(-1);
					else
						data.writeInt(buf2.length);

					if(null == buf3)
						data.writeInt(-1);
					else
						data.writeInt(buf3.length);
					
					if(null == buf4)
						data.writeInt(-1);
					else
						data.writeInt(buf4.length);
					
					if(null == buf5)
						data.writeInt(-1);
					else
						data.writeInt(buf5.length);
					
					if(null == attrv6)
						data.writeInt(-1);
					else
						data.writeInt(attrv6.length);
					
					// The reply is read in the order the Stub wrote it: result, six byte arrays,
					// then the int array.
					mRemote.transact(android.binder.aidl.IMSRAPI.Stub.TRANSACTION_dualRead, data, _reply, 0);
					
					_reply.readException();
					_result = _reply.readInt();
					
					_reply.readByteArray(buf0);
					_reply.readByteArray(buf1);
					_reply.readByteArray(buf2);
					_reply.readByteArray(buf3);
					_reply.readByteArray(buf4);
					_reply.readByteArray(buf5);
					_reply.readIntArray(attrv6);
				}
				finally {
					_reply.recycle();
					data.recycle();
				}
				
				return _result;
			}
			
			@Override
			public int dualGetLastErrEx(byte[] buf) throws android.os.RemoteException
			{
				android.os.Parcel data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				
				final int _result;
				
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					
					if(null == buf)
						data.writeInt(-1);
					else
						data.writeInt(buf.length);
					
					// Mirrors getLastErr, but under its own transaction code.
					mRemote.transact(android.binder.aidl.IMSRAPI.Stub.TRANSACTION_dualGetLastErrEx, data, _reply, 0);
					
					_reply.readException();
					_result = _reply.readInt();
					
					_reply.readByteArray(buf);
				}
				finally {
					_reply.recycle();
					data.recycle();
				}
				
				return _result;
			}
		}
    }
	
	/**
	 * Implementations receive arrays already sized by the caller and must write their output into
	 * them; the int return comes back separately.
	 */
	public int read(byte[] buf0, byte[] buf1, byte[] buf2,  int[] buf3) throws android.os.RemoteException;
	public int getLastErr(byte[] buf) throws android.os.RemoteException; 
	public int dualRead(byte[] buf0, byte[] buf1, byte[] buf2,  byte[] buf3, byte[] buf4, byte[] buf5, int[] buf6) throws android.os.RemoteException;
	public int dualGetLastErrEx(byte[] buf) throws android.os.RemoteException;
}
