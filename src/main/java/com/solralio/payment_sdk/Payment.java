/*
 * Exposes a payment record whose field values live in a native object reached through Java native
 * methods. Payment declares abstract getters and setters, and its nested CppProxy implements all
 * of them by passing its stored native handle to a matching private native method, so the Java
 * side holds no field values. Callers obtain an instance through Payment.create, which returns
 * whatever the static native CppProxy.create produces. Apart from the handle, the proxy keeps one
 * piece of Java state: a flag that makes native release happen at most once, whether an explicit
 * _djinni_private_destroy call or finalization asks for it first.
 */
package com.solralio.payment_sdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/** Data transfer type for modeling a payment. */
public abstract class Payment {
    /**
     * Delegates to the static native factory on the private CppProxy class, so callers get a
     * Payment without ever naming the proxy type or touching a native handle. Any exception thrown
     * while the native side builds the object propagates out of this call unchanged.
     */
    public static Payment create() {
        return CppProxy.create();
    }

    /** Payment ID */
    abstract public String getPaymentId();

    /** Local payment ID */
    abstract public String getLocalPaymentId();

    /** Payment ID of the referenced transaction */
    abstract public String getReferencePaymentId();

    /** Local payment ID of the referenced transaction */
    abstract public String getReferenceLocalPaymentId();

    /** Invoice number */
    abstract public String getInvoice();

    /** Venue */
    abstract public String getVenue();

    /** Lane */
    abstract public String getLane();

    /** Cashier ID */
    abstract public String getCashierId();

    /** Cashier name */
    abstract public String getCashierName();

    /** Account type */
    abstract public AccountType getAccountType();

    /** Payment type */
    abstract public PaymentType getPaymentType();

    /** Payment method name */
    abstract public String getPaymentMethod();

    /** Requested payment type */
    abstract public PaymentType getRequestedPaymentType();

    /** Authorization method */
    abstract public AuthorizationMethod getAuthorizationMethod();

    /** Authorization result */
    abstract public AuthorizationResult getAuthResult();

    /** Authorization code */
    abstract public String getAuthCode();

    /** EBT voucher number */
    abstract public String getEbtVoucherNum();

    /** Host authorization code */
    abstract public String getHostAuthCode();

    /** Authorization response text */
    abstract public String getAuthResponseText();

    /** Requested card presentation methods */
    abstract public ArrayList<PresentationMethod> getRequestedCardPresentationMethods();

    /** Tells if presented card is a stored-value card */
    abstract public boolean isStoredValueCard();

    /** Payment card information */
    abstract public CardInformation getCardInformation();

    /** Stored-value card information */
    abstract public StoredValueCardInformation getStoredValueCardInformation();

    /** Payment app specific data */
    abstract public String getAppSpecificData();

    /** Transaction total amount */
    abstract public Decimal getPaymentAmount();

    /** Gratuity amount */
    abstract public Decimal getGratuityAmount();

    /** Tax amount */
    abstract public Decimal getTaxAmount();

    /** Cashback amount */
    abstract public Decimal getCashbackAmount();

    /** Fees amount */
    abstract public Decimal getFeesAmount();

    /** Redeemed units */
    abstract public String getRedeemedUnits();

    /** Receipts by type */
    abstract public HashMap</*ReceiptType*/com.solralio.payment_sdk.ReceiptType,Receipt> getReceipts();

    /** Signature image */
    abstract public Image getSignature();

    /** Timestamp */
    abstract public String getTimestamp();

    /** Tells if the payment is online */
    abstract public boolean isOnline();

    /** Acquirer ID */
    abstract public String getAcquirerId();

    /** Acquirer Name */
    abstract public String getAcquirerName();

    /** Acquirer Response Code */
    abstract public String getAcquirerResponseCode();

    /** Acquirer Response Message */
    abstract public String getAcquirerResponseMessage();

    /** Merchant ID */
    abstract public String getMerchantId();

    /** Terminal ID */
    abstract public String getTerminalId();

    /** Totals group ID */
    abstract public String getTotalsGroupId();

    /** Transaction ID */
    abstract public String getTransactionId();

    /** Acquirer Transaction ID */
    abstract public String getAcquirerTransactionId();

    /** Host terminal ID */
    abstract public String getHostTerminalId();

    /** Scheme reference data */
    abstract public String getSchemeReferenceData();

    /** Secondary acquirer transaction ID */
    abstract public String getSecondaryAcquirerTransactionId();

    /** System trace audit number */
    abstract public String getSystemTraceAuditNumber();

    /** Amounts */
    abstract public AmountTotals getAmounts();

    /** Requested amounts */
    abstract public AmountTotals getRequestedAmounts();

    /** Medical amounts */
    abstract public MedicalAmounts getMedicalAmounts();

    /** Installment data */
    abstract public Installment getInstallment();

    /** Merchant account */
    abstract public MerchantAccount getMerchantAccount();

    /** Transaction descriptor */
    abstract public TransactionDescriptor getTransactionDescriptor();

    /** Transaction type */
    abstract public TransactionType getTransactionType();

    /** Payment reconciliation ID */
    abstract public String getReconciliationId();

    /** Allowed payment operations */
    abstract public ArrayList</*PaymentOperation*/com.solralio.payment_sdk.PaymentOperation> getAllowedPaymentOperations();

    /** Amount that can currently be refunded */
    abstract public Decimal getAmountAvailableForRefund();

    /** Maximum completion amount */
    abstract public Decimal getMaximumCompletionAmount();

    /** Amount due */
    abstract public Decimal getAmountDue();

    /** History of operations executed on the payment */
    abstract public ArrayList</*PaymentOperationHistory*/com.solralio.payment_sdk.PaymentOperationHistory> getOperationsHistory();

    /** Currency */
    abstract public String getCurrency();

    /** Order type */
    abstract public OrderType getOrderType();

    /** Additional acquirer data */
    abstract public String getAdditionalAcquirerData();

    /** Context data */
    abstract public String getContextData();

    /** Expiry date */
    abstract public String getExpiryDate();

    /** Force offline flag */
    abstract public Boolean isForceOffline();

    /** Metadata - Sale note */
    abstract public String getSaleNote();

    /** Metadata - Customer note */
    abstract public String getCustomerNote();

    /** Reference timestamp */
    abstract public String getReferenceTimestamp();

    /** Alternative Payment ID */
    abstract public String getAlternativePaymentId();

    /** Alternative Payment IDs */
    abstract public ArrayList<String> getAlternativePaymentIds();

    /** Retrieval reference number */
    abstract public String getRetrievalReferenceNumber();

    /** Stored value card action */
    abstract public StoredValueAction getStoredValueAction();

