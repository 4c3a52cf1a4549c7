/*
 * Defines a card record whose fields are read and written through abstract getters and setters,
 * and backs it with CppProxy, which forwards each accessor to native code. The static factories
 * create and createWith go straight to static native methods and return whatever object those
 * build. A proxy holds one non-zero handle, nativeRef, and passes it as the first argument of the
 * matching native_ method. Its only fields are that handle and a destroyed flag, so no card value
 * is kept in Java. The native object is released once, either by an explicit
 * _djinni_private_destroy call or when the garbage collector finalizes the proxy.
 */
package com.solralio.payment_sdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * An abstract class cannot be instantiated, and its one shown subclass is private, so callers
 * obtain instances from create or createWith.
 */
public abstract class StoredValueCardInformation {
    /**
     * The first five getters are followed by their five setters, for barcode, card type, EBT type,
     * PIN and provider; after that the remaining accessors come as one block of getters and then
     * one block of setters in the same order.
     */
    public abstract String getBarcode();

    public abstract CardType getCardType();

    public abstract EbtType getEbtType();

    /**
     * Returned as a plain String straight from the native object, like every other text field
     * here.
     */
    public abstract String getPinCode();

    public abstract String getProvider();

    /**
     * This setter and the next four are the write side of the five getters above, listed in the
     * same order.
     */
    public abstract void setBarcode(String barcode);

    public abstract void setCardType(CardType cardType);

    public abstract void setEbtType(EbtType ebtType);

    public abstract void setPinCode(String pinCode);

    public abstract void setProvider(String provider);

    /**
     * The second getter block starts here; setters from setAccountReference onward follow this
     * order and skip the fields that have no setter.
     */
    public abstract String getAccountReference();

    public abstract AccountType getAccountType();

    public abstract Decimal getAvailableBalance();

    /**
     * Points are a boxed Integer, so the declared type allows null; unboxing a null result into an
     * int throws NullPointerException.
     */
    public abstract Integer getAvailablePoints();

    public abstract Decimal getPreviousBalance();

    public abstract String getBankUserData();

    public abstract String getBin();

    public abstract String getCardCountry();

    public abstract String getCardCurrency();

    public abstract String getCardExpiry();

    public abstract String getCardHolderName();

    public abstract String getCardPan();

    public abstract String getCardPreferredLanguages();

    public abstract String getCardStatus();

    public abstract String getCardToken();

    public abstract TokenizationMethod getCardTokenizationMethod();

    public abstract String getCardTrack1();

    public abstract String getCardTrack2();

    public abstract String getCardTrack3();

    public abstract String getCvv2();

    /**
     * getCvv2Code has no matching setter, unlike getCvv2, so through this type it can be read but
     * not written.
     */
    public abstract Cvv2Result getCvv2Code();

    /**
     * The declared return type is the concrete HashMap rather than Map, so any implementation must
     * return a HashMap or a subclass of it.
     */
    public abstract HashMap<String, String> getEmvTags();

    public abstract String getEncryptedPan();

    public abstract String getEncryptedPanKsn();

    public abstract String getEncryptedTracks();

    public abstract String getEncryptedTracksKsn();

    public abstract String getIssuerId();

    public abstract String getPanFirst2();

    public abstract String getPanHandle();

    public abstract String getPanLast4();

    public abstract String getPaymentBrand();

    public abstract PresentationMethod getPresentationMethod();

    public abstract String getVasData();

    public abstract String getFullVasResponse();

    public abstract String getProcessorCardNetwork();

    public abstract HashMap<String, String> getVclCryptoInformation();

    /**
     * Tokens come back as a concrete ArrayList of Token, fixing the list class for every
     * implementation.
     */
    public abstract ArrayList<Token> getTokens();

    /**
     * This getter and getAvailableCashBenefitsBalance have no setters, so these two balances are
     * read-only through this type.
     */
    public abstract Decimal getAvailableFoodSnapBalance();

    public abstract Decimal getAvailableCashBenefitsBalance();

    /**
     * Setter block for the second group; it matches the getter order but has no setters for
     * Cvv2Code or the two benefit balances.
     */
    public abstract void setAccountReference(String accountReference);

    public abstract void setAccountType(AccountType accountType);

    public abstract void setAvailableBalance(Decimal availableBalance);

