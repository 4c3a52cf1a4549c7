/*
 * Holds the printable fields of one payment receipt as an immutable bundle of strings. The single
 * constructor takes all 47 values in field order and stores each one unchanged, with no parsing,
 * trimming or null check. The getters hand the same references back, and toString joins every
 * field into one line. Amounts, timestamps and codes stay text, so any number formatting, rounding
 * or arithmetic is left to whoever reads them.
 */
package com.solralio.payment_sdk;

/**
 * This object contains receipt data.
 */
public final class ReceiptData {

    /** The type of this receipt. */
    final String mReceiptCopy;

    /**
     * Stored as a plain string in the constructor's second position; nothing in this class reads,
     * parses or checks it, so its content and format are set entirely by the caller.
     */
    final String mOfflineDeletedReceipt;

    /**
     * Kept as text rather than a date type, so no time zone or format is enforced here; the string
     * passed third to the constructor is returned and printed exactly as given.
     */
    final String mOfflineDeletedTimeStamp;

    /** Transaction type. */
    final String mTransactionType;

    /** Name of the merchant. */
    final String mMerchantName;

    /** Address of the merchant. */
    final String mMerchantAddress1;

    /** Address of the merchant. */
    final String mMerchantAddress2;

    /** Address of the merchant. */
    final String mMerchantAddress3;

    /** Address of the merchant. */
    final String mMerchantAddress4;

    /** Phone number of the merchant. */
    final String mMerchantPhoneNumber;

    /** Merchant registration number. */
    final String mMerchantRegNumber;

    /** Time stamp of this transaction. */
    final String mTransactionTimeStamp;

    /** Currency code. */
    final String mCurrency;

    /** Amount of the transaction. */
    final String mTransactionAmount;

    /** Tax amount. */
    final String mTaxAmount;

    /** Cashback amount. */
    final String mCashbackAmount;

    /** Surcharge amount. */
    final String mSurchargeAmount;

    /** Tips amount. */
    final String mTipsAmount;

    /** Total amount. */
    final String mTotalAmount;

    /** APM name - only for APMs. */
    final String mApmName;

    /** Cardholder Verification Method (CVM) type. Gives information about PIN verification taking place (or not). */
    final String mCvmType;

    /** Card brand. */
    final String mCardBrand;

    /** PAN sequence number. */
    final String mPsn;

    /** Name of payment instrument in use. */
    final String mPaymentInstrument;

    /** Cardholder’s PAN with masking. */
    final String mMaskedPAN;

    /** The unique identifier of this POI. */
    final String mPoiSerialNumber;

    /** Terminal ID. */
    final String mTerminalID;

    /** Name of acquirer. */
    final String mAcquirerName;

    /** ID of the acquirer. */
    final String mAcquirerID;

    /** Merchant Id. */
    final String mMerchantID;

    /** Application Transaction Counter of the card. */
    final String mAtc;

    /**
     * Held and printed like its neighbours mAtc and mAid; this class attaches no meaning to the
     * value and passes it through untouched.
     */
    final String mAed;

    /** Application Identifier of the card. */
    final String mAid;

    /** Authentication source. */
    final String mAuthSource;

    /** EMV "AC type". */
    final String mAcType;

    /** EMV tag "AC value" (9F 26) */
    final String mAcValue;

    /** EMV tag "ARC" (8A) */
    final String mArc;

    /** Approval code. */
    final String mAuthCode;

    /** The retrieval reference number. */
    final String mRefNumber;

    /** Transaction verification results used for analysis of EMV transactions. */
    final String mTvr;

    /** The Transaction Status Information posted during EMV transaction processing. */
    final String mTsi;

    /** Transaction result */
    final String mTransactionResult;

    /** Transaction result code */
    final String mTransactionResultCode;

    /** Rejection reason - only in case of denied transactions. */
    final String mRejectionReason;

    /** The expiry date of the payment instrument. */
    final String mExpiryDate;

    /** Encrypted PAN. */
    final String mEncryptedPan;

    /** Encrypted KSN. */
    final String mEncryptedKsn;

