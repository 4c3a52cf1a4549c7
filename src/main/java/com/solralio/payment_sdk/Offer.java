/*
 * Models one offer tied to a basket line item as an abstract Java type whose state lives in a
 * native object. Every accessor is abstract, and the private proxy subclass implements each one by
 * passing its stored native handle and any argument to a matching native method. Reads and writes
 * therefore go straight to the native object, and the proxy keeps no Java copy of the fields.
 * Instances come from the static create factory, which defers to a native function. The proxy
 * releases its native object once, either through its explicit destroy method or when the garbage
 * collector finalizes it.
 */
package com.solralio.payment_sdk;

import java.util.concurrent.atomic.AtomicBoolean;

/** basic structure of offer */
public abstract class Offer {

    /**
     * This first group of accessors holds the line-item side of the offer: identity, position,
     * display text, product identifiers and money values, with getters and setters mirrored one to
     * one.
     */
    public abstract String getBasketItemId();

    /**
     * Sequence and display order are plain ints, and nothing on the Java side checks their range
     * or uniqueness.
     */
    public abstract int getSequence();

    public abstract int getDisplayOrder();

    public abstract String getDisplayLine();

    public abstract String getName();

    public abstract String getDescription();

    public abstract String getSku();

    public abstract String getUpc();

    /**
     * Amount and tax are Decimal objects passed across as they are, and Java adds no rounding or
     * null checks.
     */
    public abstract Decimal getAmount();

    public abstract Decimal getTax();

    public abstract boolean getRemoved();

    /**
     * Setters return void, so a caller gets no result value that says whether a write took effect.
     */
    public abstract void setBasketItemId(String basketItemId);

    public abstract void setSequence(int sequence);

    public abstract void setDisplayOrder(int displayOrder);

    public abstract void setDisplayLine(String displayLine);

    public abstract void setName(String name);

    public abstract void setDescription(String description);

    public abstract void setSku(String sku);

    public abstract void setUpc(String upc);

    public abstract void setAmount(Decimal amount);

    public abstract void setTax(Decimal tax);

    public abstract void setRemoved(boolean removed);

    /**
     * AmountTotals is read and written as one whole object, separate from the single amount and
     * tax values above.
     */
    public abstract AmountTotals getAmounts();

    public abstract void setAmounts(AmountTotals amounts);

    /** Id of the offer */
    public abstract String getOfferId();

    /** Type of the offer */
    public abstract OfferType getOfferType();

    /** Status of offer */
    public abstract OfferStatus getOfferStatus();

    /** Is offer refundable? */
    public abstract boolean getOfferRefundable();

    /** Is offer combinable? */
    public abstract boolean getOfferCombinable();

    /** Offer percent discount */
    public abstract Decimal getOfferPercentDiscount();

    /** Offer discount */
    public abstract Decimal getOfferDiscount();

    /** Program Id associated with offer */
    public abstract String getProgramId();

    /** Merchants Offer code */
    public abstract String getMerchantOfferCode();

    /** Product code */
    public abstract String getProductCode();

    /** Associated product code */
    public abstract String getAssociatedProductCode();

    /** Special product code */
    public abstract String getSpecialProductCode();

    /** QR code */
    public abstract String getQrCode();

    /** ID of the basket line items for which offer has been tendered */
    public abstract String getReferenceBasketLineItemId();

    /**
     * These offer-specific setters pair with the documented getters above, and each takes the same
     * type its getter returns.
     */
    public abstract void setOfferId(String offerId);

    public abstract void setOfferType(OfferType offerType);

    public abstract void setOfferStatus(OfferStatus offerStatus);

    public abstract void setOfferRefundable(boolean offerRefundable);

    public abstract void setOfferCombinable(boolean offerCombinable);

    public abstract void setOfferPercentDiscount(Decimal offerPercentDiscount);

    public abstract void setOfferDiscount(Decimal offerDiscount);

    public abstract void setProgramId(String programId);

    public abstract void setMerchantOfferCode(String merchantOfferCode);

    public abstract void setProductCode(String productCode);

    public abstract void setAssociatedProductCode(String associatedProductCode);