    /**
     * Taking a boxed Integer lets a caller pass null here, which an int parameter could not
     * accept.
     */
    public abstract void setAvailablePoints(Integer availablePoints);

    public abstract void setPreviousBalance(Decimal previousBalance);

    public abstract void setBankUserData(String bankUserData);

    public abstract void setBin(String bin);

    public abstract void setCardCountry(String cardCountry);

    public abstract void setCardCurrency(String cardCurrency);

    public abstract void setCardExpiry(String cardExpiry);

    public abstract void setCardHolderName(String cardHolderName);

    public abstract void setCardPan(String cardPan);

    public abstract void setCardPreferredLanguages(String cardPreferredLanguages);

    public abstract void setCardStatus(String cardStatus);

    public abstract void setCardToken(String cardToken);

    public abstract void setCardTokenizationMethod(TokenizationMethod cardTokenizationMethod);

    public abstract void setCardTrack1(String cardTrack1);

    public abstract void setCardTrack2(String cardTrack2);

    public abstract void setCardTrack3(String cardTrack3);

    public abstract void setCvv2(String cvv2);

    /**
     * Because the parameter is a HashMap, a map of any other Map class must first be copied into a
     * HashMap before it can be passed.
     */
    public abstract void setEmvTags(HashMap<String, String> emvTags);

    public abstract void setEncryptedPan(String encryptedPan);

    public abstract void setEncryptedPanKsn(String encryptedPanKsn);

    public abstract void setEncryptedTracks(String encryptedTracks);

    public abstract void setEncryptedTracksKsn(String encryptedTracksKsn);

    public abstract void setIssuerId(String issuerId);

    public abstract void setPanFirst2(String panFirst2);

    public abstract void setPanHandle(String panHandle);

    public abstract void setPanLast4(String panLast4);

    public abstract void setPaymentBrand(String paymentBrand);

    public abstract void setPresentationMethod(PresentationMethod presentationMethod);

    public abstract void setVasData(String vasData);

    public abstract void setFullVasResponse(String fullVasResponse);

    public abstract void setProcessorCardNetwork(String processorCardNetwork);

    public abstract void setVclCryptoInformation(HashMap<String, String> vclCryptoInformation);

    /**
     * The parameter is a concrete ArrayList, so a List of another class has to be converted before
     * calling.
     */
    public abstract void setTokens(ArrayList<Token> tokens);

    /**
     * All construction happens in the static native CppProxy.create; this method only forwards the
     * call and returns its result.
     */
    public static StoredValueCardInformation create() {
        return CppProxy.create();
    }

    /**
     * The CardInformation argument goes unchanged to the native factory; this Java method does no
     * null check or conversion of its own.
     */
    public static StoredValueCardInformation createWith(CardInformation cardInformation) {
        return CppProxy.createWith(cardInformation);
    }

    /**
     * The one implementation shown; it is private and final, so its creation and lifetime stay
     * within this file and the native side.
     */
    private static final class CppProxy extends StoredValueCardInformation {
        /**
         * Starts false and flips to true exactly once, on the first destroy; getAndSet keeps that
         * flip atomic if several threads race.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        /**
         * Handle to the native object; every native_ call receives it, and the constructor rejects
         * zero.
         */
        private final long nativeRef;

        /**
         * Static native factories; being inside a private class, they are reached from outside
         * only through the public create and createWith.
         */
        public static native StoredValueCardInformation create();

        public static native StoredValueCardInformation createWith(CardInformation cardInformation);

        /**
         * Takes the handle as an explicit argument instead of reading the field, like every other
         * native method here.
         */
        private native void nativeDestroy(long nativeRef);

        /**
         * Each native_ getter takes the handle as its only argument and returns the field value
         * from the native object.
         */
        private native String native_getBarcode(long nativeRef);

        private native CardType native_getCardType(long nativeRef);

        private native EbtType native_getEbtType(long nativeRef);

        private native String native_getPinCode(long nativeRef);

        private native String native_getProvider(long nativeRef);

        /**
         * Each native_ setter takes the handle first and the new value second, and returns
         * nothing.
         */
        private native void native_setBarcode(long nativeRef, String barcode);

        private native void native_setCardType(long nativeRef, CardType cardType);

        private native void native_setEbtType(long nativeRef, EbtType ebtType);

