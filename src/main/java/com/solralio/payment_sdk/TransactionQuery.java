/*
 * Holds the criteria for a transaction search in a native object: card fields, time, payment-ID,
 * transaction-ID and amount bounds, payment lists, flags and paging values. The abstract class
 * fixes the API, and create() obtains an instance through a static native method on the nested
 * CppProxy, which wraps a nonzero native handle. Every proxy setter and getter forwards to a
 * private native method with that handle as its first argument. No criterion lives in a Java
 * field, so each getter reads back whatever the native object holds at the time. The handle is
 * released once, either by an explicit _djinni_private_destroy() call or from finalize().
 */
package com.solralio.payment_sdk;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Subclasses must implement every abstract setter and getter. The only subclass in this class is
 * the private CppProxy, which gives each one a native body, so changing a signature here means
 * changing the proxy method and its native counterpart together.
 */
public abstract class TransactionQuery {

    /**
     * Set the card fields to search on.
     */
    abstract public void setCardInformation(CardInformation cardInformation);
    /**
     * Set the start time to search on.
     */
    abstract public void setStartTime(Long startTime);
    /**
     * Set the end time to search on.
     */
    abstract public void setEndTime(Long endTime);
    /**
     * Set the start payment ID to search on.
     */
    abstract public void setStartPaymentId(String startPaymentId);
    /**
     * Set the end payment ID to search on.
     */
    abstract public void setEndPaymentId(String paymentId);
    /**
     * Set the start local payment ID to search on.
     */
    abstract public void setStartLocalPaymentId(String startLocalPaymentId);
    /**
     * Set the end local payment ID to search on.
     */
    abstract public void setEndLocalPaymentId(String endLocalPaymentId);
    /**
     * Set the payment IDs to search on.
     */
    abstract public void setPaymentIds(ArrayList<String> paymentIds);
    /**
     * Remove payment IDs from a query.
     */
    abstract public void removePaymentIds(ArrayList<String> paymentIds);
    /**
     * Add a payment ID to this query.
     */
    abstract public void addPaymentId(String paymentId);
    /**
     * Remove a payment ID from a query.
     */
    abstract public void removePaymentId(String paymentId);
    /**
     * Set the list of payments to query.
     */
    abstract public void setPayments(ArrayList<Payment> payments);
    /**
     * Remove payments from a query.
     */
    abstract public void removePayments(ArrayList<Payment> payments);
    /**
     * Add a payment to this query.
     */
    abstract public void addPayment(Payment payment);
    /**
     * Remove a payment from a query.
     */
    abstract public void removePayment(Payment payment);
    /**
     * Set this query to apply to all POS, or just this POS.
     */
    abstract public void setAllPos(Boolean allPos);
    /**
     * Boxed flag read back by isExcludeUploaded(). Being a Boolean it also accepts null, and the
     * proxy passes that on unchecked.
     */
    abstract public void setExcludeUploaded(Boolean excludeUploaded);
    /**
     * Set this query to return reversal transactions only.
     */
    abstract public void setReversalsOnly(Boolean reversalsOnly);
    /**
     * Spelled with a capital S, unlike the other setters, so overrides and callers must match it
     * exactly; its value is read back through isIncludeReceiptData().
     */
    abstract public void SetIncludeReceiptData(Boolean includeReceiptData);
    /**
     * Read back through isSearchingWithCommand(), whose name differs from this setter's, so search
     * for both names when tracing this flag.
     */
    abstract public void setSearchWithCommand(Boolean searchWithCommand);
    /**
     * Takes the whole list in one call. getFieldsToRetrieve() returns the list the native side
     * then reports, and Java does no merging across earlier calls.
     */
    abstract public void setFieldsToRetrieve(ArrayList<String> fieldsToRetrieve);
    abstract public void setOffline(Boolean offline);
    /**
     * setShiftId and setUserId take plain Strings with no Java-side check for empty or null
     * values; they pair with getShiftId() and getUserId().
     */
    abstract public void setShiftId(String shiftId);
    abstract public void setUserId(String userId);
    /**
     * setLimit and setOffset take boxed Integers and apply no range check in Java, so zero,
     * negative or null values reach the native object as given.
     */
    abstract public void setLimit(Integer limit);
    abstract public void setOffset(Integer offset);
    /**
     * The only setter that takes a primitive boolean, so this flag can never be passed as null;
     * isQueryingLastTransaction() likewise returns a primitive.
     */
    abstract public void setQueryingLastTransaction(boolean queryingLastTransaction);
    abstract public void setSaleNote(String saleNote);
    abstract public void setCustomerNote(String customerNote);
    /**
     * The expiry bounds use the same Long type as setStartTime and setEndTime. The Java code fixes
     * no unit and no ordering between start and end.
     */
    abstract public void setExpiryStartTime(Long expiryStartTime);
    abstract public void setExpiryEndTime(Long expiryEndTime);
    /**
     * Terminal, merchant and reconciliation IDs are single String filters, each paired with a
     * getter of the same stem.
     */
    abstract public void setTerminalId(String terminalId);
    abstract public void setMerchantId(String merchantId);
    abstract public void setReconciliationId(String reconciliationId);
    /**
     * Amount bounds are Decimal objects whose references are handed to the native call; Java does
     * not compare the start against the end.
     */
    abstract public void setStartTransAmount(Decimal startTransAmount);
    abstract public void setEndTransAmount(Decimal endTransAmount);
    abstract public void setStartTransactionId(String startTransactionId);
    abstract public void setEndTransactionId(String endTransactionId);

