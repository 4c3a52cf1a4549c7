/*
 * Defines a keyboard and key-control service contract and carries its calls between processes over
 * Binder. A caller gets a UKeyboard from Stub.asInterface. A service object in the same process
 * comes back as is; otherwise a Proxy packs each call into a Parcel, adding the interface token
 * and a transaction code, and sends it to the remote binder. On the service side Stub.onTransact
 * checks the token, unpacks the arguments, calls the concrete method, and writes back the int
 * status. For getters it also writes the filled holder object. Getters report values through
 * BooleanValue, IntValue or KeyboardInfo holders supplied by the caller, and the returned int is
 * only the status code. A process-wide fallback implementation can be registered once and is used
 * when transact returns false.
 */
package com.brirara.apiservice.aidl.system.keyboard;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.brirara.apiservice.aidl.data.BooleanValue;
import com.brirara.apiservice.aidl.data.IntValue;

/**
 * 键盘管理接口
 */
public interface UKeyboard extends IInterface {
    /**
     * 获取主页键是否启用的状态
     * @param enabled 0：禁用 1：启用
     * @return 0：成功，非0 失败
     */
    int isHomeKeyEnabled(BooleanValue enabled) throws RemoteException;

    /**
     * 设置主页键是否启用
     * @param enabled 0：禁用 1：启用
     * @return 0：成功，非0 失败
     */
    int setHomeKeyEnabled(boolean enabled) throws RemoteException;

    /**
     * 获取导航条是否启用的状态
     * @param enabled 0：禁用 1：启用
     * @return 0：成功，非0 失败
     */
    int isNavigationBarEnabled(BooleanValue enabled) throws RemoteException;

    /**
     * 设置导航条是否启用的状态
     * @param enabled 0：禁用 1：启用
     * @return 0：成功，非0 失败
     */
    int setNavigationBarEnabled(boolean enabled) throws RemoteException;

    /**
     * 获取Power键的状态
     * @param state Power键状态
     * @return 0：成功，非0 失败
     */
    int getPowerKeyState(IntValue state) throws RemoteException;

    /**
     * 设置Power键的状态
     * @param state Power键状态
     * @return 0：成功，非0 失败
     */
    int setPowerKeyState(int state) throws RemoteException;

    /**
     * 获取设备的键盘信息
     *
     * @param info 键盘信息
     * @return 0：成功，非0 失败
     */
    int getKeyboardInfo(KeyboardInfo info) throws RemoteException;

    /**
     * 获取硬键盘的输入法类型
     *
     * @param inputClass 输入法类型
     * @return 0：成功，非0 失败
     */
    int getHardwareKeyboardInputClass(IntValue inputClass) throws RemoteException;

    /**
     * 设置硬键盘的输入法类型
     *
     * @param inputClass 输入法类型
     * @return 0：成功，非0 失败
     */
    int setHardwareKeyboardInputClass(int inputClass) throws RemoteException;

    /**
     * 设置硬键盘label提示的超时时长
     *
     * @param timeout 超时时长
     * @return 0：成功，非0 失败
     */
    int setHardwareKeyboardLabelTimeOut(int timeout) throws RemoteException;

    /**
     * 获取硬键盘label提示的超时时长
     *
     * @param timeout 超时时长
     * @return 0：成功，非0 失败
     */
    int getHardwareKeyboardLabelTimeOut(IntValue timeout) throws RemoteException;

    /**
     * 获取扫码键是否启用的状态
     *
     * @param enabled 0：禁用 1：启用
     * @return 0：成功，非0 失败
     */
    int isScreenShotComKeyEnabled(BooleanValue enabled) throws RemoteException;

    /**
     * 设置扫码键是否启用
     *
     * @param enabled 0：禁用 1：启用
     * @return 0：成功，非0 失败
     */
    int setScreenShotComKeyEnabled(boolean enabled) throws RemoteException;

    /**
     * 设置Menu键的映射
     *
     * @param keyMap 将Menu键映射成相应的按键代码 (值详见{@link android.view.KeyEvent})
     * @return 0：成功，非0 失败
     */
    int setMenuKeyFunc(int keyMap) throws RemoteException;

    /**
     * 获取Menu键的映射值
     *
     * @param keyMap 映射成相应的按键代码 (值详见{@link android.view.KeyEvent})
     * @return 0：成功，非0 失败
     */
    int getMenuKeyFunc(IntValue keyMap) throws RemoteException;