        private native void native_setPinCode(long nativeRef, String pinCode);

        private native void native_setProvider(long nativeRef, String provider);

        /**
         * Native getters for the second field group, declared in the same order as the public
         * abstract getters.
         */
        private native String native_getAccountReference(long nativeRef);

        private native AccountType native_getAccountType(long nativeRef);

        private native Decimal native_getAvailableBalance(long nativeRef);

        private native Integer native_getAvailablePoints(long nativeRef);

        private native Decimal native_getPreviousBalance(long nativeRef);

        private native String native_getBankUserData(long nativeRef);

        private native String native_getBin(long nativeRef);

        private native String native_getCardCountry(long nativeRef);

        private native String native_getCardCurrency(long nativeRef);

        private native String native_getCardExpiry(long nativeRef);

        private native String native_getCardHolderName(long nativeRef);

        private native String native_getCardPan(long nativeRef);

        private native String native_getCardPreferredLanguages(long nativeRef);

        private native String native_getCardStatus(long nativeRef);

        private native String native_getCardToken(long nativeRef);

        private native TokenizationMethod native_getCardTokenizationMethod(long nativeRef);

        private native String native_getCardTrack1(long nativeRef);

        private native String native_getCardTrack2(long nativeRef);

        private native String native_getCardTrack3(long nativeRef);

        private native String native_getCvv2(long nativeRef);

        private native Cvv2Result native_getCvv2Code(long nativeRef);

        private native HashMap<String, String> native_getEmvTags(long nativeRef);

        private native String native_getEncryptedPan(long nativeRef);

        private native String native_getEncryptedPanKsn(long nativeRef);

        private native String native_getEncryptedTracks(long nativeRef);

        private native String native_getEncryptedTracksKsn(long nativeRef);

        private native String native_getIssuerId(long nativeRef);

        private native String native_getPanFirst2(long nativeRef);

        private native String native_getPanHandle(long nativeRef);

        private native String native_getPanLast4(long nativeRef);

        private native String native_getPaymentBrand(long nativeRef);

        private native PresentationMethod native_getPresentationMethod(long nativeRef);

        private native String native_getVasData(long nativeRef);

        private native String native_getFullVasResponse(long nativeRef);

        private native String native_getProcessorCardNetwork(long nativeRef);

        private native HashMap<String, String> native_getVclCryptoInformation(long nativeRef);

        private native ArrayList<Token> native_getTokens(long nativeRef);

        private native Decimal native_getAvailableFoodSnapBalance(long nativeRef);

        private native Decimal native_getAvailableCashBenefitsBalance(long nativeRef);

        /**
         * Native setters for the second group, in the same order as the public setters and with
         * the same gaps.
         */
        private native void native_setAccountReference(long nativeRef, String accountReference);

        private native void native_setAccountType(long nativeRef, AccountType accountType);

        private native void native_setAvailableBalance(long nativeRef, Decimal availableBalance);

        private native void native_setAvailablePoints(long nativeRef, Integer availablePoints);

        private native void native_setPreviousBalance(long nativeRef, Decimal previousBalance);

        private native void native_setBankUserData(long nativeRef, String bankUserData);

        private native void native_setBin(long nativeRef, String bin);

        private native void native_setCardCountry(long nativeRef, String cardCountry);

        private native void native_setCardCurrency(long nativeRef, String cardCurrency);

        private native void native_setCardExpiry(long nativeRef, String cardExpiry);

        private native void native_setCardHolderName(long nativeRef, String cardHolderName);

        private native void native_setCardPan(long nativeRef, String cardPan);

        private native void native_setCardPreferredLanguages(long nativeRef, String cardPreferredLanguages);

        private native void native_setCardStatus(long nativeRef, String cardStatus);

        private native void native_setCardToken(long nativeRef, String cardToken);

        private native void native_setCardTokenizationMethod(long nativeRef, TokenizationMethod cardTokenizationMethod);

        private native void native_setCardTrack1(long nativeRef, String cardTrack1);

        private native void native_setCardTrack2(long nativeRef, String cardTrack2);

        private native void native_setCardTrack3(long nativeRef, String cardTrack3);

        private native void native_setCvv2(long nativeRef, String cvv2);

        private native void native_setEmvTags(long nativeRef, HashMap<String, String> emvTags);

