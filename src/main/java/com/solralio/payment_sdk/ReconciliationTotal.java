/*
 * Reports one group of reconciliation totals, broken down by transaction type, payment type and
 * card brand, through abstract getters. The only implementation here is a private proxy that holds
 * a native handle; each getter passes that handle to a matching native method and returns its
 * result unchanged. The handle is released once, either by an explicit destroy call or when the
 * proxy is finalized.
 */
package com.solralio.payment_sdk;

import java.util.concurrent.atomic.AtomicBoolean;

/** Contains value totals. */
public abstract class ReconciliationTotal {
    /** The transaction type. */
    public abstract TransactionType getTransactionType();

    /** The payment type. */
    public abstract PaymentType getPaymentType();

    /** The total amount. */
    public abstract Decimal getAmount();

    /** The total cashback amount. */
    public abstract Decimal getCashbackAmount();

    /** The total tip amount. */
    public abstract Decimal getTipAmount();

    /** The total charge amount. */
    public abstract Decimal getChargeTotalAmount();

    /** The request command. */
    public abstract String getRequestCommand();

    /** The total number of transactions. */
    public abstract int getCount();

    /** The status of this total. */
    public abstract int getStatus();

    /** Additional details for status codes. */
    public abstract String getMessage();

    /** The ID of the corresponding totals group. */
    public abstract String getTotalsGroupId();

    /** The card brand. */
    public abstract String getCardBrand();

    /**
     * Private and final, so the native-backed proxy is the only subclass defined here; callers see
     * only the abstract type.
     */
    private static final class CppProxy extends ReconciliationTotal
    {
        /**
         * Opaque handle to the native object; it is fixed at construction and passed to every
         * native call.
         */
        private final long nativeRef;
        /**
         * Flips to true on the first destroy so the native release runs at most once.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is rejected with a RuntimeException, so every later native call
            // receives a nonzero reference.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void _djinni_private_destroy()
        {
            // getAndSet returns the old value atomically, so if an explicit destroy and the
            // finalizer both run, only the first caller sees false and calls nativeDestroy.
            if(!destroyed.getAndSet(true)) nativeDestroy(this.nativeRef);
        }
        /**
         * Acts as a fallback release when the proxy is garbage-collected without an explicit
         * destroy; the flag keeps it from releasing a second time.
         */
        protected void finalize() throws Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public TransactionType getTransactionType()
        {
            return native_getTransactionType(this.nativeRef);
        }

        @Override
        public PaymentType getPaymentType()
        {
            return native_getPaymentType(this.nativeRef);
        }

        @Override
        public Decimal getAmount()
        {
            return native_getAmount(this.nativeRef);
        }

        @Override
        public Decimal getCashbackAmount()
        {
            return native_getCashbackAmount(this.nativeRef);
        }

        @Override
        public Decimal getTipAmount()
        {
            return native_getTipAmount(this.nativeRef);
        }

        @Override
        public Decimal getChargeTotalAmount()
        {
            return native_getChargeTotalAmount(this.nativeRef);
        }

        @Override
        public String getRequestCommand()
        {
            return native_getRequestCommand(this.nativeRef);
        }

        /**
         * The count comes back as a Java int straight from the native side; no range check or
         * conversion is done here.
         */
        @Override
        public int  getCount()
        {
            return native_getCount(this.nativeRef);
        }

        @Override
        public int  getStatus()
        {
            return native_getStatus(this.nativeRef);
        }

        @Override
        public String getMessage()
        {
            return native_getMessage(this.nativeRef);
        }

        @Override
        public String getTotalsGroupId()
        {
            return native_getTotalsGroupId(this.nativeRef);
        }

        @Override
        public String getCardBrand()
        {
            return native_getCardBrand(this.nativeRef);
        }

        /**
         * Each native method takes the stored handle and produces the value for the getter of the
         * same name; nativeDestroy is the only one that releases the handle.
         */
        private native void nativeDestroy(long nativeRef);
        private native TransactionType native_getTransactionType(long _nativeRef);
        private native PaymentType native_getPaymentType(long _nativeRef);
        private native Decimal native_getAmount(long _nativeRef);
        private native Decimal native_getCashbackAmount(long _nativeRef);
        private native Decimal native_getTipAmount(long _nativeRef);
        private native Decimal native_getChargeTotalAmount(long _nativeRef);
        private native String    native_getRequestCommand(long _nativeRef);
        private native int   native_getCount(long _nativeRef);
        private native int   native_getStatus(long _nativeRef);
        private native String    native_getMessage(long _nativeRef);
        private native String    native_getTotalsGroupId(long _nativeRef);
        private native String    native_getCardBrand(long _nativeRef);
    }
}
