/*
 * Defines a Binder IPC contract for device settings, split into a service-side Stub and a
 * client-side Proxy that must agree on transaction codes and on the order of values in every
 * Parcel. Stub.asInterface turns an IBinder into a USetting: the local object in-process, a Proxy
 * otherwise. Each Proxy call writes the interface token and arguments, transacts synchronously,
 * then reads an int result and any out-values into holders or lists the caller supplied.
 * Stub.onTransact checks the token, unpacks arguments in the same order, calls the subclass's
 * method and writes the result and filled holders back. Calls whose transact returns false go to a
 * fallback set once through setDefaultImpl, if any.
 */
package com.brirara.apiservice.aidl.system.setting;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.brirara.apiservice.aidl.data.BooleanValue;
import com.brirara.apiservice.aidl.data.ComponentNameValue;
import com.brirara.apiservice.aidl.data.IntValue;
import com.brirara.apiservice.aidl.data.StringValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 设置、关于系统相关Service
 */
public interface USetting extends IInterface {

    /**
     * Service-side base. A concrete service extends Stub and implements every USetting method;
     * Stub itself supplies only asBinder, the dispatch in onTransact and the static helpers.
     * Because it extends Binder, an instance is itself the IBinder that clients transact against,
     * and onTransact is the single entry point for every incoming call on it.
     */
    abstract static class Stub extends Binder implements USetting {

        @Override
        public IBinder asBinder() {
            // The Stub is its own Binder, so a local caller that asks for the binder gets this
            // same object back, and no wrapper is created.
            return this;
        }

        /**
         * Interface token. Every Proxy request starts with it and every handled case checks it
         * with enforceInterface; it is also the key attachInterface registers and
         * queryLocalInterface looks up. Changing it on only one side makes every request fail the
         * token check and also stops asInterface from finding the local object.
         */
        private static final String DESCRIPTOR = "com.brirara.apiservice.aidl.system.setting.USetting";

        /**
         * Transaction codes, one per method: Proxy sends the code and onTransact's switch
         * dispatches on it. Values run from 1, which equals IBinder.FIRST_CALL_TRANSACTION, up to
         * 60 with no gaps. Both ends must use the same table; if the two tables differ, for
         * example 11 meaning something other than getLanguageList on one side, the call lands in
         * the wrong method and its Parcel is read with the wrong layout.
         */
        static final int TRANSACTION_getAvailableTimeZones = 1;
        static final int TRANSACTION_getTimeZone = 2;
        static final int TRANSACTION_setTimeZone = 3;
        static final int TRANSACTION_setAutoTimeZoneEnabled = 4;
        static final int TRANSACTION_setSelfExamTime = 5;
        static final int TRANSACTION_getSelfExamTime = 6;
        static final int TRANSACTION_setScreenTimeout = 7;
        static final int TRANSACTION_getScreenTimeout = 8;
        static final int TRANSACTION_getAvailableScreenTimeouts = 9;
        static final int TRANSACTION_setSystemLanguage = 10;
        static final int TRANSACTION_getLanguageList = 11;
        static final int TRANSACTION_getCurrentIME = 12;
        static final int TRANSACTION_setCurrentIME = 13;
        static final int TRANSACTION_getInstalledIMEList = 14;
        static final int TRANSACTION_setAutomaticTimeEnabled = 15;
        static final int TRANSACTION_setCustomBootAnimation = 16;
        static final int TRANSACTION_resetBootAnimation = 17;
        static final int TRANSACTION_clearScreenLock = 18;
        static final int TRANSACTION_setLockScreenDisabled = 19;
        static final int TRANSACTION_setPinLockScreenPassword = 20;
        static final int TRANSACTION_getCurrentLockTimeout = 21;
        static final int TRANSACTION_setLockTimeout = 22;
        static final int TRANSACTION_getLockTimeoutList = 23;
        static final int TRANSACTION_setUSBDebugEnabled = 24;
        static final int TRANSACTION_isUSBDebugEnabled = 25;
        static final int TRANSACTION_setSystemTime = 26;
        /**
         * The tag travels as a plain int; this side does not interpret it and passes it straight
         * to the implementation.
         */
        static final int TRANSACTION_getEMVAuthInfo = 27;
        static final int TRANSACTION_setGeneralPwd = 28;
        static final int TRANSACTION_setRestrictedAppPwd = 29;
        static final int TRANSACTION_getScreenSaverActiveDream = 30;
        static final int TRANSACTION_setScreenSaverActiveDream = 31;
        static final int TRANSACTION_getScreenSaverDreamInfos = 32;
        static final int TRANSACTION_startScreenSaverDreaming = 33;
        static final int TRANSACTION_getScreenSaverWhenToDreamSetting = 34;
        static final int TRANSACTION_setScreenSaverWhenToDream = 35;
        static final int TRANSACTION_setScreenDimDurationLocked = 36;
        static final int TRANSACTION_getScreenDimDurationLocked = 37;
        static final int TRANSACTION_setAccessibilityServiceEnabled = 38;
        static final int TRANSACTION_grantAppScreenCapture = 39;
        static final int TRANSACTION_setAirplaneMode = 40;
        static final int TRANSACTION_setInputMethodEnabledGlobal = 41;
        static final int TRANSACTION_getDetectiveShimmerState = 42;
        static final int TRANSACTION_checkGeneralPwd = 43;
        static final int TRANSACTION_checkRestrictedAppPwd = 44;
        static final int TRANSACTION_setSelfExamTimeSlotEnable = 45;
        static final int TRANSACTION_setSelfExamTimeSlot = 46;
        static final int TRANSACTION_getSelfExamTimeSlotEnable = 47;
        static final int TRANSACTION_getSelfExamTimeSlot = 48;
        static final int TRANSACTION_setBootWizardItems = 49;
        static final int TRANSACTION_getBootWizardItems = 50;
        static final int TRANSACTION_setDefaultTimeFormat24Hour = 51;
        static final int TRANSACTION_isDefaultTimeFormat24Hour = 52;
        static final int TRANSACTION_setLockScreenWhenBootEnabled = 53;
        static final int TRANSACTION_isLockScreenWhenBootEnabled = 54;
        static final int TRANSACTION_setSettingDateTimeVisible = 55;
        static final int TRANSACTION_isSettingDateTimeVisible = 56;
        static final int TRANSACTION_setSettingsFragmentPwd = 57;
        static final int TRANSACTION_checkSettingsFragmentPwd = 58;
        static final int TRANSACTION_setDetectiveShimmerDelay = 59;
        /**
         * Highest code in use. A method added after it takes the next free number, so the meaning
         * of the existing codes stays the same for both ends.
         */
        static final int TRANSACTION_getDetectiveShimmerDelay = 60;

        public Stub() {
            // Registering this object under DESCRIPTOR makes queryLocalInterface on this Binder
            // return it. That is what lets asInterface in the same process hand back the object
            // itself and skip Parcel marshalling entirely.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Converts a raw IBinder, such as one received from a service connection, into a USetting.
         * A null binder gives null, so callers must check the result before use.
         */
        public static USetting asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // This lookup is non-null only when the Binder lives in this process and was
            // registered under this descriptor. In that case calls go straight to the
            // implementation, and out-holders are filled directly rather than copied through a
            // reply Parcel.
            final IInterface i = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof test makes sure that an interface registered under the same
            // descriptor but of a different type falls through to a Proxy instead of causing a
            // ClassCastException.
            if (((i != null)) && i instanceof USetting) {
                return (USetting) i;
            }
            // The Binder is remote or was not registered here, so calls must be marshalled. Each
            // asInterface call creates a new Proxy; the separate Proxy instances share only the
            // static fallback implementation.
            return new USetting.Stub.Proxy(obj);
        }

