/*
 * Declares the native-backed core SDK contract. It covers setup with a listener alone, from a
 * file, from a settings map or with a caller connection, plus listener management, device
 * selection, teardown, manager access and sending responses to events. Instance calls go through
 * the private proxy, which passes its native handle to a matching native method. Static helpers
 * for creation, logging and version lookup take no handle and call static natives directly. The
 * proxy frees its native object at most once, through destroy or finalization.
 */
package com.solralio.payment_sdk;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * This class is package-private, so code outside this package cannot name the type.
 */
abstract class PaymentSdkInterface {
    /**
     * The four initialize variants differ only in where settings come from, and each passes its
     * listener to native code with the call.
     */
    abstract public void initialize(CommerceListener2 listener);

    abstract public void initializeFromFile(CommerceListener2 listener, String filePath);

    /**
     * Settings are a String-to-String HashMap handed to native code as one object, and Java does
     * not validate its keys or values.
     */
    abstract public void initializeFromValues(CommerceListener2 listener, HashMap<String,String> settings);

    /**
     * Adds a caller-provided ConnectionInterface, which goes to native code together with the
     * settings.
     */
    abstract public void initializeWithConnection(CommerceListener2 listener, HashMap<String,String> settings, ConnectionInterface connection);

    abstract public void displayConfiguration(CommerceListener2 configurationListener);

    /**
     * addListener and removeListener pass the listener object itself, and native code decides how
     * duplicates are kept and how a listener is matched on removal.
     */
    abstract public void addListener(CommerceListener2 listener);

    abstract public void removeListener(CommerceListener2 listener);

    abstract public PsdkDeviceInformation getDeviceInformation();

    /**
     * tearDown forwards without touching the destroyed flag, so the proxy's native object stays
     * allocated until destroy or finalization runs.
     */
    abstract public void tearDown();

    abstract public AccessibilityManager getAccessibilityManager();

    abstract public ConnectionManager getConnectionManager();

    abstract public TransactionManager getTransactionManager();

    abstract public ScannerManager getScannerManager();

    /**
     * keep_connection is passed through unchanged together with the chosen device's information.
     */
    abstract public void UseDevice(PsdkDeviceInformation deviceInformation, boolean keep_connection);

    /**
     * Unlike the void setup calls, this returns a Status produced by native code.
     */
    abstract public Status sendEventResponse(CommerceResponse eventResponse);

    /**
     * Creation goes through a static native that receives the platform context, and the returned
     * object is whatever native code builds.
     */
    public static PaymentSdkInterface create(PlatformContextInterface pci) {
        return CppProxy.create(pci);
    }

    /**
     * The logging and version helpers are static and need no SDK instance.
     */
    public static void logMessage(PsdkLogLevel level, String message) {
        CppProxy.logMessage(level, message);
    }

    public static void configureLogLevel(PsdkLogLevel level) {
        CppProxy.configureLogLevel(level);
    }

    public static String getVersion() {
        return CppProxy.getVersion();
    }

    /**
     * Returns the native boolean unchanged, and size is a long passed as given, with no Java-side
     * check for zero or negative values.
     */
    public static boolean configureLogFile(String filepath, long size) {
        return CppProxy.configureLogFile(filepath, size);
    }

    /**
     * Adds a count next to size; both longs reach native code unchecked, and the boolean result
     * comes back as is.
     */
    public static boolean configureLogFileWithRotation(String filepath, long size, long count) {
        return CppProxy.configureLogFileWithRotation(filepath, size, count);
    }

