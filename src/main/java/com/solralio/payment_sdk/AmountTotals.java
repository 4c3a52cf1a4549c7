/*
 * Defines a mutable set of payment amounts: subtotal, tax, gratuity, fees, POS total adjustment,
 * donation, cashback, total and per-code taxes, all kept in native memory. The abstract class is
 * the public surface. Its only concrete subclass here, CppProxy, holds a native handle and
 * forwards each getter and mutator to a matching native method, so no arithmetic or validation
 * happens in Java. Instances come from create, which delegates to a static native factory, and the
 * handle is released once, through _djinni_private_destroy or from finalize.
 */
package com.solralio.payment_sdk;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AmountTotals {
    public abstract Decimal getSubtotal();

    public abstract Decimal getTax();

    public abstract Decimal getGratuity();

    public abstract Decimal getFees();

    public abstract Decimal getPosTotalAdjustment();

    public abstract Decimal getDonation();

    public abstract Decimal getCashback();

    public abstract Decimal getTotal();

    public abstract boolean isUnset();

    public abstract HashMap<String,Decimal> getTaxesWithCodes();

    /**
     * The seven Decimal arguments are positional and share one type, so every call must keep the
     * order subtotal, tax, gratuity, fees, posTotalAdjustment, donation, cashback. The compiler
     * will not catch a swap, and addAmounts and subtractAmounts use the same order.
     */
    public abstract void setWithAmounts(
            Decimal subtotal,
            Decimal tax,
            Decimal gratuity,
            Decimal fees,
            Decimal posTotalAdjustment,
            Decimal donation,
            Decimal cashback);

      public abstract void setSubtotal(
            Decimal subtotal);

      public abstract void setTax(
            Decimal tax);

      public abstract void setGratuity(
            Decimal gratuity);

      public abstract void setCashback(
            Decimal cashback);

      public abstract  void setFees(
           Decimal fees);

      public abstract  void setDonation(
           Decimal donation);

      /**
       * Java does no arithmetic here, so whether total stays consistent with the other amounts is
       * decided by the native implementation this call forwards to.
       */
      public abstract  void setTotal(
           Decimal total);

      public abstract void setTaxesWithCodes(
           HashMap<String, Decimal> taxesWithCodes);

      /**
       * Takes a single code and amount, whereas setTaxesWithCodes passes a whole map. How a
       * repeated code is combined is left to the native method.
       */
      public abstract void addTaxWithCode(
   String code,
       Decimal taxAmount);

      public abstract void setTaxPercentageForCode(
           String code,
           Decimal percentage);

       public abstract void setTaxPercentage(
           Decimal percentage);

    /**
     * posTotalAdjustment has no setter of its own. It changes only through setWithAmounts,
     * addAmounts and subtractAmounts.
     */
    public abstract void addAmounts(
    Decimal subtotal,
    Decimal tax,
    Decimal gratuity,
    Decimal fees,
    Decimal posTotalAdjustment,
    Decimal donation,
    Decimal cashback);

    public abstract void subtractAmounts(
     Decimal subtotal,
     Decimal tax,
     Decimal gratuity,
     Decimal fees,
     Decimal posTotalAdjustment,
     Decimal donation,
     Decimal cashback);

    /**
     * Static factory and the only way shown to get an instance, since CppProxy is private.
     * withDefaults is passed straight to the native create.
     */
    public static AmountTotals create(
        boolean withDefaults) {
        return CppProxy.create(
            withDefaults);
    }


    /**
     * Private proxy bound to one native object through nativeRef. Every override passes that
     * handle as the first argument of its native counterpart.
     */
    private static final class CppProxy extends AmountTotals {
        /**
         * Opaque native handle, fixed for the proxy's lifetime and never zero.
         */
        private final long nativeRef;
        /**
         * Guards release. getAndSet flips the flag atomically, so only the first caller of
         * _djinni_private_destroy reaches nativeDestroy, even when an explicit call and finalize
         * race.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // Rejects a zero handle up front, so no proxy is ever built around an empty reference.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        /**
         * Releases the native object at most once. No method reads destroyed before forwarding, so
         * callers must finish all use of this instance before calling it.
         */
        public void _djinni_private_destroy() {
            if (!destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        /**
         * Fallback release when the proxy is garbage collected. After an earlier explicit destroy,
         * the flag makes this a no-op. super.finalize still runs afterward to keep the Object
         * contract.
         */
        protected void finalize() throws Throwable {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public Decimal getSubtotal() {
            // Getters cache nothing in Java. Each call crosses to native code again and passes
            // nativeRef.
            return native_getSubtotal(this.nativeRef);
        }
        private native Decimal native_getSubtotal(long _nativeRef);

        @Override
        public Decimal getTax() {
            return native_getTax(this.nativeRef);
        }
        private native Decimal native_getTax(long _nativeRef);

        @Override
        public Decimal getGratuity() {
            return native_getGratuity(this.nativeRef);
        }
        private native Decimal native_getGratuity(long _nativeRef);

        @Override
        public Decimal getFees() {
            return native_getFees(this.nativeRef);
        }
        private native Decimal native_getFees(long _nativeRef);

        @Override
        public Decimal getPosTotalAdjustment() {
            return native_getPosTotalAdjustment(this.nativeRef);
        }
        private native Decimal native_getPosTotalAdjustment(long _nativeRef);

        @Override
        public Decimal getDonation() {
            return native_getDonation(this.nativeRef);
        }
        private native Decimal native_getDonation(long _nativeRef);

        @Override
        public Decimal getCashback() {
            return native_getCashback(this.nativeRef);
        }
        private native Decimal native_getCashback(long _nativeRef);

        @Override
        public Decimal getTotal() {
            return native_getTotal(this.nativeRef);
        }
        private native Decimal native_getTotal(long _nativeRef);

        @Override
        public boolean isUnset() {
            return native_isUnset(this.nativeRef);
        }
        private native boolean native_isUnset(long _nativeRef);

        @Override
        public HashMap<String, Decimal> getTaxesWithCodes() {
            // The map is returned from native code on each call. To change taxes, use
            // setTaxesWithCodes or addTaxWithCode, which forward to native state.
            return native_getTaxesWithCodes(this.nativeRef);
        }
        private native HashMap<String, Decimal> native_getTaxesWithCodes(long _nativeRef);

        @Override
        public void setWithAmounts(
                Decimal subtotal,
                Decimal tax,
                Decimal gratuity,
                Decimal fees,
                Decimal posTotalAdjustment,
                Decimal donation,
                Decimal cashback) {
            // Forwards all seven amounts in their declared order. The native signature below must
            // keep that same order, or values land in the wrong fields.
            native_setWithAmounts(
                    this.nativeRef,
                    subtotal,
                    tax,
                    gratuity,
                    fees,
                    posTotalAdjustment,
                    donation,
                    cashback);
        }
        private native void native_setWithAmounts(
                long _nativeRef,
                Decimal subtotal,
                Decimal tax,
                Decimal gratuity,
                Decimal fees,
                Decimal posTotalAdjustment,
                Decimal donation,
                Decimal cashback);

        @Override
        public void setSubtotal(Decimal subtotal) {
            native_setSubtotal(
                    this.nativeRef,
                    subtotal);
        }
        private native void native_setSubtotal(
                long _nativeRef,
                Decimal subtotal);

        @Override
        public void setTax(Decimal tax) {
            native_setTax(
                    this.nativeRef,
                    tax);
        }
        private native void native_setTax(
                long _nativeRef,
                Decimal tax);

        @Override
        public void setGratuity(Decimal gratuity) {
            native_setGratuity(
                    this.nativeRef,
                    gratuity);
        }
        private native void native_setGratuity(
                long _nativeRef,
                Decimal gratuity);

        @Override
        public void setCashback(Decimal cashback) {
            native_setCashback(
                    this.nativeRef,
                    cashback);
        }
        private native void native_setCashback(
                long _nativeRef,
                Decimal cashback);

        @Override
        public void setFees(Decimal fees) {
            native_setFees(
                    this.nativeRef,
                    fees);
        }
        private native void native_setFees(
                long _nativeRef,
                Decimal fees);

        @Override
        public void setDonation(Decimal donation) {
            native_setDonation(
                    this.nativeRef,
                    donation);
        }
        private native void native_setDonation(
                long _nativeRef,
                Decimal donation);

        @Override
        public void setTotal(Decimal total) {
            native_setTotal(
                    this.nativeRef,
                    total);
        }
        private native void native_setTotal(
                long _nativeRef,
                Decimal total);

        @Override
        public void setTaxesWithCodes(HashMap<String, Decimal> taxesWithCodes) {
            native_setTaxesWithCodes(
                    this.nativeRef,
                    taxesWithCodes);
        }
        private native void native_setTaxesWithCodes(
                long _nativeRef,
                HashMap<String, Decimal> taxesWithCodes);

        @Override
        public void addTaxWithCode(String code, Decimal taxAmount) {
            native_addTaxWithCode(
                    this.nativeRef,
                    code,
                    taxAmount);
        }
        private native void native_addTaxWithCode(
                long _nativeRef,
                String code,
                Decimal taxAmount);

        @Override
        public void setTaxPercentageForCode(
                String code,
                Decimal percentage) {
            // Code and percentage are forwarded unchanged. Java neither converts the percentage
            // nor checks its range.
            native_setTaxPercentageForCode(
                    this.nativeRef,
                    code,
                    percentage);
        }
        private native void native_setTaxPercentageForCode(
                long _nativeRef,
                String code,
                Decimal percentage);


        @Override
        public void setTaxPercentage(Decimal percentage) {
            native_setTaxPercentage(
                    this.nativeRef,
                    percentage);
        }
        private native void native_setTaxPercentage(
                long _nativeRef,
                Decimal percentage);


        @Override
        public void addAmounts(
                Decimal subtotal,
                Decimal tax,
                Decimal gratuity,
                Decimal fees,
                Decimal posTotalAdjustment,
                Decimal donation,
                Decimal cashback) {
            // Same seven-argument shape as setWithAmounts. Any arithmetic, rounding or overflow
            // handling happens natively.
            native_addAmounts(
                    this.nativeRef,
                    subtotal,
                    tax,
                    gratuity,
                    fees,
                    posTotalAdjustment,
                    donation,
                    cashback);
        }
        private native void native_addAmounts(
                long _nativeRef,
                Decimal subtotal,
                Decimal tax,
                Decimal gratuity,
                Decimal fees,
                Decimal posTotalAdjustment,
                Decimal donation,
                Decimal cashback);


        @Override
        public void subtractAmounts(
                Decimal subtotal,
                Decimal tax,
                Decimal gratuity,
                Decimal fees,
                Decimal posTotalAdjustment,
                Decimal donation,
                Decimal cashback) {
            native_subtractAmounts(
                    this.nativeRef,
                    subtotal,
                    tax,
                    gratuity,
                    fees,
                    posTotalAdjustment,
                    donation,
                    cashback);
        }
        private native void native_subtractAmounts(
                long _nativeRef,
                Decimal subtotal,
                Decimal tax,
                Decimal gratuity,
                Decimal fees,
                Decimal posTotalAdjustment,
                Decimal donation,
                Decimal cashback);


        /**
         * Static native factory resolved through JNI. The public create above is the Java entry
         * point to it.
         */
        public static native AmountTotals create(
                boolean withDefaults);
    }
}
