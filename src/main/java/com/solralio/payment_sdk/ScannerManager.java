package com.solralio.payment_sdk;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Management interface for the terminal barcode scanner.
 */
public abstract class ScannerManager {

    /**
     * Starts the barcode scanner on the terminal.
     * @param  barcodeConfig - Determines which barcodes and scanning parameters should be used.
     * @return  Result of setting up the scanning process.
     */
    public abstract Status startScanner(BarcodeConfig barcodeConfig);

    /**
     * Attempts to interrupt the scanning process.
     * @return  Result of the stop request.
     */
    public abstract Status stopScanner();

    /**
     * Proxy over the native scanner manager; both calls return a Status for the request only, and
     * scanned data arrives later in a ScannerDataEvent.
     */
    private static final class CppProxy extends ScannerManager
    {
        /**
         * Non-zero handle to the native manager, which must not be used after release.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is refused, so no scanner call is ever made on a null native object.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            // The atomic flag keeps the native manager from being freed twice.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            // Releases the native manager when the owner never destroyed it.
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public Status startScanner(BarcodeConfig barcodeConfig)
        {
            return native_startScanner(this.nativeRef, barcodeConfig);
        }
        private native Status native_startScanner(long _nativeRef, BarcodeConfig barcodeConfig);

        @Override
        public Status stopScanner()
        {
            // This only asks native code to stop scanning; the returned Status shows whether the
            // request was accepted.
            return native_stopScanner(this.nativeRef);
        }
        private native Status native_stopScanner(long _nativeRef);
    }
}