        /**
         * Runs once for each incoming call and switches on the code. Each handled case returns
         * true so that the framework sends the reply back. Each case reads data in exactly the
         * order the matching Proxy method wrote it, and writes the reply in the order the Proxy
         * reads it: the no-exception header, the int result, then any out-values. Editing one side
         * without the other desynchronises the Parcel.
         */
        @Override
        public boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags)
                throws RemoteException {
            switch (code) {
                // Answers a request for the interface name. It is handled before any token check
                // because such a request carries no token; the reply is only the descriptor
                // string.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getAvailableTimeZones: {
                    // Consumes the token the Proxy wrote first and throws SecurityException if it
                    // is not DESCRIPTOR. It must come before any argument is read, because the
                    // arguments sit after the token in the Parcel.
                    data.enforceInterface(DESCRIPTOR);
                    // The service fills a fresh empty list. The caller's list is never sent, so
                    // whatever it held beforehand plays no part here; only what the implementation
                    // adds is returned.
                    List<TimeZone> timeZones = new ArrayList<TimeZone>();
                    int result = this.getAvailableTimeZones(timeZones);
                    // Writes the header that the Proxy's readException consumes. It must come
                    // first, ahead of the result, or the Proxy would treat the result int as part
                    // of the exception header.
                    reply.writeNoException();
                    reply.writeInt(result);
                    // The list comes after the result because the Proxy reads the int first and
                    // then calls readTypedList; swapping the two lines would make the client read
                    // list data as the result code.
                    reply.writeTypedList(timeZones);
                    return true;
                }
                case TRANSACTION_getTimeZone: {
                    data.enforceInterface(DESCRIPTOR);
                    // A new holder is created for every call, so a value from an earlier call
                    // cannot leak into this reply; the implementation is expected to fill it.
                    TimeZone timeZone = new TimeZone();
                    int result = this.getTimeZone(timeZone);
                    reply.writeNoException();
                    reply.writeInt(result);
                    // The presence flag is written as 1 in every holder reply of this Stub, so the
                    // Proxy's readInt() != 0 test passes and it reads the object into the caller's
                    // holder. Flag 1 passed to writeToParcel is
                    // Parcelable.PARCELABLE_WRITE_RETURN_VALUE, which marks the object as a return
                    // value.
                    reply.writeInt(1);
                    timeZone.writeToParcel(reply, 1);
                    return true;
                }
                case TRANSACTION_setTimeZone: {
                    data.enforceInterface(DESCRIPTOR);
                    // The time zone id arrives exactly as the caller wrote it; no check is made
                    // here, and the implementation alone decides which ids it accepts and which
                    // result code to give.
                    String timeZoneId = data.readString();
                    int result = this.setTimeZone(timeZoneId);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_setAutoTimeZoneEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    // Booleans travel as ints, and any nonzero value reads as true. For example,
                    // the Proxy writes 1 for true, and 1 != 0 gives true; it writes 0 for false. A
                    // peer sending 2 would also be read as true.
                    boolean enabled = (data.readInt() != 0);
                    int result = this.setAutoTimeZoneEnabled(enabled);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_setSelfExamTime: {
                    data.enforceInterface(DESCRIPTOR);
                    // The hour, minute and second are three consecutive ints, read in the same
                    // order the Proxy writes them. No range check is made here, so an hour of 25
                    // reaches the implementation unchanged.
                    int hour = data.readInt();
                    int minute = data.readInt();
                    int second = data.readInt();
                    int result = this.setSelfExamTime(hour, minute, second);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getSelfExamTime: {
                    data.enforceInterface(DESCRIPTOR);
                    // Holder for the returned time string. The service writes into this object,
                    // and its contents are then copied into the caller's StringValue on the client
                    // side.
                    StringValue time = new StringValue();
                    int result = this.getSelfExamTime(time);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeInt(1);
                    time.writeToParcel(reply, 1);
                    return true;
                }
                case TRANSACTION_setScreenTimeout: {
                    data.enforceInterface(DESCRIPTOR);
                    // The timeout is passed through as an int without any unit conversion or range
                    // check; the implementation sees exactly the int the caller sent.
                    int timeout = data.readInt();
                    int result = this.setScreenTimeout(timeout);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getScreenTimeout: {
                    data.enforceInterface(DESCRIPTOR);
                    IntValue timeout = new IntValue();
                    int result = this.getScreenTimeout(timeout);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeInt(1);
                    timeout.writeToParcel(reply, 1);
                    return true;
                }
                case TRANSACTION_getAvailableScreenTimeouts: {
                    data.enforceInterface(DESCRIPTOR);
                    // Each list entry is an IntValue holder, not a bare int, because
                    // writeTypedList requires Parcelable elements. The client unpacks the entries
                    // with IntValue.CREATOR.
                    List<IntValue> timeouts = new ArrayList<IntValue>();
                    int result = this.getAvailableScreenTimeouts(timeouts);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeTypedList(timeouts);
                    return true;
                }
                case TRANSACTION_setSystemLanguage: {
                    data.enforceInterface(DESCRIPTOR);
                    // The language string is read before the country string. Swapping the two
                    // reads, or the two writes in the Proxy, would silently pass the country as
                    // the language and the language as the country.
                    String language = data.readString();
                    String country = data.readString();
                    int result = this.setSystemLanguage(language, country);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getLanguageList: {
                    data.enforceInterface(DESCRIPTOR);
                    // The implementation fills this empty list with LanguageInfo entries, which
                    // are serialized after the result and rebuilt on the client with
                    // LanguageInfo.CREATOR.
                    List<LanguageInfo> languageInfos = new ArrayList<LanguageInfo>();
                    int result = this.getLanguageList(languageInfos);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeTypedList(languageInfos);
                    return true;
                }
                case TRANSACTION_getCurrentIME: {
                    data.enforceInterface(DESCRIPTOR);
                    IMEInfo info = new IMEInfo();
                    int result = this.getCurrentIME(info);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeInt(1);
                    info.writeToParcel(reply, 1);
                    return true;
                }
                case TRANSACTION_setCurrentIME: {
                    data.enforceInterface(DESCRIPTOR);
                    // The package name comes before the class name, matching the Proxy's write
                    // order; together the two strings identify the input method the implementation
                    // switches to.
                    String pkgName = data.readString();
                    String className = data.readString();
                    int result = this.setCurrentIME(pkgName, className);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getInstalledIMEList: {
                    data.enforceInterface(DESCRIPTOR);
                    // The implementation fills this empty list with IMEInfo entries. The client
                    // reads them back with IMEInfo.CREATOR, so the element type must be the same
                    // on both ends.
                    List<IMEInfo> imeList = new ArrayList<IMEInfo>();
                    int result = this.getInstalledIMEList(imeList);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeTypedList(imeList);
                    return true;
                }
                case TRANSACTION_setAutomaticTimeEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean enabled = (data.readInt() != 0);
                    int result = this.setAutomaticTimeEnabled(enabled);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_setCustomBootAnimation: {
                    data.enforceInterface(DESCRIPTOR);
                    // Only the path string crosses the process boundary, not any file content, so
                    // the path must make sense to the service process that receives it.
                    String filePath = data.readString();
                    int result = this.setCustomBootAnimation(filePath);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_resetBootAnimation: {
                    // Methods with no arguments still need the token check; apart from the token,
                    // nothing else is read from data.
                    data.enforceInterface(DESCRIPTOR);
                    int result = this.resetBootAnimation();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_clearScreenLock: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = this.clearScreenLock();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_setLockScreenDisabled: {
                    data.enforceInterface(DESCRIPTOR);
                    // The flag means disabled, so it has the opposite sense to the enabled flags
                    // elsewhere: a nonzero int disables the screen lock here.
                    boolean disabled = data.readInt() != 0;
                    int result = this.setLockScreenDisabled(disabled);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_setPinLockScreenPassword: {
                    data.enforceInterface(DESCRIPTOR);
                    // The PIN arrives as a plain string in the Parcel, exactly as the caller wrote
                    // it, and is passed to the implementation unchanged.
                    String password = data.readString();
                    int result = this.setPinLockScreenPassword(password);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getCurrentLockTimeout: {
                    data.enforceInterface(DESCRIPTOR);
                    // A holder for the current lock timeout is filled by the implementation and
                    // returned with the standard presence flag, in the same layout as
                    // getScreenTimeout.
                    IntValue timeout = new IntValue();
                    int result = this.getCurrentLockTimeout(timeout);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeInt(1);
                    timeout.writeToParcel(reply, 1);
                    return true;
                }
                case TRANSACTION_setLockTimeout: {
                    data.enforceInterface(DESCRIPTOR);
                    // The timeout int is passed through unchanged; this side makes no check
                    // against the values returned by getLockTimeoutList.
                    int second = data.readInt();
                    int result = this.setLockTimeout(second);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getLockTimeoutList: {
                    data.enforceInterface(DESCRIPTOR);
                    List<IntValue> timeouts = new ArrayList<IntValue>();
                    int result = this.getLockTimeoutList(timeouts);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeTypedList(timeouts);
                    return true;
                }
                case TRANSACTION_setUSBDebugEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    // The same int-to-boolean rule as the other setters: a nonzero value enables
                    // USB debugging and 0 disables it.
                    boolean enabled = data.readInt() != 0;
                    int result = this.setUSBDebugEnabled(enabled);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_isUSBDebugEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    BooleanValue enabled = new BooleanValue();
                    int result = this.isUSBDebugEnabled(enabled);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeInt(1);
                    enabled.writeToParcel(reply, 1);
                    return true;
                }
                case TRANSACTION_setSystemTime: {
                    data.enforceInterface(DESCRIPTOR);
                    // The time is read as a 64-bit long to match writeLong in the Proxy. Reading
                    // it as an int would take only half of the value and leave the rest unread; a
                    // millisecond timestamp needs the full 64 bits.
                    long millis = data.readLong();
                    int result = this.setSystemTime(millis);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getEMVAuthInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    // The tag is read before the holder is created. The returned string depends on
                    // the tag, and choosing it is left to the implementation.
                    int tag = data.readInt();
                    StringValue value = new StringValue();
                    int result = this.getEMVAuthInfo(tag, value);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeInt(1);
                    value.writeToParcel(reply, 1);
                    return true;
                }
                case TRANSACTION_setGeneralPwd: {
                    data.enforceInterface(DESCRIPTOR);
                    // The password string is passed through unchanged. Setting a password and
                    // checking one use separate codes (28 and 43), each with its own Parcel
                    // layout.
                    String pwd = data.readString();
                    int result = this.setGeneralPwd(pwd);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_setRestrictedAppPwd: {
                    data.enforceInterface(DESCRIPTOR);
                    String pwd = data.readString();
                    int result = this.setRestrictedAppPwd(pwd);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getScreenSaverActiveDream: {
                    data.enforceInterface(DESCRIPTOR);
                    ScreenSaverInfo info = new ScreenSaverInfo();
                    int result = this.getScreenSaverActiveDream(info);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeInt(1);
                    info.writeToParcel(reply, 1);
                    return true;
                }
                case TRANSACTION_setScreenSaverActiveDream: {
                    data.enforceInterface(DESCRIPTOR);
                    // Handles a nullable input. A flag of 0 means the caller passed null and info
                    // stays null; a nonzero flag means a ScreenSaverInfo follows, which CREATOR
                    // builds as a new object. The implementation therefore receives a copy, never
                    // the caller's own instance.
                    ScreenSaverInfo info = null;
                    if (data.readInt() != 0) {
                        info = ScreenSaverInfo.CREATOR.createFromParcel(data);
                    }
                    int result = this.setScreenSaverActiveDream(info);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getScreenSaverDreamInfos: {
                    data.enforceInterface(DESCRIPTOR);
                    // Empty list that the implementation fills with ScreenSaverInfo entries. The
                    // client uses ScreenSaverInfo.CREATOR to rebuild them, which is the same type
                    // the nullable input above uses.
                    List<ScreenSaverInfo> infos = new ArrayList<ScreenSaverInfo>();
                    int result = this.getScreenSaverDreamInfos(infos);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeTypedList(infos);
                    return true;
                }
                case TRANSACTION_startScreenSaverDreaming: {
                    data.enforceInterface(DESCRIPTOR);
                    // Takes no arguments and returns only the result code; any outcome beyond that
                    // code is up to the implementation.
                    int result = this.startScreenSaverDreaming();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getScreenSaverWhenToDreamSetting: {
                    data.enforceInterface(DESCRIPTOR);
                    IntValue value = new IntValue();
                    int result = this.getScreenSaverWhenToDreamSetting(value);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeInt(1);
                    value.writeToParcel(reply, 1);
                    return true;
                }
                case TRANSACTION_setScreenSaverWhenToDream: {
                    data.enforceInterface(DESCRIPTOR);
                    // The mode is an opaque int. The value returned by
                    // getScreenSaverWhenToDreamSetting is the matching read-back, and this layer
                    // does not check it.
                    int mode = data.readInt();
                    int result = this.setScreenSaverWhenToDream(mode);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_setScreenDimDurationLocked: {
                    data.enforceInterface(DESCRIPTOR);
                    // Two ints in a fixed order, makeDimTime then dimDuration. Reading them in the
                    // opposite order would swap the two settings without any error.
                    int makeDimTime = data.readInt();
                    int dimDuration = data.readInt();
                    int result = this.setScreenDimDurationLocked(makeDimTime, dimDuration);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getScreenDimDurationLocked: {
                    data.enforceInterface(DESCRIPTOR);
                    // The two values set above are returned together in one ScreenDimDurationInfo
                    // holder, not as two separate ints.
                    ScreenDimDurationInfo info = new ScreenDimDurationInfo();
                    int result = this.getScreenDimDurationLocked(info);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeInt(1);
                    info.writeToParcel(reply, 1);
                    return true;
                }
                case TRANSACTION_setAccessibilityServiceEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    // The nullable component comes first and the boolean second. The enable flag
                    // must be read only after the optional object has been fully consumed; reading
                    // it earlier would take the presence flag or a field of the object as the
                    // boolean.
                    ComponentNameValue value = null;
                    if (data.readInt() != 0) {
                        value = ComponentNameValue.CREATOR.createFromParcel(data);
                    }
                    boolean enable = (data.readInt() != 0);
                    int result = this.setAccessibilityServiceEnabled(value, enable);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_grantAppScreenCapture: {
                    data.enforceInterface(DESCRIPTOR);
                    // Only the package name is sent; granting capture for that package is left
                    // entirely to the implementation.
                    String pkgName = data.readString();
                    int result = this.grantAppScreenCapture(pkgName);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_setAirplaneMode: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean enabled = (data.readInt() != 0);
                    int result = this.setAirplaneMode(enabled);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_setInputMethodEnabledGlobal: {
                    data.enforceInterface(DESCRIPTOR);
                    // The global input-method switch is a separate code from setCurrentIME; this
                    // call carries only the boolean as an int.
                    boolean enabled = (data.readInt() != 0);
                    int result = this.setInputMethodEnabledGlobal(enabled);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getDetectiveShimmerState: {
                    data.enforceInterface(DESCRIPTOR);
                    IntValue value = new IntValue();
                    int result = this.getDetectiveShimmerState(value);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeInt(1);
                    value.writeToParcel(reply, 1);
                    return true;
                }
                case TRANSACTION_checkGeneralPwd: {
                    data.enforceInterface(DESCRIPTOR);
                    String pwd = data.readString();
                    // The check result comes back in two places: the int result and the
                    // BooleanValue holder. The client has to look at both, since the
                    // implementation fills them separately.
                    BooleanValue value = new BooleanValue();
                    int result = this.checkGeneralPwd(pwd, value);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeInt(1);
                    value.writeToParcel(reply, 1);
                    return true;
                }
                case TRANSACTION_checkRestrictedAppPwd: {
                    data.enforceInterface(DESCRIPTOR);
                    String pwd = data.readString();
                    // Same layout as checkGeneralPwd: a password string in, then the result int,
                    // the presence flag and a BooleanValue out.
                    BooleanValue value = new BooleanValue();
                    int result = this.checkRestrictedAppPwd(pwd, value);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeInt(1);
                    value.writeToParcel(reply, 1);
                    return true;
                }
                case TRANSACTION_setSelfExamTimeSlotEnable: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean enable = (data.readInt() != 0);
                    int result = this.setSelfExamTimeSlotEnable(enable);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_setSelfExamTimeSlot: {
                    data.enforceInterface(DESCRIPTOR);
                    // Start and end are strings, read start first. Their format is not checked
                    // here; getSelfExamTimeSlot returns them in the same order.
                    String startTime = data.readString();
                    String endTime = data.readString();
                    int result = this.setSelfExamTimeSlot(startTime, endTime);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getSelfExamTimeSlotEnable: {
                    data.enforceInterface(DESCRIPTOR);
                    BooleanValue value = new BooleanValue();
                    int result = this.getSelfExamTimeSlotEnable(value);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeInt(1);
                    value.writeToParcel(reply, 1);
                    return true;
                }
                case TRANSACTION_getSelfExamTimeSlot: {
                    data.enforceInterface(DESCRIPTOR);
                    // Two holders are filled by a single implementation call. Each is written with
                    // its own presence flag, so the reply holds the header, the result, 1,
                    // startTime, 1, endTime.
                    StringValue startTime = new StringValue();
                    StringValue endTime = new StringValue();
                    int result = this.getSelfExamTimeSlot(startTime, endTime);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeInt(1);
                    startTime.writeToParcel(reply, 1);
                    reply.writeInt(1);
                    endTime.writeToParcel(reply, 1);
                    return true;
                }
                case TRANSACTION_setBootWizardItems: {
                    data.enforceInterface(DESCRIPTOR);
                    // Builds a new String list from what the Proxy wrote with writeStringList.
                    // Items go in as plain Strings, while getBootWizardItems returns them as
                    // StringValue holders.
                    List<String> items = data.createStringArrayList();
                    int result = this.setBootWizardItems(items);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getBootWizardItems: {
                    data.enforceInterface(DESCRIPTOR);
                    // The element type differs from the setter: the items are StringValue
                    // Parcelables, so writeTypedList and the Proxy's readTypedList with
                    // StringValue.CREATOR must stay paired.
                    List<StringValue> items = new ArrayList<StringValue>();
                    int result = this.getBootWizardItems(items);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeTypedList(items);
                    return true;
                }
                case TRANSACTION_setDefaultTimeFormat24Hour: {
                    data.enforceInterface(DESCRIPTOR);
                    // A nonzero int selects the 24-hour format as the default; 0 clears it.
                    boolean enabled = data.readInt() != 0;
                    int result = this.setDefaultTimeFormat24Hour(enabled);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_isDefaultTimeFormat24Hour: {
                    data.enforceInterface(DESCRIPTOR);
                    BooleanValue value = new BooleanValue();
                    int result = this.isDefaultTimeFormat24Hour(value);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeInt(1);
                    value.writeToParcel(reply, 1);
                    return true;
                }
                case TRANSACTION_setLockScreenWhenBootEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    // The flag controls locking at boot, independent of setLockScreenDisabled,
                    // which has its own transaction code.
                    boolean enabled = data.readInt() != 0;
                    int result = this.setLockScreenWhenBootEnabled(enabled);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_isLockScreenWhenBootEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    BooleanValue value = new BooleanValue();
                    int result = this.isLockScreenWhenBootEnabled(value);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeInt(1);
                    value.writeToParcel(reply, 1);
                    return true;
                }
                case TRANSACTION_setSettingDateTimeVisible: {
                    data.enforceInterface(DESCRIPTOR);
                    // The boolean is named enabled here but governs visibility: a nonzero value
                    // makes the date and time setting visible.
                    boolean enabled = data.readInt() != 0;
                    int result = this.setSettingDateTimeVisible(enabled);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_isSettingDateTimeVisible: {
                    data.enforceInterface(DESCRIPTOR);
                    BooleanValue value = new BooleanValue();
                    int result = this.isSettingDateTimeVisible(value);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeInt(1);
                    value.writeToParcel(reply, 1);
                    return true;
                }
                case TRANSACTION_setSettingsFragmentPwd: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the untyped Map that the Proxy wrote with writeMap. This class's
                    // loader is used to instantiate any Parcelable values inside it. Because the
                    // Map is raw, keys and values are not type-checked before the implementation
                    // receives them.
                    Map pwdMap = data.readHashMap(getClass().getClassLoader());
                    int result = this.setSettingsFragmentPwd(pwdMap);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_checkSettingsFragmentPwd: {
                    data.enforceInterface(DESCRIPTOR);
                    // The type string is read first and then the param string. Their meaning is
                    // left to the implementation, which reports the match through the BooleanValue
                    // holder.
                    String type = data.readString();
                    String param = data.readString();
                    BooleanValue value = new BooleanValue();
                    int result = this.checkSettingsFragmentPwd(type, param, value);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeInt(1);
                    value.writeToParcel(reply, 1);
                    return true;
                }
                case TRANSACTION_setDetectiveShimmerDelay: {
                    data.enforceInterface(DESCRIPTOR);
                    // The delay is an opaque int passed through unchanged;
                    // getDetectiveShimmerDelay returns it in an IntValue holder.
                    int delay = data.readInt();
                    int result = this.setDetectiveShimmerDelay(delay);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getDetectiveShimmerDelay: {
                    data.enforceInterface(DESCRIPTOR);
                    IntValue delay = new IntValue();
                    int result = this.getDetectiveShimmerDelay(delay);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeInt(1);
                    delay.writeToParcel(reply, 1);
                    return true;
                }
            }
            // Codes not listed fall through to Binder.onTransact, which handles the framework's
            // own codes and returns false for the rest. A false return makes the client's transact
            // return false, which is what triggers the fallback path in Proxy.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Stores a fallback for the whole process. Only the first non-null impl is kept, and that
         * call returns true; a null argument, or any later call, returns false and leaves the
         * stored value unchanged. Every Proxy shares the stored value.
         */
        public static boolean setDefaultImpl(USetting impl) {
            if (Proxy.sDefaultImpl == null && impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static USetting getDefaultImpl() {
            // Returns the registered fallback, or null if none has been set. Each Proxy method
            // checks it only after transact has returned false.
            return Proxy.sDefaultImpl;
        }

        private static class Proxy implements USetting {
            /**
             * Process-wide fallback, shared by all Proxy instances and set only through
             * Stub.setDefaultImpl; it stays null until that is called.
             */
            public static USetting sDefaultImpl;
            /**
             * The remote Binder every transaction goes to. It is set once in the constructor and
             * never replaced.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped remote Binder, not this Proxy, so the same IBinder can be
                // handed on to other code.
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                // Answered from the local constant without a round trip to the remote side.
                return DESCRIPTOR;
            }

            @Override
            public int getAvailableTimeZones(List<TimeZone> timeZone) throws RemoteException {
                // Parcels come from a pool. Both data and reply are obtained before the try block,
                // so the finally block can return both to the pool on every path, including the
                // early fallback return and any exception.
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    // The token must be the first thing written, because the Stub's
                    // enforceInterface reads it before any argument.
                    data.writeInterfaceToken(DESCRIPTOR);
                    // transact returns false when the remote side did not handle the code. If a
                    // fallback is registered, the call is redirected to it with the original
                    // arguments and the reply is ignored; otherwise the reply is parsed as usual.
                    if (!mRemote.transact(Stub.TRANSACTION_getAvailableTimeZones, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getAvailableTimeZones(timeZone);
                    }
                    // Throws the exception the remote side recorded, if any; otherwise it consumes
                    // the no-exception header so that the result int is the next value read.
                    reply.readException();
                    int result = reply.readInt();
                    // Fills the caller's list from the entries the Stub wrote, rebuilding each one
                    // with TimeZone.CREATOR; the list argument therefore has to be a usable list
                    // instance.
                    reply.readTypedList(timeZone, TimeZone.CREATOR);
                    return result;
                } finally {
                    // The reply is recycled before data; after recycling, neither Parcel may be
                    // touched again.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getTimeZone(TimeZone timeZone) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!mRemote.transact(Stub.TRANSACTION_getTimeZone, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getTimeZone(timeZone);
                    }
                    reply.readException();
                    int result = reply.readInt();
                    // Reads the presence flag. The Stub here always writes 1, so this branch runs
                    // and calls readFromParcel on timeZone; passing a null holder would therefore
                    // throw a NullPointerException.
                    if (reply.readInt() != 0) {
                        timeZone.readFromParcel(reply);
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int setTimeZone(String timeZoneId) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A single string argument follows the token. The Stub reads it back with
                    // readString in the same position, so nothing may be inserted between the two.
                    data.writeString(timeZoneId);
                    if (!mRemote.transact(Stub.TRANSACTION_setTimeZone, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setTimeZone(timeZoneId);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int setAutoTimeZoneEnabled(boolean enabled) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Encodes the boolean as 1 or 0; the Stub turns it back with != 0.
                    data.writeInt(enabled ? 1 : 0);
                    if (!mRemote.transact(Stub.TRANSACTION_setAutoTimeZoneEnabled, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setAutoTimeZoneEnabled(enabled);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int setSelfExamTime(int hour, int minute, int second) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Writes hour, minute and second in this order. The Stub reads them in the
                    // same order, so calling setSelfExamTime(2, 30, 0) arrives as hour 2, minute
                    // 30, second 0.
                    data.writeInt(hour);
                    data.writeInt(minute);
                    data.writeInt(second);
                    if (!mRemote.transact(Stub.TRANSACTION_setSelfExamTime, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setSelfExamTime(hour, minute, second);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getSelfExamTime(StringValue value) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!mRemote.transact(Stub.TRANSACTION_getSelfExamTime, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getSelfExamTime(value);
                    }
                    reply.readException();
                    int result = reply.readInt();
                    // Copies the returned time string into the caller's holder, so the result is
                    // read from value after the call, not from the return int.
                    if (reply.readInt() != 0) {
                        value.readFromParcel(reply);
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int setScreenTimeout(int timeout) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The timeout is written unchanged; whatever unit the caller uses goes through
                    // to the service as is.
                    data.writeInt(timeout);
                    if (!mRemote.transact(Stub.TRANSACTION_setScreenTimeout, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setScreenTimeout(timeout);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getScreenTimeout(IntValue timeout) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!mRemote.transact(Stub.TRANSACTION_getScreenTimeout, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        // On the fallback path the caller's holder goes straight to the default
                        // implementation. With Default that holder is left untouched and the
                        // result is 0.
                        return Stub.getDefaultImpl().getScreenTimeout(timeout);
                    }
                    reply.readException();
                    int result = reply.readInt();
                    if (reply.readInt() != 0) {
                        timeout.readFromParcel(reply);
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getAvailableScreenTimeouts(List<IntValue> timeouts) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!mRemote.transact(Stub.TRANSACTION_getAvailableScreenTimeouts, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getAvailableScreenTimeouts(timeouts);
                    }
                    reply.readException();
                    int result = reply.readInt();
                    // Entries come back as IntValue holders. Each entry's int lives inside its
                    // holder rather than in the list itself.
                    reply.readTypedList(timeouts, IntValue.CREATOR);
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int setSystemLanguage(String lang, String country) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the language first and the country second, matching the Stub's read
                    // order.
                    data.writeString(lang);
                    data.writeString(country);
                    if (!mRemote.transact(Stub.TRANSACTION_setSystemLanguage, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setSystemLanguage(lang, country);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getLanguageList(List<LanguageInfo> languageList) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!mRemote.transact(Stub.TRANSACTION_getLanguageList, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getLanguageList(languageList);
                    }
                    reply.readException();
                    int result = reply.readInt();
                    // LanguageInfo entries are rebuilt with LanguageInfo.CREATOR into the caller's
                    // list.
                    reply.readTypedList(languageList, LanguageInfo.CREATOR);
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getCurrentIME(IMEInfo info) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!mRemote.transact(Stub.TRANSACTION_getCurrentIME, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getCurrentIME(info);
                    }
                    reply.readException();
                    int result = reply.readInt();
                    // Copies the current IME data into the caller's IMEInfo holder when the
                    // presence flag is set; for this Stub the flag is always 1.
                    if (reply.readInt() != 0) {
                        info.readFromParcel(reply);
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int setCurrentIME(String pkgName, String className) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Package name first, class name second; the Stub relies on this order.
                    data.writeString(pkgName);
                    data.writeString(className);
                    if (!mRemote.transact(Stub.TRANSACTION_setCurrentIME, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setCurrentIME(pkgName, className);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getInstalledIMEList(List<IMEInfo> imeList) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!mRemote.transact(Stub.TRANSACTION_getInstalledIMEList, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getInstalledIMEList(imeList);
                    }
                    reply.readException();
                    int result = reply.readInt();
                    // Installed IME entries are read into the caller's list with IMEInfo.CREATOR,
                    // which must match the type the Stub wrote.
                    reply.readTypedList(imeList, IMEInfo.CREATOR);
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int setAutomaticTimeEnabled(boolean enabled) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // True becomes 1 and false becomes 0, the same encoding every boolean argument
                    // in this interface uses.
                    data.writeInt(enabled ? 1 : 0);
                    if (!mRemote.transact(Stub.TRANSACTION_setAutomaticTimeEnabled, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setAutomaticTimeEnabled(enabled);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int setCustomBootAnimation(String filePath) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Only the path string is marshalled; the service resolves the path in its own
                    // process.
                    data.writeString(filePath);
                    if (!mRemote.transact(Stub.TRANSACTION_setCustomBootAnimation, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setCustomBootAnimation(filePath);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int resetBootAnimation() throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A call with no arguments still sends the token, so the Stub's
                    // enforceInterface has something to check.
                    if (!mRemote.transact(Stub.TRANSACTION_resetBootAnimation, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().resetBootAnimation();
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int clearScreenLock() throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Same bare layout as resetBootAnimation: the token out, then the header and
                    // result int back.
                    if (!mRemote.transact(Stub.TRANSACTION_clearScreenLock, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().clearScreenLock();
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int setLockScreenDisabled(boolean disabled) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Writes 1 when disabled is true, so a nonzero value disables the lock on the
                    // service side.
                    data.writeInt(disabled ? 1 : 0);
                    if (!mRemote.transact(Stub.TRANSACTION_setLockScreenDisabled, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setLockScreenDisabled(disabled);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int setPinLockScreenPassword(String password) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The PIN string is written after the token as the only argument.
                    data.writeString(password);
                    if (!mRemote.transact(Stub.TRANSACTION_setPinLockScreenPassword, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setPinLockScreenPassword(password);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getCurrentLockTimeout(IntValue timeout) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!mRemote.transact(Stub.TRANSACTION_getCurrentLockTimeout, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getCurrentLockTimeout(timeout);
                    }
                    reply.readException();
                    int result = reply.readInt();
                    // The lock timeout holder is filled in place; the return int carries only the
                    // result code.
                    if (reply.readInt() != 0) {
                        timeout.readFromParcel(reply);
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int setLockTimeout(int second) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A single int; the Stub reads it with readInt at the same position.
                    data.writeInt(second);
                    if (!mRemote.transact(Stub.TRANSACTION_setLockTimeout, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setLockTimeout(second);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getLockTimeoutList(List<IntValue> timeout) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!mRemote.transact(Stub.TRANSACTION_getLockTimeoutList, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getLockTimeoutList(timeout);
                    }
                    reply.readException();
                    int result = reply.readInt();
                    // Lock timeout options arrive as IntValue holders in the caller's list.
                    reply.readTypedList(timeout, IntValue.CREATOR);
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int setUSBDebugEnabled(boolean enabled) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // True becomes 1 and false becomes 0; this is the setter that pairs with
                    // isUSBDebugEnabled.
                    data.writeInt(enabled ? 1 : 0);
                    if (!mRemote.transact(Stub.TRANSACTION_setUSBDebugEnabled, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setUSBDebugEnabled(enabled);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int isUSBDebugEnabled(BooleanValue enabled) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!mRemote.transact(Stub.TRANSACTION_isUSBDebugEnabled, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isUSBDebugEnabled(enabled);
                    }
                    reply.readException();
                    int result = reply.readInt();
                    if (reply.readInt() != 0) {
                        // Fills the caller's BooleanValue with the USB debugging state; the int
                        // return is the result code, not the state.
                        enabled.readFromParcel(reply);
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int setSystemTime(long millis) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // writeLong writes the full 64-bit value, matching the Stub's readLong. For
                    // example, a value past the int range, such as 3000000000, would be corrupted
                    // if it were written as an int.
                    data.writeLong(millis);
                    if (!mRemote.transact(Stub.TRANSACTION_setSystemTime, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setSystemTime(millis);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getEMVAuthInfo(int tag, StringValue value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The tag goes out before the transaction; the reply carries back the string
                    // for that tag in value.
                    data.writeInt(tag);
                    if (!mRemote.transact(Stub.TRANSACTION_getEMVAuthInfo, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getEMVAuthInfo(tag, value);
                    }
                    reply.readException();
                    int result = reply.readInt();
                    if (reply.readInt() != 0) {
                        value.readFromParcel(reply);
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int setGeneralPwd(String pwd) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The password goes as a single string; the same pattern is used by
                    // setRestrictedAppPwd and by checkGeneralPwd.
                    data.writeString(pwd);
                    if (!mRemote.transact(Stub.TRANSACTION_setGeneralPwd, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setGeneralPwd(pwd);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int setRestrictedAppPwd(String pwd) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The restricted-app password is written the same way as the general one but
                    // sent under its own code, 29.
                    data.writeString(pwd);
                    if (!mRemote.transact(Stub.TRANSACTION_setRestrictedAppPwd, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setRestrictedAppPwd(pwd);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getScreenSaverActiveDream(ScreenSaverInfo info) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!mRemote.transact(Stub.TRANSACTION_getScreenSaverActiveDream, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getScreenSaverActiveDream(info);
                    }
                    reply.readException();
                    int result = reply.readInt();
                    if (reply.readInt() != 0) {
                        // Copies the active screen saver into the caller's ScreenSaverInfo holder.
                        info.readFromParcel(reply);
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int setScreenSaverActiveDream(ScreenSaverInfo info) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Writes a nullable input as a flag followed by the optional object. Flag 0
                    // with no body tells the Stub to pass null; flag 1 is followed by the object's
                    // fields. The 0 passed to writeToParcel marks it as an ordinary argument, not
                    // a return value.
                    if (info != null) {
                        data.writeInt(1);
                        info.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (!mRemote.transact(Stub.TRANSACTION_setScreenSaverActiveDream, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setScreenSaverActiveDream(info);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getScreenSaverDreamInfos(List<ScreenSaverInfo> infos) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!mRemote.transact(Stub.TRANSACTION_getScreenSaverDreamInfos, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getScreenSaverDreamInfos(infos);
                    }
                    reply.readException();
                    int result = reply.readInt();
                    // Available screen savers are read into the caller's list with
                    // ScreenSaverInfo.CREATOR.
                    reply.readTypedList(infos, ScreenSaverInfo.CREATOR);
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int startScreenSaverDreaming() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Sends only the token; the service acts on its own state and returns a result
                    // code.
                    if (!mRemote.transact(Stub.TRANSACTION_startScreenSaverDreaming, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().startScreenSaverDreaming();
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getScreenSaverWhenToDreamSetting(IntValue value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!mRemote.transact(Stub.TRANSACTION_getScreenSaverWhenToDreamSetting, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getScreenSaverWhenToDreamSetting(value);
                    }
                    reply.readException();
                    int result = reply.readInt();
                    // The mode comes back inside an IntValue holder, not as the return value.
                    if (reply.readInt() != 0) {
                        value.readFromParcel(reply);
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int setScreenSaverWhenToDream(int mode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The mode int is written unchanged, for the service to interpret.
                    data.writeInt(mode);
                    if (!mRemote.transact(Stub.TRANSACTION_setScreenSaverWhenToDream, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setScreenSaverWhenToDream(mode);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int setScreenDimDurationLocked(int makeDimTime, int dimDuration) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Writes makeDimTime before dimDuration, matching the Stub; a call with (10,
                    // 5) arrives as makeDimTime 10 and dimDuration 5.
                    data.writeInt(makeDimTime);
                    data.writeInt(dimDuration);
                    if (!mRemote.transact(Stub.TRANSACTION_setScreenDimDurationLocked, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setScreenDimDurationLocked(makeDimTime, dimDuration);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getScreenDimDurationLocked(ScreenDimDurationInfo info) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!mRemote.transact(Stub.TRANSACTION_getScreenDimDurationLocked, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getScreenDimDurationLocked(info);
                    }
                    reply.readException();
                    int result = reply.readInt();
                    // Both dim settings come back together in the caller's ScreenDimDurationInfo
                    // holder.
                    if (reply.readInt() != 0) {
                        info.readFromParcel(reply);
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int setAccessibilityServiceEnabled(ComponentNameValue value, boolean enable) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The optional component is written first and the boolean after it. Reordering
                    // these writes would desynchronise the Stub, which reads the presence flag,
                    // then the object if present, then enable.
                    if (value != null) {
                        data.writeInt(1);
                        value.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeInt(enable ? 1 : 0);
                    if (!mRemote.transact(Stub.TRANSACTION_setAccessibilityServiceEnabled, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setAccessibilityServiceEnabled(value, enable);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int grantAppScreenCapture(String pkgName) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The package name is the only argument.
                    data.writeString(pkgName);
                    if (!mRemote.transact(Stub.TRANSACTION_grantAppScreenCapture, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().grantAppScreenCapture(pkgName);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int setAirplaneMode(boolean enabled) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // True becomes 1 and false becomes 0, the shared boolean encoding; the result
                    // code is the only value returned.
                    data.writeInt(enabled ? 1 : 0);
                    if (!mRemote.transact(Stub.TRANSACTION_setAirplaneMode, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setAirplaneMode(enabled);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int setInputMethodEnabledGlobal(boolean enabled) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The global input-method flag is sent as 1 or 0; it is separate from the IME
                    // choice made by setCurrentIME.
                    data.writeInt(enabled ? 1 : 0);
                    if (!mRemote.transact(Stub.TRANSACTION_setInputMethodEnabledGlobal, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setInputMethodEnabledGlobal(enabled);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getDetectiveShimmerState(IntValue value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!mRemote.transact(Stub.TRANSACTION_getDetectiveShimmerState, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getDetectiveShimmerState(value);
                    }
                    reply.readException();
                    int result = reply.readInt();
                    // The state int arrives in the caller's IntValue holder.
                    if (reply.readInt() != 0) {
                        value.readFromParcel(reply);
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int checkGeneralPwd(String pwd, BooleanValue value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Sends the password and receives the outcome in value. Callers read value for
                    // the match and the return int for the call's status.
                    data.writeString(pwd);
                    if (!mRemote.transact(Stub.TRANSACTION_checkGeneralPwd, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().checkGeneralPwd(pwd, value);
                    }
                    reply.readException();
                    int result = reply.readInt();
                    if (reply.readInt() != 0) {
                        value.readFromParcel(reply);
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int checkRestrictedAppPwd(String pwd, BooleanValue value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Same shape as checkGeneralPwd but under its own code, so the service checks
                    // the restricted-app password instead.
                    data.writeString(pwd);
                    if (!mRemote.transact(Stub.TRANSACTION_checkRestrictedAppPwd, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().checkRestrictedAppPwd(pwd, value);
                    }
                    reply.readException();
                    int result = reply.readInt();
                    if (reply.readInt() != 0) {
                        value.readFromParcel(reply);
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int setSelfExamTimeSlotEnable(boolean enable) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The enable flag is sent as 1 or 0 under its own code, independent of the
                    // times set by setSelfExamTimeSlot.
                    data.writeInt(enable ? 1 : 0);
                    if (!mRemote.transact(Stub.TRANSACTION_setSelfExamTimeSlotEnable, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setSelfExamTimeSlotEnable(enable);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int setSelfExamTimeSlot(String startTime, String endTime) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Start time first and end time second, in the same order the Stub reads them
                    // and getSelfExamTimeSlot returns them.
                    data.writeString(startTime);
                    data.writeString(endTime);
                    if (!mRemote.transact(Stub.TRANSACTION_setSelfExamTimeSlot, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setSelfExamTimeSlot(startTime, endTime);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getSelfExamTimeSlotEnable(BooleanValue value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!mRemote.transact(Stub.TRANSACTION_getSelfExamTimeSlotEnable, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getSelfExamTimeSlotEnable(value);
                    }
                    reply.readException();
                    int result = reply.readInt();
                    // The on/off state of the time slot is copied into the caller's BooleanValue.
                    if (reply.readInt() != 0) {
                        value.readFromParcel(reply);
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getSelfExamTimeSlot(StringValue startTime, StringValue endTime) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!mRemote.transact(Stub.TRANSACTION_getSelfExamTimeSlot, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getSelfExamTimeSlot(startTime, endTime);
                    }
                    reply.readException();
                    int result = reply.readInt();
                    // The reply holds two flagged objects in a row. Each flag is checked before
                    // its own object, so startTime must be read fully before the second flag is
                    // read; otherwise the remaining fields would be misread.
                    if (reply.readInt() != 0) {
                        startTime.readFromParcel(reply);
                    }
                    if (reply.readInt() != 0) {
                        endTime.readFromParcel(reply);
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int setBootWizardItems(List<String> items) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The String list is written with a length prefix; the Stub rebuilds it as a
                    // new list, so later changes to items by the caller do not reach the service.
                    data.writeStringList(items);
                    if (!mRemote.transact(Stub.TRANSACTION_setBootWizardItems, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setBootWizardItems(items);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getBootWizardItems(List<StringValue> items) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!mRemote.transact(Stub.TRANSACTION_getBootWizardItems, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getBootWizardItems(items);
                    }
                    reply.readException();
                    int result = reply.readInt();
                    // Items come back as StringValue holders, not as plain Strings, unlike the
                    // list given to setBootWizardItems.
                    reply.readTypedList(items, StringValue.CREATOR);
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int setDefaultTimeFormat24Hour(boolean enabled) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The 24-hour default is sent as 1 or 0.
                    data.writeInt(enabled ? 1 : 0);
                    if (!mRemote.transact(Stub.TRANSACTION_setDefaultTimeFormat24Hour, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setDefaultTimeFormat24Hour(enabled);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int isDefaultTimeFormat24Hour(BooleanValue value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!mRemote.transact(Stub.TRANSACTION_isDefaultTimeFormat24Hour, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isDefaultTimeFormat24Hour(value);
                    }
                    reply.readException();
                    int result = reply.readInt();
                    // Fills value with whether the 24-hour format is the default.
                    if (reply.readInt() != 0) {
                        value.readFromParcel(reply);
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int setLockScreenWhenBootEnabled(boolean enabled) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The boot-lock flag is sent as 1 or 0 under its own code.
                    data.writeInt(enabled ? 1 : 0);
                    if (!mRemote.transact(Stub.TRANSACTION_setLockScreenWhenBootEnabled, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setLockScreenWhenBootEnabled(enabled);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int isLockScreenWhenBootEnabled(BooleanValue value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!mRemote.transact(Stub.TRANSACTION_isLockScreenWhenBootEnabled, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isLockScreenWhenBootEnabled(value);
                    }
                    reply.readException();
                    int result = reply.readInt();
                    // Fills value with the boot-lock flag; the return int is still only the result
                    // code.
                    if (reply.readInt() != 0) {
                        value.readFromParcel(reply);
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int setSettingDateTimeVisible(boolean enabled) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The visibility flag is sent as 1 or 0.
                    data.writeInt(enabled ? 1 : 0);
                    if (!mRemote.transact(Stub.TRANSACTION_setSettingDateTimeVisible, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setSettingDateTimeVisible(enabled);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int isSettingDateTimeVisible(BooleanValue value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!mRemote.transact(Stub.TRANSACTION_isSettingDateTimeVisible, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isSettingDateTimeVisible(value);
                    }
                    reply.readException();
                    int result = reply.readInt();
                    // Fills value with the visibility flag of the date and time setting.
                    if (reply.readInt() != 0) {
                        value.readFromParcel(reply);
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int setSettingsFragmentPwd(Map pwdMap) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // writeMap writes each entry with writeValue, so every key and value must be a
                    // type Parcel can marshal, or the write throws before transact is reached.
                    data.writeMap(pwdMap);
                    if (!mRemote.transact(Stub.TRANSACTION_setSettingsFragmentPwd, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setSettingsFragmentPwd(pwdMap);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int checkSettingsFragmentPwd(String type, String param, BooleanValue value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Writes type and then param; the Stub reads both before it creates the
                    // BooleanValue it returns.
                    data.writeString(type);
                    data.writeString(param);
                    if (!mRemote.transact(Stub.TRANSACTION_checkSettingsFragmentPwd, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().checkSettingsFragmentPwd(type, param, value);
                    }
                    reply.readException();
                    int result = reply.readInt();
                    if (reply.readInt() != 0) {
                        value.readFromParcel(reply);
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int setDetectiveShimmerDelay(int delay) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The delay is written unchanged.
                    data.writeInt(delay);
                    if (!mRemote.transact(Stub.TRANSACTION_setDetectiveShimmerDelay, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setDetectiveShimmerDelay(delay);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getDetectiveShimmerDelay(IntValue delay) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!mRemote.transact(Stub.TRANSACTION_getDetectiveShimmerDelay, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getDetectiveShimmerDelay(delay);
                    }
                    reply.readException();
                    int result = reply.readInt();
                    // The delay comes back inside the caller's IntValue holder.
                    if (reply.readInt() != 0) {
                        delay.readFromParcel(reply);
                    }
                    return result;
                } finally {
                    // Returns data to the pool last, as every method here does; a new method must
                    // keep both recycles in its finally block.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * 空实现，所有方法均返回0
     */
    class Default implements USetting {
        @Override
        public IBinder asBinder() {
            // Default has no Binder of its own, so asBinder gives null; it is meant for in-process
            // use, such as the fallback passed to setDefaultImpl.
            return null;
        }

        @Override
        public int checkGeneralPwd(String pwd, BooleanValue value) throws RemoteException {
            // Leaves value untouched, so after a fallback call the caller's BooleanValue keeps
            // whatever state it had before the call.
            return 0;
        }

        @Override
        public int checkRestrictedAppPwd(String pwd, BooleanValue value) throws RemoteException {
            return 0;
        }

        @Override
        public int checkSettingsFragmentPwd(String type, String param, BooleanValue value) throws RemoteException {
            return 0;
        }

        @Override
        public int clearScreenLock() throws RemoteException {
            // Returns 0 without doing anything; as a fallback, this means an unhandled
            // clearScreenLock reports 0 while nothing changes.
            return 0;
        }

        @Override
        public int getAvailableScreenTimeouts(List<IntValue> timeouts) throws RemoteException {
            // Adds nothing to timeouts, so a caller that falls back here gets its list back
            // exactly as it passed it in.
            return 0;
        }

        @Override
        public int getAvailableTimeZones(List<TimeZone> timeZoneList) throws RemoteException {
            return 0;
        }

        @Override
        public int getBootWizardItems(List<StringValue> items) throws RemoteException {
            return 0;
        }

        @Override
        public int getCurrentIME(IMEInfo info) throws RemoteException {
            // The IMEInfo holder is not filled; a caller that relies on its fields after a
            // fallback sees them as they were before the call.
            return 0;
        }

        @Override
        public int getCurrentLockTimeout(IntValue timeout) throws RemoteException {
            return 0;
        }

        @Override
        public int getDetectiveShimmerDelay(IntValue delay) throws RemoteException {
            return 0;
        }

        @Override
        public int getDetectiveShimmerState(IntValue value) throws RemoteException {
            return 0;
        }

        @Override
        public int getEMVAuthInfo(int tag, StringValue value) throws RemoteException {
            // The tag is ignored and value is not filled, so the only information a caller gets
            // back is the 0 result.
            return 0;
        }

        @Override
        public int getInstalledIMEList(List<IMEInfo> imeList) throws RemoteException {
            return 0;
        }

        @Override
        public int getLanguageList(List<LanguageInfo> languageInfos) throws RemoteException {
            return 0;
        }

        @Override
        public int getLockTimeoutList(List<IntValue> timeout) throws RemoteException {
            return 0;
        }

        @Override
        public int getScreenDimDurationLocked(ScreenDimDurationInfo info) throws RemoteException {
            return 0;
        }

        @Override
        public int getScreenSaverActiveDream(ScreenSaverInfo info) throws RemoteException {
            return 0;
        }

        @Override
        public int getScreenSaverDreamInfos(List<ScreenSaverInfo> infos) throws RemoteException {
            return 0;
        }

        @Override
        public int getScreenSaverWhenToDreamSetting(IntValue value) throws RemoteException {
            return 0;
        }

        @Override
        public int getScreenTimeout(IntValue timeout) throws RemoteException {
            return 0;
        }

        @Override
        public int getSelfExamTime(StringValue time) throws RemoteException {
            return 0;
        }

        @Override
        public int getSelfExamTimeSlot(StringValue startTime, StringValue endTime) throws RemoteException {
            // Neither startTime nor endTime is filled, so both holders keep their previous
            // contents.
            return 0;
        }

        @Override
        public int getSelfExamTimeSlotEnable(BooleanValue value) throws RemoteException {
            return 0;
        }

        @Override
        public int getTimeZone(TimeZone timeZone) throws RemoteException {
            return 0;
        }

        @Override
        public int grantAppScreenCapture(String pkgName) throws RemoteException {
            return 0;
        }

        @Override
        public int isDefaultTimeFormat24Hour(BooleanValue value) throws RemoteException {
            return 0;
        }

        @Override
        public int isLockScreenWhenBootEnabled(BooleanValue value) throws RemoteException {
            return 0;
        }

        @Override
        public int isSettingDateTimeVisible(BooleanValue value) throws RemoteException {
            return 0;
        }

        @Override
        public int isUSBDebugEnabled(BooleanValue enabled) throws RemoteException {
            return 0;
        }

        @Override
        public int resetBootAnimation() throws RemoteException {
            return 0;
        }

        @Override
        public int setAccessibilityServiceEnabled(ComponentNameValue value, boolean enable) throws RemoteException {
            // Ignores both the component and the flag; the null component allowed over the wire is
            // accepted here without use.
            return 0;
        }

        @Override
        public int setAirplaneMode(boolean enabled) throws RemoteException {
            return 0;
        }

        @Override
        public int setAutoTimeZoneEnabled(boolean auto) throws RemoteException {
            return 0;
        }

        @Override
        public int setAutomaticTimeEnabled(boolean auto) throws RemoteException {
            return 0;
        }

        @Override
        public int setBootWizardItems(List<String> items) throws RemoteException {
            return 0;
        }

        @Override
        public int setCurrentIME(String pkgName, String className) throws RemoteException {
            return 0;
        }

        @Override
        public int setCustomBootAnimation(String filePath) throws RemoteException {
            return 0;
        }

        @Override
        public int setDefaultTimeFormat24Hour(boolean enabled) throws RemoteException {
            return 0;
        }

        @Override
        public int setDetectiveShimmerDelay(int delay) throws RemoteException {
            return 0;
        }

        @Override
        public int setGeneralPwd(String pwd) throws RemoteException {
            return 0;
        }

        @Override
        public int setInputMethodEnabledGlobal(boolean enabled) throws RemoteException {
            return 0;
        }

        @Override
        public int setLockScreenDisabled(boolean disabled) throws RemoteException {
            return 0;
        }

        @Override
        public int setLockScreenWhenBootEnabled(boolean enabled) throws RemoteException {
            return 0;
        }

        @Override
        public int setLockTimeout(int second) throws RemoteException {
            return 0;
        }

        @Override
        public int setPinLockScreenPassword(String password) throws RemoteException {
            return 0;
        }

        @Override
        public int setRestrictedAppPwd(String pwd) throws RemoteException {
            return 0;
        }

        @Override
        public int setScreenDimDurationLocked(int makeDimTime, int dimDuration) throws RemoteException {
            return 0;
        }

        @Override
        public int setScreenSaverActiveDream(ScreenSaverInfo info) throws RemoteException {
            // A null info is accepted and ignored, as with every argument of this class.
            return 0;
        }

        @Override
        public int setScreenSaverWhenToDream(int mode) throws RemoteException {
            return 0;
        }

        @Override
        public int setScreenTimeout(int millis) throws RemoteException {
            // The timeout argument is ignored; the screen timeout is not changed.
            return 0;
        }

        @Override
        public int setSelfExamTime(int hour, int minute, int second) throws RemoteException {
            return 0;
        }

        @Override
        public int setSelfExamTimeSlot(String startTime, String endTime) throws RemoteException {
            return 0;
        }

        @Override
        public int setSelfExamTimeSlotEnable(boolean enable) throws RemoteException {
            return 0;
        }

        @Override
        public int setSettingDateTimeVisible(boolean enabled) throws RemoteException {
            return 0;
        }

        @Override
        public int setSettingsFragmentPwd(Map pwdMap) throws RemoteException {
            // Accepts any Map, including null, without reading it.
            return 0;
        }

        @Override
        public int setSystemLanguage(String language, String country) throws RemoteException {
            return 0;
        }

        @Override
        public int setSystemTime(long millis) throws RemoteException {
            return 0;
        }

        @Override
        public int setTimeZone(String timeZoneId) throws RemoteException {
            return 0;
        }

        @Override
        public int setUSBDebugEnabled(boolean enabled) throws RemoteException {
            return 0;
        }

        @Override
        public int startScreenSaverDreaming() throws RemoteException {
            // Does nothing and returns 0, the same value every method of Default returns.
            return 0;
        }
    }

    /**
     * 获取可用的时区列表
     *
     * @param timeZoneList 保存时区列表
     * @return 错误码
     */
    int getAvailableTimeZones(List<TimeZone> timeZoneList) throws RemoteException;

    /**
     * 获取系统当前时区
     *
     * @param timeZone 用于保存时区
     * @return 错误码
     */
    int getTimeZone(TimeZone timeZone) throws RemoteException;

    /**
     * 设置系统时区
     *
     * @param timeZoneId 时区ID
     * @return 错误码
     */
    int setTimeZone(String timeZoneId) throws RemoteException;

    /**
     * 设置是否开启自动时区
     *
     * @param auto true开启,false关闭
     * @return 错误码
     */
    int setAutoTimeZoneEnabled(boolean auto) throws RemoteException;

    /**
     * 设置系统自检时间
     *
     * @param hour   自检时
     * @param minute 自检分
     * @param second 自检秒
     * @return 错误码
     */
    int setSelfExamTime(int hour, int minute, int second) throws RemoteException;

    /**
     * 获取设置的系统自检时间
     *
     * @param time 保存自检时间
     * @return 错误码
     */
    int getSelfExamTime(StringValue time) throws RemoteException;

    /**
     * 设置屏幕息屏超时时间
     *
     * @param millis 超时时间
     * @return 错误码
     */
    int setScreenTimeout(int millis) throws RemoteException;

    /**
     * 获取屏幕息屏超时时间
     *
     * @param timeout 用以保存屏幕息屏超时时间
     * @return 错误码
     */
    int getScreenTimeout(IntValue timeout) throws RemoteException;

    /**
     * 获取支持的超时时间列表
     *
     * @param timeouts 用以保存超时时间列表
     * @return 错误码
     */
    int getAvailableScreenTimeouts(List<IntValue> timeouts) throws RemoteException;

    /**
     * 设置系统语言
     *
     * @param language 语言代号
     * @param country  国家/地区代号
     * @return 错误码
     */
    int setSystemLanguage(String language, String country) throws RemoteException;

    /**
     * 获取当前支持的系统语言列表
     *
     * @param languageInfos 保存语言基本信息列表
     * @return 错误码
     */
    int getLanguageList(List<LanguageInfo> languageInfos) throws RemoteException;

    /**
     * 获取当前IME信息
     *
     * @param info 保存IME信息
     * @return 错误码
     */
    int getCurrentIME(IMEInfo info) throws RemoteException;

    /**
     * 设置当前使用的输入法，另见{@link #setInputMethodEnabledGlobal(boolean)}
     *
     * @param pkgName   输入法包名
     * @param className 输入法全类名
     * @return 错误码
     */
    int setCurrentIME(String pkgName, String className) throws RemoteException;

    /**
     * 获取已安装的输入法列表
     *
     * @param imeList 保存已安装的输入法列表
     * @return 错误码
     */
    int getInstalledIMEList(List<IMEInfo> imeList) throws RemoteException;

    /**
     * 设置是否开启自动对时
     *
     * @param auto true开启,false关闭
     * @return 错误码
     */
    int setAutomaticTimeEnabled(boolean auto) throws RemoteException;

    /**
     * 设置自定义开机动画
     *
     * @param filePath 自定义开机动画路径
     * @return 错误码
     */
    int setCustomBootAnimation(String filePath) throws RemoteException;

    /**
     * 恢复原生/默认开机动画
     *
     * @return 错误码
     */
    int resetBootAnimation() throws RemoteException;

    /**
     * 清除屏幕锁设置
     *
     * @return 错误码
     */
    int clearScreenLock() throws RemoteException;

    /**
     * 设置是否禁用屏幕锁
     *
     * @param disabled true禁用屏幕锁，false启用屏幕锁
     * @return 错误码
     */
    int setLockScreenDisabled(boolean disabled) throws RemoteException;

    /**
     * 设置默认PIN屏幕锁密码
     *
     * @param password 默认Pin密码
     * @return 错误码
     */
    int setPinLockScreenPassword(String password) throws RemoteException;

    /**
     * 获取当前锁屏超时时间
     *
     * @param timeout 保存超时时间
     * @return 错误码
     */
    int getCurrentLockTimeout(IntValue timeout) throws RemoteException;

    /**
     * 设置锁屏超时时间
     *
     * @param second 超时时间
     * @return 错误码
     */
    int setLockTimeout(int second) throws RemoteException;

    /**
     * 获取锁屏超时时间设置列表
     *
     * @param timeout 保存参数列表
     * @return 错误码
     */
    int getLockTimeoutList(List<IntValue> timeout) throws RemoteException;

    /**
     * 设置是否启用USB调试
     *
     * @param enabled true启用,false禁用
     * @return 错误码
     */
    int setUSBDebugEnabled(boolean enabled) throws RemoteException;

    /**
     * 判断USB调试是否启用
     *
     * @param enabled 保存值
     * @return 错误码
     */
    int isUSBDebugEnabled(BooleanValue enabled) throws RemoteException;

    /**
     * 设置系统时间
     *
     * @param millis 毫秒级时间
     * @return 错误码
     */
    int setSystemTime(long millis) throws RemoteException;

    /**
     * 获取EMV认证信息
     *
     * @return 错误码
     */
    int getEMVAuthInfo(int tag, StringValue value) throws RemoteException;

    /**
     * 设置常规密码
     *
     * @return 错误码
     */
    int setGeneralPwd(String pwd) throws RemoteException;

    /**
     * @return 错误码
     */
    int setRestrictedAppPwd(String pwd) throws RemoteException;

    /**
     * @return 错误码
     */
    int getScreenSaverActiveDream(ScreenSaverInfo info) throws RemoteException;

    /**
     * @return 错误码
     */
    int setScreenSaverActiveDream(ScreenSaverInfo info) throws RemoteException;

    /**
     * @return 错误码
     */
    int getScreenSaverDreamInfos(List<ScreenSaverInfo> infos) throws RemoteException;

    /**
     * @return 错误码
     */
    int startScreenSaverDreaming() throws RemoteException;

    /**
     * @return 错误码
     */
    int getScreenSaverWhenToDreamSetting(IntValue value) throws RemoteException;

    /**
     * @return 错误码
     */
    int setScreenSaverWhenToDream(int mode) throws RemoteException;

    /**
     * @return 错误码
     */
    int setScreenDimDurationLocked(int makeDimTime, int dimDuration) throws RemoteException;

    /**
     * @return 错误码
     */
    int getScreenDimDurationLocked(ScreenDimDurationInfo info) throws RemoteException;

    /**
     * @return 错误码
     */
    int setAccessibilityServiceEnabled(ComponentNameValue value, boolean enable) throws RemoteException;

    /**
     * @return 错误码
     */
    int grantAppScreenCapture(String pkgName) throws RemoteException;

    /**
     * @return 错误码
     */
    int setAirplaneMode(boolean enabled) throws RemoteException;

    /**
     * @return 错误码
     */
    int setInputMethodEnabledGlobal(boolean enabled) throws RemoteException;

    /**
     * @return 错误码
     */
    int getDetectiveShimmerState(IntValue value) throws RemoteException;

    /**
     * 检查常规密码
     */
    int checkGeneralPwd(String pwd, BooleanValue value) throws RemoteException;

    /**
     * 检查限制性应用程序密码
     *
     * @return 错误码
     */
    int checkRestrictedAppPwd(String pwd, BooleanValue value) throws RemoteException;

    /**
     * 设置自检时间段开关使能
     *
     * @return 错误码
     */
    int setSelfExamTimeSlotEnable(boolean enable) throws RemoteException;

    /**
     * 设置自检时间段
     *
     * @return 错误码
     */
    int setSelfExamTimeSlot(String startTime, String endTime) throws RemoteException;

    /**
     * 获取自检时间段开关使能
     *
     * @return 错误码
     */
    int getSelfExamTimeSlotEnable(BooleanValue value) throws RemoteException;

    /**
     * 获取自检时间段
     *
     * @return 错误码
     */
    int getSelfExamTimeSlot(StringValue startTime, StringValue endTime) throws RemoteException;

    /**
     * 设置启动向导项
     *
     * @return 错误码
     */
    int setBootWizardItems(List<String> items) throws RemoteException;

    /**
     * 获取启动向导项
     *
     * @return 错误码
     */
    int getBootWizardItems(List<StringValue> items) throws RemoteException;

    /**
     * 设置默认时间格式是否为24Hour
     *
     * @return 错误码
     */
    int setDefaultTimeFormat24Hour(boolean enabled) throws RemoteException;

    /**
     * 获取默认时间格式是否为24Hour
     *
     * @return 错误码
     */
    int isDefaultTimeFormat24Hour(BooleanValue value) throws RemoteException;

    /**
     * 设置启动时是否加锁屏幕
     *
     * @return 错误码
     */
    int setLockScreenWhenBootEnabled(boolean enabled) throws RemoteException;

    /**
     * 判断启动时是否加锁屏幕
     *
     * @return 错误码
     */
    int isLockScreenWhenBootEnabled(BooleanValue value) throws RemoteException;

    /**
     * 设置日期时间设置是否可见
     *
     * @return 错误码
     */
    int setSettingDateTimeVisible(boolean enabled) throws RemoteException;

    /**
     * 判断日期时间设置是否可见
     *
     * @return 错误码
     */
    int isSettingDateTimeVisible(BooleanValue value) throws RemoteException;

    /**
     * 设置设置片段密码
     *
     * @return 错误码
     */
    int setSettingsFragmentPwd(Map pwdMap) throws RemoteException;

    /**
     * 检查设置片段密码
     *
     * @return 错误码
     */
    int checkSettingsFragmentPwd(String type, String param, BooleanValue value) throws RemoteException;

    /**
     * 设置Detective Shimmer Delay
     *
     * @return 错误码
     */
    int setDetectiveShimmerDelay(int delay) throws RemoteException;

    /**
     * 获取Detective Shimmer Delay
     *
     * @return 错误码
     */
    int getDetectiveShimmerDelay(IntValue delay) throws RemoteException;
}