    /**
     * Get the card fields to search on.
     */
    abstract public CardInformation getCardInformation();
    /**
     * Get the query ID.
     */
    abstract public String getQueryId();
    /**
     * Get the start time to search on.
     */
    abstract public Long getStartTime();
    /**
     * Get the end time to search on.
     */
    abstract public Long getEndTime();
    /**
     * Get the start payment ID to search on.
     */
    abstract public String getStartPaymentId();
    /**
     * Get the end payment ID to search on.
     */
    abstract public String getEndPaymentId();
    /**
     * Get the payment IDs to search on.
     */
    abstract public ArrayList<String> getPaymentIds();
    /**
     * Get the payments associated with this query.
     */
    abstract public ArrayList<Payment> getPayments();
    /**
     * Counterpart of setFieldsToRetrieve(). The proxy returns the native result directly, with no
     * caching in Java.
     */
    abstract public ArrayList<String> getFieldsToRetrieve();
    /**
     * Returns a boxed Boolean, so unboxing it into a primitive throws NullPointerException if the
     * native side ever returns null.
     */
    abstract public Boolean isAllPos();
    abstract public Boolean isExcludeUploaded();
    /**
     * Returns true if this query applies to reversals only.
     */
    abstract public Boolean isReversalsOnly();
    abstract public Boolean isIncludeReceiptData();
    abstract public Boolean isSearchingWithCommand();
    abstract public Boolean isOffline();
    abstract public String getShiftId();
    abstract public String getUserId();
    /**
     * getLimit and getOffset return boxed Integers and carry the same unboxing caveat.
     */
    abstract public Integer getLimit();
    abstract public Integer getOffset();
    abstract public boolean isQueryingLastTransaction();
    abstract public String getSaleNote();
    abstract public String getCustomerNote();
    abstract public Long getExpiryStartTime();
    abstract public Long getExpiryEndTime();
    abstract public String getTerminalId();
    abstract public String getMerchantId();
    abstract public String getReconciliationId();
    /**
     * Returns the Decimal produced by a fresh native call on each read.
     */
    abstract public Decimal getStartTransAmount();
    abstract public Decimal getEndTransAmount();
    abstract public String getStartTransactionId();
    abstract public String getEndTransactionId();