    /**
     * 是否启用物理键盘提示音
     *
     * @param enabled  0：禁用，1：启用
     * @return 0：成功，非0 失败
     */
    int isHardwareKeyboardSoundEnabled(BooleanValue enabled) throws RemoteException;

    /**
     * 启用或禁用物理键盘提示音
     *
     * @param enabled  0：禁用，1：启用
     * @return 0：成功，非0 失败
     */
    int setHardwareKeyboardSoundEnabled(boolean enabled) throws RemoteException;

    /**
     * Service-side base class: a concrete service extends it and implements the UKeyboard methods,
     * and the binder machinery calls onTransact for every incoming request. It also hosts the
     * static entry points asInterface, setDefaultImpl and getDefaultImpl that clients use.
     */
    abstract class Stub extends Binder implements UKeyboard {
        /**
         * Token written first into every request and checked by enforceInterface, and also the key
         * used by attachInterface and queryLocalInterface. Both ends must use exactly the same
         * string, or every call fails the token check.
         */
        private static final String DESCRIPTOR = "com.brirara.apiservice.aidl.system.keyboard.UKeyboard";

        /**
         * Transaction codes shared by Proxy and onTransact; a given number must mean the same
         * method on both sides. They start at 1, which is IBinder.FIRST_CALL_TRANSACTION.
         * Renumbering or reordering them breaks any peer that uses a different table, and a new
         * method needs a new unused code on both sides.
         */
        static final int TRANSACTION_isHomeKeyEnabled = 1;
        static final int TRANSACTION_setHomeKeyEnabled = 2;
        static final int TRANSACTION_isNavigationBarEnabled = 3;
        static final int TRANSACTION_setNavigationBarEnabled = 4;
        static final int TRANSACTION_getPowerKeyState = 5;
        static final int TRANSACTION_setPowerKeyState = 6;
        static final int TRANSACTION_getKeyboardInfo = 7;
        static final int TRANSACTION_getHardwareKeyboardInputClass = 8;
        static final int TRANSACTION_setHardwareKeyboardInputClass = 9;
        static final int TRANSACTION_setHardwareKeyboardLabelTimeOut = 10;
        static final int TRANSACTION_getHardwareKeyboardLabelTimeOut = 11;
        static final int TRANSACTION_isScreenShotComKeyEnabled = 12;
        static final int TRANSACTION_setScreenShotComKeyEnabled = 13;
        static final int TRANSACTION_setMenuKeyFunc = 14;
        static final int TRANSACTION_getMenuKeyFunc = 15;
        static final int TRANSACTION_isHardwareKeyboardSoundEnabled = 16;
        static final int TRANSACTION_setHardwareKeyboardSoundEnabled = 17;