        private native void native_setEncryptedPan(long nativeRef, String encryptedPan);

        private native void native_setEncryptedPanKsn(long nativeRef, String encryptedPanKsn);

        private native void native_setEncryptedTracks(long nativeRef, String encryptedTracks);

        private native void native_setEncryptedTracksKsn(long nativeRef, String encryptedTracksKsn);

        private native void native_setIssuerId(long nativeRef, String issuerId);

        private native void native_setPanFirst2(long nativeRef, String panFirst2);

        private native void native_setPanHandle(long nativeRef, String panHandle);

        private native void native_setPanLast4(long nativeRef, String panLast4);

        private native void native_setPaymentBrand(long nativeRef, String paymentBrand);

        private native void native_setPresentationMethod(long nativeRef, PresentationMethod presentationMethod);

        private native void native_setVasData(long nativeRef, String vasData);

        private native void native_setFullVasResponse(long nativeRef, String fullVasResponse);

        private native void native_setProcessorCardNetwork(long nativeRef, String processorCardNetwork);

        private native void native_setVclCryptoInformation(long nativeRef, HashMap<String, String> vclCryptoInformation);

        private native void native_setTokens(long nativeRef, ArrayList<Token> tokens);

        /**
         * Being private, this constructor can be reached from inside this class or through JNI,
         * which does not apply Java access checks.
         */
        private CppProxy(long nativeRef) {
            // For example, a handle of 0 skips this branch and hits the throw, so no proxy with a
            // zero handle is ever returned.
            if (nativeRef != 0) {
                this.nativeRef = nativeRef;
                return;
            }
            // The final field nativeRef need not be assigned on this path, because the constructor
            // ends with an exception and no object escapes.
            throw new RuntimeException("nativeRef is zero");
        }

        /**
         * First call: getAndSet returns false and sets true, so nativeDestroy runs; any later
         * call, such as from finalize after an explicit destroy, gets true and does nothing.
         */
        public void _djinni_private_destroy() {
            if (!this.destroyed.getAndSet(true)) {
                nativeDestroy(this.nativeRef);
            }
        }

        /**
         * Lets an object that was never destroyed explicitly still release its native handle once
         * the garbage collector finalizes it.
         */
        @Override
        protected void finalize() throws Throwable {
            // Goes through the flag-checked method, so a proxy already destroyed by hand is not
            // released a second time here.
            _djinni_private_destroy();
            // Runs after the native release so the superclass finalizer still gets its turn.
            super.finalize();
        }