    /** Transaction contains restricted item */
    abstract public Boolean getHasRestrictedItem();

    /** Terminal data */
    abstract public String getTerminalData();

    /** VAS commands */
    abstract public VasCommands getVasCommands();

    /** Requested token parameters */
    abstract public ArrayList<TokenParameters> getRequestedTokenParameters();

    /** Partner ID */
    abstract public String getPartnerId();

    /** Customer ID */
    abstract public String getCustomerId();

    /** Tells if the transaction is a duplicate */
    abstract public boolean isDuplicate();

    /** Original RRN */
    abstract public String getOriginalRetrievalReferenceNumber();

    /** Original Acquirer timestamp */
    abstract public String getOriginalAcquirerTimestamp();

    /** Acquirer timestamp */
    abstract public String getAcquirerTimestamp();

    /**
     * Returns the check data record. setCheckData is its writer, and in the proxy both cross into
     * native code with the same handle, so a value written there is what this getter reads back
     * through the native side.
     */
    abstract public CheckData getCheckData();

    /** Dynamic currency conversions */
    abstract public ArrayList<DynamicCurrencyConversion> getDynamicCurrencyConversions();

    /**
     * Setters start here and form the write side of the getters above. In the proxy each one only
     * forwards its argument with the native handle and returns nothing. Java does no validation or
     * null check, so whatever checks exist happen natively.
     */
    abstract public void setPaymentId(String paymentId);

    abstract public void setLocalPaymentId(String localPaymentId);

    /**
     * Together with setReferenceLocalPaymentId, this fills the two reference identifiers that
     * getReferencePaymentId and getReferenceLocalPaymentId read back. The proxy forwards each one
     * independently, so setting one leaves the other untouched on the Java side.
     */
    abstract public void setReferencePaymentId(String referencePaymentId);

    abstract public void setReferenceLocalPaymentId(String referenceLocalPaymentId);

    abstract public void setInvoice(String invoice);

    abstract public void setVenue(String venue);

    abstract public void setLane(String lane);

    abstract public void setCashierId(String cashierId);

    abstract public void setCashierName(String cashierName);

    /**
     * Writes the requested payment type, which getRequestedPaymentType reads. It is a separate
     * value from the one setPaymentType writes, even though both take a PaymentType.
     */
    abstract public void setRequestedPaymentType(PaymentType requestedPaymentType);

    abstract public void setAccountType(AccountType accountType);

    abstract public void setPaymentType(PaymentType paymentType);

    abstract public void setPaymentMethod(String paymentMethod);

    abstract public void setAuthorizationMethod(AuthorizationMethod authorizationMethod);

    abstract public void setAuthResult(AuthorizationResult authResult);

    abstract public void setAuthCode(String authCode);

    abstract public void setEbtVoucherNum(String ebtVoucherNum);

    abstract public void setHostAuthCode(String hostAuthCode);

    abstract public void setAuthResponseText(String authResponseText);

    /**
     * Takes the full list of presentation methods to request. getRequestedCardPresentationMethods
     * is the reader. The proxy passes the list reference straight to native code without copying
     * it in Java.
     */
    abstract public void setRequestedCardPresentationMethods(ArrayList<PresentationMethod> presentationMethods);

    /**
     * Writer for the requested tokenization method. Unlike most fields, its getter is declared
     * right after it instead of in the getter block above, and it has no doc comment. The two
     * still form a pair through the same native handle.
     */
    abstract public void setRequestedTokenizationMethod(TokenizationMethod tokenizationMethod);

    /**
     * Reads back the value given to setRequestedTokenizationMethod. The return type is a reference
     * type, so a null from native code reaches the caller as null.
     */
    abstract public TokenizationMethod getRequestedTokenizationMethod();

    abstract public void setCardInformation(CardInformation cardInformation);

    abstract public void setStoredValueCardInformation(StoredValueCardInformation storedValueCardInformation);

    abstract public void setAppSpecificData(String appSpecificData);

    abstract public void setRedeemedUnits(String redeemedUnits);

    /**
     * Takes a single Receipt while the read side, getReceipts, returns a map keyed by ReceiptType.
     * The proxy passes the receipt through unchanged, so native code decides which key it lands
     * under and what happens to an earlier receipt under that key.
     */
    abstract public void setReceipt(Receipt receipt);

    abstract public void setSignature(Image signature);

    abstract public void setTimestamp(String timestamp);

    /**
     * Takes a primitive boolean, so null cannot be passed here, unlike setForceOffline and
     * setHasRestrictedItem. isOnline likewise returns a primitive, so it always yields true or
     * false.
     */
    abstract public void setOnline(boolean online);

    abstract public void setAcquirerId(String acquirerId);

    abstract public void setAcquirerName(String acquirerName);

    abstract public void setMerchantId(String merchantId);

    abstract public void setTerminalId(String terminalId);

    abstract public void setTerminalData(String terminalData);

    abstract public void setTotalsGroupId(String totalsGroupId);

    /**
     * Only the requested amounts have a writer. getAmounts, getAmountAvailableForRefund,
     * getMaximumCompletionAmount and getAmountDue have no matching setter in this class, so Java
     * code can read those values but never write them.
     */
    abstract public void setRequestedAmounts(AmountTotals requestedAmounts);

    abstract public void setInstallment(Installment installment);

    abstract public void setMerchantAccount(MerchantAccount merchantAccount);

    abstract public void setTransactionType(TransactionType transactionType);

    abstract public void setAdditionalAcquirerData(String additionalAcquirerData);

    abstract public void setContextData(String contextData);

    /**
     * Takes a boxed Boolean, so callers can pass null as well as true or false. isForceOffline
     * returns the same boxed type, which lets a null stored natively come back as null.
     */
    abstract public void setForceOffline(Boolean forceOffline);

    abstract public void setRetrievalReferenceNumber(String retrievalReferenceNumber);

    abstract public void setReconciliationId(String reconciliationId);

    abstract public void setSaleNote(String saleNote);

    abstract public void setCustomerNote(String customerNote);

    abstract public void setReferenceTimestamp(String referenceTimestamp);

    abstract public void setCurrency(String currency);

    abstract public void setStoredValueAction(StoredValueAction storedValueAction);

    abstract public void setOrderType(OrderType orderType);

    /**
     * The element type is written fully qualified but is the same DynamicCurrencyConversion class
     * that getDynamicCurrencyConversions returns. Whole-list replacement is the only write path
     * this class declares for these conversions.
     */
    abstract public void setDynamicCurrencyConversions(ArrayList</*DynamicCurrencyConversion*/com.solralio.payment_sdk.DynamicCurrencyConversion> dynamicCurrencyConversions);