    public abstract void setSpecialProductCode(String specialProductCode);

    public abstract void setQrCode(String qrCode);

    public abstract void setReferenceBasketLineItemId(String referenceBasketLineItemId);

    /**
     * This is the only factory here, and it delegates to the proxy's static native create, so
     * construction and initial field values are decided by native code.
     */
    public static Offer create() {
        return CppProxy.create();
    }

    /**
     * Takes another Offer, and in the proxy hands both this object's native handle and that Offer
     * to native code, with no Java-side null check on the argument.
     */
    public abstract void update(Offer offer);

    /**
     * Holds only a native handle and a destroyed flag. Each override forwards to a private native
     * method whose first parameter is that handle, which tells native code which object to act on.
     */
    private static final class CppProxy extends Offer {
        /**
         * The handle is fixed for the proxy's lifetime and is never zero, because the constructor
         * rejects zero.
         */
        private final long nativeRef;
        /**
         * Guards release so the native object is freed at most once, even if explicit destruction
         * and finalization both run or race on different threads.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // A zero handle would point at no native object, so it is refused up front with an
            // unchecked exception instead of reaching later native calls.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy() {
            // getAndSet atomically returns the old value and sets true. For example, an explicit
            // destroy followed by finalize sees false and then true, so nativeDestroy runs exactly
            // once.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        /**
         * Lets garbage collection release the native object when no explicit destroy was called,
         * and because of the flag it does nothing native after one.
         */
        protected void finalize() throws Throwable {
            _djinni_private_destroy();
            // Runs the superclass finalizer after the release so the normal finalization chain is
            // kept.
            super.finalize();
        }

        @Override
        public String getBasketItemId() {
            // Each getter is a one-line pass-through like this one, returning whatever native code
            // yields, and the proxy caches nothing, so repeated calls reach native code each time.
            return native_getBasketItemId(this.nativeRef);
        }
        private native String native_getBasketItemId(long _nativeRef);

        @Override
        public int getSequence() {
            return native_getSequence(this.nativeRef);
        }
        private native int native_getSequence(long _nativeRef);

        @Override
        public int getDisplayOrder() {
            return native_getDisplayOrder(this.nativeRef);
        }
        private native int native_getDisplayOrder(long _nativeRef);

        @Override
        public String getDisplayLine() {
            return native_getDisplayLine(this.nativeRef);
        }
        private native String native_getDisplayLine(long _nativeRef);

        @Override
        public String getName() {
            return native_getName(this.nativeRef);
        }
        private native String native_getName(long _nativeRef);

        @Override
        public String getDescription() {
            return native_getDescription(this.nativeRef);
        }
        private native String native_getDescription(long _nativeRef);

        @Override
        public String getSku() {
            return native_getSku(this.nativeRef);
        }
        private native String native_getSku(long _nativeRef);

        @Override
        public String getUpc() {
            return native_getUpc(this.nativeRef);
        }
        private native String native_getUpc(long _nativeRef);

        @Override
        public Decimal getAmount() {
            return native_getAmount(this.nativeRef);
        }
        private native Decimal native_getAmount(long _nativeRef);

        @Override
        public Decimal getTax() {
            return native_getTax(this.nativeRef);
        }
        private native Decimal native_getTax(long _nativeRef);

        @Override
        public boolean getRemoved() {
            return native_getRemoved(this.nativeRef);
        }
        private native boolean native_getRemoved(long _nativeRef);

        @Override
        public void setBasketItemId(String basketItemId) {
            // Setters pass the Java value unchanged next to the handle, so a null String reaches
            // native code as null.
            native_setBasketItemId(this.nativeRef, basketItemId);
        }
        private native void native_setBasketItemId(long _nativeRef, String basketItemId);

        @Override
        public void setSequence(int sequence) {
            native_setSequence(this.nativeRef, sequence);
        }
        private native void native_setSequence(long _nativeRef, int sequence);

        @Override
        public void setDisplayOrder(int displayOrder) {
            native_setDisplayOrder(this.nativeRef, displayOrder);
        }
        private native void native_setDisplayOrder(long _nativeRef, int displayOrder);

