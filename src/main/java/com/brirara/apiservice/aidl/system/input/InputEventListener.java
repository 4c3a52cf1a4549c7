/*
 * Defines a one-method Binder callback that carries a single int key value from the side holding a
 * Proxy to the object that extends Stub. Proxy.onInput writes the interface token and then the
 * int, and makes a blocking transact. Stub.onTransact checks the token, reads the int in the same
 * order and calls onInput, replying with nothing beyond the exception header. A process-wide
 * default implementation receives the call when the remote side reports the code as unhandled.
 */
package com.brirara.apiservice.aidl.system.input;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface InputEventListener extends IInterface {

    /**
     * The int is copied through the parcel as it is, and neither side checks its range.
     */
    void onInput(int keyValue) throws RemoteException;

    public static abstract class Stub extends android.os.Binder implements InputEventListener {
        // 构造函数，用于初始化对象并将对象绑定到InputEventListener接口
        public Stub() {
            // 使用this和DESCRIPTOR构建类和接口的绑定，attachInterface方法实现对象的初始化和绑定
            this.attachInterface(this, DESCRIPTOR);
        }
        @Override
        public IBinder asBinder() {
            // asBinder方法可用于调用IBinder的方法
            return this;
        }
        private static final String DESCRIPTOR = "com.brirara.apiservice.aidl.system.input.InputEventListener";
        // asInterface方法将IBinder对象转换为InputEventListener接口：本地对象直接返回，否则返回代理
        public static com.brirara.apiservice.aidl.system.input.InputEventListener asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.brirara.apiservice.aidl.system.input.InputEventListener))) {
                return ((com.brirara.apiservice.aidl.system.input.InputEventListener) iin);
            }
            return new com.brirara.apiservice.aidl.system.input.InputEventListener.Stub.Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // onTransact方法用于处理远程方法调用，执行对应的业务逻辑
            switch (code) {
                case TRANSACTION_onInput:
                    // onInput方法执行时，首先调用enforceInterface方法校验AIDL接口，然后读取参数fKey，并调用onInput方法执行对应的业务逻辑
                    data.enforceInterface(DESCRIPTOR);
                    // This read must follow the token, matching the Proxy's write order; an extra
                    // write on one side without a matching read on the other would shift it.
                    int fKey = data.readInt();
                    this.onInput(fKey);
                    // The reply holds only the exception header, which Proxy.readException
                    // consumes. If onInput throws, Binder writes the exception into the reply
                    // instead and the caller sees it rethrown.
                    reply.writeNoException();
                    return true;
                case IBinder.INTERFACE_TRANSACTION:
                    // INTERFACE_TRANSACTION调用，返回接口描述符
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements com.brirara.apiservice.aidl.system.input.InputEventListener {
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
            public void onInput(int kValue) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(kValue);
                    // Flag 0 makes the sender wait until the listener's onInput returns, so a slow
                    // listener delays the sender.
                    boolean status = mRemote.transact(Stub.TRANSACTION_onInput, data, reply, 0);
                    // A call is rerouted only when the code is unhandled and a default is set. The
                    // int is then delivered locally, and the finally block still recycles both
                    // parcels.
                    if (!status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onInput(kValue);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            // 成员变量sDefaultImpl，保存默认的InputEventListener实现，远程调用未处理时使用
            public static com.brirara.apiservice.aidl.system.input.InputEventListener sDefaultImpl;
        }

        public static boolean setDefaultImpl(com.brirara.apiservice.aidl.system.input.InputEventListener impl) {
            // 设置默认的InputEventListener实现，仅在尚未设置时生效
            if (Stub.Proxy.sDefaultImpl == null && impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        /* 调用getDefaultImpl方法获取默认的InputEventListener实现
         * @return 默认实现，未设置时为null
         */
        public static com.brirara.apiservice.aidl.system.input.InputEventListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
        // 定义TRANSACTION_onInput变量，用于映射回调处理方法
        static final int TRANSACTION_onInput = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    }
    /**
     * Ignores every key value and has no binder. It can be installed through setDefaultImpl as the
     * fallback.
     */
    public static class Default implements com.brirara.apiservice.aidl.system.input.InputEventListener {
        @Override
        public void onInput(int keyValue) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