    /**
     * Boxed like setForceOffline, so null is a legal argument. Callers reading it back through
     * getHasRestrictedItem must check for null before unboxing, or a NullPointerException is
     * thrown.
     */
    abstract public void setHasRestrictedItem(Boolean hasRestrictedItem);

    /**
     * The singular and plural alternative payment ID setters are declared separately and forwarded
     * separately. Any link between the single ID and the list exists only in native code.
     */
    abstract public void setAlternativePaymentId(String alternativePaymentId);

    abstract public void setAlternativePaymentIds(ArrayList<String> alternativePaymentIds);

    /**
     * Primitive flag read back by isDuplicate. Because both sides use boolean rather than Boolean,
     * there is no way to express an unknown state through this pair.
     */
    abstract public void setDuplicate(boolean duplicate);

    abstract public void setRequestedTokenParameters(ArrayList<TokenParameters> tokenParameters);

    abstract public void setMedicalAmounts(MedicalAmounts medicalAmounts);

    abstract public void setVasCommands(VasCommands vasCommands);

    /**
     * Named add rather than set, and this class declares no getter for loyalty data, so from Java
     * this field can only be written. Whether repeated calls accumulate or replace is up to the
     * native implementation, since the proxy just forwards each call.
     */
    abstract public void addLoyaltyData(LoyaltyData loyaltyData);

    abstract public void setCheckData(CheckData checkData);

    /**
     * Write-only from Java: no getter for L2 data is declared anywhere in Payment, so a value
     * passed here can only be observed by native code or by types that read the native object.
     */
    abstract public void setL2Data(L2Data l2Data);

    abstract public void setPartnerId(String partnerId);

    abstract public void setCustomerId(String customerId);

    /**
     * Last abstract member. Any new field needs an abstract declaration here, an override in
     * CppProxy, and a private native declaration with a matching native implementation, or the
     * program fails to compile or fails to link at call time.
     */
    abstract public void setTransactionDescriptor(TransactionDescriptor transactionDescriptor);