    private static final class CppProxy extends PaymentSdkInterface {
        /**
         * Uses the same handle-and-flag pair as the other proxies: a non-zero handle that is
         * released once.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // A zero handle is rejected here so that no native call ever receives it.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy() {
            boolean destroyed = this.destroyed.getAndSet(true);
            // getAndSet makes release happen once: the first caller sees false and frees, and
            // later callers see true and skip.
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws Throwable {
            // Serves as a fallback release at garbage collection, and after an explicit destroy it
            // does nothing native.
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void initialize(CommerceListener2 listener) {
            // Every instance override follows this form, with the stored handle first and then the
            // caller's arguments in their declared order.
            native_initialize(this.nativeRef, listener);
        }
        private native void native_initialize(long _nativeRef, CommerceListener2 listener);

        @Override
        public void initializeFromFile(CommerceListener2 listener, String filePath) {
            native_initializeFromFile(this.nativeRef, listener, filePath);
        }
        private native void native_initializeFromFile(long _nativeRef, CommerceListener2 listener, String filePath);

        @Override
        public void initializeFromValues(CommerceListener2 listener, HashMap<String,String> settings) {
            native_initializeFromValues(this.nativeRef, listener, settings);
        }
        private native void native_initializeFromValues(long _nativeRef, CommerceListener2 listener, HashMap<String,String> settings);

        @Override
        public void initializeWithConnection(CommerceListener2 listener, HashMap<String,String> settings, ConnectionInterface connection) {
            native_initializeWithConnection(this.nativeRef, listener, settings, connection);
        }
        private native void native_initializeWithConnection(long _nativeRef, CommerceListener2 listener, HashMap<String,String> settings, ConnectionInterface connection);

        @Override
        public void displayConfiguration(CommerceListener2 configurationListener) {
            native_displayConfiguration(this.nativeRef, configurationListener);
        }
        private native void native_displayConfiguration(long _nativeRef, CommerceListener2 configurationListener);

        @Override
        public void addListener(CommerceListener2 listener) {
            native_addListener(this.nativeRef, listener);
        }
        private native void native_addListener(long _nativeRef, CommerceListener2 listener);

        @Override
        public void removeListener(CommerceListener2 listener) {
            native_removeListener(this.nativeRef, listener);
        }
        private native void native_removeListener(long _nativeRef, CommerceListener2 listener);

        @Override
        public PsdkDeviceInformation getDeviceInformation() {
            return native_getDeviceInformation(this.nativeRef);
        }
        private native PsdkDeviceInformation native_getDeviceInformation(long _nativeRef);

        @Override
        public void tearDown() {
            native_tearDown(this.nativeRef);
        }
        private native void native_tearDown(long _nativeRef);

        @Override
        public AccessibilityManager getAccessibilityManager() {
            return native_getAccessibilityManager(this.nativeRef);
        }
        private native AccessibilityManager native_getAccessibilityManager(long _nativeRef);

        @Override
        public ConnectionManager getConnectionManager() {
            return native_getConnectionManager(this.nativeRef);
        }
        private native ConnectionManager native_getConnectionManager(long _nativeRef);

        @Override
        public TransactionManager getTransactionManager() {
            // Each manager getter asks native code anew, and the proxy holds no cached managers.
            return native_getTransactionManager(this.nativeRef);
        }
        private native TransactionManager native_getTransactionManager(long _nativeRef);

        @Override
        public ScannerManager getScannerManager() {
            return native_getScannerManager(this.nativeRef);
        }
        private native ScannerManager native_getScannerManager(long _nativeRef);

        @Override
        public void UseDevice(PsdkDeviceInformation deviceInformation, boolean keep_connection) {
            native_UseDevice(this.nativeRef, deviceInformation, keep_connection);
        }
        private native void native_UseDevice(long _nativeRef, PsdkDeviceInformation deviceInformation, boolean keep_connection);

        @Override
        public Status sendEventResponse(CommerceResponse eventResponse) {
            return native_sendEventResponse(this.nativeRef, eventResponse);
        }
        private native Status native_sendEventResponse(long _nativeRef, CommerceResponse eventResponse);

        /**
         * The static natives take no handle; create in particular runs before any handle exists.
         */
        public static native PaymentSdkInterface create(PlatformContextInterface pci);

        public static native void logMessage(PsdkLogLevel level, String message);

        public static native void configureLogLevel(PsdkLogLevel level);

        public static native String getVersion();

        public static native boolean configureLogFile(String filepath, long size);

        public static native boolean configureLogFileWithRotation(String filepath, long size, long count);
    }
}