        @Override
        public void setDisplayLine(String displayLine) {
            native_setDisplayLine(this.nativeRef, displayLine);
        }
        private native void native_setDisplayLine(long _nativeRef, String displayLine);

        @Override
        public void setName(String name) {
            native_setName(this.nativeRef, name);
        }
        private native void native_setName(long _nativeRef, String name);

        @Override
        public void setDescription(String description) {
            native_setDescription(this.nativeRef, description);
        }
        private native void native_setDescription(long _nativeRef, String description);

        @Override
        public void setSku(String sku) {
            native_setSku(this.nativeRef, sku);
        }
        private native void native_setSku(long _nativeRef, String sku);

        @Override
        public void setUpc(String upc) {
            native_setUpc(this.nativeRef, upc);
        }
        private native void native_setUpc(long _nativeRef, String upc);

        /**
         * Decimal arguments cross the boundary as object references, and how native code reads
         * them is decided there.
         */
        @Override
        public void setAmount(Decimal amount) {
            native_setAmount(this.nativeRef, amount);
        }
        private native void native_setAmount(long _nativeRef, Decimal amount);

        @Override
        public void setTax(Decimal tax) {
            native_setTax(this.nativeRef, tax);
        }
        private native void native_setTax(long _nativeRef, Decimal tax);

        @Override
        public void setRemoved(boolean removed) {
            native_setRemoved(this.nativeRef, removed);
        }
        private native void native_setRemoved(long _nativeRef, boolean removed);

        /**
         * The whole AmountTotals object is fetched from native code on each call and is not held
         * in the proxy.
         */
        @Override
        public AmountTotals getAmounts() {
            return native_getAmounts(this.nativeRef);
        }
        private native AmountTotals native_getAmounts(long _nativeRef);

        @Override
        public void setAmounts(AmountTotals amounts) {
            native_setAmounts(this.nativeRef, amounts);
        }
        private native void native_setAmounts(long _nativeRef, AmountTotals amounts);

        @Override
        public String getOfferId() {
            return native_getOfferId(this.nativeRef);
        }
        private native String native_getOfferId(long _nativeRef);

        @Override
        public OfferType getOfferType() {
            return native_getOfferType(this.nativeRef);
        }
        private native OfferType native_getOfferType(long _nativeRef);

        @Override
        public OfferStatus getOfferStatus() {
            // The status comes from native code as one of the OfferStatus constants, such as
            // SUCCESS or VAS_DATA_NOT_FOUND.
            return native_getOfferStatus(this.nativeRef);
        }
        private native OfferStatus native_getOfferStatus(long _nativeRef);

        @Override
        public boolean getOfferRefundable() {
            return native_getOfferRefundable(this.nativeRef);
        }
        private native boolean native_getOfferRefundable(long _nativeRef);

        @Override
        public boolean getOfferCombinable() {
            return native_getOfferCombinable(this.nativeRef);
        }
        private native boolean native_getOfferCombinable(long _nativeRef);

        @Override
        public Decimal getOfferPercentDiscount() {
            return native_getOfferPercentDiscount(this.nativeRef);
        }
        private native Decimal native_getOfferPercentDiscount(long _nativeRef);

        @Override
        public Decimal getOfferDiscount() {
            return native_getOfferDiscount(this.nativeRef);
        }
        private native Decimal native_getOfferDiscount(long _nativeRef);

        @Override
        public String getProgramId() {
            return native_getProgramId(this.nativeRef);
        }
        private native String native_getProgramId(long _nativeRef);

        @Override
        public String getMerchantOfferCode() {
            return native_getMerchantOfferCode(this.nativeRef);
        }
        private native String native_getMerchantOfferCode(long _nativeRef);

        @Override
        public String getProductCode() {
            return native_getProductCode(this.nativeRef);
        }
        private native String native_getProductCode(long _nativeRef);

        @Override
        public String getAssociatedProductCode() {
            return native_getAssociatedProductCode(this.nativeRef);
        }
        private native String native_getAssociatedProductCode(long _nativeRef);

        @Override
        public String getSpecialProductCode() {
            return native_getSpecialProductCode(this.nativeRef);
        }
        private native String native_getSpecialProductCode(long _nativeRef);