        /**
         * Every override below follows one pattern: pass this.nativeRef, plus the argument if
         * there is one, to the native_ method of the same name and return its result unchanged.
         */
        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public String getBarcode() {
            return native_getBarcode(this.nativeRef);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public CardType getCardType() {
            return native_getCardType(this.nativeRef);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public EbtType getEbtType() {
            return native_getEbtType(this.nativeRef);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public String getPinCode() {
            return native_getPinCode(this.nativeRef);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public String getProvider() {
            return native_getProvider(this.nativeRef);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public void setBarcode(String barcode) {
            native_setBarcode(this.nativeRef, barcode);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public void setCardType(CardType cardType) {
            native_setCardType(this.nativeRef, cardType);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public void setEbtType(EbtType ebtType) {
            native_setEbtType(this.nativeRef, ebtType);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public void setPinCode(String pinCode) {
            // The PIN passes through the Java side without any check or change; a null argument
            // reaches native code as a null reference.
            native_setPinCode(this.nativeRef, pinCode);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public void setProvider(String provider) {
            native_setProvider(this.nativeRef, provider);
        }

        /**
         * Start of the overrides for the second getter group, in the same order as the abstract
         * declarations.
         */
        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public String getAccountReference() {
            return native_getAccountReference(this.nativeRef);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public AccountType getAccountType() {
            return native_getAccountType(this.nativeRef);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public Decimal getAvailableBalance() {
            return native_getAvailableBalance(this.nativeRef);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public Integer getAvailablePoints() {
            // The Integer comes straight from native code; compare two results with equals, since
            // == on boxed values compares references.
            return native_getAvailablePoints(this.nativeRef);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public Decimal getPreviousBalance() {
            return native_getPreviousBalance(this.nativeRef);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public String getBankUserData() {
            return native_getBankUserData(this.nativeRef);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public String getBin() {
            return native_getBin(this.nativeRef);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public String getCardCountry() {
            return native_getCardCountry(this.nativeRef);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public String getCardCurrency() {
            return native_getCardCurrency(this.nativeRef);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public String getCardExpiry() {
            return native_getCardExpiry(this.nativeRef);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public String getCardHolderName() {
            return native_getCardHolderName(this.nativeRef);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public String getCardPan() {
            return native_getCardPan(this.nativeRef);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public String getCardPreferredLanguages() {
            return native_getCardPreferredLanguages(this.nativeRef);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public String getCardStatus() {
            return native_getCardStatus(this.nativeRef);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public String getCardToken() {
            return native_getCardToken(this.nativeRef);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public TokenizationMethod getCardTokenizationMethod() {
            return native_getCardTokenizationMethod(this.nativeRef);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public String getCardTrack1() {
            return native_getCardTrack1(this.nativeRef);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public String getCardTrack2() {
            return native_getCardTrack2(this.nativeRef);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public String getCardTrack3() {
            return native_getCardTrack3(this.nativeRef);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public String getCvv2() {
            return native_getCvv2(this.nativeRef);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public Cvv2Result getCvv2Code() {
            // Read-only field: this override has no setter partner further down, unlike getCvv2
            // just above.
            return native_getCvv2Code(this.nativeRef);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public HashMap<String, String> getEmvTags() {
            // The map comes from native code typed as HashMap; its iteration order is the
            // unspecified HashMap order, not the order in which the tags were set.
            return native_getEmvTags(this.nativeRef);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public String getEncryptedPan() {
            return native_getEncryptedPan(this.nativeRef);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public String getEncryptedPanKsn() {
            return native_getEncryptedPanKsn(this.nativeRef);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public String getEncryptedTracks() {
            return native_getEncryptedTracks(this.nativeRef);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public String getEncryptedTracksKsn() {
            return native_getEncryptedTracksKsn(this.nativeRef);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public String getIssuerId() {
            return native_getIssuerId(this.nativeRef);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public String getPanFirst2() {
            return native_getPanFirst2(this.nativeRef);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public String getPanHandle() {
            return native_getPanHandle(this.nativeRef);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public String getPanLast4() {
            return native_getPanLast4(this.nativeRef);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public String getPaymentBrand() {
            return native_getPaymentBrand(this.nativeRef);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public PresentationMethod getPresentationMethod() {
            return native_getPresentationMethod(this.nativeRef);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public String getVasData() {
            return native_getVasData(this.nativeRef);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public String getFullVasResponse() {
            return native_getFullVasResponse(this.nativeRef);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public String getProcessorCardNetwork() {
            return native_getProcessorCardNetwork(this.nativeRef);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public HashMap<String, String> getVclCryptoInformation() {
            // Another String-to-String map from native code, with the same HashMap typing and
            // ordering rules as the EMV tags.
            return native_getVclCryptoInformation(this.nativeRef);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public ArrayList<Token> getTokens() {
            // The token list is created by native code as an ArrayList of Token.
            return native_getTokens(this.nativeRef);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public Decimal getAvailableFoodSnapBalance() {
            // This and the cash benefits getter below are the last reads; no override later writes
            // either balance.
            return native_getAvailableFoodSnapBalance(this.nativeRef);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public Decimal getAvailableCashBenefitsBalance() {
            return native_getAvailableCashBenefitsBalance(this.nativeRef);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public void setAccountReference(String accountReference) {
            // The setter overrides start here and run in the same order as the abstract setters.
            native_setAccountReference(this.nativeRef, accountReference);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public void setAccountType(AccountType accountType) {
            native_setAccountType(this.nativeRef, accountType);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public void setAvailableBalance(Decimal availableBalance) {
            native_setAvailableBalance(this.nativeRef, availableBalance);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public void setAvailablePoints(Integer availablePoints) {
            // Forwards the boxed value as given, so null reaches native code unchanged.
            native_setAvailablePoints(this.nativeRef, availablePoints);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public void setPreviousBalance(Decimal previousBalance) {
            native_setPreviousBalance(this.nativeRef, previousBalance);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public void setBankUserData(String bankUserData) {
            native_setBankUserData(this.nativeRef, bankUserData);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public void setBin(String bin) {
            native_setBin(this.nativeRef, bin);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public void setCardCountry(String cardCountry) {
            native_setCardCountry(this.nativeRef, cardCountry);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public void setCardCurrency(String cardCurrency) {
            native_setCardCurrency(this.nativeRef, cardCurrency);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public void setCardExpiry(String cardExpiry) {
            native_setCardExpiry(this.nativeRef, cardExpiry);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public void setCardHolderName(String cardHolderName) {
            native_setCardHolderName(this.nativeRef, cardHolderName);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public void setCardPan(String cardPan) {
            native_setCardPan(this.nativeRef, cardPan);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public void setCardPreferredLanguages(String cardPreferredLanguages) {
            native_setCardPreferredLanguages(this.nativeRef, cardPreferredLanguages);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public void setCardStatus(String cardStatus) {
            native_setCardStatus(this.nativeRef, cardStatus);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public void setCardToken(String cardToken) {
            native_setCardToken(this.nativeRef, cardToken);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public void setCardTokenizationMethod(TokenizationMethod cardTokenizationMethod) {
            native_setCardTokenizationMethod(this.nativeRef, cardTokenizationMethod);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public void setCardTrack1(String cardTrack1) {
            native_setCardTrack1(this.nativeRef, cardTrack1);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public void setCardTrack2(String cardTrack2) {
            native_setCardTrack2(this.nativeRef, cardTrack2);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public void setCardTrack3(String cardTrack3) {
            native_setCardTrack3(this.nativeRef, cardTrack3);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public void setCvv2(String cvv2) {
            native_setCvv2(this.nativeRef, cvv2);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public void setEmvTags(HashMap<String, String> emvTags) {
            // The HashMap is passed to native code as it is; the Java side makes no copy of it
            // first.
            native_setEmvTags(this.nativeRef, emvTags);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public void setEncryptedPan(String encryptedPan) {
            // setEncryptedPan and setEncryptedPanKsn each make their own native call; nothing on
            // the Java side ties the two values together.
            native_setEncryptedPan(this.nativeRef, encryptedPan);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public void setEncryptedPanKsn(String encryptedPanKsn) {
            native_setEncryptedPanKsn(this.nativeRef, encryptedPanKsn);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public void setEncryptedTracks(String encryptedTracks) {
            native_setEncryptedTracks(this.nativeRef, encryptedTracks);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public void setEncryptedTracksKsn(String encryptedTracksKsn) {
            // The encrypted tracks and their KSN are likewise set by separate calls.
            native_setEncryptedTracksKsn(this.nativeRef, encryptedTracksKsn);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public void setIssuerId(String issuerId) {
            native_setIssuerId(this.nativeRef, issuerId);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public void setPanFirst2(String panFirst2) {
            native_setPanFirst2(this.nativeRef, panFirst2);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public void setPanHandle(String panHandle) {
            native_setPanHandle(this.nativeRef, panHandle);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public void setPanLast4(String panLast4) {
            native_setPanLast4(this.nativeRef, panLast4);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public void setPaymentBrand(String paymentBrand) {
            native_setPaymentBrand(this.nativeRef, paymentBrand);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public void setPresentationMethod(PresentationMethod presentationMethod) {
            native_setPresentationMethod(this.nativeRef, presentationMethod);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public void setVasData(String vasData) {
            native_setVasData(this.nativeRef, vasData);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public void setFullVasResponse(String fullVasResponse) {
            native_setFullVasResponse(this.nativeRef, fullVasResponse);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public void setProcessorCardNetwork(String processorCardNetwork) {
            native_setProcessorCardNetwork(this.nativeRef, processorCardNetwork);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public void setVclCryptoInformation(HashMap<String, String> vclCryptoInformation) {
            // The map argument goes to native code unchanged, just as in setEmvTags.
            native_setVclCryptoInformation(this.nativeRef, vclCryptoInformation);
        }

        @Override // com.solralio.payment_sdk.StoredValueCardInformation
        public void setTokens(ArrayList<Token> tokens) {
            // Last setter; like every setter here it returns nothing, so a failure can surface
            // only as an exception thrown by the native call.
            native_setTokens(this.nativeRef, tokens);
        }
    }
}
