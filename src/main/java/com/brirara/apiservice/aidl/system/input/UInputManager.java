/*
 * Defines a Binder service interface for registering and unregistering an InputEventListener
 * callback, with each call returning an int status. Proxy.registerInputEventListener sends the
 * listener's binder, and Stub.onTransact turns it back into an InputEventListener with
 * InputEventListener.Stub.asInterface, giving the service something it can call onInput on across
 * processes. unregisterInputEventListener sends only the token, so no listener identity crosses
 * the wire in that call. Both calls reply with the exception header followed by the int, and a
 * process-wide default implementation takes over when the remote side does not handle a code.
 */
package com.brirara.apiservice.aidl.system.input;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface UInputManager extends IInterface {
    /**
     * 注册输入事件监听
     * @param inputEventListener a listener call back interface.
     */
    int registerInputEventListener(InputEventListener inputEventListener) throws RemoteException;

    /**
     * 取消注册输入事件监听
     */
    int unregisterInputEventListener() throws RemoteException;

    public static abstract class Stub extends android.os.Binder implements com.brirara.apiservice.aidl.system.input.UInputManager {
        // 构造函数，用于初始化对象并将对象绑定到UInputManager接口
        public Stub() {
            // 使用this和DESCRIPTOR构建类和接口的绑定，attachInterface方法实现对象的初始化和绑定
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            // asBinder方法可用于调用IBinder的方法
            return this;
        }

        private static final String DESCRIPTOR = "com.brirara.apiservice.aidl.system.input.UInputManager";

        // asInterface方法将IBinder对象转换为UInputManager接口：本地对象直接返回，否则返回代理
        public static com.brirara.apiservice.aidl.system.input.UInputManager asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.brirara.apiservice.aidl.system.input.UInputManager))) {
                return ((com.brirara.apiservice.aidl.system.input.UInputManager) iin);
            }
            return new com.brirara.apiservice.aidl.system.input.UInputManager.Stub.Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                    java.lang.String descriptor = DESCRIPTOR;
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // INTERFACE_TRANSACTION调用，返回接口描述符
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_registerInputEventListener: {
                    // registerInputEventListener方法执行时，首先调用enforceInterface方法校验AIDL接口，然后读取参数InputEventListener，并调用registerInputEventListener方法执行对应的业务逻辑
                    data.enforceInterface(descriptor);
                    com.brirara.apiservice.aidl.system.input.InputEventListener listener;
                    // A null binder yields a null listener, which is passed to
                    // registerInputEventListener unchanged. A binder from another process becomes
                    // an InputEventListener proxy, and one from this process becomes the listener
                    // object itself.
                    listener = com.brirara.apiservice.aidl.system.input.InputEventListener.Stub.asInterface(data.readStrongBinder());
                    int result = this.registerInputEventListener(listener);
                    reply.writeNoException();
                    // The status is written after writeNoException, the same order in which the
                    // Proxy reads them.
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_unregisterInputEventListener: {
                    // unregisterInputEventListener方法执行时，首先调用enforceInterface方法校验AIDL接口，然后调用unregisterInputEventListener方法执行对应的业务逻辑
                    data.enforceInterface(descriptor);
                    int result = this.unregisterInputEventListener();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
            }
            // Codes that match no case, including unknown ones, fall out of the switch to Binder's
            // default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements com.brirara.apiservice.aidl.system.input.UInputManager {
            // 构造函数，用于初始化对象并保存远程服务端的IBinder对象
            Proxy(IBinder remote) {
                mRemote = remote;
            }

            // 成员变量mRemote，用于保存远程服务端的IBinder对象
            private IBinder mRemote;

            @Override
            public IBinder asBinder() {
                // asBinder方法返回保存远程服务端的IBinder对象
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                // getInterfaceDescriptor方法返回对应的AIDL接口名
                return DESCRIPTOR;
            }

            @Override
            public int registerInputEventListener(com.brirara.apiservice.aidl.system.input.InputEventListener inputEventListener) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                int result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null listener is written as a null binder rather than being rejected.
                    // Otherwise the listener's own binder is sent, which for an
                    // InputEventListener.Stub is the object itself, so the service can call it
                    // back.
                    data.writeStrongBinder(((inputEventListener != null)) ? (inputEventListener.asBinder()) : (null));
                    // Flag 0 makes registration a blocking call that returns the service's int.
                    boolean status = mRemote.transact(Stub.TRANSACTION_registerInputEventListener, data, reply, 0);
                    // The default implementation receives the original listener object, not its
                    // binder.
                    if (!status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().registerInputEventListener(inputEventListener);
                    }
                    // readException rethrows an exception the service wrote, and the int is read
                    // only when none was written.
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public int unregisterInputEventListener() throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                int result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Only the token is sent, so nothing in this call tells the service which
                    // listener to remove.
                    boolean status = mRemote.transact(Stub.TRANSACTION_unregisterInputEventListener, data, reply, 0);
                    if (!status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().unregisterInputEventListener();
                    }
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * This static field is shared by every Proxy in the process and read through
             * getDefaultImpl. Being public, it can also be set without the check in
             * setDefaultImpl.
             */
            public static com.brirara.apiservice.aidl.system.input.UInputManager sDefaultImpl;
        }

        /**
         * Example: with no default set, setDefaultImpl(x) returns true, then setDefaultImpl(y)
         * returns false and x stays. setDefaultImpl(null) returns false.
         */
        public static boolean setDefaultImpl(com.brirara.apiservice.aidl.system.input.UInputManager impl) {
            // 设置默认的UInputManager实现，仅在尚未设置时生效
            if (Stub.Proxy.sDefaultImpl == null && impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }
        /* 调用getDefaultImpl方法获取默认的UInputManager实现
         * @return 默认实现，未设置时为null
         */
        public static com.brirara.apiservice.aidl.system.input.UInputManager getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
        /**
         * Codes follow declaration order starting at FIRST_CALL_TRANSACTION and must match on both
         * ends of the binder.
         */
        static final int TRANSACTION_registerInputEventListener = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_unregisterInputEventListener = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    }
    /**
     * Accepts any listener, including null, without keeping it, and returns 0 from both calls.
     * asBinder is null because no binder backs it.
     */
    public static class Default implements com.brirara.apiservice.aidl.system.input.UInputManager {
        @Override
        public int registerInputEventListener(com.brirara.apiservice.aidl.system.input.InputEventListener inputEventListener) throws RemoteException {
            return 0;
        }

        @Override
        public int unregisterInputEventListener() throws RemoteException {
            return 0;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
