package com.solralio.payment_sdk;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Store & Forward data: current SAF totals, pending reversals, the SAF upload state and the
 * last SAF payment.
 */
public abstract class SafData {

    /**
     * Returns current Store & Forward totals, i.e. number and sum of pending SAF transactions in particular currencies.
     */
    public abstract ArrayList<SafTotals> getCurrentSafTotals();

    /**
     * Returns the state of the SAF upload.
     */
    public abstract SafUploadState getSafUploadState();

    /**
     * Returns pending reversal totals.
     */
    public abstract ArrayList<PendingReversalTotals> getPendingReversalTotals();

    /**
     * Returns the payment details of the last SAF transaction.
     */
    public abstract Payment getPayment();

    /**
     * Read-only proxy over native Store & Forward data; every getter asks native code again.
     */
    private static final class CppProxy extends SafData
    {
        /**
         * Non-zero handle to the native data, which must not be used after it has been released.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Construction fails fast on a zero handle, so getters never dereference a null native
            // object.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            // The atomic flag ensures one release even when destroy and finalize race.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            // Releases the native object when the owner never destroyed it.
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public ArrayList<SafTotals> getCurrentSafTotals()
        {
            // Holds one entry per currency; a new list is built on each call.
            return native_getCurrentSafTotals(this.nativeRef);
        }
        private native ArrayList<SafTotals> native_getCurrentSafTotals(long _nativeRef);

        @Override
        public SafUploadState getSafUploadState()
        {
            return native_getSafUploadState(this.nativeRef);
        }
        private native SafUploadState native_getSafUploadState(long _nativeRef);

        @Override
        public ArrayList<PendingReversalTotals> getPendingReversalTotals()
        {
            return native_getPendingReversalTotals(this.nativeRef);
        }
        private native ArrayList<PendingReversalTotals> native_getPendingReversalTotals(long _nativeRef);

        @Override
        public Payment getPayment()
        {
            return native_getPayment(this.nativeRef);
        }
        private native Payment native_getPayment(long _nativeRef);
    }
}