    /**
     * All 47 parameters are String and positional, so swapping two adjacent arguments still
     * compiles and silently lands a value in the wrong field. When adding a field, keep the
     * parameter list, the assignments, the getters and toString in the same order. Any argument
     * may be null; it is stored as null and comes back as null from its getter.
     */
    public ReceiptData(
            String mReceiptCopy,
            String mOfflineDeletedReceipt,
            String mOfflineDeletedTimeStamp,
            String mTransactionType,
            String mMerchantName,
            String mMerchantAddress1,
            String mMerchantAddress2,
            String mMerchantAddress3,
            String mMerchantAddress4,
            String mMerchantPhoneNumber,
            String mMerchantRegNumber,
            String mTransactionTimeStamp,
            String mCurrency,
            String mTransactionAmount,
            String mTaxAmount,
            String mCashbackAmount,
            String mSurchargeAmount,
            String mTipsAmount,
            String mTotalAmount,
            String mApmName,
            String mCvmType,
            String mCardBrand,
            String mPsn,
            String mPaymentInstrument,
            String mMaskedPAN,
            String mPoiSerialNumber,
            String mTerminalID,
            String mAcquirerName,
            String mAcquirerID,
            String mMerchantID,
            String mAtc,
            String mAed,
            String mAid,
            String mAuthSource,
            String mAcType,
            String mAcValue,
            String mArc,
            String mAuthCode,
            String mRefNumber,
            String mTvr,
            String mTsi,
            String mTransactionResult,
            String mTransactionResultCode,
            String mRejectionReason,
            String mExpiryDate,
            String mEncryptedPan,
            String mEncryptedKsn) {
        // Each final field is assigned exactly once here, so after construction no field can
        // change; same-package code can read the package-private fields directly but cannot
        // reassign them.
        this.mReceiptCopy = mReceiptCopy;
        this.mOfflineDeletedReceipt = mOfflineDeletedReceipt;
        this.mOfflineDeletedTimeStamp = mOfflineDeletedTimeStamp;
        this.mTransactionType = mTransactionType;
        this.mMerchantName = mMerchantName;
        this.mMerchantAddress1 = mMerchantAddress1;
        this.mMerchantAddress2 = mMerchantAddress2;
        this.mMerchantAddress3 = mMerchantAddress3;
        this.mMerchantAddress4 = mMerchantAddress4;
        this.mMerchantPhoneNumber = mMerchantPhoneNumber;
        this.mMerchantRegNumber = mMerchantRegNumber;
        this.mTransactionTimeStamp = mTransactionTimeStamp;
        this.mCurrency = mCurrency;
        this.mTransactionAmount = mTransactionAmount;
        this.mTaxAmount = mTaxAmount;
        this.mCashbackAmount = mCashbackAmount;
        this.mSurchargeAmount = mSurchargeAmount;
        this.mTipsAmount = mTipsAmount;
        this.mTotalAmount = mTotalAmount;
        this.mApmName = mApmName;
        this.mCvmType = mCvmType;
        this.mCardBrand = mCardBrand;
        this.mPsn = mPsn;
        this.mPaymentInstrument = mPaymentInstrument;
        // No masking happens in this class; whatever string the caller passes is stored and later
        // returned and printed as is.
        this.mMaskedPAN = mMaskedPAN;
        this.mPoiSerialNumber = mPoiSerialNumber;
        this.mTerminalID = mTerminalID;
        this.mAcquirerName = mAcquirerName;
        this.mAcquirerID = mAcquirerID;
        this.mMerchantID = mMerchantID;
        this.mAtc = mAtc;
        this.mAed = mAed;
        this.mAid = mAid;
        this.mAuthSource = mAuthSource;
        this.mAcType = mAcType;
        this.mAcValue = mAcValue;
        this.mArc = mArc;
        this.mAuthCode = mAuthCode;
        this.mRefNumber = mRefNumber;
        this.mTvr = mTvr;
        this.mTsi = mTsi;
        this.mTransactionResult = mTransactionResult;
        this.mTransactionResultCode = mTransactionResultCode;
        this.mRejectionReason = mRejectionReason;
        this.mExpiryDate = mExpiryDate;
        // The encrypted values are kept as opaque text with no decoding, length check or format
        // check.
        this.mEncryptedPan = mEncryptedPan;
        this.mEncryptedKsn = mEncryptedKsn;
    }