    /**
     * Private and final, so nothing outside Payment can name, construct or subclass it. Each
     * instance binds to exactly one native handle for its whole life, and every override reuses
     * that handle.
     */
    private static final class CppProxy extends Payment {
        /**
         * Opaque native handle set once in the constructor and passed as the first argument to
         * every native call. It keeps its value after destruction, and no accessor consults the
         * destroyed flag, so accessors must only be called before _djinni_private_destroy runs.
         */
        private final long nativeRef;
        /**
         * Starts false and is flipped to true by the first destroy request. An AtomicBoolean is
         * used so that an explicit destroy on one thread and finalize on the finalizer thread
         * agree on which of them releases the native object.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Example: a handle of 0 throws; 42 or -7 is stored as given, because the check only tests
         * equality with zero. The constructor is private, so Java code outside this class cannot
         * wrap an arbitrary handle.
         */
        private CppProxy(long nativeRef) {
            // Zero is the only value rejected. Failing here means no proxy object is ever built
            // around a zero handle, so later native calls never receive one from this class.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        /**
         * Public so an owner can release the native object at a known point instead of waiting for
         * garbage collection. finalize calls the same method, and the flag makes the second caller
         * do nothing.
         */
        public void _djinni_private_destroy() {
            // getAndSet stores true and returns the old value in one atomic step. The first call
            // sees false and releases the native object; every later call, from any thread or from
            // finalize, sees true and skips nativeDestroy.
            if (!destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        /**
         * Runs on the finalizer thread when the proxy becomes unreachable, if the JVM runs
         * finalization at all. So an owner that needs the native object released at a known point
         * must call _djinni_private_destroy itself.
         */
        protected void finalize() throws java.lang.Throwable {
            // Release comes before super.finalize. Payment declares no finalize, so the super call
            // reaches Object.finalize, which does nothing; if nativeDestroy throws, only that
            // empty call is skipped.
            _djinni_private_destroy();
            super.finalize();
        }

        /**
         * Every override in this class has this shape: pass nativeRef to the native method whose
         * name adds a native_ prefix, and return its result unchanged. Java adds no caching, so
         * each call crosses into native code again.
         */
        @Override
        public String getPaymentId() {
            return native_getPaymentId(this.nativeRef);
        }

        @Override
        public String getLocalPaymentId() {
            return native_getLocalPaymentId(this.nativeRef);
        }

        @Override
        public String getReferencePaymentId() {
            return native_getReferencePaymentId(this.nativeRef);
        }

        @Override
        public String getReferenceLocalPaymentId() {
            return native_getReferenceLocalPaymentId(this.nativeRef);
        }

        @Override
        public String getInvoice() {
            return native_getInvoice(this.nativeRef);
        }

        @Override
        public String getVenue() {
            return native_getVenue(this.nativeRef);
        }

        @Override
        public String getLane() {
            return native_getLane(this.nativeRef);
        }

        @Override
        public String getCashierId() {
            return native_getCashierId(this.nativeRef);
        }

        @Override
        public String getCashierName() {
            return native_getCashierName(this.nativeRef);
        }

        /**
         * Returns the AccountType object the native side produces. The method has a reference
         * return type and no Java check, so a null from native code reaches the caller as null.
         */
        @Override
        public AccountType getAccountType() {
            return native_getAccountType(this.nativeRef);
        }

        @Override
        public PaymentType getPaymentType() {
            return native_getPaymentType(this.nativeRef);
        }

        @Override
        public String getPaymentMethod() {
            return native_getPaymentMethod(this.nativeRef);
        }

        @Override
        public AuthorizationMethod getAuthorizationMethod() {
            return native_getAuthorizationMethod(this.nativeRef);
        }

        @Override
        public AuthorizationResult getAuthResult() {
            return native_getAuthResult(this.nativeRef);
        }

        @Override
        public String getAuthCode() {
            return native_getAuthCode(this.nativeRef);
        }

        @Override
        public String getEbtVoucherNum() {
            return native_getEbtVoucherNum(this.nativeRef);
        }

        @Override
        public String getHostAuthCode() {
            return native_getHostAuthCode(this.nativeRef);
        }

        @Override
        public String getAuthResponseText() {
            return native_getAuthResponseText(this.nativeRef);
        }

        /**
         * Returns the list the native call hands back. The only write path this class offers for
         * this field is setRequestedCardPresentationMethods, so callers wanting to change the
         * stored value should pass a list there.
         */
        @Override
        public ArrayList<PresentationMethod> getRequestedCardPresentationMethods() {
            return native_getRequestedCardPresentationMethods(this.nativeRef);
        }

        /**
         * Primitive boolean, so the native side must produce true or false and no null can reach
         * the caller, unlike isForceOffline.
         */
        @Override
        public boolean isStoredValueCard() {
            return native_isStoredValueCard(this.nativeRef);
        }

        @Override
        public CardInformation getCardInformation() {
            return native_getCardInformation(this.nativeRef);
        }

        @Override
        public StoredValueCardInformation getStoredValueCardInformation() {
            return native_getStoredValueCardInformation(this.nativeRef);
        }

        @Override
        public String getAppSpecificData() {
            return native_getAppSpecificData(this.nativeRef);
        }

        /**
         * Amounts come back as Decimal objects rather than floating-point primitives. The proxy
         * passes the native result through without arithmetic or rounding.
         */
        @Override
        public Decimal getPaymentAmount() {
            return native_getPaymentAmount(this.nativeRef);
        }

        @Override
        public Decimal getGratuityAmount() {
            return native_getGratuityAmount(this.nativeRef);
        }

        @Override
        public Decimal getTaxAmount() {
            return native_getTaxAmount(this.nativeRef);
        }

        @Override
        public Decimal getCashbackAmount() {
            return native_getCashbackAmount(this.nativeRef);
        }

        @Override
        public Decimal getFeesAmount() {
            return native_getFeesAmount(this.nativeRef);
        }

        @Override
        public String getRedeemedUnits() {
            return native_getRedeemedUnits(this.nativeRef);
        }

        /**
         * The map is keyed by ReceiptType, and each key holds one Receipt. Receipts enter one at a
         * time through setReceipt, but this getter returns them all at once.
         */
        @Override
        public HashMap</*ReceiptType*/com.solralio.payment_sdk.ReceiptType,Receipt> getReceipts() {
            return native_getReceipts(this.nativeRef);
        }

        /**
         * Returns the signature as an Image from native code. It can be stored with setSignature,
         * which forwards the Image reference unchanged.
         */
        @Override
        public Image getSignature() {
            return native_getSignature(this.nativeRef);
        }

        @Override
        public String getTimestamp() {
            return native_getTimestamp(this.nativeRef);
        }

        /**
         * Primitive read of the online flag written by setOnline. Two calls with no write in
         * between ask the native side twice rather than reuse a Java copy.
         */
        @Override
        public boolean isOnline() {
            return native_isOnline(this.nativeRef);
        }

        @Override
        public String getAcquirerId() {
            return native_getAcquirerId(this.nativeRef);
        }

        @Override
        public String getAcquirerName() {
            return native_getAcquirerName(this.nativeRef);
        }

        @Override
        public String getAcquirerResponseCode() {
            return native_getAcquirerResponseCode(this.nativeRef);
        }

        @Override
        public String getAcquirerResponseMessage() {
            return native_getAcquirerResponseMessage(this.nativeRef);
        }

        @Override
        public String getMerchantId() {
            return native_getMerchantId(this.nativeRef);
        }

        @Override
        public String getTerminalId() {
            return native_getTerminalId(this.nativeRef);
        }

        @Override
        public String getTotalsGroupId() {
            return native_getTotalsGroupId(this.nativeRef);
        }

        @Override
        public String getTransactionId() {
            return native_getTransactionId(this.nativeRef);
        }

        @Override
        public String getAcquirerTransactionId() {
            return native_getAcquirerTransactionId(this.nativeRef);
        }

        @Override
        public String getHostTerminalId() {
            return native_getHostTerminalId(this.nativeRef);
        }

        @Override
        public String getSchemeReferenceData() {
            return native_getSchemeReferenceData(this.nativeRef);
        }

        @Override
        public String getSecondaryAcquirerTransactionId() {
            return native_getSecondaryAcquirerTransactionId(this.nativeRef);
        }

        @Override
        public String getSystemTraceAuditNumber() {
            return native_getSystemTraceAuditNumber(this.nativeRef);
        }

        /**
         * Returns the current amount totals. Only getRequestedAmounts has a matching setter, so
         * these totals change only through the native side.
         */
        @Override
        public AmountTotals getAmounts() {
            return native_getAmounts(this.nativeRef);
        }

        @Override
        public AmountTotals getRequestedAmounts() {
            return native_getRequestedAmounts(this.nativeRef);
        }

        @Override
        public MedicalAmounts getMedicalAmounts() {
            return native_getMedicalAmounts(this.nativeRef);
        }

        @Override
        public Installment getInstallment() {
            return native_getInstallment(this.nativeRef);
        }

        @Override
        public MerchantAccount getMerchantAccount() {
            return native_getMerchantAccount(this.nativeRef);
        }

        @Override
        public TransactionDescriptor getTransactionDescriptor() {
            return native_getTransactionDescriptor(this.nativeRef);
        }

        @Override
        public TransactionType getTransactionType() {
            return native_getTransactionType(this.nativeRef);
        }

        @Override
        public String getReconciliationId() {
            return native_getReconciliationId(this.nativeRef);
        }

        /**
         * Returns the list of operations currently allowed on the payment. There is no setter, so
         * the list reflects only what the native object reports at the moment of the call.
         */
        @Override
        public ArrayList</*PaymentOperation*/com.solralio.payment_sdk.PaymentOperation> getAllowedPaymentOperations() {
            return native_getAllowedPaymentOperations(this.nativeRef);
        }

        /**
         * Refundable amount as computed or stored natively. Like getMaximumCompletionAmount and
         * getAmountDue, it has no Java writer, so values read at different times can differ if the
         * native object changes between calls.
         */
        @Override
        public Decimal getAmountAvailableForRefund() {
            return native_getAmountAvailableForRefund(this.nativeRef);
        }

        @Override
        public Decimal getMaximumCompletionAmount() {
            return native_getMaximumCompletionAmount(this.nativeRef);
        }

        @Override
        public Decimal getAmountDue() {
            return native_getAmountDue(this.nativeRef);
        }

        /**
         * Returns the operation history list. The element type is written fully qualified but is
         * the PaymentOperationHistory type from this same package.
         */
        @Override
        public ArrayList</*PaymentOperationHistory*/com.solralio.payment_sdk.PaymentOperationHistory> getOperationsHistory() {
            return native_getOperationsHistory(this.nativeRef);
        }

        @Override
        public String getCurrency() {
            return native_getCurrency(this.nativeRef);
        }

        @Override
        public OrderType getOrderType() {
            return native_getOrderType(this.nativeRef);
        }

        /**
         * First setter in the proxy. Overrides are not in the same order as the abstract
         * declarations, which Java allows because overriding matches by name and signature, not by
         * position.
         */
        @Override
        public void setPaymentId(String paymentId) {
            native_setPaymentId(this.nativeRef, paymentId);
        }

        @Override
        public String getAdditionalAcquirerData() {
            return native_getAdditionalAcquirerData(this.nativeRef);
        }

        @Override
        public String getContextData() {
            return native_getContextData(this.nativeRef);
        }

        @Override
        public String getExpiryDate() {
            return native_getExpiryDate(this.nativeRef);
        }

        /**
         * Boxed return type: null is a possible result, so code like if (p.isForceOffline())
         * throws NullPointerException when the native side reports no value.
         */
        @Override
        public Boolean isForceOffline() {
            return native_isForceOffline(this.nativeRef);
        }

        @Override
        public String getSaleNote() {
            return native_getSaleNote(this.nativeRef);
        }

        @Override
        public String getCustomerNote() {
            return native_getCustomerNote(this.nativeRef);
        }

        @Override
        public String getReferenceTimestamp() {
            return native_getReferenceTimestamp(this.nativeRef);
        }

        @Override
        public String getAlternativePaymentId() {
            return native_getAlternativePaymentId(this.nativeRef);
        }

        @Override
        public ArrayList<String> getAlternativePaymentIds() {
            return native_getAlternativePaymentIds(this.nativeRef);
        }

        @Override
        public void setLocalPaymentId(String localPaymentId) {
            native_setLocalPaymentId(this.nativeRef, localPaymentId);
        }

        @Override
        public String getRetrievalReferenceNumber() {
            return native_getRetrievalReferenceNumber(this.nativeRef);
        }

        @Override
        public StoredValueAction getStoredValueAction() {
            return native_getStoredValueAction(this.nativeRef);
        }

        /**
         * Also boxed, with the same null rule as isForceOffline. It pairs with
         * setHasRestrictedItem, which accepts null too.
         */
        @Override
        public Boolean getHasRestrictedItem() {
            return native_getHasRestrictedItem(this.nativeRef);
        }

        @Override
        public String getTerminalData() {
            return native_getTerminalData(this.nativeRef);
        }

        @Override
        public VasCommands getVasCommands() {
            return native_getVasCommands(this.nativeRef);
        }

        @Override
        public ArrayList<TokenParameters> getRequestedTokenParameters() {
            return native_getRequestedTokenParameters(this.nativeRef);
        }

        @Override
        public String getPartnerId() {
            return native_getPartnerId(this.nativeRef);
        }

        @Override
        public String getCustomerId() {
            return native_getCustomerId(this.nativeRef);
        }

        /**
         * Primitive duplicate flag. setDuplicate writes the same flag through native_setDuplicate
         * using the same handle.
         */
        @Override
        public boolean isDuplicate() {
            return native_isDuplicate(this.nativeRef);
        }

        @Override
        public String getOriginalRetrievalReferenceNumber() {
            return native_getOriginalRetrievalReferenceNumber(this.nativeRef);
        }

        @Override
        public String getOriginalAcquirerTimestamp() {
            return native_getOriginalAcquirerTimestamp(this.nativeRef);
        }

        @Override
        public String getAcquirerTimestamp() {
            return native_getAcquirerTimestamp(this.nativeRef);
        }

        @Override
        public void setReferencePaymentId(String referencePaymentId) {
            native_setReferencePaymentId(this.nativeRef, referencePaymentId);
        }

        @Override
        public void setReferenceLocalPaymentId(String referenceLocalPaymentId) {
            native_setReferenceLocalPaymentId(this.nativeRef, referenceLocalPaymentId);
        }

        @Override
        public void setInvoice(String invoice) {
            native_setInvoice(this.nativeRef, invoice);
        }

        @Override
        public void setVenue(String venue) {
            native_setVenue(this.nativeRef, venue);
        }

        @Override
        public void setLane(String lane) {
            native_setLane(this.nativeRef, lane);
        }

        @Override
        public void setCashierId(String cashierId) {
            native_setCashierId(this.nativeRef, cashierId);
        }

        @Override
        public void setCashierName(String cashierName) {
            native_setCashierName(this.nativeRef, cashierName);
        }

        @Override
        public void setRequestedPaymentType(PaymentType requestedPaymentType) {
            native_setRequestedPaymentType(this.nativeRef, requestedPaymentType);
        }

        /**
         * Reads the requested payment type, which is stored apart from getPaymentType's value. The
         * two methods call different native functions.
         */
        @Override
        public PaymentType getRequestedPaymentType() {
            return native_getRequestedPaymentType(this.nativeRef);
        }

        /**
         * Declares the element type by short name, while the matching setter writes it fully
         * qualified. Both refer to the same class in this package.
         */
        @Override
        public ArrayList<DynamicCurrencyConversion> getDynamicCurrencyConversions() {
            return native_getDynamicCurrencyConversions(this.nativeRef);
        }

        @Override
        public CheckData getCheckData() {
            return native_getCheckData(this.nativeRef);
        }

        @Override
        public void setAccountType(AccountType accountType) {
            native_setAccountType(this.nativeRef, accountType);
        }

        @Override
        public void setPaymentType(PaymentType paymentType) {
            native_setPaymentType(this.nativeRef, paymentType);
        }

        @Override
        public void setPaymentMethod(String paymentMethod) {
            native_setPaymentMethod(this.nativeRef, paymentMethod);
        }

        @Override
        public void setAuthorizationMethod(AuthorizationMethod authorizationMethod) {
            native_setAuthorizationMethod(this.nativeRef, authorizationMethod);
        }

        @Override
        public void setAuthResult(AuthorizationResult authResult) {
            native_setAuthResult(this.nativeRef, authResult);
        }

        @Override
        public void setAuthCode(String authCode) {
            native_setAuthCode(this.nativeRef, authCode);
        }

        @Override
        public void setEbtVoucherNum(String ebtVoucherNum) {
            native_setEbtVoucherNum(this.nativeRef, ebtVoucherNum);
        }

        @Override
        public void setHostAuthCode(String hostAuthCode) {
            native_setHostAuthCode(this.nativeRef, hostAuthCode);
        }

        @Override
        public void setAuthResponseText(String authResponseText) {
            native_setAuthResponseText(this.nativeRef, authResponseText);
        }

        /**
         * Passes the list reference to native code without a Java copy. Any conversion of its
         * elements happens in the native implementation.
         */
        @Override
        public void setRequestedCardPresentationMethods(ArrayList<PresentationMethod> presentationMethods) {
            native_setRequestedCardPresentationMethods(this.nativeRef, presentationMethods);
        }

        @Override
        public void setRequestedTokenizationMethod(TokenizationMethod tokenizationMethod) {
            native_setRequestedTokenizationMethod(this.nativeRef, tokenizationMethod);
        }

        /**
         * Paired with setRequestedTokenizationMethod just above, and both use the same handle, so
         * the read and write act on one native object.
         */
        @Override
        public TokenizationMethod getRequestedTokenizationMethod() {
            return native_getRequestedTokenizationMethod(this.nativeRef);
        }

        @Override
        public void setCardInformation(CardInformation cardInformation) {
            native_setCardInformation(this.nativeRef, cardInformation);
        }

        @Override
        public void setStoredValueCardInformation(StoredValueCardInformation storedValueCardInformation) {
            native_setStoredValueCardInformation(this.nativeRef, storedValueCardInformation);
        }

        @Override
        public void setAppSpecificData(String appSpecificData) {
            native_setAppSpecificData(this.nativeRef, appSpecificData);
        }

        @Override
        public void setRedeemedUnits(String redeemedUnits) {
            native_setRedeemedUnits(this.nativeRef, redeemedUnits);
        }

        /**
         * Forwards one receipt per call, and getReceipts exposes the resulting map. Calling this
         * twice with receipts of the same type leaves native code to decide which one is kept.
         */
        @Override
        public void setReceipt(Receipt receipt) {
            native_setReceipt(this.nativeRef, receipt);
        }

        @Override
        public void setSignature(Image signature) {
            native_setSignature(this.nativeRef, signature);
        }

        @Override
        public void setTimestamp(String timestamp) {
            native_setTimestamp(this.nativeRef, timestamp);
        }

        /**
         * Primitive argument, so the online flag can only be set to true or false, never cleared
         * to null.
         */
        @Override
        public void setOnline(boolean online) {
            native_setOnline(this.nativeRef, online);
        }

        @Override
        public void setAcquirerId(String acquirerId) {
            native_setAcquirerId(this.nativeRef, acquirerId);
        }

        @Override
        public void setAcquirerName(String acquirerName) {
            native_setAcquirerName(this.nativeRef, acquirerName);
        }

        @Override
        public void setMerchantId(String merchantId) {
            native_setMerchantId(this.nativeRef, merchantId);
        }

        @Override
        public void setTerminalId(String terminalId) {
            native_setTerminalId(this.nativeRef, terminalId);
        }

        @Override
        public void setTerminalData(String terminalData) {
            native_setTerminalData(this.nativeRef, terminalData);
        }

        @Override
        public void setTotalsGroupId(String totalsGroupId) {
            native_setTotalsGroupId(this.nativeRef, totalsGroupId);
        }

        @Override
        public void setRequestedAmounts(AmountTotals requestedAmounts) {
            native_setRequestedAmounts(this.nativeRef, requestedAmounts);
        }

        @Override
        public void setInstallment(Installment installment) {
            native_setInstallment(this.nativeRef, installment);
        }

        @Override
        public void setMerchantAccount(MerchantAccount merchantAccount) {
            native_setMerchantAccount(this.nativeRef, merchantAccount);
        }

        @Override
        public void setTransactionType(TransactionType transactionType) {
            native_setTransactionType(this.nativeRef, transactionType);
        }

        @Override
        public void setAdditionalAcquirerData(String additionalAcquirerData) {
            native_setAdditionalAcquirerData(this.nativeRef, additionalAcquirerData);
        }

        @Override
        public void setContextData(String contextData) {
            native_setContextData(this.nativeRef, contextData);
        }

        /**
         * Forwards the boxed value as is, null included. The native declaration also takes a
         * Boolean, so no unboxing happens on the Java side.
         */
        @Override
        public void setForceOffline(Boolean forceOffline) {
            native_setForceOffline(this.nativeRef, forceOffline);
        }

        @Override
        public void setRetrievalReferenceNumber(String retrievalReferenceNumber) {
            native_setRetrievalReferenceNumber(this.nativeRef, retrievalReferenceNumber);
        }

        @Override
        public void setReconciliationId(String reconciliationId) {
            native_setReconciliationId(this.nativeRef, reconciliationId);
        }

        @Override
        public void setSaleNote(String saleNote) {
            native_setSaleNote(this.nativeRef, saleNote);
        }

        @Override
        public void setCustomerNote(String customerNote) {
            native_setCustomerNote(this.nativeRef, customerNote);
        }

        @Override
        public void setReferenceTimestamp(String referenceTimestamp) {
            native_setReferenceTimestamp(this.nativeRef, referenceTimestamp);
        }

        @Override
        public void setCurrency(String currency) {
            native_setCurrency(this.nativeRef, currency);
        }

        @Override
        public void setStoredValueAction(StoredValueAction storedValueAction) {
            native_setStoredValueAction(this.nativeRef, storedValueAction);
        }

        @Override
        public void setOrderType(OrderType orderType) {
            native_setOrderType(this.nativeRef, orderType);
        }

        /**
         * Replaces the conversions by handing the whole list to native code. It is the only write
         * path declared for this field.
         */
        @Override
        public void setDynamicCurrencyConversions(ArrayList</*DynamicCurrencyConversion*/com.solralio.payment_sdk.DynamicCurrencyConversion> dynamicCurrencyConversions) {
            native_setDynamicCurrencyConversions(this.nativeRef, dynamicCurrencyConversions);
        }

        /**
         * Null passes straight through to the native declaration, which takes a Boolean as well.
         */
        @Override
        public void setHasRestrictedItem(Boolean hasRestrictedItem) {
            native_setHasRestrictedItem(this.nativeRef, hasRestrictedItem);
        }

        @Override
        public void setAlternativePaymentId(String alternativePaymentId) {
            native_setAlternativePaymentId(this.nativeRef, alternativePaymentId);
        }

        @Override
        public void setAlternativePaymentIds(ArrayList<String> alternativePaymentIds) {
            native_setAlternativePaymentIds(this.nativeRef, alternativePaymentIds);
        }

        @Override
        public void setDuplicate(boolean duplicate) {
            native_setDuplicate(this.nativeRef, duplicate);
        }

        @Override
        public void setRequestedTokenParameters(ArrayList<TokenParameters> tokenParameters) {
            native_setRequestedTokenParameters(this.nativeRef, tokenParameters);
        }

        @Override
        public void setMedicalAmounts(MedicalAmounts medicalAmounts) {
            native_setMedicalAmounts(this.nativeRef, medicalAmounts);
        }

        @Override
        public void setVasCommands(VasCommands vasCommands) {
            native_setVasCommands(this.nativeRef, vasCommands);
        }

        /**
         * Forwards each loyalty record individually. Because the proxy keeps no Java list,
         * accumulating several records depends on native behavior.
         */
        @Override
        public void addLoyaltyData(LoyaltyData loyaltyData) {
            native_addLoyaltyData(this.nativeRef, loyaltyData);
        }

        @Override
        public void setCheckData(CheckData checkData) {
            native_setCheckData(this.nativeRef, checkData);
        }

        /**
         * Write-only path for L2 data. Nothing in this class reads the value back.
         */
        @Override
        public void setL2Data(L2Data l2Data) {
            native_setL2Data(this.nativeRef, l2Data);
        }

        @Override
        public void setPartnerId(String partnerId) {
            native_setPartnerId(this.nativeRef, partnerId);
        }

        @Override
        public void setCustomerId(String customerId) {
            native_setCustomerId(this.nativeRef, customerId);
        }

        /**
         * Last forwarding override. Like the rest, it runs regardless of the destroyed flag, so it
         * must be called before destruction.
         */
        @Override
        public void setTransactionDescriptor(TransactionDescriptor transactionDescriptor) {
            native_setTransactionDescriptor(this.nativeRef, transactionDescriptor);
        }

        /**
         * Static native factory with no handle parameter, since no proxy exists yet.
         * Payment.create is its only caller in this class.
         */
        public static native Payment create();

        /**
         * Releases the native object behind the handle. Through the flag check in
         * _djinni_private_destroy it is invoked at most once per proxy.
         */
        private native void nativeDestroy(long nativeRef);
        /**
         * Each native declaration is bound at call time to the loaded native library. If that
         * library is not loaded, the first call throws UnsatisfiedLinkError instead of returning a
         * value.
         */
        private native String native_getPaymentId(long _nativeRef);
        private native String native_getLocalPaymentId(long _nativeRef);
        private native String native_getReferencePaymentId(long _nativeRef);
        private native String native_getReferenceLocalPaymentId(long _nativeRef);
        private native String native_getInvoice(long _nativeRef);
        private native String native_getVenue(long _nativeRef);
        private native String native_getLane(long _nativeRef);
        private native String native_getCashierId(long _nativeRef);
        private native String native_getCashierName(long _nativeRef);
        private native AccountType native_getAccountType(long _nativeRef);
        private native PaymentType native_getPaymentType(long _nativeRef);
        private native String native_getPaymentMethod(long _nativeRef);
        private native AuthorizationMethod native_getAuthorizationMethod(long _nativeRef);
        private native AuthorizationResult native_getAuthResult(long _nativeRef);
        private native String native_getAuthCode(long _nativeRef);
        private native String native_getEbtVoucherNum(long _nativeRef);
        private native String native_getHostAuthCode(long _nativeRef);
        private native String native_getAuthResponseText(long _nativeRef);
        private native ArrayList<PresentationMethod> native_getRequestedCardPresentationMethods(long _nativeRef);
        private native boolean native_isStoredValueCard(long _nativeRef);
        private native CardInformation native_getCardInformation(long _nativeRef);
        private native StoredValueCardInformation native_getStoredValueCardInformation(long _nativeRef);
        private native String native_getAppSpecificData(long _nativeRef);
        private native Decimal native_getPaymentAmount(long _nativeRef);
        private native Decimal native_getGratuityAmount(long _nativeRef);
        private native Decimal native_getTaxAmount(long _nativeRef);
        private native Decimal native_getCashbackAmount(long _nativeRef);
        private native Decimal native_getFeesAmount(long _nativeRef);
        private native String native_getRedeemedUnits(long _nativeRef);
        private native HashMap</*ReceiptType*/com.solralio.payment_sdk.ReceiptType,Receipt> native_getReceipts(long _nativeRef);
        private native Image native_getSignature(long _nativeRef);
        private native String native_getTimestamp(long _nativeRef);
        private native boolean native_isOnline(long _nativeRef);
        private native String native_getAcquirerId(long _nativeRef);
        private native String native_getAcquirerName(long _nativeRef);
        private native String native_getAcquirerResponseCode(long _nativeRef);
        private native String native_getAcquirerResponseMessage(long _nativeRef);
        private native String native_getMerchantId(long _nativeRef);
        private native String native_getTerminalId(long _nativeRef);
        private native String native_getTotalsGroupId(long _nativeRef);
        private native String native_getTransactionId(long _nativeRef);
        private native String native_getAcquirerTransactionId(long _nativeRef);
        private native String native_getHostTerminalId(long _nativeRef);
        private native String native_getSchemeReferenceData(long _nativeRef);
        private native String native_getSecondaryAcquirerTransactionId(long _nativeRef);
        private native String native_getSystemTraceAuditNumber(long _nativeRef);
        private native AmountTotals native_getAmounts(long _nativeRef);
        private native AmountTotals native_getRequestedAmounts(long _nativeRef);
        private native MedicalAmounts native_getMedicalAmounts(long _nativeRef);
        private native Installment native_getInstallment(long _nativeRef);
        private native MerchantAccount native_getMerchantAccount(long _nativeRef);
        private native TransactionDescriptor native_getTransactionDescriptor(long _nativeRef);
        private native TransactionType native_getTransactionType(long _nativeRef);
        private native String native_getReconciliationId(long _nativeRef);
        private native ArrayList</*PaymentOperation*/com.solralio.payment_sdk.PaymentOperation> native_getAllowedPaymentOperations(long _nativeRef);
        private native Decimal native_getAmountAvailableForRefund(long _nativeRef);
        private native Decimal native_getMaximumCompletionAmount(long _nativeRef);
        private native Decimal native_getAmountDue(long _nativeRef);
        private native ArrayList</*PaymentOperationHistory*/com.solralio.payment_sdk.PaymentOperationHistory> native_getOperationsHistory(long _nativeRef);
        private native String native_getCurrency(long _nativeRef);
        private native OrderType native_getOrderType(long _nativeRef);
        /**
         * Setters take the handle first and the new value second, mirroring the forwarding call in
         * the matching override.
         */
        private native void native_setPaymentId(long _nativeRef, String paymentId);
        private native String native_getAdditionalAcquirerData(long _nativeRef);
        private native String native_getContextData(long _nativeRef);
        private native String native_getExpiryDate(long _nativeRef);
        /**
         * Declared with a boxed Boolean return, so the native implementation returns an object
         * reference and can return null.
         */
        private native Boolean native_isForceOffline(long _nativeRef);
        private native String native_getSaleNote(long _nativeRef);
        private native String native_getCustomerNote(long _nativeRef);
        private native String native_getReferenceTimestamp(long _nativeRef);
        private native String native_getAlternativePaymentId(long _nativeRef);
        private native ArrayList<String> native_getAlternativePaymentIds(long _nativeRef);
        private native void native_setLocalPaymentId(long _nativeRef, String localPaymentId);
        private native String native_getRetrievalReferenceNumber(long _nativeRef);
        private native StoredValueAction native_getStoredValueAction(long _nativeRef);
        private native Boolean native_getHasRestrictedItem(long _nativeRef);
        private native String native_getTerminalData(long _nativeRef);
        private native VasCommands native_getVasCommands(long _nativeRef);
        private native ArrayList<TokenParameters> native_getRequestedTokenParameters(long _nativeRef);
        private native String native_getPartnerId(long _nativeRef);
        private native String native_getCustomerId(long _nativeRef);
        private native boolean native_isDuplicate(long _nativeRef);
        private native String native_getOriginalRetrievalReferenceNumber(long _nativeRef);
        private native String native_getOriginalAcquirerTimestamp(long _nativeRef);
        private native String native_getAcquirerTimestamp(long _nativeRef);
        private native void native_setReferencePaymentId(long _nativeRef, String referencePaymentId);
        private native void native_setReferenceLocalPaymentId(long _nativeRef, String referenceLocalPaymentId);
        private native void native_setInvoice(long _nativeRef, String invoice);
        private native void native_setVenue(long _nativeRef, String venue);
        private native void native_setLane(long _nativeRef, String lane);
        private native void native_setCashierId(long _nativeRef, String cashierId);
        private native void native_setCashierName(long _nativeRef, String cashierName);
        private native void native_setRequestedPaymentType(long _nativeRef, PaymentType requestedPaymentType);
        private native PaymentType native_getRequestedPaymentType(long _nativeRef);
        private native ArrayList<DynamicCurrencyConversion> native_getDynamicCurrencyConversions(long _nativeRef);
        private native CheckData native_getCheckData(long _nativeRef);
        private native void native_setAccountType(long _nativeRef, AccountType accountType);
        private native void native_setPaymentType(long _nativeRef, PaymentType paymentType);
        private native void native_setPaymentMethod(long _nativeRef, String paymentMethod);
        private native void native_setAuthorizationMethod(long _nativeRef, AuthorizationMethod authorizationMethod);
        private native void native_setAuthResult(long _nativeRef, AuthorizationResult authResult);
        private native void native_setAuthCode(long _nativeRef, String authCode);
        private native void native_setEbtVoucherNum(long _nativeRef, String ebtVoucherNum);
        private native void native_setHostAuthCode(long _nativeRef, String hostAuthCode);
        private native void native_setAuthResponseText(long _nativeRef, String authResponseText);
        private native void native_setRequestedCardPresentationMethods(long _nativeRef, ArrayList<PresentationMethod> presentationMethods);
        private native void native_setRequestedTokenizationMethod(long _nativeRef, TokenizationMethod tokenizationMethod);
        private native TokenizationMethod native_getRequestedTokenizationMethod(long _nativeRef);
        private native void native_setCardInformation(long _nativeRef, CardInformation cardInformation);
        private native void native_setStoredValueCardInformation(long _nativeRef, StoredValueCardInformation storedValueCardInformation);
        private native void native_setAppSpecificData(long _nativeRef, String appSpecificData);
        private native void native_setRedeemedUnits(long _nativeRef, String redeemedUnits);
        private native void native_setReceipt(long _nativeRef, Receipt receipt);
        private native void native_setSignature(long _nativeRef, Image signature);
        private native void native_setTimestamp(long _nativeRef, String timestamp);
        /**
         * Primitive boolean parameter, matching setOnline. The native side receives a plain true
         * or false with no object wrapper.
         */
        private native void native_setOnline(long _nativeRef, boolean online);
        private native void native_setAcquirerId(long _nativeRef, String acquirerId);
        private native void native_setAcquirerName(long _nativeRef, String acquirerName);
        private native void native_setMerchantId(long _nativeRef, String merchantId);
        private native void native_setTerminalId(long _nativeRef, String terminalId);
        private native void native_setTerminalData(long _nativeRef, String terminalData);
        private native void native_setTotalsGroupId(long _nativeRef, String totalsGroupId);
        private native void native_setRequestedAmounts(long _nativeRef, AmountTotals requestedAmounts);
        private native void native_setInstallment(long _nativeRef, Installment installment);
        private native void native_setMerchantAccount(long _nativeRef, MerchantAccount merchantAccount);
        private native void native_setTransactionType(long _nativeRef, TransactionType transactionType);
        private native void native_setAdditionalAcquirerData(long _nativeRef, String additionalAcquirerData);
        private native void native_setContextData(long _nativeRef, String contextData);
        private native void native_setForceOffline(long _nativeRef, Boolean forceOffline);
        private native void native_setRetrievalReferenceNumber(long _nativeRef, String retrievalReferenceNumber);
        private native void native_setReconciliationId(long _nativeRef, String reconciliationId);
        private native void native_setSaleNote(long _nativeRef, String saleNote);
        private native void native_setCustomerNote(long _nativeRef, String customerNote);
        private native void native_setReferenceTimestamp(long _nativeRef, String referenceTimestamp);
        private native void native_setCurrency(long _nativeRef, String currency);
        private native void native_setStoredValueAction(long _nativeRef, StoredValueAction storedValueAction);
        private native void native_setOrderType(long _nativeRef, OrderType orderType);
        private native void native_setDynamicCurrencyConversions(long _nativeRef, ArrayList<DynamicCurrencyConversion> dynamicCurrencyConversions);
        private native void native_setHasRestrictedItem(long _nativeRef, Boolean hasRestrictedItem);
        private native void native_setAlternativePaymentId(long _nativeRef, String alternativePaymentId);
        private native void native_setAlternativePaymentIds(long _nativeRef, ArrayList<String> alternativePaymentIds);
        private native void native_setDuplicate(long _nativeRef, boolean duplicate);
        private native void native_setRequestedTokenParameters(long _nativeRef, ArrayList<TokenParameters> tokenParameters);
        private native void native_setMedicalAmounts(long _nativeRef, MedicalAmounts medicalAmounts);
        private native void native_setVasCommands(long _nativeRef, VasCommands vasCommands);
        private native void native_addLoyaltyData(long _nativeRef, LoyaltyData loyaltyData);
        private native void native_setCheckData(long _nativeRef, CheckData checkData);
        private native void native_setL2Data(long _nativeRef, L2Data l2Data);
        private native void native_setPartnerId(long _nativeRef, String partnerId);
        private native void native_setCustomerId(long _nativeRef, String customerId);
        /**
         * Last native binding. Renaming any Java method here also changes the native symbol the
         * JVM looks up, so both sides must be changed together.
         */
        private native void native_setTransactionDescriptor(long _nativeRef, TransactionDescriptor transactionDescriptor);
    }
}