        @Override
        public String getQrCode() {
            return native_getQrCode(this.nativeRef);
        }
        private native String native_getQrCode(long _nativeRef);

        @Override
        public String getReferenceBasketLineItemId() {
            return native_getReferenceBasketLineItemId(this.nativeRef);
        }
        private native String native_getReferenceBasketLineItemId(long _nativeRef);

        /**
         * The offer-specific setters follow the same pass-through pattern as the line-item setters
         * above.
         */
        @Override
        public void setOfferId(String offerId) {
            native_setOfferId(this.nativeRef, offerId);
        }
        private native void native_setOfferId(long _nativeRef, String offerId);

        @Override
        public void setOfferType(OfferType offerType) {
            native_setOfferType(this.nativeRef, offerType);
        }
        private native void native_setOfferType(long _nativeRef, OfferType offerType);

        @Override
        public void setOfferStatus(OfferStatus offerStatus) {
            native_setOfferStatus(this.nativeRef, offerStatus);
        }
        private native void native_setOfferStatus(long _nativeRef, OfferStatus offerStatus);

        @Override
        public void setOfferRefundable(boolean offerRefundable) {
            native_setOfferRefundable(this.nativeRef, offerRefundable);
        }
        private native void native_setOfferRefundable(long _nativeRef, boolean offerRefundable);

        @Override
        public void setOfferCombinable(boolean offerCombinable) {
            native_setOfferCombinable(this.nativeRef, offerCombinable);
        }
        private native void native_setOfferCombinable(long _nativeRef, boolean offerCombinable);

        @Override
        public void setOfferPercentDiscount(Decimal offerPercentDiscount) {
            native_setOfferPercentDiscount(this.nativeRef, offerPercentDiscount);
        }
        private native void native_setOfferPercentDiscount(long _nativeRef, Decimal offerPercentDiscount);

        @Override
        public void setOfferDiscount(Decimal offerDiscount) {
            native_setOfferDiscount(this.nativeRef, offerDiscount);
        }
        private native void native_setOfferDiscount(long _nativeRef, Decimal offerDiscount);

        @Override
        public void setProgramId(String programId) {
            native_setProgramId(this.nativeRef, programId);
        }
        private native void native_setProgramId(long _nativeRef, String programId);

        @Override
        public void setMerchantOfferCode(String merchantOfferCode) {
            native_setMerchantOfferCode(this.nativeRef, merchantOfferCode);
        }
        private native void native_setMerchantOfferCode(long _nativeRef, String merchantOfferCode);

        @Override
        public void setProductCode(String productCode) {
            native_setProductCode(this.nativeRef, productCode);
        }
        private native void native_setProductCode(long _nativeRef, String productCode);

        @Override
        public void setAssociatedProductCode(String associatedProductCode) {
            native_setAssociatedProductCode(this.nativeRef, associatedProductCode);
        }
        private native void native_setAssociatedProductCode(long _nativeRef, String associatedProductCode);

        @Override
        public void setSpecialProductCode(String specialProductCode) {
            native_setSpecialProductCode(this.nativeRef, specialProductCode);
        }
        private native void native_setSpecialProductCode(long _nativeRef, String specialProductCode);

        @Override
        public void setQrCode(String qrCode) {
            native_setQrCode(this.nativeRef, qrCode);
        }
        private native void native_setQrCode(long _nativeRef, String qrCode);

        @Override
        public void setReferenceBasketLineItemId(String referenceBasketLineItemId) {
            native_setReferenceBasketLineItemId(this.nativeRef, referenceBasketLineItemId);
        }
        private native void native_setReferenceBasketLineItemId(long _nativeRef, String referenceBasketLineItemId);

        @Override
        public void update(Offer offer) {
            // Passes this proxy's handle and the other Offer object itself, and native code
            // decides which fields are carried over.
            native_update(this.nativeRef, offer);
        }
        private native void native_update(long _nativeRef, Offer offer);

        /**
         * Backs the outer create factory. It is static because it must run before any proxy, and
         * so any handle, exists.
         */
        public static native Offer create();
    }
}