        /**
         * Registering this object under DESCRIPTOR makes queryLocalInterface on this binder return
         * it, which is what lets asInterface hand same-process callers the object itself instead
         * of a Proxy.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. For a non-null binder it returns either the local
         * implementation or a new Proxy around the binder, so each call for a remote binder yields
         * a fresh Proxy object.
         */
        public static UKeyboard asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            } else {
                // queryLocalInterface gives a non-null result only when the binder is a local
                // object that was attached with this same descriptor; for a binder from another
                // process it is null.
                IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
                // With a local object, calls run directly on the Java implementation without any
                // parceling, so the caller's own holder objects are filled in place. Remote
                // binders are wrapped so each call is marshalled instead.
                return (iInterface != null && iInterface instanceof UKeyboard) ?
                        (UKeyboard) iInterface :
                        new Proxy(iBinder);
            }
        }

        /**
         * The Stub is itself the Binder, so the object handed to other processes is this instance.
         */
        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Dispatches on the transaction code. Every case follows one order: check the token, read
         * the arguments in the order the Proxy wrote them, call the method, write the no-exception
         * header, write the int status, and for getters write a presence flag of 1 followed by the
         * holder. Returning true reports the code as handled.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each case returns from inside its block, so none falls through to the next case or
            // to the super call below.
            switch (code) {
                case TRANSACTION_isHomeKeyEnabled: {
                    // The holder is created fresh on the service side, and nothing from the
                    // caller's holder is sent, so these parameters are output-only. The
                    // implementation must fill this instance for the value to reach the caller.
                    BooleanValue enabled = new BooleanValue();
                    // enforceInterface reads the token the Proxy wrote first and throws
                    // SecurityException if it differs from DESCRIPTOR, so a request for another
                    // interface is rejected before any method runs.
                    data.enforceInterface(DESCRIPTOR);
                    int tmpResult = this.isHomeKeyEnabled(enabled);
                    // Writes the header that the Proxy's readException consumes. It has to come
                    // before the status int because the Proxy reads the reply strictly in that
                    // order.
                    reply.writeNoException();
                    reply.writeInt(tmpResult);
                    // Presence flag: the Proxy calls readFromParcel on its holder only when this
                    // int is non-zero. The holder here is never null, so the flag is always 1.
                    reply.writeInt(1);
                    // PARCELABLE_WRITE_RETURN_VALUE marks this write as a result going back to the
                    // caller rather than an argument going out.
                    enabled.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_setHomeKeyEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    // A boolean arrives as an int and any non-zero value counts as true. For
                    // example, the Proxy sends 1 for true, giving 0 != 1, which is true; 0 gives
                    // false.
                    int tmpResult = this.setHomeKeyEnabled(0 != data.readInt());
                    reply.writeNoException();
                    reply.writeInt(tmpResult);
                    return true;
                }
                case TRANSACTION_isNavigationBarEnabled: {
                    BooleanValue enabled = new BooleanValue();
                    data.enforceInterface(DESCRIPTOR);
                    int tmpResult = this.isNavigationBarEnabled(enabled);
                    reply.writeNoException();
                    reply.writeInt(tmpResult);
                    reply.writeInt(1);
                    enabled.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_setNavigationBarEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    int tmpResult = this.setNavigationBarEnabled(0 != data.readInt());
                    reply.writeNoException();
                    reply.writeInt(tmpResult);
                    return true;
                }
                case TRANSACTION_getPowerKeyState: {
                    IntValue state = new IntValue();
                    data.enforceInterface(DESCRIPTOR);
                    int tmpResult = this.getPowerKeyState(state);
                    reply.writeNoException();
                    reply.writeInt(tmpResult);
                    reply.writeInt(1);
                    state.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_setPowerKeyState: {
                    data.enforceInterface(DESCRIPTOR);
                    // Int arguments pass through unchanged with no range check here, so any
                    // validation of the state value is left to the implementation.
                    int tmpResult = this.setPowerKeyState(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(tmpResult);
                    return true;
                }
                case TRANSACTION_getKeyboardInfo: {
                    // Same output-only pattern as the other getters: a new KeyboardInfo is filled
                    // by the implementation and written back after the status and a flag of 1.
                    KeyboardInfo keyboardInfo = new KeyboardInfo();
                    data.enforceInterface(DESCRIPTOR);
                    int tmpResult = this.getKeyboardInfo(keyboardInfo);
                    reply.writeNoException();
                    reply.writeInt(tmpResult);
                    reply.writeInt(1);
                    keyboardInfo.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_getHardwareKeyboardInputClass: {
                    IntValue value = new IntValue();
                    data.enforceInterface(DESCRIPTOR);
                    int tmpResult = this.getHardwareKeyboardInputClass(value);
                    reply.writeNoException();
                    reply.writeInt(tmpResult);
                    reply.writeInt(1);
                    value.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_setHardwareKeyboardInputClass: {
                    data.enforceInterface(DESCRIPTOR);
                    int tmpResult = this.setHardwareKeyboardInputClass(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(tmpResult);
                    return true;
                }
                case TRANSACTION_setHardwareKeyboardLabelTimeOut: {
                    data.enforceInterface(DESCRIPTOR);
                    int tmpResult = this.setHardwareKeyboardLabelTimeOut(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(tmpResult);
                    return true;
                }
                case TRANSACTION_getHardwareKeyboardLabelTimeOut: {
                    IntValue timeOut = new IntValue();
                    data.enforceInterface(DESCRIPTOR);
                    int tmpResult = this.getHardwareKeyboardLabelTimeOut(timeOut);
                    reply.writeNoException();
                    reply.writeInt(tmpResult);
                    reply.writeInt(1);
                    timeOut.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_isScreenShotComKeyEnabled: {
                    BooleanValue enabled = new BooleanValue();
                    data.enforceInterface(DESCRIPTOR);
                    int tmpResult = this.isScreenShotComKeyEnabled(enabled);
                    reply.writeNoException();
                    reply.writeInt(tmpResult);
                    reply.writeInt(1);
                    enabled.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_setScreenShotComKeyEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    int tmpResult = this.setScreenShotComKeyEnabled(0 != data.readInt());
                    reply.writeNoException();
                    reply.writeInt(tmpResult);
                    return true;
                }
                case TRANSACTION_setMenuKeyFunc: {
                    data.enforceInterface(DESCRIPTOR);
                    int tmpResult = this.setMenuKeyFunc(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(tmpResult);
                    return true;
                }
                case TRANSACTION_getMenuKeyFunc: {
                    IntValue value = new IntValue();
                    data.enforceInterface(DESCRIPTOR);
                    int tmpResult = this.getMenuKeyFunc(value);
                    reply.writeNoException();
                    reply.writeInt(tmpResult);
                    reply.writeInt(1);
                    value.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_isHardwareKeyboardSoundEnabled: {
                    BooleanValue enabled = new BooleanValue();
                    data.enforceInterface(DESCRIPTOR);
                    int tmpResult = this.isHardwareKeyboardSoundEnabled(enabled);
                    reply.writeNoException();
                    reply.writeInt(tmpResult);
                    reply.writeInt(1);
                    enabled.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_setHardwareKeyboardSoundEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    int tmpResult = this.setHardwareKeyboardSoundEnabled(0 != data.readInt());
                    reply.writeNoException();
                    reply.writeInt(tmpResult);
                    return true;
                }
                // Answers the binder framework's descriptor query with DESCRIPTOR. No
                // enforceInterface here, because this request carries no interface token.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
            }
            // Codes not listed above go to Binder.onTransact, which handles the framework's own
            // codes and returns false for codes it does not know.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side implementation for a binder in another process. Each method obtains two
         * parcels, writes the token and any arguments, sends a blocking transaction, then reads
         * the exception header, the status and, for getters, the holder, and finally recycles both
         * parcels.
         */
        private static class Proxy implements UKeyboard {
            /**
             * Static, so one fallback is shared by every Proxy in the process. It stays null until
             * Stub.setDefaultImpl stores a value.
             */
            public static UKeyboard sDefaultImpl;
            /**
             * The remote binder every call is sent to. asBinder returns it so the proxy can be
             * passed on or compared by its binder.
             */
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Returns the same token that every request starts with.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * Fills the caller's holder from the reply. For example, if the service returns status
             * 0 and sets its holder, the reply carries the header, 0, the flag 1 and the holder's
             * fields; this method returns 0 and enabled now carries the service's value.
             */
            @Override
            public int isHomeKeyEnabled(BooleanValue enabled) throws RemoteException {
                int mReply;
                // Parcel.obtain takes parcels from a shared pool, which is why both are returned
                // to it in the finally block.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token must be written first, because the stub's enforceInterface reads
                    // it before anything else.
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes this a blocking call that waits for the reply. When transact
                    // returns false and a fallback is registered, the call goes to the fallback
                    // with the same holder and the reply is not read; otherwise the reply is
                    // parsed below.
                    if (!mRemote.transact(TRANSACTION_isHomeKeyEnabled, data, reply, 0) && UKeyboard.Stub.getDefaultImpl() != null) {
                        mReply = UKeyboard.Stub.getDefaultImpl().isHomeKeyEnabled(enabled);
                    } else {
                        // If the service side wrote an exception in place of the no-exception
                        // header, readException rethrows it here, so no status is read.
                        reply.readException();
                        // Reads must match the stub's write order exactly: status first, then the
                        // presence flag, then the holder's fields.
                        mReply = reply.readInt();
                        // A zero flag leaves the caller's holder exactly as it was passed in.
                        if (0 != reply.readInt()) {
                            enabled.readFromParcel(reply);
                        }
                    }
                } finally {
                    // Runs on both normal and exceptional exits, so the pooled parcels are always
                    // returned; neither may be touched after this point.
                    reply.recycle();
                    data.recycle();
                }
                return mReply;
            }

            /**
             * Setters send one argument and read back only the status; there is no flag and no
             * holder in the reply.
             */
            @Override
            public int setHomeKeyEnabled(boolean enabled) throws RemoteException {
                int mReply;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The boolean is encoded as 1 or 0, which the stub turns back into true for
                    // any non-zero value.
                    data.writeInt((enabled) ? 1 : 0);
                    // The fallback receives the original boolean rather than the encoded int.
                    if (!mRemote.transact(TRANSACTION_setHomeKeyEnabled, data, reply, 0) && UKeyboard.Stub.getDefaultImpl() != null) {
                        mReply = UKeyboard.Stub.getDefaultImpl().setHomeKeyEnabled(enabled);
                    } else {
                        reply.readException();
                        mReply = reply.readInt();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return mReply;
            }

            @Override
            public int isNavigationBarEnabled(BooleanValue enabled) throws RemoteException {
                int mReply;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!mRemote.transact(TRANSACTION_isNavigationBarEnabled, data, reply, 0) && UKeyboard.Stub.getDefaultImpl() != null) {
                        mReply = UKeyboard.Stub.getDefaultImpl().isNavigationBarEnabled(enabled);
                    } else {
                        reply.readException();
                        mReply = reply.readInt();
                        if (0 != reply.readInt()) {
                            enabled.readFromParcel(reply);
                        }
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return mReply;
            }

            @Override
            public int setNavigationBarEnabled(boolean enabled) throws RemoteException {
                int mReply;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt((enabled) ? 1 : 0);
                    if (!mRemote.transact(TRANSACTION_setNavigationBarEnabled, data, reply, 0) && UKeyboard.Stub.getDefaultImpl() != null) {
                        mReply = UKeyboard.Stub.getDefaultImpl().setNavigationBarEnabled(enabled);
                    } else {
                        reply.readException();
                        mReply = reply.readInt();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return mReply;
            }

            /**
             * Same reply layout as isHomeKeyEnabled, using an IntValue holder. The value already
             * in state is not sent; it is only overwritten when the flag is non-zero.
             */
            @Override
            public int getPowerKeyState(IntValue state) throws RemoteException {
                int mReply;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!mRemote.transact(TRANSACTION_getPowerKeyState, data, reply, 0) && UKeyboard.Stub.getDefaultImpl() != null) {
                        mReply = UKeyboard.Stub.getDefaultImpl().getPowerKeyState(state);
                    } else {
                        reply.readException();
                        mReply = reply.readInt();
                        if (0 != reply.readInt()) {
                            state.readFromParcel(reply);
                        }
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return mReply;
            }

            /**
             * Sends the state as a raw int after the token; the stub reads it back with a single
             * readInt.
             */
            @Override
            public int setPowerKeyState(int state) throws RemoteException {
                int mReply;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(state);
                    if (!mRemote.transact(TRANSACTION_setPowerKeyState, data, reply, 0) && UKeyboard.Stub.getDefaultImpl() != null) {
                        mReply = UKeyboard.Stub.getDefaultImpl().setPowerKeyState(state);
                    } else {
                        reply.readException();
                        mReply = reply.readInt();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return mReply;
            }

            /**
             * info must not be null, because its readFromParcel is called directly whenever the
             * flag is non-zero. The object is filled in place, so the caller keeps its own
             * reference.
             */
            @Override
            public int getKeyboardInfo(KeyboardInfo info) throws RemoteException {
                int mReply;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!mRemote.transact(TRANSACTION_getKeyboardInfo, data, reply, 0) && UKeyboard.Stub.getDefaultImpl() != null) {
                        mReply = UKeyboard.Stub.getDefaultImpl().getKeyboardInfo(info);
                    } else {
                        reply.readException();
                        mReply = reply.readInt();
                        if (0 != reply.readInt()) {
                            info.readFromParcel(reply);
                        }
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return mReply;
            }

            /**
             * Reads the input class into the caller's IntValue using the same status, flag and
             * holder sequence as the other getters.
             */
            @Override
            public int getHardwareKeyboardInputClass(IntValue value) throws RemoteException {
                int mReply;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!mRemote.transact(TRANSACTION_getHardwareKeyboardInputClass, data, reply, 0) && UKeyboard.Stub.getDefaultImpl() != null) {
                        mReply = UKeyboard.Stub.getDefaultImpl().getHardwareKeyboardInputClass(value);
                    } else {
                        reply.readException();
                        mReply = reply.readInt();
                        if (0 != reply.readInt()) {
                            value.readFromParcel(reply);
                        }
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return mReply;
            }

            /**
             * Sends the input class unchanged; only the status comes back.
             */
            @Override
            public int setHardwareKeyboardInputClass(int value) throws RemoteException {
                int mReply;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(value);
                    if (!mRemote.transact(TRANSACTION_setHardwareKeyboardInputClass, data, reply, 0) && UKeyboard.Stub.getDefaultImpl() != null) {
                        mReply = UKeyboard.Stub.getDefaultImpl().setHardwareKeyboardInputClass(value);
                    } else {
                        reply.readException();
                        mReply = reply.readInt();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return mReply;
            }

            /**
             * Sends the timeout as a raw int with no conversion or range check on this side.
             */
            @Override
            public int setHardwareKeyboardLabelTimeOut(int value) throws RemoteException {
                int mReply;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(value);
                    if (!mRemote.transact(TRANSACTION_setHardwareKeyboardLabelTimeOut, data, reply, 0) && UKeyboard.Stub.getDefaultImpl() != null) {
                        mReply = UKeyboard.Stub.getDefaultImpl().setHardwareKeyboardLabelTimeOut(value);
                    } else {
                        reply.readException();
                        mReply = reply.readInt();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return mReply;
            }

            /**
             * Fills the caller's IntValue with the timeout when the reply flag is non-zero;
             * otherwise the holder keeps its previous contents.
             */
            @Override
            public int getHardwareKeyboardLabelTimeOut(IntValue value) throws RemoteException {
                int mReply;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!mRemote.transact(TRANSACTION_getHardwareKeyboardLabelTimeOut, data, reply, 0) && UKeyboard.Stub.getDefaultImpl() != null) {
                        mReply = UKeyboard.Stub.getDefaultImpl().getHardwareKeyboardLabelTimeOut(value);
                    } else {
                        reply.readException();
                        mReply = reply.readInt();
                        if (0 != reply.readInt()) {
                            value.readFromParcel(reply);
                        }
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return mReply;
            }

            /**
             * Boolean getter with the same layout as isHomeKeyEnabled, routed through its own
             * transaction code, 12.
             */
            @Override
            public int isScreenShotComKeyEnabled(BooleanValue enabled) throws RemoteException {
                int mReply;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!mRemote.transact(TRANSACTION_isScreenShotComKeyEnabled, data, reply, 0) && UKeyboard.Stub.getDefaultImpl() != null) {
                        mReply = UKeyboard.Stub.getDefaultImpl().isScreenShotComKeyEnabled(enabled);
                    } else {
                        reply.readException();
                        mReply = reply.readInt();
                        if (0 != reply.readInt()) {
                            enabled.readFromParcel(reply);
                        }
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return mReply;
            }

            /**
             * Encodes the flag as 1 or 0 and returns the service's status.
             */
            @Override
            public int setScreenShotComKeyEnabled(boolean enabled) throws RemoteException {
                int mReply;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt((enabled) ? 1 : 0);
                    if (!mRemote.transact(TRANSACTION_setScreenShotComKeyEnabled, data, reply, 0) && UKeyboard.Stub.getDefaultImpl() != null) {
                        mReply = UKeyboard.Stub.getDefaultImpl().setScreenShotComKeyEnabled(enabled);
                    } else {
                        reply.readException();
                        mReply = reply.readInt();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return mReply;
            }

            /**
             * The key code is sent unchanged as an int; which codes are accepted is decided by the
             * implementation.
             */
            @Override
            public int setMenuKeyFunc(int value) throws RemoteException {
                int mReply;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(value);
                    if (!mRemote.transact(TRANSACTION_setMenuKeyFunc, data, reply, 0) && UKeyboard.Stub.getDefaultImpl() != null) {
                        mReply = UKeyboard.Stub.getDefaultImpl().setMenuKeyFunc(value);
                    } else {
                        reply.readException();
                        mReply = reply.readInt();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return mReply;
            }

            /**
             * Fills the caller's IntValue with the current mapping when the reply flag is
             * non-zero.
             */
            @Override
            public int getMenuKeyFunc(IntValue value) throws RemoteException {
                int mReply;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!mRemote.transact(TRANSACTION_getMenuKeyFunc, data, reply, 0) && UKeyboard.Stub.getDefaultImpl() != null) {
                        mReply = UKeyboard.Stub.getDefaultImpl().getMenuKeyFunc(value);
                    } else {
                        reply.readException();
                        mReply = reply.readInt();
                        if (0 != reply.readInt()) {
                            value.readFromParcel(reply);
                        }
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return mReply;
            }

            /**
             * Boolean getter with the same layout as isHomeKeyEnabled, using transaction code 16.
             */
            @Override
            public int isHardwareKeyboardSoundEnabled(BooleanValue enabled) throws RemoteException {
                int mReply;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!mRemote.transact(TRANSACTION_isHardwareKeyboardSoundEnabled, data, reply, 0) && UKeyboard.Stub.getDefaultImpl() != null) {
                        mReply = UKeyboard.Stub.getDefaultImpl().isHardwareKeyboardSoundEnabled(enabled);
                    } else {
                        reply.readException();
                        mReply = reply.readInt();
                        if (0 != reply.readInt()) {
                            enabled.readFromParcel(reply);
                        }
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return mReply;
            }

            /**
             * Encodes the flag as 1 or 0 and, like the other setters, returns only the status.
             */
            @Override
            public int setHardwareKeyboardSoundEnabled(boolean enabled) throws RemoteException {
                int mReply;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt((enabled) ? 1 : 0);
                    if (!mRemote.transact(TRANSACTION_setHardwareKeyboardSoundEnabled, data, reply, 0) && UKeyboard.Stub.getDefaultImpl() != null) {
                        mReply = UKeyboard.Stub.getDefaultImpl().setHardwareKeyboardSoundEnabled(enabled);
                    } else {
                        reply.readException();
                        mReply = reply.readInt();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return mReply;
            }
        }

        /**
         * Only the first non-null registration is stored. For example, setDefaultImpl(a) returns
         * true; a later setDefaultImpl(b) returns false and getDefaultImpl() still returns a.
         * Passing null always returns false.
         */
        public static boolean setDefaultImpl(UKeyboard keyboard) {
            if (Proxy.sDefaultImpl == null && keyboard != null) {
                Proxy.sDefaultImpl = keyboard;
                return true;
            } else {
                return false;
            }
        }

        /**
         * Returns null until a fallback has been registered. Each Proxy call checks it again, but
         * only after transact has returned false.
         */
        public static UKeyboard getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * Implementation in which every method returns 0 and does nothing else, so it has no service
     * behind it. Because it is a UKeyboard it can be passed to Stub.setDefaultImpl.
     */
    class Default implements UKeyboard {
        /**
         * Returns null, so this object has no binder and cannot be sent to another process.
         */
        @Override
        public IBinder asBinder() {
            return null;
        }

        /**
         * Returns 0 without writing to the holder, so a caller that checks only the status sees
         * success while the holder keeps whatever it held before the call.
         */
        @Override
        public int getHardwareKeyboardInputClass(IntValue inputClass) throws RemoteException {
            return 0;
        }

        @Override
        public int getHardwareKeyboardLabelTimeOut(IntValue timeout) throws RemoteException {
            return 0;
        }

        @Override
        public int getKeyboardInfo(KeyboardInfo info) throws RemoteException {
            return 0;
        }

        @Override
        public int getMenuKeyFunc(IntValue keyMap) throws RemoteException {
            return 0;
        }

        @Override
        public int getPowerKeyState(IntValue state) throws RemoteException {
            return 0;
        }

        @Override
        public int isHardwareKeyboardSoundEnabled(BooleanValue enabled) throws RemoteException {
            return 0;
        }

        @Override
        public int isHomeKeyEnabled(BooleanValue enabled) throws RemoteException {
            return 0;
        }

        @Override
        public int isNavigationBarEnabled(BooleanValue enabled) throws RemoteException {
            return 0;
        }

        @Override
        public int isScreenShotComKeyEnabled(BooleanValue enabled) throws RemoteException {
            return 0;
        }

        /**
         * Setters here also report 0 without applying anything.
         */
        @Override
        public int setHardwareKeyboardInputClass(int inputClass) throws RemoteException {
            return 0;
        }

        @Override
        public int setHardwareKeyboardLabelTimeOut(int timeout) throws RemoteException {
            return 0;
        }

        @Override
        public int setHardwareKeyboardSoundEnabled(boolean enabled) throws RemoteException {
            return 0;
        }

        @Override
        public int setHomeKeyEnabled(boolean enabled) throws RemoteException {
            return 0;
        }

        @Override
        public int setMenuKeyFunc(int keyMap) throws RemoteException {
            return 0;
        }

        @Override
        public int setNavigationBarEnabled(boolean enabled) throws RemoteException {
            return 0;
        }

        @Override
        public int setPowerKeyState(int state) throws RemoteException {
            return 0;
        }

        @Override
        public int setScreenShotComKeyEnabled(boolean enabled) throws RemoteException {
            return 0;
        }
    }
}
