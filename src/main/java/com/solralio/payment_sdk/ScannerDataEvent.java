package com.solralio.payment_sdk;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Event carrying data read by the scanner.
 */
public abstract class ScannerDataEvent {

    /**
     * Constant string describing type of this event delivered to POS.
     */
    public final static String SCANNER_DATA_RECEIVED = "SCANNER_DATA_RECEIVED";

    /**
     * Returns a message string containing meaningful description of the status.
     */
    public abstract String getMessage();

    /**
     * Returns the event type.
     */
    public abstract String getType();

    /**
     * Returns status code.
     */
    public abstract int getStatus();

    /**
     * Returns scanned data as string.
     */
    public abstract String getDataAsString();

    /**
     * Returns scanned data as array of bytes.
     */
    public abstract byte[] getDataAsBinary();

    /**
     * Returns code format (i.e. QR Code, EAN128 etc.).
     */
    public abstract ScannerBarcodeFormatEnum getFormat();

    /**
     * Proxy over a native scanner event; the data is read from native code on each call.
     */
    private static final class CppProxy extends ScannerDataEvent
    {
        /**
         * Non-zero handle to the native event, released exactly once.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is refused, so no native getter receives zero.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            // Only the first caller reaches nativeDestroy, which prevents a double release.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            // Fallback release for events whose owner never destroyed them.
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public String getMessage()
        {
            return native_getMessage(this.nativeRef);
        }
        private native String native_getMessage(long _nativeRef);

        @Override
        public String getType()
        {
            return native_getType(this.nativeRef);
        }
        private native String native_getType(long _nativeRef);

        @Override
        public int getStatus()
        {
            return native_getStatus(this.nativeRef);
        }
        private native int native_getStatus(long _nativeRef);

        @Override
        public String getDataAsString()
        {
            // Gives the same scan as getDataAsBinary; use the byte form when the content may not
            // be text.
            return native_getDataAsString(this.nativeRef);
        }
        private native String native_getDataAsString(long _nativeRef);

        @Override
        public byte[] getDataAsBinary()
        {
            // A new array may be produced on each call, so callers should not expect the same
            // instance back.
            return native_getDataAsBinary(this.nativeRef);
        }
        private native byte[] native_getDataAsBinary(long _nativeRef);

        @Override
        public ScannerBarcodeFormatEnum getFormat()
        {
            return native_getFormat(this.nativeRef);
        }
        private native ScannerBarcodeFormatEnum native_getFormat(long _nativeRef);
    }
}