    /**
     * Each getter returns the stored reference directly, with no copy, default or conversion; a
     * field built from null yields null.
     */
    public String getReceiptCopy() { return mReceiptCopy; }
    public String getOfflineDeletedReceipt() { return mOfflineDeletedReceipt; }
    public String getOfflineDeletedTimeStamp() { return mOfflineDeletedTimeStamp; }
    public String getTransactionType() { return mTransactionType; }
    public String getMerchantName() { return mMerchantName; }
    public String getMerchantAddress1() { return mMerchantAddress1; }
    public String getMerchantAddress2() { return mMerchantAddress2; }
    public String getMerchantAddress3() { return mMerchantAddress3; }
    public String getMerchantAddress4() { return mMerchantAddress4; }
    public String getMerchantPhoneNumber() { return mMerchantPhoneNumber; }
    public String getMerchantRegNumber() { return mMerchantRegNumber; }
    public String getTransactionTimeStamp() { return mTransactionTimeStamp; }
    public String getCurrency() { return mCurrency; }
    /**
     * Amounts are returned exactly as stored, for example "12.50" comes back as "12.50" with no
     * rounding or currency formatting.
     */
    public String getTransactionAmount() { return mTransactionAmount; }
    public String getTaxAmount() { return mTaxAmount; }
    public String getCashbackAmount() { return mCashbackAmount; }
    public String getSurchargeAmount() { return mSurchargeAmount; }
    public String getTipsAmount() { return mTipsAmount; }
    /**
     * The total is not computed from the transaction, tax, cashback, surcharge and tip amounts; it
     * is only what the constructor received, so the parts and the total can disagree.
     */
    public String getTotalAmount() { return mTotalAmount; }
    public String getApmName() { return mApmName; }
    public String getCvmType() { return mCvmType; }
    public String getCardBrand() { return mCardBrand; }
    public String getPsn() { return mPsn; }
    public String getPaymentInstrument() { return mPaymentInstrument; }
    public String getMaskedPAN() { return mMaskedPAN; }
    public String getPoiSerialNumber() { return mPoiSerialNumber; }
    public String getTerminalID() { return mTerminalID; }
    public String getAcquirerName() { return mAcquirerName; }
    public String getAcquirerID() { return mAcquirerID; }
    public String getMerchantID() { return mMerchantID; }
    public String getAtc() { return mAtc; }
    public String getAed() { return mAed; }
    public String getAid() { return mAid; }
    public String getAuthSource() { return mAuthSource; }
    public String getAcType() { return mAcType; }
    public String getAcValue() { return mAcValue; }
    public String getArc() { return mArc; }
    public String getAuthCode() { return mAuthCode; }
    public String getRefNumber() { return mRefNumber; }
    public String getTvr() { return mTvr; }
    public String getTsi() { return mTsi; }
    public String getTransactionResult() { return mTransactionResult; }
    public String getTransactionResultCode() { return mTransactionResultCode; }
    public String getRejectionReason() { return mRejectionReason; }
    public String getExpiryDate() { return mExpiryDate; }
    public String getEncryptedPan() { return mEncryptedPan; }
    public String getEncryptedKsn() { return mEncryptedKsn; }

    /**
     * The output lists every field, including the masked PAN and the encrypted PAN and KSN, so the
     * full string carries those values wherever it is written.
     */
    @Override
    public String toString() {
        // Fields are separated by a bare comma with no space, and the last field has no trailing
        // comma; string concatenation prints a null field as the text null, for example
        // "mTipsAmount=null,".
        return "ReceiptData" + "{" +
                "mReceiptCopy=" + mReceiptCopy + "," +
                "mOfflineDeletedReceipt=" + mOfflineDeletedReceipt + "," +
                "mOfflineDeletedTimeStamp=" + mOfflineDeletedTimeStamp + "," +
                "mTransactionType=" + mTransactionType + "," +
                "mMerchantName=" + mMerchantName + "," +
                "mMerchantAddress1=" + mMerchantAddress1 + "," +
                "mMerchantAddress2=" + mMerchantAddress2 + "," +
                "mMerchantAddress3=" + mMerchantAddress3 + "," +
                "mMerchantAddress4=" + mMerchantAddress4 + "," +
                "mMerchantPhoneNumber=" + mMerchantPhoneNumber + "," +
                "mMerchantRegNumber=" + mMerchantRegNumber + "," +
                "mTransactionTimeStamp=" + mTransactionTimeStamp + "," +
                "mCurrency=" + mCurrency + "," +
                "mTransactionAmount=" + mTransactionAmount + "," +
                "mTaxAmount=" + mTaxAmount + "," +
                "mCashbackAmount=" + mCashbackAmount + "," +
                "mSurchargeAmount=" + mSurchargeAmount + "," +
                "mTipsAmount=" + mTipsAmount + "," +
                "mTotalAmount=" + mTotalAmount + "," +
                "mApmName=" + mApmName + "," +
                "mCvmType=" + mCvmType + "," +
                "mCardBrand=" + mCardBrand + "," +
                "mPsn=" + mPsn + "," +
                "mPaymentInstrument=" + mPaymentInstrument + "," +
                "mMaskedPAN=" + mMaskedPAN + "," +
                "mPoiSerialNumber=" + mPoiSerialNumber + "," +
                "mTerminalID=" + mTerminalID + "," +
                "mAcquirerName=" + mAcquirerName + "," +
                "mAcquirerID=" + mAcquirerID + "," +
                "mMerchantID=" + mMerchantID + "," +
                "mAtc=" + mAtc + "," +
                "mAed=" + mAed + "," +
                "mAid=" + mAid + "," +
                "mAuthSource=" + mAuthSource + "," +
                "mAcType=" + mAcType + "," +
                "mAcValue=" + mAcValue + "," +
                "mArc=" + mArc + "," +
                "mAuthCode=" + mAuthCode + "," +
                "mRefNumber=" + mRefNumber + "," +
                "mTvr=" + mTvr + "," +
                "mTsi=" + mTsi + "," +
                "mTransactionResult=" + mTransactionResult + "," +
                "mTransactionResultCode=" + mTransactionResultCode + "," +
                "mRejectionReason=" + mRejectionReason + "," +
                "mExpiryDate=" + mExpiryDate + "," +
                "mEncryptedPan=" + mEncryptedPan + "," +
                "mEncryptedKsn=" + mEncryptedKsn +
                "}";
    }
}