    /**
     * Each capability constant holds a string identical to its own field name; no method in this
     * class reads them.
     */
    static public final String TRANSACTION_QUERY_BY_PAYMENT_CAPABILITY = "TRANSACTION_QUERY_BY_PAYMENT_CAPABILITY";
    static public final String TRANSACTION_QUERY_PAYMENT_ID_BOUNDS_CAPABILITY = "TRANSACTION_QUERY_PAYMENT_ID_BOUNDS_CAPABILITY";
    static public final String TRANSACTION_QUERY_FILTER_FIELDS_CAPABILITY = "TRANSACTION_QUERY_FILTER_FIELDS_CAPABILITY";
    /**
     * Factory for callers. It delegates to the static native CppProxy.create(), so every instance
     * obtained here is a proxy over a native object, and the method takes no initial criteria.
     */
    public static TransactionQuery create() {
        return CppProxy.create();
    }

    /**
     * Concrete implementation that keeps only the native handle and a release flag. Each public
     * method is a one-line forward to a private native method of the same name with a native_
     * prefix.
     */
    private static final class CppProxy extends TransactionQuery
    {

        /**
         * Handle of the native query object. It is fixed at construction and passed as the first
         * argument of every native call, including nativeDestroy.
         */
        private final long nativeRef;
        /**
         * Starts false and is set to true on the first release. It guards nativeDestroy so the
         * handle is released at most once.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Private, and no method in this class calls it, so Java callers obtain a proxy only
         * through create().
         */
        private CppProxy(long nativeRef)
        {
            // Rejects a zero handle up front, so every constructed proxy holds a nonzero
            // nativeRef; a zero fails here with a RuntimeException.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        /**
         * Releases the native object. It is public so an owner can free the object
         * deterministically instead of waiting for finalization, and repeat calls do nothing.
         */
        public void _djinni_private_destroy()
        {
            // getAndSet(true) returns the old value atomically. The first caller sees false and
            // runs nativeDestroy, while a later or concurrent call sees true and skips it. For
            // example, an explicit release followed by finalize() destroys once, on the explicit
            // call.
            if (!this.destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        /**
         * Finalization backstop: if the owner never released the handle and the JVM runs this
         * finalizer, nativeDestroy is still called once through the same guard.
         */
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        /**
         * Every method below follows this forwarding pattern. The public method passes this
         * proxy's nativeRef and the caller's argument to a private native method and returns what
         * that method returns; no Java state is read or written.
         */
        public void setCardInformation(CardInformation card)
        {
            native_setCardInformation(this.nativeRef, card);
        }
        private native void native_setCardInformation(long _nativeRef, CardInformation card);

        public void setStartTime(Long val)
        {
            native_setStartTime(this.nativeRef, val);
        }
        private native void native_setStartTime(long _nativeRef, Long val);

        public void setEndTime(Long val)
        {
            native_setEndTime(this.nativeRef, val);
        }
        private native void native_setEndTime(long _nativeRef, Long val);

        public void setStartPaymentId(String val)
        {
            native_setStartPaymentId(this.nativeRef, val);
        }
        private native void native_setStartPaymentId(long _nativeRef, String val);

        public void setEndPaymentId(String val)
        {
            native_setEndPaymentId(this.nativeRef, val);
        }
        private native void native_setEndPaymentId(long _nativeRef, String val);

        public void setStartLocalPaymentId(String val)
        {
            native_setStartLocalPaymentId(this.nativeRef, val);
        }
        private native void native_setStartLocalPaymentId(long _nativeRef, String val);

        public void setEndLocalPaymentId(String val)
        {
            native_setEndLocalPaymentId(this.nativeRef, val);
        }
        private native void native_setEndLocalPaymentId(long _nativeRef, String val);

        /**
         * Sets the ID list in one call, while addPaymentId and removePaymentId pass single IDs.
         * Duplicate or absent IDs are not checked in Java.
         */
        public void setPaymentIds(ArrayList<String> paymentIds)
        {
            native_setPaymentIds(this.nativeRef, paymentIds);
        }
        private native void native_setPaymentIds(long _nativeRef, ArrayList<String> paymentIds);

        public void removePaymentIds(ArrayList<String> paymentIds)
        {
            native_removePaymentIds(this.nativeRef, paymentIds);
        }
        private native void native_removePaymentIds(long _nativeRef, ArrayList<String> paymentIds);

        public void addPaymentId(String paymentId)
        {
            native_addPaymentId(this.nativeRef, paymentId);
        }
        private native void native_addPaymentId(long _nativeRef, String paymentId);

        public void removePaymentId(String paymentId)
        {
            native_removePaymentId(this.nativeRef, paymentId);
        }
        private native void native_removePaymentId(long _nativeRef, String paymentId);

        /**
         * The Payment-list methods follow the same split as the payment-ID methods: one whole-list
         * setter, list removal, and single add and remove, each forwarded unchanged.
         */
        public void setPayments(ArrayList<Payment> payments)
        {
            native_setPayments(this.nativeRef, payments);
        }
        private native void native_setPayments(long _nativeRef, ArrayList<Payment> payments);

        public void removePayments(ArrayList<Payment> payments)
        {
            native_removePayments(this.nativeRef, payments);
        }
        private native void native_removePayments(long _nativeRef, ArrayList<Payment> payments);

        public void addPayment(Payment payment)
        {
            native_addPayment(this.nativeRef, payment);
        }
        private native void native_addPayment(long _nativeRef, Payment payment);

        public void removePayment(Payment payment)
        {
            native_removePayment(this.nativeRef, payment);
        }
        private native void native_removePayment(long _nativeRef, Payment payment);

        public void setAllPos(Boolean allPos)
        {
            native_setAllPos(this.nativeRef, allPos);
        }
        private native void native_setAllPos(long _nativeRef, Boolean allPos);

        public void setExcludeUploaded(Boolean excludeUploaded)
        {
            native_setExcludeUploaded(this.nativeRef, excludeUploaded);
        }
        private native void native_setExcludeUploaded(long _nativeRef, Boolean excludeUploaded);

        public void setReversalsOnly(Boolean reversalsOnly)
        {
            native_setReversalsOnly(this.nativeRef, reversalsOnly);
        }
        private native void native_setReversalsOnly(long _nativeRef, Boolean reversalsOnly);

        /**
         * Keeps the capital-S name of the abstract method it overrides, and its native method
         * carries the same casing.
         */
        public void SetIncludeReceiptData(Boolean val)
        {
            native_SetIncludeReceiptData(this.nativeRef, val);
        }
        private native void native_SetIncludeReceiptData(long _nativeRef, Boolean val);

        public void setSearchWithCommand(Boolean searchWithCommand)
        {
            native_setSearchWithCommand(this.nativeRef, searchWithCommand);
        }
        private native void native_setSearchWithCommand(long _nativeRef, Boolean searchWithCommand);

        public void setFieldsToRetrieve(ArrayList<String> fieldsToRetrieve)
        {
            native_setFieldsToRetrieve(this.nativeRef, fieldsToRetrieve);
        }
        private native void native_setFieldsToRetrieve(long _nativeRef, ArrayList<String> fieldsToRetrieve);

        public void setOffline(Boolean offline)
        {
            native_setOffline(this.nativeRef, offline);
        }
        private native void native_setOffline(long _nativeRef, Boolean offline);

        public void setShiftId(String val)
        {
            native_setShiftId(this.nativeRef, val);
        }
        private native void native_setShiftId(long _nativeRef, String val);

        public void setUserId(String val)
        {
            native_setUserId(this.nativeRef, val);
        }
        private native void native_setUserId(long _nativeRef, String val);

        public void setLimit(Integer limit)
        {
            native_setLimit(this.nativeRef, limit);
        }
        private native void native_setLimit(long _nativeRef, Integer limit);

        public void setOffset(Integer offset)
        {
            native_setOffset(this.nativeRef, offset);
        }
        private native void native_setOffset(long _nativeRef, Integer offset);

        /**
         * Stays a primitive boolean end to end, matching the parameter of
         * native_setQueryingLastTransaction.
         */
        public void setQueryingLastTransaction(boolean queryingLastTransaction)
        {
            native_setQueryingLastTransaction(this.nativeRef, queryingLastTransaction);
        }
        private native void native_setQueryingLastTransaction(long _nativeRef, boolean queryingLastTransaction);

        public void setSaleNote(String saleNote)
        {
            native_setSaleNote(this.nativeRef, saleNote);
        }
        private native void native_setSaleNote(long _nativeRef, String saleNote);

        public void setCustomerNote(String customerNote)
        {
            native_setCustomerNote(this.nativeRef, customerNote);
        }
        private native void native_setCustomerNote(long _nativeRef, String customerNote);

        public void setExpiryStartTime(Long val)
        {
            native_setExpiryStartTime(this.nativeRef, val);
        }
        private native void native_setExpiryStartTime(long _nativeRef, Long val);

        public void setExpiryEndTime(Long val)
        {
            native_setExpiryEndTime(this.nativeRef, val);
        }
        private native void native_setExpiryEndTime(long _nativeRef, Long val);

        public void setTerminalId(String val)
        {
            native_setTerminalId(this.nativeRef, val);
        }
        private native void native_setTerminalId(long _nativeRef, String val);

        public void setMerchantId(String val)
        {
            native_setMerchantId(this.nativeRef, val);
        }
        private native void native_setMerchantId(long _nativeRef, String val);

        public void setReconciliationId(String val)
        {
            native_setReconciliationId(this.nativeRef, val);
        }
        private native void native_setReconciliationId(long _nativeRef, String val);

        public void setStartTransAmount(Decimal val)
        {
            native_setStartTransAmount(this.nativeRef, val);
        }
        private native void native_setStartTransAmount(long _nativeRef, Decimal val);

        public void setEndTransAmount(Decimal val)
        {
            native_setEndTransAmount(this.nativeRef, val);
        }
        private native void native_setEndTransAmount(long _nativeRef, Decimal val);

        public void setStartTransactionId(String val)
        {
            native_setStartTransactionId(this.nativeRef, val);
        }
        private native void native_setStartTransactionId(long _nativeRef, String val);

        public void setEndTransactionId(String val)
        {
            native_setEndTransactionId(this.nativeRef, val);
        }
        private native void native_setEndTransactionId(long _nativeRef, String val);

        /**
         * The getters follow the same pattern. Every read is a fresh native call with the handle,
         * and nothing is cached on the Java side between calls.
         */
        public CardInformation getCardInformation()
        {
            return native_getCardInformation(this.nativeRef);
        }
        private native CardInformation native_getCardInformation(long _nativeRef);

        /**
         * getQueryId() has no setter, so the ID comes only from the native object.
         */
        public String getQueryId()
        {
            return native_getQueryId(this.nativeRef);
        }
        private native String native_getQueryId(long _nativeRef);

        public Long getStartTime()
        {
            return native_getStartTime(this.nativeRef);
        }
        private native Long native_getStartTime(long _nativeRef);

        public Long getEndTime()
        {
            return native_getEndTime(this.nativeRef);
        }
        private native Long native_getEndTime(long _nativeRef);

        public String getStartPaymentId()
        {
            return native_getStartPaymentId(this.nativeRef);
        }
        private native String native_getStartPaymentId(long _nativeRef);

        public String getEndPaymentId()
        {
            return native_getEndPaymentId(this.nativeRef);
        }
        private native String native_getEndPaymentId(long _nativeRef);

        public ArrayList<String> getPaymentIds()
        {
            return native_getPaymentIds(this.nativeRef);
        }
        private native ArrayList<String> native_getPaymentIds(long _nativeRef);

        public ArrayList<Payment> getPayments()
        {
            return native_getPayments(this.nativeRef);
        }
        private native ArrayList<Payment> native_getPayments(long _nativeRef);

        public ArrayList<String> getFieldsToRetrieve()
        {
            return native_getFieldsToRetrieve(this.nativeRef);
        }
        private native ArrayList<String> native_getFieldsToRetrieve(long _nativeRef);

        public Boolean isAllPos()
        {
            return native_isAllPos(this.nativeRef);
        }
        private native Boolean native_isAllPos(long _nativeRef);

        public Boolean isExcludeUploaded()
        {
            return native_isExcludeUploaded(this.nativeRef);
        }
        private native Boolean native_isExcludeUploaded(long _nativeRef);

        public Boolean isReversalsOnly()
        {
            return native_isReversalsOnly(this.nativeRef);
        }
        private native Boolean native_isReversalsOnly(long _nativeRef);

        public Boolean isIncludeReceiptData()
        {
            return native_isIncludeReceiptData(this.nativeRef);
        }
        private native Boolean native_isIncludeReceiptData(long _nativeRef);

        public Boolean isSearchingWithCommand()
        {
            return native_isSearchingWithCommand(this.nativeRef);
        }
        private native Boolean native_isSearchingWithCommand(long _nativeRef);

        public Boolean isOffline()
        {
            return native_isOffline(this.nativeRef);
        }
        private native Boolean native_isOffline(long _nativeRef);

        public String getShiftId()
        {
            return native_getShiftId(this.nativeRef);
        }
        private native String native_getShiftId(long _nativeRef);

        public String getUserId()
        {
            return native_getUserId(this.nativeRef);
        }
        private native String native_getUserId(long _nativeRef);

        public Integer getLimit()
        {
            return native_getLimit(this.nativeRef);
        }
        private native Integer native_getLimit(long _nativeRef);

        public Integer getOffset()
        {
            return native_getOffset(this.nativeRef);
        }
        private native Integer native_getOffset(long _nativeRef);

        /**
         * Returns a primitive, so unlike the boxed flag getters it cannot hand back null.
         */
        public boolean isQueryingLastTransaction()
        {
            return native_isQueryingLastTransaction(this.nativeRef);
        }
        private native boolean native_isQueryingLastTransaction(long _nativeRef);

        public String getSaleNote()
        {
            return native_getSaleNote(this.nativeRef);
        }
        private native String native_getSaleNote(long _nativeRef);

        public String getCustomerNote()
        {
            return native_getCustomerNote(this.nativeRef);
        }
        private native String native_getCustomerNote(long _nativeRef);

        public Long getExpiryStartTime()
        {
            return native_getExpiryStartTime(this.nativeRef);
        }
        private native Long native_getExpiryStartTime(long _nativeRef);

        public Long getExpiryEndTime()
        {
            return native_getExpiryEndTime(this.nativeRef);
        }
        private native Long native_getExpiryEndTime(long _nativeRef);

        public String getTerminalId()
        {
            return native_getTerminalId(this.nativeRef);
        }
        private native String native_getTerminalId(long _nativeRef);

        public String getMerchantId()
        {
            return native_getMerchantId(this.nativeRef);
        }
        private native String native_getMerchantId(long _nativeRef);

        public String getReconciliationId()
        {
            return native_getReconciliationId(this.nativeRef);
        }
        private native String native_getReconciliationId(long _nativeRef);

        public Decimal getStartTransAmount()
        {
            return native_getStartTransAmount(this.nativeRef);
        }
        private native Decimal native_getStartTransAmount(long _nativeRef);

        public Decimal getEndTransAmount()
        {
            return native_getEndTransAmount(this.nativeRef);
        }
        private native Decimal native_getEndTransAmount(long _nativeRef);

        public String getStartTransactionId()
        {
            return native_getStartTransactionId(this.nativeRef);
        }
        private native String native_getStartTransactionId(long _nativeRef);

        public String getEndTransactionId()
        {
            return native_getEndTransactionId(this.nativeRef);
        }
        private native String native_getEndTransactionId(long _nativeRef);

        /**
         * Called only from _djinni_private_destroy(), which guards it with the destroyed flag.
         */
        private native void nativeDestroy(long nativeRef);
        /**
         * Static native factory behind TransactionQuery.create(). It is declared on the proxy, so
         * its native implementation is bound to this nested class.
         */
        public static native TransactionQuery create();
    }
}
